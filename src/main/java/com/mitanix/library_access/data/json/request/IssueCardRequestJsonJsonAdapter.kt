/*
 * Reads and writes IssueCardRequestJson, mapping the JSON key format_id to formatId and pin to
 * pin. formatId must be present and not null, or fromJson throws; pin may be missing or null.
 * Unknown keys are skipped, and toJson always writes format_id first, then pin.
 */
package com.mitanix.library_access.data.json.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class IssueCardRequestJsonJsonAdapter(moshi: Moshi) : JsonAdapter<IssueCardRequestJson>() {
    /**
     * selectName returns 0 for "format_id", 1 for "pin" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("format_id", "pin")

    /**
     * A non-null adapter serves the required formatId, while pin gets its own nullable adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "formatId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "pin")

    override fun toString(): String = "GeneratedJsonAdapter(IssueCardRequestJson)"

    override fun fromJson(reader: JsonReader): IssueCardRequestJson? {
        reader.beginObject()
        var formatId: String? = null
        var pin: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // {"format_id": null} fails here, with an error that names both the property and
                // the JSON key.
                0 -> formatId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("formatId", "format_id", reader)
                1 -> pin = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // {"pin":"1234"} with no format_id fails below through missingProperty; {"format_id":"a"}
        // alone gives pin null.
        return IssueCardRequestJson(
            formatId = formatId ?: throw missingProperty("formatId", "format_id", reader),
            pin = pin
        )
    }

    override fun toJson(writer: JsonWriter, value: IssueCardRequestJson?) {
        // A null value is rejected; writing a nullable value needs this adapter wrapped with
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("format_id")
        stringAdapter.toJson(writer, value.formatId)
        writer.name("pin")
        nullableStringAdapter.toJson(writer, value.pin)
        writer.endObject()
    }
}
