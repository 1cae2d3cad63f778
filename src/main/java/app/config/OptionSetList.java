/*
 * A list of OptionSet objects; addOptionSet appends a new empty set and returns it for filling.
 */
package app.config;

import java.util.ArrayList;

public class OptionSetList extends ArrayList
{
    public OptionSetList()
    {
        super();
    }

    public OptionSet addOptionSet()
    {
        OptionSet optionSet = new OptionSet();
        add(optionSet);
        return optionSet;
    }

}
