/*
 * Receives the user's interactions with one Code item, and each callback is handed the Code that
 * was touched.
 */
package com.github.zentavan.netcodeflix.features.shared.listener

import com.github.zentavan.netcodeflix.database.model.Code

interface CodeItemListener {
    fun onCodeItemClick(code : Code)
    fun onCodeFavouriteIconClick(code : Code)
    fun onCodeOpenIconClick(code : Code)
    fun onCodeItemLongClick(code : Code)
}
