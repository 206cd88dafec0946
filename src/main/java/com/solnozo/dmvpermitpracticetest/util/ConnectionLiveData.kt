package com.solnozo.dmvpermitpracticetest.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.LiveData

/**
 * True while the device has a network with internet access, false otherwise. The current state is
 * sent when observing starts; networks are watched only while there is an active observer.
 */
class ConnectionLiveData(context: Context) : LiveData<Boolean>() {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Holds the networks reported available and not yet lost; false is posted only once the last
     * of them is lost.
     */
    private val validNetworks = HashSet<Network>()

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            validNetworks.add(network)
            // postValue, not setValue, because network callbacks arrive off the main thread.
            postValue(true)
        }

        override fun onLost(network: Network) {
            validNetworks.remove(network)
            postValue(validNetworks.isNotEmpty())
        }
    }

    override fun onActive() {
        @Suppress("DEPRECATION")
        value = connectivityManager.activeNetworkInfo?.isConnected == true
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        connectivityManager.registerNetworkCallback(request, networkCallback)
    }

    override fun onInactive() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
        // Cleared because no onLost arrives for networks dropped while unregistered; the next
        // registration reports current networks through onAvailable again.
        validNetworks.clear()
    }
}
