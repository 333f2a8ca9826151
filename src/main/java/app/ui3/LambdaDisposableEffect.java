/*
 * Cleanup returned from a Compose DisposableEffect that undoes cast-related registrations when the
 * effect leaves composition. It removes a MediaRouter callback, a session listener for
 * CastSession, and a cast state listener. All three branches of the switch perform the same steps
 * and differ only in how the stored state listener is cast: variant 1 uses it as a plain
 * CastStateListener, while 0 and any other value cast it to CastAvailabilityCallback.
 */
package app.ui3;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.mediarouter.media.MediaRouter;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.common.internal.Preconditions;

public final class LambdaDisposableEffect implements DisposableEffectResult {
    public final int variant;
    /**
     * For any variant other than 1 this must be a CastAvailabilityCallback, or dispose throws
     * ClassCastException after the router callback and session listener have already been removed.
     */
    public final CastStateListener callback;
    /**
     * May be null, in which case dispose skips every cast step but still removes the router
     * callback.
     */
    public final CastContext handle;
    public final MediaRouter host;
    public final CombinedSessionListener listener;
    public final MediaRouter.Callback owner;

    /**
     * Constructor parameter order differs from field order, and variant comes last.
     */
    public LambdaDisposableEffect(MediaRouter host, MediaRouter.Callback owner, CastContext handle, CombinedSessionListener listener, CastStateListener callback, int variant) {
        this.variant = variant;
        this.host = host;
        this.owner = owner;
        this.handle = handle;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public final void dispose() {
        switch (this.variant) {
            case 0: {
                this.host.removeCallback(this.owner);
                CastContext handle = this.handle;
                if (handle != null) {
                    // Session-manager access requires the main thread; checkMainThread throws
                    // IllegalStateException otherwise, so dispose must run on the main thread.
                    Preconditions.checkMainThread();
                    SessionManager registry = handle.getSessionManager();
                    if (registry != null) {
                        registry.removeSessionManagerListener(this.listener, CastSession.class);
                    }
                }
                if (handle != null) {
                    handle.removeCastStateListener((CastAvailabilityCallback) this.callback);
                }
                return;
            }
            case 1: {
                this.host.removeCallback(this.owner);
                CastContext handle = this.handle;
                if (handle != null) {
                    Preconditions.checkMainThread();
                    SessionManager registry = handle.getSessionManager();
                    if (registry != null) {
                        registry.removeSessionManagerListener(this.listener, CastSession.class);
                    }
                }
                if (handle != null) {
                    handle.removeCastStateListener((CastStateListener) this.callback);
                }
                return;
            }
            default: {
                this.host.removeCallback(this.owner);
                CastContext handle = this.handle;
                if (handle != null) {
                    Preconditions.checkMainThread();
                    SessionManager registry = handle.getSessionManager();
                    if (registry != null) {
                        registry.removeSessionManagerListener(this.listener, CastSession.class);
                    }
                }
                if (handle != null) {
                    handle.removeCastStateListener((CastAvailabilityCallback) this.callback);
                }
                return;
            }
        }
    }
}
