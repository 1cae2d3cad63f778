/*
 * Opens a 24-hour TimePickerDialog for one setting item, chosen by its index in the arguments. The
 * picker starts from the stored value split at the colon. On confirmation it writes the chosen
 * time under the item's key and then notifies the listener, if set.
 */
package app.fragments;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Locale;

import app.config.SettingsMap;
import app.main.BaseApplication;
import app.project.AppSettings;
import app.settings.SettingItem;
import app.util.StringUtils;
import app.ui.DrawerActions;

/**
 * Sets the time of one setting item, stored as HH:mm in the project's settings and reported to
 * the listener. It starts at the stored time, else 00:00.
 */
public class SettingsTimeFragment extends DialogFragment {
    /**
     * Not kept across recreation, hence the null check before each call.
     */
    private DrawerActions listener;

    public static SettingsTimeFragment create(int index) {
        SettingsTimeFragment fragment = new SettingsTimeFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(DrawerActions listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppSettings settings = ((BaseApplication) requireContext().getApplicationContext()).getAppSettings();
        final SettingItem item = settings.getSettingItems().get(requireArguments().getInt("index"));
        final SettingsMap values = settings.getProject().getSettings();
        // For example "07:30" gives hour 7 and minute 30; a value without exactly one colon, such
        // as "7" or "1:2:3", gives 0 and 0.
        String[] time = values.getString(item.getKey(), "00:00").split(":");
        int hour = (time.length == 2) ? StringUtils.parseInt(time[0], 0) : 0;
        int minute = (time.length == 2) ? StringUtils.parseInt(time[1], 0) : 0;
        return new TimePickerDialog(requireContext(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                // Locale.ROOT keeps ASCII digits; hour 9 and minute 5 become "09:05", the form
                // that the parse above reads back.
                values.putString(item.getKey(), String.format(Locale.ROOT, "%02d:%02d", hourOfDay, minuteOfHour));
                if (listener != null) {
                    listener.onSettingChanged(item);
                }
            }
        }, hour, minute, true);
    }
}
