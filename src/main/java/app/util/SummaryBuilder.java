package app.util;

/**
 * Collects summary lines, then hands them over as a Summary.
 */
public class SummaryBuilder {

    private final Summary summary = new Summary();

    public void add(int weight, String text) {
        summary.add(new Summary.Line(weight, text));
    }

    public Summary build() {
        // Returns the same list on every call, so later adds still change a summary already built.
        return summary;
    }
}
