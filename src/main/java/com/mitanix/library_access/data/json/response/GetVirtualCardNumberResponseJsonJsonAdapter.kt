/*
 * Reads and writes GetVirtualCardNumberResponseJson as a JSON object with the keys success and
 * virtual_card_number. fromJson loops over the names, dispatches on each name's index in options,
 * and skips unknown names together with their values. toJson writes both keys in a fixed order.
 */
package com.mitanix.library_access.data.json.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class GetVirtualCardNumberResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<GetVirtualCardNumberResponseJson>() {

    /**
     * The order here fixes the indices 0 and 1 that selectName returns below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success", "virtual_card_number")

    private val successAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.java,
        emptySet(), "success"
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(), "virtualCardNumber"
    )

    override fun toString(): String = "GeneratedJsonAdapter(" +
            "GetVirtualCardNumberResponseJson" +
            ")"

    override fun fromJson(reader: JsonReader): GetVirtualCardNumberResponseJson? {
        reader.beginObject()
        var success: Boolean? = null
        var virtualCardNumber: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // success must hold a non-null JSON value, and a null fails immediately.
                0 -> success = successAdapter.fromJson(reader)
                    ?: throw unexpectedNull("success", "success", reader)
                // There is no null check here, unlike for success, so whatever the adapter
                // returns, including null, is kept. A missing key leaves virtualCardNumber null.
                1 -> virtualCardNumber = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing success key is rejected only here, after the whole object has been consumed.
        return GetVirtualCardNumberResponseJson(
            success = success ?: throw missingProperty("success", "success", reader),
            virtualCardNumber = virtualCardNumber
        )
    }

    override fun toJson(writer: JsonWriter, value: GetVirtualCardNumberResponseJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        successAdapter.toJson(writer, value.success)
        writer.name("virtual_card_number")
        stringAdapter.toJson(writer, value.virtualCardNumber)
        writer.endObject()
    }
}
