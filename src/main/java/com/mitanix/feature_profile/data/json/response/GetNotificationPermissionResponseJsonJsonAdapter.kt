/*
 * Reads and writes GetNotificationPermissionResponseJson. Its one key, notifications, is a JSON
 * array whose elements are each read through Moshi's adapter for NotificationPermissionJson, so an
 * element without a uuid fails the whole read.
 */
package com.mitanix.feature_profile.data.json.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.mitanix.feature_profile.data.json.entity.NotificationPermissionJson

@Suppress("unused") // Generated adapters
class GetNotificationPermissionResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<GetNotificationPermissionResponseJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("notifications")

  /**
   * Types.newParameterizedType builds List<NotificationPermissionJson> at runtime, because
   * List::class.java alone carries no element type.
   */
  private val notificationsAdapter: JsonAdapter<List<NotificationPermissionJson>> = moshi.adapter(Types.newParameterizedType(List::class.java, NotificationPermissionJson::class.java), emptySet(), "notifications")

  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("GetNotificationPermissionResponseJson").append(')') }

  override fun fromJson(reader: JsonReader): GetNotificationPermissionResponseJson {
    var notifications: List<NotificationPermissionJson>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // There is no null check here, so notifications: null and a missing key both leave the
        // list null.
        0 -> notifications = notificationsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Other keys are skipped together with their values.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Nothing is required, so {} gives notifications = null.
    return GetNotificationPermissionResponseJson(
        notifications = notifications
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetNotificationPermissionResponseJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("notifications")
    notificationsAdapter.toJson(writer, value_.notifications)
    writer.endObject()
  }
}
