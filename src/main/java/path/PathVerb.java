/*
 * Seven path verbs; their ordinals index PathVerbs.values and PathVerbMapping's table.
 */
package path;

public enum PathVerb
{
    Move,
    Line,
    Quadratic,
    Conic,
    Cubic,
    Close,
    Done
}
