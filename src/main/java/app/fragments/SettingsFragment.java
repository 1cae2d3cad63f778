/*
 * Builds a vertical list with one row per setting item, each row a title and a value line. The
 * value line is tagged with the item's key, so updateSetting can find it again and show the item's
 * stored value. A tap on a row asks the host activity, which must be a BaseActivity, to open the
 * time dialog for TIME items or the list dialog for every other type.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.config.SettingsMap;
import app.main.BaseActivity;
import app.main.BaseApplication;
import app.settings.SettingItem;

/**
 * Lists the project's setting items with their values; a tap opens the item's list or time
 * dialog.
 */
public class SettingsFragment extends Fragment {
    private LinearLayout layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is kept in a field because updateSetting looks rows up in it after creation.
        layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        for (final SettingItem item : getApp().getAppSettings().getSettingItems()) {
            LinearLayout row = new LinearLayout(requireContext());
            row.setOrientation(LinearLayout.VERTICAL);
            // Padding is in pixels, while the title size of 18 below is in scaled pixels.
            row.setPadding(32, 24, 32, 24);
            TextView title = new TextView(requireContext());
            title.setText(item.getTitle());
            title.setTextSize(18);
            row.addView(title);
            TextView value = new TextView(requireContext());
            value.setTag(item.getKey());
            row.addView(value);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseActivity activity = (BaseActivity) requireActivity();
                    if (item.getType() == SettingItem.Type.TIME) {
                        activity.showSettingsTime(item, activity);
                    } else {
                        activity.showSettingsList(item, activity);
                    }
                }
            });
            layout.addView(row);
            // Fills the value line at once, since each row is made with an empty one.
            updateSetting(item);
        }
        return layout;
    }

    public void updateSetting(SettingItem item) {
        // Before onCreateView, or for a key with no row, nothing changes; a key that was never
        // stored shows an empty line.
        TextView value = (layout != null) ? layout.findViewWithTag(item.getKey()) : null;
        if (value != null) {
            value.setText(getSettings().getString(item.getKey(), ""));
        }
    }

    private BaseApplication getApp() {
        return (BaseApplication) requireContext().getApplicationContext();
    }

    private SettingsMap getSettings() {
        return getApp().getAppSettings().getProject().getSettings();
    }
}
