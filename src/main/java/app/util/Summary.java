package app.util;

import java.util.ArrayList;

/**
 * Lines of a summary in the order added, each with a weight.
 */
public class Summary extends ArrayList<Summary.Line> {

    /**
     * Fields are public and final; lines can only be made inside this package.
     */
    public static class Line {
        public final int weight;
        public final String text;

        Line(int weight, String text) {
            this.weight = weight;
            this.text = text;
        }
    }
}
