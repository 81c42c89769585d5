/*
 * Feeds a ViewPager three pages of centered white welcome text, each a CustomFontTextView created
 * on demand. instantiateItem adds the view to the container and returns that same view as the page
 * key. For this reason isViewFromObject compares by identity and destroyItem removes that object.
 * Text size is chosen from the screen density.
 */
package com.elnenor.pro.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.elnenor.pro.utils.CustomFontTextView;

public class WelcomePagerAdapter extends PagerAdapter {


    private static final String[] CONTENTS = {
            "Go beyond the walls of your salon. Dream Big. Live Bigger.",
            "Take charge of your career. Let everyone see what you’ve to offer",
            "Boost your reputation, enhance your career and popularity. "
    };

    private Context context;

    public WelcomePagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The page count follows the array length, but instantiateItem sets text only for
        // positions 0 to 2. Any later position gets an empty view.
        return CONTENTS.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        // The object is the view that instantiateItem returned, so removing it detaches that page.
        view.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        CustomFontTextView textView = new CustomFontTextView(view.getContext());
        switch (position) {
            case 0:
                textView.setText(CONTENTS[0]);
                break;
            case 1:
                textView.setText(CONTENTS[1]);
                break;
            case 2:
                textView.setText(CONTENTS[2]);
                break;
            default:
                break;
        }
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        // Larger text on higher-density screens
        float density = context.getResources().getDisplayMetrics().density;
        float textSize;
        // setTextSize reads the value in sp. A density of 3.0 or more gives 20, 2.0 up to 3.0
        // gives 18 (for example, 2.75 gives 18), and anything below 2.0 gives 16.
        if (density >= 4.0) {
            textSize = 20;
        } else if (density >= 3.0 && density < 4.0) {
            textSize = 20;
        } else if (density >= 2.0) {
            textSize = 18;
        } else if (density >= 1.5 && density < 2.0) {
            textSize = 16;
        } else if (density >= 1.0 && density < 1.5) {
            textSize = 16;
        } else {
            textSize = 16;
        }
        textView.setTextSize(textSize);
        // The page fills the whole container.
        view.addView(textView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return textView;
    }
}
