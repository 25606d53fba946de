package com.mitanix.base.domain.entity

/**
 * Why an API call failed: the server's error body (its error text, error code and the message to
 * show the user) and the HTTP status of the response.
 */
data class ApiError(
    val error: String? = null,
    val code: Int? = null,
    val user_message: String? = null,
    val httpResponseCode: Int? = null,
)
