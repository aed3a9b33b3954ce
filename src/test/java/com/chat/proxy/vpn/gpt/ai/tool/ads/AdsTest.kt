/*
 * Robolectric tests for the app's ad layer: interstitial, native and open-app loading and showing,
 * daily show and click caps, expiry, install age and revenue totals. The loaders, caches and
 * managers are singletons that outlive a single test. setUp therefore clears their maps and flags,
 * partly through reflection, wipes the ad preferences and saves the ads.json asset as the remote
 * ad config. The helpers read results from outside the ad code: counts come from AdCounter's
 * preferences, held ads from InterstitialHolder, and load starts from ADTAG log lines. Time moves
 * only with the main looper, so each step is followed by TestHost.advance or idleFor.
 */
package com.chat.proxy.vpn.gpt.ai.tool.ads

import ads.AdCounter
import ads.AdDeployRepository
import ads.AdLoader
import ads.AppOpenAdManager
import ads.CachedAdHolder
import ads.InterstitialHolder
import ads.NativeAdManager
import android.app.Activity
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import app.data.RemoteConfig
import com.chat.proxy.vpn.gpt.ai.tool.TestHost
import com.chat.proxy.vpn.gpt.ai.tool.base.ChatApplication
import com.chat.proxy.vpn.gpt.ai.tool.bean.AdDeploy
import com.chat.proxy.vpn.gpt.ai.tool.module.common.MainActivity
import com.chat.proxy.vpn.gpt.ai.tool.module.common.SplashActivity
import com.chat.proxy.vpn.gpt.ai.tool.module.vpn.ProfilesActivity
import com.chat.proxy.vpn.gpt.ai.tool.utils.readAssetAsString
import com.chat.tba.ChatTba
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.AdValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** Issue 7: interstitials, native ads, the open-app ad, daily caps and revenue, on the AdMob stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AdsTest {

    @Before
    fun setUp() {
        TestHost.prepare()
        // background is a shared static, so it is reset in case an earlier test left it true.
        ChatApplication.background = false
        // These caches survive from one test to the next, so the loaders, held interstitials and
        // cached natives start empty here, and so do the native managers on the next line.
        AdLoader.loaders.clear(); InterstitialHolder.cache.clear(); CachedAdHolder.cache.clear()
        (field(NativeAdManager::class.java, "instances").get(null) as MutableMap<*, *>).clear()
        // requesting and appOpenAd are reset so that an open-app load left by an earlier test
        // neither blocks a new load nor counts as already cached.
        AppOpenAdManager.getInstance().let { reset(AppOpenAdManager::class.java, it, "requesting", false); reset(AppOpenAdManager::class.java, it, "appOpenAd", null) }
        (field(Class.forName("com.chat.proxy.vpn.gpt.ai.tool.ads.AdToolKt"), "prefs").get(null) as android.content.SharedPreferences).edit().clear().commit()
        RemoteConfig.prefs.edit().clear().commit()
        AdCounter.prefs.edit().clear().commit()
        RemoteConfig.INSTANCE.saveAds(readAssetAsString("ads.json"))
        // Logs are cleared last, so starts() counts only the loads made by this test.
        ShadowLog.clear()
    }

    private fun field(cls: Class<*>, name: String) = cls.getDeclaredField(name).apply { isAccessible = true }
    private fun reset(cls: Class<*>, owner: Any?, name: String, value: Any?) = field(cls, name).set(owner, value)

    /**
     * The default deploy is switched on, allows 10 shows and 3 clicks, and has two ids named after
     * the label, for example PAGE_OUT-1 and PAGE_OUT-2.
     */
    private fun deploy(label: String, show: Int = 10, click: Int = 3, switch: String = "on", ids: List<String> = listOf("$label-1", "$label-2")) =
        AdDeploy(label).also { it.show = show; it.click = click; it.switch = switch; it.ids = ids }

    /**
     * The first entry, AD_ALL, has no ids and carries the caps shared by every label. Each call
     * replaces the whole deploy list.
     */
    private fun config(vararg deploys: AdDeploy, show: Int = 60, click: Int = 10) =
        AdDeployRepository.INSTANCE.setDeploys(listOf(deploy("AD_ALL", show, click, ids = emptyList())) + deploys)

    /**
     * Counts are keyed by label, today's date and show or click. A new date gives a new key, which
     * reads 0.
     */
    private fun count(label: String, what: String) = AdCounter.prefs.getInt(label + AdCounter.INSTANCE.currentDate() + what, 0)
    private fun held(label: String) = InterstitialHolder.cache[label]?.hasAd() == true
    /**
     * Each load attempt writes "<label>.....Start...." under ADTAG, so this counts load attempts
     * for a label.
     */
    private fun starts(label: String) = ShadowLog.getLogsForTag("ADTAG").count { it.msg == "$label.....Start...." }
    private fun plainActivity() = Robolectric.buildActivity(Activity::class.java).setup().get()

    // Job 1: PAGE_ENTER is loaded on home, shown before the server list, counted, and loads its next ad.
    @Test
    fun homeShowsPageEnterInterstitialBeforeServersAndLoadsTheNext() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestHost.advance(1000)
        assertTrue(held("PAGE_ENTER"))

        home.binding.layoutMain.btnServers.performClick()
        TestHost.advance(500)
        assertEquals(ProfilesActivity::class.java.name, shadowOf(home).nextStartedActivity?.component?.className)
        // The click shows the held PAGE_ENTER ad before the server list opens. It is counted once,
        // the second start is its reload, and a new ad is held again.
        assertEquals(1, count("PAGE_ENTER", "show"))
        assertEquals(2, starts("PAGE_ENTER"))
        assertTrue(held("PAGE_ENTER"))
    }

    // Job 2: NA_HOME's layout_ad_small is bound and added on home; a new load starts after its impression.
    @Test
    fun homeNativeAdIsShownAndLoadsAgainAfterImpression() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestHost.advance(1500)
        val ad = home.binding.layoutMain.layoutAd.getChildAt(0) as NativeAdView
        // The small layout has no image view, and the bound headline is the loaded ad's empty
        // text.
        assertEquals("", (ad.headlineView as TextView).text.toString())
        assertNull(ad.imageView)
        assertEquals(1, count("NA_HOME", "show"))
        assertEquals(2, starts("NA_HOME"))
        // The cached ad is a new one, not the ad on screen, which shows that the impression set
        // off a fresh load.
        assertTrue(CachedAdHolder.cache["NA_HOME"]!!.ad.let { it != null && it !== ad.nativeAd })
    }

    // Job 3: the splash loads OPEN_APP and shows it before home.
    @Test
    fun splashShowsTheOpenAppAdThenOpensHome() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var waited = 0
        // Polls in 500 ms steps, for up to 25 s of looper time. peek leaves the intent in place so
        // the next line can still read it.
        while (shadowOf(splash).peekNextStartedActivity() == null && waited < 25_000) { TestHost.advance(500); waited += 500 }
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity?.component?.className)
        assertEquals(1, count("OPEN_APP", "show"))
    }

    // Job 4: a shown ad counts against its label's cap; over the cap nothing more is loaded.
    @Test
    fun placementOverItsDailyCapIsNotLoaded() {
        config(deploy("PAGE_OUT", show = 1))
        val loader = AdLoader.getOrCreate("PAGE_OUT").requestAd()
        TestHost.advance(100)
        var done = false
        // done stays false until the looper moves, so the callback is posted rather than run
        // inside showInterstitial.
        loader.showInterstitial(plainActivity()) { done = true }
        assertFalse(done)
        TestHost.advance(100)
        assertTrue(done)
        assertFalse(held("PAGE_OUT"))

        // The one show used up the cap of 1, so this request starts no load and the count of
        // starts stays at 1.
        loader.requestAd()
        TestHost.advance(100)
        assertEquals(1, starts("PAGE_OUT"))
        assertFalse(held("PAGE_OUT"))
    }

    // Job 5: the paid event of a shown ad reaches the collector as an ad event.
    @Test
    fun paidEventOfShownAdIsSavedAndUploaded() {
        val loader = AdLoader.getOrCreate("PAGE_SEND").requestAd()
        TestHost.advance(100)
        loader.showInterstitial(plainActivity()) {}
        // Each poll calls flushNow and then looks for an upload whose body carries the label under
        // bstj and the InterstitialAd type.
        assertTrue(TestHost.awaitMain(10_000) {
            ChatTba.flushNow()
            TestHost.collector.received().any { "\"bstj\":\"PAGE_SEND\"" in it.body && "InterstitialAd" in it.body }
        })
    }

    @Test
    fun capsCountPerLabelAndForAllLabelsAndAreReachedBeforeAnyConfig() {
        fun reached(label: String) = AdCounter.INSTANCE.isLimitReached(AdDeployRepository.INSTANCE.findDeploy(label))
        AdCounter.prefs.edit().clear().commit()
        // Before config sets any deploys, PAGE_OUT already counts as reached.
        assertTrue(reached("PAGE_OUT"))

        // A allows 1 show, so one recordShow reaches it. B allows 1 click, so one recordClick
        // reaches it. C allows 5 of each, but after A's show and C's show the AD_ALL total of 2
        // shows is reached.
        config(deploy("A", show = 1, click = 5), deploy("B", show = 5, click = 1), deploy("C", show = 5, click = 5), show = 2, click = 2)
        assertFalse(reached("A"))
        AdCounter.INSTANCE.recordShow("A")
        assertTrue(reached("A"))
        AdCounter.INSTANCE.recordClick("B")
        assertTrue(reached("B"))
        assertFalse(reached("C"))
        AdCounter.INSTANCE.recordShow("C")
        assertTrue(reached("C")) // two shows in all

        // The new config keeps the day's counts. Shows are now 2 of 9 overall, but clicks are
        // already 1 of 2 because of B, so one click on C makes 2 and reaches the shared cap.
        config(deploy("C", show = 5, click = 5), show = 9, click = 2)
        assertFalse(reached("C"))
        AdCounter.INSTANCE.recordClick("C")
        assertTrue(reached("C")) // two clicks in all
    }

    @Test
    fun switchedOffOrEmptyPlacementLoadsNothingAndRunsTheCallbackAtOnce() {
        config(deploy("PAGE_COPY", switch = "off"), deploy("PAGE_MORE"))
        val activity = plainActivity()
        var ran = 0
        AdLoader.getOrCreate("PAGE_COPY").requestAd().showInterstitial(activity) { ran++ }
        AdLoader.getOrCreate("PAGE_MORE").showInterstitial(activity) { ran++ }
        // Both the switched-off label and the label never requested run their callback inside
        // showInterstitial, so ran is 2 before the looper moves. The off label also starts no
        // load.
        assertEquals(2, ran)
        TestHost.advance(100)
        assertEquals(0, starts("PAGE_COPY"))
        assertFalse(held("PAGE_COPY"))
    }

    @Test
    fun loadingOrCachedPlacementsAreNotLoadedAgain() {
        val out = AdLoader.getOrCreate("PAGE_OUT")
        val open = AppOpenAdManager.getInstance()
        val native = NativeAdManager.getOrCreate("NA_RESULT")
        // Each of the three placements is asked twice while its load is running and once after its
        // ad is cached, and must start only one load.
        out.requestAd(); open.loadIfNeeded(); native.reloadIfNeeded()
        out.requestAd(); open.loadIfNeeded(); native.reloadIfNeeded()
        TestHost.advance(100)
        out.requestAd(); open.loadIfNeeded(); native.reloadIfNeeded()
        TestHost.advance(100)
        assertEquals(listOf(1, 1, 1), listOf(starts("PAGE_OUT"), starts("OPEN_APP"), starts("NA_RESULT")))
    }

    @Test
    fun failedLoadTriesTheNextIdAndStopsWhenIdsRunOut() {
        // An id of a single space fails, so PAGE_SEND moves on to "good". PAGE_COPY has no other
        // id, so its loader goes idle with nothing held.
        config(deploy("PAGE_SEND", ids = listOf(" ", "good")), deploy("PAGE_COPY", ids = listOf(" ")))
        AdLoader.getOrCreate("PAGE_SEND").requestAd()
        AdLoader.getOrCreate("PAGE_COPY").requestAd()
        TestHost.advance(100)
        assertEquals("good", InterstitialHolder.cache["PAGE_SEND"]!!.id)
        assertTrue(AdLoader.getOrCreate("PAGE_COPY").isIdle())
        assertFalse(held("PAGE_COPY"))
    }

    @Test
    fun cachedAdsExpireAfterFortyMinutes() {
        AdLoader.getOrCreate("PAGE_OUT").requestAd()
        NativeAdManager.getOrCreate("NA_RESULT").reloadIfNeeded()
        TestHost.advance(100)
        // After 39 minutes both ads are still held. One more minute makes forty, and both are
        // dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(39))
        assertTrue(held("PAGE_OUT") && CachedAdHolder.cache["NA_RESULT"]!!.hasAd())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        assertFalse(held("PAGE_OUT") || CachedAdHolder.cache["NA_RESULT"]!!.hasAd())
    }

    @Test
    fun nothingIsRequestedTwoDaysAfterInstall() {
        // With the install time three days back, neither the native reload nor the interstitial
        // request starts a load.
        shadowOf(TestHost.app.packageManager).getInternalMutablePackageInfo(TestHost.app.packageName).firstInstallTime =
            System.currentTimeMillis() - 3 * 86_400_000L
        NativeAdManager.getOrCreate("NA_HOME").reloadIfNeeded()
        AdLoader.getOrCreate("PAGE_OUT").requestAd()
        TestHost.advance(100)
        assertEquals(0, starts("NA_HOME") + starts("PAGE_OUT"))
    }

    @Test
    fun bigNativeAdShowsPlaceholderWhileLoadingIsAddedLaterOnlyIfResumedAndAClickClearsIt() {
        val native = NativeAdManager.getOrCreate("NA_RESULT")
        val box = LinearLayout(TestHost.app)
        var resumed = false
        // Rendering while the load runs sets a background placeholder. After 1.1 s with the host
        // not resumed, the ad is still not added. Once resumed, a new render adds it after 500 ms
        // but not at 400, and a tap on the call-to-action removes it and counts one click.
        native.reloadIfNeeded().render(box, false) { resumed }
        assertNotNull(box.background)
        TestHost.advance(1100)
        assertEquals(0, box.childCount)

        resumed = true
        native.render(box, false) { resumed }
        TestHost.advance(400)
        assertEquals(0, box.childCount)
        TestHost.advance(100)
        val ad = box.getChildAt(0) as NativeAdView
        assertNotNull(ad.imageView)
        ad.callToActionView.performClick()
        assertEquals(0, box.childCount)
        assertEquals(1, count("NA_RESULT", "click"))
    }

    @Test
    fun revenueTotalIsReportedFromOneCentThenReset() {
        // 4 000 gives a total of 0.004, which is below one cent, so it is kept. Another 7 000
        // makes 0.011, which is at least 0.01, so the total is reported and goes back to 0.
        onImpression(AdValue(3, 4_000), "NativeAd", "", "id", "NA_HOME")
        assertEquals(0.004f, getTotalRevenue(), 1e-6f)
        onImpression(AdValue(3, 7_000), "NativeAd", "", "id", "NA_HOME")
        assertEquals(0f, getTotalRevenue(), 0f)
    }
}
