package host;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/** The stand-in Chromecast's session (see ShadowCastContext): its remote media client; no CastDevice record. */
@Implements(CastSession.class)
public class ShadowCastSession extends ShadowCastSessionBase {
    private RemoteMediaClient client;

    @Implementation
    protected RemoteMediaClient getRemoteMediaClient() {
        if (client == null) client = Shadow.newInstanceOf(RemoteMediaClient.class);
        return client;
    }

    @Implementation
    protected CastDevice getCastDevice() { return null; }
}
