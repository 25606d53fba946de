package com.mitanix.feature_auth.data.json.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused") // Generated adapters
class ShowAgreementResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ShowAgreementResponseJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "version", "text", "markdown", "html", "popup_title", "popup_text", "accept_text", "decline_text", "accepted", "update_required")

  private val idAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "id")
  private val versionAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "version")
  private val textAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")
  private val acceptedAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "accepted")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ShowAgreementResponseJson").append(')') }

  override fun fromJson(reader: JsonReader): ShowAgreementResponseJson {
    var id: Long? = null
    var version: Int? = null
    var text: String? = null
    var markdown: String? = null
    var html: String? = null
    var popupTitle: String? = null
    var popupText: String? = null
    var acceptText: String? = null
    var declineText: String? = null
    var accepted: Boolean? = null
    var updateRequired: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = idAdapter.fromJson(reader)
        1 -> version = versionAdapter.fromJson(reader)
        2 -> text = textAdapter.fromJson(reader)
        3 -> markdown = textAdapter.fromJson(reader)
        4 -> html = textAdapter.fromJson(reader)
        5 -> popupTitle = textAdapter.fromJson(reader)
        6 -> popupText = textAdapter.fromJson(reader)
        7 -> acceptText = textAdapter.fromJson(reader)
        8 -> declineText = textAdapter.fromJson(reader)
        9 -> accepted = acceptedAdapter.fromJson(reader)
        10 -> updateRequired = acceptedAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ShowAgreementResponseJson(
        id = id,
        version = version,
        text = text,
        markdown = markdown,
        html = html,
        popupTitle = popupTitle,
        popupText = popupText,
        acceptText = acceptText,
        declineText = declineText,
        accepted = accepted,
        updateRequired = updateRequired
    )
  }

  override fun toJson(writer: JsonWriter, value_: ShowAgreementResponseJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("version")
    versionAdapter.toJson(writer, value_.version)
    writer.name("text")
    textAdapter.toJson(writer, value_.text)
    writer.name("markdown")
    textAdapter.toJson(writer, value_.markdown)
    writer.name("html")
    textAdapter.toJson(writer, value_.html)
    writer.name("popup_title")
    textAdapter.toJson(writer, value_.popupTitle)
    writer.name("popup_text")
    textAdapter.toJson(writer, value_.popupText)
    writer.name("accept_text")
    textAdapter.toJson(writer, value_.acceptText)
    writer.name("decline_text")
    textAdapter.toJson(writer, value_.declineText)
    writer.name("accepted")
    acceptedAdapter.toJson(writer, value_.accepted)
    writer.name("update_required")
    acceptedAdapter.toJson(writer, value_.updateRequired)
    writer.endObject()
  }
}
