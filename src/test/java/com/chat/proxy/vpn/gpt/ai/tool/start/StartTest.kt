/*
 * Drives app start under Robolectric: the config applied at launch, SplashActivity's choice
 * between the OPEN_APP ad and the PAGE_LOADING interstitial, the install-referrer listener, and
 * what happens when home goes to the background with the VPN on. The top-level helpers are shared
 * with other test classes. FakeReferrerClient and deliverReferrer feed a referrer straight into
 * FireBaseManager.InstallReferrerListener. ReportAnswer swaps NetManager's HTTP client for one
 * that answers the splash's report host, and nextStarted steps the scheduler until an activity is
 * launched. setUp resets the static state each test reads, and tearDown undoes the client swap and
 * the VPN service.
 */
package com.chat.proxy.vpn.gpt.ai.tool.start

import ads.AdCounter
import ads.AdDeployRepository
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.data.RemoteConfig
import app.dialog.VpnProcessHolder
import app.dialog.VpnRepository
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.chat.proxy.vpn.gpt.ai.tool.TestHost
import com.chat.proxy.vpn.gpt.ai.tool.base.ChatApplication
import com.chat.proxy.vpn.gpt.ai.tool.module.common.MainActivity
import com.chat.proxy.vpn.gpt.ai.tool.module.common.SplashActivity
import com.chat.proxy.vpn.gpt.ai.tool.module.vpn.Process
import com.chat.proxy.vpn.gpt.ai.tool.utils.FireBaseManager
import com.chat.tba.ChatTba
import com.chat.tba.net.NetManager
import com.github.shadowsocks.Core
import com.google.firebase.FirebaseApp
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An install-referrer client that answers with [referrer] (the real one needs the Play Store). */
internal class FakeReferrerClient(private val referrer: String?) : InstallReferrerClient() {
    /**
     * Set by endConnection, so tests can check that the listener releases the client after both a
     * good and a failed setup.
     */
    var ended = false
    override fun isReady() = true
    /**
     * Does nothing, because tests call deliverReferrer to play the connected callback themselves.
     */
    override fun startConnection(listener: InstallReferrerStateListener) {}
    override fun endConnection() { ended = true }
    /**
     * The timestamps and version are fixed, so the uploaded install payload does not depend on the
     * clock.
     */
    override fun getInstallReferrer() = ReferrerDetails(Bundle().apply {
        putString("install_referrer", referrer)
        putLong("referrer_click_timestamp_seconds", 1_700_000_000)
        putLong("install_begin_timestamp_seconds", 1_700_000_100)
        putString("install_version", "1.0.0")
    })
}

/** Runs the app's referrer listener as the referrer service would once connected. */
internal fun deliverReferrer(client: InstallReferrerClient, code: Int = InstallReferrerResponse.OK) =
    FireBaseManager.InstallReferrerListener(client).onInstallReferrerSetupFinished(code)

/**
 * The splash's report check goes to a fixed https host: while set, the app's own HTTP client
 * answers that host with [body] (the app counts "spatlum" as eligible) instead of the network.
 */
internal object ReportAnswer {
    // A delegated Kotlin property keeps its delegate in a field named client$delegate; reflection
    // reads that delegate object, whose _value field holds the created client.
    private val delegate = NetManager::class.java.getDeclaredField("client\$delegate")
        .apply { isAccessible = true }.get(null)
    private val value = delegate.javaClass.getDeclaredField("_value").apply { isAccessible = true }
    // Reading the property here creates and caches the client first, so set overwrites a filled
    // _value and clear can put this same instance back.
    private val original: OkHttpClient = NetManager.client

    fun set(body: String) {
        // Built from the original, the new client keeps its settings and adds one interceptor.
        // Requests to other hosts go on unchanged, while the report host gets a 200 with body
        // without leaving the process.
        value.set(delegate, original.newBuilder().addInterceptor { chain ->
            val request = chain.request()
            if (request.url.host != "collector.example") chain.proceed(request)
            else Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(body.toResponseBody()).build()
        }.build())
    }

    // tearDown calls this, so one test's answer never reaches the next.
    fun clear() = value.set(delegate, original)
}

/** Today's show count of an ad label. */
internal fun shows(label: String) = AdCounter.prefs.getInt(label + AdCounter.INSTANCE.currentDate() + "show", 0)

/** Advances until the activity starts another one (the splash bar runs 5 to 20 s). */
internal fun nextStarted(activity: Activity, maxMs: Long = 25_000): Intent? {
    // Polls in 500 ms steps of scheduler time, at most 50 steps with the 25_000 default, and
    // returns null if nothing started.
    var waited = 0L
    var next = shadowOf(activity).nextStartedActivity
    while (next == null && waited < maxMs) {
        TestHost.advance(500); waited += 500
        next = shadowOf(activity).nextStartedActivity
    }
    return next
}

/** Issue 6: app start, splash, install referrer, return from background. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    private val prefs get() = RemoteConfig.prefs
    /**
     * Today's counter in RemoteConfig.prefs, keyed by the date plus _dis; the background-stop
     * tests expect it at 1.
     */
    private fun displays() = prefs.getInt(RemoteConfig.INSTANCE.getTodayDate() + "_dis", 0)

    @Before
    fun setUp() {
        TestHost.prepare()
        // Shared statics between tests: config store, today's ad counts, lifecycle flags, VPN state.
        prefs.edit().clear().commit()
        val today = AdCounter.INSTANCE.currentDate()
        // Removes only keys containing today's date, which are the per-day counts read by shows,
        // so maxShow and maxClick from the config stay.
        AdCounter.prefs.edit().apply { AdCounter.prefs.all.keys.filter { today in it }.forEach { remove(it) } }.commit()
        ChatApplication.background = false
        ChatApplication.showSplash = true
        // reportAccepted is static, so without this a previous test's report result would carry
        // over.
        SplashActivity.reportAccepted = false
        VpnProcessHolder.setProcess(Process.None)
        VpnRepository.handleStopped()
    }

    @After
    fun tearDown() {
        // Restores the real client before the next test; Core.stopService ends a service some
        // tests started.
        ReportAnswer.clear()
        Core.stopService()
        prefs.edit().clear().commit()
    }

    @Test
    fun appStartAppliesTheLocalConfigWhichStaysWithoutNetwork() {
        // Robolectric ran ChatApplication.onCreate before the test.
        assertTrue(FirebaseApp.getApps(TestHost.app).isNotEmpty())
        val remote = Firebase.remoteConfig
        // Tests have no network, so the fetch started by onCreate ends in FAILURE; the checks
        // below run after that, showing the local values survive it.
        assertTrue(TestHost.awaitMain(20_000) { remote.info.lastFetchStatus == FirebaseRemoteConfig.LAST_FETCH_STATUS_FAILURE })

        assertEquals(listOf("192.0.2.10", "192.0.2.20", "192.0.2.30"), VpnRepository.vpns.map { it.host })
        assertEquals(listOf("test-open-app-1", "test-open-app-2"), AdDeployRepository.INSTANCE.findDeploy("OPEN_APP").ids)
        // 60 and 10 are the local file's caps, unlike the 30 that the remote AD_ALL sets in
        // RemoteConfigTest.
        assertEquals(60, AdCounter.prefs.getInt("maxShow", 0))
        assertEquals(10, AdCounter.prefs.getInt("maxClick", 0))
        assertEquals("sk-placeholder-0000000000000000", ChatApplication.config.key)
    }

    @Test
    fun backDoesNothingOnTheSplashAndAnUnreferredUserGetsTheOpenAppAd() {
        // An empty body is not the eligible answer, so the report does not accept this user.
        ReportAnswer.set("")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        TestHost.advance(1000)
        // Back during the splash must not finish it; it still goes on to MainActivity.
        splash.onBackPressedDispatcher.onBackPressed()
        assertFalse(splash.isFinishing)

        assertEquals(MainActivity::class.java.name, nextStarted(splash)?.component?.className)
        assertEquals(1, shows("OPEN_APP"))
        assertEquals(0, shows("PAGE_LOADING"))
    }

    @Test
    fun aReferredUserEligibleByTheReportGetsTheLoadingInterstitial() {
        // Delivered before the splash is built, so the splash already sees a referred user.
        deliverReferrer(FakeReferrerClient("gclid=abc"))
        ReportAnswer.set("spatlum")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

        assertEquals(MainActivity::class.java.name, nextStarted(splash)?.component?.className)
        assertTrue(SplashActivity.reportAccepted)
        assertEquals(1, shows("PAGE_LOADING"))
        assertEquals(0, shows("OPEN_APP"))
    }

    @Test
    fun aReferrerFromAListedSourceMarksTheUserReferredAndUploadsTheInstall() {
        // The source is in mixed case, yet it still counts as listed, and the uploaded encore
        // value comes out lower-cased.
        val client = FakeReferrerClient("utm_source=apps.FaceBook.com&utm_campaign=spring")
        deliverReferrer(client)

        assertTrue(prefs.getBoolean("refer", false))
        val install = JSONArray(TestHost.collector.awaitPosts(1, 5000).single().body).getJSONObject(0)
        assertEquals("utm_source=apps.facebook.com&utm_campaign=spring", install.getString("encore"))
        assertTrue(client.ended)
    }

    @Test
    fun anUnlistedReferrerOrAFailedSetupLeavesTheUserUnreferred() {
        deliverReferrer(FakeReferrerClient("utm_source=google-play&utm_medium=organic"))
        assertFalse(prefs.getBoolean("refer", true))
        // isSuccessRefer records that the referrer was read, even though the source is not listed.
        assertTrue(prefs.getBoolean("isSuccessRefer", false))

        prefs.edit().clear().commit()
        val failed = FakeReferrerClient("gclid=abc")
        deliverReferrer(failed, InstallReferrerResponse.SERVICE_UNAVAILABLE)
        // On a failed setup neither key is written, yet the client is still ended.
        assertFalse(prefs.contains("refer") || prefs.contains("isSuccessRefer"))
        assertTrue(failed.ended)
    }

    @Test
    fun leavingWithTheVpnOnStopsItAfterTheDelayAndComingBackReopensTheSplash() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Puts the repository into the connected state directly, without going through home's
        // switch.
        Core.startService(); VpnRepository.handleConnected()
        ChatTba.saveEvent(mapOf("screen" to "home"))

        home.pause().stop()
        // The stored event leaves at once, not at the next timed flush.
        assertEquals(1, TestHost.collector.awaitPosts(1, 5000).size)
        // The stop waits for the ad delay, 40_000 ms with the local config: still active at 39_900
        // ms, stopped by 40_100 ms.
        TestHost.advance(39_900)
        assertTrue(VpnRepository.isVpnActive())
        TestHost.advance(200)
        assertFalse(VpnRepository.isVpnActive())
        assertEquals(1, displays())

        home.start()
        // On return, home itself starts the splash with background set, instead of going through a
        // fresh launch.
        val back = shadowOf(home.get()).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, back.component?.className)
        assertTrue(back.getBooleanExtra("background", false))
        // The splash then finishes after its ad, back to the home under it: no second home.
        ReportAnswer.set("")
        // Built from the very intent home sent, so the splash sees the background extra.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, back).setup()
        var waited = 0
        // Same 500 ms stepping as nextStarted, up to 25 s, but waiting for the splash to finish
        // rather than for a new activity.
        while (!splash.get().isFinishing && waited < 25_000) { TestHost.advance(500); waited += 500 }
        assertTrue(splash.get().isFinishing)
        // With the background extra the splash finishes instead of starting MainActivity again.
        assertNull(shadowOf(splash.get()).nextStartedActivity)
        assertEquals(1, shows("OPEN_APP"))
        splash.pause().stop().destroy()
        home.resume()
        assertTrue(home.get().window.decorView.isShown && !home.get().isFinishing)
    }

    @Test
    fun theBackgroundCheckIsCancelledOnReturnAndCappedPerDay() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        Core.startService(); VpnRepository.handleConnected()

        home.pause().stop()
        // Returning after 20 s, inside the 40 s delay, cancels the pending stop: 30 s later, 50 s
        // after leaving, the VPN is still on.
        TestHost.advance(20_000)
        home.start().resume()
        TestHost.advance(30_000)
        assertTrue(VpnRepository.isVpnActive())

        // After setAdDelay(5, 1) and one counted display, leaving for 10 s stops nothing and the
        // count stays at 1, so the day's limit is already reached.
        RemoteConfig.INSTANCE.setAdDelay(5, 1)
        RemoteConfig.INSTANCE.incrementAdDisplayCount()
        home.pause().stop()
        TestHost.advance(10_000)
        assertTrue(VpnRepository.isVpnActive())
        assertEquals(1, displays())
    }
}
