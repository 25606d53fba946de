package branding

/**
 * The build's branding: which server and client variant it uses and three switches. A client
 * variant other than STANDARD gives a custom branding (ToolbarSetup shows the title image then).
 */
data class BrandPlus(
    val serverVariant: ServerVariant?,
    val clientVariant: ClientVariant?,
    val roundImages: Boolean,
    val alternativeImages: Boolean,
    val alternateLayout: Boolean,
) {
    enum class ServerVariant { STANDARD }

    enum class ClientVariant { STANDARD, CUSTOM }

    enum class Type { STANDARD, CUSTOM }

    /**
     * Computed on each read; a null client variant counts as STANDARD, so only CUSTOM gives
     * Type.CUSTOM.
     */
    val type: Type
        get() = if (clientVariant == null || clientVariant == ClientVariant.STANDARD) Type.STANDARD else Type.CUSTOM
}
