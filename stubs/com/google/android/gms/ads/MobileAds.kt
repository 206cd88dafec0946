// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: only the members this app calls.
package com.google.android.gms.ads

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {
    const val TAG = "Ads"

    /** Nothing to set up here: logs the call and reports completion at once. */
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        Log.i(TAG, "initialize")
        // The real SDK reports completion later.
        listener.onInitializationComplete(object : InitializationStatus {})
    }
}
