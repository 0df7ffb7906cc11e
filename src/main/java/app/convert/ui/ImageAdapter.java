/*
 * Grid adapter for saved MediaItems that shows each image's name and thumbnail, plus a badge on
 * items that match a conversion result. The owner sets items and results and then triggers a
 * refresh itself, because neither setter notifies. Row height is fixed from thumbSize when each
 * holder is created. Share and item clicks are forwarded to OnImageActionListener with the bound
 * item.
 */
package app.convert.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;

import com.lorretec.picker.MediaItem;
import com.ixrerix.converter.ConvertResult;
import com.ixrerix.heicconverter.R;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    /**
     * Passed to LayoutUtils.thumbHeight to fix the height of every row.
     */
    private final int thumbSize;

    private Context context;

    private ArrayList<MediaItem> items;

    /**
     * May stay null, in which case no badge is shown.
     */
    private ArrayList<ConvertResult> convertResults;

    private OnImageActionListener listener;

    public ImageAdapter(int thumbSize) {
        this.thumbSize = thumbSize;
    }

    public void setOnImageAdapterListener(OnImageActionListener listener) {
        this.listener = listener;
    }

    public void setItems(ArrayList<MediaItem> items) {
        this.items = items;
    }

    public void setConvertResults(ArrayList<ConvertResult> convertResults) {
        this.convertResults = convertResults;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();

        // Height is set once per created holder, so recycled rows keep it.
        int height = LayoutUtils.thumbHeight(context, thumbSize);

        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_image, parent, false);

        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        params.height = height;
        itemView.setLayoutParams(params);

        return new ImageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // getItemCount() reports 0 while items is null, so no bind happens until items have been
        // set.
        MediaItem item = items.get(position);

        String name = item.getName();
        holder.nameView.setText(name);

        ImageLoader.loadInto(context, item.getPath(), holder.thumbnail);

        // set show conversion budge
        boolean budgeShow = false;
        // Each bind scans every result and compares the item's name with the result's output path,
        // ignoring case; the first match shows the badge.
        if (convertResults != null) {
            for (ConvertResult result : convertResults) {
                if (name.equalsIgnoreCase(result.getOutputPath())) {
                    budgeShow = true;
                    break;
                }
            }
        }
        // INVISIBLE keeps the badge's space in the layout even when it is hidden.
        holder.badgeView.setVisibility(budgeShow ? View.VISIBLE : View.INVISIBLE);

        // The handlers capture this bind's item, so a recycled holder always reports the item it
        // currently shows.
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onShareClick(item);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImageClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnail;
        private ImageView shareButton;
        private TextView nameView;
        private TextView badgeView;

        public ImageViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.image);
            shareButton = itemView.findViewById(R.id.share);
            nameView = itemView.findViewById(R.id.name);
            badgeView = itemView.findViewById(R.id.budge);
        }
    }

    public interface OnImageActionListener {

        void onShareClick(MediaItem item);

        void onImageClick(MediaItem item);

    }
}
