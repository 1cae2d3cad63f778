/*
 * Shows a dialog listing a font choice's families and turns a tap into an Option for the choice's
 * style with the key font-family, which is passed to the listener.
 */
package app.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.options.FontChoice;
import app.options.Option;
import app.options.OptionsFragment;

/**
 * Lists the font families of a font choice; a pick is handed to the listener as the style's
 * font-family option.
 */
public class FontChooserFragment extends DialogFragment {
    private FontChoice fontChoice;
    private OptionsFragment.OptionListener listener;

    public static FontChooserFragment newInstance(FontChoice fontChoice) {
        FontChooserFragment fragment = new FontChooserFragment();
        // Kept in a field, not the arguments, so it is null when the system re-creates the
        // fragment.
        fragment.fontChoice = fontChoice;
        return fragment;
    }

    public void setListener(OptionsFragment.OptionListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without a font choice there is nothing to list, so the dialog closes itself at once.
        if (fontChoice == null) {
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        // The array is built once, so the tapped index maps to the same family that was shown.
        final String[] families = fontChoice.getFamilies().toArray(new String[0]);
        return new AlertDialog.Builder(requireContext())
                .setItems(families, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onOptionSelected(new Option(fontChoice.getStyle(), "font-family", families[which]));
                        }
                    }
                })
                .create();
    }
}
