/*
 * Approval states, each mapped by Moshi to its lowercase JSON string.
 */
package approval;

import com.squareup.moshi.Json;

public enum ApprovalStatus {
    @Json(name = "unknown") UNKNOWN,
    @Json(name = "waiting") WAITING,
    @Json(name = "accepted") ACCEPTED,
    @Json(name = "denied") DENIED
}
