/*
 * Points the given ExoPlayer at a resolved stream and starts playback. The stream's headers
 * configure an HTTP data source that follows cross-protocol redirects, and the media source is
 * built from the stream's URL and MIME type. The player then gets the source, is prepared, is
 * optionally seeked and is played, in that order.
 */
package app.ui3

import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import app.ui2.ResolvedStream

fun LoadStreamCoroutine(
    source: ResolvedStream,
    context: android.content.Context,
    player: ExoPlayer,
    startPos: Long
) {
    // Referer is always set, while Cookie is set only when the stream has cookies.
    val headers = buildMap {
        put("Referer", source.referer)
        if (source.cookies.isNotEmpty()) put("Cookie", source.cookies)
    }
    val dataSourceFactory = DefaultDataSource.Factory(
        context,
        DefaultHttpDataSource.Factory()
            .setAllowCrossProtocolRedirects(true)
            .setUserAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 Chrome/120.0.0.0 Safari/537.36")
            .setDefaultRequestProperties(headers)
    )
    val mediaSource = DefaultMediaSourceFactory(context)
        .setDataSourceFactory(dataSourceFactory)
        .createMediaSource(
            androidx.media3.common.MediaItem.Builder()
                .setUri(source.url)
                .setMimeType(source.mimeType)
                .build()
        )
    player.setMediaSource(mediaSource)
    player.prepare()
    // A start position of zero or less plays from the beginning.
    if (startPos > 0L) player.seekTo(startPos)
    player.play()
}
