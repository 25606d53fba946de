/*
 * Serializable site record with a generated Moshi adapter; timezone defaults to null.
 */
package com.mitanix.baseapp.domain.entity

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Site(
  val id: String,
  val name: String,
  var isDefault: Boolean,
  var timezone: String? = null
): Serializable
