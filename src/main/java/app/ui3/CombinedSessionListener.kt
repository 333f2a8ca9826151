package app.ui3

import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener

/**
 * One Cast session listener for a player screen: a started or resumed session goes to [onStarted]
 * (with the session), an ended one to [onEnded].
 */
class CombinedSessionListener(
    private val onStarted: (Any?) -> Unit,
    private val onEnded: () -> Unit,
) : SessionManagerListener<CastSession> {
    override fun onSessionStarted(session: CastSession, sessionId: String) = onStarted(session)
    override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) = onStarted(session)
    override fun onSessionEnded(session: CastSession, error: Int) = onEnded()
    override fun onSessionStarting(session: CastSession) {}
    override fun onSessionStartFailed(session: CastSession, error: Int) {}
    override fun onSessionEnding(session: CastSession) {}
    override fun onSessionResuming(session: CastSession, sessionId: String) {}
    override fun onSessionResumeFailed(session: CastSession, error: Int) {}
    override fun onSessionSuspended(session: CastSession, reason: Int) {}
}
