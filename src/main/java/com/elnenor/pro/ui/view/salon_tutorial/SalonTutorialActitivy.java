/*
 * Shows a five-page swipeable salon tutorial whose page layouts and create button image follow the
 * stored app language. Any language other than VI uses the English set. The pager adapter inflates
 * one layout per page from the chosen array. The create button appears only on the final page.
 * Tapping it clears the application's first-open-salon flag and closes the activity.
 */
package com.elnenor.pro.ui.view.salon_tutorial;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elnenor.pro.HabfitApplication;
import com.elnenor.pro.R;
import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.utils.AppSharedPrefs;

import me.relex.circleindicator.CircleIndicator;

public class SalonTutorialActitivy extends AppCompatActivity {
    private ViewPager viewPager;
    private CircleIndicator circleIndicator;
    private ImageView ivCreate;

    /**
     * Both arrays must stay the same length and in the same page order. getCount reads only
     * ENLayouts, and instantiateItem indexes VNLayouts with the same position.
     */
    private int[] ENLayouts;
    private int[] VNLayouts;

    private boolean isUsingEn;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salon_tutorial);

        viewPager = (ViewPager) findViewById(R.id.salon_tutorial_viewpager);
        circleIndicator = (CircleIndicator) findViewById(R.id.salon_tutorial_circle_indicator);
        ivCreate = (ImageView) findViewById(R.id.start_tutorial_iv_create);

        AppConstant.LANGUAGE currentLang= AppSharedPrefs.getAppLanguage(this);
        // The choice is made once per onCreate, so a language change takes effect only when the
        // activity is recreated.
        isUsingEn=!currentLang.equal(AppConstant.LANGUAGE.VI);

        ENLayouts=new int[]{
                R.layout.salon_tutorial1_en,
                R.layout.salon_tutorial2_en,
                R.layout.salon_tutorial3_en,
                R.layout.salon_tutorial4_en,
                R.layout.salon_tutorial5_en
        };

        VNLayouts=new int[]{
                R.layout.salon_tutorial1_vn,
                R.layout.salon_tutorial2_vn,
                R.layout.salon_tutorial3_vn,
                R.layout.salon_tutorial4_vn,
                R.layout.salon_tutorial5_vn
        };

        ivCreate.setImageResource(isUsingEn?R.drawable.salon_tutorial_create_en:R.drawable.salon_tutorial_create_vn);

        SalonTutorialPagerAdapter salonTutorialPagerAdapter = new SalonTutorialPagerAdapter();
        viewPager.setAdapter(salonTutorialPagerAdapter);
        circleIndicator.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll callback. ViewPager reports the leftmost visible page, so
                // with five pages the button shows only while position is 4 and hides as soon as a
                // swipe back toward page 3 begins.
                if(position==ENLayouts.length-1){
                    ivCreate.setVisibility(View.VISIBLE);
                }else
                    ivCreate.setVisibility(View.GONE);

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Clearing the flag before finishing lets other code tell that the tutorial has been seen.
        ivCreate.setOnClickListener((view)->{
            ((HabfitApplication)getApplication()).setFirstOpenSalon(false);
            finish();
        });

    }


    private class SalonTutorialPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Fetches the inflater on each call. The page's root view is attached with
            // attachToRoot false and then added explicitly.
            layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(
                    isUsingEn ? ENLayouts[position] : VNLayouts[position],
                    container,
                    false);
            container.addView(view);
            // The page view itself is the key object, which is why isViewFromObject can compare by
            // identity.
            return view;
        }

        @Override
        public int getCount() {
            return ENLayouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view==obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Removes the same view that instantiateItem returned for this position.
            container.removeView(view);
        }
    }
}
