package com.github.zentavan.netcodeflix

import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start, left out of the default test run: the app under its host on a fresh database, the
 * WebView's part played with the stand-in page (stubs/genre-list.json), then what the screen shows.
 * mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {

    @After
    fun tearDown() = resetApp()

    @Test
    fun start() {
        val app = RunningApp()
        val menu = app.activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).menu
        println("Bottom navigation: " + (0 until menu.size()).joinToString(" | ") { menu.getItem(it).title })
        waitFor("the downloading message") { app.shows(R.string.data_is_downloading) }
        println("Message: " + app.activity.getString(R.string.data_is_downloading))
        app.answerPage(genreListJson)
        waitFor("the synced message") { app.shows(R.string.data_synced) }
        println("Message: " + app.activity.getString(R.string.data_synced))
        val list = app.list(genreListJson.lines().count { it.startsWith("{") })
        println("Codes:")
        waitFor("the rows") { list.childCount > 0 }
        for (index in 0 until list.childCount) {
            val row = list.getChildAt(index)
            println("  " + row.findViewById<TextView>(R.id.itemName).text + "  (" +
                row.findViewById<TextView>(R.id.itemCode).text + ")")
        }
    }
}
