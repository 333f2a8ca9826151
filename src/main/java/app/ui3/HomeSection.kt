package app.ui3

/**
 * Section shown by the home screen: MAIN (the rows or pager), SEARCH, CONTINUE_WATCHING (the full
 * "Continuar Viendo" list), PLAYER (the filter grid), LIVE and RECOMMENDATIONS.
 */
enum class HomeSection { MAIN, SEARCH, CONTINUE_WATCHING, PLAYER, LIVE, RECOMMENDATIONS }
