/*
 * Defines a closed set of asset kinds, each with an optional header string resource defaulting to
 * null; only the virtual kind also carries a card provider.
 */
package app.asset.model

import androidx.annotation.StringRes
import app.cards.CardProvider

sealed class AssetType(@StringRes private val defaultHeaderTextResId: Int? = null) {

    abstract val headerTextResId: Int?

    data class Parking(
        @StringRes override val headerTextResId: Int? = null
    ) : AssetType()

    data class Plastic(
        @StringRes override val headerTextResId: Int? = null
    ) : AssetType()

    data class Virtual(
        val cardProvider: CardProvider,
        @StringRes override val headerTextResId: Int? = null
    ) : AssetType()
}
