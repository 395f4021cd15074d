/*
 * Inflates the truck-list layout for the violation query screen and returns it as is, without
 * attaching data or listeners; passing false lets the fragment manager add the view to its
 * container.
 */
package com.brivelin.xichangtruck.service;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivelin.xichangtruck.R;

/**
 * 违章查询中货车列表
 */

public class ViolationTruckListFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contextView = inflater.inflate(R.layout.fragment_violation_truck_list, container, false);


        return contextView;
    }
}
