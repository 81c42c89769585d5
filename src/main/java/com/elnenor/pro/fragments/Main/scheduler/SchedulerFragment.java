/*
 * Hosts the day, week and month schedule pages in a view pager with swiping locked, plus a tab
 * bar. setupViewPager fills the adapter with the three page fragments under the child fragment
 * manager. The tabs are then created from that adapter, and setupTabIcons replaces each tab with a
 * custom view. Only the month page gets this fragment as its wrapper, which lets it forward
 * page-switch requests up to the dashboard.
 */
package com.elnenor.pro.fragments.Main.scheduler;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnenor.pro.R;
import com.elnenor.pro.adapters.ViewPagerAdapter;
import com.elnenor.pro.fragments.Nav.MyDashboardFragment;
import com.elnenor.pro.utils.CustomFontTextView;
import com.elnenor.pro.utils.CustomViewPagerNonWrapContent;

public class SchedulerFragment extends Fragment {

    private CustomViewPagerNonWrapContent viewPager;
    private TabLayout tabLayout;

    /**
     * Set by the dashboard; while null, page-switch requests are dropped.
     */
    private MyDashboardFragment mWrapper;

    public void setWrapper(MyDashboardFragment wrapper) {
        mWrapper = wrapper;
    }

    public void onWantToSwitchPage(int position) {
        if (mWrapper != null)
            mWrapper.onWantToSwitchPage(position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_scheduler, container, false);
        viewPager = (CustomViewPagerNonWrapContent) rootView.findViewById(R.id.vpService);
        // The adapter must be set before setupWithViewPager, since the tabs are built from its
        // page titles, and setupTabIcons runs last because it needs those tabs.
        setupViewPager(viewPager);
        viewPager.setSwipeLocked(true);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();
        return rootView;
    }

    private void setupTabIcons() {

        LayoutInflater inf = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Inflated without a parent, so layout params are set explicitly below as match_parent
            // in both directions.
            View v = inf.inflate(R.layout.tab_custom_view_tab_no_image, null);

            CustomFontTextView tv;
            // Index 0 gets the left background and hides tab_left, index 2 the right background
            // and hides tab_right, and index 1 the center background; any other index keeps the
            // default.
            switch (i) {
                case 0:
                    v.setBackgroundResource(R.drawable.background_tabbar_left);
                    TextView tvLeft = (TextView) v.findViewById(R.id.tab_left);
                    tvLeft.setVisibility(View.GONE);
                    break;
                case 1:
                    v.setBackgroundResource(R.drawable.background_tabbar_center);
                    break;
                case 2:
                    v.setBackgroundResource(R.drawable.background_tabbar_right);
                    TextView tvRight = (TextView) v.findViewById(R.id.tab_right);
                    tvRight.setVisibility(View.GONE);
                    break;
            }
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tv = (CustomFontTextView) v.findViewById(R.id.tab_title_no_image_schedule);
            // Tab text is the adapter's page title at the same index.
            tv.setText(viewPager.getAdapter().getPageTitle(i));
            tab.setCustomView(v);
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager makes the pages children of this fragment.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        ScheduleMonthFragment scheduleMonthFragment = new ScheduleMonthFragment();
        // Only the month page receives this fragment as wrapper; the day and week pages are added
        // without one.
        scheduleMonthFragment.setWrapper(this);
        adapter.addFragment(new ScheduleDayFragment(), getResources().getString(R.string.day));
        // The week title uses the same string resource that ScheduleWeekFragment looks up as a
        // fragment tag.
        adapter.addFragment(new ScheduleWeekFragment(), getResources().getString(R.string.week));
        adapter.addFragment(scheduleMonthFragment, getResources().getString(R.string.month));
        viewPager.setAdapter(adapter);
    }
}
