@file:JvmName("CardProviderAccess")

package app.cards

import app.card2.CardAccess
import com.mitanix.library_access_biostar.BiostarAccessManager

/**
 * The card logic of this vendor's access library. Only the BioStar library ships with the app;
 * the others throw.
 */
val CardProvider.scanner: CardAccess
    get() = when (this) {
        // Every other constant throws on each read, so check the provider before reading scanner.
        CardProvider.biostar -> BiostarAccessManager
        else -> throw UnsupportedOperationException("No access library for $name")
    }
