/*
 * Shows seek increments in seconds as rows whose text comes from TimeFormatter.formatSeconds,
 * diffed as plain Int values. A tap reports the row's adapter position to onItemClick, not the
 * increment, so the caller maps the position back to its own list.
 */
package seek

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.recycler.BindingViewHolder
import app.recycler.DiffListAdapter
import time.TimeFormatter
import ui.binding.ItemSeekBinding
import app.view.setOnClick

/**
 * Adapter listing the selectable seek increments.
 */
class SeekIncrementAdapter(
    private val formatter: TimeFormatter,
    private val onItemClick: (duration: Int) -> Unit
) : DiffListAdapter<Int, SeekIncrementAdapter.SeekIncrementViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeekIncrementViewHolder {
        val binding = ItemSeekBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return SeekIncrementViewHolder(binding)
    }

    inner class SeekIncrementViewHolder(private val binding: ItemSeekBinding) :
        BindingViewHolder<Int>(binding) {
        /**
         * formatSeconds shows whole minutes from 60 up to 3599 and seconds below 60: 30 reads as
         * 30 seconds, 90 as 1 minute with the leftover 30 dropped.
         */
        override fun bind(item: Int) {
            val time = formatter.formatSeconds(item)
            binding.text.text = time

            binding.root.setOnClick {
                onItemClick(bindingAdapterPosition)
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Int>() {
            override fun areItemsTheSame(oldItem: Int, newItem: Int) = oldItem == newItem
            override fun areContentsTheSame(oldItem: Int, newItem: Int) = oldItem == newItem
        }
    }
}
