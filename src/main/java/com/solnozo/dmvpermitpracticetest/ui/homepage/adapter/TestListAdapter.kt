/*
 * Shows one row per test number and marks each row with the result saved for that state and test.
 * Each row reads its result from the "TestResults" shared preferences when it is bound, so new
 * results show up on the next rebind. setTestListData compares the old and new lists with
 * TestDiffUtil, replaces the list, and sends only the changed positions to RecyclerView. Tapping a
 * row passes its test number to the constructor's clickListener.
 */
package com.solnozo.dmvpermitpracticetest.ui.homepage.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.solnozo.dmvpermitpracticetest.R
import com.solnozo.dmvpermitpracticetest.databinding.TestlistRowBinding
import com.solnozo.dmvpermitpracticetest.util.question.TestResult
import com.solnozo.dmvpermitpracticetest.util.testlist.TestDiffUtil
import com.bumptech.glide.Glide

class TestListAdapter(
    private val stateName: String,
    private val clickListener: (testNo:Int) -> Unit
) :
    RecyclerView.Adapter<TestListAdapter.MyViewHolder>() {

    /**
     * Test numbers in display order, where adapter position is the index. Replace the list through
     * setTestListData so RecyclerView is told what changed.
     */
    var tests: ArrayList<Int> = ArrayList()

    /**
     * Overwritten on every onCreateViewHolder call, so it only points at the last row inflated.
     */
    private lateinit var binding: TestlistRowBinding

    class MyViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        var testNoTv: TextView = view.findViewById(R.id.testNoTextView)
        var testResultTv: TextView = view.findViewById(R.id.testResultTextView)
        var testResultIv: ImageView = view.findViewById(R.id.testResultImageView)

        fun bind(
            stateName: String,
            testNo: Int,
            clickListener: (testNo:Int) -> Unit
        ) {
            val sharedFile = view.context.getSharedPreferences("TestResults", Context.MODE_PRIVATE)
            // The key is the state name followed directly by the test number, so "CA" and test 3
            // give "CA3". A result that was never saved reads as TestResult.NONE.value.
            val result = sharedFile.getInt("$stateName$testNo", TestResult.NONE.value)

            val drawable: Int
            if (result == TestResult.PASSED.value) {
                drawable = R.drawable.check
                testResultTv.setText("You passed, welldone!")
                testResultTv.setTextColor(ContextCompat.getColor(view.context, R.color.green))
            } else if (result == TestResult.FAILED.value) {
                drawable = R.drawable.remove
            }else{
                drawable = R.drawable.circle
                testResultTv.setText("")
            }

            testNoTv.setText("Test $testNo")

            // Glide draws the chosen icon cropped to a circle, and shows the neutral circle while
            // loading, on error, or when there is no model.
            Glide.with(testResultIv)
                .load(drawable)
                .circleCrop()
                .placeholder(R.drawable.circle)
                .error(R.drawable.circle)
                .fallback(R.drawable.circle)
                .into(testResultIv)


            // The listener is set again on every bind, so a reused row reports the test number it
            // shows now.
            view.setOnClickListener {
                clickListener(testNo)
            }
        }
    }

    fun setTestListData(data: ArrayList<Int>) {
        // The diff is worked out against the old list, so it must run before tests is replaced.
        val testListDiffUtil = TestDiffUtil(this.tests, data)
        val testListDiffResult = DiffUtil.calculateDiff(testListDiffUtil)
        // The new list has to be in place before dispatch, because the notifications make
        // RecyclerView read getItemCount and bind rows from tests.
        this.tests = data
        testListDiffResult.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        binding = TestlistRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding.root)
    }

    override fun getItemCount(): Int {
        return this.tests.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            holder.bind(this.stateName, this.tests[position], clickListener)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Every position gets its own view type, so RecyclerView never reuses a holder from one
     * position at another.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
