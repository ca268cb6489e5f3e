package com.github.zentavan.netcodeflix

import android.os.Looper
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.github.zentavan.netcodeflix.features.main.MainActivity
import java.io.File
import org.junit.Assert.fail
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The genre list that the page's `window.genreList` stands for (stubs/genre-list.json). */
val genreListJson: String = File("stubs/genre-list.json").readText()

/** Runs the main looper until [condition] holds; Room and Rx answer on their own threads. */
fun waitFor(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
        Thread.sleep(20)
    }
}

/** The app as its host starts it: NetCodeFlixApp from the manifest, then MainActivity resumed. */
class RunningApp {
    val controller: ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup()
    val activity: MainActivity get() = controller.get()
    val webView: WebView get() = activity.findViewById(R.id.webView)

    /** Plays the WebView's part once the app has loaded the page: [json] is what the page gives. */
    fun answerPage(json: String?) {
        waitFor("the page load") { shadowOf(webView).lastLoadedUrl != null }
        val shadow = shadowOf(webView)
        if (json == null) {
            shadow.webViewClient.onReceivedError(webView, null, null)
        } else {
            shadow.webViewClient.onPageFinished(webView, shadow.lastLoadedUrl)
            shadow.lastEvaluatedJavascriptCallback.onReceiveValue(json)
        }
    }

    fun currentFragment(): Fragment {
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
            as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    fun open(menuId: Int): Fragment {
        activity.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(
            R.id.bottom_navigation
        ).selectedItemId = menuId
        return currentFragment()
    }

    fun close() {
        controller.pause().stop().destroy()
    }
}

fun resetApp() {
    stopKoin()
    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
}
