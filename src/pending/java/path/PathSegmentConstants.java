package path;

import android.graphics.PointF;

/**
 * Shared segments for Done and Close, each with no points and 0F.
 */
public abstract class PathSegmentConstants
{
    public static final PathSegment
        doneSegment  = new PathSegment( PathVerb.Done  , new PointF[ 0 ], 0F );
    public static final PathSegment
        closeSegment = new PathSegment( PathVerb.Close , new PointF[ 0 ], 0F );

}
