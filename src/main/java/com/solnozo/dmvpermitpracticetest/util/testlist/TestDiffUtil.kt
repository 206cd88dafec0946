/*
 * Tells DiffUtil how two lists of test numbers differ, comparing entries by value. With old [1, 2]
 * and new [2, 3, 4], 2 matches, 1 is removed, and 3 and 4 are inserted.
 */
package com.solnozo.dmvpermitpracticetest.util.testlist

import androidx.recyclerview.widget.DiffUtil

class TestDiffUtil (
    private val oldList: ArrayList<Int>,
    private val newList: ArrayList<Int>,
): DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    /**
     * A test is identified by its number alone, which is also its whole content.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    /**
     * This is the same check as areItemsTheSame, so a matched item never counts as changed.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

}
