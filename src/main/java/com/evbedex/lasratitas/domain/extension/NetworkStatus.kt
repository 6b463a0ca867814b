/*
 * Two singleton objects that say whether the network is available or not.
 */
package com.evbedex.lasratitas.domain.extension

sealed class NetworkStatus {
    object Available : NetworkStatus()
    object UnAvailable : NetworkStatus()
}
