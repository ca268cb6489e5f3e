/*
 * Turns the filter text a user types into a search query published through filterText, and flips a
 * code's favourite flag in the database. Text from setFilterText or requestAllCodes goes into a
 * subject, waits for 400 ms without new input, is reformatted by setFilterQuery and is delivered
 * on the main thread. The subscription lasts until onCleared disposes it.
 */
package com.github.zentavan.netcodeflix.features.shared.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.zentavan.netcodeflix.database.dao.CodeDao
import com.github.zentavan.netcodeflix.database.model.Code
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class DataViewModel (
    private val dao: CodeDao
    ) : ViewModel(){

    val filterText = MutableLiveData<String>()
    private val filterSubject: PublishSubject<String> = PublishSubject.create()
    private var disposable: Disposable?

    init {
        // Debounce passes on only the last value after a 400 ms pause; on an error filterText
        // becomes null and the stream ends.
        disposable = filterSubject
            .debounce(400, TimeUnit.MILLISECONDS)
            .map { setFilterQuery(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result -> filterText.value = result },
                { filterText.value = null }
            )
    }

    fun requestAllCodes() {
        // A blank string passes setFilterQuery unchanged, so observers receive an empty query.
        filterSubject.onNext("")
    }

    fun setFilterText(input: String?){
        filterSubject.onNext(input ?: "")
    }

    // Trims, turns each whitespace run into "* " and ensures a trailing '*' for prefix matching
    private fun setFilterQuery(input: String): String {
        return if (input.isBlank())
            input
        else {
            val alteredInput =
                input.trim().replace(Regex("\\s+"), "* ")
            // Example: " foo  bar " becomes "foo* bar" here, then "foo* bar*".
            if (alteredInput.last() != '*')
                "$alteredInput*"
            else
                alteredInput
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
    }

    fun updateFavourite(code: Code) {

        viewModelScope.launch(Dispatchers.IO){
            // Writes the inverse of the passed Code's isFavorite on the IO dispatcher.
            dao.updateCode(code.id, !code.isFavorite)
        }
    }
}
