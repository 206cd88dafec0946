/*
 * Compares two state lists for DiffUtil, using stateName as each row's identity. Contents count as
 * unchanged when stateName and correctAnswersToPass both match. So an edit to another field alone,
 * such as numberOfTests, is not dispatched as a change, and the row is not rebound.
 */
package com.solnozo.dmvpermitpracticetest.util.statelist

import androidx.recyclerview.widget.DiffUtil

import com.solnozo.dmvpermitpracticetest.data.model.StateModel

class StateDiffUtil (
    private val oldList: ArrayList<StateModel>,
    private val newList: ArrayList<StateModel>,
): DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].stateName == newList[newItemPosition].stateName
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return(
                oldList[oldItemPosition].stateName == newList[newItemPosition].stateName &&
                oldList[oldItemPosition].correctAnswersToPass == newList[newItemPosition].correctAnswersToPass
                )
    }

}
