// Stand-in for the names this app imports from io.insert-koin:koin-android-viewmodel, whose 2.2.2
// build is on the old support library: each hands on to koin-androidx-viewmodel 2.2.2.
package org.koin.android.viewmodel.ext.android

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.ext.android.getViewModel as androidxGetViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel as androidxViewModel

inline fun <reified T : ViewModel> Fragment.viewModel(): Lazy<T> = androidxViewModel()

fun <T : ViewModel> Fragment.getViewModel(clazz: KClass<T>): T = androidxGetViewModel(clazz = clazz)

fun <T : ViewModel> ComponentActivity.getViewModel(clazz: KClass<T>): T =
    androidxGetViewModel(clazz = clazz)
