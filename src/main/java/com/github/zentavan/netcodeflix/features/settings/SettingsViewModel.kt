/*
 * Exposes the stored settings row as read-only live data and runs the theme and reload work on the
 * IO dispatcher, off the caller's thread. Both methods read the current row first and do nothing
 * when it is null.
 */
package com.github.zentavan.netcodeflix.features.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.zentavan.netcodeflix.database.dao.SettingsDao
import com.github.zentavan.netcodeflix.database.model.Settings
import com.github.zentavan.netcodeflix.features.main.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingsViewModel(
    private val dao: SettingsDao
) : ViewModel() {

    val settings: LiveData<Settings>
        get() = data

    private val data = dao.getSettingsLiveData()

    fun updateTheme(isLightMode: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            dao.getSettings()?.let {
                it.isDarkMode = !isLightMode
                dao.updateSettings(it)
            }
        }
    }

    fun reloadData() {
        viewModelScope.launch(Dispatchers.IO) {
            dao.getSettings()?.let {
                // The isCurrentlyUpdating check keeps a tap during a running update from starting
                // a second reload.
                if (!it.isCurrentlyUpdating) MainViewModel.reloadData()
            }
        }
    }
}
