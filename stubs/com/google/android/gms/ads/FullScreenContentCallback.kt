// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: only the members this app calls.
package com.google.android.gms.ads

open class AdError

class LoadAdError : AdError()

/** Told when a full-screen ad is shown, dismissed or fails to show. */
abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
}
