/*
 * Room entity for one code, keyed by id, with a unique name and a favourite flag that defaults to
 * false.
 */
package com.github.zentavan.netcodeflix.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique name index backs the name join with CodeFts, so each full-text hit matches at most
 * one Code.
 */
@Entity(
    indices = [
        Index(value = ["name"], unique = true)
    ]
)
data class Code(
    @PrimaryKey @ColumnInfo(name = "id") val id: Int,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "isFavorite") var isFavorite: Boolean = false
)
