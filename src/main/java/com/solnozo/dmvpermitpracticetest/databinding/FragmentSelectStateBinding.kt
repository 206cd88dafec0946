/*
 * Inflates the select-state layout and looks up its header, message, picture and button once in
 * the private constructor, so every view is found before a caller gets the binding.
 */
package com.solnozo.dmvpermitpracticetest.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.solnozo.dmvpermitpracticetest.R

/**
 * Hand-written view binding for layout/fragment_select_state.xml, holding the views the code reads.
 */
class FragmentSelectStateBinding private constructor(val root: View) {
  val appNameHeaderTextView: TextView = root.findViewById(R.id.appNameHeaderTextView)
  val appMessageTextView: TextView = root.findViewById(R.id.appMessageTextView)
  val selectStateImageView: ImageView = root.findViewById(R.id.selectStateImageView)
  val selectStateButton: Button = root.findViewById(R.id.selectStateButton)

  companion object {
    @JvmStatic
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSelectStateBinding {
      val root = inflater.inflate(R.layout.fragment_select_state, parent, false)
      // Attaching happens here, not in the inflater; with a null parent the root stays detached
      // even when attachToParent is true.
      if (attachToParent) parent?.addView(root)
      return FragmentSelectStateBinding(root)
    }
  }
}
