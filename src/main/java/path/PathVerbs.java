/*
 * Holds PathVerb.values() once, because each values() call returns a new array; index it by
 * ordinal.
 */
package path;

public abstract class PathVerbs
{
    public static final PathVerb[] values =  PathVerb.values();
}
