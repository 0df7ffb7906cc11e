/*
 * Detects HEIC content and decodes HEIF files to bitmaps. The two detection methods read the first
 * 16 bytes through StreamUtils and, ignoring case, look for "ftypheic": the ISO media "ftyp" box
 * marker followed by the "heic" brand. decodeHeifToBitmap calls the native decoder, which fills a
 * HeifSize and returns RGBA bytes that are copied into an ARGB_8888 bitmap.
 * isImageDecoderSupported lets callers choose between the platform decoder and this native path.
 */
package app.image;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.util.AppLog;

import com.wanghonglin.libheif.HeifNative;
import com.wanghonglin.libheif.HeifSize;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Heic图片处理帮助类
 */
public final class HeicUtils {

    /**
     * 解码heif文件到bitmap
     */
    public static Bitmap decodeHeifToBitmap(String inputHeifFilePath) {
        // An empty path or a missing file returns null, which callers treat as a failed decode.
        if (TextUtils.isEmpty(inputHeifFilePath) || !new File(inputHeifFilePath).exists()) {
            Log.e("Heic", "decodeHEIFToBitmap: file " + inputHeifFilePath + " not exists");
            return null;
        }
        HeifSize size = new HeifSize();
        // The native call writes the image dimensions into size as a side effect, so size can only
        // be read after the call.
        byte[] rgba = HeifNative.decodeHeif2RGBA(size, inputHeifFilePath);
        // ARGB_8888 uses four bytes per pixel, which matches the RGBA layout. A 100 by 50 image
        // therefore needs 20,000 bytes in rgba.
        Bitmap bitmap = Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(rgba));
        return bitmap;
    }

    /**
     * 此Uri是否heic文件
     */
    public static boolean isHeicUri(ContentResolver resolver, Uri uri) {
        if (resolver == null) {
            return false;
        }
        try {
            InputStream inputStream = resolver.openInputStream(uri);
            int length = 16;
            String magicNum = StreamUtils.readHeaderString(length, inputStream);
            AppLog.debug("magicNumber: " + magicNum);
            if (TextUtils.isEmpty(magicNum)) {
                return false;
            }
            // Only the "heic" brand matches, so files whose ftyp box names another brand return
            // false.
            return magicNum.toLowerCase().contains("ftypheic");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same header check as isHeicUri, but for a file path. A missing file returns false.
     */
    public static boolean isHeicFile(String path) {
        try {
            InputStream inputStream = new FileInputStream(path);
            int length = 16;
            String magicNum = StreamUtils.readHeaderString(length, inputStream);
            AppLog.debug("magicNumber: " + magicNum);
            if (TextUtils.isEmpty(magicNum)) {
                return false;
            }
            return magicNum.toLowerCase().contains("ftypheic");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    //android28 可以使用ImageDecoder
    public static boolean isImageDecoderSupported() {
        // ImageDecoder first appeared in API 28 (Android P).
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }
}
