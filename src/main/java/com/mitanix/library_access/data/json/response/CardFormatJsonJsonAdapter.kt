/*
 * Converts CardFormatJson to and from JSON using Moshi's streaming reader and writer. The
 * constructor fetches one delegate adapter per value type from the given Moshi. fromJson and
 * toJson then route each property through its matching delegate. fromJson fills one local variable
 * per key and builds the object only after the closing brace, so key order in the input does not
 * matter. Five properties are required, and the rest default to null when absent.
 */
package com.mitanix.library_access.data.json.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class CardFormatJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CardFormatJson>() {
    /**
     * The position of each name here is the index that selectName returns, so the when branches in
     * fromJson depend on this exact order. Adding or reordering a key means renumbering those
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bits",
            "code", "company_id", "description", "facility_code", "facility_code_format",
            "facility_code_max", "facility_code_min", "has_facility_code", "id", "is_default",
            "name", "number_format", "number_max", "number_min", "pin", "provider", "type")

    /**
     * This adapter is shared by bits and number_min. Moshi's int reading rejects a number that is
     * outside the Int range or has a fraction, while number_max goes through the Long adapter
     * below.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "bits")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "code")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "companyId")

    /**
     * Used for the four facility code fields, which keep any JSON value untyped. With Moshi's
     * standard object adapter, a number comes back as a Double and an object as a Map.
     */
    private val objectAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
        "facilityCode")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "hasFacilityCode")

    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "numberMax")

    private val pinAdapter: JsonAdapter<Pin?> = moshi.adapter(Pin::class.java,
        emptySet(), "pin")

    /**
     * 36 is the exact length of GeneratedJsonAdapter(CardFormatJson): 21 + 14 + 1 characters.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("CardFormatJson").append(')') }

    override fun fromJson(reader: JsonReader): CardFormatJson {
        var bits: Int? = null
        var code: String? = null
        var companyId: String? = null
        var description: String? = null
        var facilityCode: Any? = null
        var facilityCodeFormat: Any? = null
        var facilityCodeMax: Any? = null
        var facilityCodeMin: Any? = null
        var hasFacilityCode: Boolean? = null
        var id: String? = null
        var isDefault: Boolean? = null
        var name: String? = null
        var numberFormat: String? = null
        var numberMax: Long? = null
        var numberMin: Int? = null
        var pin: Pin? = null
        var provider: String? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the key is not in options. The name and its whole value are skipped, so
            // unknown keys are ignored rather than causing a failure.
            when(reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                0 -> bits = intAdapter.fromJson(reader)
                // An explicit null for a required key fails here at once, while a missing key is
                // only caught after endObject.
                1 -> code =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull("code",
                            "code", reader)
                2 -> companyId = nullableStringAdapter.fromJson(reader)
                3 -> description = nullableStringAdapter.fromJson(reader)
                4 -> facilityCode = objectAdapter.fromJson(reader)
                5 -> facilityCodeFormat = objectAdapter.fromJson(reader)
                6 -> facilityCodeMax = objectAdapter.fromJson(reader)
                7 -> facilityCodeMin = objectAdapter.fromJson(reader)
                8 -> hasFacilityCode = booleanAdapter.fromJson(reader)
                9 -> id =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id",
                            reader)
                10 -> isDefault = booleanAdapter.fromJson(reader)
                11 -> name =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull("name",
                            "name", reader)
                12 -> numberFormat = nullableStringAdapter.fromJson(reader)
                13 -> numberMax = longAdapter.fromJson(reader)
                14 -> numberMin = intAdapter.fromJson(reader)
                15 -> pin = pinAdapter.fromJson(reader)
                16 -> provider =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull("provider",
                            "provider", reader)
                17 -> type =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull("type",
                            "type", reader)
            }
        }
        // endObject consumes the closing brace before construction, leaving the reader positioned
        // after this object.
        reader.endObject()
        // Example: input with code, id, name and provider but no type throws missingProperty for
        // type. Absent nullable keys such as pin simply stay null.
        return CardFormatJson(
            bits = bits,
            code = code ?: throw missingProperty("code", "code", reader),
            companyId = companyId,
            description = description,
            facilityCode = facilityCode,
            facilityCodeFormat = facilityCodeFormat,
            facilityCodeMax = facilityCodeMax,
            facilityCodeMin = facilityCodeMin,
            hasFacilityCode = hasFacilityCode,
            id = id ?: throw missingProperty("id", "id", reader),
            isDefault = isDefault,
            name = name ?: throw missingProperty("name", "name", reader),
            numberFormat = numberFormat,
            numberMax = numberMax,
            numberMin = numberMin,
            pin = pin,
            provider = provider ?: throw missingProperty("provider", "provider", reader),
            type = type ?: throw missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CardFormatJson?) {
        // This adapter does not accept a null CardFormatJson, so callers that may pass null must
        // use nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, nullable ones included. Whether a null value appears in the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("bits")
        intAdapter.toJson(writer, value.bits)
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("company_id")
        nullableStringAdapter.toJson(writer, value.companyId)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("facility_code")
        objectAdapter.toJson(writer, value.facilityCode)
        writer.name("facility_code_format")
        objectAdapter.toJson(writer, value.facilityCodeFormat)
        writer.name("facility_code_max")
        objectAdapter.toJson(writer, value.facilityCodeMax)
        writer.name("facility_code_min")
        objectAdapter.toJson(writer, value.facilityCodeMin)
        writer.name("has_facility_code")
        booleanAdapter.toJson(writer, value.hasFacilityCode)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("is_default")
        booleanAdapter.toJson(writer, value.isDefault)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("number_format")
        nullableStringAdapter.toJson(writer, value.numberFormat)
        writer.name("number_max")
        longAdapter.toJson(writer, value.numberMax)
        writer.name("number_min")
        intAdapter.toJson(writer, value.numberMin)
        writer.name("pin")
        // pin is written through Pin's own adapter obtained from Moshi, so its shape follows that
        // adapter.
        pinAdapter.toJson(writer, value.pin)
        writer.name("provider")
        stringAdapter.toJson(writer, value.provider)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
