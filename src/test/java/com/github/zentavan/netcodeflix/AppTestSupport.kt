package com.github.zentavan.netcodeflix

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.github.zentavan.netcodeflix.database.dao.SettingsDao
import com.github.zentavan.netcodeflix.database.model.Settings
import com.github.zentavan.netcodeflix.features.main.MainActivity
import com.github.zentavan.netcodeflix.features.shared.fragment.BaseCodeFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** What the genre-list page's `window.genreList` gives: the stand-in in stubs/. */
val genreListJson: String = File("stubs/genre-list.json").readText()

/** Runs the main looper until [condition] holds; Room and Rx answer on threads of their own. */
fun waitFor(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (condition()) return
        if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
        Thread.sleep(20)
    }
}

/** Lets the app's threads and the main looper run for a while. */
fun settle() {
    repeat(15) {
        Thread.sleep(40)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
}

/** A database left by an older version: schema 1's tables, then [sql], at [version]. */
fun olderDatabase(version: Int, vararg sql: String) {
    val file = RuntimeEnvironment.getApplication().getDatabasePath("netcodeflix_db")
    file.parentFile!!.mkdirs()
    SQLiteDatabase.openOrCreateDatabase(file, null).apply {
        execSQL("CREATE TABLE `Code` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `isFavorite` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        execSQL("CREATE UNIQUE INDEX `index_Code_name` ON `Code` (`name`)")
        execSQL("CREATE TABLE `Settings` (`isDarkMode` INTEGER NOT NULL, `codeAmount` INTEGER NOT NULL, `lastUpdateTimestamp` INTEGER NOT NULL, `isCurrentlyUpdating` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        sql.forEach { execSQL(it) }
        setVersion(version)
        close()
    }
}

inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

fun storedSettings(): Settings? = runBlocking { koin<SettingsDao>().getSettings() }

/** The app as its host starts it: NetCodeFlixApp from the manifest, then MainActivity resumed. */
class RunningApp {
    val controller: ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { running += it }
    val activity: MainActivity get() = controller.get()
    val webView: WebView get() = activity.findViewById(R.id.webView)

    /** Plays the WebView's part once the app has loaded the page; [json] null fails the load. */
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

    /** Starts on the bundled empty database and stores the stand-in page's codes. */
    fun downloaded(): RunningApp {
        answerPage(genreListJson)
        waitFor("the Settings row") { storedSettings() != null }
        return this
    }

    fun fragment(): Fragment {
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
            as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    fun open(menuId: Int): Fragment {
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = menuId
        return fragment()
    }

    /** The list of the screen shown, once it holds [count] rows. */
    fun list(count: Int): RecyclerView {
        waitFor("$count rows") { listOrNull()?.adapter?.itemCount == count }
        return listOrNull()!!
    }

    private fun listOrNull() = (fragment() as? BaseCodeFragment)?.fragmentCodesBinding?.codesRv

    fun shows(@StringRes text: Int): Boolean = shows(activity.getString(text))

    fun shows(text: String): Boolean = ArrayList<View>().also {
        activity.window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT)
    }.any { it.isShown }
}

private val running = ArrayList<ActivityController<MainActivity>>()

/** Ends what a test started: AppCompat's night mode and its list of activities are static. */
fun resetApp() {
    running.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
    running.clear()
    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
    stopKoin()
}
