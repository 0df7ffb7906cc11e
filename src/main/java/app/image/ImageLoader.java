/*
 * Thin helpers over Glide: one builds RequestOptions with placeholder and error drawables, the
 * other loads any model into an ImageView.
 */
package app.image;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixrerix.heicconverter.R;

public final class ImageLoader {

    public static RequestOptions buildRequestOptions() {
        return new RequestOptions()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder_error);
    }

    /**
     * Glide.with(context) ties the load to that context's lifecycle; a null model is passed
     * through to Glide as is.
     */
    public static void loadInto(Context context, @Nullable Object model, ImageView imageView) {
        Glide.with(context)
                .load(model)
                .into(imageView);
    }
}
