/*
 * Room entity for the settings row. Its id defaults to 1, so there is one row by default, and it
 * also provides a derived display date.
 */
package com.github.zentavan.netcodeflix.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Entity
data class Settings(
    @ColumnInfo(name = "isDarkMode") var isDarkMode: Boolean,
    var codeAmount: Int,
    var lastUpdateTimestamp: Long,
    var isCurrentlyUpdating: Boolean,
    @PrimaryKey val id: Int = 1,
    var firstInitialization: Boolean? = true
) {
    /**
     * lastUpdateTimestamp holds seconds and is multiplied by 1000 for Date's milliseconds, so 90
     * becomes 90000. The result is formatted as dd.MM.yyyy in the default locale.
     */
    val lastUpdateAsDate: String
        get() {
            val sdf = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
            return sdf.format(Date(lastUpdateTimestamp * 1000L))
        }
}
