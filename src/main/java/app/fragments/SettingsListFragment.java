/*
 * Shows one setting item's choices in an AlertDialog. The item is found by its position in the
 * app's setting items, which create passes through the fragment arguments. Picking a choice writes
 * that choice's text under the item's key, then tells the listener, if one is set.
 */
package app.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.main.BaseApplication;
import app.project.AppSettings;
import app.settings.SettingItem;
import app.ui.DrawerActions;

/**
 * Lists the choices of one setting item; a pick is stored in the project's settings and reported
 * to the listener.
 */
public class SettingsListFragment extends DialogFragment {
    private DrawerActions listener;

    public static SettingsListFragment create(int index) {
        SettingsListFragment fragment = new SettingsListFragment();
        Bundle args = new Bundle();
        // Only the index goes in the arguments, which the fragment keeps across recreation; the
        // listener is not kept, so it must be set again after that.
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(DrawerActions listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AppSettings settings = ((BaseApplication) requireContext().getApplicationContext()).getAppSettings();
        final SettingItem item = settings.getSettingItems().get(requireArguments().getInt("index"));
        final String[] choices = item.getChoices().toArray(new String[0]);
        return new AlertDialog.Builder(requireContext())
                .setTitle(item.getTitle())
                .setItems(choices, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes the same array that was shown, so the stored value is the
                        // choice text itself; it is stored before the listener runs, so the
                        // listener reads the new value.
                        settings.getProject().getSettings().putString(item.getKey(), choices[which]);
                        if (listener != null) {
                            listener.onSettingChanged(item);
                        }
                    }
                })
                .create();
    }
}
