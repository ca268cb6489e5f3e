/*
 * Checks the rules the jobs depend on: search text turned into prefix queries, the order of
 * category rows, opening a schema-2 database, how the update day is shown, and how reload behaves
 * while an update runs or when the page fails. The view-model tests build CodeViewModel and
 * CategoriesViewModel directly, with dependencies taken from Koin. The app-level tests go through
 * RunningApp and, like JobsTest, rely on resetApp after each test.
 */
package com.github.zentavan.netcodeflix

import android.view.View
import com.github.zentavan.netcodeflix.database.model.Code
import com.github.zentavan.netcodeflix.database.model.Settings
import com.github.zentavan.netcodeflix.features.categories.CategoriesViewModel
import com.github.zentavan.netcodeflix.features.categories.adapter.CategoryAdapterData.CategoryHeader
import com.github.zentavan.netcodeflix.features.categories.adapter.CategoryAdapterData.CategorySubCode
import com.github.zentavan.netcodeflix.features.codes.CodeViewModel
import com.github.zentavan.netcodeflix.features.codes.CodesFragment
import com.github.zentavan.netcodeflix.features.shared.adapters.CodeAdapter
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rules and branches that the jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {

    @After
    fun tearDown() = resetApp()

    /**
     * Each input must end as the stored query. Every word gets a trailing *, extra spaces go, a
     * word already ending in * is kept, a blank text passes through unchanged, and null becomes
     * the empty string. For example, " a  b " gives "a* b*".
     */
    @Test
    fun filterTextBecomesWordPrefixesAndBlankPassesThrough() {
        val viewModel = CodeViewModel(koin())
        mapOf("foo bar" to "foo* bar*", " a  b " to "a* b*", "foo*" to "foo*", "   " to "   ", null to "").forEach { (input, query) ->
            viewModel.setFilterText(input)
            waitFor("'$query'") { viewModel.filterText.value == query }
        }
    }

    /**
     * transformData ignores the input order. 1365 and 83 become headers, and each sub-code is
     * placed after its header in the app's category order.
     */
    @Test
    fun categoryCodesFollowTheRepoOrderWithMainCodesAsHeaders() {
        val codes = listOf(Code(77232, "Asian Action"), Code(83, "TV"), Code(29809, "Classic Dramas"), Code(1365, "Action"))
        val data = runBlocking { CategoriesViewModel(koin()).transformData(codes) }
        // 29809 is listed under classic and drama: it takes its last place, under drama
        assertEquals(listOf(1365, 77232, 29809, 83), data.map { it.code.id })
        assertEquals(listOf(true, false, false, true), data.map { it is CategoryHeader })
        assertTrue(data[1] is CategorySubCode)
    }

    /**
     * The schema-2 file already holds CodeFts, so its row must stay searchable after opening. The
     * old Settings table has no firstInitialization column, so the row read back holds null, and
     * the app then downloads as on a first start.
     */
    @Test
    fun aSchema2DatabaseKeepsItsRowsAndCountsAsAFirstStart() {
        olderDatabase(
            2,
            "CREATE VIRTUAL TABLE `CodeFts` USING FTS4(`name` TEXT, content=`Code`)",
            "INSERT INTO Code VALUES (6548, 'Comedies', 0)",
            "INSERT INTO CodeFts (`rowid`, `name`) SELECT `id`, `name` FROM Code",
            "INSERT INTO Settings VALUES (0, 1, 86400, 0, 1)"
        )
        val app = RunningApp()
        (app.fragment() as CodesFragment).fragmentCodesBinding.searchView.setQuery("com", false)
        assertEquals("Comedies", (app.list(1).adapter as CodeAdapter).currentList[0].name)
        assertNull(storedSettings()!!.firstInitialization)
        waitFor("the download of a first start") { shadowOf(app.webView).lastLoadedUrl != null }
    }

    /**
     * lastUpdateTimestamp counts seconds, so 86400 is one day after the epoch, shown as 02.01.1970
     * in UTC. The default time zone is JVM-wide, so it is restored in finally to keep it from
     * reaching later tests.
     */
    @Test
    fun lastUpdateIsShownAsADayFromSeconds() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            assertEquals("02.01.1970", Settings(true, 0, 86400, false).lastUpdateAsDate)
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    /**
     * While isCurrentlyUpdating is true, a second tap must not start another download. After
     * settle(), the WebViewClient must still be the one set by the first reload, checked by
     * identity.
     */
    @Test
    fun reloadIsSkippedWhileAnUpdateRuns() {
        val app = RunningApp().downloaded()
        app.open(R.id.settingsFragment)
        val reload = { app.activity.findViewById<View>(R.id.reloadDataView).performClick() }
        val first = shadowOf(app.webView).webViewClient
        reload()
        waitFor("the update to run") { storedSettings()!!.isCurrentlyUpdating }
        val second = shadowOf(app.webView).webViewClient
        reload()
        settle()
        assertSame(second, shadowOf(app.webView).webViewClient)
        assertTrue(first !== second)
    }

    /**
     * Both a failed load (onReceivedError) and a page that evaluates to "null" must show
     * error_downloading and clear isCurrentlyUpdating. The 39 codes stored before are kept, so
     * codeAmount does not change.
     */
    @Test
    fun aFailedOrNullPageShowsTheErrorAndClearsTheUpdatingFlag() {
        val app = RunningApp().downloaded()
        app.open(R.id.settingsFragment)
        for (page in listOf(null, "null")) {
            app.activity.findViewById<View>(R.id.reloadDataView).performClick()
            waitFor("the update to run") { storedSettings()!!.isCurrentlyUpdating }
            app.answerPage(page)
            waitFor("the error message") { app.shows(R.string.error_downloading) }
            waitFor("the cleared flag") { !storedSettings()!!.isCurrentlyUpdating }
        }
        assertFalse(storedSettings()!!.isCurrentlyUpdating)
        assertEquals(39, storedSettings()!!.codeAmount)
    }
}
