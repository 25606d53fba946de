package aboutdata

/** The building's about page (the ABOUT_BUILDINGS and ABOUT_APP widgets). */
data class AboutInfo(val title: String?, val subtitle: String?, val text: String?)
