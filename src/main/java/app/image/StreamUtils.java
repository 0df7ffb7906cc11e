/*
 * Reads the first bytes of a stream as a UTF-8 string and closes the stream in every case.
 * HeicUtils uses it to check file headers.
 */
package app.image;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class StreamUtils {
    /**
     * A null stream or a non-positive length returns an empty string without reading anything.
     */
    public static String readHeaderString(int length, InputStream inputStream) {
        if (inputStream == null || length <= 0) {
            return "";
        }
        byte[] buff = new byte[length];

        try {
            // A single read may fill fewer than length bytes, and any bytes it does not fill stay
            // zero in the buffer.
            inputStream.read(buff, 0, length);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Bytes that are not valid UTF-8 turn into replacement characters, while ASCII markers
        // such as "ftyp" come through unchanged.
        return new String(buff, StandardCharsets.UTF_8);
    }
}
