/*
 * Declares the Koin modules that build the app's object graph: one Room database opened from a
 * bundled asset and upgraded through the migrations array, DAOs taken from that database, view
 * models whose constructor arguments Koin resolves by type, and a Moshi instance with a
 * list-of-Code adapter. Repo modules resolve the database single, so both modules must be loaded
 * together.
 */
package com.github.zentavan.netcodeflix.di

import androidx.room.Room
import com.github.zentavan.netcodeflix.database.Database
import com.github.zentavan.netcodeflix.database.migrations.migrations
import com.github.zentavan.netcodeflix.database.model.Code
import com.github.zentavan.netcodeflix.features.categories.CategoriesViewModel
import com.github.zentavan.netcodeflix.features.codes.CodeViewModel
import com.github.zentavan.netcodeflix.features.favourites.FavouriteViewModel
import com.github.zentavan.netcodeflix.features.main.MainViewModel
import com.github.zentavan.netcodeflix.features.settings.SettingsViewModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.koin.android.ext.koin.androidApplication
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.dsl.module

val databaseModules = module {
    // Room copies the packaged asset only when no database file exists yet; the migrations then
    // handle later version changes.
    single {
        Room.databaseBuilder(
            androidApplication(),
            Database::class.java, "netcodeflix_db"
        )
            .createFromAsset("netcodeflix_database")
            .addMigrations(*migrations)
            .build()
    }
}

val repoModules = module {
    // Both DAOs come from the same database single, so they share one Room instance.
    single { get<Database>().codeDao }
    single { get<Database>().settingsDao }
}

val viewModelModules = module {
    viewModel { CodeViewModel(get()) }
    viewModel { FavouriteViewModel(get()) }
    viewModel { MainViewModel(get(), get(), get()) }
    viewModel { SettingsViewModel(get()) }
    viewModel { CategoriesViewModel(get()) }
}

val moshiModules = module {
    single {
        Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
    }
    // The explicit generic binding lets callers inject JsonAdapter<List<Code>>, since
    // newParameterizedType yields an untyped Type.
    single<JsonAdapter<List<Code>>> {
        get<Moshi>().adapter(Types.newParameterizedType(List::class.java, Code::class.java))
    }
}
