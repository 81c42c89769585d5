/*
 * Builds the dashboard screen. It is a pager of four child fragments (bookings, scheduler,
 * clients, sales overview) under a tab strip with custom icon views, and it drives two image
 * buttons that belong to the host activity's toolbar rather than this fragment's layout.
 * onCreateView inflates the layout and fills the pager through setupViewPager. It then builds the
 * tab views in setupTabIcons, which reads page titles from the adapter, so the adapter must be set
 * first. A page-change listener resets both toolbar buttons' icon, click handler and visibility
 * for each page, and the scheduler page can move the pager through onWantToSwitchPage.
 */
package com.elnenor.pro.fragments.Nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elnenor.pro.R;
import com.elnenor.pro.activities.AddContactActivity;
import com.elnenor.pro.adapters.ViewPagerAdapter;
import com.elnenor.pro.fragments.Main.clients.ClientsFragment;
import com.elnenor.pro.fragments.Main.daily.DailyFragment;
import com.elnenor.pro.fragments.Main.salesoverview.SalesOverviewFragment;
import com.elnenor.pro.fragments.Main.scheduler.SchedulerFragment;
import com.elnenor.pro.utils.CustomFontTextView;
import com.elnenor.pro.utils.CustomViewPagerNonWrapContent;
import com.elnenor.pro.utils.Utils;

public class MyDashboardFragment extends Fragment {
    private ViewPagerAdapter adapter;
    private CustomViewPagerNonWrapContent viewPager;
    private TabLayout tabLayout;
    /**
     * Both buttons are looked up in the activity's view tree, so other screens using that toolbar
     * share them. Each page change here overwrites their image and listener, because
     * setOnClickListener replaces any previous handler.
     */
    private ImageButton imbEditR,imbEditL;
    private LinearLayout mSearchBox;
    /**
     * Forwarded to DailyFragment under "message". It stays -1 when this fragment has no arguments
     * or an empty bundle, e.g. no arguments gives the bookings page -1, while arguments with
     * message=42 give it 42.
     */
    private long messageFromFragment = -1L;

    //region Tab icons
    private int[] tabIcons = {
            R.drawable.daily,R.drawable.scheduler,R.drawable.clients,R.drawable.sales_overview,
    };
    /**
     * Search field inside mSearchBox; only its typeface is set here.
     */
    private EditText tvSearch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.content_my_dashboard, container, false);
        // The buttons come from the top activity, not rootView, because the fragment's own layout
        // does not contain them.
        imbEditL = (ImageButton) Utils.getTopActivity(this).findViewById(R.id.imbTopRight3);
        imbEditR = (ImageButton) Utils.getTopActivity(this).findViewById(R.id.imbTopRight);
        imbEditR.setScaleType(ImageView.ScaleType.FIT_END);
        imbEditL.setScaleType(ImageView.ScaleType.FIT_END);
        imbEditR.setTag(false);
        tvSearch = (EditText) rootView.findViewById(R.id.tv_search);
        tvSearch.setTypeface(Utils.getTypefaceFont(getContext()));

        viewPager = (CustomViewPagerNonWrapContent) rootView.findViewById(R.id.vpService);
        // The pager gets its adapter before the TabLayout is linked, because setupWithViewPager
        // creates one tab per adapter page, titled from getPageTitle.
        setupViewPager(viewPager);
        viewPager.setSwipeLocked(true);

        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        mSearchBox =  (LinearLayout) rootView.findViewById(R.id.search_box);
        // Runs after setupWithViewPager so that the tabs exist; each tab's default look is then
        // replaced by a custom view.
        setupTabIcons();
        // The page-change listener is attached only further down, so nothing reacts to this first
        // selection. The state for page 0 is therefore set by hand below, and it mirrors case 0 of
        // the listener.
        viewPager.setCurrentItem(0);
        mSearchBox.setVisibility(View.GONE);
        imbEditR.setImageResource(R.drawable.search);
        // The search icon toggles the box. Visible means it is hidden along with the keyboard,
        // while hidden means it is shown.
        imbEditR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSearchBox.getVisibility() == View.VISIBLE) {
                    mSearchBox.setVisibility(View.GONE);
                    // getCurrentFocus returns null when nothing has focus; then there is no window
                    // token to use and no keyboard to close.
                    View view = Utils.getTopActivity(MyDashboardFragment.this).getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager)Utils.getTopActivity(MyDashboardFragment.this).getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                } else {
                    mSearchBox.setVisibility(View.VISIBLE);
                }
            }
        });
        imbEditR.setVisibility(View.VISIBLE);
        imbEditL.setVisibility(View.GONE);

         viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
             @Override
             public void onPageScrolled(int i, float v, int i1) {
             }
             @Override
            public void onPageSelected(int position) {
                // Every case first hides the search box, so a box opened on one page is never left
                // showing on another. It also hides the keyboard, so input focused on the old page
                // does not keep it up.
                switch (position)
                {
                    case 0:
                        mSearchBox.setVisibility(View.GONE);
                        imbEditR.setImageResource(R.drawable.search);
                        // The handler is installed again each time page 0 is selected, because
                        // page 2 replaces the right button's listener with the add-contact action.
                        imbEditR.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mSearchBox.getVisibility() == View.VISIBLE) {
                                    mSearchBox.setVisibility(View.GONE);
                                    View view = Utils.getTopActivity(MyDashboardFragment.this).getCurrentFocus();
                                    if (view != null) {
                                        InputMethodManager imm = (InputMethodManager)Utils.getTopActivity(MyDashboardFragment.this).getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                    }
                                } else {
                                    mSearchBox.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        imbEditR.setVisibility(View.VISIBLE);
                        imbEditL.setVisibility(View.GONE);
                        hideKeyboard();
                        break;
                    // The scheduler page uses neither toolbar button, so both are hidden.
                    case 1:
                        mSearchBox.setVisibility(View.GONE);
                        imbEditR.setVisibility(View.GONE);
                        imbEditL.setVisibility(View.GONE);
                        hideKeyboard();
                        break;
                    case 2:
                        mSearchBox.setVisibility(View.GONE);
                        // The clients page uses both buttons: the right one adds a contact, and
                        // the left one takes over the search toggle.
                        imbEditR.setImageResource(R.drawable.add_friend);
                        imbEditR.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Activity activity = getActivity();
                                Intent callAddContact = new Intent(activity, AddContactActivity.class);
                                callAddContact.putExtra("MODE", "DASHBOARD");
                                // The request is started from the activity, so result code 1 is
                                // delivered to the activity's onActivityResult, not to this
                                // fragment's.
                                activity.startActivityForResult(callAddContact, 1);
                            }
                        });
                        imbEditL.setImageResource(R.drawable.search);
                        imbEditL.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mSearchBox.getVisibility() == View.VISIBLE) {
                                    mSearchBox.setVisibility(View.GONE);
                                    View view = Utils.getTopActivity(MyDashboardFragment.this).getCurrentFocus();
                                    if (view != null) {
                                        InputMethodManager imm = (InputMethodManager)Utils.getTopActivity(MyDashboardFragment.this).getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                    }
                                } else {
                                    mSearchBox.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        imbEditR.setVisibility(View.VISIBLE);
                        imbEditL.setVisibility(View.VISIBLE);
                        hideKeyboard();
                        break;
                    // The sales overview page, like the scheduler page, hides both buttons.
                    case 3:
                        mSearchBox.setVisibility(View.GONE);
                        imbEditR.setVisibility(View.GONE);
                        imbEditL.setVisibility(View.GONE);
                        hideKeyboard();
                        break;
                    // Positions beyond 3 leave the buttons as the previous page set them; the
                    // adapter holds exactly four pages.
                    default:
                        break;
                }
            }
            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        return rootView;
    }

    /**
     * Same keyboard-closing steps as the inline search handlers. It uses the currently focused
     * view's window token and does nothing when no view has focus.
     */
    private void hideKeyboard(){
        View view = Utils.getTopActivity(this).getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)Utils.getTopActivity(this).getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // region Setup view Tab icons
    private void setupTabIcons() {
        // The inflater comes from the activity because the tab views are built outside this
        // fragment's inflated hierarchy.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View v = inflater.inflate(R.layout.tab_custom_view_home, null);
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Only the last tab hides its tab_right view, e.g. with 4 tabs this is true only at
            // i=3, since 3+1 equals 4. INVISIBLE keeps the view's space, so all tabs keep the same
            // layout width.
            if (((i+1) == tabLayout.getTabCount()))
            {
                v.findViewById(R.id.tab_right).setVisibility(View.INVISIBLE);
            }
            ImageView img = (ImageView) v.findViewById(R.id.tab_icon_home);
            CustomFontTextView tv = (CustomFontTextView) v.findViewById(R.id.tab_title_home);
            // Icons are indexed by tab position, so tabIcons needs at least as many entries as the
            // adapter has pages (4 and 4 here).
            img.setImageResource(tabIcons[i]);
            tv.setText(viewPager.getAdapter().getPageTitle(i));
            tab.setCustomView(v);
        }
    }

    // region Setup view Pager
    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager ties the page fragments' lifecycle to this fragment instead
        // of the activity.
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        SchedulerFragment schedulerFragment =new SchedulerFragment();
        Bundle bundleFromMainActivityFragments = getArguments();
        // A non-empty bundle without the "message" key yields 0 from getLong, not -1. For example,
        // arguments holding only some other key give the bookings page 0.
        if (bundleFromMainActivityFragments != null && !bundleFromMainActivityFragments.isEmpty()) {
            messageFromFragment = getArguments().getLong("message");
        }
        // The scheduler page receives this fragment, which is how it can reach onWantToSwitchPage.
        schedulerFragment.setWrapper(this);
        DailyFragment dailyFragment = new DailyFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("message", messageFromFragment);
        dailyFragment.setArguments(bundle);
        // The order of the addFragment calls fixes page positions 0 to 3, and these positions must
        // match tabIcons and the switch cases in the page listener.
        adapter.addFragment(dailyFragment, getResources().getString(R.string.my_bookings));
        adapter.addFragment(schedulerFragment, getResources().getString(R.string.scheduler));
        adapter.addFragment(new ClientsFragment(), getResources().getString(R.string.clients));
        adapter.addFragment(new SalesOverviewFragment(), getResources().getString(R.string.sales_overview));
        viewPager.setAdapter(adapter);
    }

    public void onWantToSwitchPage(int index)
    {
        // Changing to a different page fires onPageSelected, so the toolbar buttons are
        // reconfigured for the new page as well.
        viewPager.setCurrentItem(index);
    }
}
