package app.config;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * <h3 class="pub">Enumeration ZoomPolicy</h3>
 *
 * Enumerates the possible values of a zoom for a web page.
 */
public enum ZoomPolicy
{

	//
	// Enumerations
	//

	/** default */
	DEFAULT("default")

	/** allow-zoom */
	,ALLOW_ZOOM("allow")

    /** prevent-zoom */
	,PREVENT_ZOOM("prevent")

    ;

	//
	// Constants
	//

	/**
	 * Maps the enumeration values to enumerations for quick retrieval.
	 */
	private static final Map BY_VALUE = new HashMap();

	//
	// Constructor
	//

	ZoomPolicy( String value )
	{
		this.value = value;
	}

	//
	// Instance Variables
	//

	/** The text value.
	 */
	private final String value;

	
	//
	// Accessors
	//

	public String getValue()
	{
		return this.value;
	}

	
	//
	// Static Initializer
	//

	static
	{
		for ( ZoomPolicy e: EnumSet.allOf( ZoomPolicy.class ) )
		{
			BY_VALUE.put( e.getValue() , e );
		}
	}

	//
	// Static Methods
	//

	public static ZoomPolicy fromValue( String value )
	{
        ZoomPolicy result = DEFAULT;

		if ( value != null )
        {
            result = (ZoomPolicy)BY_VALUE.getOrDefault( value, DEFAULT );
        }

		return result;
	}

}
