/*
 * Reads and writes the Code table. Observable queries return LiveData that Room re-emits whenever
 * the queried tables change. Filtered variants join CodeFts on name and apply an FTS MATCH.
 * Category variants restrict rows to a passed list of ids. Inserts replace rows whose key
 * collides, and updateCode changes only the favourite flag.
 */
package com.github.zentavan.netcodeflix.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.github.zentavan.netcodeflix.database.model.Code

@Dao
abstract class CodeDao {

    /**
     * Gets all netflix codes from database as liveData
     */
    @Query("SELECT * FROM Code")
    abstract fun getAllCodesAsLiveData(): LiveData<List<Code>>

    @Query("SELECT * FROM Code WHERE isFavorite = 1")
    abstract fun getAllFavouriteCodesAsLiveData(): LiveData<List<Code>>

    /**
     * An empty id list produces an empty result rather than an error.
     */
    @Query("SELECT * FROM Code WHERE id IN (:categoryCode)")
    abstract fun getCategoryCodesAsLiveData(categoryCode: List<Int>): LiveData<List<Code>>

    /**
     * Same query as the LiveData variant, but it runs once and returns the rows directly to the
     * caller.
     */
    @Query("SELECT * FROM Code WHERE id IN (:categoryCode)")
    abstract fun getCategoryCodes(categoryCode: List<Int>): List<Code>

    @Query("SELECT COUNT(*) from Code")
    abstract suspend fun getCodesAmount(): Int

    /**
     * The join maps each full-text hit back to its Code row through the unique name column;
     * filterText is FTS query syntax, so a prefix search is written like "dram*".
     */
    @Query("SELECT * FROM Code JOIN CodeFts ON (Code.name = CodeFts.name) WHERE CodeFts MATCH :filterText")
    abstract fun getFilteredCodesAsLiveData(filterText: String): LiveData<List<Code>>

    @Query("SELECT * FROM Code JOIN CodeFts ON (Code.name = CodeFts.name) WHERE isFavorite = 1 AND CodeFts MATCH :filterText")
    abstract fun getFilteredFavouriteCodesAsLiveData(filterText: String): LiveData<List<Code>>

    @Query("SELECT * FROM Code JOIN CodeFts ON (Code.name = CodeFts.name) WHERE id IN (:categoryCode) AND CodeFts MATCH :filterText")
    abstract fun getFilteredCategoryCodesAsLiveData(
        categoryCode: List<Int>,
        filterText: String
    ): LiveData<List<Code>>

    /**
     * Insert codes into database
     *
     * @param codes list of netflix codes
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertCodes(codes: List<Code>)

    /**
     * Only isFavorite is written; an id with no row updates nothing and raises no error.
     */
    @Query("UPDATE Code SET isFavorite =:isFavourite WHERE id =:id")
    abstract suspend fun updateCode(id: Int, isFavourite: Boolean)
}
