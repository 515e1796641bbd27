package screens

/** The analytics name of a screen, where it has its own. */
sealed class AnalyticsScreen {
    data class Named(val name: String) : AnalyticsScreen()
}
