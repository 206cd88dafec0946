// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: only the members this app calls.
package com.google.android.gms.ads.initialization

interface InitializationStatus

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}
