/*
 * Lists all codes in a RecyclerView, showing progress until the first list arrives and hiding
 * search progress once the adapter inserts or removes rows. Submitted filter text goes to the view
 * model, which swaps the underlying query, and favourite clicks update the code through it.
 */
package com.github.zentavan.netcodeflix.features.codes

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.github.zentavan.netcodeflix.database.model.Code
import com.github.zentavan.netcodeflix.features.shared.adapters.CodeAdapter
import com.github.zentavan.netcodeflix.features.shared.fragment.BaseCodeFragment
import com.github.zentavan.netcodeflix.features.shared.observeNullSafety
import org.koin.android.viewmodel.ext.android.viewModel

class CodesFragment : BaseCodeFragment() {

    private val viewModel: CodeViewModel by viewModel()

    override fun onFilterSubmit(filterText: String?) {
        super.onFilterSubmit(filterText)
        viewModel.setFilterText(filterText)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = CodeAdapter(this)
        fragmentCodesBinding.codesRv.adapter = adapter
        // Search progress is hidden only on insert or remove, so a filter result that leaves the
        // list unchanged fires neither callback.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                hideSearchProgress()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                hideSearchProgress()
            }
        })

        initFastScroll(adapter)

        viewModel.allCodesAsLiveData.observeNullSafety(viewLifecycleOwner, {
            hideProgress()
            showEmptyView(it.isNotEmpty())
            showFastScrollIndicator(it.isNotEmpty())
            adapter.submitList(it)
        })

        // Progress is shown and the scroll indicator hidden after the observer is registered, and
        // the observer reverses both once data arrives.
        viewModel.requestAllCodes()
        showProgress()
        hideFastScrollIndicator()
    }

    override fun onCodeFavouriteIconClick(code: Code) {
        viewModel.updateFavourite(code)
    }
}
