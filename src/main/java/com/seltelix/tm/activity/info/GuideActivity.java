package com.seltelix.tm.activity.info;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.seltelix.tm.R;
import com.seltelix.tm.ViewIds;
import com.seltelix.tm.activity.BaseActivity;
import com.seltelix.tm.pager.GuidePagerAdapter;

import java.util.HashMap;

public final class GuideActivity
  extends BaseActivity
{
  private final int pageCount = 3;
  private GuidePagerAdapter pagerAdapter;
  private int currentPage;
  private ImageView[] indicators;
  private HashMap _$_findViewCache;
  private final View.OnClickListener navClickListener;
  
  private final void setupPager()
  {
    GuidePagerAdapter adapter = this.pagerAdapter;
    if (adapter == null) {
      this.pagerAdapter = new GuidePagerAdapter(this);
      ViewPager vpGuide = (ViewPager)_$_findCachedViewById(ViewIds.vpGuide);
      vpGuide.setAdapter(this.pagerAdapter);
      
      ((ViewPager)_$_findCachedViewById(ViewIds.vpGuide)).addOnPageChangeListener(new ViewPager.OnPageChangeListener()
      {
        @Override
        public void onPageScrollStateChanged(int state) {}

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageSelected(int position)
        {
          GuideActivity.this.currentPage = position;
          GuideActivity.this.updateControls();
        }
      });
    } else {
      adapter.notifyDataSetChanged();
    }
  }
  
  private final void bindIndicators()
  {
    ImageView indicator1 = (ImageView)_$_findCachedViewById(ViewIds.ivGuideIndicator01);ImageView indicator2 = (ImageView)_$_findCachedViewById(ViewIds.ivGuideIndicator02);ImageView indicator3 = (ImageView)_$_findCachedViewById(ViewIds.ivGuideIndicator03);indicators = new ImageView[] { indicator1, indicator2, indicator3 };
  }
  
  private final void updateControls()
  {
    if (this.currentPage > 0) {
      TextView tvGuidePrev = (TextView)_$_findCachedViewById(ViewIds.tvGuidePrev);
      tvGuidePrev.setVisibility(0);
    } else {
      TextView tvGuidePrev = (TextView)_$_findCachedViewById(ViewIds.tvGuidePrev);
      tvGuidePrev.setVisibility(8);
    }
    
    if (this.currentPage < this.pageCount - 1) {
      TextView tvGuideNext = (TextView)_$_findCachedViewById(ViewIds.tvGuideNext);
      tvGuideNext.setVisibility(0);
    } else {
      TextView tvGuideNext = (TextView)_$_findCachedViewById(ViewIds.tvGuideNext);
      tvGuideNext.setVisibility(8);
    }
    
    int counter = 0;
    for (int max = this.pageCount; counter < max; counter++) {
      ImageView img; if (this.currentPage == counter) {
        ImageView[] indicatorViews = this.indicators;
        img = indicatorViews[counter];
        img.setImageResource(R.drawable.page_on);
      } else {
        ImageView[] indicatorViews = this.indicators;
        img = indicatorViews[counter];
        img.setImageResource(R.drawable.page_off);
      }
    }
  }
  
  private final void bindNavClicks()
  {
    ((TextView)_$_findCachedViewById(ViewIds.tvGuideStart)).setOnClickListener(this.navClickListener);
    ((TextView)_$_findCachedViewById(ViewIds.tvGuidePrev)).setOnClickListener(this.navClickListener);
    ((TextView)_$_findCachedViewById(ViewIds.tvGuideNext)).setOnClickListener(this.navClickListener);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_guide);
    bindIndicators();
    bindNavClicks();
    setupPager();
    updateControls();
  }
  
  public View _$_findCachedViewById(int id) {
    if (this._$_findViewCache == null) {
      this._$_findViewCache = new HashMap();
    }
    View cached = (View)this._$_findViewCache.get(Integer.valueOf(id));
    View view = cached;
    if (cached == null) {
      view = findViewById(id);
      this._$_findViewCache.put(Integer.valueOf(id), view);
    }
    
    return view;
  }
  
  public GuideActivity() { this.navClickListener = new View.OnClickListener()
    {
      @Override
      public final void onClick(View v)
      {
        Integer n = v != null ? Integer.valueOf(v.getId()) : null;
        
        if ((n == null) || (n.intValue() != R.id.tvGuideStart)) {
          if ((n == null) || (n.intValue() != R.id.tvGuidePrev)) {
            if ((n == null) || (n.intValue() != R.id.tvGuideNext)) return;
            ViewPager vpGuide = (ViewPager)GuideActivity.this._$_findCachedViewById(ViewIds.vpGuide);
            GuideActivity.this.currentPage += 1;
            vpGuide.setCurrentItem(GuideActivity.this.currentPage);
          }
          else {
            ViewPager vpGuide = (ViewPager)GuideActivity.this._$_findCachedViewById(ViewIds.vpGuide);
            GuideActivity.this.currentPage -= 1;
            vpGuide.setCurrentItem(GuideActivity.this.currentPage);
          }
        }
        else
        {
          GuideActivity.this.onBackPressed();
        }
      }
    };
  }
}
