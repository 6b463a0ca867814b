/*
 * Cleanup returned from a Compose DisposableEffect: when the effect leaves composition or
 * restarts, dispose removes the observer from the owner's lifecycle, so events stop arriving.
 */
package com.evbedex.lasratitas.presenter.screen.player

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposer(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {

    override fun dispose() = owner.lifecycle.removeObserver(observer)
}
