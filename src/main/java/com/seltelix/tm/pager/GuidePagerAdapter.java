/*
 * Supplies a ViewPager with three fixed guide pages, each an inflated guide_item layout showing
 * one of three drawables. instantiateItem builds a page and adds it to the container, and
 * destroyItem removes it. The page view itself is the key object, which isViewFromObject matches
 * by identity.
 */
package com.seltelix.tm.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.seltelix.tm.R;
import com.seltelix.tm.ViewIds;

public final class GuidePagerAdapter extends PagerAdapter {

    private LayoutInflater li;

    private final Context mContext;

    public GuidePagerAdapter(Context context) {
        super();
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // Fixed at three, matching the cases handled in showGuideImage.
        return 3;
    }

    private void showGuideImage(View v, int position) {
        switch (position) {
            case 0:
                ((ImageView) v.findViewById(ViewIds.ivGuide)).setImageResource(R.drawable.guide_01);
                break;
            case 1:
                ((ImageView) v.findViewById(ViewIds.ivGuide)).setImageResource(R.drawable.guide_02);
                break;
            case 2:
                ((ImageView) v.findViewById(ViewIds.ivGuide)).setImageResource(R.drawable.guide_03);
                break;
            // Positions outside 0 to 2 keep whatever image the layout itself defines.
            default:
                break;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        li = LayoutInflater.from(mContext);
        // Inflated without a parent, then attached at index 0 of the container below.
        View v = li.inflate(R.layout.guide_item, null);

        showGuideImage(v, position);

        container.addView(v, 0);

        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        return v == o;
    }
} // -> Class : GuidePagerAdapter
