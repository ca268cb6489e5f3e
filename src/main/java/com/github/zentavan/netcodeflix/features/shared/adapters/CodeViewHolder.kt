/*
 * Fills one item_code row with a Code's name, bold id and favorite icon, and forwards clicks on
 * the row and its two icons to the shared listener with that code. bindDefault does the base
 * binding. The category header and subcode variants call it first and then restyle the row's
 * background, name text size and padding. The padding values are read once per holder from the
 * large margin dimension.
 */
package com.github.zentavan.netcodeflix.features.shared.adapters

import android.graphics.Color
import android.util.TypedValue
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.github.zentavan.netcodeflix.R
import com.github.zentavan.netcodeflix.database.model.Code
import com.github.zentavan.netcodeflix.databinding.ItemCodeBinding
import com.github.zentavan.netcodeflix.features.shared.appendBoldTextToEnd
import com.github.zentavan.netcodeflix.features.shared.listener.CodeItemListener

/**
 * [RecyclerView.ViewHolder] implementation of code item instances.
 *
 * @param listener interface methods are bound per each code item.
 */
class CodeViewHolder(itemView: View, private val listener: CodeItemListener): RecyclerView.ViewHolder(itemView) {

    private val itemCodeBinding = ItemCodeBinding.bind(itemView)

    private val codeStartPadding = itemView.context.resources.getDimensionPixelSize(R.dimen.margin_padding_size_large)
    private val codeHeaderTopPadding = codeStartPadding
    /**
     * Half of the header's top padding, using integer division: 32px gives 16px, and 33px also
     * gives 16px.
     */
    private val codeSubCodeTopPadding = codeHeaderTopPadding.div(2)

    /**
     * Binds the given [code] in a default adapter format i.e Code|CategoryHeader|SubCode.
     */
    fun bindDefault(code: Code) {
        itemCodeBinding.itemName.text = code.name
        // Replaces the whole text with the code_title string followed by the id in bold.
        itemCodeBinding.itemCode.appendBoldTextToEnd(R.string.code_title, code.id.toString())

        // Favorite icon setup
        if (code.isFavorite) {
            itemCodeBinding.iconFavorite.setImageResource(R.drawable.ic_action_favorite_filled)
        } else {
            itemCodeBinding.iconFavorite.setImageResource(R.drawable.ic_action_favorite)
        }

        // Listeners are set again on every bind so each lambda captures the code now shown, not
        // the one a recycled holder showed before.
        itemCodeBinding.iconFavorite.setOnClickListener { listener.onCodeFavouriteIconClick(code) }
        itemCodeBinding.iconOpen.setOnClickListener { listener.onCodeOpenIconClick(code) }
        itemCodeBinding.root.setOnClickListener { listener.onCodeItemClick(code) }
        itemCodeBinding.root.setOnLongClickListener {
            listener.onCodeItemLongClick(code)
            // Returning true consumes the long press, so the row's plain click listener does not
            // fire as well.
            return@setOnLongClickListener true
        }
    }

    /**
     * Binds the given [code] as a category header displayed above a subcode.
     */
    fun bindCategoryHeader(code: Code) = with(itemView) {
        // Inside with(itemView), the unqualified setBackgroundColor and setPadding calls act on
        // the whole row, not on the itemCode text view.
        bindDefault(code)
        itemCodeBinding.itemCode.setBackgroundResource(R.drawable.item_code_category_background_bottom)
        itemCodeBinding.itemName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        setBackgroundColor(Color.TRANSPARENT)
        setPadding(0, codeHeaderTopPadding, 0, 0)
    }

    /**
     * Binds the given [code] as a subcode positioned below a category header.
     */
    fun bindCategorySubCode(code: Code) = with(itemView) {
        bindDefault(code)
        itemCodeBinding.itemCode.setBackgroundResource(R.drawable.item_code_background_bottom)
        itemCodeBinding.itemName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.category_background))
        // The subcode row is indented by the start padding and gets half the header's top gap,
        // over the category_background color.
        setPadding(codeStartPadding, codeSubCodeTopPadding, 0, 0)
    }

}
