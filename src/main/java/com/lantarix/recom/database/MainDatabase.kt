/*
 * Builds a new Room handle for the main-database file on each call; if the schema version changes
 * without a migration, the tables are dropped and rebuilt.
 */
package com.lantarix.recom.database

import android.content.Context
import androidx.room.Room

object MainDatabase {
    fun db(context: Context): MainRoomDatabase {
        return Room.databaseBuilder(
            context,
            MainRoomDatabase::class.java, "main-database"
        )
            .fallbackToDestructiveMigration()
            .build()
    }
}
