/*
 * Tests ChatTba's upload path against TestHost's collector server: direct uploads, failed uploads
 * kept in an ObjectBox store, timed flushes of stored events, failure counting and the once-only
 * install event. ChatTba's private state (eventBox, handler, flushRunnable) is read by reflection
 * through field. With it, tests seed the store with store, read it back oldest first with stored,
 * and tell through flushArmed when an upload has finished and posted the next flush. netIdle
 * counts the queued and running calls of OkHttp's dispatcher, so a test can assert that nothing
 * was sent or queued. setUp clears the install_record preferences so each test starts with the
 * install unreported.
 */
package com.chat.tba

import android.content.Context
import android.os.Build
import android.os.Handler
import android.provider.Settings
import android.telephony.TelephonyManager
import app.analytics.TrackingPayloads
import collector.CollectorServer
import com.chat.proxy.vpn.gpt.ai.tool.TestHost
import com.chat.proxy.vpn.gpt.ai.tool.start.FakeReferrerClient
import com.chat.proxy.vpn.gpt.ai.tool.start.deliverReferrer
import com.chat.tba.data.EventParam
import com.chat.tba.data.EventParam_
import com.chat.tba.net.NetManager
import device.ClientIdentity
import identity.UserIdProvider
import install.InstallRecord
import io.objectbox.Box
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

/** Issue 8: analytics events uploaded, stored, flushed and retried; the install event once. */
@RunWith(RobolectricTestRunner::class)
class ChatTbaTest {

    private val collector: CollectorServer get() = TestHost.collector
    private val hour = 3_600_000L

    /**
     * A getter, so every access reads ChatTba's current eventBox.
     */
    @Suppress("UNCHECKED_CAST")
    private val box get() = field("eventBox") as Box<EventParam>
    private fun field(name: String) = ChatTba::class.java.getDeclaredField(name).apply { isAccessible = true }.get(ChatTba)

    /** Everything stored, oldest first. */
    private fun stored() = box.query(EventParam_.date.between(0, Long.MAX_VALUE)).order(EventParam_.date).build().find()

    /** True once an upload has finished and armed the next flush. */
    private fun flushArmed() = (field("handler") as Handler).hasCallbacks(field("flushRunnable") as Runnable)

    /**
     * Writes an event straight into the store without uploading: ageMs backdates it and failures
     * presets its count, while the payload's n lets numbers identify it.
     */
    private fun store(n: Int, ageMs: Long = 0, failures: Int = 0) = box.put(EventParam("""{"n":$n}""").apply {
        date = System.currentTimeMillis() - ageMs; failCount = failures
    })

    /** No upload queued or under way in the app's HTTP client. */
    private fun netIdle() = NetManager.client.dispatcher.let { it.queuedCallsCount() + it.runningCallsCount() == 0 }

    /**
     * Each post body is a JSON array of events; sent returns them as objects and numbers their n
     * values.
     */
    private fun sent(post: CollectorServer.Received) = JSONArray(post.body).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
    private fun numbers(post: CollectorServer.Received) = sent(post).map { it.getInt("n") }

    @Before
    fun setUp() {
        TestHost.prepare()
        TestHost.app.getSharedPreferences("install_record", Context.MODE_PRIVATE).edit().clear().commit()
    }

    @Test
    fun aFailedUploadIsStoredAndSentByTheFirstFlush() {
        collector.setFailing(true)
        ChatTba.uploadEvent(TrackingPayloads.INSTANCE.buildEmptyPayload())
        val first = collector.awaitPosts(1, 5000).single()
        assertEquals("/" + TrackingPayloads.INSTANCE.buildCountryQuery(), first.path)
        assertEquals(TrackingPayloads.INSTANCE.buildHeaders()["ruminate"], first.header("ruminate"))
        assertTrue(sent(first).single().has("arbiter"))
        // The failed direct upload leaves exactly one stored event with one failure.
        assertTrue(TestHost.awaitMain { stored().singleOrNull()?.failCount == 1 && netIdle() })

        collector.setFailing(false)
        // The first flush comes 10 s later: nothing is sent at 9.9 s, the stored body is sent
        // again at 10 s, and after that the store is empty.
        TestHost.advance(9_900)
        assertTrue(netIdle() && collector.posts().size == 1)
        TestHost.advance(100)
        assertEquals(first.body, collector.awaitPosts(2, 5000)[1].body)
        assertTrue(TestHost.awaitMain { flushArmed() && netIdle() })
        assertTrue(stored().isEmpty())
    }

    @Test
    fun aFlushSendsTheTwentyOldestThenTheRestTwentySecondsAfterTheUpload() {
        // Twenty fresh events plus one an hour old: the flush takes the oldest twenty, so n 0 to
        // 19 go first and n 20 is left.
        for (n in 1..20) ChatTba.saveEvent(mapOf("n" to n))
        store(0, ageMs = hour)

        TestHost.advance(10_000)
        assertEquals((0..19).toList(), numbers(collector.awaitPosts(1, 5000)[0]))
        assertTrue(TestHost.awaitMain { flushArmed() && netIdle() })
        assertEquals(listOf(20), stored().map { it.paramString.filter(Char::isDigit).toInt() })

        // The next flush comes 20 s after that upload finished: nothing at 19.9 s, the remaining
        // event at 20 s.
        TestHost.advance(19_900)
        assertTrue(netIdle() && collector.posts().size == 1)
        TestHost.advance(100)
        assertEquals(listOf(20), numbers(collector.awaitPosts(2, 5000)[1]))
    }

    @Test
    fun onlyEventsOfTheLast48HoursWithFewerThan4FailuresAreSent() {
        // 49 h is past the 48 h window and 4 failures reaches the limit, so of these four only
        // events 2 and 4 go out.
        store(1, ageMs = 49 * hour)
        store(2, ageMs = 47 * hour)
        store(3, failures = 4)
        store(4, failures = 3)

        ChatTba.flushNow()
        assertEquals(listOf(2, 4), numbers(collector.awaitPosts(1, 5000)[0]))
    }

    @Test
    fun eachFailedFlushCountsOneFailureUntilTheEventIsNoLongerSent() {
        collector.setFailing(true)
        ChatTba.saveEvent(mapOf("n" to 1))
        for (failures in 1..4) {
            // The first flush comes 10 s after saving and each later one 20 s after the previous
            // upload, and each failed flush adds one to failCount.
            TestHost.advance(if (failures == 1) 10_000 else 20_000)
            collector.awaitPosts(failures, 5000)
            assertTrue(TestHost.awaitMain { flushArmed() && netIdle() })
            assertEquals(failures, stored().single().failCount)
        }
        TestHost.advance(20_000)
        // After four failures the event is no longer sent, neither by the timer nor by flushNow,
        // so the post count stays at 4.
        ChatTba.flushNow()
        assertTrue(netIdle() && collector.posts().size == 4)
    }

    @Test
    fun theInstallEventIsSentOnceAcrossLaunches() {
        deliverReferrer(FakeReferrerClient("gclid=1"))
        assertEquals("nugget", sent(collector.awaitPosts(1, 5000).single()).single().getString("turf"))
        assertTrue(TestHost.awaitMain { netIdle() })
        assertTrue(InstallRecord.isReported())

        // The next launch gets the referrer again: nothing is even queued.
        deliverReferrer(FakeReferrerClient("gclid=1"))
        assertTrue(netIdle() && collector.posts().size == 1)
    }

    @Test
    fun aStoredInstallEventReportedMeanwhileDoesNotHoldBackTheOthers() {
        // First launch: the install upload fails and is stored.
        collector.setFailing(true)
        deliverReferrer(FakeReferrerClient("gclid=1"))
        // The failed install upload is kept with isInstall set.
        assertTrue(TestHost.awaitMain { stored().singleOrNull()?.isInstall == true })
        collector.setFailing(false)
        ChatTba.saveEvent(mapOf("n" to 1))
        // Next launch: the install goes out and is remembered.
        deliverReferrer(FakeReferrerClient("gclid=1"))
        assertTrue(TestHost.awaitMain { InstallRecord.isReported() })

        TestHost.advance(10_000)
        TestHost.advance(20_000)
        val last = collector.awaitPosts(3, 5000)
        // Three posts: the failed install, the install sent on the second delivery, then a flush
        // whose only event is n 1, after which the stored install is gone from the store too.
        assertEquals(3, last.size)
        assertEquals(listOf(1), numbers(last[2]))
        assertTrue(TestHost.awaitMain { stored().isEmpty() })
    }

    @Test
    @Config(qualifiers = "de-rDE")
    fun payloadsCarryTheDeviceAndClientFields() {
        // Fixed device values, so each can be found in the payload: Android id, network operator,
        // model and build id.
        Settings.Secure.putString(TestHost.app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        shadowOf(TestHost.app.getSystemService(TelephonyManager::class.java)).setNetworkOperator("26201")
        ShadowBuild.setModel("Pixel Test")
        ShadowBuild.setId("AP4A.250205")
        // The advertising id supplier runs asynchronously, so the test waits until ChatTba.gaid
        // holds its value.
        ChatTba.init(TestHost.app, collector.url()) { "gaid-42" }
        assertTrue(TestHost.awaitMain { ChatTba.gaid == "gaid-42" })

        deliverReferrer(FakeReferrerClient("gclid=1"))
        val post = collector.awaitPosts(1, 5000).single()
        val p = sent(post).single()
        val client = ClientIdentity.clientId
        // ClientIdentity and UserIdProvider give the same id, which then appears in the query and
        // several payload fields.
        assertEquals(UserIdProvider.userId(), client)
        assertEquals("/?trudge=DE&gouda=$client", post.path)
        assertEquals("de_DE", post.header("ruminate"))
        val henry = p.getJSONObject("henry")
        assertEquals(listOf("a1b2c3", "gaid-42", client, "Pixel Test", "1.0.0"),
            listOf("thousand", "papa", "gouda", "clausius", "revving").map(henry::getString))
        assertEquals("26201", p.getJSONObject("quipping").getString("wingback"))
        assertEquals(Build.VERSION.RELEASE, p.getJSONObject("grandma").getString("humble"))
        val marlene = p.getJSONObject("marlene")
        assertEquals(listOf("DE", client, "a1b2c3", "de_DE"), listOf("trudge", "cerberus", "knob", "ruminate").map(marlene::getString))
        // The build id is sent with a build/ prefix.
        assertEquals("build/AP4A.250205", p.getString("atropos"))
    }
}
