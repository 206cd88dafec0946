/*
 * Builds MainActivity under Robolectric and wraps the steps the tests take: finding and clicking
 * views by id, scrolling list rows into view, reading the navigation destination, working the
 * latest dialog, and reading shared preferences and ad logs. Each action idles the main looper
 * afterwards, so posted work such as navigation and list layout has run before the test asserts.
 */
package com.solnozo.dmvpermitpracticetest

import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.solnozo.dmvpermitpracticetest.ui.MainActivity
import com.solnozo.dmvpermitpracticetest.ui.statelist.adapter.StateListAdapter
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

/** Drives the app from MainActivity the way a person would, for the tests. */
class AppDriver {
    /**
     * setup() takes the activity through create, start and resume before the tests touch it.
     */
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    val activity: MainActivity get() = controller.get()

    init {
        idle()
    }

    fun idle() = ShadowLooper.idleMainLooper()

    fun <T : View> view(id: Int): T = activity.findViewById(id)

    fun click(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    fun text(id: Int): String = view<android.widget.TextView>(id).text.toString()

    fun visible(id: Int) = view<View>(id).visibility == View.VISIBLE

    /** The row at [position] of the list [id], scrolled into view. */
    fun row(id: Int, position: Int): View {
        val list = view<RecyclerView>(id)
        list.scrollToPosition(position)
        idle()
        // The holder exists only once the list has laid out that position, which is why the scroll
        // and the idle come first.
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun clickRow(id: Int, position: Int) {
        row(id, position).performClick()
        idle()
    }

    fun destination() = activity.findNavController(R.id.navHostFragment).currentDestination!!.id

    /** Select state, then the named state's row in the list. */
    fun pickState(name: String) {
        click(R.id.selectStateButton)
        val states = (view<RecyclerView>(R.id.statesRecycleView).adapter as StateListAdapter).states
        clickRow(R.id.statesRecycleView, states.indexOfFirst { it.stateName == name })
    }

    fun back() {
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
    }

    /**
     * This is the most recently shown dialog, so clicks go to whichever dialog opened last.
     */
    fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    fun clickInDialog(id: Int) {
        dialog().findViewById<View>(id).performClick()
        idle()
    }

    fun dialogText(id: Int): String = dialog().findViewById<android.widget.TextView>(id).text.toString()

    companion object {
        val context: Context get() = RuntimeEnvironment.getApplication()

        fun prefs(name: String) = context.getSharedPreferences(name, Context.MODE_PRIVATE)

        // Messages logged under the Ads tag, in order.
        fun adLog(): List<String> = ShadowLog.getLogsForTag("Ads").map { it.msg }
    }
}
