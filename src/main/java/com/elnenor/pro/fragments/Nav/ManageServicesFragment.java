/*
 * Puts three child pages in a ViewPager, replaces each tab with an icon-and-title view, and shows
 * an edit button in the root activity's top bar only while the first page is selected. The order
 * of setup matters: the adapter is set before setupWithViewPager, which builds the tabs from it,
 * and setupTabIcons then dresses those tabs. getTopActivity walks up the parent fragments to reach
 * the activity holding the top bar.
 */
package com.elnenor.pro.fragments.Nav;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.elnenor.pro.R;
import com.elnenor.pro.adapters.ViewPagerAdapter;
import com.elnenor.pro.fragments.ManServ.Availability.AvailabilityFragment;
import com.elnenor.pro.fragments.ManServ.MainServices.MainServMenuFragment;
import com.elnenor.pro.fragments.ManServ.Promotion.PromotionFragment;
import com.elnenor.pro.utils.CustomFontTextView;
import com.elnenor.pro.utils.CustomViewPagerNonWrapContent;

/**
 * Host for the manage-services tabs (main services, promotions, availability), with swiping locked.
 */
public class ManageServicesFragment extends Fragment {

    private TabLayout tabLayout;
    private CustomViewPagerNonWrapContent viewPager;
    private ImageButton imgBtn;
    /**
     * Indexed by tab position, so the order must match the addFragment calls in setupViewPager; a
     * fourth tab would run past this three-entry array.
     */
    private int[] tabIcons = {
            R.drawable.manserv_main_services, R.drawable.manserv_promotion, R.drawable.manserv_availability
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base Fragment implementation creates no view, so its result is ignored and the
        // layout is inflated below.
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.content_manage_services, container, false);
        viewPager = (CustomViewPagerNonWrapContent) rootView.findViewById(R.id.vpServices);
        setupViewPager(viewPager);
        viewPager.setSwipeLocked(true);


        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_manserv);
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();

        // Found in the activity of the outermost parent fragment. It starts visible because page 0
        // is shown first, and its tag is set to false.
        imgBtn = (ImageButton) getTopActivity(this).findViewById(R.id.imbTopRight);
        imgBtn.setImageResource(R.drawable.edit_btn);
        imgBtn.setScaleType(ImageView.ScaleType.FIT_END);
        imgBtn.setTag(false);
        imgBtn.setVisibility(View.VISIBLE);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the first page, main services, keeps the edit button; the other pages hide
                // it.
                if(position==0) {
                    imgBtn.setVisibility(View.VISIBLE);
                }else {
                    imgBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        return rootView;
    }

    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager keeps the three pages owned by this fragment.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new MainServMenuFragment(), getResources().getString(R.string.tab_main_services));
        adapter.addFragment(new PromotionFragment(), getResources().getString(R.string.tab_promotion));
        adapter.addFragment(new AvailabilityFragment(), getResources().getString(R.string.tab_availability));
        viewPager.setAdapter(adapter);
    }

    private void setupTabIcons() {

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Each tab gets its own inflated view, tagged with its index, with the right-hand part
            // hidden.
            View v = inflater.inflate(R.layout.tab_custom_view_manserv, tabLayout, false);
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            v.setTag(i);
            ImageView img = (ImageView) v.findViewById(R.id.tab_icon_manserv);
            CustomFontTextView tv = (CustomFontTextView) v.findViewById(R.id.tab_title_manserv);
            View tabRight = v.findViewById(R.id.tab_right);

            tabRight.setVisibility(View.GONE);
            img.setImageResource(tabIcons[i]);
            // The title comes from the adapter, matching the string passed to addFragment for that
            // position.
            tv.setText(viewPager.getAdapter().getPageTitle(i));
            tab.setCustomView(v);
        }

    }

    private Activity getTopActivity(Fragment fragment) {
        return getTopFragment(fragment).getActivity();
    }

    /**
     * Climbs getParentFragment until none is left; for a fragment nested in B, where B sits
     * directly in an activity, it returns B.
     */
    private Fragment getTopFragment(Fragment fragment) {
        return (fragment.getParentFragment() != null ? getTopFragment(fragment.getParentFragment()) : fragment);
    }
}
