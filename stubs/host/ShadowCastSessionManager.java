package host;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The stand-in Chromecast's session manager (see ShadowCastContext): one session at a time, its listeners. */
@Implements(SessionManager.class)
public class ShadowCastSessionManager {
    @Implementation
    protected CastSession getCurrentCastSession() { return ShadowCastContext.session; }

    @Implementation
    protected Session getCurrentSession() { return ShadowCastContext.session; }

    @Implementation
    protected <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
        ShadowCastContext.sessionListeners.add(listener);
        ShadowCastContext.listenerAdded();
    }

    @Implementation
    protected void addSessionManagerListener(SessionManagerListener<Session> listener) {
        ShadowCastContext.sessionListeners.add(listener);
        ShadowCastContext.listenerAdded();
    }

    @Implementation
    protected <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
        ShadowCastContext.sessionListeners.remove(listener);
    }

    @Implementation
    protected void removeSessionManagerListener(SessionManagerListener<Session> listener) {
        ShadowCastContext.sessionListeners.remove(listener);
    }

    @Implementation
    protected void endCurrentSession(boolean stopCasting) { ShadowCastContext.end(); }
}
