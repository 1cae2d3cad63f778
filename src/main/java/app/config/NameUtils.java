package app.config;

/**
 * Rules for names in the definition.
 */
public class NameUtils
{
    /**
     * Names starting with an underscore are kept for internal use; null is not reserved.
     */
    public static boolean isReserved( String name )
    {
        // Only the first character counts: "_a" is reserved, "a_" is not.
        return name != null && name.startsWith( "_" );
    }
}
