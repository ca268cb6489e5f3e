/*
 * Shows the category codes as a list of header rows and sub-code rows, with a letter fast-scroller
 * beside it. When the view is created it sets up the adapter and the fast-scroller, starts
 * observing the view model's category LiveData and then asks for the codes. Each emitted list is
 * turned into adapter rows in a coroutine, and the progress state is cleared when that list is
 * submitted. Filter submissions and favourite clicks go straight to the view model, and the list
 * refreshes through the same observer.
 */
package com.github.zentavan.netcodeflix.features.categories

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.github.zentavan.netcodeflix.database.model.Code
import com.github.zentavan.netcodeflix.features.categories.adapter.CategoryAdapter
import com.github.zentavan.netcodeflix.features.categories.adapter.CategoryAdapterData
import com.github.zentavan.netcodeflix.features.shared.observeNullSafety
import com.github.zentavan.netcodeflix.features.shared.fragment.BaseCodeFragment
import com.reddit.indicatorfastscroll.FastScrollItemIndicator
import kotlinx.coroutines.launch
import org.koin.android.viewmodel.ext.android.viewModel

class CategoriesFragment : BaseCodeFragment() {

    override fun onFilterSubmit(filterText: String?) {
        viewModel.setFilterText(filterText)
    }

    override fun onCodeFavouriteIconClick(code: Code) {
        viewModel.updateFavourite(code)
    }

    private val viewModel: CategoriesViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        hideSearch()
        // The shared list layout has padding that this screen removes.
        fragmentCodesBinding.codesRv.setPadding(0, 0, 0, 0)

        val categoryAdapter = CategoryAdapter(this)
        fragmentCodesBinding.codesRv.adapter = categoryAdapter
        categoryAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // When the adapter loses rows, for example after a filter narrows the list, the list
            // jumps back to the top so it is not left scrolled past the shorter content.
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                fragmentCodesBinding.codesRv.scrollToPosition(0)
            }
        })

        // Reads the adapter's current list, so the letters follow the rows the screen shows.
        initFastScrollCategories(categoryAdapter)

        // Each emission starts a coroutine in the view's lifecycle scope, so the suspending
        // transform runs off the main thread and is cancelled with the view.
        viewModel.categoriesAsLiveData.observeNullSafety(viewLifecycleOwner, { codes ->
            viewLifecycleOwner.lifecycleScope.launch {
                val data = viewModel.transformData(codes)
                hideProgress()
                showEmptyView(data.isNotEmpty())
                showFastScrollIndicator(data.isNotEmpty())
                categoryAdapter.submitList(data)
            }
        })
        viewModel.requestAllCodes()

        // Progress stays visible and the indicator stays hidden until the observer handles the
        // first result.
        showProgress()
        hideFastScrollIndicator()
    }

    private fun initFastScrollCategories(adapter: CategoryAdapter) {
        fragmentCodesBinding.fastscroller.setupWithRecyclerView(
            fragmentCodesBinding.codesRv,
            { position ->
                val item = adapter.currentList[position]
                // Only header rows get a letter; returning null gives sub-code rows no indicator
                // entry.
                if (item is CategoryAdapterData.CategoryHeader) {
                    FastScrollItemIndicator.Text(
                        item.code.name.first().uppercaseChar().toString()
                    )
                } else null
            })
        initFastScrollThumb()
    }
}
