package com.mitanix.baseapp.domain.entity

/** The company a user belongs to: its [uuid], numeric [id] (companies/{id}), [name] and [logo]. */
data class Company(val uuid: String?, val id: Long = 0, val name: String? = null, val logo: Image? = null)
