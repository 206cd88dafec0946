/*
 * Robolectric tests of picking a state and of the home and settings screens that follow. The
 * selection is stored as JSON in the "selectedState" preferences, and a later AppDriver in the
 * same test reads it and opens the home page directly. Home rows read ints from the "TestResults"
 * preferences under keys made of the state name and the test number. Tests that seed results write
 * them before the AppDriver is built, so the app sees them when it starts. Small extension helpers
 * read the adapter's current list, type into the search box and fetch rows of the tests list.
 */
package com.solnozo.dmvpermitpracticetest

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.solnozo.dmvpermitpracticetest.ui.statelist.adapter.StateListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class StateAndHomeTest {

    /**
     * Reads the adapter's current list, so after a search it returns only the matching names.
     */
    private fun AppDriver.stateNames() =
        (view<RecyclerView>(R.id.statesRecycleView).adapter as StateListAdapter).states.map { it.stateName }

    /**
     * Setting the text drives the filter; idle() comes before anything reads the list.
     */
    private fun AppDriver.search(text: String) {
        view<EditText>(R.id.editTextTextStateName).setText(text)
        idle()
    }

    private fun AppDriver.testRow(position: Int): View = row(R.id.testsRecycleView, position)

    @Test
    fun pickingAStateStoresItAndOpensItsHomePage() {
        val app = AppDriver()
        app.click(R.id.selectStateButton)
        assertEquals(51, app.stateNames().size)
        assertEquals(1, app.view<RecyclerView>(R.id.statesRecycleView).itemDecorationCount)
        // The row is found by name, so the test does not rely on the order of the 51 states.
        app.clickRow(R.id.statesRecycleView, app.stateNames().indexOf("Texas"))

        val stored = AppDriver.prefs("selectedState").getString("selectedStateName", "")!!
        // Only a fragment of the stored JSON is checked, so other fields of the state object may
        // change freely.
        assertTrue(stored.contains("\"stateName\":\"Texas\""))
        assertEquals(R.id.homePageFragment, app.destination())
        assertEquals("Texas", app.text(R.id.homePageStateName))
        // Texas has 15 test rows, numbered Test 1 to Test 15 as the later test shows.
        assertEquals(15, app.view<RecyclerView>(R.id.testsRecycleView).adapter!!.itemCount)
    }

    @Test
    fun backFromTheStateListReturnsToTheSelectStateScreen() {
        val app = AppDriver()
        app.click(R.id.selectStateButton)
        app.back()
        assertEquals(R.id.selectStateFragment, app.destination())
        app.click(R.id.selectStateButton)
        assertEquals(51, app.stateNames().size)
    }

    @Test
    fun searchFiltersCaseInsensitivelyAndShowsTheNotFoundPanel() {
        val app = AppDriver()
        app.click(R.id.selectStateButton)
        app.search("NEW")
        assertEquals(listOf("New Hampshire", "New Jersey", "New Mexico", "New York"), app.stateNames())
        // "zzz" matches no state, so the list container hides and the not-found panel shows in its
        // place.
        app.search("zzz")
        assertFalse(app.visible(R.id.RecycleViewCL))
        assertTrue(app.visible(R.id.stateNotFoundCL))
        // A match after an empty result must swap the two panels back.
        app.search("ala")
        assertEquals(listOf("Alabama", "Alaska"), app.stateNames())
        assertTrue(app.visible(R.id.RecycleViewCL))
        assertFalse(app.visible(R.id.stateNotFoundCL))
    }

    @Test
    fun aLaterStartWithAStoredStateSkipsToItsHomePage() {
        AppDriver().pickState("Ohio")
        val next = AppDriver()
        assertEquals(R.id.homePageFragment, next.destination())
        assertEquals("Ohio", next.text(R.id.homePageStateName))
    }

    /**
     * Takes the colour at the centre of the icon's bitmap, which is enough to tell the three icons
     * apart.
     */
    private fun AppDriver.iconColor(position: Int): Int {
        val icon = testRow(position).findViewById<ImageView>(R.id.testResultImageView).drawable as BitmapDrawable
        return icon.bitmap.getPixel(icon.bitmap.width / 2, icon.bitmap.height / 2)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun homeRowsShowEachStoredResultAndBackGoesToTheLauncher() {
        // Texas1 holds 1 and Texas2 holds -1, while Texas3 has no key, giving rows 0 to 2 three
        // different states.
        AppDriver.prefs("TestResults").edit().putInt("Texas1", 1).putInt("Texas2", -1).commit()
        val app = AppDriver()
        app.pickState("Texas")

        val passed = app.testRow(0)
        assertEquals("Test 1", passed.findViewById<TextView>(R.id.testNoTextView).text)
        val passedText = passed.findViewById<TextView>(R.id.testResultTextView)
        assertEquals("You passed, welldone!", passedText.text)
        assertEquals(ContextCompat.getColor(app.activity, R.color.green), passedText.currentTextColor)
        assertEquals("", app.testRow(1).findViewById<TextView>(R.id.testResultTextView).text)
        assertEquals("Test 15", app.testRow(14).findViewById<TextView>(R.id.testNoTextView).text)

        // Glide draws the icons into new bitmaps: the centre pixel tells check, remove and circle apart.
        assertEquals(listOf(0xFF2E7D32, 0xFFC62828, 0xFF9E9E9E).map { it.toInt() }, (0..2).map { app.iconColor(it) })
        // Back on the home page sends an ACTION_MAIN intent with the HOME category instead of
        // leaving the home destination.
        app.back()
        val launcher = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_MAIN, launcher.action)
        assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME))
        assertEquals(R.id.homePageFragment, app.destination())
    }

    @Test
    fun settingsChangeStateClearsTheStoredStateAndOpensTheFullList() {
        val app = AppDriver()
        app.pickState("Texas")
        app.click(R.id.imageViewSettings)
        app.click(R.id.cardViewChangeState)
        // Changing state empties the stored selection, so the next start would not skip to a home
        // page.
        assertEquals("", AppDriver.prefs("selectedState").getString("selectedStateName", ""))
        assertEquals(R.id.stateListFragment, app.destination())
        assertEquals(51, app.stateNames().size)
        app.clickRow(R.id.statesRecycleView, app.stateNames().indexOf("Utah"))
        assertEquals("Utah", app.text(R.id.homePageStateName))
    }

    @Test
    fun settingsClearResultsAsksFirstAndTheIconsReturnHome() {
        val results = AppDriver.prefs("TestResults")
        results.edit().putInt("Texas1", 1).commit()
        val app = AppDriver()
        app.pickState("Texas")
        app.click(R.id.imageViewSettings)
        app.click(R.id.cardViewGarbage)
        // "No" must leave every stored result in place.
        app.clickInDialog(R.id.ClearPrefDialogButtonNo)
        assertEquals(1, results.getInt("Texas1", 0))
        app.click(R.id.cardViewGarbage)
        app.clickInDialog(R.id.ClearPrefDialogButtonYes)
        // "Yes" empties the whole TestResults file, not only the Texas keys.
        assertTrue(results.all.isEmpty())

        app.click(R.id.settingsImageViewBackArrow)
        assertEquals(R.id.homePageFragment, app.destination())
        // The home page reads the results again on return, so the row that had passed now shows no
        // text.
        assertEquals("", app.testRow(0).findViewById<TextView>(R.id.testResultTextView).text)
        app.click(R.id.imageViewSettings)
        app.click(R.id.settingsImageViewHomepageIcon)
        assertEquals(R.id.homePageFragment, app.destination())
    }
}
