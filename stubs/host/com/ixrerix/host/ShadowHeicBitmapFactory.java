// Host stand-in for the device's HEIC codec on the BitmapFactory side (Glide's thumbnails): a
// markable stream whose header names a HEIF brand is decoded through the libheif replacement and
// handed to Robolectric's native BitmapFactory as a lossless PNG, so bounds, sampling and reuse
// work as for any image; every other stream goes on to Robolectric unchanged. Registered in
// robolectric.properties.
package com.ixrerix.host;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNativeBitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

@Implements(value = BitmapFactory.class, isInAndroidSdk = false, callNativeMethodsByDefault = true)
public class ShadowHeicBitmapFactory extends ShadowNativeBitmapFactory {

    @Implementation
    protected static Bitmap decodeResource(Resources res, int id, BitmapFactory.Options opts) {
        return ShadowNativeBitmapFactory.decodeResource(res, id, opts);
    }

    @Implementation
    protected static Bitmap decodeStream(InputStream is, Rect outPadding, BitmapFactory.Options opts) {
        if (is != null && is.markSupported()) {
            try {
                is.mark(Integer.MAX_VALUE);
                byte[] header = is.readNBytes(12);
                is.reset();
                if (ShadowHeicContentSource.isHeif(header)) {
                    byte[] png = ShadowHeicContentSource.heifToPng(is.readAllBytes());
                    is.reset();
                    return ShadowNativeBitmapFactory.decodeStream(new ByteArrayInputStream(png), outPadding, opts);
                }
            } catch (IOException e) {
                return null;
            }
        }
        return ShadowNativeBitmapFactory.decodeStream(is, outPadding, opts);
    }
}
