/*
 * Runs a three-page swipeable guide with prev and next text buttons, a start button that leaves
 * the screen, and three page dots. onCreate binds the dots and the click listener before
 * setupPager and updateControls, because updateControls reads the indicators array. currentPage is
 * shared state. The page-change listener sets it after swipes. The nav listener moves it by one
 * and tells the pager to follow, which fires onPageSelected and refreshes the controls.
 */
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
  /**
   * Fixed page count; the adapter's pages and the three indicator views must match it.
   */
  private final int pageCount = 3;
  private GuidePagerAdapter pagerAdapter;
  /**
   * Zero-based index of the page shown, starting at 0.
   */
  private int currentPage;
  private ImageView[] indicators;
  private HashMap viewCache;
  private final View.OnClickListener navClickListener;
  
  /**
   * The first call creates the adapter and registers the listener; later calls only tell the
   * existing adapter that its data changed, so listeners do not pile up.
   */
  private final void setupPager()
  {
    if (this.pagerAdapter == null) {
      this.pagerAdapter = new GuidePagerAdapter(this);
      ViewPager vpGuide = (ViewPager)findCachedView(ViewIds.vpGuide);
      vpGuide.setAdapter(this.pagerAdapter);
      
      ((ViewPager)findCachedView(ViewIds.vpGuide)).addOnPageChangeListener(new ViewPager.OnPageChangeListener()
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
      this.pagerAdapter.notifyDataSetChanged();
    }
  }
  
  private final void bindIndicators()
  {
    indicators = new ImageView[] {
      (ImageView)findCachedView(ViewIds.ivGuideIndicator01),
      (ImageView)findCachedView(ViewIds.ivGuideIndicator02),
      (ImageView)findCachedView(ViewIds.ivGuideIndicator03)
    };
  }
  
  /**
   * Hides prev on page 0 and next on the last page, then lights only the dot for currentPage.
   * Example: with 3 pages and currentPage 2, prev shows, next is GONE and only dot 2 uses page_on.
   */
  private final void updateControls()
  {
    if (this.currentPage > 0) {
      TextView tvGuidePrev = (TextView)findCachedView(ViewIds.tvGuidePrev);
      tvGuidePrev.setVisibility(View.VISIBLE);
    } else {
      TextView tvGuidePrev = (TextView)findCachedView(ViewIds.tvGuidePrev);
      tvGuidePrev.setVisibility(View.GONE);
    }
    
    if (this.currentPage < this.pageCount - 1) {
      TextView tvGuideNext = (TextView)findCachedView(ViewIds.tvGuideNext);
      tvGuideNext.setVisibility(View.VISIBLE);
    } else {
      TextView tvGuideNext = (TextView)findCachedView(ViewIds.tvGuideNext);
      tvGuideNext.setVisibility(View.GONE);
    }
    
    int counter = 0;
    // Needs indicators to hold at least pageCount views, so bindIndicators must run first.
    for (int max = this.pageCount; counter < max; counter++) {
      if (this.currentPage == counter) {
        this.indicators[counter].setImageResource(R.drawable.page_on);
      } else {
        this.indicators[counter].setImageResource(R.drawable.page_off);
      }
    }
  }
  
  private final void bindNavClicks()
  {
    ((TextView)findCachedView(ViewIds.tvGuideStart)).setOnClickListener(this.navClickListener);
    ((TextView)findCachedView(ViewIds.tvGuidePrev)).setOnClickListener(this.navClickListener);
    ((TextView)findCachedView(ViewIds.tvGuideNext)).setOnClickListener(this.navClickListener);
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
  
  /**
   * Stores findViewById results by id in viewCache, which is created on first use.
   */
  public View findCachedView(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    View view = (View)this.viewCache.get(id);
    if (view == null) {
      view = findViewById(id);
      this.viewCache.put(id, view);
    }
    
    return view;
  }
  
  public GuideActivity() { this.navClickListener = new View.OnClickListener()
    {
      @Override
      public final void onClick(View v)
      {
        // Dispatches on the clicked view's id: start leaves through onBackPressed, prev and next
        // move currentPage by one, and a null view or any other id does nothing.
        Integer n = v != null ? Integer.valueOf(v.getId()) : null;
        
        if ((n == null) || (n.intValue() != R.id.tvGuideStart)) {
          if ((n == null) || (n.intValue() != R.id.tvGuidePrev)) {
            if ((n == null) || (n.intValue() != R.id.tvGuideNext)) return;
            ViewPager vpGuide = (ViewPager)GuideActivity.this.findCachedView(ViewIds.vpGuide);
            // currentPage stays within 0 to 2 because updateControls hides next on the last page
            // and prev on page 0.
            GuideActivity.this.currentPage += 1;
            // Changing the item fires onPageSelected, which sets currentPage to the same value and
            // refreshes the buttons and dots.
            vpGuide.setCurrentItem(GuideActivity.this.currentPage);
          }
          else {
            ViewPager vpGuide = (ViewPager)GuideActivity.this.findCachedView(ViewIds.vpGuide);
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
