/*
 * Starts Koin when the application process is created. It registers the repository, database, view
 * model and Moshi modules and passes the application context so those modules can resolve
 * Android-dependent objects.
 */
package com.github.zentavan.netcodeflix

import android.app.Application
import com.github.zentavan.netcodeflix.di.databaseModules
import com.github.zentavan.netcodeflix.di.moshiModules
import com.github.zentavan.netcodeflix.di.repoModules
import com.github.zentavan.netcodeflix.di.viewModelModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class NetCodeFlixApp : Application() {

    override fun onCreate() {
        super.onCreate()

        startKoin {
            modules(listOf(repoModules, databaseModules, viewModelModules, moshiModules))
            androidContext(this@NetCodeFlixApp)
        }
    }
}
