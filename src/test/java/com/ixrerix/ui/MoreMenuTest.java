/*
 * Covers the main screen's more menu and its back dialog. Share, Rate us and Feedback each start
 * an intent: a chooser around a SEND, a VIEW of the store page, and a SENDTO email. Back opens a
 * dialog listing other apps. An installed app opens through its launcher activity, and one that is
 * not installed opens its store page. The negative button only closes the dialog, and the positive
 * button finishes the activity.
 */
package com.ixrerix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrerix.heicconverter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MoreMenuTest {

    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    private MainActivity main;

    @Before
    public void setUp() {
        main = Harness.startMain();
    }

    @Test
    public void menuSharesRatesAndSendsFeedback() {
        // Share goes through a chooser, so the actual SEND intent sits inside EXTRA_INTENT.
        Intent share = chooseFromMenu("Share").getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Convert HEIC photos with HEIC Converter:\n" + STORE + "com.ixrerix.heicconverter",
                share.getStringExtra(Intent.EXTRA_TEXT));

        Intent rate = chooseFromMenu("Rate us");
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE + "com.ixrerix.heicconverter", rate.getDataString());

        Intent feedback = chooseFromMenu("Feedback");
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("mailto:support@ixrerix.com", feedback.getDataString());
        assertEquals("Feedback: HEIC Converter V1.0", feedback.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void backListsOtherAppsOpensThemAndExitsOnlyFromExit() {
        // Registering a launcher intent filter for this component makes the package manager report
        // that app as installed, so its row starts it directly.
        ComponentName installed = new ComponentName("com.ixrerix.photocompressor", "com.ixrerix.photocompressor.Main");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(installed);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(installed, launcher);

        main.onBackPressed();
        Harness.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView apps = dialog.findViewById(R.id.recyclerView);
        // The list holds two apps, and the one without a registered launcher sends the user to its
        // store page instead.
        assertEquals(2, apps.getAdapter().getItemCount());
        assertNotNull(Harness.findText(apps, "Cut and join videos"));
        apps.findContainingItemView(Harness.findText(apps, "Super Cut")).performClick();
        assertEquals(STORE + "com.ixrerix.supercut", shadowOf(Harness.app()).getNextStartedActivity().getDataString());
        apps.findContainingItemView(Harness.findText(apps, "Photo Compressor")).performClick();
        assertEquals(installed, shadowOf(Harness.app()).getNextStartedActivity().getComponent());

        // The negative button only dismisses the dialog, and the activity keeps running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Harness.idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        Harness.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.idle();
        assertTrue(main.isFinishing());
    }

    private Intent chooseFromMenu(String title) {
        main.findViewById(R.id.more).performClick();
        Harness.idle();
        // The menu's list lives in a popup window, outside the activity's view tree, so it is
        // searched from the newest window.
        ListView items = (ListView) findList(Harness.topWindow());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Titles are CharSequences, so contentEquals compares their text whatever their type.
            if (title.contentEquals(((MenuItem) items.getAdapter().getItem(i)).getTitle())) {
                // getChildAt(i) matches the adapter position only while every item is on screen
                // and none has scrolled away.
                items.performItemClick(items.getChildAt(i), i, items.getItemIdAtPosition(i));
                Harness.idle();
                // Returns the intent the chosen item started. A title with no matching item fails
                // the test below instead.
                return shadowOf(Harness.app()).getNextStartedActivity();
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Depth-first search that returns the first ListView under view, or null if there is none.
     */
    private static android.view.View findList(android.view.View view) {
        if (view instanceof ListView) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
