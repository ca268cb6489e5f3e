/*
 * Lists the schema migrations in order: 1 to 2 creates the CodeFts full-text table and fills it
 * from existing Code rows, and 2 to 4 adds a nullable firstInitialization column to Settings. Each
 * getter builds new objects on every access.
 */
package com.github.zentavan.netcodeflix.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val migrations: Array<Migration>
    get() = arrayOf(
        migrationFrom1to2,
        migrationFrom2to4
    )

private val migrationFrom1to2: Migration
    get() = object : Migration(
        1,
        2
    ) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `CodeFts` USING FTS4(`name` TEXT, content=`Code`)")
            // An external-content FTS table is not filled for rows that already exist, so rowid is
            // copied from Code.id to keep both tables aligned.
            database.execSQL("INSERT INTO CodeFts (`rowid`, `name`)SELECT `id`, `name` FROM Code")
        }
    }

private val migrationFrom2to4: Migration
    get() = object : Migration(
        2,
        4
    ) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE Settings ADD COLUMN firstInitialization INTEGER")
        }
    }
