/*
 * Tracks the main screen's data-loading state: it reads stored settings to decide whether a fresh
 * download is needed, saves a downloaded JSON code list to the database, and reports each outcome
 * to the screen as MainStateData through LiveData. Reload requests arrive on a subject shared by
 * all instances and reach the screen only after observeState has subscribed to it. Database work
 * runs on the IO dispatcher, while changeState switches to the main thread so that several states
 * reach observers in order.
 */
package com.github.zentavan.netcodeflix.features.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.github.zentavan.netcodeflix.database.dao.CodeDao
import com.github.zentavan.netcodeflix.database.dao.SettingsDao
import com.github.zentavan.netcodeflix.database.model.Code
import com.github.zentavan.netcodeflix.database.model.Settings
import com.github.zentavan.netcodeflix.features.shared.getUnixTimeStamp
import com.squareup.moshi.JsonAdapter

import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel(
    private val codeDao: CodeDao,
    private val settingsDao: SettingsDao,
    private val adapter: JsonAdapter<List<Code>>,
) : ViewModel() {

    companion object {
        /**
         * The subject sits in the companion, so every MainViewModel instance shares it. A
         * PublishSubject drops any reloadData call made while no instance is subscribed.
         */
        private val loadDataSubject = PublishSubject.create<Boolean>()
        fun reloadData() {
            loadDataSubject.onNext(true)
        }

    }

    private var loadDisposable: Disposable? = null

    private val state = MutableLiveData<MainStateData>()
    fun observeState(): MutableLiveData<MainStateData> {
        // Disposing the earlier subscription stops repeated calls from relaying each reload
        // request twice.
        loadDisposable?.dispose()
        loadDisposable = loadDataSubject.subscribeOn(Schedulers.io())
            .subscribe({
                // postValue lets the request be relayed from whatever thread called reloadData.
                state.postValue(MainStateData.GetData)
            },
                {

                })
        return state
    }

    fun checkData() {

        viewModelScope.launch(Dispatchers.IO) {
            val settings = settingsDao.getSettings()
            // The test firstInitialization != false also passes when the flag is null. So a
            // missing settings row, or a flag that is still true, applies the dark theme and
            // requests data.
            if (settings == null || settings.firstInitialization != false) {
                changeState(arrayOf(MainStateData.Theme(true), MainStateData.GetData))
            } else {
                changeState(arrayOf(MainStateData.Theme(settings.isDarkMode)))
            }
        }
    }

    /**
     * Each state is set with value on the main thread rather than posted. Posting could merge
     * consecutive states, but this way observers see Theme and then GetData.
     */
    private suspend fun changeState(states: Array<MainStateData>) = withContext(Dispatchers.Main) {
        states.forEach {
            state.value = it
        }
    }

    fun insertData(jsonData: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            // the payload may arrive as the literal text "null"
            if (jsonData != null && jsonData != "null") {
                val list = convertFromJson(jsonData)
                codeDao.insertCodes(list)
                val settings = settingsDao.getSettings()
                // The first successful save creates settings with firstInitialization true. Only
                // the next save sets it to false, so checkData keeps requesting data until then.
                if (settings == null) {
                    val newSettings = Settings(
                        firstInitialization = true,
                        codeAmount = list.size,
                        lastUpdateTimestamp = getUnixTimeStamp(),
                        isCurrentlyUpdating = false,
                        isDarkMode = true
                    )
                    settingsDao.insertSettings(newSettings)
                } else {
                    settings.codeAmount = list.size
                    settings.firstInitialization = false
                    settings.isCurrentlyUpdating = false
                    settings.lastUpdateTimestamp = getUnixTimeStamp()
                    settingsDao.updateSettings(settings)

                }
                changeState(arrayOf(MainStateData.DataUpToDate))
            } else {
                state.postValue(MainStateData.Error)
                val settings = settingsDao.getSettings()
                if (settings != null) {
                    // Clears the updating flag that startDataReload set, since no data was saved.
                    settings.isCurrentlyUpdating = false
                    settingsDao.updateSettings(settings)
                }
            }
        }
    }

    fun startDataReload() {
        viewModelScope.launch(Dispatchers.IO) {
            val settings = settingsDao.getSettings()
            if (settings != null) {
                settings.isCurrentlyUpdating = true
                settingsDao.updateSettings(settings)
            }
        }
    }

    private fun convertFromJson(jsonData: String): List<Code> {
        // A null parse result becomes an empty list, so codeAmount is then stored as 0.
        return adapter.fromJson(jsonData) ?: listOf()
    }


    override fun onCleared() {
        super.onCleared()
        loadDisposable?.dispose()
    }
}
