/*
 * Keeps labels in insertion order and finds them by code ignoring case, with getOrAddLabel
 * creating one only when no match exists.
 */
package app.config;

import java.util.ArrayList;

public class LabelList extends ArrayList<Label>
{

    /**
     * Appends without checking for the code, so a direct call can add a duplicate that findLabel
     * never returns, since it stops at the first match.
     */
    public Label addLabel (String code)
    {
        Label label = new Label();
        label.setCode(code);
        add(label);
        return label;
    }

    public Label getOrAddLabel (String code)
    {

        Label result = findLabel(code);

        if (result == null)
        {
            result = addLabel(code);
        }

        return result;
    }

    public void clearTitles ()
    {
        for (Label label : this)
        {
            label.setTitle(null);
        }
    }

    public Label findLabel (String code)
    {
        Label result = null;

        for (Label existing : this)
        {
            // A null argument matches nothing, but a stored label whose code is null makes this
            // call throw.
            if (existing.getCode().equalsIgnoreCase(code))
            {
                result = existing;
                break;
            }
        }

        return result;
    }

    public boolean hasLabel (String code)
    {
        return (findLabel(code) != null);
    }
}
