/*
 * Pairs a name with its own Rendition and a ParamList of dependencies; both are created with the
 * entry and never replaced, so the getters never return null.
 */
package app.config;

public class RenditionEntry
{
    private final Rendition rendition;
    private final ParamList dependencies;
    private String  name;

    public RenditionEntry()
    {
        super();
        dependencies = new ParamList();
        rendition = new Rendition();
    }

    public ParamList getDependencies()
    {
        return dependencies;
    }

    public Rendition getRendition()
    {
        return rendition;
    }

    public void setName( String value )
    {
        name = value;
    }
}
