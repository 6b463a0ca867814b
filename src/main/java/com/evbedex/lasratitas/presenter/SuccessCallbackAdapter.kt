package com.evbedex.lasratitas.presenter

import com.google.android.gms.tasks.OnSuccessListener

/**
 * Adapts a Kotlin lambda to the Play services OnSuccessListener interface.
 */
class SuccessCallbackAdapter(val variant: Int, val callback: (Any?) -> Unit) :
    OnSuccessListener<Any?> {

    override fun onSuccess(result: Any?) {
        // Every variant forwards the result to its callback the same way
        when (variant) {
            0 -> callback(result)
            else -> callback(result)
        }
    }
}
