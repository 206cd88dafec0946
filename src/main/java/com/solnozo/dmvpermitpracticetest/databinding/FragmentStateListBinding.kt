/*
 * Inflates the state list layout and, once when the binding is built, looks up
 * editTextTextStateName, RecycleViewCL, stateNotFoundCL and statesRecycleView. The parent supplies
 * the root's layout params.
 */
package com.solnozo.dmvpermitpracticetest.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.solnozo.dmvpermitpracticetest.R

/**
 * Hand-written view binding for layout/fragment_state_list.xml, holding the views the code reads.
 */
class FragmentStateListBinding private constructor(val root: View) {
  val editTextTextStateName: EditText = root.findViewById(R.id.editTextTextStateName)
  val RecycleViewCL: ConstraintLayout = root.findViewById(R.id.RecycleViewCL)
  val statesRecycleView: RecyclerView = root.findViewById(R.id.statesRecycleView)
  val stateNotFoundCL: ConstraintLayout = root.findViewById(R.id.stateNotFoundCL)

  companion object {
    @JvmStatic
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentStateListBinding {
      val root = inflater.inflate(R.layout.fragment_state_list, parent, false)
      // Adds root only when asked and when a parent exists; otherwise the caller is left to attach
      // it.
      if (attachToParent) parent?.addView(root)
      return FragmentStateListBinding(root)
    }
  }
}
