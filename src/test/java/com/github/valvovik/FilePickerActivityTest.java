/*
 * Drives the in-app file picker that the Convert tab opens through FilePickerBuilder. The tests
 * cover browsing external storage with an extension filter, delivering the chosen absolute paths
 * back to the main activity, and the tab keeping only paths of real HEIC files. They also decode
 * HEIC thumbnails through the Glide module, one at a time and two at once. setUp writes a.heic and
 * b.jpg at the storage root and c.heif under sub, then starts the main activity that every test
 * launches the picker from.
 */
package com.github.valvovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.common.picker.FilePickerBuilder;
import app.image.ImageItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.request.FutureTarget;
import com.ixrerix.converter.HeicGlideModule;
import com.ixrerix.heicconverter.R;
import com.ixrerix.ui.Harness;
import com.ixrerix.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CyclicBarrier;

@RunWith(RobolectricTestRunner.class)
public class FilePickerActivityTest {

    private File root;
    private File heic;
    private MainActivity main;
    private Fragment convertTab;

    @Before
    public void setUp() throws Exception {
        // AsyncTask background work runs inline, so folder scans and file checks finish before the
        // next idle() returns.
        Harness.runTasksInline();
        // The state is set before the root is read and written, because the picker lists this root
        // only while storage reports mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        root = Environment.getExternalStorageDirectory();
        new File(root, "sub").mkdirs();
        heic = new File(root, "a.heic");
        Files.write(heic.toPath(), Harness.resource("a.heic"));
        Files.write(new File(root, "b.jpg").toPath(), Harness.jpeg(8, 8));
        Files.write(new File(root, "sub/c.heif").toPath(), Harness.resource("b.heic"));
        main = Harness.startMain();
        // Index 0 of the pager adapter is the Convert tab, whose fragment sends the picker request
        // and receives its result.
        convertTab = ((FragmentPagerAdapter) main.viewPager.getAdapter()).getItem(0);
    }

    @Test
    public void browsesFoldersAndHandsTheChosenHeicFileToTheConvertTab() {
        // Request code 667 with single selection: tapping one matching file ends the picker at
        // once, and only .heic and .heif files are listed.
        new FilePickerBuilder().withFragment(convertTab).withRequestCode(667).withMultipleSelection(false)
                .withExtensions(new String[]{".heic", ".heif"}).start();
        // Robolectric records the started intent instead of launching it, so the test builds the
        // picker itself from that intent.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, request.intent).setup().get();
        Harness.idle();

        assertEquals(root.getAbsolutePath(), picker.pathText.getText().toString());
        // Two rows: the sub folder and a.heic. b.jpg fails the extension filter, and folders are
        // listed whatever their name.
        assertEquals(2, picker.recyclerView.getAdapter().getItemCount());
        assertNull(Harness.findText(picker.recyclerView, "b.jpg"));
        tap(picker.recyclerView, "sub");
        assertEquals(new File(root, "sub").getAbsolutePath(), picker.pathText.getText().toString());
        assertNotNull(Harness.findText(picker.recyclerView, "c.heif"));
        // The back control goes up one level, from sub to the root.
        picker.backView.performClick();
        Harness.idle();
        assertEquals(root.getAbsolutePath(), picker.pathText.getText().toString());
        tap(picker.recyclerView, "a.heic");

        // With single selection, the tap on a.heic finishes the picker without any confirm step.
        assertTrue(picker.isFinishing());
        Intent chosen = shadowOf(picker).getResultIntent();
        assertEquals(Arrays.asList(heic.getAbsolutePath()), chosen.getStringArrayListExtra("paths"));
        // Passing the picker's result to the main activity lets the Convert tab handle it as a
        // real activity result, after which its list shows the one picked file.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, chosen);
        Harness.idle();
        RecyclerView files = main.findViewById(R.id.recyclerView);
        assertEquals(1, files.getAdapter().getItemCount());
        assertNotNull(Harness.findText(files, "a.heic"));
    }

    @Test
    public void backWithoutMountedStorageClosesThePicker() {
        // Storage is switched to unmounted after setUp has written the files, so the picker opens
        // with nothing to list.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        new FilePickerBuilder().withFragment(convertTab).withRequestCode(667).start();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, request).setup().get();

        picker.onBackPressed();

        assertTrue(picker.isFinishing());
    }

    /**
     * The tab, not the picker, filters the returned paths. The three paths are a real HEIC file, a
     * JPEG renamed to .heic, and a file that does not exist, and only the first survives.
     */
    @Test
    public void scanKeepsOnlyPathsOfRealHeicFiles() throws Exception {
        File renamed = new File(root, "photo.heic");
        Files.write(renamed.toPath(), Harness.jpeg(8, 8));
        new FilePickerBuilder().withFragment(convertTab).withRequestCode(667).start();
        Intent picked = new Intent().putStringArrayListExtra("paths", new ArrayList<>(Arrays.asList(
                heic.getAbsolutePath(), renamed.getAbsolutePath(), new File(root, "gone.heic").getAbsolutePath())));

        // The picker activity is never built here. The hand-made result answers the request the
        // tab sent, so the tab's scan runs on these paths directly.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        Harness.idle();

        RecyclerView files = main.findViewById(R.id.recyclerView);
        assertEquals(1, files.getAdapter().getItemCount());
        assertNotNull(Harness.findText(files, "a.heic"));
    }

    @Test
    public void heicThumbnailLoadsThroughTheGlideModule() throws Exception {
        // Glide decodes on its own threads and delivers on the main looper, so the looper is run
        // until the target completes. 64x48 is the size of a.heic.
        FutureTarget<Bitmap> target = Glide.with(Harness.app()).asBitmap().load(new ImageItem(Uri.fromFile(heic))).submit();
        Harness.idleUntil(target::isDone);
        Bitmap bitmap = target.get();
        assertEquals(64, bitmap.getWidth());
        assertEquals(48, bitmap.getHeight());
        Harness.assertRedLeftBlueRight(bitmap);
    }

    @Test
    public void heicThumbnailsLoadedTogetherEachDecodeTheirOwnFile() throws Exception {
        File other = new File(root, "sub/c.heif");
        for (int round = 0; round < 20; round++) {
            // Both threads wait at the barrier until the other arrives, so the two loadData calls
            // overlap instead of running one after the other.
            CyclicBarrier together = new CyclicBarrier(2);
            Bitmap[] loaded = new Bitmap[2];
            Thread[] threads = new Thread[2];
            File[] sources = {heic, other};
            for (int i = 0; i < 2; i++) {
                int index = i;
                threads[i] = new Thread(() -> {
                    try {
                        together.await();
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    new HeicGlideModule.HeicDataFetcher(Harness.app(), new ImageItem(Uri.fromFile(sources[index])))
                            .loadData(Priority.NORMAL, new DataFetcher.DataCallback<Bitmap>() {
                                public void onDataReady(Bitmap data) {
                                    loaded[index] = data;
                                }

                                // A failed load leaves its slot null, and the width check below
                                // then throws a NullPointerException, which fails the test.
                                public void onLoadFailed(Exception e) {
                                }
                            });
                });
                threads[i].start();
            }
            // join makes the bitmaps written by the worker threads visible here before they are
            // checked.
            for (Thread thread : threads) {
                thread.join();
            }
            assertEquals(64, loaded[0].getWidth());
            assertEquals(40, loaded[1].getWidth());
        }
    }

    /**
     * Clicks the list row that contains the text, not the text view itself, then runs posted
     * main-looper work such as navigating into a folder.
     */
    private static void tap(RecyclerView list, String name) {
        View row = list.findContainingItemView(Harness.findText(list, name));
        row.performClick();
        Harness.idle();
    }
}
