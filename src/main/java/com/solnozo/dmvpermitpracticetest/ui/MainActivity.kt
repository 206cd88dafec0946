/*
 * Hosts the main layout through view binding, keeps a banner AdView and watches
 * ConnectionLiveData. A false value shows a dialog the user cannot dismiss. A true value loads a
 * banner ad and closes that dialog. onCreate must run its steps in order: the binding must exist
 * before the AdView is read, and the AdView must be set before the observer can load ads. A
 * lifecycle observer closes the dialog when the activity is destroyed.
 */
package com.solnozo.dmvpermitpracticetest.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.solnozo.dmvpermitpracticetest.R
import com.solnozo.dmvpermitpracticetest.databinding.ActivityMainBinding
import com.solnozo.dmvpermitpracticetest.util.ConnectionLiveData
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

class MainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding
    private lateinit var connectionLiveData: ConnectionLiveData
    private lateinit var mAdView : AdView//Banner Ads


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBinding()
        // Must come before checkNetworkConnection, because the observer may call showBannerAds,
        // which reads the lateinit mAdView.
        initBannerView()
        checkNetworkConnection()
    }

    private fun setBinding(){
        binding = ActivityMainBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
    }

    private fun checkNetworkConnection() {
        connectionLiveData = ConnectionLiveData(application)

        //Dialog
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.noconnection_dialog)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setWindowAnimations(R.style.AnimationsForDialog)
        // With cancel turned off, back presses and outside taps do nothing, so only a true
        // connection value closes the dialog.
        dialog.setCancelable(false)

        // The activity is the LifecycleOwner, so values arrive only while it is started and the
        // observer is removed on destroy.
        connectionLiveData.observe(this@MainActivity) {
            if (!it) {
                // Several false values in a row then show the dialog only once.
                if (!dialog.isShowing) {
                    dialog.show()
                }
            } else {
                // Runs on every true value, so each reconnect requests a fresh banner.
                showBannerAds()
                //dismiss the dialog as soon as the connection is established
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
        }
        // The dialog belongs to this activity's window, so it is closed when the activity is destroyed.
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) dialog.dismiss()
        })
    }

    private fun initBannerView(){
        mAdView = binding.mainActivityBannerView
    }

    private fun showBannerAds(){

        // The completion callback is empty, so loadAd does not wait for initialization to finish.
        MobileAds.initialize(this) {}

        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
    }

}
