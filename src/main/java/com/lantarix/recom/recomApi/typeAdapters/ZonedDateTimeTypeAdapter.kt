package com.lantarix.recom.recomApi.typeAdapters

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * ISO-8601 with offset (e.g. 2024-05-01T12:30:00+02:00) both ways; null is JSON null.
 */
class ZonedDateTimeTypeAdapter : TypeAdapter<ZonedDateTime>() {
    override fun write(out: JsonWriter, value: ZonedDateTime?) {
        if (value == null) {
            out.nullValue()
        } else {
            out.value(value.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))
        }
    }

    override fun read(input: JsonReader): ZonedDateTime? {
        if (input.peek() == JsonToken.NULL) {
            input.nextNull()
            return null
        }
        return ZonedDateTime.parse(input.nextString(), DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    }
}
