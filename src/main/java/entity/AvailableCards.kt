package entity

import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * The cards that the user's company may still hand out (GET access/companies/{company}/available-cards):
 * [count] is how many; the rest name the card kind the server offers. A count of 0 means none.
 */
data class AvailableCards(
    val id: String?,
    val name: String?,
    val provider: String?,
    val count: Int,
    val type: String?,
    val subtype: String?,
    val formatId: String?,
    val companyUuid: String?,
    val updatedAt: String?,
) {
    /** The Java callers' form of the default arguments: each bit of [mask] set takes that parameter's default (null, 0). */
    constructor(
        id: String?, name: String?, provider: String?, count: Int, type: String?, subtype: String?,
        formatId: String?, companyUuid: String?, updatedAt: String?, mask: Int, marker: DefaultConstructorMarker?
    ) : this(
        if (mask and 1 != 0) null else id, if (mask and 2 != 0) null else name,
        if (mask and 4 != 0) null else provider, if (mask and 8 != 0) 0 else count,
        if (mask and 16 != 0) null else type, if (mask and 32 != 0) null else subtype,
        if (mask and 64 != 0) null else formatId, if (mask and 128 != 0) null else companyUuid,
        if (mask and 256 != 0) null else updatedAt
    )
}
