/*
 * Exposes the code list as LiveData that queries the dao again whenever the filter text inherited
 * from DataViewModel changes.
 */
package com.github.zentavan.netcodeflix.features.codes

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.github.zentavan.netcodeflix.database.dao.CodeDao
import com.github.zentavan.netcodeflix.database.model.Code
import com.github.zentavan.netcodeflix.features.shared.viewmodel.DataViewModel

class CodeViewModel(private val dao: CodeDao) : DataViewModel(dao) {

    // Blank filter shows all codes, otherwise only the matching ones
    val allCodesAsLiveData: LiveData<List<Code>> = Transformations.switchMap(filterText) { text ->
        if (text.isNullOrBlank()) {
            // switchMap drops the previous query's LiveData, so results from an older filter stop
            // arriving.
            dao.getAllCodesAsLiveData()
        } else {
            dao.getFilteredCodesAsLiveData(text)
        }
    }
}
