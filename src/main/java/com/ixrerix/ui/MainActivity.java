/*
 * Main screen with two swipeable tabs: the conversion screen (MainFragment) and the converted
 * photos list (ConvertedFragment). A "more" button opens a popup menu with share, rate and
 * feedback actions. When the user comes back from the processing screen, the activity switches to
 * the list tab if ConvertResultStore holds results. Back does not leave at once but shows an exit
 * dialog.
 */
package com.ixrerix.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.image.MediaActions;
import app.convert.ui.ConvertedFragment;
import app.convert.ui.ConvertResultStore;
import app.convert.ui.ExitDialog;
import app.convert.ui.MainFragment;
import app.convert.ui.TabPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.ixrerix.heicconverter.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public View moreButton;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 6666 is the request code ProcessResultActivity.start uses. The result code is ignored,
        // so any return counts as long as the store has results. Page 1 is ConvertedFragment, the
        // second fragment added in onCreate.
        if (requestCode == 6666 && ConvertResultStore.getInstance().hasResults()) {
            if (viewPager != null && viewPager.getCurrentItem() != 1) {
                viewPager.setCurrentItem(1);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity closes only through the dialog's
        // listener, which dismisses and then finishes.
        ExitDialog.show(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the more button is registered with this listener.
        if (id == R.id.more) {
            PopupMenu popup = new PopupMenu(this, moreButton);
            popup.inflate(R.menu.main_menu);
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    final int id = menuItem.getItemId();
                    if (id == R.id.share) {
                        // The share text is the cl_share_app template filled with the app name,
                        // followed by ":" and a newline, then the store URL for this package.
                        String text = String.format(Locale.getDefault(), getString(R.string.cl_share_app), getString(R.string.app_name));
                        text += ":\n";
                        text += MediaActions.getStoreUrl(getPackageName());
                        MediaActions.shareText(MainActivity.this, "", text);
                        return true;
                    } else if (id == R.id.rate) {
                        MediaActions.openAppStore(MainActivity.this, getPackageName());
                        return true;
                    } else if (id == R.id.feedback) {
                        String address = getString(R.string.support_email);
                        // Produces a subject such as "<feedback label>: <app name> V<version
                        // name>".
                        String subject = String.format("%s: %s V%s", getString(R.string.cl_feedback),
                                getString(R.string.app_name),
                                MediaActions.getVersionName(MainActivity.this));
                        String content = "Hi:\n";
                        MediaActions.sendEmail(MainActivity.this, address, subject, content);
                        return true;
                    }
                    // Returning false for other items leaves them to the popup's default handling.
                    return false;
                }
            });
            popup.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        moreButton = findViewById(R.id.more);
        moreButton.setOnClickListener(this);
        // Tab titles are in the same order as the fragments list below. Index 0 is convert and
        // index 1 is my photos, which onActivityResult relies on.
        String[] tabs = {getString(R.string.tab_convert), getString(R.string.cl_my_photos),};
        for (int i = 0, size = tabs.length; i < size; i++) {
            // The second argument selects only the first tab.
            tabLayout.addTab(tabLayout.newTab().setText(tabs[i]), i == 0);
        }
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MainFragment());
        fragments.add(new ConvertedFragment());
        // With this behaviour only the page on screen is moved to the resumed state; pages off
        // screen stop at started.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
                tabs, fragments);
        viewPager.setAdapter(pagerAdapter);
        // Links the tabs and pager so that tapping a tab changes the page and swiping updates the
        // selected tab.
        tabLayout.setupWithViewPager(viewPager);
    }
}
