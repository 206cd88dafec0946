/*
 * Runs one practice test for the state and test number given as navigation arguments. Questions
 * are read from the state's JSON asset and fed to a horizontal RecyclerView that the user moves
 * through only with Next and Prev. The question list fills lazily and stays one question ahead of
 * the current index, while the adapter reports each answer as a correct or wrong flag that updates
 * the header counters. Finish computes the score, stores a pass or fail value in SharedPreferences
 * and opens a result dialog, from which the user either leaves or goes back over the same
 * questions in a review mode with frozen counters. Interstitial ads are preloaded a few questions
 * ahead and shown at every tenth question and at Finish.
 */
package com.solnozo.dmvpermitpracticetest.ui.question

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.solnozo.dmvpermitpracticetest.R
import com.solnozo.dmvpermitpracticetest.data.model.QuestionModel
import com.solnozo.dmvpermitpracticetest.databinding.FragmentQuestionBinding
import com.solnozo.dmvpermitpracticetest.ui.question.adapter.QuestionsAdapter
import com.solnozo.dmvpermitpracticetest.util.InAppApiUtil
import com.solnozo.dmvpermitpracticetest.util.ads.AdsUtil
import com.solnozo.dmvpermitpracticetest.util.format
import com.solnozo.dmvpermitpracticetest.util.question.TestResult
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import java.io.InputStream
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

class QuestionFragment : Fragment() {
    private val args: QuestionFragmentArgs by navArgs()
    private lateinit var binding: FragmentQuestionBinding
    private lateinit var mQuestionListAdapter: QuestionsAdapter
    /**
     * Grows as the user advances, so until the final question it holds only the questions loaded
     * so far, not the whole test.
     */
    private val mQuestionList = ArrayList<QuestionModel>()
    /**
     * Serves two purposes: it is the number of questions loaded before the view exists, and
     * afterwards it is the JSON index of the next question to load. For example, after three Next
     * clicks it is 5 and indices 0 to 4 are loaded.
     */
    private var mInitQuestionCount = 2
    private var mCurrentQuestionIndex = 0
    /**
     * Once true, the screen acts as a review: answer counters stop changing, back navigation
     * leaves without asking, and the last question shows Quit instead of Finish.
     */
    private var mIsTestFinished = false
    private var mCountCorrectAnswers = 0
    private var mCountWrongAnswers = 0
    private var mCountBlankAnswers = 0
    private var mPercentOfCorrectAnswers = 0f
    /**
     * A non-null value means a question ad is loaded and not yet shown; the preload in
     * loadAndShowAdsQuestion waits for this to return to null.
     */
    private var mInterstitialAdQuestion: InterstitialAd? = null
    private var mInterstitialAdFinal: InterstitialAd? = null

    /**
     * Loads JSON indices 0 to mInitQuestionCount minus 1 into the list. It runs in onCreate so the
     * list is ready before initialize hands it to the adapter.
     */
    private fun initQuestionList() {
        repeat(mInitQuestionCount) { addQuestionToListFromJson(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initQuestionList()
        // Registered with the fragment as lifecycle owner, so the system back press goes through
        // the same finished check as the back arrow and home icons while this fragment is started.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (isTestFinished()) findNavController().popBackStack()
                    else showExitDialog()
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentQuestionBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialize()
    }

    /**
     * Order matters: the RecyclerView setup creates mQuestionListAdapter, which
     * initQuestionListData then uses. The info dialog opens first so it sits over the screen as
     * the test starts.
     */
    private fun initialize() {
        showBottomSheetDialog()
        initQuestionsRecycleView()
        initButtonVisibilities()
        initQuestionListData()
        initBottomThinProgressBar()
        initHeaderText()
        setClicks()
    }

    private fun initQuestionListData() {
        mQuestionListAdapter.setQuestionListData(mQuestionList)
    }

    /**
     * Keeps the list one question ahead of the current index, so the next page already exists when
     * Next scrolls. With 40 questions, arriving at index 39 finds mInitQuestionCount at 40, so
     * nothing is added; the counter still goes up on every call.
     */
    private fun setListData() {
        if (mInitQuestionCount < args.state.numbersOfQuestions)
            addQuestionToListFromJson(mInitQuestionCount)
        mInitQuestionCount++

        mQuestionListAdapter.setQuestionListData(mQuestionList)
    }

    private fun initQuestionsRecycleView() {
        binding.recycleviewQuestionList.apply {
            // Horizontal scrolling is turned off so swipes cannot move between questions; only
            // scrollToPosition, called from the Next, Prev and review paths, changes the page
            // shown.
            layoutManager = object : LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
            // The adapter gets the full question count and calls back with true for a correct
            // answer and false otherwise; the header counters are then refreshed.
            mQuestionListAdapter = QuestionsAdapter(args.state.numbersOfQuestions) {
                if (it) increaseCountCorrectAnswers()
                else if (!it) increaseCountWrongAnswers()

                setWrongsAndCorrectsTexts()
            }
            adapter = mQuestionListAdapter
        }
    }

    private fun setClicks() {
        setNextButtonClick()
        setPrevButtonClick()
        setFinishButtonClick()
        setQuitButtonClick()
        setBackIconClick()
        setHomePageIconClicks()
    }

    private fun setNextButtonClick() {
        // The index is raised before setListData and the ad checks, so they all see the new index.
        // The tenth-question ad therefore fires on arriving at index 10, 20 and so on, never at 0.
        binding.buttonNext.setOnClickListener {
            increaseCurrentQuestionIndex()
            setListData()
            loadAndShowAdsQuestion()
            loadInterstitialAdsFinalBefore()
            scrollToPositionRecycleView()
            setBottomThinProgressBar()
            setButtonVisibilities()
        }
    }

    private fun setPrevButtonClick() {
        binding.buttonPrev.setOnClickListener {
            decreaseCurrentQuestionIndex()
            scrollToPositionRecycleView()
            setBottomThinProgressBar()
            setButtonVisibilities()
        }
    }

    /**
     * Scores the answers given so far and shows the final ad when one was preloaded. It then
     * switches to finished, so answers given later in review no longer count.
     */
    private fun setFinishButtonClick() {
        binding.buttonFinish.setOnClickListener {
            calculateResult()
            showInterstitialAdFinal()
            setTestFinished()
            showResultDialog()
        }
    }

    private fun setQuitButtonClick() {
        binding.buttonQuit.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    private fun setBackIconClick() {
        binding.imageViewBackArrow.setOnClickListener {
            if (isTestFinished()) findNavController().popBackStack()
            else showExitDialog()
        }
    }

    private fun setHomePageIconClicks() {
        binding.imageViewHomepageIcon.setOnClickListener {
            if (isTestFinished()) findNavController().popBackStack()
            else showExitDialog()
        }
    }

    private fun isTestFinished(): Boolean = mIsTestFinished

    private fun setTestFinished() {
        mIsTestFinished = true
    }

    /**
     * Unanswered questions are those counted as neither correct nor wrong. For example, 40
     * questions with 32 correct and 5 wrong give 80.0 percent and 3 blank.
     */
    private fun calculateResult() {
        mPercentOfCorrectAnswers =
            (mCountCorrectAnswers.toFloat() / args.state.numbersOfQuestions.toFloat()) * 100f
        mCountBlankAnswers = args.state.numbersOfQuestions - (mCountCorrectAnswers + mCountWrongAnswers)
    }

    /**
     * Passing is judged by the count of correct answers against the state's required count, not by
     * the computed percentage.
     */
    private fun isUserPassed(): Boolean =  mCountCorrectAnswers >= args.state.correctAnswersToPass

    /**
     * Jumps straight to the page for mCurrentQuestionIndex; the disabled horizontal scrolling in
     * the layout manager does not block this programmatic move.
     */
    private fun scrollToPositionRecycleView() {
        binding.recycleviewQuestionList.layoutManager?.scrollToPosition(mCurrentQuestionIndex)
    }

    private fun initButtonVisibilities() {
        setButtonVisibilities()
    }

    /**
     * Buttons are made invisible rather than gone, so they keep their layout space. The last-index
     * branch leaves Prev as the previous step set it. Because the list stays one question ahead
     * during the test, size minus 1 equals the index only at the final question; in review the
     * list is already full.
     */
    private fun setButtonVisibilities() {
        when {
            mCurrentQuestionIndex == 0 -> {
                doInvisible(binding.buttonPrev)
                doVisible(binding.buttonNext)
                doInvisible(binding.buttonFinish)
            }
            mCurrentQuestionIndex == mQuestionList.size - 1 -> {
                doInvisible(binding.buttonNext)
                if (isTestFinished()) doVisible(binding.buttonQuit) else doVisible(binding.buttonFinish)
            }
            else -> {
                doVisible(binding.buttonNext)
                doVisible(binding.buttonPrev)
                doInvisible(binding.buttonFinish)
                doInvisible(binding.buttonQuit)
            }
        }
    }

    private fun increaseCurrentQuestionIndex() {
        mCurrentQuestionIndex++
    }

    /**
     * Ignored once the test is finished, so answering during review leaves the score unchanged;
     * the wrong-answer counter below follows the same rule.
     */
    private fun increaseCountCorrectAnswers() {
        if (!isTestFinished()) mCountCorrectAnswers++
    }

    private fun increaseCountWrongAnswers() {
        if (!isTestFinished()) mCountWrongAnswers++
    }

    private fun decreaseCurrentQuestionIndex() {
        mCurrentQuestionIndex--
    }

    private fun initBottomThinProgressBar() {
        setBottomThinProgressBar()
    }

    private fun resetCurrentQuestionIndex() {
        mCurrentQuestionIndex = 0
    }

    private fun setBottomThinProgressBar() {
        binding.progressBarThinBottom.apply {
            // For 40 questions, max is 40, and progress runs from 1 at index 0 up to 40 at the
            // last index.
            max = args.state.numbersOfQuestions
            progress = mCurrentQuestionIndex + 1
        }
    }

    private fun initHeaderText() {
        binding.textViewTestNo.text = args.state.stateName + " - Test " + args.testNo
    }

    private fun setWrongsAndCorrectsTexts() {
        setWrongsText()
        setCorrectsText()
    }

    private fun setWrongsText() {
        binding.textViewWrongsHeader.text = "Wrong: $mCountWrongAnswers"
    }

    private fun setCorrectsText() {
        binding.textViewCorrectsHeader.text = "$mCountCorrectAnswers :Correct"
    }

    /**
     * Reads the whole asset again for each question. The expected shape is an object keyed by
     * state name, holding an array whose first element maps the test number, as a string, to an
     * array of question objects with the fields read below. A missing key or index makes the
     * org.json getters throw JSONException, and a failed asset read makes the !! throw.
     */
    private fun addQuestionToListFromJson(questionIndex: Int) {
        val json = loadJsonFromAsset()!!
        val rootObject = JSONObject(json)
        val statesObject: JSONArray = rootObject.getJSONArray(args.state.stateName)
        val singleStateObject = statesObject.getJSONObject(0)
        val singleTestObject = singleStateObject.getJSONArray(args.testNo.toString())
        val questionObject = singleTestObject.getJSONObject(questionIndex)
        val qId = questionObject.getInt("id")
        val qType = questionObject.getString("type")
        val qQuestion = questionObject.getString("question")
        val qImage = questionObject.getString("image")
        val qOptionA = questionObject.getString("optiona")
        val qOptionB = questionObject.getString("optionb")
        val qOptionC = questionObject.getString("optionc")
        val qOptionD = questionObject.getString("optiond")
        val qCorrectAnswer = questionObject.getString("correctanswer")
        addQuestionToQuestionList(
            QuestionModel(
                qId,
                qType,
                qQuestion,
                qImage,
                qOptionA,
                qOptionB,
                qOptionC,
                qOptionD,
                qCorrectAnswer
            )
        )
    }

    private fun addQuestionToQuestionList(newQuestion: QuestionModel) {
        mQuestionList.add(newQuestion)
    }

    /**
     * Returns the asset named after the state with a .json suffix as a UTF-8 string, or null when
     * opening or reading throws. The buffer is sized from available() and filled by a single read
     * call.
     */
    private fun loadJsonFromAsset(): String? {
        var json: String? = null
        try {
            val inputStream: InputStream = requireContext().assets.open(args.state.stateName + ".json")
            val size: Int = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            json = String(buffer, charset = Charsets.UTF_8)
        } catch (ex: Exception) {
            ex.printStackTrace()
            return null
        }
        return json
    }

    private fun doVisible(view: View) {
        view.visibility = View.VISIBLE
    }

    private fun doInvisible(view: View) {
        view.visibility = View.INVISIBLE
    }

    /**
     * The dialog cannot be cancelled, so it closes only through its Quit or Check buttons. The
     * pass and fail branches differ only in color, in which header they show and in the result
     * value they store.
     */
    private fun showResultDialog() {
        val dialog = Dialog(requireContext()).apply {
            setContentView(R.layout.result_dialog)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setWindowAnimations(R.style.AnimationsForDialog)
            setCancelable(false)
        }

        // Results are stored in the TestResults preferences under the state name followed by the
        // test number. Each test of each state therefore keeps one latest value, which is
        // overwritten on every finish; apply writes asynchronously.
        val sharedPref = requireContext().getSharedPreferences("TestResults", Context.MODE_PRIVATE).edit()

        dialog.findViewById<TextView>(R.id.resultDialogTextviewCorrect)?.text = mCountCorrectAnswers.toString()
        dialog.findViewById<TextView>(R.id.resultDialogTextviewWrong)!!.text = mCountWrongAnswers.toString()
        dialog.findViewById<TextView>(R.id.resultDialogTextViewBlank)!!.text = mCountBlankAnswers.toString()
        if (isUserPassed()) dialog.findViewById<TextView>(R.id.resultDialogTextViewHeaderPass)!!.visibility = View.VISIBLE

        if (isUserPassed()) {
            doVisible(dialog.findViewById<TextView>(R.id.resultDialogTextViewHeaderPass)!!)
            dialog.findViewById<CircularProgressBar>(R.id.view_id)!!.apply {
                val color = resources.getColor(R.color.green, context.theme)
                progressBarColor = color
                dialog.findViewById<TextView>(R.id.resultPercentTextView)!!.setTextColor(color)
                progress = mPercentOfCorrectAnswers
            }
            dialog.findViewById<TextView>(R.id.resultPercentTextView)!!.text =
                mPercentOfCorrectAnswers.format(2) + "%"
            sharedPref.apply {
                putInt(args.state.stateName + args.testNo, TestResult.PASSED.value)
                apply()
            }
        } else {
            doVisible(dialog.findViewById<TextView>(R.id.resultDialogTextViewHeaderFailed)!!)
            dialog.findViewById<CircularProgressBar>(R.id.view_id)!!.apply {
                val color = resources.getColor(R.color.red, context.theme)
                progressBarColor = color
                dialog.findViewById<TextView>(R.id.resultPercentTextView)!!.setTextColor(color)
                progress = mPercentOfCorrectAnswers
            }
            dialog.findViewById<TextView>(R.id.resultPercentTextView)!!.text =
                mPercentOfCorrectAnswers.format(2) + "%"
            sharedPref.apply {
                putInt(args.state.stateName + args.testNo, TestResult.FAILED.value)
                apply()
            }
        }

        dialog.show()

        // Quit closes the dialog and pops this screen, then calls rateMyApp with the context and
        // activity.
        dialog.findViewById<Button>(R.id.resultDialogButtonQuit)!!.setOnClickListener {
            dialog.dismiss()
            findNavController().popBackStack()
            InAppApiUtil.rateMyApp(requireContext(), requireActivity())
        }

        // Check reopens the same questions from index 0 as a review. The list is already complete,
        // so Next only scrolls, since setListData finds mInitQuestionCount past the question
        // count.
        dialog.findViewById<Button>(R.id.resultDialogButtonCheck)!!.setOnClickListener {
            dialog.dismiss()
            resetCurrentQuestionIndex()
            scrollToPositionRecycleView()
            setTestFinished()
            setButtonVisibilities()
            setBottomThinProgressBar()
            InAppApiUtil.rateMyApp(requireContext(), requireActivity())
        }
    }

    /**
     * Shows the state's test rules each time the view is created. It cannot be cancelled: Start
     * just dismisses it, and Cancel also leaves the screen.
     */
    private fun showBottomSheetDialog() {
        val dialog = Dialog(requireContext()).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.info_test_dialog)
            window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setWindowAnimations(R.style.BottomDialogAnimation)
                setGravity(Gravity.BOTTOM)
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            setCancelable(false)
        }

        dialog.findViewById<TextView>(R.id.bottomsheetdialog_header)!!.text =
            args.state.stateName.uppercase(Locale.ENGLISH)
        dialog.findViewById<TextView>(R.id.bottomSheetNoqTextView)!!.text =
            args.state.numbersOfQuestions.toString()
        dialog.findViewById<TextView>(R.id.bottomSheetCatpTextView)!!.text =
            args.state.correctAnswersToPass.toString()
        dialog.findViewById<TextView>(R.id.bottomSheetPssTextView)!!.text =
            args.state.passingScore + "%"
        dialog.findViewById<TextView>(R.id.bottomSheetMinAgeTextView)!!.text =
            args.state.minAge
        dialog.show()

        dialog.findViewById<Button>(R.id.bottomSheetStartButton)!!.setOnClickListener {
            dialog.dismiss()
        }

        dialog.findViewById<Button>(R.id.bottomSheetCancelButton)?.setOnClickListener {
            dialog.dismiss()
            findNavController().popBackStack()
        }
    }

    /**
     * Asks before leaving an unfinished test; Yes pops the back stack, and No keeps the test as it
     * is.
     */
    private fun showExitDialog() {
        val dialog = Dialog(requireContext()).apply {
            setContentView(R.layout.exit_dialog)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setWindowAnimations(R.style.AnimationsForDialog)
            setCancelable(false)
        }
        dialog.show()

        dialog.findViewById<Button>(R.id.exitDialogButtonYes)!!.setOnClickListener {
            dialog.dismiss()
            findNavController().popBackStack()
        }

        dialog.findViewById<Button>(R.id.exitDialogButtonNo)!!.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Loads asynchronously, and the callback fills or clears mInterstitialAdQuestion. The show at
     * the next tenth question happens only if the load has finished by then.
     */
    private fun loadAdsQuestion() {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            requireContext(),
            AdsUtil.getCodeFullSizeAdsQuestions(),
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    mInterstitialAdQuestion = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAdQuestion = interstitialAd
                }
            })
    }

    private fun showAdsQuestion() {
        mInterstitialAdQuestion?.show(requireActivity())
    }

    // Preloads an ad a few questions ahead and shows it on every tenth question
    private fun loadAndShowAdsQuestion() {
        if (!isTestFinished()) {
            // Preloads only when the index ends in 7, so an ad has three Next clicks to load
            // before the show at the next multiple of 10 (for example, load at 17, show at 20).
            // The load is skipped from the index three before the end on, where no tenth question
            // is left to show it, and also while an ad is still held.
            if (mCurrentQuestionIndex % 10 == 7 && mCurrentQuestionIndex < args.state.numbersOfQuestions - 3 && mInterstitialAdQuestion == null)
                loadAdsQuestion()
            if (mCurrentQuestionIndex % 10 == 0) {
                showAdsQuestion()
                fullScreenContentCallbackQuestions()
            }
        }
    }

    /**
     * Runs right after show is called on the held ad. Each of the three outcomes clears the field,
     * which lets the next index ending in 7 start a new load.
     */
    private fun fullScreenContentCallbackQuestions() {
        mInterstitialAdQuestion?.fullScreenContentCallback =
            object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    mInterstitialAdQuestion = null
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    mInterstitialAdQuestion = null
                }

                override fun onAdShowedFullScreenContent() {
                    mInterstitialAdQuestion = null
                }
            }
    }

    /**
     * Follows the same load pattern as the question ad but uses the final-screen unit and field;
     * that field is not cleared after showing.
     */
    private fun loadInterstitialAdFinal() {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            requireContext(),
            AdsUtil.getCodeFullSizeAdsFinal(),
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    mInterstitialAdFinal = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAdFinal = interstitialAd
                }
            })
    }

    /**
     * Starts the final ad load on reaching the index three before the end, for example index 37 of
     * 40. That leaves two Next clicks and the Finish tap for the ad to load.
     */
    private fun loadInterstitialAdsFinalBefore() {
        if (mCurrentQuestionIndex == args.state.numbersOfQuestions - 3 && mInterstitialAdFinal == null && !isTestFinished())
            loadInterstitialAdFinal()
    }

    /**
     * Does nothing when the preload failed or has not finished yet.
     */
    private fun showInterstitialAdFinal() {
        mInterstitialAdFinal?.show(requireActivity())
    }
}
