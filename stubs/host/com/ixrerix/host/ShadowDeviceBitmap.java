// Host stand-in for the device's Bitmap.copyPixelsFromBuffer: Robolectric's native graphics read an
// ARGB_8888 byte buffer as B,G,R,A bytes, where a device reads R,G,B,A (the order HeicUtils and the
// HEIC codec stand-in hand over). Such a buffer is turned into colours and set as pixels; every
// other copy goes on to Robolectric unchanged. Registered in robolectric.properties.
package com.ixrerix.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNativeBitmap;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.nio.Buffer;
import java.nio.ByteBuffer;

@Implements(value = Bitmap.class, isInAndroidSdk = false, callNativeMethodsByDefault = true)
public class ShadowDeviceBitmap extends ShadowNativeBitmap {

    @Implementation
    protected void copyPixelsFromBuffer(Buffer src) {
        if (realBitmap.getConfig() != Bitmap.Config.ARGB_8888 || !(src instanceof ByteBuffer)) {
            reflector(CopyReflector.class, realBitmap).copyPixelsFromBuffer(src);
            return;
        }
        ByteBuffer bytes = (ByteBuffer) src;
        int width = realBitmap.getWidth();
        int height = realBitmap.getHeight();
        int rowBytes = realBitmap.getRowBytes();
        if (bytes.remaining() < realBitmap.getByteCount()) {
            throw new RuntimeException("Buffer not large enough for pixels");
        }
        int[] colors = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int at = bytes.position() + y * rowBytes + x * 4;
                int alpha = bytes.get(at + 3) & 0xff;
                colors[y * width + x] = Color.argb(alpha, unpremultiply(bytes.get(at), alpha),
                        unpremultiply(bytes.get(at + 1), alpha), unpremultiply(bytes.get(at + 2), alpha));
            }
        }
        realBitmap.setPixels(colors, 0, width, 0, 0, width, height);
        bytes.position(bytes.position() + realBitmap.getByteCount());
    }

    /** A premultiplied buffer's channel as setPixels takes it. */
    private int unpremultiply(byte channel, int alpha) {
        int value = channel & 0xff;
        return !realBitmap.isPremultiplied() || alpha == 0 || alpha == 255 ? value : Math.min(255, value * 255 / alpha);
    }

    @ForType(Bitmap.class)
    interface CopyReflector {
        @Direct
        void copyPixelsFromBuffer(Buffer src);
    }
}
