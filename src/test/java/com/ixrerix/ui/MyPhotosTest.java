/*
 * Checks the second pager page of MainActivity before and after a conversion. At first the page
 * shows its hint and the save path. The test then puts an existing JPEG in the save folder, picks
 * two HEIC files, converts them and returns to MainActivity through the result screen's view
 * button. The page must then be selected, with its hint hidden and a grid of three entries. Only
 * the new files are badged, and the older entry's share and open actions target its uri.
 */
package com.ixrerix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrerix.converter.ConvertResult;
import com.ixrerix.heicconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyPhotosTest {

    @Test
    public void showsTheSavedFolderWithTheNewFilesBadgedAfterAConversion() throws Exception {
        Harness.runTasksInline();
        Harness.grantStorage();
        MainActivity main = Harness.startMain();
        // The page view and grid are taken once, before the conversion. The closing assertions
        // therefore check that these same views were updated, not newly inflated ones.
        View page = ((FragmentPagerAdapter) main.viewPager.getAdapter()).getItem(1).requireView();
        RecyclerView grid = page.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, page.findViewById(R.id.hint_layout).getVisibility());
        assertEquals("Save path: Phone storage/Pictures/IxreRix/", ((TextView) page.findViewById(R.id.storage)).getText().toString());

        Uri earlier = Harness.addImage("Pictures/IxreRix/", "earlier.jpg", "image/jpeg", Harness.jpeg(16, 16));
        Harness.pick(main,
                Harness.addImage("DCIM/", "a.heic", "image/heic", Harness.resource("a.heic")),
                Harness.addImage("DCIM/", "b.heic", "image/heic", Harness.resource("b.heic")));
        ProcessResultActivity result = Harness.convert(main, 1);
        List<String> converted = new ArrayList<>();
        // get() blocks until the conversion task has finished, so every output path exists before
        // the view button is clicked.
        for (ConvertResult done : result.convertTask.get()) {
            assertTrue(done.getOutputPath().endsWith(".png"));
            converted.add(done.getOutputPath());
        }
        result.viewButton.performClick();
        // Hands the result activity's own intent back to MainActivity as a finished RESULT_OK
        // request. idle() then runs the work this posts before anything is asserted.
        shadowOf(main).receiveResult(result.getIntent(), Activity.RESULT_OK, null);
        Harness.idle();

        assertEquals(1, main.viewPager.getCurrentItem());
        assertTrue(main.tabLayout.getTabAt(1).isSelected());
        assertEquals(View.GONE, page.findViewById(R.id.hint_layout).getVisibility());
        // Three entries: the earlier.jpg added above plus the two converted PNGs.
        assertEquals(3, grid.getAdapter().getItemCount());
        for (String name : converted) {
            assertEquals(View.VISIBLE, badgeOf(grid, name).getVisibility());
        }
        // This holds the badge, not the row; its parent, taken below, is the row whose share
        // button and body are clicked.
        View earlierRow = badgeOf(grid, "earlier.jpg");
        assertEquals(View.INVISIBLE, earlierRow.getVisibility());

        View row = (View) earlierRow.getParent();
        row.findViewById(R.id.share).performClick();
        // The started activity wraps the actual send intent in EXTRA_INTENT, so the assertions
        // read that inner intent.
        Intent share = shadowOf(Harness.app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(earlier, share.getParcelableExtra(Intent.EXTRA_STREAM));
        row.performClick();
        Intent open = shadowOf(Harness.app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(earlier, open.getData());
    }

    private static View badgeOf(RecyclerView grid, String name) {
        // The row is found through the TextView showing the file name; the badge is a sibling
        // under that text's parent.
        return ((View) Harness.findText(grid, name).getParent()).findViewById(R.id.budge);
    }
}
