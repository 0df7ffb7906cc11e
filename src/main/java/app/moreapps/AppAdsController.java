/*
 * Shows a list of AppSource entries in a RecyclerView as a vertical list and passes row taps to
 * the given listener.
 */
package app.moreapps;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shows the maker's other apps in a list.
 */
public class AppAdsController {

    private final Context context;

    public AppAdsController(Context context) {
        this.context = context;
    }

    public void bind(RecyclerView recyclerView, List<AppSource> apps, MoreAppsAdapter.OnAppClickListener listener) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Each bind call replaces the layout manager and the adapter.
        recyclerView.setAdapter(new MoreAppsAdapter(apps, listener));
    }
}
