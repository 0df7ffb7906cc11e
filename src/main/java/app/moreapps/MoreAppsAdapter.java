/*
 * Inflates one adapter_more_app row per AppSource, fills its icon, name and description, and
 * forwards a row tap to OnAppClickListener with that row's AppSource. A null list shows no rows; a
 * null listener makes taps do nothing.
 */
package app.moreapps;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrerix.heicconverter.R;

import java.util.List;

/**
 * Rows of other apps: icon, name and description; a tap hands the app to the listener.
 */
public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.AppViewHolder> {

    private final List<AppSource> apps;
    private final OnAppClickListener listener;

    public MoreAppsAdapter(List<AppSource> apps, OnAppClickListener listener) {
        // The list is kept by reference, so the caller's later changes show only after the adapter
        // is notified.
        this.apps = apps;
        this.listener = listener;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_more_app, parent, false);
        return new AppViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        AppSource app = apps.get(position);
        holder.icon.setImageDrawable(app.getIcon());
        holder.name.setText(app.getName());
        holder.description.setText(app.getDescription());
        // Each bind sets a new click listener that captures this position's AppSource, so a
        // recycled row reports the app it now shows.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAppClick(app);
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps == null ? 0 : apps.size();
    }

    /**
     * The three child views are looked up once per inflated row, not on every bind.
     */
    public static class AppViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView name;
        private final TextView description;

        public AppViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
            description = itemView.findViewById(R.id.description);
        }
    }

    public interface OnAppClickListener {

        void onAppClick(AppSource appSource);

    }
}
