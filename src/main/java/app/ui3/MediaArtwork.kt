package app.ui3

/** Artwork shown over the player in place of an error (match poster). */
data class MediaArtwork(val image: String)
