/*
 * Accesses the single Settings row. getSettings returns null before anything is inserted,
 * insertSettings replaces a row with the same id, and getSettingsLiveData emits the row again on
 * each change.
 */
package com.github.zentavan.netcodeflix.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.github.zentavan.netcodeflix.database.model.Settings

@Dao
abstract class SettingsDao {

    @Query("SELECT * FROM Settings")
    abstract suspend fun getSettings(): Settings?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertSettings(settings: Settings)

    /**
     * Matches by primary key, so nothing changes if the row was never inserted.
     */
    @Update
    abstract suspend fun updateSettings(settings: Settings)

    @Query("SELECT * FROM Settings")
    abstract fun getSettingsLiveData(): LiveData<Settings>
}
