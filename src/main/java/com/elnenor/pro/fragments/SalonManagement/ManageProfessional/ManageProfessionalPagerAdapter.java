/*
 * Supplies the three manage-professional pages to a ViewPager. getItem builds a new
 * InviteProFragment, ProListFragment or ProPendingFragment for positions 0 to 2, and getPageTitle
 * returns the matching string resource through the stored Context. getCount fixes the page count
 * at 3, so the pager only asks for positions 0 to 2.
 */
package com.elnenor.pro.fragments.SalonManagement.ManageProfessional;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.elnenor.pro.R;
import com.elnenor.pro.fragments.SalonManagement.ManageProfessional.InvitePro.InviteProFragment;
import com.elnenor.pro.fragments.SalonManagement.ManageProfessional.ProList.ProListFragment;
import com.elnenor.pro.fragments.SalonManagement.ManageProfessional.ProPending.ProPendingFragment;
import com.elnenor.pro.utils.baseview.BaseFragment;

public class ManageProfessionalPagerAdapter extends FragmentPagerAdapter {
    private Context mContext;

    public ManageProfessionalPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {

        BaseFragment fragment = null;

        switch (position) {
            case 0:
                fragment = new InviteProFragment();
                break;
            case 1:
                fragment = new ProListFragment();
                break;
            case 2:
                fragment = new ProPendingFragment();
                break;
        }

        // A position outside 0 to 2 would leave this null.
        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem and getPageTitle.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // A position outside 0 to 2 keeps this empty title.
        String tabTitle = "";

        switch (position) {
            case 0:
                tabTitle = mContext.getResources().getString(R.string.invite_pro);
                break;

            case 1:
                tabTitle = mContext.getResources().getString(R.string.pro_list);
                break;

            case 2:
                tabTitle = mContext.getResources().getString(R.string.pro_pending);
                break;

        }

        return tabTitle;
    }
}
