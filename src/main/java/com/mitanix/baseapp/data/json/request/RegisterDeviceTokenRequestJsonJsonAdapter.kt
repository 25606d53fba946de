/*
 * Reads and writes the push-registration body {"device": {"token": ...}}, nesting DeviceJson
 * through the adapter Moshi supplies for it, so the device and its token must both be present and
 * non-null.
 */
package com.mitanix.baseapp.data.json.request

import com.mitanix.baseapp.data.json.entity.DeviceJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RegisterDeviceTokenRequestJsonJsonAdapter(moshi: Moshi) : JsonAdapter<RegisterDeviceTokenRequestJson>() {
    override fun toString(): String = "GeneratedJsonAdapter(RegisterDeviceTokenRequestJson)"

    private val options: JsonReader.Options = JsonReader.Options.of("device")

    /**
     * Errors inside the nested object, such as {"device": {}}, come from the DeviceJson adapter
     * and fail this read too.
     */
    private val deviceAdapter: JsonAdapter<DeviceJson> = moshi.adapter(DeviceJson::class.java, emptySet(), "device")

    /** "device" is required and may not be null; unknown keys are skipped. */
    override fun fromJson(reader: JsonReader): RegisterDeviceTokenRequestJson {
        var device: DeviceJson? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // "device": null throws here; a missing key only shows up after the loop.
                0 -> device = deviceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device", "device", reader)
            }
        }
        reader.endObject()
        // An empty body {} reaches this check with device null.
        return RegisterDeviceTokenRequestJson(device = device ?: throw Util.missingProperty("device", "device", reader))
    }

    override fun toJson(writer: JsonWriter, value_: RegisterDeviceTokenRequestJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("device")
        // The nested adapter writes the whole {"token": ...} object as this key's value.
        deviceAdapter.toJson(writer, value_.device)
        writer.endObject()
    }
}
