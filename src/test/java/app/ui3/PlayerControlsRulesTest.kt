package app.ui3

import androidx.compose.runtime.mutableStateOf
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The player panels' choices become ExoPlayer track selection parameters, per track type. */
@RunWith(RobolectricTestRunner::class)
class PlayerControlsRulesTest {
    private val player = ExoPlayer.Builder(ApplicationProvider.getApplicationContext()).build()

    @After
    fun release() = player.release()

    private fun group(id: String, mime: String, vararg formats: Format.Builder) = Tracks.Group(
        TrackGroup(id, *formats.map { it.setSampleMimeType(mime).build() }.toTypedArray()),
        false, IntArray(formats.size) { C.FORMAT_HANDLED }, BooleanArray(formats.size)
    )

    private val audio = group("audio", MimeTypes.AUDIO_AAC, Format.Builder().setLanguage("es"), Format.Builder().setLanguage("en"))
    private val text = group("text", MimeTypes.TEXT_VTT, Format.Builder().setLanguage("es"), Format.Builder().setLanguage("en"))
    private val video = group("video", MimeTypes.VIDEO_H264, Format.Builder().setWidth(1280).setHeight(720), Format.Builder().setWidth(1920).setHeight(1080))

    private val params get() = player.trackSelectionParameters

    @Test
    fun subtitlesOffThenATrackReEnablesTextAndPinsOnlyThatTrack() {
        val subtitlesOn = mutableStateOf<Boolean?>(true)
        SubtitleTrackContent.selectTrack(player, text, 0) {}
        DisableTextTrackAction(player, subtitlesOn)()
        assertTrue(C.TRACK_TYPE_TEXT in params.disabledTrackTypes)
        assertTrue(params.overrides.isEmpty())
        assertEquals(false, subtitlesOn.value)

        var dismissed = false
        SubtitleTrackContent.selectTrack(player, text, 1) { dismissed = true }
        assertFalse(C.TRACK_TYPE_TEXT in params.disabledTrackTypes)
        assertEquals(TrackSelectionOverride(text.mediaTrackGroup, 1), params.overrides[text.mediaTrackGroup])
        assertEquals(1, params.overrides.size)
        assertTrue(dismissed)
    }

    @Test
    fun audioAndQualityChoicesReplaceOnlyTheirOwnTypesOverride() {
        SubtitleTrackContent.selectTrack(player, text, 0) {}
        AudioTrackDialogContent.TrackSelectionTapHandler(player, audio, 0) {}
        AudioTrackDialogContent.TrackSelectionTapHandler(player, audio, 1) {}
        assertEquals(listOf(1), params.overrides[audio.mediaTrackGroup]!!.trackIndices)

        val qualityDialog = mutableStateOf(true)
        TrackOverrideSetter(player, video, 1, qualityDialog)()
        assertEquals(listOf(1), params.overrides[video.mediaTrackGroup]!!.trackIndices)
        assertEquals(listOf(1), params.overrides[audio.mediaTrackGroup]!!.trackIndices)
        assertEquals(listOf(0), params.overrides[text.mediaTrackGroup]!!.trackIndices)
        assertFalse(qualityDialog.value)
    }

    @Test
    fun trackLanguagesGetSpanishLabels() {
        assertEquals("Español", getLanguageLabel("Español (es)", null))
        assertEquals("Inglés", getLanguageLabel("eng", null))
        assertEquals("Portugués", getLanguageLabel("pt", "x"))
        assertEquals("Pista", getLanguageLabel(null, null))
    }
}
