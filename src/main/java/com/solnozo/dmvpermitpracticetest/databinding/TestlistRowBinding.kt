/*
 * Inflates one test list row and exposes only its root; the parent, when given, shapes the row's
 * layout params, and attachToParent decides whether the row is also added to it.
 */
package com.solnozo.dmvpermitpracticetest.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solnozo.dmvpermitpracticetest.R

/**
 * Hand-written view binding for layout/testlist_row.xml.
 */
class TestlistRowBinding private constructor(val root: View) {
  companion object {
    @JvmStatic
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TestlistRowBinding {
      val root = inflater.inflate(R.layout.testlist_row, parent, false)
      if (attachToParent) parent?.addView(root)
      return TestlistRowBinding(root)
    }
  }
}
