package com.mitanix.baseapp.domain.entity

/**
 * The company a user belongs to: its [uuid], numeric [id] (companies/{id}), [name] and [logo]; the
 * building's company list also gives its [type] (line of business) and [description].
 */
data class Company(
    val uuid: String?, val id: Long = 0, val name: String? = null, val logo: Image? = null,
    val type: String? = null, val description: String? = null,
) {
    /** The picture the company card shows: its logo. */
    val image: Image? get() = logo
}
