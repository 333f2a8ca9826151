package app.ui3

/** A job run once in a coroutine (PlaybackPositionPoller2). */
interface SuspendCallback {
    suspend fun run()
}
