/*
 * Checks the app's fixed rules without running its screens: the state table, the three list diff
 * callbacks, and the generated navigation directions and arguments. Each test builds its inputs
 * directly, with texas as the shared sample state.
 */
package com.solnozo.dmvpermitpracticetest

import android.os.Bundle
import com.solnozo.dmvpermitpracticetest.data.model.QuestionModel
import com.solnozo.dmvpermitpracticetest.data.model.StateModel
import com.solnozo.dmvpermitpracticetest.ui.homepage.HomePageFragmentArgs
import com.solnozo.dmvpermitpracticetest.ui.homepage.HomePageFragmentDirections
import com.solnozo.dmvpermitpracticetest.ui.question.QuestionFragmentArgs
import com.solnozo.dmvpermitpracticetest.ui.selectstate.SelectStateFragmentDirections
import com.solnozo.dmvpermitpracticetest.ui.settings.SettingsFragmentDirections
import com.solnozo.dmvpermitpracticetest.ui.statelist.StateListFragmentDirections
import com.solnozo.dmvpermitpracticetest.util.questionlist.QuestionDiffUtil
import com.solnozo.dmvpermitpracticetest.util.statelist.FillStateListUtil
import com.solnozo.dmvpermitpracticetest.util.statelist.StateDiffUtil
import com.solnozo.dmvpermitpracticetest.util.testlist.TestDiffUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RulesTest {

    /**
     * Alabama's entry (40, 32, "80", "15", 15) shows on its info sheet as 40 questions, 32 to
     * pass, 80% and age 15, so texas reads as 30 questions, 21 to pass, 70%, age 15 and 15 tests.
     */
    private val texas = StateModel("Texas", 30, 21, "70", "15", 15)

    @Test
    fun stateTableHoldsTheFiftyOneEntriesInOrderWithTheirRules() {
        // Each visit to the list fills the table again: a second fill holds no duplicates.
        FillStateListUtil.fillStateListUtil()
        // 51 entries are the states plus the District of Columbia, sorted by name; a duplicate
        // left by the first fill would raise the count.
        val states = ArrayList(FillStateListUtil.fillStateListUtil())
        assertEquals(51, states.size)
        assertEquals(states.map { it.stateName }.sorted(), states.map { it.stateName })
        assertTrue(states.any { it.stateName == "District of Columbia" })
        assertEquals(StateModel("Alabama", 40, 32, "80", "15", 15), states.first { it.stateName == "Alabama" })
        assertEquals(StateModel("New York", 20, 14, "70", "16", 20), states.first { it.stateName == "New York" })
        assertEquals(15, states.first { it.stateName == "Texas" }.numberofTests)
    }

    @Test
    fun diffCallbacksCompareByIdentityAndByTheirContentFields() {
        // The new entries are Texas with another minAge, Texas with another correctAnswersToPass,
        // and Texas renamed to Utah.
        val stateDiff = StateDiffUtil(arrayListOf(texas, texas), arrayListOf(texas.copy(minAge = "16"), texas.copy(correctAnswersToPass = 20), texas.copy(stateName = "Utah")))
        assertEquals(2, stateDiff.oldListSize)
        assertEquals(3, stateDiff.newListSize)
        // The changed minAge still counts as the same contents, so minAge is not among the
        // compared fields, while correctAnswersToPass is.
        assertTrue(stateDiff.areItemsTheSame(0, 0) && stateDiff.areContentsTheSame(0, 0))
        assertTrue(stateDiff.areItemsTheSame(0, 1))
        assertFalse(stateDiff.areContentsTheSame(0, 1))
        // States are matched by name, so Utah is a different item.
        assertFalse(stateDiff.areItemsTheSame(0, 2))

        val testDiff = TestDiffUtil(arrayListOf(1, 2), arrayListOf(2, 3, 4))
        assertEquals(3, testDiff.newListSize)
        // Old 2 at position 1 matches new 2 at position 0, while old 1 matches nothing at position
        // 0.
        assertTrue(testDiff.areItemsTheSame(1, 0) && testDiff.areContentsTheSame(1, 0))
        assertFalse(testDiff.areItemsTheSame(0, 0) || testDiff.areContentsTheSame(0, 0))

        val question = QuestionModel(1, "t", "Q?", "", "a1", "b1", "a", "a", "A")
        // Changing optionA leaves the contents equal, changing question does not, and a new QID
        // makes a different item.
        val questionDiff = QuestionDiffUtil(arrayListOf(question), arrayListOf(question.copy(optionA = "x"), question.copy(question = "Other?"), question.copy(QID = 2)))
        assertTrue(questionDiff.areContentsTheSame(0, 0))
        assertTrue(questionDiff.areItemsTheSame(0, 1))
        assertFalse(questionDiff.areContentsTheSame(0, 1))
        assertFalse(questionDiff.areItemsTheSame(0, 2))
    }

    @Test
    fun directionsCarryTheirActionIdsAndTheStateArgument() {
        val toHome = listOf(
            SelectStateFragmentDirections.actionSelectStateFragmentToHomePageFragment(texas) to R.id.action_selectStateFragment_to_homePageFragment,
            StateListFragmentDirections.actionStateListFragmentToHomePageFragment(texas) to R.id.action_stateListFragment_to_homePageFragment,
            SettingsFragmentDirections.actionSettingsFragmentToHomePageFragment(texas) to R.id.action_settingsFragment_to_homePageFragment)
        for ((directions, id) in toHome) {
            // Each of the three ways home carries its own action id and the state, read back as
            // HomePageFragment's argument.
            assertEquals(id, directions.actionId)
            assertEquals(texas, HomePageFragmentArgs.fromBundle(directions.arguments).state)
        }
        val toQuestion = HomePageFragmentDirections.actionHomePageFragmentToQuestionFragment(texas, 3)
        assertEquals(R.id.action_homePageFragment_to_questionFragment, toQuestion.actionId)
        // The question screen gets the state and test number 3; the args survive a bundle round
        // trip and compare by value.
        assertEquals(QuestionFragmentArgs(texas, 3), QuestionFragmentArgs.fromBundle(toQuestion.arguments))
        assertEquals(QuestionFragmentArgs(texas, 3), QuestionFragmentArgs.fromBundle(QuestionFragmentArgs(texas, 3).toBundle()))
        assertEquals(texas, HomePageFragmentArgs.fromBundle(HomePageFragmentArgs(texas).toBundle()).state)
        // Going back to select state takes no arguments.
        assertEquals(0, StateListFragmentDirections.actionStateListFragmentToSelectStateFragment().arguments.size())
    }

    @Test
    fun argumentsRejectAMissingOrNullStateAndAMissingTestNumber() {
        val missing = "Required argument \"state\" is missing and does not have an android:defaultValue"
        val nullState = "Argument \"state\" is marked as non-null but was passed a null value."
        // testNo is present here, so QuestionFragmentArgs fails on the null state rather than on a
        // missing number.
        val nullBundle = Bundle().apply { putParcelable("state", null); putInt("testNo", 1) }
        for (read in listOf<(Bundle) -> Any>({ HomePageFragmentArgs.fromBundle(it) }, { QuestionFragmentArgs.fromBundle(it) })) {
            // An empty bundle also reports the missing state for QuestionFragmentArgs, so state is
            // checked before testNo.
            assertEquals(missing, assertThrows(IllegalArgumentException::class.java) { read(Bundle()) }.message)
            assertEquals(nullState, assertThrows(IllegalArgumentException::class.java) { read(nullBundle) }.message)
        }
        val noTestNo = Bundle().apply { putParcelable("state", texas) }
        assertEquals("Required argument \"testNo\" is missing and does not have an android:defaultValue",
            assertThrows(IllegalArgumentException::class.java) { QuestionFragmentArgs.fromBundle(noTestNo) }.message)
    }
}
