/*
 * States MainActivity reacts to: a theme carrying its dark-mode flag, and three sync stages.
 */
package com.github.zentavan.netcodeflix.features.main

sealed class MainStateData {
    data class Theme(
        val isDarkMode: Boolean
    ) : MainStateData()
    object GetData : MainStateData()
    object Error : MainStateData()
    object DataUpToDate : MainStateData()
}
