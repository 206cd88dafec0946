/*
 * Holds ad unit codes in the companion object. The two getters return the questions and final
 * codes, while testCode is public and can be read or reassigned directly.
 */
package com.solnozo.dmvpermitpracticetest.util.ads

class AdsUtil {

    companion object {


        var testCode = "ca-app-pub-3940256099942544/1033173712"
        private var questionsOriginalCode = "<QUESTIONS_AD_UNIT_ID>"
        private var finalOriginalCode = "<FINAL_AD_UNIT_ID>"
        private var noAds = ""

        fun getCodeFullSizeAdsQuestions():String {
            return questionsOriginalCode
        }

        fun getCodeFullSizeAdsFinal():String {
            return finalOriginalCode
        }

    }

}
