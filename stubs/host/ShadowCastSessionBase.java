package host;

import com.google.android.gms.cast.framework.Session;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/** Session's state for the stand-in Chromecast's session (see ShadowCastContext); ShadowCastSession extends it. */
@Implements(Session.class)
public class ShadowCastSessionBase {
    @RealObject private Session real;

    @Implementation
    protected boolean isConnected() { return real == ShadowCastContext.session && ShadowCastContext.connected; }

    @Implementation
    protected boolean isDisconnected() { return !isConnected(); }

    @Implementation
    protected boolean isConnecting() { return false; }
}
