/*
 * A raw ArrayList subclass that adds no members, so it accepts elements of any type.
 */
package app.config;

import java.util.ArrayList;

public class RuleList extends ArrayList
{

}
