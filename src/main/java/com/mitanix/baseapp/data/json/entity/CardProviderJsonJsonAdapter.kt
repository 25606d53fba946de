/*
 * Moshi adapter that reads and writes a card provider as a JSON object with one nullable uuid key.
 */
package com.mitanix.baseapp.data.json.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class CardProviderJsonJsonAdapter(moshi: Moshi) : JsonAdapter<CardProviderJson>() {
  /**
   * Options pre-encodes the key names, so selectName returns 0 for uuid and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uuid")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "uuid")

  public override fun toString(): String = "GeneratedJsonAdapter(CardProviderJson)"

  /** Unknown keys are skipped; a missing uuid stays null. */
  public override fun fromJson(reader: JsonReader): CardProviderJson {
    var uuid: String? = null
    // Input that is not a JSON object fails here with a JsonDataException.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> uuid = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return CardProviderJson(uuid = uuid)
  }

  /**
   * A null value throws NullPointerException rather than writing JSON null; callers that need null
   * wrap the adapter with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: CardProviderJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uuid")
    nullableStringAdapter.toJson(writer, value_.uuid)
    writer.endObject()
  }
}
