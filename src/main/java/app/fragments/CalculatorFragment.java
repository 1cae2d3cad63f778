/*
 * Builds a calculator view in code and keeps the typed text in entry. Each key press edits entry
 * and redraws the display, and "=" both reports the raw entry to the listener and replaces it with
 * the value from calculate.
 */
package app.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.math.BigDecimal;

/**
 * A calculator: digits and the four operations, multiplication and division first. Each "="
 * hands the typed entry to the listener, then shows its result.
 */
public class CalculatorFragment extends Fragment {
    public interface CalculatorListener {
        void onCalculatorCode(String code);
    }

    private static final String[] KEYS = {
            "7", "8", "9", "÷",
            "4", "5", "6", "×",
            "1", "2", "3", "-",
            "0", ".", "C", "+"};

    private CalculatorListener listener;
    private TextView display;
    private String entry = "";

    public static CalculatorFragment create() {
        return new CalculatorFragment();
    }

    public void setListener(CalculatorListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        display = new TextView(requireContext());
        display.setTextSize(40);
        display.setGravity(Gravity.END);
        display.setTag("display");
        layout.addView(display);
        GridLayout grid = new GridLayout(requireContext());
        // Four columns lay the sixteen keys out as four rows, and the column weight of 1 shares
        // the width evenly.
        grid.setColumnCount(4);
        for (String key : KEYS) {
            grid.addView(newKey(key), new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f)));
        }
        layout.addView(grid);
        // Added to the vertical layout without parameters, "=" spans the full width below the
        // grid.
        layout.addView(newKey("="));
        return layout;
    }

    private Button newKey(final String key) {
        Button button = new Button(requireContext());
        button.setText(key);
        button.setTag(key);
        button.setOnClickListener(v -> onKey(key));
        return button;
    }

    private void onKey(String key) {
        if (key.equals("C")) {
            entry = "";
        } else if (key.equals("=")) {
            // The listener gets the entry as typed, even when it is not a valid expression; after
            // this the result becomes the entry, so further keys append to it.
            listener.onCalculatorCode(entry);
            entry = calculate(entry);
        } else {
            entry += key;
        }
        // An empty entry after "=" means calculate failed, so "Error" is shown while entry stays
        // empty for the next input.
        display.setText(entry.isEmpty() && key.equals("=") ? "Error" : entry);
    }

    /**
     * The value of the entry, or "" when it is not a complete expression or divides by zero.
     */
    private static String calculate(String text) {
        // A leading minus gets a 0 in front so the first token is a number; the split keeps each
        // operator as its own token, so "12+3×4" gives 12, +, 3, ×, 4.
        String[] tokens = (text.startsWith("-") ? "0" + text : text).split("(?<=[-+×÷])|(?=[-+×÷])");
        try {
            double total = 0;
            double term = Double.parseDouble(tokens[0]);
            char addition = '+';
            // term gathers a run of × and ÷, and each + or - adds the finished term to total with
            // the previous sign. For 12+3×4: total becomes 12, term becomes 3×4=12, and the last
            // step gives 24.
            for (int i = 1; i < tokens.length; i += 2) {
                char op = tokens[i].charAt(0);
                // A trailing operator, as in "5+", leaves no token here and throws
                // ArrayIndexOutOfBoundsException; two operators in a row or an empty entry fail in
                // parseDouble.
                double value = Double.parseDouble(tokens[i + 1]);
                if (op == '×') {
                    term *= value;
                } else if (op == '÷') {
                    term /= value;
                } else {
                    total += (addition == '+') ? term : -term;
                    addition = op;
                    term = value;
                }
            }
            total += (addition == '+') ? term : -term;
            // 24.0 becomes "24" once trailing zeros are stripped, with no exponent form.
            return BigDecimal.valueOf(total).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            //BigDecimal rejects an infinite result with NumberFormatException
            return "";
        }
    }
}
