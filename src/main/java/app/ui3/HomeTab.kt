package app.ui3

/**
 * Pages of the phone home pager, in page order (HomeScreenMobile matches pages 0 to 3 by
 * ordinal); label is the text of the tab row.
 */
enum class HomeTab(val label: String) {
    RECOMMENDATIONS("Recomendados"),
    MOVIES("Películas"),
    SERIES("Series"),
    DEPORTES("Deportes"),
}
