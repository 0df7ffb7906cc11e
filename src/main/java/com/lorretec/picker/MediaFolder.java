package com.lorretec.picker;

import java.util.ArrayList;
import java.util.Objects;

/**
 * A folder of media items; two folders are the same when name and path are.
 */
public class MediaFolder {
    public String name;
    public String path;
    public ArrayList<MediaItem> items;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MediaFolder)) {
            return false;
        }
        MediaFolder other = (MediaFolder) o;
        return Objects.equals(name, other.name) && Objects.equals(path, other.path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, path);
    }
}
