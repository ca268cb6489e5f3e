/*
 * Displays CategoryAdapterData items, inflating each row from item_code and binding it as a header
 * or a sub-code according to its subtype. When a new list is submitted, ListAdapter compares it
 * with the current one through DIFF: the code id identifies an item, and the favorite flag plus
 * the name decide whether its row is rebound.
 */
package com.github.zentavan.netcodeflix.features.categories.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.github.zentavan.netcodeflix.R
import com.github.zentavan.netcodeflix.features.shared.adapters.CodeViewHolder
import com.github.zentavan.netcodeflix.features.shared.listener.CodeItemListener

class CategoryAdapter(private val listener: CodeItemListener) :
    ListAdapter<CategoryAdapterData, CodeViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CodeViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_code, parent, false)
        return CodeViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: CodeViewHolder, position: Int) {
        val data = getItem(position)

        when (data) {
            is CategoryAdapterData.CategorySubCode -> holder.bindCategorySubCode(data.code)
            is CategoryAdapterData.CategoryHeader -> holder.bindCategoryHeader(data.code)
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<CategoryAdapterData>() {

            override fun areItemsTheSame(
                oldItem: CategoryAdapterData,
                newItem: CategoryAdapterData
            ): Boolean {
                // Only the code id counts for identity, so a header and a sub-code that wrap the
                // same Code are treated as the same item.
                return oldItem.code.id == newItem.code.id
            }

            override fun areContentsTheSame(
                oldItem: CategoryAdapterData,
                newItem: CategoryAdapterData
            ): Boolean {
                // Other Code fields are ignored, so a change limited to them does not rebind the
                // row.
                return oldItem.code.isFavorite == newItem.code.isFavorite &&
                        oldItem.code.name == newItem.code.name
            }
        }
    }
}
