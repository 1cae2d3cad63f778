/*
 * An ordered list of Group objects, created by id and found by exact, case-sensitive name match.
 */
package app.config;

import java.util.ArrayList;

public class GroupList extends ArrayList
{
    public GroupList()
    {
        super();
    }

    public Group addGroup( String id )
    {
        Group group = new Group(id );
        add(group);
        return group;
    }

    public Group findGroup(String id )
    {
        for (Group group : (Iterable<Group>) this)
        {
            // The first group whose name equals id wins; no match gives null.
            if ( group.getName().equals( id ) )
            {
                return group;
            }
        }

        return null;
    }


}
