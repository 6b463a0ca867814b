/*
 * Exposes connectivity as a cold flow of NetworkStatus, driven by a ConnectivityManager callback
 * for networks with internet capability. Available is sent whenever a network appears. UnAvailable
 * is sent only once the tracked set of networks is empty. Repeated equal statuses are dropped by
 * distinctUntilChanged, and the callback is unregistered when collection stops.
 */
package com.evbedex.lasratitas.domain.util

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import com.evbedex.lasratitas.domain.extension.NetworkStatus
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import javax.inject.Inject

class NetworkStatusTracker @Inject constructor(application: Application) {

    private val connectivityManager =
        application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Lives on the tracker rather than inside the flow, so every collector of networkStatus adds
     * to and removes from this one set.
     */
    private val activeNetworks = HashSet<Network>()

    val networkStatus = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                activeNetworks.add(network)
                // trySend never suspends, and a status that cannot be delivered is dropped.
                trySend(NetworkStatus.Available).isFailure
            }

            override fun onLost(network: Network) {
                activeNetworks.remove(network)
                if (activeNetworks.isEmpty()) {
                    trySend(NetworkStatus.UnAvailable).isFailure
                }
            }

            override fun onUnavailable() {
                activeNetworks.clear()
                if (activeNetworks.isEmpty()) {
                    trySend(NetworkStatus.UnAvailable).isFailure
                }
            }
        }
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        connectivityManager.registerNetworkCallback(request, callback)
        // A callback can be registered only once, so the request that reports a missing network
        // after a second has its own, released as soon as a network comes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // If no network arrives within 1000 ms, forwarding onUnavailable to the main callback
            // lets an offline start still emit UnAvailable. Below API 26 no such initial status is
            // sent.
            connectivityManager.requestNetwork(request, object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) = connectivityManager.unregisterNetworkCallback(this)
                override fun onUnavailable() = callback.onUnavailable()
            }, 1000)
        }
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }
        .distinctUntilChanged()

}
