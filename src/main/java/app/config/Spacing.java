package app.config;

/**
 * Four edge sizes in CSS order: top, right, bottom, left.
 */
public class Spacing
{
    public final float top;
    public final float right;
    public final float bottom;
    public final float left;

    /**
     * Arguments follow CSS shorthand, so (1, 2, 3, 4) sets top 1 and left 4.
     */
    public Spacing( float top, float right, float bottom, float left )
    {
        this.top    = top;
        this.right  = right;
        this.bottom = bottom;
        this.left   = left;
    }
}
