/*
 * Supplies the favourite codes to display, querying the DAO again whenever the inherited
 * filterText changes. switchMap drops the previous query's LiveData and follows the new one, so
 * observers only get results for the latest filter.
 */
package com.github.zentavan.netcodeflix.features.favourites

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.github.zentavan.netcodeflix.database.dao.CodeDao
import com.github.zentavan.netcodeflix.database.model.Code
import com.github.zentavan.netcodeflix.features.shared.viewmodel.DataViewModel

class FavouriteViewModel(private val dao: CodeDao) : DataViewModel(dao) {
    val favouritesAsLiveData: LiveData<List<Code>> = Transformations.switchMap(
        filterText
    ) {
        when {
            // Null, empty or whitespace-only text, such as "  ", returns every favourite instead
            // of a filtered list.
            it.isNullOrBlank() -> {
                dao.getAllFavouriteCodesAsLiveData()
            }
            else -> {
                dao.getFilteredFavouriteCodesAsLiveData(
                    it
                )
            }
        }
    }
}
