/*
 * Body for a DisposableEffect that copies the owner's lifecycle events into state, so readers of
 * state see only the latest event. The returned LifecycleObserverDisposer detaches the observer
 * when the effect is disposed or restarted.
 */
package com.evbedex.lasratitas.presenter.screen.player

import androidx.lifecycle.LifecycleEventObserver
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

internal class PlayerLifecycleEffect(
    private val owner: LifecycleOwner,
    private val state: MutableState<Lifecycle.Event?>
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val observer = LifecycleEventObserver { _, event -> state.value = event }
        // A newly added observer is sent the events up to the lifecycle's current state, so state
        // is filled in right away.
        owner.lifecycle.addObserver(observer)
        return LifecycleObserverDisposer(owner = owner, observer = observer)
    }
}
