/*
 * Holds a shared default y_2 built once and a settable session field.
 */
package app.continuation;

import android.support.v4.media.session.y_2;

public abstract class MediaSessionHolder {
    public static final y_2 defaultSession = new y_2(20, null, null, null);
    public static y_2 session;
}
