// Stand-in for the names this app imports from io.insert-koin:koin-android-viewmodel, whose 2.2.2
// build is on the old support library: each hands on to koin-androidx-viewmodel 2.2.2.
package org.koin.android.viewmodel.dsl

import androidx.lifecycle.ViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.androidx.viewmodel.dsl.viewModel as androidxViewModel

inline fun <reified T : ViewModel> Module.viewModel(
    noinline definition: Definition<T>
): BeanDefinition<T> = androidxViewModel(definition = definition)
