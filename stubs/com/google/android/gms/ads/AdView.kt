// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: only the members this app calls.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View

/**
 * Banner view that shows nothing. Its ad unit id comes from the layout's adUnitId attribute, and
 * each request is logged with it.
 */
class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val adUnitId: String? =
        (0 until (attrs?.attributeCount ?: 0)).firstOrNull { attrs!!.getAttributeName(it) == "adUnitId" }
            ?.let { attrs!!.getAttributeValue(it) }

    fun loadAd(adRequest: AdRequest) {
        Log.i(MobileAds.TAG, "banner request $adUnitId")
    }
}
