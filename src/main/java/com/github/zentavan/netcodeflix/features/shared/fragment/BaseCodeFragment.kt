/*
 * Provides a shared base for screens that show a searchable list of codes with a letter
 * fast-scroller, spinners and an empty view. onCreateView inflates and binds the layout, and
 * onViewCreated then sets up the list, the search listener and back handling, so every
 * binding-based helper works only after onCreateView. Subclasses override onFilterSubmit to
 * filter, call initFastScroll with their adapter, and toggle the visibility helpers as data
 * arrives. A tap on an item shows a hint, a long press copies a browse link built from the code's
 * id, and the open icon launches that link.
 */
package com.github.zentavan.netcodeflix.features.shared.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.zentavan.netcodeflix.R
import com.github.zentavan.netcodeflix.database.model.Code
import com.github.zentavan.netcodeflix.databinding.FragmentCodeListBinding
import com.github.zentavan.netcodeflix.features.shared.dismiss
import com.github.zentavan.netcodeflix.features.shared.show
import com.github.zentavan.netcodeflix.features.shared.showToast
import com.github.zentavan.netcodeflix.features.shared.adapters.CodeAdapter
import com.github.zentavan.netcodeflix.features.shared.listener.CodeItemListener
import com.reddit.indicatorfastscroll.FastScrollItemIndicator
import com.reddit.indicatorfastscroll.FastScrollerView
import kotlinx.coroutines.launch

abstract class BaseCodeFragment : Fragment(), CodeItemListener {

    companion object {
        /**
         * Code ids are appended as is, so id 1365 gives a link ending in "/genre/1365".
         */
        private const val BROWSE_URL = "http://www.netflix.com/browse/genre/"
    }

    /**
     * Assigned in onCreateView; touching any helper before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fragmentCodesBinding: FragmentCodeListBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached here because the fragment manager attaches the returned view itself.
        val view: View = inflater.inflate(R.layout.fragment_code_list, container, false)
        fragmentCodesBinding = FragmentCodeListBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must stay a LinearLayoutManager, because the fast-scroll callback casts to it.
        fragmentCodesBinding.codesRv.layoutManager = LinearLayoutManager(context)
        fragmentCodesBinding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                fragmentCodesBinding.searchView.clearFocus()
                // Returning false leaves the submit to SearchView's default handling; clearing
                // focus moves focus off the field.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Fires on every keystroke, including when the text is cleared, and newText may be
                // null.
                onFilterSubmit(newText)
                return true
            }
        })
        val onBackPressedCallback: OnBackPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The first back press collapses an open search, and only a press with the
                    // search already collapsed ends the whole activity.
                    if (!fragmentCodesBinding.searchView.isIconified) {
                        fragmentCodesBinding.searchView.isIconified = true
                    } else {
                        requireActivity().finish()
                    }
                }
            }
        // Tied to this fragment's lifecycle, so the callback is active only while the fragment is
        // started and is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            onBackPressedCallback
        )
    }

    /**
     * The base version only shows the search spinner, so overrides should call super and later
     * hideSearchProgress.
     */
    open fun onFilterSubmit(filterText: String?) {
        showSearchProgress()
    }

    fun hideFastScrollIndicator() = fragmentCodesBinding.fastscroller.dismiss()

    /**
     * Passing false hides the scroller through hideFastScrollIndicator.
     */
    fun showFastScrollIndicator(hasData: Boolean) =
        if (hasData) fragmentCodesBinding.fastscroller.show() else hideFastScrollIndicator()

    fun showProgress() = fragmentCodesBinding.loadingSpinner.show()

    fun hideProgress() = fragmentCodesBinding.loadingSpinner.dismiss()

    private fun showSearchProgress() = fragmentCodesBinding.searchProgress.show()

    fun hideSearchProgress() = fragmentCodesBinding.searchProgress.dismiss()

    fun hideSearch() = fragmentCodesBinding.searchView.dismiss()

    /**
     * Inverse logic: when there is data, the empty view is hidden.
     */
    fun showEmptyView(hasData: Boolean) =
        when {
            hasData -> fragmentCodesBinding.emptyView.dismiss()
            else -> fragmentCodesBinding.emptyView.show()
        }

    fun initFastScroll(adapter: CodeAdapter) {
        lifecycleScope.launch {
            // Each row's indicator is the first letter of its name, uppercased, so "avatar" gives
            // "A". A row with an empty name makes first() throw NoSuchElementException.
            fragmentCodesBinding.fastscroller.setupWithRecyclerView(
                fragmentCodesBinding.codesRv,
                { position ->
                    val text: String = adapter
                        .currentList[position]
                        .name
                        .first()
                        .uppercaseChar()
                        .toString()
                    FastScrollItemIndicator.Text(text)
                }
            )
        }
        initFastScrollThumb()
    }

    fun initFastScrollThumb() {
        fragmentCodesBinding.fastscrollerThumb.setupWithFastScroller(
            fragmentCodesBinding.fastscroller
        )
        // Scrolls so the chosen item sits at the top edge, with an offset of 0.
        val callback = object : FastScrollerView.ItemIndicatorSelectedCallback {
            override fun onItemIndicatorSelected(
                indicator: FastScrollItemIndicator,
                indicatorCenterY: Int,
                itemPosition: Int
            ) {
                (fragmentCodesBinding.codesRv.layoutManager as LinearLayoutManager)
                    .scrollToPositionWithOffset(
                        itemPosition,
                        0
                    )
            }
        }
        // Callbacks are appended, so each extra call adds another scroll handler.
        fragmentCodesBinding.fastscroller.itemIndicatorSelectedCallbacks += callback
    }

    /**
     * A tap only shows a hint; copying the link needs a long press.
     */
    override fun onCodeItemClick(code: Code) = showToast(this, R.string.copy_hint)

    override fun onCodeItemLongClick(code: Code) {
        // ClipboardManager handling
        val clipboard =
            requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        // If the clipboard service is missing, the as? cast yields null and nothing is copied, but
        // the "copied" toast still shows.
        val clip = ClipData.newPlainText(
            getString(R.string.clip_data_label),
            BROWSE_URL + code.id
        )
        clipboard?.setPrimaryClip(clip)
        showToast(this, R.string.link_copied)
    }

    /**
     * Opens the genre in the Netflix app, falling back to a plain view intent
     * when the app is not installed.
     */
    override fun onCodeOpenIconClick(code: Code) {
        try {
            startActivity(
                Intent(Intent.ACTION_VIEW)
                    .apply {
                        // Names one activity directly, so startActivity throws if that package is
                        // not installed, which sends control to the catch.
                        this.setClassName(
                            "com.netflix.mediaclient",
                            "com.netflix.mediaclient.ui.launch.UIWebViewActivity"
                        )
                        this.data = Uri.parse(BROWSE_URL + code.id)
                    }
            )
        } catch (e: Exception) {
            // The fallback intent has no target, so the system picks any handler for the link. An
            // exception thrown here is not caught.
            showToast(this, R.string.app_not_installed)
            @Suppress("SpellCheckingInspection")
            startActivity(
                Intent(Intent.ACTION_VIEW)
                    .apply { data = Uri.parse(BROWSE_URL + code.id) }
            )
        }
    }
}
