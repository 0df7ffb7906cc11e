/*
 * Backs the main screen's list of picked files, with one row per SelectedFile showing thumbnail,
 * name, size and a delete button. The owner adds rows through addFile or addFiles, and its click
 * listener decides what the delete button does, typically by calling removeFile. Each change is
 * reported with a precise notify call, so only the affected rows are redrawn.
 */
package app.convert.ui;

import android.content.Context;
import android.os.Build;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageItem;
import app.image.ImageLoader;

import com.bumptech.glide.Glide;
import com.ixrerix.heicconverter.R;

import java.util.ArrayList;
import java.util.Locale;

public class FileAdapter extends RecyclerView.Adapter<FileAdapter.FileViewHolder> {

    private OnFileClickListener listener;

    /**
     * Created on the first add, so getFiles() returns null until something is added.
     */
    private ArrayList<SelectedFile> files;

    /**
     * Taken from the parent in onCreateViewHolder and reused when binding to start Glide loads.
     */
    private Context context;

    public FileAdapter() {
        ImageLoader.buildRequestOptions();
    }

    public void setAdapterListener(OnFileClickListener listener) {
        this.listener = listener;
    }

    public void addFile(SelectedFile file) {
        if (files == null) {
            files = new ArrayList<>();
        }
        files.add(file);
        // The new row is the last one, at index size minus one.
        notifyItemInserted(getItemCount() - 1);
    }

    public void addFiles(ArrayList<SelectedFile> selectedFiles) {
        if (files == null) {
            files = new ArrayList<>();
        }
        // Captured before addAll, so 2 existing plus 3 new files report a range starting at 2 with
        // 3 items.
        int insertStart = files.size();
        files.addAll(selectedFiles);
        notifyItemRangeInserted(insertStart, selectedFiles.size());
    }

    public void removeFile(SelectedFile file) {
        if (files != null) {
            // SelectedFile does not override equals, so this finds the exact instance, and
            // remove(Object) then drops that same first match.
            int index = files.indexOf(file);
            if (index >= 0) {
                files.remove(file);
                notifyItemRemoved(index);
            }
        }
    }

    public ArrayList<SelectedFile> getFiles() {
        return files;
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_load_heic, parent, false);
        return new FileViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) {
        SelectedFile file = files.get(position);
        // On API 28 and above, the Uri is handed straight to Glide.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Glide.with(context)
                    .load(file.uri)
                    .into(holder.thumbnail);
        } else {
            // Older releases load the thumbnail through the custom HEIC model
            file.info.getData();
            Glide.with(context)
                    .load(new ImageItem(file.uri))
                    .into(holder.thumbnail);
        }

        holder.titleView.setText(file.info.getDisplayName());

        // file real size
        String info = String.format(Locale.getDefault(), "%s", Formatter.formatFileSize(context, file.info.getSize()));
        // Formatter.formatFileSize renders the byte count with locale-aware units such as KB or
        // MB.
        holder.infoView.setText(info);

        // The handler captures the file rather than the position, so it still targets the right
        // row after earlier rows shift.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onFileClick(file);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return files == null ? 0 : files.size();
    }

    public class FileViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnail;
        private ImageView deleteButton;
        private TextView titleView;
        private TextView infoView;

        public FileViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.image);
            deleteButton = itemView.findViewById(R.id.delete);
            titleView = itemView.findViewById(R.id.title);
            infoView = itemView.findViewById(R.id.info);
        }
    }

    public interface OnFileClickListener {

        void onFileClick(SelectedFile file);

    }
}
