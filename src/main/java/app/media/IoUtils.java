/*
 * Stream helpers: a buffered whole-stream copy that reports any failure as false, and a close that
 * ignores null and IOException.
 */
package app.media;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils {

    /**
     * Copies the whole stream. Returns false when either stream is null or a read or write fails.
     */
    public static boolean copy(InputStream in, OutputStream out) {
        if (in == null || out == null) {
            return false;
        }
        // Copies in 8 KB chunks until read returns -1; neither stream is closed here, so the
        // caller still owns both.
        byte[] buffer = new byte[8192];
        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
