/*
 * Shows a list of four-option quiz questions, one per row, and grades an answer the moment one
 * option is tapped. setQuestionListData swaps in a new list through DiffUtil, and onBindViewHolder
 * hands each question to MyViewHolder.bind. bind fills in the text, attaches a click listener to
 * each option, shows an image for image questions and hides unused options. A tap locks all four
 * options, marks the chosen and correct options with images and text colors, and reports true or
 * false through answerListener. Each holder remembers its bound question, so an answered row keeps
 * its marks when the same question is bound again.
 */
package com.solnozo.dmvpermitpracticetest.ui.question.adapter

import android.graphics.BitmapFactory
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.solnozo.dmvpermitpracticetest.R
import com.solnozo.dmvpermitpracticetest.data.model.QuestionModel
import com.solnozo.dmvpermitpracticetest.databinding.QuestionItemBinding
import com.solnozo.dmvpermitpracticetest.util.questionlist.QuestionDiffUtil

/**
 * mTotalQuestionNumber is the denominator of every "QID/total" label. answerListener receives one
 * Boolean per accepted tap: true when the tapped letter equals correctAnswer.
 */
class QuestionsAdapter(
    private val mTotalQuestionNumber: Int,
    private val answerListener: (Boolean) -> Unit
) :
    RecyclerView.Adapter<QuestionsAdapter.MyViewHolder>() {
    /**
     * Holds the binding from the latest onCreateViewHolder call only; each new row overwrites it,
     * and holders keep just its root view.
     */
    private lateinit var binding: QuestionItemBinding

    /**
     * Replaced, not copied, by setQuestionListData, so this is the caller's list object after the
     * first update.
     */
    var questions = ArrayList<QuestionModel>()

    /**
     * The diff has to run while questions still holds the old list, because QuestionDiffUtil
     * compares it with data. The list is swapped before dispatching so that getItemCount and
     * onBindViewHolder see the new items when RecyclerView applies the changes.
     */
    fun setQuestionListData(data: ArrayList<QuestionModel>) {
        val diffUtil = QuestionDiffUtil(questions, data)
        val diffResult = DiffUtil.calculateDiff(diffUtil)
        questions = data
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        binding =
            QuestionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding.root)
    }

    override fun getItemCount() = questions.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val currentItem = questions[position]
        holder.bind(currentItem, mTotalQuestionNumber, answerListener)
    }

    /**
     * Ids equal positions, so an item keeps an id only while its index stays the same.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Returning the position makes every row its own view type, so a holder is only ever
        // reused for the same position. Click handlers disable views and show result images that
        // bind keeps while the same question is bound again, so an answer stays in view when the
        // user comes back to it.
        return position
    }

    /**
     * All child views are looked up once when the holder is built, and every bind reuses them.
     */
    class MyViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        private val questionTV = view.findViewById<TextView>(R.id.textViewQuestion)
        private val questionNoTV = view.findViewById<TextView>(R.id.textViewQuestionNo)
        private val optionACL = view.findViewById<ConstraintLayout>(R.id.CLOptionA)
        private val optionBCL = view.findViewById<ConstraintLayout>(R.id.CLOptionB)
        private val optionCCL = view.findViewById<ConstraintLayout>(R.id.CLOptionC)
        private val optionDCL = view.findViewById<ConstraintLayout>(R.id.CLOptionD)
        private val textViewOptionA = view.findViewById<TextView>(R.id.textViewOptionA)
        private val textViewOptionB = view.findViewById<TextView>(R.id.textViewOptionB)
        private val textViewOptionC = view.findViewById<TextView>(R.id.textViewOptionC)
        private val textViewOptionD = view.findViewById<TextView>(R.id.textViewOptionD)
        private val imageViewCorrectOptionA =
            view.findViewById<ImageView>(R.id.imageViewCorrectOptionA)
        private val imageViewCorrectOptionB =
            view.findViewById<ImageView>(R.id.imageViewCorrectOptionB)
        private val imageViewCorrectOptionC =
            view.findViewById<ImageView>(R.id.imageViewCorrectOptionC)
        private val imageViewCorrectOptionD =
            view.findViewById<ImageView>(R.id.imageViewCorrectOptionD)
        private val imageViewWrongOptionA =
            view.findViewById<ImageView>(R.id.imageViewWrongOptionA)
        private val imageViewWrongOptionB =
            view.findViewById<ImageView>(R.id.imageViewWrongOptionB)
        private val imageViewWrongOptionC =
            view.findViewById<ImageView>(R.id.imageViewWrongOptionC)
        private val imageViewWrongOptionD =
            view.findViewById<ImageView>(R.id.imageViewWrongOptionD)
        private val imageViewRadioOptionA =
            view.findViewById<ImageView>(R.id.imageViewRadioOptionA)
        private val imageViewRadioOptionB =
            view.findViewById<ImageView>(R.id.imageViewRadioOptionB)
        private val imageViewRadioOptionC =
            view.findViewById<ImageView>(R.id.imageViewRadioOptionC)
        private val imageViewRadioOptionD =
            view.findViewById<ImageView>(R.id.imageViewRadioOptionD)
        private val imageViewQuestion =
            view.findViewById<ImageView>(R.id.imageViewQuestion)
        /**
         * Snapshot of option A's initial color state list, taken before any answer recolors it;
         * resetAnswer restores all four option texts to it.
         */
        private val optionTextColors = textViewOptionA.textColors
        /**
         * The last question shown in this holder, compared with equals in bind to decide whether
         * earlier answer marks still apply.
         */
        private var boundQuestion: QuestionModel? = null


        fun bind(
            question: QuestionModel, mTotalQuestionNumber: Int,
            answerListener: (Boolean) -> Unit
        ) {
            // A different question in this slot starts unanswered; the same one keeps its answer.
            if (question != boundQuestion) resetAnswer()
            // Records the question before anything else, so the next bind can compare against it.
            boundQuestion = question
            questionTV.text = question.question
            // For example, QID 7 with a total of 40 shows "7/40".
            questionNoTV.text = "${question.QID}/$mTotalQuestionNumber"
            textViewOptionA.text = question.optionA
            textViewOptionB.text = question.optionB
            textViewOptionC.text = question.optionC
            textViewOptionD.text = question.optionD

            // Each call passes the tapped option's layout first and the other three after it. The
            // order of those three does not matter, because the listener treats them the same way.
            // Setting the listener on every bind also makes the layouts clickable again after an
            // earlier tap turned clickable off.
            setOptionsBackground(
                optionACL,
                optionBCL,
                optionCCL,
                optionDCL,
                "A",
                question,
                answerListener
            )
            setOptionsBackground(
                optionBCL,
                optionACL,
                optionCCL,
                optionDCL,
                "B",
                question,
                answerListener
            )
            setOptionsBackground(
                optionCCL,
                optionBCL,
                optionACL,
                optionDCL,
                "C",
                question,
                answerListener
            )
            setOptionsBackground(
                optionDCL,
                optionACL,
                optionCCL,
                optionBCL,
                "D",
                question,
                answerListener
            )

            // Runs after resetAnswer, which hides the question image, so an image question shows
            // its picture again.
            setQuestionImage(question)

            // Must come after resetAnswer, which makes all four options visible; otherwise a
            // placeholder option hidden here would reappear for a new question.
            setOptionCount(question.optionA, "A")
            setOptionCount(question.optionB, "B")
            setOptionCount(question.optionC, "C")
            setOptionCount(question.optionD, "D")
        }

        /**
         * Clears every trace of an earlier answer: the gray background, disabled state, colors,
         * strike-through, and the correct and wrong marks. Radio images come back and the question
         * image is hidden until setQuestionImage decides.
         */
        private fun resetAnswer() {
            for (option in listOf(optionACL, optionBCL, optionCCL, optionDCL)) {
                option.background = null
                option.isEnabled = true
                doVisible(option)
            }
            for (text in listOf(textViewOptionA, textViewOptionB, textViewOptionC, textViewOptionD)) {
                text.setTextColor(optionTextColors)
                // Clears only the strike-through bit and leaves any other paint flags alone.
                text.paintFlags = text.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
            listOf(imageViewRadioOptionA, imageViewRadioOptionB, imageViewRadioOptionC,
                imageViewRadioOptionD).forEach { doVisible(it) }
            listOf(imageViewCorrectOptionA, imageViewCorrectOptionB, imageViewCorrectOptionC,
                imageViewCorrectOptionD, imageViewWrongOptionA, imageViewWrongOptionB,
                imageViewWrongOptionC, imageViewWrongOptionD).forEach { doInvisible(it) }
            doGone(imageViewQuestion)
        }

        /**
         * An option whose text is exactly "a" is removed with GONE, so its row collapses. For
         * example, optionC == "a" with optionStr "C" hides optionCCL. Any other text leaves
         * visibility as it is.
         */
        private fun setOptionCount(option: String, optionStr: String) {
            if (option == "a") {
                when (optionStr) {
                    "A" -> {
                        doGone(optionACL)
                    }

                    "B" -> {
                        doGone(optionBCL)
                    }

                    "C" -> {
                        doGone(optionCCL)
                    }

                    "D" -> {
                        doGone(optionDCL)
                    }
                }
            }
        }

        /**
         * "t" changes nothing. "i" shows and loads the image. Any other Qtype leaves the image
         * view in whatever state it already has.
         */
        private fun setQuestionImage(question: QuestionModel) {
            when (question.Qtype) {
                "t" -> {

                }

                "i" -> {
                    doVisible(imageViewQuestion)
                    loadQuestionImageToView(question, imageViewQuestion)
                }
            }
        }

        /**
         * imageStr is treated as a drawable resource name and resolved at run time in the app's
         * own package. The bitmap is decoded again on every bind of an image question.
         */
        private fun loadQuestionImageToView(question: QuestionModel, imageView: ImageView) {
            val imageStr = question.imageStr
            val identifier: Int = view.context.resources.getIdentifier(
                imageStr, "drawable",
                view.context.packageName
            )
            imageView.setImageBitmap(
                BitmapFactory.decodeResource(
                    view.context.resources,
                    identifier
                )
            )
        }

        /**
         * Colors the tapped option's text. A correct tap turns only that text green. A wrong tap
         * turns it red with strike-through and turns the text of the correctAnswer letter green.
         * For example, with correctAnswer "B" and a tap on "D", D is red and struck out and B is
         * green.
         */
        private fun setTextsColorOptions(
            userAnswerStr: String,
            selectedOptionTextView: TextView,
            question: QuestionModel
        ) {
            if (userAnswerStr == question.correctAnswer) {
                //make selected txt View color green
                selectedOptionTextView.setTextColor(ContextCompat.getColor(view.context, R.color.green))
            } else {
                //make selected txt View color red
                // add strike thru
                selectedOptionTextView.setTextColor(ContextCompat.getColor(view.context, R.color.red))
                // OR-ing adds strike-through while keeping the existing paint flags.
                selectedOptionTextView.paintFlags =
                    selectedOptionTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                // and find correct one and make it green
                when (question.correctAnswer) {
                    "A" -> {
                        //make correct txt View color green
                        textViewOptionA.setTextColor(ContextCompat.getColor(view.context, R.color.green))
                    }

                    "B" -> {
                        //make correct txt View color green
                        textViewOptionB.setTextColor(ContextCompat.getColor(view.context, R.color.green))

                    }

                    "C" -> {
                        //make correct txt View color green
                        textViewOptionC.setTextColor(ContextCompat.getColor(view.context, R.color.green))

                    }

                    "D" -> {
                        //make correct txt View color green
                        textViewOptionD.setTextColor(ContextCompat.getColor(view.context, R.color.green))
                    }
                }
            }

        }

        /**
         * layout is the option this listener belongs to; layout1 to layout3 are the other three.
         * selectedOptionStr is the letter that ties a tap to its own image and text views.
         */
        private fun setOptionsBackground(
            layout: ConstraintLayout,
            layout1: ConstraintLayout,
            layout2: ConstraintLayout,
            layout3: ConstraintLayout,
            selectedOptionStr: String,
            question: QuestionModel,
            answerListener: (Boolean) -> Unit
        ) {
            // Nothing here runs until the user taps. The correct-answer views are looked up from
            // question at tap time.
            layout.setOnClickListener {
                layout.setBackgroundResource(R.drawable.layout_radius_gray)
                // Disabling all four layouts stops any further tap on this row from grading again
                // or calling answerListener a second time. They stay disabled until resetAnswer
                // runs for a different question.
                layout.isEnabled = false

                layout1.isClickable = false
                layout1.isEnabled = false

                layout2.isClickable = false
                layout2.isEnabled = false

                layout3.isClickable = false
                layout3.isEnabled = false
                when (selectedOptionStr) {
                    "A" -> {
                        // Images are updated before text colors; the two steps touch different
                        // views, so either order gives the same result.
                        setOptionsImages(
                            "A",
                            imageViewCorrectOptionA,
                            imageViewRadioOptionA,
                            imageViewWrongOptionA,
                            getCorrectAnswerImageCorrect(question),
                            getCorrectAnswerImageRadio(question),
                            question, answerListener
                        )
                        setTextsColorOptions("A", textViewOptionA, question)
                    }

                    "B" -> {
                        setOptionsImages(
                            "B",
                            imageViewCorrectOptionB,
                            imageViewRadioOptionB,
                            imageViewWrongOptionB,
                            getCorrectAnswerImageCorrect(question),
                            getCorrectAnswerImageRadio(question),
                            question, answerListener
                        )
                        setTextsColorOptions("B", textViewOptionB, question)

                    }

                    "C" ->{
                        setOptionsImages(
                            "C",
                            imageViewCorrectOptionC,
                            imageViewRadioOptionC,
                            imageViewWrongOptionC,
                            getCorrectAnswerImageCorrect(question),
                            getCorrectAnswerImageRadio(question),
                            question, answerListener
                        )
                        setTextsColorOptions("C", textViewOptionC, question)

                    }

                    "D" ->{
                        setOptionsImages(
                            "D",
                            imageViewCorrectOptionD,
                            imageViewRadioOptionD,
                            imageViewWrongOptionD,
                            getCorrectAnswerImageCorrect(question),
                            getCorrectAnswerImageRadio(question),
                            question,
                            answerListener
                        )
                        setTextsColorOptions("D", textViewOptionD, question)

                    }


                }

            }
        }

        /**
         * VISIBLE, INVISIBLE and GONE differ in layout: INVISIBLE still takes up space, while GONE
         * takes none.
         */
        private fun doVisible(view: View) {
            view.visibility = View.VISIBLE
        }

        private fun doInvisible(view: View) {
            view.visibility = View.INVISIBLE
        }

        private fun doGone(view: View) {
            view.visibility = View.GONE
        }

        /**
         * A correct tap replaces the tapped option's radio with the correct mark. A wrong tap puts
         * a wrong mark on the tapped option and a correct mark on the correctAnswer option, each
         * replacing its radio. In the wrong case answerListener runs before the images change; in
         * the correct case it runs after.
         */
        private fun setOptionsImages(
            userAnswerStr: String,
            selectedOptionImageCorrect: ImageView,
            selectedOptionImageRadio: ImageView,
            selectedOptionImageWrong: ImageView,
            correctAnswerImageCorrect: ImageView,
            correctAnswerImageRadio: ImageView,
            question: QuestionModel,
            answerListener: (Boolean) -> Unit
        ) {
            if (userAnswerStr == question.correctAnswer) {
                //means we answer correctly
                doInvisible(selectedOptionImageRadio)
                doVisible(selectedOptionImageCorrect)

                answerListener.invoke(true)
            } else {
                answerListener.invoke(false)

                doInvisible(correctAnswerImageRadio)
                doVisible(correctAnswerImageCorrect)

                doInvisible(selectedOptionImageRadio)
                doVisible(selectedOptionImageWrong)
            }
        }

        /**
         * Maps correctAnswer "A" to "D" onto that option's radio image. Any other value falls back
         * to option A's radio.
         */
        private fun getCorrectAnswerImageRadio(question: QuestionModel): ImageView {

            when (question.correctAnswer) {
                "A" -> {
                    return imageViewRadioOptionA
                }

                "B" -> {
                    return imageViewRadioOptionB
                }

                "C" -> {
                    return imageViewRadioOptionC
                }

                "D" -> {
                    return imageViewRadioOptionD
                }

            }
            return imageViewRadioOptionA
        }

        /**
         * Same letter mapping as getCorrectAnswerImageRadio, returning the correct-mark image and
         * falling back to option A for any other value.
         */
        private fun getCorrectAnswerImageCorrect(question: QuestionModel): ImageView {
            when (question.correctAnswer) {
                "A" -> {
                    return imageViewCorrectOptionA
                }

                "B" -> {
                    return imageViewCorrectOptionB
                }

                "C" -> {
                    return imageViewCorrectOptionC
                }

                "D" -> {
                    return imageViewCorrectOptionD
                }

            }
            return imageViewCorrectOptionA
        }
    }
}
