package host;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import androidx.mediarouter.media.MediaRouteSelector;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;

/**
 * Stand-in for a Chromecast (Google's cast module is a Play services binary that doesn't load here): the shared
 * CastContext, built from the app's own OptionsProvider named in the manifest, one device the test (or a run
 * with -Dcast.standin.device=NAME, a moment after a player registers) connects, its session and the media it
 * was asked to load. Together with ShadowCastSessionManager, ShadowCastSession, ShadowCastMediaClient and
 * ShadowCastButtonFactory; registered in robolectric.properties.
 */
@Implements(CastContext.class)
public class ShadowCastContext {
    private static CastContext instance;
    private static Object application;
    /** The receiver application id the app's OptionsProvider gave. */
    public static String receiverAppId;
    static SessionManager sessionManager;
    static final List<SessionManagerListener<?>> sessionListeners = new ArrayList<>();
    private static final List<CastStateListener> stateListeners = new ArrayList<>();
    static CastSession session;
    static String deviceName;
    static boolean connected;
    private static int state = CastState.NO_DEVICES_AVAILABLE;
    private static boolean autoConnectPosted;
    /** What the app asked the receiver to load, in order. */
    public static final List<MediaLoadRequestData> loads = new ArrayList<>();
    /** Sessions ended so far. */
    public static int ended;

    /** One CastContext per application: an activity started again keeps it, the next test's app starts afresh. */
    @Implementation
    protected static CastContext getSharedInstance(Context context) {
        if (application != context.getApplicationContext()) {
            reset();
            application = context.getApplicationContext();
            forgetMediaRouter();
        }
        if (instance != null) return instance;
        String provider;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            provider = info.metaData == null ? null : info.metaData.getString(CastContext.OPTIONS_PROVIDER_CLASS_NAME_KEY);
            if (provider == null) throw new IllegalStateException("The fully qualified name of the implementation of OptionsProvider must be provided as a metadata in the AndroidManifest.xml with key " + CastContext.OPTIONS_PROVIDER_CLASS_NAME_KEY + ".");
            OptionsProvider options = (OptionsProvider) Class.forName(provider).getDeclaredConstructor().newInstance();
            receiverAppId = options.getCastOptions(context).getReceiverApplicationId();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("Failed to initialize CastContext.", e);
        }
        instance = Shadow.newInstanceOf(CastContext.class);
        sessionManager = Shadow.newInstanceOf(SessionManager.class);
        if (System.getProperty("cast.standin.device") != null) state = CastState.NOT_CONNECTED;
        return instance;
    }

    @Implementation
    protected static CastContext getSharedInstance() { return instance; }

    @Implementation
    protected SessionManager getSessionManager() { return sessionManager; }

    @Implementation
    protected int getCastState() { return state; }

    @Implementation
    protected MediaRouteSelector getMergedSelector() {
        return new MediaRouteSelector.Builder().addControlCategory(CastMediaControlIntent.categoryForCast(receiverAppId)).build();
    }

    @Implementation
    protected void addCastStateListener(CastStateListener listener) {
        stateListeners.add(listener);
        listener.onCastStateChanged(state);
    }

    @Implementation
    protected void removeCastStateListener(CastStateListener listener) { stateListeners.remove(listener); }

    /** With -Dcast.standin.device=NAME, that device connects shortly after the first player listens for sessions. */
    static void listenerAdded() {
        String name = System.getProperty("cast.standin.device");
        if (name == null || autoConnectPosted || session != null) return;
        autoConnectPosted = true;
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try { Thread.sleep(1500); } catch (InterruptedException e) { return; }
            main.post(() -> { if (session == null) connect(name); });
        }).start();
    }

    /** The user picks the device [name] in the cast chooser: a session starts and the app's listeners hear of it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static CastSession connect(String name) {
        if (instance == null) throw new IllegalStateException("the app never asked for the CastContext");
        session = Shadow.newInstanceOf(CastSession.class);
        deviceName = name;
        connected = true;
        System.out.println("[cast] connected to " + name);
        for (SessionManagerListener l : new ArrayList<>(sessionListeners)) l.onSessionStarting(session);
        for (SessionManagerListener l : new ArrayList<>(sessionListeners)) l.onSessionStarted(session, "standin-session");
        setState(CastState.CONNECTED);
        return session;
    }

    /** The session ends (from the app or the device): listeners hear of it and the receiver's media is dropped. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void end() {
        CastSession s = session;
        if (s == null) return;
        for (SessionManagerListener l : new ArrayList<>(sessionListeners)) l.onSessionEnding(s);
        connected = false;
        session = null;
        ShadowCastMediaClient.mediaInfo = null;
        ended++;
        System.out.println("[cast] session ended");
        for (SessionManagerListener l : new ArrayList<>(sessionListeners)) l.onSessionEnded(s, 0);
        setState(CastState.NOT_CONNECTED);
    }

    public static void disconnect() { end(); }

    public static boolean isConnected() { return connected; }

    private static void setState(int newState) {
        state = newState;
        for (CastStateListener l : new ArrayList<>(stateListeners)) l.onCastStateChanged(newState);
    }

    /**
     * androidx's MediaRouter keeps one global router in a static field, holding the framework router of the
     * application that made it; Robolectric resets that one between tests, so the next test's router is built anew.
     */
    private static void forgetMediaRouter() {
        try {
            java.lang.reflect.Field global = androidx.mediarouter.media.MediaRouter.class.getDeclaredField("sGlobal");
            global.setAccessible(true);
            global.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Resetter
    public static void reset() {
        instance = null;
        receiverAppId = null;
        sessionManager = null;
        sessionListeners.clear();
        stateListeners.clear();
        session = null;
        deviceName = null;
        connected = false;
        state = CastState.NO_DEVICES_AVAILABLE;
        autoConnectPosted = false;
        loads.clear();
        ended = 0;
        ShadowCastMediaClient.mediaInfo = null;
    }
}
