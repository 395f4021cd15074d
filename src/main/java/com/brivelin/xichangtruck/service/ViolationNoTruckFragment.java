/*
 * Shows a fixed layout and has no logic of its own: onCreateView inflates it with the container
 * supplying only layout parameters, and the fragment system does the attaching.
 */
package com.brivelin.xichangtruck.service;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivelin.xichangtruck.R;

public class ViolationNoTruckFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contextView = inflater.inflate(R.layout.fragment_violation_no_truck, container, false);
        return contextView;
    }
}
