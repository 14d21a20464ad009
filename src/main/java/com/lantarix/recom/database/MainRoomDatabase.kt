/*
 * Declares the Room schema for the Opinion and SurveyAnswer tables and exposes a DAO for each;
 * ZonedDateTime fields are stored through Converters.
 */
package com.lantarix.recom.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

/**
 * Central database for this app
 */
@Database(
    entities = [Opinion::class, SurveyAnswer::class],
    version = 6,
    exportSchema = false
)
@TypeConverters(Converters::class)
abstract class MainRoomDatabase : RoomDatabase() {

    // Dao definitions

    abstract fun opinionDao(): OpinionDao

    abstract fun surveyAnswerDao(): SurveyAnswerDao
}
