/*
 * Reads and writes NotificationPermissionJson as a JSON object with keys uuid, name and state,
 * using Moshi's String and Boolean adapters. uuid is required; the other two may be absent.
 */
package com.mitanix.feature_profile.data.json.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused") // Generated adapters
class NotificationPermissionJsonJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationPermissionJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "state")

  private val uuidAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")
  private val stateAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "state")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("NotificationPermissionJson").append(')') }

  override fun fromJson(reader: JsonReader): NotificationPermissionJson {
    var uuid: String? = null
    var name: String? = null
    var state: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null uuid throws here; a missing uuid is caught after the loop.
        0 -> uuid = uuidAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader)
        // name reuses the uuid String adapter, but a null result is kept here rather than
        // rejected.
        1 -> name = uuidAdapter.fromJson(reader)
        2 -> state = stateAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName gives -1 for a key outside options. For example, in {"uuid":"a","extra":1},
          // extra and its value are skipped and reading goes on.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A uuid that is still null here means the key never appeared, so the read fails. name and
    // state fall back to null.
    return NotificationPermissionJson(
        uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
        name = name,
        state = state
    )
  }

  override fun toJson(writer: JsonWriter, value_: NotificationPermissionJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uuid")
    uuidAdapter.toJson(writer, value_.uuid)
    writer.name("name")
    uuidAdapter.toJson(writer, value_.name)
    writer.name("state")
    stateAdapter.toJson(writer, value_.state)
    writer.endObject()
  }
}
