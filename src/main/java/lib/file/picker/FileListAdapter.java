/*
 * Shows a folder listing: each File becomes a row with a folder or file icon, its name and, for
 * files, a formatted size. In multi mode files also get a check box that a row tap toggles, and
 * every tap reports the row's position to OnItemClickListener. setSelectAll sets every box at once
 * and updateFiles swaps the list; both redraw all rows.
 */
package lib.file.picker;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrerix.heicconverter.R;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

/**
 * Rows of a folder's entries: icon, name and, for files, size; in multi mode a check box.
 */
public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileHolder> {

    /**
     * Replaced by updateFiles; a null list shows as no rows.
     */
    private List<File> files;
    private final Context context;
    private final boolean mutilyMode;
    /**
     * Applied to every row on each bind, so a box toggled by hand shows this value again once its
     * row is rebound.
     */
    private boolean selectAll;
    private OnItemClickListener listener;

    public FileListAdapter(List<File> files, Context context, FileFilter filter, boolean mutilyMode,
                           boolean isGreater, long fileSize) {
        this.files = files;
        this.context = context;
        this.mutilyMode = mutilyMode;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
        notifyDataSetChanged();
    }

    public void updateFiles(List<File> files) {
        this.files = files;
        notifyDataSetChanged();
    }

    @Override
    public FileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FileHolder(LayoutInflater.from(context).inflate(R.layout.lfile_listitem, parent, false));
    }

    @Override
    public void onBindViewHolder(FileHolder holder, int position) {
        File file = files.get(position);
        boolean folder = file.isDirectory();
        holder.icon.setImageResource(folder ? R.drawable.lfile_folder_style_yellow : R.drawable.lfile_file_style_yellow);
        holder.name.setText(file.getName());
        // Folders leave the detail blank; for files, Formatter turns the byte length into a short
        // locale-aware size.
        holder.detail.setText(folder ? "" : Formatter.formatFileSize(context, file.length()));
        // Check boxes show only for files in multi mode; folders never get one.
        holder.check.setVisibility(mutilyMode && !folder ? View.VISIBLE : View.GONE);
        holder.check.setChecked(selectAll);
        holder.itemView.setOnClickListener(v -> {
            // Folders are never toggled, so a tap on a folder only reaches the listener.
            if (mutilyMode && !folder) {
                holder.check.toggle();
            }
            if (listener != null) {
                // getAdapterPosition is read at tap time, so it gives the row's current position
                // even if the list changed after binding.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return files == null ? 0 : files.size();
    }

    static class FileHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView detail;
        final CheckBox check;

        FileHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_type);
            name = itemView.findViewById(R.id.tv_name);
            detail = itemView.findViewById(R.id.tv_detail);
            check = itemView.findViewById(R.id.cb_choose);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
