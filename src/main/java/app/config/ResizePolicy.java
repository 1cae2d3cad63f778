package app.config;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * <h3 class="pub">Enumeration ResizePolicy</h3>
 *
 * Enumerates the possible values of how to resize the content for a web page.
 */
public enum ResizePolicy
{

	//
	// Enumerations
	//

	/** default */
	DEFAULT("default")

	/** custom-resizing */
	,CUSTOM_RESIZING("custom")

    /** prevent-resizing */
	,PREVENT_RESIZING("prevent")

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

	ResizePolicy( String value )
	{
		// The stored text is the short form, such as "custom", not the constant name.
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
		for ( ResizePolicy e: EnumSet.allOf( ResizePolicy.class ) )
		{
			BY_VALUE.put( e.getValue() , e );
		}
	}

	//
	// Static Methods
	//

	public static ResizePolicy fromValue( String value )
	{
        ResizePolicy result = DEFAULT;

		if ( value != null )
        {
            result = (ResizePolicy)BY_VALUE.getOrDefault( value, DEFAULT );
        }

		return result;
	}

}
