/*
 * Checks how MediaFolderLoader.queryFolders groups media-store images by folder. With no filters
 * it puts a "Recently" folder holding every image first; a path narrows the result to that one
 * folder, and a MIME type keeps only the matching images.
 */
package app.image;

import static org.junit.Assert.assertEquals;

import com.ixrerix.ui.Harness;
import com.lorretec.picker.MediaFolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MediaFolderLoaderTest {

    @Test
    public void groupsImagesByFolderBehindARecentFolderUnlessAPathIsGiven() throws Exception {
        Harness.addImage("DCIM/Camera/", "one.jpg", "image/jpeg", Harness.jpeg(4, 4));
        Harness.addImage("Pictures/IxreRix/", "two.jpg", "image/jpeg", Harness.jpeg(4, 4));
        Harness.addImage("DCIM/Camera/", "three.png", "image/png", Harness.jpeg(4, 4));

        ArrayList<MediaFolder> all = MediaFolderLoader.queryFolders(Harness.app(), "", "");
        assertEquals(3, all.size());
        assertEquals("Recently", all.get(0).name);
        assertEquals(3, all.get(0).items.size());
        // The test does not fix the order of the folders after the first, so it picks the Camera
        // folder by name from index 1 or 2.
        MediaFolder camera = all.get(all.get(1).name.equals("Camera") ? 1 : 2);
        assertEquals("DCIM/Camera/", camera.path);
        assertEquals(2, camera.items.size());

        // The path has no trailing slash, yet it still selects the folder stored with one, and no
        // "Recently" folder is added.
        ArrayList<MediaFolder> saved = MediaFolderLoader.queryFolders(Harness.app(), "", "Pictures/IxreRix");
        assertEquals(1, saved.size());
        assertEquals("IxreRix", saved.get(0).name);
        assertEquals("two.jpg", saved.get(0).items.get(0).getName());

        // three.png holds JPEG bytes but is stored as image/png, so the stored MIME type decides
        // the match and two folders come back.
        ArrayList<MediaFolder> png = MediaFolderLoader.queryFolders(Harness.app(), "image/png", "");
        assertEquals(2, png.size());
        assertEquals("three.png", png.get(1).items.get(0).getName());
    }
}
