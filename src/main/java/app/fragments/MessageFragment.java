/*
 * Builds the dialog's views in code from a Message given by newInstance; the progress bar it keeps
 * is what updateProgress later fills.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.config.DialogResult;

/**
 * A dialog with the message's title and body, a progress bar shown once progress is reported,
 * and one button per result; a button tells the message's listener and closes the dialog.
 */
public class MessageFragment extends DialogFragment {
    private Message message;
    private ProgressBar progressBar;

    public static MessageFragment newInstance(Message message) {
        MessageFragment fragment = new MessageFragment();
        // Kept in a field, not the arguments, so after the system re-creates the fragment it is
        // null and the dialog closes itself.
        fragment.message = message;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 density-independent pixels, converted to pixels for this screen.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        if (message == null) {
            dismissAllowingStateLoss();
            return layout;
        }
        if (message.hasTitle()) {
            TextView title = new TextView(requireContext());
            title.setText(message.getTitle());
            title.setTextSize(20);
            layout.addView(title);
        }
        TextView body = new TextView(requireContext());
        body.setText(message.getBody());
        layout.addView(body);
        // Hidden until the first updateProgress; the maximum of 100 makes each value a percentage.
        progressBar = new ProgressBar(requireContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        layout.addView(progressBar);
        LinearLayout buttons = new LinearLayout(requireContext());
        // One button per result, in the enum's declaration order, since that is how an EnumSet
        // iterates.
        for (final DialogResult result : message.getButtons()) {
            Button button = new Button(requireContext());
            button.setText(result.toString());
            button.setTag(result);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, and the listener receives
                    // this fragment together with the result.
                    dismissAllowingStateLoss();
                    if (message.getListener() != null) {
                        message.getListener().onResult(MessageFragment.this, result);
                    }
                }
            });
            buttons.addView(button);
        }
        layout.addView(buttons);
        return layout;
    }

    public void updateProgress(int value) {
        // Before the view exists the bar is null and the update is dropped; otherwise the first
        // call makes the bar visible. Values are on the 0 to 100 scale, so 50 fills half.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(value);
        }
    }
}
