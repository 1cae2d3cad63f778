/*
 * Shows a prompt, a numeric PIN field and OK and Cancel buttons; whether a PIN is stored in the
 * app's shared preferences decides if OK sets it or checks an entry against it.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Guards an admin screen with a PIN. The first PIN entered is stored (code ready); after that an
 * entry matching it verifies the request. The host activity is the listener.
 */
public class PinFragment extends Fragment {
    public interface PinListener {
        void onPinVerified(int requestId);

        void onPinDismissed(int screenId);

        void onCodeReady();
    }

    private PinListener listener;
    private TextView prompt;
    private EditText input;

    /**
     * The request id, kept in the arguments, is handed back to the listener whether the PIN is
     * verified or dismissed.
     */
    public static PinFragment create(int requestId) {
        PinFragment fragment = new PinFragment();
        Bundle args = new Bundle();
        args.putInt("request-id", requestId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement PinListener; any other context makes this cast throw
        // ClassCastException.
        listener = (PinListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        prompt = new TextView(requireContext());
        prompt.setText(getPin().isEmpty() ? "Choose a PIN" : "Enter the PIN");
        input = new EditText(requireContext());
        // Digits only, masked as a password.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setTag("pin");
        layout.addView(prompt);
        layout.addView(input);
        layout.addView(newButton("OK", v -> onOk()));
        layout.addView(newButton("Cancel", v -> listener.onPinDismissed(requireArguments().getInt("request-id"))));
        return layout;
    }

    private Button newButton(String text, View.OnClickListener onClick) {
        Button button = new Button(requireContext());
        button.setText(text);
        button.setTag(text);
        button.setOnClickListener(onClick);
        return button;
    }

    private String getPin() {
        return AccessPages.getPrefs(requireContext()).getString("pin", "");
    }

    private void onOk() {
        String pin = input.getText().toString();
        // The field is cleared on every OK, so a wrong PIN must be typed again.
        input.setText("");
        if (pin.isEmpty()) {
            return;
        }
        // With no PIN stored yet, the entry becomes the PIN and only onCodeReady is called, not
        // onPinVerified, so the request needs a later matching entry. apply writes in the
        // background but updates the in-memory value at once, so the next getPin sees it.
        if (getPin().isEmpty()) {
            AccessPages.getPrefs(requireContext()).edit().putString("pin", pin).apply();
            prompt.setText("Enter the PIN");
            listener.onCodeReady();
        } else if (pin.equals(getPin())) {
            listener.onPinVerified(requireArguments().getInt("request-id"));
        } else {
            // A wrong entry only changes the prompt.
            prompt.setText("Wrong PIN");
        }
    }
}
