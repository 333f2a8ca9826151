package app.ui3

import android.os.Handler
import androidx.media3.decoder.ffmpeg.ExperimentalFfmpegVideoRenderer
import androidx.media3.decoder.ffmpeg.FfmpegLibrary
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.RenderersFactory
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.metadata.MetadataOutput
import androidx.media3.exoplayer.text.TextOutput
import androidx.media3.exoplayer.video.VideoRendererEventListener

/**
 * A [RenderersFactory] that adds the FFmpeg video renderer to the renderers created by a
 * [DefaultRenderersFactory].
 *
 * The [insertMode] parameter controls where the FFmpeg video renderer is placed:
 *   - [INSERT_MODE_PRIORITY] → index 0 (front of the list)
 *   - any other value        → index 1 (right after the first renderer)
 */
class FfmpegRenderersFactory(
    private val delegate: DefaultRenderersFactory,
    private val insertMode: Int,
) : RenderersFactory {
    /**
     * The FFmpeg renderer gets the same event handler and video listener as the delegate's
     * renderers, so its events reach the same listener.
     */
    override fun createRenderers(
        eventHandler: Handler,
        videoRendererEventListener: VideoRendererEventListener,
        audioRendererEventListener: AudioRendererEventListener,
        textRendererOutput: TextOutput,
        metadataRendererOutput: MetadataOutput
    ): Array<Renderer> {
        val baseRenderers =
            delegate.createRenderers(
                eventHandler,
                videoRendererEventListener,
                audioRendererEventListener,
                textRendererOutput,
                metadataRendererOutput
            )

        // If the renderer is already in the list, skip inserting it again.
        for (renderer in baseRenderers) {
            if (renderer is ExperimentalFfmpegVideoRenderer) return baseRenderers
        }

        // If building or inserting the renderer throws, the delegate's renderers are returned
        // unchanged.
        return try {
            // The result is ignored; the renderer is added either way.
            FfmpegLibrary.isAvailable()

            val ffmpegRenderer =
                ExperimentalFfmpegVideoRenderer(
                    /* allowedJoiningTimeMs = */ 5000L,
                    eventHandler,
                    videoRendererEventListener,
                    /* maxDroppedFramesToNotify = */ 50
                )

            val list = baseRenderers.toMutableList()
            // ExoPlayer uses the first renderer in the array that supports a format, so index 0
            // puts FFmpeg ahead of every delegate renderer.
            val insertIndex = if (insertMode == INSERT_MODE_PRIORITY) {
                // Insert at the front of the list.
                0
            } else {
                // Insert right after the first renderer.
                minOf(1, list.size)
            }
            // When the delegate returns no renderers the index is 0, the only position add
            // accepts.
            list.add(insertIndex, ffmpegRenderer)
            list.size
            list.toTypedArray()
        } catch (e: Exception) {
            e.message
            baseRenderers
        }
    }

    companion object {
        /**
         * Only this exact value selects the front; every other insertMode, including 0 and 1,
         * inserts at index 1.
         */
        const val INSERT_MODE_PRIORITY = 2
    }
}
