/*
 * Robolectric tests of what the user sees at start, covering two behaviours. The first builds
 * MainActivity through resume and checks the select-state screen's animations and texts. The
 * second sets connectivity on the shadow ConnectivityManager before AppDriver is built, so the app
 * starts offline. It then fires network callbacks by hand to go online and offline, checking the
 * no-connection dialog and the banner entries in the ad log.
 */
package com.solnozo.dmvpermitpracticetest

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.view.animation.ScaleAnimation
import android.widget.TextView
import com.solnozo.dmvpermitpracticetest.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class StartAndConnectionTest {

    @Test
    fun startOpensTheSelectStateScreenWithItsAnimations() {
        // Checked before the window is shown: drawing the window runs the animations to their end.
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().start().resume().get()
        // The map keeps this order, so index 2 is the header text view's animation; a view without
        // an animation gives null and fails the next check.
        val animations = listOf(R.id.selectStateButton, R.id.selectStateImageView,
            R.id.appNameHeaderTextView, R.id.appMessageTextView)
            .map { activity.findViewById<View>(it).animation }
        assertTrue(animations.all { it != null })
        // Only the header is checked for scaling; the other three need just some animation.
        assertEquals(animations[2].javaClass, ScaleAnimation::class.java)
        assertEquals("Select state", activity.findViewById<TextView>(R.id.selectStateButton).text)
        assertEquals("DMV Permit Practice Test", activity.findViewById<TextView>(R.id.appNameHeaderTextView).text)
        assertTrue(activity.findViewById<TextView>(R.id.appMessageTextView).text.contains("state"))
    }

    @Test
    fun offlineShowsTheNoConnectionDialogAndOnlineDismissesItAndRequestsTheBanner() {
        val connectivity = AppDriver.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the device look offline from the first check the app makes.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val app = AppDriver()
        val dialog = app.dialog()
        assertTrue(dialog.isShowing)
        assertFalse(shadowOf(dialog).isCancelable)
        // While offline, no banner request may reach the log.
        assertTrue(AppDriver.adLog().none { it.startsWith("banner") })

        // Changing the active network info does not itself call the callbacks the app registered,
        // so each one is told onAvailable on the next line.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        app.idle()
        assertFalse(dialog.isShowing)
        // Exactly one banner request, tagged with the adUnitId attribute the layout gives the
        // AdView, which loadAd writes into the log.
        assertEquals(listOf("banner request <BANNER_AD_UNIT_ID>"), AppDriver.adLog().filter { it.startsWith("banner") })

        // Losing the network again must show the same dialog instance, not a new one.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        app.idle()
        assertTrue(dialog.isShowing)
    }
}
