/*
 * Resolves a stream id into a playable URL and launches the player with it and the given name.
 */
package app.ui3

import android.content.Context

internal suspend fun StreamUrlLoader(streamId: String?, context: Context, name: String?) {
    var streamId = streamId
    val agContext = context
    streamId = PlaybackHelper.resolveStreamUrl(streamId)
    PlaybackHelper.launchPlayer(agContext, streamId, name, true)
}
