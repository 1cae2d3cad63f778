package app.config;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * <h3 class="pub">Enumeration Orientation</h3>
 *
 * Enumerates the possible values of an orientation for a screen.
 */
public enum Orientation
{

	//
	// Enumerations
	//

	/** "portrait" */
	PORTRAIT("portrait")

	/** "landscape" */
	,LANDSCAPE("landscape")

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

	Orientation(String value )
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
		// The initializer runs after the constants exist, so every value is present before
		// fromValue is first used.
		for ( Orientation e: EnumSet.allOf( Orientation.class ) )
		{
			BY_VALUE.put( e.getValue() , e );
		}
	}

	//
	// Static Methods
	//

	public static Orientation fromValue(String value )
	{
        Orientation result = null;

		if ( value != null )
        {
            result = (Orientation)BY_VALUE.get(value );
        }

		return result;
	}

}
