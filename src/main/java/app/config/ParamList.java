/*
 * Keeps named string parameters in list order, with a HashMap index from name to Param for direct
 * lookup and a linear scan when the index misses. The put methods change an existing Param in
 * place or append one through addParam, which is where a new Param enters both the list and the
 * index. Typed getters find a Param and convert its text, returning 0, false, an empty string,
 * null or a caller's default when the name is absent. parseQuery appends parameters parsed from an
 * ampersand-separated string, and assign replaces the whole contents with new Params copied from
 * another list.
 */
package app.config;

import util.StringHolder;
import app.util.StringUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParamList extends ArrayList<Param>
{
    /**
     * Changed only by addParam, removeParam and resetIndex; Params added through inherited
     * ArrayList methods are still found by the scan in find.
     */
    private Map index;

    public ParamList ()
    {
        resetIndex();
    }

    private void resetIndex ()
    {
        index = new HashMap();
    }

    public void putInt (String name, int value)
    {
        Param p = find(name);

        if (p != null)
        {
            p.setInt(value);
        }
        else
        {
            this.addParam(name, Integer.toString(value));
        }
    }

    public void putValue (String name, String value)
    {
        this.put(name, value);
    }

    public Param addParam(String name, String value)
    {
        Param p = new Param(name, value);
        add(p);
        // A repeated name overwrites the index entry, so find returns the newest Param while older
        // ones stay in the list.
        index.put(name, p);
        return p;
    }

    public void parseQuery (String q)
    {
        List tokens = StringUtils.split(q, '&');
        // Greedy groups split at the last "=": "a=b=c" gives name "a=b" and value "c", "x=" gives
        // an empty value, and a token with no "=" is skipped. Values are not URL-decoded.
        Pattern pattern = Pattern.compile("(.*)=(.*)");
        String token;
        Matcher m;

        for (Iterator iter = tokens.iterator(); iter.hasNext();)
        {
            token = (String)iter.next();

            m = pattern.matcher(token);

            if (m.find())
            {
                // Appends rather than updating, so "a=1&a=2" leaves two Params named "a" and find
                // returns the one holding "2".
                addParam(m.group(1), m.group(2));
            }
        }
    }

    public Param put (String name, String value)
    {
        Param p = find(name);

        if (p == null)
        {
            p = this.addParam(name, value);
        }
        else
        {
            p.setValue(value);
        }

        return p;
    }

    public Param putFlag (String name, boolean value)
    {
        return this.put(name, StringUtils.fromBoolean(value));
    }

    /**
     * Compares by name, ignoring order, and needs matching sizes. With duplicate names, two lists
     * may compare equal while differing. A null value throws. hashCode ignores order to match.
     */
    public boolean equals (Object obj)
    {
        boolean result = false;

        if (obj instanceof ParamList)
        {
            ParamList other = (ParamList)obj;

            // Needed because the loop only checks names from this list: without it, a larger list
            // holding all these names with the same values would compare equal.
            result = (other.size() == this.size());

            if (result)
            {
                Param a;
                Param b;

                for (Iterator iter = this.iterator(); iter.hasNext();)
                {
                    a = (Param)iter.next();
                    b = other.find(a.getName());

                    if ((b == null) || !a.getValue().equals(b.getValue()))
                    {
                        result = false;
                    }
                }
            }
        }

        return result;
    }

    public int hashCode ()
    {
        int result = 0;

        for (Param p : this)
        {
            // Objects.hashCode gives 0 for a null name or value, so this does not throw on entries
            // where equals would; one Param ("a", "1") adds "a".hashCode() ^ "1".hashCode().
            result += Objects.hashCode(p.getName()) ^ Objects.hashCode(p.getValue());
        }

        return result;
    }

    public void assign (ParamList params)
    {
        // The index is reset here because clear is ArrayList's own and leaves the index alone;
        // passing this list itself leaves it empty, since it is cleared before the copy loop.
        this.resetIndex();
        this.clear();

        // A null list just leaves this one empty.
        if (params != null)
        {
            for (Iterator iter = params.iterator(); iter.hasNext();)
            {
                Param param = (Param)iter.next();
                this.addParam(param.getName(), param.getValue());
            }
        }
    }

    public boolean hasParam (String name)
    {
        return (find(name) != null);
    }

    public Param find (String name)
    {
        // A miss scans for an exact, case-sensitive name, catching Params the index lacks; the
        // scan calls name.equals, so a null name the index lacks throws on a non-empty list.
        Param p = (Param)index.get(name);

        if (p == null)
        {
            String n;

            for (Iterator iter = this.iterator(); iter.hasNext();)
            {
                Param candidate = (Param)iter.next();
                n = candidate.getName();

                if (name.equals(n))
                {
                    p = candidate;
                    break;
                }
            }
        }

        return p;
    }

    public boolean getBoolean (String name)
    {
        Param p = find(name);

        return (p != null) ? p.asBoolean() : false;
    }

    public float getFloat (String name)
    {
        Param p = find(name);

        return (p != null) ? p.asFloat() : 0.0f;
    }

    public int getInt (String name)
    {
        Param p = find(name);

        return (p != null) ? p.asInt() : 0;
    }

    public int getIntOrDefault (String name, int defaultValue)
    {
        Param p = find(name);

        // Unlike getInt, the caller picks the result for a missing name; a present but unreadable
        // value still goes through asInt.
        return (p != null) ? p.asInt() : defaultValue;
    }

    public StringHolder getWrapped (String name)
    {
        Param p = find(name);

        // Null, not an empty holder, when the name is absent.
        return (p != null) ? new StringHolder(p.getValue()) : null;
    }

    public String getString (String name)
    {
        // Empty string for a missing name; a present Param with a null value still returns null.
        return getStringOrDefault(name, "");
    }

    public String getStringOrDefault (String name, String defaultValue)
    {
        Param p = find(name);

        return (p != null) ? p.getValue() : defaultValue;
    }

    public boolean isTrue (String name)
    {
        return getBoolean(name);
    }

    public void removeParam (String name)
    {
        Param p = find(name);

        if (p != null)
        {
            remove(p);
            // The index entry goes by name, so with duplicates only the newest Param leaves the
            // list and later finds reach the older ones through the scan.
            index.remove(name);
        }
    }

    public void putBoolean (String name, boolean value)
    {
        Param p = find(name);

        if (p != null)
        {
            p.setBoolean(value);
        }
        else
        {
            // Same text setBoolean writes, so asBoolean reads it back as the value passed.
            addParam(name, (value) ? "true" : "false");
        }
    }

    public void putFloat (String name, float value)
    {
        Param p = find(name);

        if (p != null)
        {
            p.setFloat(value);
        }
        else
        {
            // Same text setFloat writes through String.valueOf.
            this.addParam(name, String.valueOf(value));
        }
    }
}
