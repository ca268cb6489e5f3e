// Stand-in for com.reddit:indicator-fast-scroll, which no registry here serves: the members this
// app calls, written from its callers.
package com.reddit.indicatorfastscroll

/**
 * What the fast scroller shows for a run of list items.
 */
sealed class FastScrollItemIndicator {
    data class Text(val text: String) : FastScrollItemIndicator()
}
