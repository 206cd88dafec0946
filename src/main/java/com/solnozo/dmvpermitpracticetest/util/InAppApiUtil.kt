package com.solnozo.dmvpermitpracticetest.util

import android.app.Activity
import android.content.Context
import android.util.Log

import com.google.android.play.core.review.ReviewManagerFactory

class InAppApiUtil {

    companion object {

        /**
         * context is used to create the review manager and activity hosts the review dialog; both
         * run asynchronously and report failure only through the log.
         */
        fun rateMyApp(context: Context, activity: Activity) {

            val manager = ReviewManagerFactory.create(context)

            val request = manager.requestReviewFlow()
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // We can get the ReviewInfo object
                    val reviewInfo = task.result
                    // The ReviewInfo from this request is passed straight to the launch and is not
                    // kept.
                    val flow = manager.launchReviewFlow(activity, reviewInfo)
                    flow.addOnCompleteListener { _ ->
                        // The flow has finished. The API does not indicate whether the user
                        // reviewed or not, or even whether the review dialog was shown. Thus, no
                        // matter the result, we continue our app flow.
                    }
                } else {
                    // There was some problem, log or handle the error code.
                    Log.d("Hata", "${task.exception}")
                }
            }

        }

    }

}
