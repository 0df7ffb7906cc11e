/*
 * Robolectric tests of the main screen's file-picking flow, driven through Harness helpers. The
 * first test adds three images to the media store and picks each through the document picker. It
 * checks that only the two HEIC files are listed with name and size, that the hint stays hidden
 * while rows remain, and that the delete buttons empty the list. The second checks that storage
 * permissions are requested first and that the document picker opens only after both are granted.
 */
package app.convert.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.StoragePermissions;

import com.ixrerix.heicconverter.R;
import com.ixrerix.ui.Harness;
import com.ixrerix.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PickFilesTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        Harness.runTasksInline();
        activity = Harness.startMain();
    }

    @Test
    public void listsPickedHeicFilesOnlyAndRemovesThem() throws Exception {
        byte[] a = Harness.resource("a.heic");
        Uri first = Harness.addImage("DCIM/", "a.heic", "image/heic", a);
        Uri second = Harness.addImage("DCIM/", "b.heic", "image/heic", Harness.resource("b.heic"));
        Uri photo = Harness.addImage("DCIM/", "c.jpg", "image/jpeg", Harness.jpeg(8, 8));
        // Storage is granted before picking, so each fab click is expected to go straight to the
        // document picker.
        Harness.grantStorage();

        // The JPEG is picked between the two HEIC files, so a count of 2 shows it was skipped
        // rather than that picking stopped early.
        for (Uri picked : new Uri[]{first, photo, second}) {
            activity.findViewById(R.id.fab).performClick();
            Harness.answerDocumentPicker(activity, picked);
        }

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.hint_layout).getVisibility());
        assertNotNull(Harness.findText(list, "a.heic"));
        // The expected size is formatted from the resource's own byte length, so the check holds
        // for whatever a.heic contains.
        assertNotNull(Harness.findText(list, Formatter.formatFileSize(activity, a.length)));
        assertNotNull(Harness.findText(list, "b.heic"));
        assertNull(Harness.findText(list, "c.jpg"));
        ImageView thumbnail = list.getChildAt(0).findViewById(R.id.image);
        // Waits until the first row's thumbnail has been set as a BitmapDrawable before deleting.
        Harness.idleUntil(() -> thumbnail.getDrawable() instanceof BitmapDrawable);

        // The first row is a.heic, so deleting it leaves only b.heic.
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        Harness.idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotNull(Harness.findText(list, "b.heic"));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.hint_layout).getVisibility());

        list.getChildAt(0).findViewById(R.id.delete).performClick();
        Harness.idle();
        assertEquals(0, list.getAdapter().getItemCount());
        // Removing the last row shows the hint again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hint_layout).getVisibility());
    }

    @Test
    public void asksForStoragePermissionsFirstAndOpensNothingWhenRefused() {
        ShadowActivity shadow = shadowOf(activity);
        // Clicking the hint also starts picking; with no storage permission held, it must first
        // raise a permission request.
        activity.findViewById(R.id.hint_layout).performClick();
        Harness.idle();
        // One refused permission out of two counts as refused, so no activity for a result may be
        // started afterwards.
        answerPermissionRequest(shadow, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED);
        assertNull(shadow.getNextStartedActivityForResult());

        activity.findViewById(R.id.fab).performClick();
        Harness.idle();
        Harness.grantStorage();
        answerPermissionRequest(shadow, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        // With both permissions granted, the fab opens the system document picker.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadow.getNextStartedActivityForResult().intent.getAction());
    }

    private static void answerPermissionRequest(ShadowActivity shadow, int... results) {
        Intent request = shadow.getNextStartedActivityForResult().intent;
        String[] asked = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // The request must ask for exactly the storage permissions, in their order, because the
        // results below are matched to them by position.
        assertArrayEquals(StoragePermissions.STORAGE_PERMISSIONS, asked);
        // Replies as the system permission screen does: the asked names and one grant result per
        // name, as extras.
        shadow.receiveResult(request, android.app.Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        Harness.idle();
    }
}
