/*
 * Inflates the question item layout and keeps only its root, looking up no views; the parent
 * supplies layout params, and the root is added only if attachToParent is true and parent is
 * non-null.
 */
package com.solnozo.dmvpermitpracticetest.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solnozo.dmvpermitpracticetest.R

/**
 * Hand-written view binding for layout/question_item.xml.
 */
class QuestionItemBinding private constructor(val root: View) {
  companion object {
    @JvmStatic
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): QuestionItemBinding {
      val root = inflater.inflate(R.layout.question_item, parent, false)
      if (attachToParent) parent?.addView(root)
      return QuestionItemBinding(root)
    }
  }
}
