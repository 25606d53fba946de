package com.mitanix.baseapp.domain.entity

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Moshi generates LocationJsonAdapter from this annotation.
 */
@JsonClass(generateAdapter = true)
data class Location(
  val id: Long,
  val uuid: String?,
  val name: String,
  val type: String?,
  var locations: List<Location>? = null,
): Serializable {
  /** The id a site (building) is matched on. */
  val locationId: Long get() = id
}
