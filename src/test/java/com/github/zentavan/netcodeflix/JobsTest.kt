/*
 * Drives the app through RunningApp, one test for each job: each test starts MainActivity under
 * Robolectric, often answers the WebView's page with genreListJson through downloaded(), then
 * checks views, toasts, started intents, the clipboard and the stored Settings row. Any check that
 * depends on work done off the main thread goes through waitFor or app.list, which idle the main
 * looper until the condition holds or 15 seconds pass. resetApp must run after each test, because
 * the night mode, Koin's context and the started activities outlive a single test.
 */
package com.github.zentavan.netcodeflix

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.zentavan.netcodeflix.database.Database
import com.github.zentavan.netcodeflix.database.dao.SettingsDao
import com.github.zentavan.netcodeflix.database.model.Code
import com.github.zentavan.netcodeflix.features.categories.CategoriesFragment
import com.github.zentavan.netcodeflix.features.categories.adapter.CategoryAdapter
import com.github.zentavan.netcodeflix.features.categories.adapter.CategoryAdapterData.CategoryHeader
import com.github.zentavan.netcodeflix.features.categories.adapter.CategoryAdapterData.CategorySubCode
import com.github.zentavan.netcodeflix.features.codes.CodesFragment
import com.github.zentavan.netcodeflix.features.favourites.FavouritesFragment
import com.github.zentavan.netcodeflix.features.main.MainViewModel
import com.github.zentavan.netcodeflix.features.settings.SettingsFragment
import com.github.zentavan.netcodeflix.features.shared.adapters.CodeAdapter
import com.github.zentavan.netcodeflix.features.shared.fragment.BaseCodeFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.reddit.indicatorfastscroll.FastScrollItemIndicator
import com.reddit.indicatorfastscroll.FastScrollerView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** One test for each job in JOBS.md, through the app as it starts under its host. */
@RunWith(RobolectricTestRunner::class)
class JobsTest {

    /**
     * Runs after every test, including failed ones, so the next test starts with Koin stopped, the
     * default night mode and no activity left running.
     */
    @After
    fun tearDown() = resetApp()

    /**
     * A row exists only once the RecyclerView has bound a view holder for that position, which
     * happens on the main looper after the adapter's list arrives. A position that never gets laid
     * out fails after 15 seconds.
     */
    private fun RecyclerView.row(position: Int): View {
        waitFor("row $position") { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Compares drawables by the resource id that Robolectric records when a drawable is made from
     * a resource, so a heart set from R.drawable.ic_action_favorite gives that id.
     */
    private fun drawableOf(view: ImageView) = shadowOf(view.drawable).createdFromResId

    /**
     * All four menu titles must appear in this order, and each must have a visible view in the
     * bar. The dark theme is waited for rather than asserted at once, because the stored setting
     * is applied after setup returns.
     */
    @Test
    fun job1_startsKoinAndTheFourScreensInTheDarkTheme() {
        val app = RunningApp()
        assertNotNull(koin<Database>())
        assertNotNull(koin<MainViewModel>())
        val bar = app.activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        val titles = listOf("Codes", "Categories", "Favourites", "Settings")
        assertEquals(titles, (0 until bar.menu.size()).map { bar.menu.getItem(it).title.toString() })
        for (title in titles) {
            val views = ArrayList<View>().also { bar.findViewsWithText(it, title, View.FIND_VIEWS_WITH_TEXT) }
            assertTrue("$title is shown", views.any { it.isShown })
        }
        assertTrue(app.fragment() is CodesFragment)
        waitFor("the dark theme") {
            AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES
        }
    }

    /**
     * A first start loads a URL ending in /genre-list into the WebView. Answering it with the page
     * in genreListJson must store 39 codes, record that count in Settings and leave
     * isCurrentlyUpdating false.
     */
    @Test
    fun job2_firstStartDownloadsTheCodesAndCreatesTheSettings() {
        val app = RunningApp()
        waitFor("the downloading message") { app.shows(R.string.data_is_downloading) }
        assertTrue(shadowOf(app.webView).lastLoadedUrl.endsWith("/genre-list"))
        app.downloaded()
        waitFor("the synced message") { app.shows(R.string.data_synced) }
        val settings = storedSettings()!!
        assertEquals(39, settings.codeAmount)
        assertFalse(settings.isCurrentlyUpdating)
        assertEquals(39, app.list(39).adapter!!.itemCount)
    }

    /**
     * Before any download, the empty view shows and the fast scroller is hidden. After the
     * download, row 0 must be TV Shows, shown with its id as "Code: 83", and the empty view must
     * be gone.
     */
    @Test
    fun job3_codesScreenListsNameAndCodeOrShowsTheEmptyView() {
        val app = RunningApp()
        val binding = (app.fragment() as CodesFragment).fragmentCodesBinding
        waitFor("the empty view") { binding.emptyView.visibility == View.VISIBLE }
        assertEquals(View.GONE, binding.fastscroller.visibility)
        val row = app.downloaded().list(39).row(0)
        assertEquals("TV Shows", row.text(R.id.itemName))
        assertEquals("Code: 83", row.text(R.id.itemCode))
        assertEquals(View.GONE, binding.emptyView.visibility)
    }

    /**
     * The query "act com" must narrow the 39 rows to the single row Action Comedies, which matches
     * both word prefixes. searchProgress must be visible right after setQuery and hidden once the
     * filtered list arrives. A blank query brings back all 39 rows rather than matching nothing.
     */
    @Test
    fun job4_searchFiltersByWordPrefixesAndBlankShowsAll() {
        val app = RunningApp().downloaded()
        val list = app.list(39)
        val binding = (app.fragment() as CodesFragment).fragmentCodesBinding
        binding.searchView.setQuery("act com", false)
        assertEquals(View.VISIBLE, binding.searchProgress.visibility)
        app.list(1)
        assertEquals("Action Comedies", (list.adapter as CodeAdapter).currentList[0].name)
        assertEquals(View.GONE, binding.searchProgress.visibility)
        binding.searchView.setQuery("  ", false)
        app.list(39)
    }

    @Test
    fun job5_heartFlipsTheFavouriteAndTheFavouritesScreenListsAndFiltersThem() {
        val app = RunningApp().downloaded()
        val list = app.list(39)
        // The row is looked up again on each call, because the heart's view can be rebound when
        // the list updates after a tap.
        val heart = { position: Int -> list.row(position).findViewById<ImageView>(R.id.iconFavorite) }
        assertEquals(R.drawable.ic_action_favorite, drawableOf(heart(0)))
        heart(0).performClick()
        waitFor("the filled heart") { drawableOf(heart(0)) == R.drawable.ic_action_favorite_filled }
        heart(1).performClick()
        // Reads the adapter's current list rather than the second heart, so the check passes as
        // soon as the database change reaches the adapter.
        waitFor("two favourites") { (list.adapter as CodeAdapter).currentList.count { it.isFavorite } == 2 }
        // The two hearts tapped belong to rows 0 and 1, so the Favourites screen must list exactly
        // those two codes in that order. Its search "chil" must then leave only the second one.
        assertTrue(app.open(R.id.favouritesFragment) is FavouritesFragment)
        assertEquals(listOf("TV Shows", "Children & Family Movies"),
            (app.list(2).adapter as CodeAdapter).currentList.map { it.name })
        (app.fragment() as BaseCodeFragment).fragmentCodesBinding.searchView.setQuery("chil", false)
        assertEquals("Children & Family Movies", (app.list(1).adapter as CodeAdapter).currentList[0].name)
    }

    /**
     * A tap only shows the copy hint. A long press copies a link ending in /browse/genre/83 for
     * row 0 and toasts link_copied. The open icon first starts an intent with a component set,
     * carrying that link. When that intent cannot start, the app toasts app_not_installed and
     * starts a plain ACTION_VIEW intent of the same link, with no component.
     */
    @Test
    fun job6_rowTapHintsLongPressCopiesAndOpenFallsBackToTheLink() {
        val app = RunningApp().downloaded()
        val row = app.list(39).row(0)
        row.performClick()
        assertEquals(app.activity.getString(R.string.copy_hint), ShadowToast.getTextOfLatestToast())
        row.performLongClick()
        val clipboard = app.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val link = clipboard.primaryClip!!.getItemAt(0).text.toString()
        assertTrue(link, link.endsWith("/browse/genre/83"))
        assertEquals(app.activity.getString(R.string.link_copied), ShadowToast.getTextOfLatestToast())

        row.findViewById<View>(R.id.iconOpen).performClick()
        val inApp = shadowOf(app.activity).nextStartedActivity
        assertNotNull(inApp.component)
        assertEquals(link, inApp.dataString)

        // Where the streaming app is missing, only a plain view of the link resolves.
        val application = RuntimeEnvironment.getApplication()
        // With checkActivities on, Robolectric throws ActivityNotFoundException for any intent
        // that no activity resolves. From here on the intent with a component fails, and only the
        // ACTION_VIEW intent registered below can start.
        shadowOf(application).checkActivities(true)
        shadowOf(application.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW).setData(inApp.data),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } }
        )
        row.findViewById<View>(R.id.iconOpen).performClick()
        assertEquals(app.activity.getString(R.string.app_not_installed), ShadowToast.getTextOfLatestToast())
        val plain = shadowOf(app.activity).nextStartedActivity
        assertNull(plain.component)
        assertEquals(Intent.ACTION_VIEW, plain.action)
        assertEquals(link, plain.dataString)
    }

    /**
     * The Categories screen hides its search view and shows 37 rows for this page. The first six
     * ids follow the app's category order, with a header at position 0, sub-codes after it and the
     * next header at position 5. Headers have no left padding and sub-codes have some. The fast
     * scroller shows one letter for each run of equal indicators, "ACDFHRT".
     */
    @Test
    fun job7_categoriesShowHeadersWithTheirSubCodesInRepoOrder() {
        // Opened before the first download arrives, so the codes come while the screen shows.
        val app = RunningApp()
        val fragment = app.open(R.id.categoriesFragment) as CategoriesFragment
        app.downloaded()
        assertEquals(View.GONE, fragment.fragmentCodesBinding.searchView.visibility)
        val list = app.list(37)
        val data = (list.adapter as CategoryAdapter).currentList
        assertEquals(listOf(1365, 77232, 43040, 7442, 10118, 7424), data.take(6).map { it.code.id })
        assertTrue(data[0] is CategoryHeader && data[1] is CategorySubCode && data[5] is CategoryHeader)
        assertEquals(0, list.row(0).paddingLeft)
        assertTrue(list.row(1).paddingLeft > 0)
        val fastScroller = fragment.fragmentCodesBinding.fastscroller
        waitFor("the headers' letters") {
            (0 until fastScroller.childCount).joinToString("") { (fastScroller.getChildAt(it) as TextView).text } == "ACDFHRT"
        }
    }

    /**
     * Clicks the middle letter of the fast scroller and records the item position that the stub's
     * click listener hands to every callback. That position must hold the first name that starts
     * with the letter, since the name before it must not start with it. The LinearLayoutManager
     * must then report that same position as its first visible item. The first letter is T because
     * the list starts with TV Shows.
     */
    @Test
    fun job8_choosingAFirstLetterScrollsTheListToItsFirstRow() {
        val app = RunningApp().downloaded()
        val list = app.list(39)
        val fastScroller = (app.fragment() as CodesFragment).fragmentCodesBinding.fastscroller
        waitFor("the letters") { fastScroller.visibility == View.VISIBLE && fastScroller.childCount > 0 }
        val letters = (0 until fastScroller.childCount).map { (fastScroller.getChildAt(it) as TextView).text.toString() }
        assertEquals("T", letters.first())
        var chosen = -1
        fastScroller.itemIndicatorSelectedCallbacks += object : FastScrollerView.ItemIndicatorSelectedCallback {
            override fun onItemIndicatorSelected(indicator: FastScrollItemIndicator, indicatorCenterY: Int, itemPosition: Int) {
                chosen = itemPosition
            }
        }
        val letter = fastScroller.getChildAt(fastScroller.childCount / 2) as TextView
        letter.performClick()
        val names = (list.adapter as CodeAdapter).currentList.map { it.name }
        assertTrue(names[chosen].startsWith(letter.text) && !names[chosen - 1].startsWith(letter.text))
        val layoutManager = list.layoutManager as LinearLayoutManager
        // The scroll is only laid out on the main looper, so its result is waited for rather than
        // read right away.
        waitFor("the scroll") { layoutManager.findFirstVisibleItemPosition() == chosen }
    }

    /**
     * After a download, the Settings screen shows today's date in dd.MM.yyyy with 39 codes, plus
     * the version text. A tap on reloadDataView starts a new download, which shows as the WebView
     * getting a new WebViewClient, and the view spins with an animation while it runs. Answering
     * with a two-code page must change the text to 2 codes and clear isCurrentlyUpdating.
     */
    @Test
    fun job9_settingsShowTheUpdateAndReloadWhileTheIconSpins() {
        val app = RunningApp().downloaded()
        assertTrue(app.open(R.id.settingsFragment) is SettingsFragment)
        val today = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(Date())
        waitFor("the last update") { app.shows("Last update: $today, 39 codes") }
        assertTrue(app.shows("Version 1.3.0"))
        val client = shadowOf(app.webView).webViewClient
        app.activity.findViewById<View>(R.id.reloadDataView).performClick()
        // Compared by identity, because each download sets a new WebViewClient object.
        waitFor("a new download") { shadowOf(app.webView).webViewClient !== client }
        waitFor("the spinning icon") { app.activity.findViewById<View>(R.id.reloadDataView).animation != null }
        app.answerPage("""[{"id":1365,"name":"Action & Adventure"},{"id":83,"name":"TV Shows"}]""")
        waitFor("the new count") { app.shows("Last update: $today, 2 codes") }
        assertFalse(storedSettings()!!.isCurrentlyUpdating)
    }

    /**
     * Tapping the theme switch must set AppCompat's night mode to MODE_NIGHT_NO and store
     * isDarkMode as false. The Settings screen is opened again before the feedback tap. The
     * feedback entry starts an ACTION_CHOOSER whose wrapped intent has a mailto URI.
     */
    @Test
    fun job9_themeSwitchStoresAndAppliesLightAndFeedbackOpensAChooser() {
        val app = RunningApp().downloaded()
        app.open(R.id.settingsFragment)
        waitFor("the switch") { app.activity.findViewById<View>(R.id.switchThemeView).isShown }
        app.activity.findViewById<Switch>(R.id.switchThemeView).performClick()
        waitFor("the light theme") {
            AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO
        }
        assertFalse(storedSettings()!!.isDarkMode)
        app.open(R.id.settingsFragment)
        app.activity.findViewById<View>(R.id.appInfoFeedback).performClick()
        val chooser = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("mailto", mail.data!!.scheme)
    }

    /**
     * With the search field expanded, the first back press only collapses it and the activity
     * stays. The second press finishes the activity. A second RunningApp opened on Settings
     * finishes on a single back press, instead of going back to the Codes screen.
     */
    @Test
    fun job10_backClosesTheSearchFieldThenFinishes() {
        val app = RunningApp()
        val searchView = (app.fragment() as CodesFragment).fragmentCodesBinding.searchView
        searchView.isIconified = false
        app.activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(searchView.isIconified)
        assertFalse(app.activity.isFinishing)
        app.activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(app.activity.isFinishing)
        val settings = RunningApp()
        settings.open(R.id.settingsFragment)
        settings.activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(settings.activity.isFinishing)
    }

    /**
     * The first run downloads and is destroyed. Its stored Settings are then changed to
     * firstInitialization false and light mode, as a later start would find them. The next start
     * must apply MODE_NIGHT_NO and load no URL into the WebView.
     */
    @Test
    fun job11_laterStartsApplyTheStoredThemeAndDownloadNothing() {
        RunningApp().downloaded().controller.pause().stop().destroy()
        val settings = storedSettings()!!.apply { firstInitialization = false; isDarkMode = false }
        runBlocking { koin<SettingsDao>().updateSettings(settings) }
        val app = RunningApp()
        waitFor("the light theme") {
            AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO
        }
        // There is no event to wait for when nothing should happen, so settle() gives any download
        // that did start enough time to reach the WebView before the check.
        settle()
        assertNull(shadowOf(app.webView).lastLoadedUrl)
    }

    /**
     * The schema-1 file is written before the app opens it, so Room must migrate it. Both rows
     * keep their isFavorite value, with 1 read as true, and the list shows TV Shows before Action
     * & Adventure. The Settings row keeps codeAmount 2, and the search "adv" must find 1365, so
     * the migrated rows must be searchable.
     */
    @Test
    fun job12_aSchema1DatabaseIsMigratedAndSearchable() {
        olderDatabase(
            1,
            "INSERT INTO Code VALUES (1365, 'Action & Adventure', 1), (83, 'TV Shows', 0)",
            "INSERT INTO Settings VALUES (0, 2, 86400, 0, 1)"
        )
        val app = RunningApp()
        assertEquals(listOf(Code(83, "TV Shows"), Code(1365, "Action & Adventure", true)),
            (app.list(2).adapter as CodeAdapter).currentList)
        assertEquals(2, storedSettings()!!.codeAmount)
        (app.fragment() as CodesFragment).fragmentCodesBinding.searchView.setQuery("adv", false)
        assertEquals(1365, (app.list(1).adapter as CodeAdapter).currentList[0].id)
    }
}
