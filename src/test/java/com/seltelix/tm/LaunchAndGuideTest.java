/*
 * Robolectric tests of the splash screen, the first-run guide and the guide's pages. The splash
 * tests check that the splash finishes and starts MainActivity with and without a network. Two
 * main screens built in one test show that the guide starts only while no earlier run is recorded.
 * The guide test moves through the pager with its own buttons and reads the indicator and page
 * images by the resource IDs their drawables were made from.
 */
package com.seltelix.tm;

import static com.seltelix.tm.MainScreen.goOffline;
import static com.seltelix.tm.MainScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.seltelix.tm.activity.MainActivity;
import com.seltelix.tm.activity.SplashActivity;
import com.seltelix.tm.activity.info.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchAndGuideTest {

    @Test
    public void splashShowsTheVersionAndGoesOnWhenNoAdLoads() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("1.0.0", ((TextView) splash.findViewById(R.id.tv_splash_version)).getText().toString());
        // Online, the splash waits for its ad; once queued work has run with no ad loaded, it has
        // moved on to MainActivity.
        idle();

        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashGoesOnAtOnceWithoutNetwork() {
        // Offline, the splash finishes during setup without waiting.
        goOffline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theGuideOpensOnTheFirstRunOnly() {
        MainActivity first = new MainScreen().activity;
        assertEquals(GuideActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // The first screen in this test has already recorded its run, so the second starts
        // nothing.
        MainActivity second = new MainScreen().activity;
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void guidePagesMoveWithTheirControlsAndStartCloses() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, new Intent()).setup().get();
        ViewPager pages = guide.findViewById(R.id.vpGuide);
        assertEquals(3, pages.getAdapter().getCount());
        // The first page hides Prev; the last page hides Next and shows Prev.
        assertEquals(View.GONE, guide.findViewById(R.id.tvGuidePrev).getVisibility());
        assertIndicatorOn(guide, 0);

        guide.findViewById(R.id.tvGuideNext).performClick();
        guide.findViewById(R.id.tvGuideNext).performClick();
        idle();
        assertEquals(2, pages.getCurrentItem());
        assertIndicatorOn(guide, 2);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.tvGuidePrev).getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.tvGuideNext).getVisibility());
        // Only pages the pager has built are its children, so the last page's image is looked for
        // among them.
        assertTrue(shownImages(pages).contains(R.drawable.guide_03));

        guide.findViewById(R.id.tvGuideStart).performClick();
        assertTrue(guide.isFinishing());
    }

    private static void assertIndicatorOn(GuideActivity guide, int page) {
        int[] ids = {R.id.ivGuideIndicator01, R.id.ivGuideIndicator02, R.id.ivGuideIndicator03};
        for (int i = 0; i < ids.length; i++) {
            ImageView indicator = guide.findViewById(ids[i]);
            // Exactly one indicator is on: the one for the current page.
            assertEquals(i == page ? R.drawable.page_on : R.drawable.page_off,
                    shadowOf(indicator.getDrawable()).getCreatedFromResId());
        }
    }

    private static List<Integer> shownImages(ViewPager pages) {
        List<Integer> images = new ArrayList<>();
        for (int i = 0; i < pages.getChildCount(); i++) {
            ImageView image = pages.getChildAt(i).findViewById(R.id.ivGuide);
            images.add(shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        return images;
    }
}
