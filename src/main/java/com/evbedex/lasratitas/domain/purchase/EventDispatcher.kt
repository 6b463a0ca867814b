/*
 * Implements several library callback interfaces in one class and picks the behaviour from type,
 * casting target and payload to whatever that behaviour needs. Purchase updates are forwarded into
 * a coroutine producer as BillingResults. The ListenerSet callbacks deliver one analytics event,
 * or the end-of-iteration onEvents, to an AnalyticsListener. execute records upload outcomes in
 * stores read by reflection from an Uploader, and create wraps a Firebase component factory in a
 * trace section. A type paired with the wrong target or payload fails with ClassCastException at
 * the cast, so the three constructor values must always be chosen together.
 */
package com.evbedex.lasratitas.domain.purchase

import android.os.Trace
import android.util.Log
import android.util.SparseArray
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.video.VideoSize
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope

/**
 * Shared callback whose behaviour depends on [type]: billing updates, player analytics
 * events, traced component creation and upload bookkeeping.
 */
@Suppress("UNCHECKED_CAST")
class EventDispatcher(
    val type: Int,
    val target: Any?,
    val payload: Any?
) : PurchasesUpdatedListener, SynchronizationGuard.CriticalSection<Any?>,
    ListenerSet.IterationFinishedEvent<Any?>, ListenerSet.Event<Any?>, ComponentFactory<Any?> {

    /**
     * Render time passed to onRenderedFirstFrame; it stays 0 unless the analytics constructor sets
     * it, so a primary-constructed type 6 reports 0.
     */
    private var time = 0L

    /**
     * Analytics form: the output becomes the payload and is dispatched as type 6 with its render
     * time.
     */
    constructor(eventTime: AnalyticsListener.EventTime, output: Any?, time: Long) : this(6, eventTime, output) {
        this.time = time
    }

    /**
     * Target must be the ProducerScope collecting results and payload the Ref holding the client;
     * trySend does not suspend, so the billing callback returns at once.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // Both conditions are needed: an OK code with null purchases still takes the failure
        // branch. The client is read from the Ref when the update arrives, so a client assigned
        // after this dispatcher was built is still seen.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            (target as ProducerScope<BillingResults>).trySend(
                BillingResults(
                    (payload as Ref.ObjectRef<BillingClient?>).element,
                    purchases
                )
            )
        } else {
            // Any non-OK code, such as USER_CANCELED, lands here and is logged under
            // BillingManager's class name; an empty BillingResults is still sent, so the producer
            // gets one value per update either way.
            Log.e(
                BillingManager::class.java.name, "initialization: ${billingResult.debugMessage}"
            )
            (target as ProducerScope<BillingResults>).trySend(
                BillingResults()
            )
        }
    }

    /**
     * Per-listener event: for every type the target is the EventTime, and the payload is the
     * object of the callback that type selects.
     */
    override fun invoke(listener: Any) {
        val analyticsListener = listener as AnalyticsListener
        val eventTime = target as AnalyticsListener.EventTime
        // Types 4 to 10 select a callback. Any other type falls to onMetadata, so its payload must
        // be Metadata or the cast throws. Where R8's name stood for one of several callbacks of the
        // same form, the first that AnalyticsListener declares is called.
        when (type) {
            4 -> analyticsListener.onAudioSinkError(eventTime, payload as Exception)
            5 -> analyticsListener.onVideoSizeChanged(eventTime, payload as VideoSize)
            // payload!! throws NullPointerException on a null output; time comes from the field
            // set by the analytics constructor.
            6 -> analyticsListener.onRenderedFirstFrame(eventTime, payload!!, time)
            7 -> analyticsListener.onPlaybackParametersChanged(eventTime, payload as PlaybackParameters)
            8 -> analyticsListener.onAudioEnabled(eventTime, payload as DecoderCounters)
            9 -> analyticsListener.onPlayerError(eventTime, payload as PlaybackException)
            10 -> analyticsListener.onTracksChanged(eventTime, payload as Tracks)
            else -> analyticsListener.onMetadata(eventTime, payload as Metadata)
        }
    }

    /**
     * Runs as the persistence layer's critical section; both branches write into a store field
     * read from the Uploader target and return null.
     */
    override fun execute(): Any? {
        return when (type) {
            // Type 1: payload is the batch of persisted events that was sent, marked as succeeded
            // in the event store.
            1 -> {
                (Uploader::class.java.read(target, "eventStore") as EventStore)
                    .recordSuccess(payload as Iterable<PersistedEvent>)
                null
            }

            else -> {
                // Any other type: payload maps each key to a count, so an entry "a" to 3 becomes
                // recordLogEventDropped(3, INVALID_PAYLOD, "a"); an empty map records nothing.
                val store =
                    Uploader::class.java.read(target, "clientHealthMetricsStore") as ClientHealthMetricsStore
                for ((key, value) in payload as Map<String, Int>) {
                    store.recordLogEventDropped(value.toLong(), LogEventDropped.Reason.INVALID_PAYLOD, key)
                }
                null
            }
        }
    }

    /**
     * End-of-iteration event: payload must be the Player, and the flags are paired with the
     * collector's eventTimes array, read reflectively from target, so onEvents can look up the
     * time of each flagged event.
     */
    override fun invoke(listener: Any, eventFlags: FlagSet) {
        (listener as AnalyticsListener).onEvents(
            payload as Player,
            AnalyticsListener.Events(
                eventFlags,
                DefaultAnalyticsCollector::class.java.read(target, "eventTimes")
                    as SparseArray<AnalyticsListener.EventTime>
            )
        )
    }

    /**
     * Target is the trace section name and payload the wrapped component, whose own factory builds
     * the instance.
     */
    override fun create(container: ComponentContainer): Any? {
        val name = target as String
        val component = payload as Component<Any?>
        return try {
            Trace.beginSection(name)
            component.factory.create(container)
        } finally {
            // Runs even when the factory throws, so the section opened above is not left open.
            Trace.endSection()
        }
    }

    /** Reads a library's private field, which R8 had opened to this class. */
    private fun Class<*>.read(owner: Any?, name: String): Any? =
        getDeclaredField(name).also { it.isAccessible = true }.get(owner)
}
