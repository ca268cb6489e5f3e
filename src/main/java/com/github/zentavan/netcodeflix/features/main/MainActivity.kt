/*
 * Hosts the bottom navigation and runs the data sync. It asks MainViewModel to check data on every
 * resume and reacts to each MainStateData it emits. A Theme state applies dark or light mode only
 * on a fresh start. GetData shows an indefinite snackbar and loads a genre page in the layout's
 * WebView. That page's genre JSON, or null when the main frame fails, is passed to insertData.
 * Error and DataUpToDate show short snackbars.
 */
package com.github.zentavan.netcodeflix.features.main

import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import com.github.zentavan.netcodeflix.R
import com.github.zentavan.netcodeflix.databinding.ActivityMainBinding
import com.github.zentavan.netcodeflix.features.shared.disableDarkMode
import com.github.zentavan.netcodeflix.features.shared.enableDarkMode
import com.github.zentavan.netcodeflix.features.shared.observeNullSafety
import com.github.zentavan.netcodeflix.features.shared.showSnackbar
import com.google.android.material.snackbar.Snackbar
import io.reactivex.disposables.Disposable
import org.koin.android.viewmodel.ext.android.getViewModel

class MainActivity : AppCompatActivity() {
    private lateinit var activityMainBinding: ActivityMainBinding
    private var disposable: Disposable? = null
    private lateinit var navController: NavController
    internal val mainViewModel: MainViewModel by lazy { getViewModel(MainViewModel::class) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityMainBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(activityMainBinding.root)
        // The lambda captures this onCreate's bundle, so the theme check in onStateChanged knows
        // whether the activity was restored.
        mainViewModel.observeState().observeNullSafety(this, {
            onStateChanged(it, savedInstanceState)
        })
        // R.id.fragmentContainer must be a navigation host in the inflated layout, or
        // findNavController throws.
        navController = findNavController(R.id.fragmentContainer)
        activityMainBinding.bottomNavigation.setupWithNavController(
            navController
        )
    }
    override fun onResume() {
        super.onResume()
        // The sync check runs on every resume, not only when the activity is first created.
        mainViewModel.checkData()
    }
    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }
    private fun onStateChanged(
        state: MainStateData,
        savedInstanceState: Bundle?
    ) {
        when (state) {
            is MainStateData.Theme -> {
                // A restored activity has a non-null bundle, so the theme is not applied again on
                // each recreation, such as after a rotation.
                if (savedInstanceState != null) {
                    return
                }
                if (state.isDarkMode) {
                    enableDarkMode()
                } else {
                    disableDarkMode()
                }
            }
            MainStateData.GetData -> {
                // LENGTH_INDEFINITE keeps the message up until it is dismissed or a later snackbar
                // replaces it, such as the Error or DataUpToDate message.
                showSyncMessage(R.string.data_is_downloading, Snackbar.LENGTH_INDEFINITE)
                loadDataOverWebView()
            }
            MainStateData.Error -> {
                showSyncMessage(R.string.error_downloading, Snackbar.LENGTH_SHORT)
            }
            MainStateData.DataUpToDate -> {
                showSyncMessage(R.string.data_synced, Snackbar.LENGTH_SHORT)
            }
        }
    }
    private fun loadDataOverWebView() {
        // The view model is told a reload has started before the page begins loading.
        mainViewModel.startDataReload()
        val webView = activityMainBinding.webView
        // JavaScript must be enabled, or evaluateJavascript cannot read the page's variable.
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // The page exposes the genre list as window.genreList; its JSON is handed to the view model
                view?.evaluateJavascript("(function(){return window.genreList})()"
                ) {
                    // The callback receives the value serialized as JSON, and the string "null" if
                    // the variable is undefined. onPageFinished can fire more than once for one
                    // load, so insertData may be called repeatedly.
                    mainViewModel.insertData(it)
                }
            }
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // Null tells the view model that the download failed; only the page itself counts,
                // not a failed image or script on it.
                if (request?.isForMainFrame != false) mainViewModel.insertData(null)
            }
        }
        webView.loadUrl("https://www.finder.com/netflix/genre-list")
    }
    private fun showSyncMessage(@StringRes textRes: Int, length: Int) {
        showSnackbar(
            activityMainBinding.root,
            R.id.bottom_navigation,
            textRes,
            length
        )
    }
}
