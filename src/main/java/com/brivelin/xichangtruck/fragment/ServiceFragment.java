/*
 * Service tab that pages between a finance screen and a violation-check screen, with a radio bar
 * and a title kept in step with the pager. A swipe reaches onPageSelected, which checks the
 * matching button and swaps the two text colors; a tap reaches onCheckedChanged, which moves the
 * indicator and swaps the colors the same way. The indicator sits in a public static field shared
 * across instances, and onActivityResult uses it to pick a page when request 0 returns. Page 0
 * pairs with rb_finance and page 1 with rb_violation.
 */
package com.brivelin.xichangtruck.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brivelin.viewpagerindicator.TabPageIndicator;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.adapter.VpiPageAdapter;
import com.brivelin.xichangtruck.service.FinanceFragment;
import com.brivelin.xichangtruck.service.ViolationFragment;
import com.brivelin.xichangtruck.view.MyViewPager;
import com.brivelin.xichangtruck.view.NavigationTitleView;

import java.util.ArrayList;

/**
 * 服务Tab
 */
public class ServiceFragment extends Fragment {
    private static final String[] TITLE = new String[]{"金融", "查违章"};

    /**
     * Public and static: each onCreateView replaces it with the newest view's indicator, and
     * onActivityResult acts on whichever that is.
     */
    public static TabPageIndicator indicator;

    private VpiPageAdapter adapter;

    private NavigationTitleView navigation_title;

    private RadioGroup rg_service;

    private RadioButton rb_finance;

    private RadioButton rb_violation;

    private BrivelinApplication app;

    Button btnAdd;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with the themed clone styles the TabPageIndicator from the page-indicator
        // theme.
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.Theme_PageIndicatorDefaults);
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
        View drag_layout_main = localInflater.inflate(R.layout.fragment_service, container, false);
        // 获取ui布局
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new FinanceFragment());
        fragments.add(new ViolationFragment());
        // The child fragment manager ties the finance and violation pages to this fragment.
        adapter = new VpiPageAdapter(getChildFragmentManager(), fragments, TITLE);
        MyViewPager pager = (MyViewPager) drag_layout_main.findViewById(R.id.pager);
        pager.setAdapter(adapter);

        // title
        navigation_title = (NavigationTitleView) drag_layout_main.findViewById(R.id.navigator_tv);
        navigation_title.setTitle("服务");

        rg_service = (RadioGroup) drag_layout_main.findViewById(R.id.rg_service);
        rb_finance = (RadioButton) drag_layout_main.findViewById(R.id.rb_finance);
        // The layout id is spelled rb_voilation, while the field is rb_violation.
        rb_violation = (RadioButton) drag_layout_main.findViewById(R.id.rb_voilation);

        indicator = (TabPageIndicator) drag_layout_main.findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        // The application comes from the hosting activity, which is attached while onCreateView
        // runs.
        app = (BrivelinApplication) this.getActivity().getApplication();
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    rb_finance.setChecked(true);
                    // 0xff0090ff is the selected button's text color and 0xffffffff, opaque white,
                    // the other's.
                    rb_finance.setTextColor(0xff0090ff);
                    rb_violation.setTextColor(0xffffffff);
                } else {
                    rb_violation.setChecked(true);
                    rb_finance.setTextColor(0xffffffff);
                    rb_violation.setTextColor(0xff0090ff);

                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        rg_service.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than rb_finance's, -1 from a cleared group included, shows page 1.
                if (checkedId == rb_finance.getId()) {
                    indicator.setCurrentItem(0);
                    rb_finance.setTextColor(0xff0090ff);
                    rb_violation.setTextColor(0xffffffff);
                } else {
                    indicator.setCurrentItem(1);
                    rb_finance.setTextColor(0xffffffff);
                    rb_violation.setTextColor(0xff0090ff);
                }
            }
        });
        return drag_layout_main;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 is handled: RESULT_OK shows page 1, the violation page, and any
        // other result, such as RESULT_CANCELED, falls back to page 0.
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    indicator.setCurrentItem(1);
                } else {

                    indicator.setCurrentItem(0);
                }

                break;

            default:
                break;
        }

    }

}
