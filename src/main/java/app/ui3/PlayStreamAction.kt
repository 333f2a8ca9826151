/*
 * Plays the pending stream held in selectedStreamId on the ExoPlayer. The URL's stored IPTV
 * credentials can be swapped for ones passed in, and the selection is then cleared.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.xtream.XtreamRepository

fun playStreamAction(mediaPlayer: ExoPlayer, selectedStreamId: MutableState<Pair<String, Long>?>): (String?, String?) -> Unit =
    { username: String?, password: String? ->
        val cPair = selectedStreamId.value
        if (cPair != null) {
            val cUrl = cPair.first
            val cResume = cPair.second
            val creds = XtreamRepository.loadIptvCredentials()

            // The URL is rewritten only when both new credentials and stored ones exist, and only
            // where the stored pair appears as path segments, so /u1/p1/ becomes /u2/p2/.
            val finalUrl = if (username != null && password != null && creds != null) {
                cUrl.replace("/${creds.first}/${creds.second}/", "/$username/$password/")
            } else cUrl

            if (username == null && creds != null) {
                val credsResult = creds.first
            }

            val item = MediaItem.fromUri(finalUrl)
            mediaPlayer.setMediaItem(item)
            mediaPlayer.prepare()
            // The pair's second value is a resume position, and only values above zero cause a
            // seek.
            if (cResume > 0) { mediaPlayer.seekTo(cResume) }
            mediaPlayer.play()
            // Clearing the selection means a second call does nothing until a new stream is
            // selected.
            selectedStreamId.value = null
        }
    }
