// Stand-in for com.reddit:indicator-fast-scroll, which no registry here serves: the members this
// app calls, written from its callers.
package com.reddit.indicatorfastscroll

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * Shows the indicator last chosen on its FastScrollerView, level with it.
 */
class FastScrollerThumbView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextView(context, attrs) {

    fun setupWithFastScroller(fastScrollerView: FastScrollerView) {
        fastScrollerView.itemIndicatorSelectedCallbacks +=
            object : FastScrollerView.ItemIndicatorSelectedCallback {
                override fun onItemIndicatorSelected(
                    indicator: FastScrollItemIndicator,
                    indicatorCenterY: Int,
                    itemPosition: Int
                ) {
                    text = (indicator as FastScrollItemIndicator.Text).text
                    translationY = indicatorCenterY - height / 2f
                }
            }
    }
}
