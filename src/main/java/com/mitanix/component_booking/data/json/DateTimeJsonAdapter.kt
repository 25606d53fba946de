package com.mitanix.component_booking.data.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat

/**
 * The booking API's times: ISO-8601 strings with an offset ("2026-12-12T09:00:00+01:00"). A time
 * is read in the offset it was sent with; the screens move it into the site's zone.
 */
object DateTimeJsonAdapter : JsonAdapter<DateTime>() {

    /**
     * The parser accepts the usual ISO forms, including fractional seconds. withOffsetParsed keeps
     * the offset as sent instead of moving the time into the default zone.
     */
    private val parser = ISODateTimeFormat.dateTimeParser().withOffsetParsed()
    /**
     * Milliseconds are dropped, so a time that is read and written again loses them.
     */
    private val printer = ISODateTimeFormat.dateTimeNoMillis()

    override fun fromJson(reader: JsonReader): DateTime? {
        // A JSON null gives null. The adapters that call this decide whether that is allowed.
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
        val text = reader.nextString()
        return try {
            parser.parseDateTime(text)
        } catch (e: IllegalArgumentException) {
            throw JsonDataException("Not an ISO-8601 time: \"$text\" at ${reader.path}", e)
        }
    }

    override fun toJson(writer: JsonWriter, value: DateTime?) {
        if (value == null) writer.nullValue() else writer.value(printer.print(value))
    }
}
