/*
 * Inflates the question screen layout and, once in the private constructor, looks up the header
 * views, the question list, the thin progress bar and the Prev, Next, Finish and Quit buttons.
 * inflate lets the parent shape the layout params, but it adds the root itself, and only when
 * attachToParent is true.
 */
package com.solnozo.dmvpermitpracticetest.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnozo.dmvpermitpracticetest.R

/**
 * Hand-written view binding for layout/fragment_question.xml, holding the views the code reads.
 */
class FragmentQuestionBinding private constructor(val root: View) {
  val imageViewBackArrow: ImageView = root.findViewById(R.id.imageViewBackArrow)
  val textViewTestNo: TextView = root.findViewById(R.id.textViewTestNo)
  val imageViewHomepageIcon: ImageView = root.findViewById(R.id.imageViewHomepageIcon)
  val textViewWrongsHeader: TextView = root.findViewById(R.id.textViewWrongsHeader)
  val textViewCorrectsHeader: TextView = root.findViewById(R.id.textViewCorrectsHeader)
  val recycleviewQuestionList: RecyclerView = root.findViewById(R.id.recycleviewQuestionList)
  val progressBarThinBottom: ProgressBar = root.findViewById(R.id.progressBarThinBottom)
  val buttonPrev: Button = root.findViewById(R.id.buttonPrev)
  val buttonNext: Button = root.findViewById(R.id.buttonNext)
  val buttonFinish: Button = root.findViewById(R.id.buttonFinish)
  val buttonQuit: Button = root.findViewById(R.id.buttonQuit)

  companion object {
    @JvmStatic
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentQuestionBinding {
      // Passing false keeps the inflater from attaching, while the parent still turns the root's
      // layout attributes into params.
      val root = inflater.inflate(R.layout.fragment_question, parent, false)
      // Skipped silently when parent is null.
      if (attachToParent) parent?.addView(root)
      return FragmentQuestionBinding(root)
    }
  }
}
