package app.ui3

/** An entry of the home search results: the title shown and the id it is opened by. */
data class SearchHomeItemInfo(
    val id: Long,
    val title: String,
)
