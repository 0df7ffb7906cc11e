/*
 * Builds and shows the app's exit confirmation dialog, which also lists two other apps in a
 * RecyclerView. Each entry is built from string and mipmap resources, and AppAdsController binds
 * the entries to the list. Tapping an entry opens that app through its getPkg() value. The
 * positive Exit button runs the caller's listener, while Cancel only dismisses.
 */
package app.convert.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.moreapps.AppAdsController;
import app.moreapps.AppSource;
import app.moreapps.MoreAppsAdapter;
import app.image.MediaActions;

import com.ixrerix.heicconverter.R;

import java.util.ArrayList;
import java.util.List;

public class ExitDialog {

    /**
     * The context inflates the layout and also builds the AlertDialog, so it must be one that can
     * host a dialog.
     */
    public static void show(final Context context, DialogInterface.OnClickListener listener) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View viewDialog = layoutInflater.inflate(R.layout.dialog_exit_app, null);
        RecyclerView moreAppsView = viewDialog.findViewById(R.id.recyclerView);

        List<AppSource> moreApps = new ArrayList<>();
        moreApps.add(new AppSource(context.getString(R.string.ad_app_name_super_cut),
                ContextCompat.getDrawable(context, R.mipmap.app_super_cut),
                context.getString(R.string.ad_app_name_super_cut_desc),
                context.getString(R.string.ad_app_name_super_cut_pkg)));
        moreApps.add(new AppSource(context.getString(R.string.ad_app_name_photo_compressor),
                ContextCompat.getDrawable(context, R.mipmap.app_photo_compressor),
                context.getString(R.string.ad_app_name_photo_compressor_desc),
                context.getString(R.string.ad_app_name_photo_compressor_pkg)));

        AppAdsController adsController = new AppAdsController(context);
        // Each click handler is given the tapped AppSource, and only that entry's package is
        // opened.
        adsController.bind(moreAppsView, moreApps, new MoreAppsAdapter.OnAppClickListener() {
            @Override
            public void onAppClick(AppSource appSource) {
                MediaActions.openApp(context, appSource.getPkg());
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.cl_exit);
        builder.setView(viewDialog);
        builder.setPositiveButton(R.string.cl_exit, listener);
        builder.setNegativeButton(R.string.cl_cancel, null);
        builder.show();
    }

}
