/*
 * Plays test 1 of Alabama or New York through the real screens and checks what the question screen
 * shows and stores. TestRun takes the expected answers from the state's asset file and keeps index
 * equal to the question on screen, so answer, next and page all act on that question. Every test
 * builds fresh TestRuns.
 */
package com.solnozo.dmvpermitpracticetest

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.solnozo.dmvpermitpracticetest.ui.question.adapter.QuestionsAdapter
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class QuestionTest {

    private val optionRows = mapOf("A" to R.id.CLOptionA, "B" to R.id.CLOptionB, "C" to R.id.CLOptionC, "D" to R.id.CLOptionD)
    private val optionTexts = mapOf("A" to R.id.textViewOptionA, "B" to R.id.textViewOptionB, "C" to R.id.textViewOptionC, "D" to R.id.textViewOptionD)

    /** A test being taken from MainActivity: Alabama's Test 1 unless told otherwise. */
    private inner class TestRun(val state: String = "Alabama", start: Boolean = true) {
        // Each run starts afresh, from the select-state screen with no stored result.
        val app = run {
            // Cleared before AppDriver is built, since building it already runs MainActivity
            // through resume.
            listOf("selectedState", "TestResults").forEach { AppDriver.prefs(it).edit().clear().commit() }
            AppDriver()
        }
        // Test 1's questions: the state's array in the asset named after it, first element, key
        // "1". Each question has a correctanswer letter.
        val answers = JSONObject(AppDriver.context.assets.open("$state.json").reader().readText())
            .getJSONArray(state).getJSONObject(0).getJSONArray("1")
        // Changed only by next and by hand, so it must be reset after Prev or after a review
        // restart.
        var index = 0

        init {
            app.pickState(state)
            app.clickRow(R.id.testsRecycleView, 0)
            if (start) app.clickInDialog(R.id.bottomSheetStartButton)
        }

        fun correct(i: Int = index): String = answers.getJSONObject(i).getString("correctanswer")

        // A or B, whichever is not correct, so it names a real option even on two-option
        // questions, which keep B.
        fun wrong(): String = listOf("A", "B").first { it != correct() }

        // Scrolls to the page at index; there is one page per question.
        fun page(): View = app.row(R.id.recycleviewQuestionList, index)

        fun answer(right: Boolean) {
            val letter = if (right) correct() else wrong()
            page().findViewById<View>(optionRows.getValue(letter)).performClick()
            app.idle()
        }

        fun next() {
            app.click(R.id.buttonNext)
            index++
        }

        /** Answers the whole test in order: right, then wrong, then blank ones, and presses Finish. */
        fun finish(right: Int, wrong: Int) {
            // Example: with 40 questions, right 33 and wrong 5, questions 0-32 are answered
            // correctly and 33-37 wrongly, 38-39 are left blank, and Next is pressed after all but
            // the last.
            for (i in 0 until answers.length()) {
                if (i < right + wrong) answer(i < right)
                if (i < answers.length() - 1) next()
            }
            app.click(R.id.buttonFinish)
        }
    }

    @Test
    fun takingATestShowsTheInfoSheetAndMarksRightAndWrongAnswers() {
        val run = TestRun(start = false)
        val app = run.app
        // Alabama's 40 questions, 32 to pass, 80 and age 15, shown with the name upper-cased and a
        // percent sign added.
        assertEquals(listOf("ALABAMA", "40", "32", "80%", "15"), listOf(R.id.bottomsheetdialog_header,
            R.id.bottomSheetNoqTextView, R.id.bottomSheetCatpTextView, R.id.bottomSheetPssTextView,
            R.id.bottomSheetMinAgeTextView).map { app.dialogText(it) })
        app.clickInDialog(R.id.bottomSheetStartButton)
        assertFalse(app.dialog().isShowing)
        assertEquals("Alabama - Test 1", app.text(R.id.textViewTestNo))
        // Question numbers run from 1 up to the test length.
        assertEquals("1/40", run.page().findViewById<TextView>(R.id.textViewQuestionNo).text)

        run.answer(true)
        val green = ContextCompat.getColor(app.activity, R.color.green)
        val right = run.page().findViewById<TextView>(optionTexts.getValue(run.correct()))
        assertEquals(green, right.currentTextColor)
        assertEquals("1 :Correct", app.text(R.id.textViewCorrectsHeader))
        // A single answer locks every option on the page.
        assertTrue(optionRows.values.none { run.page().findViewById<View>(it).isEnabled })

        run.next()
        run.answer(false)
        val page = run.page()
        val wrong = page.findViewById<TextView>(optionTexts.getValue(run.wrong()))
        assertEquals(ContextCompat.getColor(app.activity, R.color.red), wrong.currentTextColor)
        assertTrue(wrong.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
        // A wrong pick turns red and is struck through while the correct option turns green; only
        // the wrong count changes.
        assertEquals(green, page.findViewById<TextView>(optionTexts.getValue(run.correct())).currentTextColor)
        assertEquals("Wrong: 1", app.text(R.id.textViewWrongsHeader))
        assertEquals("1 :Correct", app.text(R.id.textViewCorrectsHeader))

        // A new list with another question in the answered slot shows that question unanswered.
        val adapter = app.view<RecyclerView>(R.id.recycleviewQuestionList).adapter as QuestionsAdapter
        // Question 0 is placed at position 1, where the wrong answer was given.
        adapter.setQuestionListData(ArrayList(adapter.questions).apply { set(1, get(0)) })
        app.idle()
        val fresh = run.page()
        // The page shows "1/40", not "2/40", because the number follows the question shown rather
        // than its position, and the rebound page keeps no earlier answer.
        assertEquals("1/40", fresh.findViewById<TextView>(R.id.textViewQuestionNo).text)
        assertTrue(optionRows.values.all { fresh.findViewById<View>(it).isEnabled })
        assertTrue(optionTexts.values.all { fresh.findViewById<TextView>(it).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG == 0 })
        val wrongMark = mapOf("A" to R.id.imageViewWrongOptionA, "B" to R.id.imageViewWrongOptionB).getValue(run.wrong())
        assertEquals(View.INVISIBLE, fresh.findViewById<View>(wrongMark).visibility)
    }

    @Test
    fun nextAndPrevMoveOneQuestionWithTheProgressBarAndButtons() {
        val run = TestRun()
        val app = run.app
        val bar = app.view<ProgressBar>(R.id.progressBarThinBottom)
        // Progress counts from 1, so the first question shows 1 of 40.
        assertEquals(40, bar.max)
        assertEquals(1, bar.progress)
        assertFalse(app.visible(R.id.buttonPrev))
        assertFalse(app.visible(R.id.buttonFinish))
        val loaded = app.view<RecyclerView>(R.id.recycleviewQuestionList).adapter!!
        // Pages are added one at a time, the current question plus one: 2 at the start and 3 after
        // one Next.
        assertEquals(2, loaded.itemCount)
        run.next()
        assertEquals(3, loaded.itemCount)
        assertEquals("2/40", run.page().findViewById<TextView>(R.id.textViewQuestionNo).text)
        assertEquals(2, bar.progress)
        assertTrue(app.visible(R.id.buttonPrev))
        app.click(R.id.buttonPrev)
        // The app moved back, so index is stepped down to match.
        run.index--
        assertEquals(1, bar.progress)
        assertFalse(app.visible(R.id.buttonPrev))
        // 38 steps from index 0 reach index 38, which shows as progress 39.
        repeat(38) { run.next() }
        assertEquals(39, bar.progress)
        run.next()
        assertEquals("40/40", run.page().findViewById<TextView>(R.id.textViewQuestionNo).text)
        assertEquals(40, bar.progress)
        // The list stops at the test's 40 questions rather than growing to 41, and Finish replaces
        // Next.
        assertEquals(40, loaded.itemCount)
        assertTrue(app.visible(R.id.buttonFinish))
        assertFalse(app.visible(R.id.buttonNext))
    }

    @Test
    fun twoOptionQuestionsHideCAndDAndImageQuestionsShowTheirPicture() {
        val run = TestRun()
        val types = (0 until run.answers.length()).map { run.answers.getJSONObject(it) }
        // Two-option questions carry "a" in optionc; image questions have type "i".
        val twoOption = types.indexOfFirst { it.getString("optionc") == "a" }
        val image = types.indexOfFirst { it.getString("type") == "i" }
        assertEquals(View.GONE, run.page().findViewById<View>(R.id.imageViewQuestion).visibility)
        // Steps until both found indexes are passed, checking each page as index reaches it.
        repeat(maxOf(twoOption, image)) {
            run.next()
            val page = run.page()
            if (run.index == twoOption) {
                assertEquals(View.GONE, page.findViewById<View>(R.id.CLOptionC).visibility)
                assertEquals(View.GONE, page.findViewById<View>(R.id.CLOptionD).visibility)
                assertEquals(View.VISIBLE, page.findViewById<View>(R.id.CLOptionB).visibility)
            }
            if (run.index == image) {
                val picture = page.findViewById<ImageView>(R.id.imageViewQuestion)
                assertEquals(View.VISIBLE, picture.visibility)
                assertNotNull(picture.drawable)
            }
        }
    }

    @Test
    fun finishShowsAndStoresTheResultAndQuitReturnsHome() {
        val run = TestRun()
        val app = run.app
        // 33 right, 5 wrong and 2 blank out of 40 gives 33 / 40 = 82.50%, which meets Alabama's
        // 32.
        run.finish(right = 33, wrong = 5)
        assertEquals(listOf("33", "5", "2", "82.50%"), listOf(R.id.resultDialogTextviewCorrect,
            R.id.resultDialogTextviewWrong, R.id.resultDialogTextViewBlank, R.id.resultPercentTextView)
            .map { app.dialogText(it) })
        assertEquals(View.VISIBLE, app.dialog().findViewById<View>(R.id.resultDialogTextViewHeaderPass).visibility)
        // The result is stored under the state name plus the test number, with 1 for a pass; home
        // reads it back into the row.
        assertEquals(1, AppDriver.prefs("TestResults").getInt("Alabama1", 0))

        app.clickInDialog(R.id.resultDialogButtonQuit)
        assertEquals(R.id.homePageFragment, app.destination())
        val row = app.row(R.id.testsRecycleView, 0)
        assertEquals("You passed, welldone!", row.findViewById<TextView>(R.id.testResultTextView).text)
        // The in-app review runs through the real Play package: with no Play Store its request fails and is logged.
        assertTrue(ShadowLog.getLogsForTag("Hata").isNotEmpty())
    }

    @Test
    fun passingNeedsExactlyCorrectAnswersToPass() {
        // 32 is Alabama's pass mark: exactly 32 passes, stores 1 and shows green, while 31 fails,
        // stores -1 and shows red.
        for ((right, stored, colour) in listOf(Triple(32, 1, R.color.green), Triple(31, -1, R.color.red))) {
            val run = TestRun()
            run.finish(right = right, wrong = 0)
            val dialog = run.app.dialog()
            val header = if (stored == 1) R.id.resultDialogTextViewHeaderPass else R.id.resultDialogTextViewHeaderFailed
            val other = if (stored == 1) R.id.resultDialogTextViewHeaderFailed else R.id.resultDialogTextViewHeaderPass
            assertEquals(View.VISIBLE, dialog.findViewById<View>(header).visibility)
            assertEquals(View.GONE, dialog.findViewById<View>(other).visibility)
            assertEquals(ContextCompat.getColor(run.app.activity, colour),
                dialog.findViewById<TextView>(R.id.resultPercentTextView).currentTextColor)
            assertEquals(stored, AppDriver.prefs("TestResults").getInt("Alabama1", 0))
            // With no wrong answers, every question not answered right is blank.
            assertEquals("${40 - right}", run.app.dialogText(R.id.resultDialogTextViewBlank))
        }
    }

    @Test
    fun checkReviewsFromQuestionOneWithFrozenCountsAndQuitOnTheLastPage() {
        val run = TestRun(state = "New York")
        val app = run.app
        run.finish(right = 10, wrong = 2)
        // Check restarts at the first question in review mode, so index is reset by hand.
        app.clickInDialog(R.id.resultDialogButtonCheck)
        run.index = 0
        assertEquals(1, app.view<ProgressBar>(R.id.progressBarThinBottom).progress)
        // The first question, answered before Finish, stays locked.
        assertTrue(optionRows.values.none { run.page().findViewById<View>(it).isEnabled })
        assertFalse(app.visible(R.id.buttonPrev))
        // 19 steps reach the last of New York's 20 questions, which is one of those left blank.
        repeat(19) { run.next() }
        run.answer(true)
        // Answering in review leaves the count at the 10 from before Finish, and on the last page
        // Quit takes Finish's place.
        assertEquals("10 :Correct", app.text(R.id.textViewCorrectsHeader))
        assertTrue(app.visible(R.id.buttonQuit))
        assertFalse(app.visible(R.id.buttonFinish))
        app.click(R.id.buttonQuit)
        assertEquals(R.id.homePageFragment, app.destination())
    }

    @Test
    fun leavingAnUnfinishedTestAsksFirstAndStoresNothing() {
        // 0 stands for the system back button.
        for (leave in listOf(R.id.imageViewBackArrow, R.id.imageViewHomepageIcon, 0)) {
            val run = TestRun()
            val app = run.app
            run.answer(true)
            if (leave == 0) app.back() else app.click(leave)
            // No keeps the test open, so leaving again opens the dialog once more.
            app.clickInDialog(R.id.exitDialogButtonNo)
            assertEquals(R.id.questionFragment, app.destination())
            if (leave == 0) app.back() else app.click(leave)
            app.clickInDialog(R.id.exitDialogButtonYes)
            assertEquals(R.id.homePageFragment, app.destination())
            // Leaving before Finish stores nothing, not even a fail.
            assertFalse(AppDriver.prefs("TestResults").contains("Alabama1"))
        }
    }

    @Test
    fun inReviewBackLeavesAtOnceAndCancelLeavesBeforeStarting() {
        val run = TestRun(state = "New York")
        run.finish(right = 20, wrong = 0)
        run.app.clickInDialog(R.id.resultDialogButtonCheck)
        // An unchanged count of shown dialogs means back in review left without asking.
        val shown = ShadowDialog.getShownDialogs().size
        run.app.back()
        assertEquals(R.id.homePageFragment, run.app.destination())
        assertEquals(shown, ShadowDialog.getShownDialogs().size)

        val cancelled = TestRun(start = false)
        // Cancel on the info sheet returns home without starting the test.
        cancelled.app.clickInDialog(R.id.bottomSheetCancelButton)
        assertEquals(R.id.homePageFragment, cancelled.app.destination())
    }

    @Test
    fun adsLoadAtIndexesEndingInSevenAndShowAtEachTenthAndAtFinish() {
        val run = TestRun()
        // Ad log lines grouped by the question index at which they appeared; an index with no new
        // lines is left out.
        val byIndex = sortedMapOf<Int, List<String>>()
        var seen = AppDriver.adLog().size
        fun record(index: Int) {
            val log = AppDriver.adLog()
            if (log.size > seen) byIndex[index] = log.subList(seen, log.size)
            seen = log.size
        }
        // After each Next, index runs from 1 through 39; Finish is recorded as 40.
        repeat(39) { run.next(); record(run.index) }
        run.app.click(R.id.buttonFinish)
        record(40)
        val question = "<QUESTIONS_AD_UNIT_ID>"
        val final = "<FINAL_AD_UNIT_ID>"
        // The whole map must match: requests at 7, 17 and 27 are shown at 10, 20 and 30, and the
        // request at 37 uses the final unit that Finish shows.
        assertEquals(mapOf(
            7 to listOf("interstitial request $question"),
            10 to listOf("interstitial show $question"),
            17 to listOf("interstitial request $question"),
            20 to listOf("interstitial show $question"),
            27 to listOf("interstitial request $question"),
            30 to listOf("interstitial show $question"),
            37 to listOf("interstitial request $final"),
            40 to listOf("interstitial show $final"),
        ), byIndex)
    }
}
