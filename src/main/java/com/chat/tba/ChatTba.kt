/*
 * Buffers analytics events in an ObjectBox store and uploads them as JSON arrays through
 * NetManager. init must run first: it sets the base URL, store and box, starts fetching the GAID
 * on a background coroutine and schedules the first flush after 10 s. Each flush sends at most 20
 * of the oldest eligible stored events, and each flush outcome, whether empty, skipped, failed or
 * successful, schedules the next one, so the loop repeats every 20 s on the main looper.
 * uploadEvent sends one event at once outside that loop, while saveEvent only stores an event for
 * the loop to pick up.
 */
package com.chat.tba

import app.analytics.EventParamSchema
import app.analytics.TrackingPayloads
import android.app.Application
import android.os.Handler
import android.os.Looper
import com.chat.tba.data.EventParam
import com.chat.tba.data.EventParam_
import com.chat.tba.net.NetManager
import install.InstallRecord
import io.objectbox.Box
import io.objectbox.BoxStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.TimeUnit

object ChatTba {

    /**
     * Assigned in init; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var instance: Application
    private var baseUrl: String = ""
    private lateinit var store: BoxStore
    private lateinit var eventBox: Box<EventParam>

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Posted on the main looper, so the store query in flushPendingEvents runs on the main thread.
     */
    private val flushRunnable = Runnable {
        flushPendingEvents()
    }
    /**
     * Stays empty until the getGaid callback returns on the IO coroutine.
     */
    var gaid: String = ""

    fun init(
        i: Application,
        url: String,
        getGaid: () -> String,
    ) {
        instance = i
        this.baseUrl = url
        // The GAID lookup does not block init; the store is built right away without waiting for
        // it.
        CoroutineScope(Dispatchers.IO)
            .launch {
                getGaid().also {
                    this@ChatTba.gaid = it
                }
            }

        store = EventParamSchema.buildEventParamMessage()
            .androidContext(i)
            .build()

        eventBox = store.boxFor(EventParam::class.java)
        // The first flush waits 10 s; later ones use the 20 s default.
        scheduleFlush(10_000)
    }
    private fun flushPendingEvents() {
        // events of the last 48 hours that have failed fewer than 4 times
        val since = System.currentTimeMillis() - 172_800_000
        val until = System.currentTimeMillis()
        val events = eventBox.query(
            EventParam_.date.between(since, until)
                .and(EventParam_.failCount.less(4))
        )
            .order(EventParam_.date)
            .build()
            .find()
        if (events.isEmpty()) {
            scheduleFlush()
            return
        }
        // Results are ordered by date ascending, so the 20 oldest go first; 45 pending events take
        // three flushes of 20, 20 and 5 if each succeeds.
        val chunk = if (events.size > 20) {
            events.filterIndexed { index, _ -> index < 20 }
        } else events
        uploadBatch(chunk, delayCheck = true)
    }

    private fun scheduleFlush(delay: Long = TimeUnit.SECONDS.toMillis(20)) {
        // Removing first keeps at most one pending flush, so repeated calls do not stack timers.
        handler.removeCallbacks(flushRunnable)
        handler.postDelayed(flushRunnable, delay)
    }

    fun uploadEvent(
        map: Map<String, Any>,
        isInstall: Boolean = false
    ) {
        val json = JSONObject(map).toString()
        val event = EventParam(json)
        event.isInstall = isInstall
        // delayCheck is false, so this upload does not touch the flush timer; the event is not
        // stored beforehand, but a failure stores it through onUploadFailure, after which the loop
        // retries it.
        uploadBatch(listOf(event), delayCheck = false)
    }

    fun saveEvent(map: Map<String, Any>) {
        val json = JSONObject(map).toString()
        val event = EventParam(json)
        event.isInstall = false
        eventBox.put(event)
    }

    fun flushNow() {
        handler.removeCallbacks(flushRunnable)
        // Cancels the pending timer and flushes at once; the flush or its upload callbacks
        // schedule the next run.
        flushPendingEvents()
    }

    private fun uploadBatch(
        events: List<EventParam>,
        delayCheck: Boolean,
    ) {
        val arr = JSONArray()
        for (event in events) {
            // an install event is uploaded only once
            if (event.isInstall) {
                // This return skips the whole batch, so no event in it is sent; the stored copy is
                // dropped and the flush goes on, so the rest of the batch leaves next time.
                if (InstallRecord.isReported()) {
                    runCatching { eventBox.remove(event.id) }
                    if (delayCheck) scheduleFlush()
                    return
                }
            }
            arr.put(
                JSONObject(event.paramString)
            )
        }
        val json = arr.toString()
        // The whole batch goes in one request, to the base URL followed by a country query.
        NetManager.postJson(
            json = json,
            url = baseUrl + TrackingPayloads.INSTANCE.buildCountryQuery(),
            onFail = {
                onUploadFailure(events)
                if (delayCheck) scheduleFlush()
            },
            onSuccess = {
                onUploadSuccess(events)
                if (delayCheck) scheduleFlush()
            },
        )
    }

    private fun onUploadSuccess(events: List<EventParam>) {
        for (event in events) {
            // runCatching keeps a failing remove from stopping the loop, so later events are still
            // removed and an install event still marks the install as reported.
            runCatching { eventBox.remove(event.id) }
            if (event.isInstall) {
                // This mark is what makes uploadBatch drop any later install event.
                InstallRecord.markReported()
            }
        }
    }

    private fun onUploadFailure(events: List<EventParam>) {
        for (event in events) {
            // Each failure raises failCount and saves it; an event that failed three times is
            // tried once more, and after the fourth failure the flush query no longer selects it.
            event.failCount++
            eventBox.put(event)
        }
    }
}
