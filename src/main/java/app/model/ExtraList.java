package app.model;

import java.util.ArrayList;

/**
 * Extra items attached to a rendition.
 */
public class ExtraList extends ArrayList
{
}
