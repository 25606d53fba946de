/*
 * Reads and writes ContentBlockJson as a JSON object with thirteen named properties, including
 * nested lists of ImageJson and ContentBlockAttachmentJson. fromJson walks the object one key at a
 * time, collects values into nullable locals, and only after endObject checks that id, uuid and
 * dashboard were all supplied. Nested lists are handed to list adapters that Moshi builds from
 * parameterized types. toJson writes every property in a fixed order and rejects a null root
 * value.
 */
package com.mitanix.feature_dashboard.data.json.entity

import com.mitanix.baseapp.data.json.entity.ImageJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ContentBlockJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ContentBlockJson>() {
  /**
   * Each name's position is the index that the when in fromJson switches on; for example,
   * "dashboard" is 10 and "attachments" is 12.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "uuid", "title",
      "category", "perex", "body", "phone_number", "website", "email", "facebook", "dashboard",
      "photos", "attachments")

  private val idAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  /**
   * This adapter is used for uuid and dashboard, whose reads are each followed by an explicit null
   * check, so JSON null fails for these fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uuid")

  /**
   * The element type is the same String, but the declared nullable type matches the eight optional
   * text fields, from title to facebook, which accept JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "title")

  /**
   * newParameterizedType builds the List<ImageJson> type so Moshi can supply an adapter for each
   * element. A null or absent array leaves photos null, and an empty array gives an empty list.
   */
  private val photosAdapter: JsonAdapter<List<ImageJson>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      ImageJson::class.java), emptySet(), "photos")

  /**
   * Each array element is parsed by whatever adapter this Moshi instance returns for
   * ContentBlockAttachmentJson, so an element without an id fails the whole parse.
   */
  private val attachmentsAdapter: JsonAdapter<List<ContentBlockAttachmentJson>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      ContentBlockAttachmentJson::class.java), emptySet(), "attachments")

  override fun fromJson(reader: JsonReader): ContentBlockJson {
    var id: Long? = null
    var uuid: String? = null
    var title: String? = null
    var category: String? = null
    var perex: String? = null
    var body: String? = null
    var phone_number: String? = null
    var website: String? = null
    var email: String? = null
    var facebook: String? = null
    var dashboard: String? = null
    var photos: List<ImageJson>? = null
    var attachments: List<ContentBlockAttachmentJson>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required field throws immediately here, while a missing key is
        // reported only after the loop.
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
            reader)
        2 -> title = nullableStringAdapter.fromJson(reader)
        3 -> category = nullableStringAdapter.fromJson(reader)
        4 -> perex = nullableStringAdapter.fromJson(reader)
        5 -> body = nullableStringAdapter.fromJson(reader)
        6 -> phone_number = nullableStringAdapter.fromJson(reader)
        7 -> website = nullableStringAdapter.fromJson(reader)
        8 -> email = nullableStringAdapter.fromJson(reader)
        9 -> facebook = nullableStringAdapter.fromJson(reader)
        10 -> dashboard = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dashboard",
            "dashboard", reader)
        11 -> photos = photosAdapter.fromJson(reader)
        12 -> attachments = attachmentsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped, so extra fields in a response do not stop the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The required fields are checked in the order id, uuid, dashboard, so only the first missing
    // one is reported.
    return ContentBlockJson(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
        title = title,
        category = category,
        perex = perex,
        body = body,
        phone_number = phone_number,
        website = website,
        email = email,
        facebook = facebook,
        dashboard = dashboard ?: throw Util.missingProperty("dashboard", "dashboard", reader),
        photos = photos,
        attachments = attachments
    )
  }

  /**
   * Null values are passed to the property adapters rather than skipped, so the writer's settings
   * decide whether null fields appear in the output.
   */
  override fun toJson(writer: JsonWriter, value: ContentBlockJson?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.name("uuid")
    stringAdapter.toJson(writer, value.uuid)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("category")
    nullableStringAdapter.toJson(writer, value.category)
    writer.name("perex")
    nullableStringAdapter.toJson(writer, value.perex)
    writer.name("body")
    nullableStringAdapter.toJson(writer, value.body)
    writer.name("phone_number")
    nullableStringAdapter.toJson(writer, value.phone_number)
    writer.name("website")
    nullableStringAdapter.toJson(writer, value.website)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value.email)
    writer.name("facebook")
    nullableStringAdapter.toJson(writer, value.facebook)
    writer.name("dashboard")
    stringAdapter.toJson(writer, value.dashboard)
    writer.name("photos")
    photosAdapter.toJson(writer, value.photos)
    writer.name("attachments")
    attachmentsAdapter.toJson(writer, value.attachments)
    writer.endObject()
  }

  /**
   * The capacity of 38 is the exact output length: 21 for the prefix, plus 16 for the class name,
   * plus 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ContentBlockJson").append(')') }
}
