/*
 * Inflates one state list row and exposes just its root view, with no child views looked up;
 * inflate adds the row to parent only when attachToParent is true and parent isn't null.
 */
package com.solnozo.dmvpermitpracticetest.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solnozo.dmvpermitpracticetest.R

/**
 * Hand-written view binding for layout/statelist_row.xml.
 */
class StatelistRowBinding private constructor(val root: View) {
  companion object {
    @JvmStatic
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): StatelistRowBinding {
      val root = inflater.inflate(R.layout.statelist_row, parent, false)
      if (attachToParent) parent?.addView(root)
      return StatelistRowBinding(root)
    }
  }
}
