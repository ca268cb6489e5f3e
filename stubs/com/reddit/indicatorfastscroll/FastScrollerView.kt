// Stand-in for com.reddit:indicator-fast-scroll, which no registry here serves: the members this
// app calls, written from its callers.
package com.reddit.indicatorfastscroll

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * A column of indicators beside a RecyclerView, one for each run of items with an equal
 * indicator; tapping one tells [itemIndicatorSelectedCallbacks] the first item of that run.
 */
class FastScrollerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface ItemIndicatorSelectedCallback {
        fun onItemIndicatorSelected(
            indicator: FastScrollItemIndicator,
            indicatorCenterY: Int,
            itemPosition: Int
        )
    }

    val itemIndicatorSelectedCallbacks: MutableList<ItemIndicatorSelectedCallback> = ArrayList()

    private var recyclerView: RecyclerView? = null
    private var getItemIndicator: (Int) -> FastScrollItemIndicator? = { null }

    private val adapterObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = updateIndicators()
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = updateIndicators()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = updateIndicators()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = updateIndicators()
        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) =
            updateIndicators()
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    fun setupWithRecyclerView(
        recyclerView: RecyclerView,
        getItemIndicator: (Int) -> FastScrollItemIndicator?
    ) {
        this.recyclerView = recyclerView
        this.getItemIndicator = getItemIndicator
        recyclerView.adapter?.registerAdapterDataObserver(adapterObserver)
        updateIndicators()
    }

    private fun updateIndicators() {
        val adapter = recyclerView?.adapter ?: return
        removeAllViews()
        var last: FastScrollItemIndicator? = null
        for (position in 0 until adapter.itemCount) {
            val indicator = getItemIndicator(position) ?: continue
            if (indicator == last) continue
            last = indicator
            addView(TextView(context).apply {
                text = (indicator as FastScrollItemIndicator.Text).text
                gravity = Gravity.CENTER
                // Here a click on a letter only tells the callbacks. The library's view, by
                // default, also scrolls the RecyclerView to that item itself, which this stub
                // never does.
                setOnClickListener {
                    itemIndicatorSelectedCallbacks.forEach {
                        it.onItemIndicatorSelected(indicator, top + height / 2, position)
                    }
                }
            })
        }
    }
}
