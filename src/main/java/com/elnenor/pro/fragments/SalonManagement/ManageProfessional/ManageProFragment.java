/*
 * Builds the manage-professionals screen: a ViewPager with three child pages (invite, pro list and
 * pending) and a TabLayout whose tabs use a custom title view. onViewCreated finds the pager and
 * the tabs, then initPages creates the page fragments and adds them in that order to a
 * ViewPagerAdapter. initPages then attaches the adapter and styles the tabs. The page fragments
 * are kept in fields and created only when null, so a recreated view reuses the same instances.
 */
package com.elnenor.pro.fragments.SalonManagement.ManageProfessional;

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
import com.elnenor.pro.fragments.SalonManagement.ManageProfessional.InvitePro.InviteProFragment;
import com.elnenor.pro.fragments.SalonManagement.ManageProfessional.ProList.ProListFragment;
import com.elnenor.pro.fragments.SalonManagement.ManageProfessional.ProPending.ProPendingFragment;
import com.elnenor.pro.utils.CustomFontTextView;
import com.elnenor.pro.utils.baseview.BaseFragment;

public class ManageProFragment extends BaseFragment {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ViewPagerAdapter viewPagerAdapter;

    private InviteProFragment inviteProFragment;
    private ProListFragment proListFragment;
    private ProPendingFragment proPendingFragment;

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_manage_professional;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        initPages();
    }

    private void initPages() {
        createFragments();
        // Uses the child fragment manager, so the pages belong to this fragment rather than to the
        // activity.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        if (inviteProFragment != null) {
            viewPagerAdapter.addFragment(inviteProFragment, getString(R.string.invite_pro));
        }
        if (proListFragment != null) {
            viewPagerAdapter.addFragment(proListFragment, getString(R.string.pro_list));
        }
        if (proPendingFragment != null) {
            viewPagerAdapter.addFragment(proPendingFragment, getString(R.string.pro_pending));
        }
        viewPager.setAdapter(viewPagerAdapter);
        // Must come after setAdapter, so the tabs are built from the adapter's pages and titles.
        tabLayout.setupWithViewPager(viewPager);
        // Runs last because it walks the tabs that setupWithViewPager has just created.
        setupTabIcons();
    }

    private void createFragments() {
        if (inviteProFragment == null) inviteProFragment = new InviteProFragment();
        if (proListFragment == null) proListFragment = new ProListFragment();
        if (proPendingFragment == null) proPendingFragment = new ProPendingFragment();
    }

    private void setupTabIcons() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        // Inflates one custom view per tab and sets its title from the adapter's getPageTitle for
        // the same index; for example, index 1 gets the pro list title.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View v = inflater.inflate(R.layout.tab_custom_view_manage_professional, null);
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The tag holds the tab index.
            v.setTag(i);
            CustomFontTextView tv = (CustomFontTextView) v.findViewById(R.id.tab_title_manserv);

            tv.setText(viewPager.getAdapter().getPageTitle(i));
            tab.setCustomView(v);
        }
    }

}
