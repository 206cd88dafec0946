/*
 * Inflates the home page layout against the given parent without attaching, so the parent supplies
 * layout params, then adds it only when asked; the three views are looked up once in the private
 * constructor, which only inflate calls.
 */
package com.solnozo.dmvpermitpracticetest.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnozo.dmvpermitpracticetest.R

/**
 * Hand-written view binding for layout/fragment_home_page.xml, holding the views the code reads.
 */
class FragmentHomePageBinding private constructor(val root: View) {
  val homePageStateName: TextView = root.findViewById(R.id.homePageStateName)
  val imageViewSettings: ImageView = root.findViewById(R.id.imageViewSettings)
  val testsRecycleView: RecyclerView = root.findViewById(R.id.testsRecycleView)

  companion object {
    @JvmStatic
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentHomePageBinding {
      val root = inflater.inflate(R.layout.fragment_home_page, parent, false)
      // A null parent with attachToParent true attaches nothing.
      if (attachToParent) parent?.addView(root)
      return FragmentHomePageBinding(root)
    }
  }
}
