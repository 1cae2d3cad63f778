/*
 * An ordered list of LabeledValue items, each built from a token by addItem and returned so the
 * caller can read it.
 */
package app.config;

import java.util.ArrayList;
import java.util.List;

public class OptionSet
{
    private List items;

    public OptionSet()
    {
        items = new ArrayList();
    }

    public List getItems() {
        return items;
    }

    public LabeledValue addItem( String token )
    {
        LabeledValue item = new LabeledValue( token );
        items.add(item);
        return item;
    }
}
