/*
 * Holds one video entry's id, headline, thumbnail, video URL and duration as an immutable value,
 * with a hand-written toString.
 */
package app.ui3

data class ItemInfo(
    val id: Int,
    val headline: String,
    val thumbnail: String,
    val videoUrl: String,
    val duration: Int
) {
    override fun toString(): String =
        "EspnVideo(id=$id, headline=$headline, thumbnail=$thumbnail, videoUrl=$videoUrl, duration=$duration)"
}
