package app.fragments;

import androidx.fragment.app.Fragment;

/**
 * A fragment that is one of the app's numbered screens; 0 means none.
 */
public class ScreenFragment extends Fragment {
    /**
     * Subclasses override this; ShareFragment returns 4.
     */
    public int getScreenId() {
        return 0;
    }
}
