/*
 * Shared Done and Close PathSegment instances, each with no points and zero weight.
 */
package path;

import android.graphics.PointF;
import androidx.graphics.path.PathSegment;

public abstract class PathSegmentConstants
{
    public static final PathSegment
        doneSegment  = new PathSegment( PathSegment.Type.Done  , new PointF[ 0 ], 0F );
    public static final PathSegment
        closeSegment = new PathSegment( PathSegment.Type.Close , new PointF[ 0 ], 0F );

}
