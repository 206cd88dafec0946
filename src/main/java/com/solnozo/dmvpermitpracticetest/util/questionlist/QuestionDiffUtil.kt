/*
 * Compares two question lists for DiffUtil. A row keeps its identity while its QID matches, and it
 * counts as unchanged only if the question text matches as well. So new text under the same QID is
 * reported as a change, not as a removal and insert.
 */
package com.solnozo.dmvpermitpracticetest.util.questionlist

import androidx.recyclerview.widget.DiffUtil

import com.solnozo.dmvpermitpracticetest.data.model.QuestionModel

class QuestionDiffUtil (
    private val oldList: ArrayList<QuestionModel>,
    private val newList: ArrayList<QuestionModel>,
): DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].QID == newList[newItemPosition].QID
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return(
                oldList[oldItemPosition].QID == newList[newItemPosition].QID &&
                oldList[oldItemPosition].question == newList[newItemPosition].question
                )
    }

}
