/*
 * Checks that the main activity starts on the Convert tab with a second My photos tab and their
 * two fragment types. It also checks that the application's onCreate empties the cache directory,
 * nested folders included.
 */
package com.ixrerix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentPagerAdapter;

import app.convert.ui.ConvertedFragment;
import app.convert.ui.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnTheConvertTabWithBothTabsAndTheirFragments() {
        MainActivity activity = Harness.startMain();

        assertEquals(2, activity.tabLayout.getTabCount());
        assertEquals("Convert", activity.tabLayout.getTabAt(0).getText());
        assertEquals("My photos", activity.tabLayout.getTabAt(1).getText());
        assertTrue(activity.tabLayout.getTabAt(0).isSelected());
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) activity.viewPager.getAdapter();
        assertTrue(adapter.getItem(0) instanceof MainFragment);
        assertTrue(adapter.getItem(1) instanceof ConvertedFragment);
        // The pager's current page matches the selected tab, index 0.
        assertEquals(0, activity.viewPager.getCurrentItem());
    }

    @Test
    public void applicationStartEmptiesTheCache() throws Exception {
        File cache = Harness.app().getCacheDir();
        File folder = new File(cache, "glide");
        folder.mkdirs();
        // A file inside a subfolder and one at the top level test that clearing reaches nested
        // content and not just the top entries.
        assertTrue(new File(folder, "left.heic").createNewFile());
        assertTrue(new File(cache, "1.heic").createNewFile());

        // Calling onCreate again on the running application repeats its startup work without
        // restarting the sandbox.
        Harness.app().onCreate();

        assertEquals(0, cache.listFiles().length);
        // The subfolder itself is removed, not just emptied, so the cache directory ends up with
        // no entries at all.
        assertFalse(folder.exists());
    }
}
