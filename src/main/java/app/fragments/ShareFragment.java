/*
 * Shows a single button that, when tapped, sends plain text through the system's app chooser: the
 * app name, a space, and a store page address ending in the package id.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.main.BaseApplication;
import app.main.PermissionHelper;
import app.project.AppSettings;

/**
 * Screen 4: shares the app's store link. Its button needs the image permission, asked for with
 * request code 203; onPermissionUpdated enables it once that is granted.
 */
public class ShareFragment extends ScreenFragment {
    private Button shareButton;

    @Override
    public int getScreenId() {
        // Overrides ScreenFragment's 0, which stands for no screen.
        return 4;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        shareButton = new Button(requireContext());
        shareButton.setText("Share");
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSettings settings = ((BaseApplication) requireContext().getApplicationContext()).getAppSettings();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, settings.getAppName()
                        + " https://play.google.com/store/apps/details?id=" + settings.getPackageId());
                startActivity(Intent.createChooser(intent, null));
            }
        });
        // A failed check leaves the button shown but disabled; onPermissionUpdated is the only
        // code here that enables it again.
        if (!new PermissionHelper(requireActivity()).checkImagePermission(203)) {
            shareButton.setEnabled(false);
        }
        return shareButton;
    }

    public void onPermissionUpdated() {
        // Calls that arrive before onCreateView find no button and do nothing.
        if (shareButton != null) {
            shareButton.setEnabled(true);
        }
    }
}
