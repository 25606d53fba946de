/*
 * Access and refresh token pair; expires may be absent and then defaults to null.
 */
package com.mitanix.baseapp.domain.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Token(
  val accessToken: String,
  val refreshToken: String,
  val expires: String? = null,
)
