/*
 * Wraps video-quality content in a full-width card with 20 dp rounded corners and a dark fill,
 * built as a Compose lambda that takes a Composer and change flags. The player and the two state
 * holders are captured at construction and passed unchanged to VideoQualityContent inside the
 * card.
 */
package app.ui3

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.unit.dp
import app.ui2.runComposable

/** Tarjeta de VivoScreenMobile que envuelve el contenido de calidad de video. */
internal class VivoCardLambda(
    private val controlsVisible: androidx.compose.runtime.MutableState<Boolean>,
    private val player: androidx.media3.exoplayer.ExoPlayer,
    private val isLoading: androidx.compose.runtime.MutableState<Boolean>,
) : kotlin.jvm.internal.Lambda<Unit>(2), kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Int, Unit> {
    /**
     * The body runs through runComposable on the passed composer, and changed is not forwarded.
     */
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) = composer.runComposable {
        androidx.compose.material3.Card(
            modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
            shape = androidx.compose.foundation.shape.RoundedCornerShape(20.dp),
            colors = androidx.compose.material3.CardDefaults.cardColors(
                containerColor = androidx.compose.ui.graphics.Color(0xFF1C1C1E),
            ),
            content = { VideoQualityContent(controlsVisible, player, isLoading) },
        )
    }
}
