/*
 * Holds one multiple-choice question with its id, type, text, image string, four options and
 * correct answer.
 */
package com.solnozo.dmvpermitpracticetest.data.model

data class QuestionModel(
    val QID: Int,
    val Qtype: String,
    val question: String,
    val imageStr: String,
    val optionA: String,
    val optionB: String,
    val optionC: String,
    val optionD: String,
    val correctAnswer: String
)
