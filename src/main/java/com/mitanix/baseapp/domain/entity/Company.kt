package com.mitanix.baseapp.domain.entity

/** The company a user belongs to, by its [uuid]. */
data class Company(val uuid: String?)
