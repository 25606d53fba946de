/*
 * Reads and writes TutorialConfigJson with Moshi's streaming reader and writer. fromJson matches
 * each key against options, fills name and enabled through the nullable adapters, and skips keys
 * it does not know, so either field may end up null. toJson writes both keys in a fixed order.
 */
package com.mitanix.feature_tutorial.data.json.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused") // Generated adapters
class TutorialConfigJsonJsonAdapter(moshi: Moshi) : JsonAdapter<TutorialConfigJson>() {
  /**
   * The order here fixes selectName's results: "name" is 0, "enabled" is 1, and any other key is
   * -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "enabled")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

  /**
   * javaObjectType asks for the boxed Boolean, so a JSON null can come through as null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "enabled")

  override fun toString(): String = "GeneratedJsonAdapter(TutorialConfigJson)"

  override fun fromJson(reader: JsonReader): TutorialConfigJson {
    var name: String? = null
    var enabled: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = nullableStringAdapter.fromJson(reader)
        1 -> enabled = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // An unknown key's name and value are both skipped; for example, {"name":"x","order":2}
          // gives name "x" and enabled null.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TutorialConfigJson(name = name, enabled = enabled)
  }

  override fun toJson(writer: JsonWriter, value_: TutorialConfigJson?) {
    // A null value is rejected here; writing a nullable value needs this adapter wrapped with
    // nullSafe.
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("enabled")
    nullableBooleanAdapter.toJson(writer, value_.enabled)
    writer.endObject()
  }
}
