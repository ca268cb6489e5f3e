/*
 * FTS4 index over Code.name whose text is read from the Code table rather than stored separately.
 */
package com.github.zentavan.netcodeflix.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4

@Entity(tableName = "CodeFts")
@Fts4(contentEntity = Code::class)
data class CodeFts(
    @ColumnInfo(name = "name")
    val name: String
)
