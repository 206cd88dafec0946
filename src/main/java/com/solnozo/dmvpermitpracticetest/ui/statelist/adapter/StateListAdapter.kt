/*
 * Shows the list of state names and lets the user pick one. New data goes in through
 * setStateListData, which diffs it with StateDiffUtil and then dispatches row updates.
 * onCreateViewHolder inflates a row, and MyViewHolder finds its name TextView. onBindViewHolder
 * passes the StateModel at that index, together with the listener, to bind.
 */
package com.solnozo.dmvpermitpracticetest.ui.statelist.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.solnozo.dmvpermitpracticetest.R
import com.solnozo.dmvpermitpracticetest.data.model.StateModel
import com.solnozo.dmvpermitpracticetest.databinding.StatelistRowBinding
import com.solnozo.dmvpermitpracticetest.util.statelist.StateDiffUtil

/**
 * Rows are bound from the states list, and a click hands the clicked row's StateModel to
 * clickListener.
 */
class StateListAdapter (
    private val clickListener: (StateModel) -> Unit
): RecyclerView.Adapter<StateListAdapter.MyViewHolder>() {

    /**
     * Reassigned on every onCreateViewHolder call, so it only ever holds the most recently
     * inflated row.
     */
    private lateinit var binding: StatelistRowBinding
    var states = ArrayList<StateModel>()
    /**
     * The diff is computed while states still holds the old list. states is then swapped before
     * dispatching, because the dispatched updates read the new size and items back through this
     * adapter.
     */
    fun setStateListData(data: ArrayList<StateModel>) {
        val diffUtil = StateDiffUtil(states, data)
        val diffUtilResult = DiffUtil.calculateDiff(diffUtil)
        states = data
        diffUtilResult.dispatchUpdatesTo(this)
    }

    class MyViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        private val stateNameTV: TextView = view.findViewById(R.id.stateNameTextView)
        fun bind(state: StateModel,clickListener: (StateModel) -> Unit) {
            stateNameTV.text = state.stateName
            // The listener is set again on every bind, so a recycled view reports the state it now
            // shows.
            view.setOnClickListener{
                clickListener(state)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MyViewHolder {
        binding = StatelistRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding.root)
    }

    override fun getItemCount(): Int {
        return states.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(states[position], clickListener)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position is its own view type, so a recycled holder is only reused at the same
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

}
