package app.contents;

import java.util.ArrayList;

/**
 * The contents screens in the order they were defined.
 */
public class ScreenList extends ArrayList<ContentsScreen> {
    public ContentsScreen addScreen(String id) {
        // Ids are not checked for repeats. The new screen is returned so the caller can fill it
        // in.
        ContentsScreen screen = new ContentsScreen(id);
        add(screen);
        return screen;
    }
}
