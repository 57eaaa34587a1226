/*
 * Gives each sheet list its rows: subclasses supply label and onPick, and this class inflates one
 * format_item row per item, sets its text and wires the tap. Submitted lists are diffed with
 * SameItem.
 */
package adapters

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import databinding.FormatItemBinding
import androidx.databinding.DataBindingUtil
import com.taltavio.live.ten.sports.R

/**
 * The player sheets' lists: a format_item row per format, showing its label; a tap hands the
 * format and its position to onPick.
 */
abstract class FormatListAdapter<T : Any>(private val activity: Activity) :
    ListAdapter<T, FormatListAdapter.Row>(SameItem()) {

    class Row(val binding: FormatItemBinding) : RecyclerView.ViewHolder(binding.root)

    private class SameItem<T : Any> : DiffUtil.ItemCallback<T>() {
        /**
         * Items count as the same only when they are the same object; equal contents then leave
         * the row as it is.
         */
        override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem === newItem
        override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
    }

    abstract fun label(item: T): String?

    abstract fun onPick(item: T, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row =
        Row(DataBindingUtil.inflate(activity.layoutInflater, R.layout.format_item, parent, false))

    override fun onBindViewHolder(holder: Row, position: Int) {
        val item = getItem(position)
        holder.binding.formatName.text = label(item)
        // bindingAdapterPosition is read at tap time, so a row that has moved since binding
        // reports its current position, while item stays the one that was bound.
        holder.binding.root.setOnClickListener { onPick(item, holder.bindingAdapterPosition) }
    }
}
