/*
 * Registers a Glide loader that turns ImageItem models into Bitmaps by decoding them as HEIF. The
 * factory builds a loader per Glide request chain, the loader builds a fetcher keyed by the item,
 * and the fetcher does the decoding. Decoding first tries a file path taken from the item or
 * resolved from its Uri. If that yields nothing, it copies the Uri's content into a temporary
 * cache file and decodes that. The outcome is reported once through Glide's callback, as either a
 * Bitmap or a failure.
 */
package com.ixrerix.converter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.AppLog;
import app.util.ImageSaver;
import app.media.IoUtils;
import app.media.MediaUtils;
import app.image.HeicUtils;
import app.image.ImageItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@GlideModule
public class HeicGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, Glide glide, Registry registry) {
        // prepend puts this loader ahead of any loader already registered for ImageItem to Bitmap,
        // so it is tried first.
        registry.prepend(ImageItem.class, Bitmap.class, new HeicModelLoaderFactory(context));
    }

    public static class HeicModelLoaderFactory implements ModelLoaderFactory<ImageItem, Bitmap> {
        public final Context context;

        public HeicModelLoaderFactory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader<ImageItem, Bitmap>
        build(@NonNull MultiModelLoaderFactory factory) {
            return new HeicModelLoader(context);
        }

        @Override
        public void teardown() {
        }
    }

    public static class HeicModelLoader implements ModelLoader<ImageItem, Bitmap> {

        public final Context context;

        public HeicModelLoader(Context context) {
            this.context = context;
        }

        @Override
        public LoadData<Bitmap> buildLoadData(
                @NonNull ImageItem item, int width, int height,
                @NonNull Options options) {
            // The requested width, height and options are not passed on, so the fetcher decodes at
            // whatever size HeicUtils returns. The cache key is the item itself, so cache hits
            // depend on ImageItem's equals and hashCode.
            return new LoadData<>(
                    new ObjectKey(item),
                    new HeicDataFetcher(context, item));
        }

        @Override
        public boolean handles(@NonNull ImageItem item) {
            // Accepts an item with any Uri, or one whose non-empty path names a file that exists
            // when the check runs.
            return item.uri != null || (!TextUtils.isEmpty(item.path) && new File(item.path).exists());
        }
    }

    public static class HeicDataFetcher implements DataFetcher<Bitmap> {

        public final Context context;
        public final ImageItem model;

        public HeicDataFetcher(Context context, ImageItem model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public void loadData(@NonNull Priority priority,
                             @NonNull DataCallback<? super Bitmap> callback) {
            Uri src = model.uri;
            String path = model.path;

            // A path is looked up from the Uri only when the item has none and
            // ImageSaver.isScopedStorage() is false. Otherwise only a given path or the copy route
            // below is tried.
            if (TextUtils.isEmpty(path) && src != null && !ImageSaver.isScopedStorage()) {
                path = MediaUtils.getPath(context, src);
            }
            Bitmap bitmap = null;
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                try {
                    // A decoder exception is only printed. The bitmap stays null, which sends
                    // control to the copy fallback when a Uri is present.
                    bitmap = HeicUtils.decodeHeifToBitmap(path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Fall back to copying the content into a temporary file and decoding that
            if (bitmap == null && src != null) {
                // The copy goes to the app cache directory under a timestamp and the thread id, so
                // fetchers running at once on the loader threads never share a file.
                File outFile = new File(context.getCacheDir(),
                        System.currentTimeMillis() + "_" + Thread.currentThread().getId() + ".heic");

                // Both streams start as null so the finally block can close whichever of them was
                // actually opened.
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    in = context.getContentResolver().openInputStream(src);
                    out = new FileOutputStream(outFile);
                    // Decoding happens only after a complete copy. The temporary file is deleted
                    // in every case, also when the copy fails or decoding throws.
                    if (IoUtils.copy(in, out)) {
                        bitmap = HeicUtils.decodeHeifToBitmap(outFile.getAbsolutePath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    IoUtils.closeQuietly(in);
                    IoUtils.closeQuietly(out);
                    if (outFile.exists() && !outFile.delete()) {
                        AppLog.log("delete cache file failed.");
                    }
                }
            }
            // Every failure, whether no usable path, a failed copy or a failed decode, reaches
            // Glide as one IOException.
            if (bitmap == null) {
                callback.onLoadFailed(new IOException("decode failed."));
            } else {
                callback.onDataReady(bitmap);
                AppLog.log("decodeHEIFToBitmap success");
            }
        }

        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
        }

        @NonNull
        @Override
        public Class<Bitmap> getDataClass() {
            return Bitmap.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            // LOCAL tells Glide the data was read from the device, not fetched remotely.
            return DataSource.LOCAL;
        }
    }
}
