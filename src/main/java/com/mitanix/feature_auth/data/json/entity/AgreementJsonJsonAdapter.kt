/*
 * Converts an AgreementJson to and from JSON with Moshi. fromJson walks the object's keys and
 * stores each known value in a local variable, then builds the agreement at the end; toJson writes
 * all eleven keys back in the same order. Every field is optional, so a missing key or a JSON null
 * leaves that field null, and nothing here throws for absent data. The JSON names are snake case,
 * such as markdown_text and is_valid, while the properties are camel case.
 */
package com.mitanix.feature_auth.data.json.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused") // Generated adapters
class AgreementJsonJsonAdapter(moshi: Moshi) : JsonAdapter<AgreementJson>() {
  /**
   * The order of these names drives the when in fromJson: 5 is markdown_text, read into
   * markdownText, and 10 is is_valid, read into isValid. Adding a key means appending it here and
   * adding a matching branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "version", "title", "text", "markdown_text", "accept_text", "decline_text", "popup_title", "popup_text", "is_valid")

  private val idAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "id")
  /**
   * typeAdapter handles all seven String fields, from type to popupText, because one adapter is
   * kept per Java type.
   */
  private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")
  private val versionAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "version")
  /**
   * This is a boxed Boolean, so an absent or null is_valid stays null and does not become false.
   */
  private val isValidAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isValid")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("AgreementJson").append(')') }

  override fun fromJson(reader: JsonReader): AgreementJson {
    var id: Long? = null
    var type: String? = null
    var version: Int? = null
    var title: String? = null
    var text: String? = null
    var markdownText: String? = null
    var acceptText: String? = null
    var declineText: String? = null
    var popupTitle: String? = null
    var popupText: String? = null
    var isValid: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Duplicate keys are not rejected: each occurrence overwrites the variable, so the last one
      // wins.
      when (reader.selectName(options)) {
        0 -> id = idAdapter.fromJson(reader)
        1 -> type = typeAdapter.fromJson(reader)
        2 -> version = versionAdapter.fromJson(reader)
        3 -> title = typeAdapter.fromJson(reader)
        4 -> text = typeAdapter.fromJson(reader)
        5 -> markdownText = typeAdapter.fromJson(reader)
        6 -> acceptText = typeAdapter.fromJson(reader)
        7 -> declineText = typeAdapter.fromJson(reader)
        8 -> popupTitle = typeAdapter.fromJson(reader)
        9 -> popupText = typeAdapter.fromJson(reader)
        10 -> isValid = isValidAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AgreementJson(
        id = id,
        type = type,
        version = version,
        title = title,
        text = text,
        markdownText = markdownText,
        acceptText = acceptText,
        declineText = declineText,
        popupTitle = popupTitle,
        popupText = popupText,
        isValid = isValid
    )
  }

  /**
   * Null properties are still handed to their adapters; whether their keys appear in the output
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: AgreementJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("version")
    versionAdapter.toJson(writer, value_.version)
    writer.name("title")
    typeAdapter.toJson(writer, value_.title)
    writer.name("text")
    typeAdapter.toJson(writer, value_.text)
    writer.name("markdown_text")
    typeAdapter.toJson(writer, value_.markdownText)
    writer.name("accept_text")
    typeAdapter.toJson(writer, value_.acceptText)
    writer.name("decline_text")
    typeAdapter.toJson(writer, value_.declineText)
    writer.name("popup_title")
    typeAdapter.toJson(writer, value_.popupTitle)
    writer.name("popup_text")
    typeAdapter.toJson(writer, value_.popupText)
    writer.name("is_valid")
    isValidAdapter.toJson(writer, value_.isValid)
    writer.endObject()
  }
}
