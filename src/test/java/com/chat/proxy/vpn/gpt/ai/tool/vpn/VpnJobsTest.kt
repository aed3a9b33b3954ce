/*
 * Exercises the home page's VPN switch, the result page, the server list, the countdown dialog and
 * PageTimer on Robolectric's scheduler. Each test opens MainActivity through openHome, acts on its
 * binding and moves the clock with TestHost.advance. Pages that home launches are caught with
 * awaitStarted and run with overHome, which pauses home, drives the other activity, then resumes
 * home. A second ShadowsocksConnection bound in setUp records the engine's state and the profile
 * id of its traffic reports, so tests can tell which server the engine is running. setUp also
 * resets the static VPN, timer and remote-config values the activities read.
 */
package com.chat.proxy.vpn.gpt.ai.tool.vpn

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.data.ProgressListener
import app.data.RemoteConfig
import app.dialog.VpnProcessHolder
import app.dialog.VpnRepository
import com.chat.proxy.vpn.gpt.ai.tool.R
import com.chat.proxy.vpn.gpt.ai.tool.TestHost
import com.chat.proxy.vpn.gpt.ai.tool.base.ChatApplication
import com.chat.proxy.vpn.gpt.ai.tool.bean.VpnInfo
import com.chat.proxy.vpn.gpt.ai.tool.module.common.MainActivity
import com.chat.proxy.vpn.gpt.ai.tool.module.vpn.Process
import com.chat.proxy.vpn.gpt.ai.tool.module.vpn.ProfilesActivity
import com.chat.proxy.vpn.gpt.ai.tool.module.vpn.ResultActivity
import com.chat.proxy.vpn.gpt.ai.tool.utils.PageTimer
import com.chat.proxy.vpn.gpt.ai.tool.utils.randomItem
import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.aidl.TrafficStats
import com.github.shadowsocks.bg.BaseService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.json.JSONArray
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowVpnService

/** Issue 4: the VPN jobs on the home page through the shadowsocks stand-in, then their rules. */
@RunWith(RobolectricTestRunner::class)
class VpnJobsTest {
    private lateinit var homeCtl: ActivityController<MainActivity>
    private val home get() = homeCtl.get()
    private val main get() = home.binding.layoutMain
    /**
     * Profile id of the latest traffic report, -1 until one arrives; profiles are numbered from 1,
     * so list index 1 shows up here as 2.
     */
    private var engineProfile = -1L
    /**
     * Last state pushed by the engine; the close-home test expects Stopped.
     */
    private var engineState: BaseService.State? = null

    @Before
    fun setUp() {
        TestHost.prepare()
        ChatApplication.background = false
        // A null prepare result means no permission prompt is needed, so the switch connects
        // directly; the denied-prompt test sets an intent instead.
        ShadowVpnService.setPrepareResult(null)
        // With vin off the countdown dialog does not appear on its own; the countdown tests switch
        // it on.
        RemoteConfig.INSTANCE.setVin("off")
        VpnRepository.handleStopped(); VpnRepository.selected = null
        VpnProcessHolder.setProcess(Process.None)
        MainActivity.timerText.value = "00:00:00"
        // A second client of the engine: the profile id of each traffic report tells the server in use.
        ShadowsocksConnection(true).apply { setBandwidthTimeout(1000) }.connect(TestHost.app, object : ShadowsocksConnection.Callback {
            override fun onBinderDied() {}
            override fun stateChanged(state: BaseService.State, profileName: String?, msg: String?) { engineState = state }
            override fun onServiceConnected(service: IShadowsocksService) {}
            // With the 1000 ms bandwidth timeout set above, reports arrive every second while
            // connected, which keeps engineProfile current.
            override fun trafficUpdated(profileId: Long, stats: TrafficStats) { engineProfile = profileId }
        })
    }

    private fun openHome() {
        homeCtl = Robolectric.buildActivity(MainActivity::class.java).setup()
        // 600 ms lets work that home posts after setup, such as its delayed resume, run before a
        // test looks at the page.
        TestHost.advance(600)
    }

    private fun <A : Activity> awaitStarted(cls: Class<A>, maxMs: Long = 25_000): Intent {
        var waited = 0L
        var next = shadowOf(home).nextStartedActivity
        while (next == null && waited < maxMs) { TestHost.advance(500); waited += 500; next = shadowOf(home).nextStartedActivity }
        // Checked before the !! below, so a timeout fails with the class names rather than a null
        // error.
        assertEquals(cls.name, next?.component?.className)
        return next!!
    }

    /** Opens [cls] over home as the system does, runs [body] on it, then returns to home. */
    private fun <A : Activity> overHome(cls: Class<A>, intent: Intent, body: (A) -> Unit) {
        homeCtl.pause()
        val ctl = Robolectric.buildActivity(cls, intent).setup()
        TestHost.advance(300)
        body(ctl.get())
        // Follows a real return: the top page pauses, home resumes, then the top page stops and is
        // destroyed, so home's onResume runs before the other page goes away.
        ctl.pause(); homeCtl.resume(); ctl.stop().destroy()
        TestHost.advance(600)
    }

    /** Taps the switch, sees the (dis)connecting animation, and returns the result page's image and text. */
    private fun tapSwitchToResult(): Pair<Int, String> {
        TestHost.click(main.btnSwitch)
        TestHost.advance(1000)
        assertEquals(View.VISIBLE, main.ivConnecting.visibility)
        // The switch stays disabled during the animation, so a second tap cannot start another
        // job.
        assertFalse(main.btnSwitch.isEnabled)
        var shown = 0 to ""
        overHome(ResultActivity::class.java, awaitStarted(ResultActivity::class.java)) { r ->
            shown = shadowOf(r.binding.ivResult.drawable).createdFromResId to r.binding.tvHint.text.toString()
            r.onBackPressedDispatcher.onBackPressed()
            TestHost.advance(300)
            assertTrue(r.isFinishing)
        }
        return shown
    }

    /**
     * Parses HH:MM:SS into seconds, so 00:01:05 gives 65; the destructuring needs at least three
     * parts.
     */
    private fun seconds(t: CharSequence) = t.split(":").let { (h, m, s) -> h.toInt() * 3600 + m.toInt() * 60 + s.toInt() }

    /**
     * Pairs of drawable resource id and hint text, compared with what tapSwitchToResult reads via
     * createdFromResId on the result page.
     */
    private fun success() = R.mipmap.ic_result_success to home.getString(R.string.connection_succeed_hint)
    private fun fail() = R.mipmap.ic_result_fail to home.getString(R.string.connection_failed_hint)

    private fun assertHomeConnected(server: String) {
        assertEquals(home.getString(R.string.connected), main.tvStatus.text.toString())
        assertEquals(ContextCompat.getColor(home, R.color.green), main.tvStatus.currentTextColor)
        assertEquals(server, main.tvCountry.text.toString())
        assertEquals(R.mipmap.ic_switch_disconnect, shadowOf(main.btnSwitch.drawable).createdFromResId)
        // The timer counts up from zero since the result page, one second a second.
        val t = seconds(main.tvTimer.text)
        // A window of 1 to 3 seconds covers the time advanced since the result page was shown.
        assertTrue("timer ${main.tvTimer.text}", t in 1..3)
        TestHost.advance(1000)
        assertEquals(t + 1, seconds(main.tvTimer.text))
        // A speed is a number, a space and B/s, with an optional k, M or G before it, as in 1.2
        // kB/s.
        for (speed in listOf(main.tvDownload, main.tvUpload)) assertTrue(speed.text.matches(Regex("[0-9.,]+ [kMG]?B/s")))
    }

    private fun assertHomeNotConnected() {
        assertEquals(home.getString(R.string.not_connected), main.tvStatus.text.toString())
        assertEquals(ContextCompat.getColor(home, R.color.red), main.tvStatus.currentTextColor)
        assertEquals(R.mipmap.ic_switch_connect, shadowOf(main.btnSwitch.drawable).createdFromResId)
        assertEquals("00:00:00", main.tvTimer.text.toString())
        assertTrue(main.btnSwitch.isEnabled)
    }

    /** Opens the server list from home, checks its rows, and picks the row at [index]. */
    private fun pickServer(index: Int) {
        TestHost.click(main.btnServers)
        overHome(ProfilesActivity::class.java, awaitStarted(ProfilesActivity::class.java, 3000)) { list ->
            val rv = list.binding.rv
            // Expected names come from the bundled vpns.json, in order, and must match the rows
            // one for one.
            val config = JSONArray(list.assets.open("vpns.json").reader().readText())
            assertEquals((0 until config.length()).map { config.getJSONObject(it).getString("name") }, (0 until rv.childCount).map {
                rv.getChildAt(it).findViewById<TextView>(R.id.tv_country)!!.text.toString()
            })
            TestHost.click(rv.getChildAt(index))
            // Picking a row closes the list at once.
            assertTrue(list.isFinishing)
        }
    }

    @Test
    fun connect() {
        openHome()
        assertHomeNotConnected()
        // The first tap connects the current server, which currentProfile chose at random; home
        // then shows its name.
        assertEquals(success(), tapSwitchToResult())
        TestHost.advance(1000)
        assertHomeConnected(VpnRepository.selected!!.name)
    }

    @Test
    fun disconnect() {
        openHome()
        tapSwitchToResult()
        TestHost.advance(2000)
        // Disconnecting also goes through the result page, which then shows the failure image and
        // hint.
        assertEquals(fail(), tapSwitchToResult())
        assertFalse(VpnRepository.isConnected())
        TestHost.advance(1000)
        assertHomeNotConnected()
    }

    @Test
    fun connectAndDisconnectAgainFromTheSameHome() {
        openHome()
        // Two full connect and disconnect rounds before the third tap, to show the same home still
        // works after repeated jobs.
        tapSwitchToResult(); tapSwitchToResult()
        assertEquals(success(), tapSwitchToResult())
        TestHost.advance(1000)
        assertHomeConnected(VpnRepository.selected!!.name)
        assertEquals(fail(), tapSwitchToResult())
    }

    @Test
    fun pickedServerShowsOnHomeAndIsConnected() {
        openHome()
        pickServer(1)
        // Home resumes with the pick shown and runs the pending start with it.
        assertEquals(VpnRepository.vpns[1].name, main.tvCountry.text.toString())
        overHome(ResultActivity::class.java, awaitStarted(ResultActivity::class.java)) {}
        assertTrue(VpnRepository.isConnected())
        // List index 1 is profile 2, so the engine runs the picked server.
        assertEquals(2L, engineProfile)
    }

    /** Waits on home for the countdown dialog; returns it with the time waited. */
    private fun awaitCountdown(): Pair<DialogFragment, Long> {
        var waited = 0L
        while (home.supportFragmentManager.findFragmentByTag("vpn") == null && waited < 35_000) { TestHost.advance(250); waited += 250 }
        val dialog = home.supportFragmentManager.findFragmentByTag("vpn") as DialogFragment
        assertTrue(dialog.dialog!!.isShowing)
        return dialog to waited
    }

    @Test
    fun countdownDialogConnectsAfterThirtySeconds() {
        RemoteConfig.INSTANCE.setVin("on")
        openHome()
        val (dialog, waited) = awaitCountdown()
        // The count began on the delayed resume, inside setup or the first 600 ms after it.
        assertTrue("$waited", waited in 27_000..30_500)
        // The dialog starts its text at 3; it has not connected after 3 s, and by 4.5 s it is gone
        // and the VPN is connected.
        assertEquals(home.getString(R.string.dialog_v, 3), dialog.requireView().findViewById<TextView>(R.id.tv_count)!!.text.toString())
        TestHost.advance(3000)
        assertFalse(VpnRepository.isConnected())
        TestHost.advance(1500)
        assertNull(home.supportFragmentManager.findFragmentByTag("vpn"))
        assertTrue(VpnRepository.isConnected())
        awaitStarted(ResultActivity::class.java)
    }

    // ---- rules ----

    @Test
    fun countdownDialogCloseOrOutsideTapSkipsConnectAndCountsThirtySecondsAgain() {
        RemoteConfig.INSTANCE.setVin("on")
        openHome()
        val closes = listOf<(DialogFragment) -> Unit>(
            { TestHost.click(it.requireView().findViewById<View>(R.id.btn_close)!!) },
            { assertTrue(it.dialog!!.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -10f, -10f, 0))) },
        )
        var dialog = awaitCountdown().first
        for (close in closes) {
            close(dialog)
            TestHost.advance(500)
            assertNull(home.supportFragmentManager.findFragmentByTag("vpn"))
            val (next, waited) = awaitCountdown()
            // Each new dialog comes 29 to 30 s after the close, counted from the close rather than
            // from the first show.
            assertTrue("$waited", waited in 29_000..30_000)
            assertFalse(VpnRepository.isConnected())
            dialog = next
        }
        // Re-created with its page, the dialog comes back without the page's callbacks: it counts down and closes.
        homeCtl.recreate()
        TestHost.advance(600)
        assertTrue((home.supportFragmentManager.findFragmentByTag("vpn") as DialogFragment).dialog!!.isShowing)
        // 4.5 s covers the count of 3 and the close, as in the countdown test, but nothing
        // connects.
        TestHost.advance(4500)
        assertNull(home.supportFragmentManager.findFragmentByTag("vpn"))
        assertFalse(VpnRepository.isConnected())
    }

    @Test
    fun serverPickWhileConnectedReloadsTheEngineAndSwallowsItsOneStopped() {
        openHome()
        tapSwitchToResult()
        // Five seconds connected before picking another server.
        TestHost.advance(5000)
        pickServer(2)
        // The reload's Stopped opens no result page: the page comes after the connecting animation.
        TestHost.advance(4000)
        assertEquals(View.VISIBLE, main.ivConnecting.visibility)
        // No result page yet: the Stopped that came from the engine reload was swallowed.
        assertNull(shadowOf(home).nextStartedActivity)
        var shown = 0
        overHome(ResultActivity::class.java, awaitStarted(ResultActivity::class.java)) {
            shown = shadowOf(it.binding.ivResult.drawable).createdFromResId
        }
        assertEquals(R.mipmap.ic_result_success, shown)
        // Index 2 becomes profile 3, so the engine reloaded onto the picked server.
        assertEquals(3L, engineProfile)
        TestHost.advance(1000)
        assertHomeConnected(VpnRepository.vpns[2].name)
        // The swallow is spent: a real stop reports the failure page.
        assertEquals(fail(), tapSwitchToResult())
    }

    @Test
    fun closingHomeEndsTheConnectionAndResetsTheTimer() {
        openHome()
        tapSwitchToResult()
        TestHost.advance(3000)
        homeCtl.pause().stop().destroy()
        // 1100 ms gives the engine time to push Stopped to the second connection.
        TestHost.advance(1100)
        assertEquals(BaseService.State.Stopped, engineState)
        assertFalse(VpnRepository.isConnected())
        assertEquals("00:00:00", MainActivity.timerText.value)
        // Two more seconds with no change show the timer is no longer counting.
        TestHost.advance(2000)
        assertEquals("00:00:00", MainActivity.timerText.value)
    }

    @Test
    fun deniedVpnPromptLeavesHomeDisconnectedAndAGrantedOneConnects() {
        val prompt = Intent("android.net.vpn.PROMPT")
        // A non-null prepare result makes the switch start this intent for a result instead of
        // connecting.
        ShadowVpnService.setPrepareResult(prompt)
        openHome()
        TestHost.click(main.btnSwitch)
        val asked = shadowOf(home).nextStartedActivityForResult
        assertEquals(prompt.action, asked.intent.action)
        // Declining the prompt leaves no job in progress and home in its not-connected look.
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_CANCELED, null)
        TestHost.advance(1000)
        assertEquals(Process.None, VpnProcessHolder.getProcess())
        assertHomeNotConnected()
        TestHost.click(main.btnSwitch)
        shadowOf(home).receiveResult(shadowOf(home).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        TestHost.advance(1000)
        assertTrue(VpnRepository.isConnected())
        // Drops anything still queued, so awaitStarted only looks at what home starts after the
        // granted prompt.
        shadowOf(home).clearNextStartedActivities()
        awaitStarted(ResultActivity::class.java)
    }

    @Test
    fun serverSelectionIsKeptAcrossConfigReloadsOnlyWhileTheServerRemains() {
        // Each server's host is built from its name, so a server keeps the same host across lists
        // unless it is set apart, as with the second B below.
        fun servers(vararg names: String) = names.map { n -> VpnInfo().apply { name = n; host = "192.0.2.$n" } }
        VpnRepository.vpns = servers("A", "B", "C")
        // Without a pick, one random server is chosen and kept.
        val first = VpnRepository.currentProfile()!!
        // Five more calls return the same profile, so the random pick is made once and kept.
        repeat(5) { assertEquals(first, VpnRepository.currentProfile()) }
        VpnRepository.selected = VpnRepository.vpns[1]
        assertEquals(VpnRepository.Profile(2, "B"), VpnRepository.currentProfile())
        // A new list still holding B (same host and name) keeps it, at its new place; one without it drops it.
        VpnRepository.vpns = servers("B", "D")
        // B moved from index 1 to 0, so its profile number goes from 2 to 1.
        assertEquals(VpnRepository.Profile(1, "B"), VpnRepository.currentProfile())
        VpnRepository.vpns = servers("D") + VpnInfo().apply { name = "B"; host = "192.0.2.99" }
        // Same name but a different host is not the same server, so the selection is cleared.
        assertNull(VpnRepository.selected)
        VpnRepository.vpns = emptyList()
        assertNull(VpnRepository.currentProfile())
        // randomItem on an empty list gives null rather than throwing.
        assertNull(VpnRepository.vpns.randomItem())
    }

    /**
     * Keeps every progress value and counts onFinish calls, so tests can check both the progress
     * curve and that the finish happens once.
     */
    private class Recorder : ProgressListener {
        val progress = mutableListOf<Int>()
        var done = 0
        override fun onFinish() { done++ }
        override fun onProgress(progress: Int) { this.progress += progress }
    }

    @Test
    fun pageTimerEndsSoonAfterMinWhenReadyElseAtMaxResumesAfterPauseAndRunsAgainOnlyOnRestart() {
        val ready = Recorder()
        PageTimer(5, 20, { true }, ready).start()
        TestHost.advance(5000, 20)
        // With a minimum of 5 and a maximum of 20 and ready true, progress after 5 s is 25, which
        // is 5 of 20 seconds, and it has not finished yet.
        assertEquals(0 to 25, ready.done to ready.progress.last())
        TestHost.advance(3100, 20)
        // Ready after the minimum, the timer runs up to 99 and finishes within the next 3.1 s
        // instead of waiting for 20 s.
        assertEquals(1 to 99, ready.done to ready.progress.last())

        val rec = Recorder()
        val timer = PageTimer(1, 2, { false }, rec)
        timer.start()
        TestHost.advance(1000, 20)
        timer.pause()
        val atPause = rec.progress.last()
        // Three paused seconds must not count toward the 2 s maximum.
        TestHost.advance(3000)
        timer.start()
        TestHost.advance(20, 20)
        // Resuming goes on from the paused value, one or two points higher after a tick, rather
        // than starting over or jumping ahead.
        assertTrue(rec.progress.last() in atPause + 1..atPause + 2)
        TestHost.advance(880, 20)
        assertEquals(0, rec.done)
        TestHost.advance(200, 20)
        // Finishes between 1.9 and 2.1 s of running time: 1 s before the pause, then 20, 880 and
        // 200 ms.
        assertEquals(1, rec.done)
        val ticks = rec.progress.size
        timer.start()
        TestHost.advance(3000, 20)
        // start after finishing does nothing: over 3 s there are no new ticks and no second
        // finish.
        assertEquals(1 to ticks, rec.done to rec.progress.size)
        timer.restart()
        TestHost.advance(20, 20)
        // restart resets progress to the beginning and runs the full 2 s again, ending in a second
        // finish.
        assertTrue(rec.progress.last() <= 2)
        TestHost.advance(2200, 20)
        assertEquals(2, rec.done)
    }
}
