/*
 * Carries one state's test rules; @Parcelize generates the Parcelable code so it can be passed in
 * Intents or Bundles.
 */
package com.solnozo.dmvpermitpracticetest.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class StateModel(
    val stateName:String,
    val numbersOfQuestions:Int,
    val correctAnswersToPass:Int,
    val passingScore:String,
    val minAge:String,
    val numberofTests:Int
): Parcelable
