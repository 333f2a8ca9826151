package host;

import android.content.Context;
import com.tencent.mmkv.MMKV;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;

/**
 * Stand-in for MMKV's native store (libmmkv.so is an Android binary the JVM can't load): an in-memory
 * key-value map behind MMKV's own Java methods. Registered for every Robolectric run in
 * robolectric.properties (shadows + instrumentedPackages).
 */
@Implements(MMKV.class)
public class ShadowMMKV {
    private static final Map<String, Object> values = new ConcurrentHashMap<>();
    private static MMKV instance;
    private static Object application;

    /** One store per application: an activity started again keeps it, the next test's app starts empty. */
    @Implementation
    protected static String initialize(Context context) {
        if (application != context.getApplicationContext()) {
            application = context.getApplicationContext();
            values.clear();
        }
        return context.getFilesDir() + "/mmkv";
    }

    @Implementation
    protected static MMKV defaultMMKV() {
        if (instance == null) instance = Shadow.newInstanceOf(MMKV.class);
        return instance;
    }

    private static boolean put(String key, Object value) {
        if (value == null) values.remove(key); else values.put(key, value);
        return true;
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(String key, T defaultValue) {
        Object v = values.get(key);
        return v != null && (defaultValue == null || defaultValue.getClass().isInstance(v)) ? (T) v : defaultValue;
    }

    @Implementation protected boolean encodeString(long handle, String key, String value) { return put(key, value); }
    @Implementation protected String decodeString(long handle, String key, String defaultValue) {
        Object v = values.get(key);
        return v instanceof String ? (String) v : defaultValue;
    }
    @Implementation protected boolean encodeBool(long handle, String key, boolean value) { return put(key, value); }
    @Implementation protected boolean decodeBool(long handle, String key, boolean defaultValue) { return get(key, defaultValue); }
    @Implementation protected boolean encodeInt(long handle, String key, int value) { return put(key, value); }
    @Implementation protected int decodeInt(long handle, String key, int defaultValue) { return get(key, defaultValue); }
    @Implementation protected boolean encodeLong(long handle, String key, long value) { return put(key, value); }
    @Implementation protected long decodeLong(long handle, String key, long defaultValue) { return get(key, defaultValue); }
    @Implementation protected boolean encodeFloat(long handle, String key, float value) { return put(key, value); }
    @Implementation protected float decodeFloat(long handle, String key, float defaultValue) { return get(key, defaultValue); }
    @Implementation protected boolean containsKey(long handle, String key) { return values.containsKey(key); }
    @Implementation protected void removeValueForKey(long handle, String key) { values.remove(key); }
    @Implementation protected String[] allKeys(long handle, boolean filterExpire) { return values.keySet().toArray(new String[0]); }
    @Implementation protected void clearAll() { values.clear(); }

    @Resetter
    public static void reset() {
        values.clear();
        instance = null;
        application = null;
    }
}
