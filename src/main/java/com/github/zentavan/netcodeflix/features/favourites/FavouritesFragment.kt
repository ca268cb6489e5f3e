/*
 * Lists the favourite codes, sending submitted search text to the view model's filter and
 * favourite-icon taps to updateFavourite. When the view is created, it attaches a CodeAdapter and
 * observes the filtered favourites. Each emission hides the progress indicator, sets the empty
 * view and the fast-scroll indicator from whether the list has items, and submits the list. Search
 * progress ends when the adapter reports inserted or removed rows.
 */
package com.github.zentavan.netcodeflix.features.favourites

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.github.zentavan.netcodeflix.database.model.Code
import com.github.zentavan.netcodeflix.features.shared.adapters.CodeAdapter
import com.github.zentavan.netcodeflix.features.shared.fragment.BaseCodeFragment
import com.github.zentavan.netcodeflix.features.shared.observeNullSafety
import org.koin.android.viewmodel.ext.android.getViewModel

class FavouritesFragment : BaseCodeFragment() {
    /**
     * Resolved on first use rather than when the fragment is constructed.
     */
    private val viewModel: FavouriteViewModel by lazy { getViewModel(FavouriteViewModel::class) }
    override fun onFilterSubmit(filterText: String?) {
        super.onFilterSubmit(filterText)
        viewModel.setFilterText(filterText)
    }
    override fun onCodeFavouriteIconClick(code: Code) {
        viewModel.updateFavourite(code)
    }
    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = CodeAdapter(this)
        fragmentCodesBinding.codesRv.adapter = adapter
        // Only removals and insertions end the search spinner. A filter result that only changes
        // item contents, or leaves the list the same, calls neither override.
        adapter.registerAdapterDataObserver(
            object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeRemoved(
                    positionStart: Int, itemCount: Int
                ) {
                    hideSearchProgress()
                }
                override fun onItemRangeInserted(
                    positionStart: Int, itemCount: Int
                ) {
                    hideSearchProgress()
                }
            })
        initFastScroll(adapter)
        viewModel.favouritesAsLiveData.observeNullSafety(viewLifecycleOwner, {
            hideProgress()
            showEmptyView(it.isNotEmpty())
            showFastScrollIndicator(it.isNotEmpty())
            adapter.submitList(it)
        })
        // The observer is registered before the request. The progress shown next stays until the
        // first emission calls hideProgress.
        viewModel.requestAllCodes()
        showProgress()
        hideFastScrollIndicator()
    }
}
