/*
 * Declares the Room database over the Code, Settings and CodeFts tables at schema version 4, with
 * one DAO for codes and one for settings; Room generates the implementation behind these abstract
 * members.
 */
package com.github.zentavan.netcodeflix.database

import androidx.room.RoomDatabase
import com.github.zentavan.netcodeflix.database.dao.CodeDao
import com.github.zentavan.netcodeflix.database.dao.SettingsDao
import com.github.zentavan.netcodeflix.database.model.Code
import com.github.zentavan.netcodeflix.database.model.CodeFts
import com.github.zentavan.netcodeflix.database.model.Settings

/**
 * Raising the version needs a Migration that reaches the new number, as migrationFrom1to2 and
 * migrationFrom2to4 together cover 1 through 4.
 */
@androidx.room.Database(
    entities = [
        Code::class,
        Settings::class,
        CodeFts::class],
    version = 4
)
abstract class Database : RoomDatabase() {

    abstract val codeDao: CodeDao
    abstract val settingsDao: SettingsDao
}
