/*
 * Wraps a Code as either a category header or a sub-code row, so the adapter binds each
 * differently.
 */
package com.github.zentavan.netcodeflix.features.categories.adapter

import com.github.zentavan.netcodeflix.database.model.Code

sealed class CategoryAdapterData(open val code: Code) {
    data class CategorySubCode(override val code: Code) : CategoryAdapterData(code)
    data class CategoryHeader(override val code: Code) : CategoryAdapterData(code)
}
