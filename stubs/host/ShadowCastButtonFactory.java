package host;

import android.content.Context;
import androidx.mediarouter.app.MediaRouteButton;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The cast button asks the stand-in CastContext (ShadowCastContext) for its route selector. */
@Implements(CastButtonFactory.class)
public class ShadowCastButtonFactory {
    @Implementation
    protected static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
        button.setRouteSelector(CastContext.getSharedInstance(context).getMergedSelector());
    }
}
