/*
 * Runs the main screen of a VPN client: it starts and stops the Shadowsocks service, mirrors the
 * connection state in the UI, and puts interstitial and native ads in front of navigation.
 * Connecting flows from the switch button through startVpn, the permission launcher and
 * connectedAction to Core. Service states come back through the ShadowsocksConnection callback,
 * which updates VpnRepository and runs connectTimer; when that timer finishes, it shows an ad and
 * opens the result page. The pending action in VpnProcessHolder is shared state that
 * onDelayedResume replays. The companion keeps the elapsed-time and traffic LiveData, so their
 * values outlive any single activity instance.
 */
package com.chat.proxy.vpn.gpt.ai.tool.module.common

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.format.Formatter
import android.view.Gravity
import android.view.View

import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.MutableLiveData

import com.chat.proxy.vpn.gpt.ai.tool.R
import com.chat.proxy.vpn.gpt.ai.tool.base.BasicActivity
import com.chat.proxy.vpn.gpt.ai.tool.base.ChatApplication
import com.chat.proxy.vpn.gpt.ai.tool.databinding.ActivityMainBinding
import com.chat.proxy.vpn.gpt.ai.tool.module.chatgpt.ChatActivity
import com.chat.proxy.vpn.gpt.ai.tool.module.menu.WebActivity
import com.chat.proxy.vpn.gpt.ai.tool.module.vpn.ProfilesActivity
import com.chat.proxy.vpn.gpt.ai.tool.module.vpn.Process
import com.chat.proxy.vpn.gpt.ai.tool.module.vpn.ResultActivity
import com.chat.proxy.vpn.gpt.ai.tool.utils.PageTimer
import com.chat.proxy.vpn.gpt.ai.tool.utils.pick
import com.chat.proxy.vpn.gpt.ai.tool.utils.setOnSafeClickListener
import com.chat.proxy.vpn.gpt.ai.tool.utils.shareText
import com.github.shadowsocks.Core
import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.aidl.TrafficStats
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.utils.StartService

import ads.AdLoader
import ads.NativeAdManager
import app.data.ProgressListener
import app.data.RemoteConfig
import rating.RateDialog
import app.dialog.ConnectCountdownDialog
import app.dialog.VpnProcessHolder
import app.dialog.VpnRepository

class MainActivity : BasicActivity<ActivityMainBinding>() {

    /**
     * When true, the next onDelayedResume returns at once without its refresh or its replay of the
     * pending process. It is set by the permission launcher's callbacks and cleared on pause or
     * after one skip.
     */
    private var skipResume = false
    // Set while the service is being reloaded, so the next Stopped state is ignored once.
    private var ignoreNextStop = false
    /**
     * Seconds counted by mVpnDialogRunnable since the count last reset; it resets while the drawer
     * is open and whenever the dialog is offered.
     */
    private var dialogTicks = 0

    /**
     * A single interstitial slot used by both the connect flow and the disconnect flow; the
     * Stopped callback and connectTimer both show it.
     */
    private var connectAd = AdLoader.getOrCreate("PAGE_CONNECT")

    private val mMainBinding by lazy { binding.layoutMain }
    private val mNavBinding by lazy { binding.layoutNav }

    /**
     * Restarted on Connected. Its condition is connectAd.isIdle(). onFinish acts only while the
     * activity is resumed, so a finish in the background neither shows the ad nor opens the result
     * page.
     */
    private val connectTimer by lazy {
        PageTimer(5, 20, { connectAd.isIdle() }, object : ProgressListener {
            override fun onProgress(progress: Int) {}
            override fun onFinish() {
                if (isResumed) {
                    connectAd.showInterstitial(mContext, false) { openResult() }
                }
            }
        })
    }

    /**
     * Restarted by disconnect(); stopping the service here produces the Stopped state, and the
     * callback for that state opens the result page.
     */
    private val disconnectTimer by lazy {
        PageTimer(5, 20, { connectAd.isIdle() }, object : ProgressListener {
            override fun onProgress(progress: Int) {}
            override fun onFinish() {
                if (isResumed) Core.stopService()
            }
        })
    }

    /**
     * The 3000 ms bandwidth timeout governs the traffic callbacks that reach trafficUpdated.
     */
    private val connection = ShadowsocksConnection(true).also {
        it.setBandwidthTimeout(3000)
    }

    /**
     * One full turn every 2000 ms, repeating until resetControls cancels it.
     */
    private val connectingAnim by lazy {
        ObjectAnimator.ofFloat(mMainBinding.ivConnecting, "rotation", 0f, 360f).apply {
            duration = 2000; repeatCount = ObjectAnimator.INFINITE
        }
    }

    // Offers the connect dialog after about 30 seconds on this page without a connection.
    private val mVpnDialogRunnable = object : Runnable {
        override fun run() {
            dialogTicks++
            if (binding.layoutDrawer.isDrawerOpen(Gravity.START)) {
                // An open drawer restarts the wait, so the dialog never appears over the menu.
                dialogTicks = 0; handler.postDelayed(this, 1000); return
            }
            // The first run comes from handler.post with no delay and sets the count to 1, and
            // each later run comes 1000 ms after the last, so the count reaches 31 after about 30
            // s.
            if (dialogTicks > 30) {
                dialogTicks = 0
                // If the page is not resumed, the loop ends without rescheduling, and
                // onDelayedResume posts it again. Dismissing the dialog while still disconnected
                // restarts the count from 0.
                if (isResumed) {
                    ConnectCountdownDialog.create(
                        connect = { startVpn(Process.Start) },
                        dismiss = { if (!VpnRepository.isConnected()) handler.post(this) }
                    ).show(supportFragmentManager, "vpn")
                }
            } else handler.postDelayed(this, 1000)
        }
    }

    /**
     * A true result is taken as the permission path: a message is shown, the pending process is
     * cleared to None so a resume won't replay Start, and the controls are reset.
     */
    private val connect = registerForActivityResult(StartService { skipResume = it; connectedAction() }) { ok ->
        if (ok) {
            skipResume = true
            showSnackbar("Please agree the Vpn service permission")
            VpnProcessHolder.setProcess(Process.None)
            refreshStatus()
        }
    }

    private fun connectedAction() {
        // The 200 ms delay runs after the start request returns. Setting ignoreNextStop first makes the
        // Stopped state caused by Core.reloadService() get swallowed instead of opening the result page.
        handler.postDelayed({ if (VpnRepository.shouldReconnect()) { ignoreNextStop = true; Core.reloadService() } else Core.startService() }, 200)
    }

    /**
     * Hides the first-launch hint overlay and records that the first launch is over, so
     * startHintAnimation won't show it again.
     */
    fun hideLayers() {
        mMainBinding.layer1.setVisibility(View.GONE); mMainBinding.layer2.setVisibility(View.GONE)
        mMainBinding.touch.setVisibility(View.GONE); mMainBinding.bClose.setVisibility(View.GONE)
        RemoteConfig.INSTANCE.markNotFirstLaunch()
    }

    /**
     * Undoes showConnecting: it re-enables every control and stops and hides the spinner.
     */
    fun resetControls() {
        mMainBinding.btnSwitch.setEnabled(true); mMainBinding.btnRobot.setEnabled(true)
        mMainBinding.btnMenu.setEnabled(true); mMainBinding.btnServers.setEnabled(true)
        mMainBinding.layoutChat.setEnabled(true)
        connectingAnim.cancel(); mMainBinding.ivConnecting.setVisibility(View.GONE)
    }

    override fun initListener() {
        super.initListener()
        timerText.observe(this) { mMainBinding.tvTimer.setText(it) }
        // The traffic text holds "download-upload", so "1.2 kB/s-300 B/s" splits into "1.2 kB/s"
        // and "300 B/s".
        trafficText.observe(this) { p -> val d = p.split("-"); mMainBinding.tvDownload.setText(d[0]); mMainBinding.tvUpload.setText(d[1]) }
        mNavBinding.btnRate.setOnSafeClickListener { RateDialog.newInstance().show(supportFragmentManager, "rate"); binding.layoutDrawer.closeDrawer(Gravity.START) }
        mNavBinding.btnShare.setOnSafeClickListener { mContext.shareText(); binding.layoutDrawer.closeDrawer(Gravity.START) }
        mNavBinding.btnPrivacy.setOnSafeClickListener { routePage(WebActivity::class.java, false); binding.layoutDrawer.closeDrawer(Gravity.START) }
        // Preloads the PAGE_OUT ad, then routes to the server list once the PAGE_ENTER
        // interstitial has finished.
        mMainBinding.btnServers.setOnSafeClickListener {
            AdLoader.getOrCreate("PAGE_OUT").requestAd()
            AdLoader.getOrCreate("PAGE_ENTER").showInterstitial(mContext) { routePage(ProfilesActivity::class.java, false) }
        }
        mMainBinding.btnSwitch.setOnSafeClickListener {
            // The toggle decides by VpnRepository's state, not by the service's last reported
            // state.
            if (!VpnRepository.isConnected()) startVpn(Process.Start) else disconnect()
        }
        mMainBinding.btnRobot.setOnSafeClickListener { toChatActivity() }
        mMainBinding.layoutChat.setOnSafeClickListener { toChatActivity() }
    }

    override fun initView() { super.initView(); initDrawer(); initConnection(); startHintAnimation() }

    private fun initConnection() {
        connection.connect(mContext, object : ShadowsocksConnection.Callback {
            // Binds again with the same callback object, so state and traffic updates continue
            // after the service process dies.
            override fun onBinderDied() { connection.disconnect(mContext); connection.connect(mContext, this) }
            override fun stateChanged(state: BaseService.State, profileName: String?, msg: String?) {
                when (state) {
                    BaseService.State.Connected -> {
                        // The pending process picks the repository handler: Start marks a
                        // connection the user asked for.
                        if (VpnProcessHolder.getProcess() == Process.Start) VpnRepository.handleStartConnected() else VpnRepository.handleConnected()
                        // The spinner, the ad preloads and connectTimer run only on a resumed
                        // page; in the background, only the repository is updated.
                        if (isResumed) {
                            showConnecting(R.mipmap.ic_connecting)
                            connectAd.requestAd()
                            NativeAdManager.getOrCreate("NA_RESULT").reloadIfNeeded()
                            AdLoader.getOrCreate("PAGE_OUT").requestAd()
                            connectTimer.restart()
                        }
                    }
                    BaseService.State.Stopped -> {
                        // Drops the single Stopped state caused by reloadService and clears the
                        // flag, so the next real stop goes through.
                        if (ignoreNextStop) { ignoreNextStop = false; return }
                        // Makes the next timer tick reset the shown time to 00:00:00 and end the
                        // tick loop.
                        timerStopped = true; VpnRepository.handleStopped()
                        if (!isResumed) return
                        connectAd.showInterstitial(mContext, false) { openResult() }
                    }
                    else -> {}
                }
            }
            override fun onServiceConnected(service: IShadowsocksService) {}
            override fun trafficUpdated(profileId: Long, stats: TrafficStats) {
                // Download is shown from rxRate and upload from txRate, each formatted as a file
                // size with "/s" appended.
                if (VpnRepository.isConnected()) updateTraffic(
                    Formatter.formatFileSize(mContext, stats.rxRate) + "/s",
                    Formatter.formatFileSize(mContext, stats.txRate) + "/s"
                )
            }
        })
    }

    private fun initDrawer() {
        binding.layoutDrawer.setDrawerElevation(10f)
        binding.layoutDrawer.setScrimColor(0)
        binding.layoutDrawer.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerOpened(drawerView: View) {}
            override fun onDrawerClosed(drawerView: View) {}
            override fun onDrawerStateChanged(newState: Int) {}
            // Content shrinks as the drawer opens: scale is 1.0 when closed, 0.9 at offset 0.5 and
            // 0.8 when fully open. It also shifts right by the drawer's width times the offset, so
            // it stays beside the drawer.
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                val content = binding.layoutDrawer.getChildAt(0)
                val s = (0.8f + (1 - slideOffset) * 0.2).toFloat()
                content.setScaleX(s); content.setScaleY(s)
                content.setTranslationX(drawerView.getMeasuredWidth() * slideOffset)
                content.setElevation(20f)
            }
        })
        mMainBinding.btnMenu.setOnClickListener { binding.layoutDrawer.openDrawer(Gravity.START) }
        mNavBinding.btnClose.setOnClickListener { binding.layoutDrawer.closeDrawer(Gravity.START) }
    }

    /**
     * Back sends the user to the home screen instead of finishing, so this activity and its
     * service binding stay alive.
     */
    override fun onBackPressedFinish() {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addCategory(Intent.CATEGORY_HOME)
        startActivity(intent)
    }

    override fun onDelayedResume() {
        super.onDelayedResume()
        if (skipResume) { skipResume = false; return }
        // The ad container is cleared before onAd renders into it again, so native ads don't pile
        // up.
        mMainBinding.layoutAd.removeAllViews(); onAd(); refreshStatus()
        // Replays an action the user started before leaving the page: Start launches the connect
        // flow again and End repeats disconnect().
        when (VpnProcessHolder.getProcess()) {
            Process.Start -> startVpn(Process.Start)
            Process.End -> disconnect()
            else -> {}
        }
        // dialogTicks is not reset here, so the count continues from where onPause stopped the
        // loop.
        if (!VpnRepository.isConnected() && RemoteConfig.INSTANCE.isAdEnabled()) handler.post(mVpnDialogRunnable)
    }

    fun onAd() {
        // The render is gated by a lambda that checks isResumed; PAGE_ENTER is preloaded for the
        // server and chat buttons.
        NativeAdManager.getOrCreate("NA_HOME").reloadIfNeeded().render(mMainBinding.layoutAd, true) { isResumed }
        AdLoader.getOrCreate("PAGE_ENTER").requestAd()
    }

    private fun openResult() {
        routePage(ResultActivity::class.java, false)
        refreshStatus()
        // Resets the shared traffic text so the next visit doesn't show the old rates.
        updateTraffic("0 Mb/s", "0 Mb/s")
        mMainBinding.btnSwitch.setEnabled(true)
    }

    private fun startVpn(process: Process) {
        // The process is recorded first, so a resume during the permission flow can replay it. The
        // repository's current profile is made active before the start request.
        VpnProcessHolder.setProcess(process)
        hideLayers()
        handler.removeCallbacks(mVpnDialogRunnable)
        mMainBinding.btnSwitch.setEnabled(false)
        VpnRepository.currentProfile()?.let { Core.switchProfile(it.id) }
        connect.launch(null)
    }

    fun refreshStatus() {
        resetControls()
        // A null profile sets null text, which leaves the country label empty.
        mMainBinding.tvCountry.setText(VpnRepository.currentProfile()?.name)
        if (!VpnRepository.isConnected()) {
            mMainBinding.btnSwitch.setImageResource(R.mipmap.ic_switch_connect)
            mMainBinding.tvStatus.setText(getString(R.string.not_connected))
            mMainBinding.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red))
        } else {
            mMainBinding.btnSwitch.setImageResource(R.mipmap.ic_switch_disconnect)
            mMainBinding.tvStatus.setText(getString(R.string.connected))
            mMainBinding.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.green))
        }
    }

    private fun showConnecting(res: Int) {
        // Every navigation control is disabled during a transition; resetControls re-enables them.
        mMainBinding.btnSwitch.setEnabled(false); mMainBinding.btnRobot.setEnabled(false)
        mMainBinding.btnMenu.setEnabled(false); mMainBinding.btnServers.setEnabled(false)
        mMainBinding.layoutChat.setEnabled(false)
        mMainBinding.ivConnecting.setImageResource(res); connectingAnim.start()
        mMainBinding.ivConnecting.setVisibility(View.VISIBLE)
    }

    /**
     * Preloads the same ads as the Connected path, because the Stopped callback shows connectAd
     * before the result page.
     */
    fun disconnect() {
        hideLayers(); VpnProcessHolder.setProcess(Process.End)
        connectAd.requestAd(); NativeAdManager.getOrCreate("NA_RESULT").reloadIfNeeded()
        AdLoader.getOrCreate("PAGE_OUT").requestAd(); mMainBinding.btnSwitch.setEnabled(false)
        showConnecting(R.mipmap.ic_disconnecting); disconnectTimer.restart()
    }

    fun toChatActivity() {
        AdLoader.getOrCreate("PAGE_OUT").requestAd()
        AdLoader.getOrCreate("PAGE_ENTER").showInterstitial(mContext) { routePage(ChatActivity::class.java, false) }
    }

    fun startHintAnimation() {
        if (RemoteConfig.INSTANCE.isFirstLaunch()) {
            // Empty listeners make the overlay layers take taps, so the controls beneath them
            // can't be pressed.
            mMainBinding.layer1.setOnClickListener { }
            mMainBinding.layer2.setOnClickListener { }
            mMainBinding.bClose.setOnClickListener { hideLayers() }
            mMainBinding.layer1.setVisibility(View.VISIBLE)
            mMainBinding.layer2.setVisibility(View.VISIBLE)
            mMainBinding.bClose.setVisibility(View.VISIBLE)
            mMainBinding.touch.setVisibility(View.VISIBLE)
            // Together with sY below, pulses the hand between 1.0 and 0.8 scale: 800 ms each way,
            // so one full cycle takes 1600 ms.
            val sX = ObjectAnimator.ofFloat(mMainBinding.touch, "scaleX", 1f, 0.8f).apply {
                duration = 800; repeatCount = ObjectAnimator.INFINITE; repeatMode = ObjectAnimator.REVERSE
            }
            val sY = ObjectAnimator.ofFloat(mMainBinding.touch, "scaleY", 1f, 0.8f).apply {
                duration = 800; repeatCount = ObjectAnimator.INFINITE; repeatMode = ObjectAnimator.REVERSE
            }
            AnimatorSet().apply { play(sX).with(sY); start() }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing the timers keeps their onFinish from firing while the page is hidden.
        connectTimer.pause(); disconnectTimer.pause()
        handler.removeCallbacks(mVpnDialogRunnable)
        // Only a flag set after this pause can skip the next delayed resume.
        skipResume = false
    }

    override fun onResume() { super.onResume(); ChatApplication.onMainResume() }

    /**
     * Releases the service binding made in initConnection.
     */
    override fun onDestroy() { super.onDestroy(); connection.disconnect(mContext) }

    companion object {
        /**
         * Companion state is process-wide, so the timer keeps counting across instances of this
         * activity.
         */
        private var elapsedSeconds = 0
        private var timerStopped = false

        /**
         * postValue lets the timer and traffic updates be written from any thread.
         */
        var timerText = MutableLiveData<String>("00:00:00")
        var trafficText = MutableLiveData<String>("0 Mb/s-0 Mb/s")
        // One handler, so removeCallbacks drops a pending tick posted by it.
        private val timerHandler = Handler(Looper.getMainLooper())

        // Ticks once a second until a stop is requested, then resets the shown time.
        private val timerTick = object : Runnable {
            override fun run() {
                // A tick that sees the stop flag clears it, resets the count and does not repost,
                // so the loop ends.
                if (timerStopped) { timerStopped = false; elapsedSeconds = 0; timerText.postValue("00:00:00") }
                else { elapsedSeconds++; updateTimerText(); timerHandler.postDelayed(this, 1000) }
            }
        }

        private fun updateTimerText() {
            // For 3725 s, h is 1, m is 2 and s is 5, shown as "01:02:05"; at 100 hours, the hour
            // field grows to three digits.
            val h = elapsedSeconds / 60 / 60; val m = elapsedSeconds / 60 % 60; val s = elapsedSeconds % 60
            timerText.postValue((h < 10).pick("0$h", "$h") + ":" + (m < 10).pick("0$m", "$m") + ":" + (s < 10).pick("0$s", "$s"))
        }

        private fun updateTraffic(download: String, upload: String) { trafficText.postValue("$download-$upload") }

        /**
         * Stops the service and tells the timer to reset on its next tick.
         */
        fun stopCore() { Core.stopService(); VpnRepository.handleStopped(); timerStopped = true }

        /**
         * Clearing the stop flag here keeps a stale stop from wiping the new run, and removing
         * pending callbacks prevents two loops that would count twice per second. The first tick
         * shows "00:00:01" after 1000 ms.
         */
        fun startTimer() {
            timerText.postValue("00:00:00"); timerStopped = false; elapsedSeconds = 0
            timerHandler.removeCallbacks(timerTick)
            timerHandler.postDelayed(timerTick, 1000)
        }
    }
}
