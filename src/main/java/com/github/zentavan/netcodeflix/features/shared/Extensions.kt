package com.github.zentavan.netcodeflix.features.shared

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.google.android.material.snackbar.Snackbar

//
//  Text
//

/**
 * Sets the text of the TextView to the given string resource followed by [boldPart] in bold.
 */
fun TextView.appendBoldTextToEnd(@StringRes textRes: Int, boldPart: String) {
    val sourceText = context.getText(textRes)
    val spannableStringBuilder = SpannableStringBuilder("$sourceText$boldPart")
    // The span runs from the end of the resource text to the end of the string, so only boldPart
    // is bold. For example, "Code: " plus "42" gives a span from 6 to 8. With EXCLUSIVE_EXCLUSIVE,
    // text inserted at either edge later does not become bold.
    spannableStringBuilder.setSpan(
        StyleSpan(Typeface.BOLD),
        sourceText.length,
        spannableStringBuilder.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    text = spannableStringBuilder
}

//
//  Context
//

/**
 * Fragment toast shorthand.
 */
fun showToast(fragment: Fragment, @StringRes textRes: Int) {
    Toast.makeText(fragment.context, textRes, Toast.LENGTH_SHORT).show()
}

/**
 * Show a Snackbar in the following manner:
 * root == The view to find a parent from.
 * anchor == The id of a view to anchor to.
 * textRes == The text to show.
 * length == Length of time to display the Snackbar.
 */
fun Context.showSnackbar(
    root: View,
    @IdRes anchor: Int,
    @StringRes textRes: Int,
    length: Int
) {
    val snackbar = Snackbar.make(root, textRes, length)
    // The cast is null when the Snackbar's parent is not a CoordinatorLayout. In that case
    // anchoring is skipped and the Snackbar shows in its default position.
    val behaviour = snackbar.view.layoutParams as? CoordinatorLayout.LayoutParams

    behaviour?.apply {
        this.anchorId = anchor
        anchorGravity = Gravity.TOP
        gravity = Gravity.TOP
    }

    snackbar.show()
}

//
//  Date
//

/**
 * Generates the UTC Unix timestamp (in seconds) for the current time.
 */
fun getUnixTimeStamp(): Long {
    val currentTimeInMillis: Long = System.currentTimeMillis()
    // Integer division truncates, so 12_345_999 ms becomes 12_345 s.
    return (currentTimeInMillis / 1000) // Convert milliseconds precision to seconds precision
}

//
//  View
//

/**
 * Shows the view by setting [View.VISIBLE].
 */
fun View.show() {
    visibility = View.VISIBLE
}

/**
 * Dismiss the view by setting [View.GONE].
 */
fun View.dismiss() {
    visibility = View.GONE
}

//
//  LiveData
//

/**
 * Utilized the LiveData observe function while ensuring object does not contain null value.
 */
fun <T> LiveData<T>.observeNullSafety(owner: LifecycleOwner, onSuccess: (t: T) -> Unit, onError: () -> Unit = {}) {
    // A null value calls onError, which does nothing by default. onSuccess returns Unit, which is
    // non-null, so the elvis branch only runs for null values.
    this.observe(owner, Observer { it?.let(onSuccess) ?: onError() })
}

//
//  Dark Mode
//

/**
 * Enables dark mode across the application.
 */
fun enableDarkMode() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)

/**
 * Disable dark mode across the application.
 */
fun disableDarkMode() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

/**
 * Determines if the dark theme of the application is enabled.
 */
fun isThemeDark(): Boolean {
    // These checks compare against the stored default mode, not the current configuration. Modes
    // such as follow-system make isThemeDark, isThemeLight and isThemeNotSet all false.
    return AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES
}

/**
 * Determines if the light theme of the application is enabled.
 */
fun isThemeLight(): Boolean {
    return AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO
}

/**
 * Determines if no night mode has been set for the application.
 */
fun isThemeNotSet(): Boolean {
    return AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_UNSPECIFIED
}
