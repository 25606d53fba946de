package com.mitanix.feature_event.domain.entity

import com.mitanix.baseapp.domain.entity.Image

/** An event as the lists show it. */
data class Event(
    val id: Long,
    val title: String?,
    val description: String?,
    val dateFrom: String?,
    val dateTo: String?,
    val location: String?,
    val image: Image?,
    val registered: Boolean,
)
