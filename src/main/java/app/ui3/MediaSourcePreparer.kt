/*
 * Builds an HTTP-backed media source for a resolved stream and starts playback on the given
 * ExoPlayer, optionally from a saved position.
 */
package app.ui3

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import app.net.HttpDefaults
import app.ui2.ResolvedStream

internal class MediaSourcePreparer(
    private val stream: ResolvedStream,
    private val context: Context,
    private val player: ExoPlayer,
    private val startPositionMs: Long,
) {
    fun prepare() {
        val headers = mutableMapOf("Referer" to stream.referer)
        // Referer is always sent; Cookie is added only when the stream has cookies.
        if (stream.cookies.isNotEmpty()) headers["Cookie"] = stream.cookies

        val httpFactory = DefaultHttpDataSource.Factory()
            .setAllowCrossProtocolRedirects(true)
            .setUserAgent(HttpDefaults.USER_AGENT)
            .setDefaultRequestProperties(headers)

        // Wrapping the HTTP factory lets non-HTTP URIs such as local files use the default
        // sources.
        val dataSourceFactory = DefaultDataSource.Factory(context, httpFactory)
        val mediaSource =
            DefaultMediaSourceFactory(context).setDataSourceFactory(dataSourceFactory)
                .createMediaSource(
                    MediaItem.Builder().setUri(stream.url).setMimeType(stream.mimeType).build()
                )

        // The source must be set before prepare, and the seek and play follow it; ExoPlayer calls
        // belong on the player's application thread.
        player.setMediaSource(mediaSource)
        player.prepare()
        // A zero or negative start position leaves playback at the default start.
        if (startPositionMs > 0L) player.seekTo(startPositionMs)
        player.play()
    }
}
