/*
 * Holds a primary and a secondary Rendition with a ratio and a label; the constructor calls reset,
 * so a new pair starts with both renditions cleared, ratio 0 and an empty label.
 */
package app.config;

public class RenditionPair
{
    private final Rendition primary;
    private final Rendition secondary;
    private double  ratio;
    private String  label;

    public RenditionPair()
    {
        primary   = new Rendition();
        secondary = new Rendition();

        reset();
    }

    public void reset()
    {
        // The renditions are reset in place, so references from the getters stay valid.
        primary.reset();
        secondary.reset();

        ratio = 0.0f;
        label = "";
    }

    public Rendition getSecondary()
    {
        return secondary;
    }

    public Rendition getPrimary()
    {
        return primary;
    }

    public void setLabel( String label )
    {
        this.label = label;
    }

    public void setRatio( double value )
    {
        this.ratio = value;
    }
}
