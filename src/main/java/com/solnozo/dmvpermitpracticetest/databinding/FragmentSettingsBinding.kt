/*
 * Inflates the settings layout and looks up its back arrow, home icon and two LinearLayout rows in
 * the private constructor; inflate is the only way to build one.
 */
package com.solnozo.dmvpermitpracticetest.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.solnozo.dmvpermitpracticetest.R

/**
 * Hand-written view binding for layout/fragment_settings.xml, holding the views the code reads.
 */
class FragmentSettingsBinding private constructor(val root: View) {
  val settingsImageViewBackArrow: ImageView = root.findViewById(R.id.settingsImageViewBackArrow)
  val settingsImageViewHomepageIcon: ImageView = root.findViewById(R.id.settingsImageViewHomepageIcon)
  val cardViewChangeState: LinearLayout = root.findViewById(R.id.cardViewChangeState)
  val cardViewGarbage: LinearLayout = root.findViewById(R.id.cardViewGarbage)

  companion object {
    @JvmStatic
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSettingsBinding {
      // The parent, if any, only supplies layout params here; attaching waits for the check on the
      // next line, which does nothing for a null parent.
      val root = inflater.inflate(R.layout.fragment_settings, parent, false)
      if (attachToParent) parent?.addView(root)
      return FragmentSettingsBinding(root)
    }
  }
}
