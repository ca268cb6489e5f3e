/*
 * Supplies the category codes for the categories screen. The LiveData re-runs its DAO query
 * whenever the filter text changes. transformData then orders each result the way the repo lists
 * its codes and marks each code as a header or a sub-code row.
 */
package com.github.zentavan.netcodeflix.features.categories

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.github.zentavan.netcodeflix.database.dao.CodeDao
import com.github.zentavan.netcodeflix.database.model.Code
import com.github.zentavan.netcodeflix.database.repo.CategoryRepo
import com.github.zentavan.netcodeflix.features.categories.adapter.CategoryAdapterData
import com.github.zentavan.netcodeflix.features.shared.viewmodel.DataViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CategoriesViewModel(
    private val dao: CodeDao,
) : DataViewModel(dao) {

    private val categoryMainCodes = CategoryRepo.getMainCodes()
    private val categoryAllCodes = CategoryRepo.getAllCategoryCodes()

    /**
     * A null or blank filter loads every category code; any other value switches the source to the
     * filtered query.
     */
    val categoriesAsLiveData: LiveData<List<Code>> = Transformations.switchMap(filterText) { filter ->
        if (filter.isNullOrBlank()) dao.getCategoryCodesAsLiveData(categoryAllCodes)
        else dao.getFilteredCategoryCodesAsLiveData(categoryAllCodes, filter)
    }

    /**
     * Runs on the IO dispatcher, so sorting and mapping do not block the caller's thread.
     */
    suspend fun transformData(codes: List<Code>): List<CategoryAdapterData> = withContext(Dispatchers.IO) {
        // Keep the order in which the repo lists the category codes
        val orderById = categoryAllCodes.withIndex().associate { it.value to it.index}
        codes.sortedBy { orderById[it.id] }.map {
            // Codes the repo marks as main codes become headers, and every other code becomes a
            // sub-code row.
            if (categoryMainCodes.contains(it.id)) CategoryAdapterData.CategoryHeader(it)
            else CategoryAdapterData.CategorySubCode(it)
        }
    }
}
