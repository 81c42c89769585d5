/*
 * Hosts two performance pages in a swipeable pager: the salon page first and the professional page
 * second, with a tab bar linked to the pager. Once the view is created, the pager and tab bar are
 * looked up, and the child fragments are created if not already held. The pages are then added to
 * an adapter run by the child fragment manager. Finally the tab bar is bound to the pager and
 * given custom tab views.
 */
package com.elnenor.pro.fragments.SalonManagement.PerformanceOverview;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnenor.pro.R;
import com.elnenor.pro.adapters.ViewPagerAdapter;
import com.elnenor.pro.fragments.SalonManagement.PerformanceOverview.ProPerformance.ProPerformanceFragment;
import com.elnenor.pro.fragments.SalonManagement.PerformanceOverview.SalonPerfomance.SalonPerformanceFragment;
import com.elnenor.pro.utils.CustomFontTextView;
import com.elnenor.pro.utils.baseview.BaseFragment;

public class PerformanceOverviewFragment extends BaseFragment {

    private ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    private TabLayout tabLayout;

    /**
     * These page fields outlive the view, so a later onViewCreated reuses the same page instances
     * instead of building new ones.
     */
    private SalonPerformanceFragment salonPerformanceFragment;
    private ProPerformanceFragment  proPerformanceFragment;

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_performance_overview;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPager = view.findViewById(R.id.viewPager);
        tabLayout = view.findViewById(R.id.tabLayout);

        initPages();
    }

    private void initPages() {
        createFragments();
        // The child fragment manager is used because the pages are nested inside this fragment.
        // The order of addFragment calls sets the tab order.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        if (salonPerformanceFragment!= null)
            viewPagerAdapter.addFragment(salonPerformanceFragment, getString(R.string.performance_overview_tab_salon));
        if (proPerformanceFragment != null)
            viewPagerAdapter.addFragment(proPerformanceFragment, getString(R.string.performance_overview_tab_pro));

        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // This must follow setupWithViewPager, because the tabs only exist after the tab bar has
        // read them from the adapter.
        setupTabIcons();
    }

    private void createFragments() {
        if (salonPerformanceFragment == null)
            salonPerformanceFragment = new SalonPerformanceFragment();
        if (proPerformanceFragment == null)
            proPerformanceFragment   = new ProPerformanceFragment();
    }

    private void setupTabIcons() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        for(int i=0;i<tabLayout.getTabCount();i++){
            TabLayout.Tab tab =   tabLayout.getTabAt(i);
            View v = inflater.inflate(R.layout.tab_custom_view_manage_professional, null);
            // Negative one is MATCH_PARENT in both directions. The tag stores the tab index, and
            // the title is read back from the adapter's page title for that index.
            v.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            v.setTag(i);
            CustomFontTextView tv = v.findViewById(R.id.tab_title_manserv);
            tv.setText(viewPager.getAdapter().getPageTitle(i));
            tab.setCustomView(v);
        }
    }
}
