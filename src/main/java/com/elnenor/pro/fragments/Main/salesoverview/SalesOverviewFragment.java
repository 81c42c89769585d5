package com.elnenor.pro.fragments.Main.salesoverview;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnenor.pro.R;
import com.elnenor.pro.adapters.ViewPagerAdapter;

/**
 * The dashboard's sales tab: the overview (month and year figures) and the top styles, each a tab;
 * each child loads when its tab becomes the one shown.
 */
public class SalesOverviewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sales_overview, container, false);
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.vpSalesOverview);
        // The child manager makes the pages belong to this fragment, so they go away with it.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        // The order of addFragment calls is the order of the tabs.
        adapter.addFragment(new OverviewFragment(), getResources().getString(R.string.sales_overview));
        adapter.addFragment(new TopMostFragment(), getResources().getString(R.string.top_most));
        viewPager.setAdapter(adapter);
        ((TabLayout) rootView.findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        return rootView;
    }
}
