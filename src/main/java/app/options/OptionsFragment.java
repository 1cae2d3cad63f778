package app.options;

import androidx.fragment.app.Fragment;

/**
 * The options screen; its listener is told of a picked option or of a font to choose.
 */
public class OptionsFragment extends Fragment {
    /**
     * The host implements this to receive picked options and requests to choose a font.
     */
    public interface OptionListener {
        void onOptionSelected(Option option);

        void onChooseFont(FontChoice fontChoice);
    }
}
