package ui

/**
 * A successful API response: its decoded body and the HTTP status message.
 */
class ApiResponse(val data: Any?, val message: String?)
