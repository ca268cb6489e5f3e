/*
 * Plain holder pairing a main category code with its sub-code list.
 */
package com.github.zentavan.netcodeflix.database.model

data class Category(
    val mainCode: Int,
    val subCodes: List<Int>
)
