// Host stand-in for the device's HEIC codec, which Robolectric lacks (with ShadowHeicBitmapFactory):
// an ImageDecoder content uri source whose header names a HEIF brand is decoded through the libheif
// replacement (HeifNative) and handed to Robolectric's own decoder as a lossless PNG; every other
// source goes on to Robolectric unchanged. Registered in robolectric.properties.
package com.ixrerix.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;

import com.wanghonglin.libheif.HeifNative;
import com.wanghonglin.libheif.HeifSize;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@Implements(className = "android.graphics.ImageDecoder$ContentResolverSource", isInAndroidSdk = false)
public class ShadowHeicContentSource {

    private static final List<String> HEIF_BRANDS = Arrays.asList("heic", "heix", "hevc", "hevx", "heim", "heis", "mif1", "msf1");

    @RealObject
    private ImageDecoder.Source realSource;

    @Implementation
    protected ImageDecoder createImageDecoder(boolean preferAnimation) throws IOException {
        // Unlike Android, which opens the content through the resolver itself, this reads the
        // whole stream into memory on every decoder creation; a null stream counts as empty, is
        // not HEIF and falls back to Robolectric.
        ContentResolver resolver = ReflectionHelpers.getField(realSource, "mResolver");
        byte[] png;
        try (InputStream in = resolver.openInputStream(ReflectionHelpers.<Uri>getField(realSource, "mUri"))) {
            png = heifToPng(in == null ? new byte[0] : in.readAllBytes());
        }
        if (png == null) {
            return reflector(SourceReflector.class, realSource).createImageDecoder(preferAnimation);
        }
        ImageDecoder.Source pngSource = ImageDecoder.createSource(png);
        return reflector(AnySourceReflector.class, pngSource).createImageDecoder(preferAnimation);
    }

    static boolean isHeif(byte[] header) {
        return header.length >= 12 && new String(header, 4, 4, StandardCharsets.US_ASCII).equals("ftyp")
                && HEIF_BRANDS.contains(new String(header, 8, 4, StandardCharsets.US_ASCII));
    }

    /**
     * The image as lossless PNG bytes when data is HEIF, else null; throws when HEIF data does not
     * decode.
     */
    static byte[] heifToPng(byte[] data) throws IOException {
        if (!isHeif(data)) {
            return null;
        }
        File heif = File.createTempFile("decode", ".heic");
        try {
            Files.write(heif.toPath(), data);
            HeifSize size = new HeifSize();
            byte[] rgba = HeifNative.decodeHeif2RGBA(size, heif.getPath());
            if (rgba == null) {
                // A HEIF image that fails to decode gives a plain IOException here, not the
                // ImageDecoder.DecodeException subclass Android reports for decode failures.
                throw new IOException("Failed to decode HEIF image");
            }
            Bitmap bitmap = Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(rgba));
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            return png.toByteArray();
        } finally {
            heif.delete();
        }
    }

    @ForType(className = "android.graphics.ImageDecoder$ContentResolverSource")
    interface SourceReflector {
        @Direct
        ImageDecoder createImageDecoder(boolean preferAnimation) throws IOException;
    }

    @ForType(ImageDecoder.Source.class)
    interface AnySourceReflector {
        ImageDecoder createImageDecoder(boolean preferAnimation) throws IOException;
    }
}
