/*
 * Inflates the main activity layout with no parent, so its root gets no layout params from a
 * container, and looks up the banner ad view once, when the binding is built.
 */
package com.solnozo.dmvpermitpracticetest.databinding

import android.view.LayoutInflater
import android.view.View
import com.google.android.gms.ads.AdView
import com.solnozo.dmvpermitpracticetest.R

/**
 * Hand-written view binding for layout/activity_main.xml, holding the views the code reads.
 */
class ActivityMainBinding private constructor(val root: View) {
  val mainActivityBannerView: AdView = root.findViewById(R.id.mainActivityBannerView)

  companion object {
    @JvmStatic
    fun inflate(inflater: LayoutInflater): ActivityMainBinding =
      ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false))
  }
}
