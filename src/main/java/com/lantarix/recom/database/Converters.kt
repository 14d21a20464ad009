/*
 * Lets Room store ZonedDateTime columns as ISO zoned text and read them back; null maps to null
 * both ways.
 */
package com.lantarix.recom.database

import androidx.room.TypeConverter
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * Type converters to allow Room to reference complex data types.
 */
class Converters {
    @TypeConverter
    fun fromZonedDateTime(date: ZonedDateTime?): String? {
        return date?.format(DateTimeFormatter.ISO_ZONED_DATE_TIME)
    }

    @TypeConverter
    fun toZonedDateTime(dateString: String?): ZonedDateTime? {
        // Parsing expects the same ISO zoned format that fromZonedDateTime writes.
        return dateString?.let { ZonedDateTime.parse(it, DateTimeFormatter.ISO_ZONED_DATE_TIME) }
    }
}
