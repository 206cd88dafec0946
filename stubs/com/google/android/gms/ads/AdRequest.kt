// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: only the members this app calls.
package com.google.android.gms.ads

/** An ad request; the stand-in carries no targeting. */
class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}
