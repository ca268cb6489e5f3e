/*
 * Supplies code items to a RecyclerView as a ListAdapter, which compares each newly submitted list
 * with the previous one using the callback below to decide which rows to redraw. Every holder is
 * inflated from the item_code layout and shares the one listener given to the adapter. Rows are
 * always bound in the default format.
 */
package com.github.zentavan.netcodeflix.features.shared.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.github.zentavan.netcodeflix.R
import com.github.zentavan.netcodeflix.database.model.Code
import com.github.zentavan.netcodeflix.features.shared.listener.CodeItemListener

/**
 * [RecyclerView.Adapter] implementation of code items.
 *
 * @param listener is maintained within the ViewHolder and bound per each code item.
 */
class CodeAdapter(private val listener: CodeItemListener) :
    ListAdapter<Code, CodeViewHolder>(object : DiffUtil.ItemCallback<Code>() {
        override fun areItemsTheSame(oldItem: Code, newItem: Code): Boolean =
            oldItem.id == newItem.id

        /**
         * Only the name and favorite flag are compared, so an item with the same id that differs
         * in other fields alone is not rebound.
         */
        override fun areContentsTheSame(oldItem: Code, newItem: Code): Boolean {
            return oldItem.name == newItem.name && oldItem.isFavorite == newItem.isFavorite
        }
    }) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CodeViewHolder {
        return CodeViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_code, parent, false),
            listener
        )
    }

    override fun onBindViewHolder(holder: CodeViewHolder, position: Int) {
        getItem(position)?.let { holder.bindDefault(it) }
    }
}
