/*
 * Converts GetPublicTransportResponseJson to and from JSON, handing the transports list to a list
 * adapter taken from Moshi. Reading scans the object's names once, keeps the transports value,
 * skips every other name, and builds the response only after the object closes.
 */
package com.mitanix.component_transport.data.json.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.mitanix.component_transport.data.json.entity.PublicTransportJson

public class GetPublicTransportResponseJsonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetPublicTransportResponseJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("transports")

  /**
   * Resolved once at construction for List<PublicTransportJson>, with no qualifier annotations.
   */
  private val transportsAdapter: JsonAdapter<List<PublicTransportJson>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      PublicTransportJson::class.java), emptySet(), "transports")

  public override fun fromJson(reader: JsonReader): GetPublicTransportResponseJson {
    var transports: List<PublicTransportJson>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for "transports" and -1 for any other name; if the key repeats, the
      // last value read wins.
      when (reader.selectName(options)) {
        0 -> transports = transportsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("transports", "transports", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key fails here, while an explicit null already failed inside the loop, so the two
    // cases report different errors.
    return GetPublicTransportResponseJson(
        transports = transports ?: throw Util.missingProperty("transports", "transports", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: GetPublicTransportResponseJson?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("transports")
    transportsAdapter.toJson(writer, `value`.transports)
    writer.endObject()
  }

  /**
   * The 52 is only the builder's starting capacity.
   */
  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("GetPublicTransportResponseJson").append(')') }
}
