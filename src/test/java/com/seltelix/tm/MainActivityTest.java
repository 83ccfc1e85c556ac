/*
 * Builds MainActivity through Robolectric's full setup and checks that its main TabLayout has
 * exactly three tabs, labelled with the frag_sch_title, frag_exp_title and frag_exr_title strings
 * in that order.
 */
package com.seltelix.tm;

import static org.junit.Assert.assertEquals;

import com.google.android.material.tabs.TabLayout;
import com.seltelix.tm.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void mainScreenShowsTheThreeTabs() {
        // setup() takes the activity through create, start, resume and visible, so the tabs exist
        // before they are read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tl_main);

        assertEquals(3, tabs.getTabCount());
        assertEquals(activity.getString(R.string.frag_sch_title), tabs.getTabAt(0).getText());
        assertEquals(activity.getString(R.string.frag_exp_title), tabs.getTabAt(1).getText());
        assertEquals(activity.getString(R.string.frag_exr_title), tabs.getTabAt(2).getText());
    }
}
