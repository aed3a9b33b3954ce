/*
 * Shows a splash screen with a sliding robot and a progress bar while a timer counts down, then
 * shows an ad and leaves. onResume sends a report request, and its callback installs the timer's
 * condition and progress listener. Which ad is waited for depends on whether the remote config
 * reports a referral. onDelayedResume starts loading ads for this and later pages and restarts the
 * timer. When the timer finishes, onTimerEnd shows the matching ad, and its callback leaves the
 * splash.
 */
package com.chat.proxy.vpn.gpt.ai.tool.module.common

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import ads.AdLoader
import ads.AppOpenAdManager
import ads.NativeAdManager
import app.analytics.TrackingPayloads
import app.data.ProgressListener
import app.data.RemoteConfig
import com.chat.proxy.vpn.gpt.ai.tool.base.BasicActivity
import com.chat.proxy.vpn.gpt.ai.tool.base.ChatApplication
import com.chat.proxy.vpn.gpt.ai.tool.databinding.ActivitySplashBinding
import com.chat.proxy.vpn.gpt.ai.tool.utils.PageTimer
import com.chat.proxy.vpn.gpt.ai.tool.utils.dpToPx
import com.chat.tba.ChatTba
import com.chat.tba.net.NetManager

@SuppressLint("CustomSplashScreen")
class SplashActivity : BasicActivity<ActivitySplashBinding>() {

    /**
     * Set true in onResume until the report callback clears it; both timer conditions require it
     * to be false.
     */
    private var reportPending = false
    private var referralActive = false
    private val loadingPage = AdLoader.getOrCreate("PAGE_LOADING")
    /**
     * The starting condition always returns false; the real condition and the progress listener
     * are installed later by the report callback in onResume.
     */
    private val timer by lazy { PageTimer(5, 20, { false }) }
    private val progressListener = object : ProgressListener {
        override fun onProgress(progress: Int) {
            binding.seekbar.progress = progress
        }

        // The bar is forced to 100 before moving on, whatever the last reported progress was.
        override fun onFinish() {
            binding.seekbar.progress = 100
            onTimerEnd()
        }
    }
    /**
     * 230 dp in pixels, computed on first use, when the animation starts.
     */
    private val robotTravel by lazy { dpToPx(mContext, 230f).toFloat() }

    /**
     * Runs on each delayed resume, so the timer starts over every time the page comes back.
     */
    private fun prepareHomePage() {
        loadingPage.requestAd()
        AppOpenAdManager.getInstance().loadIfNeeded()
        timer.restart()
        NativeAdManager.getOrCreate("NA_HOME").reloadIfNeeded()
        AdLoader.getOrCreate("PAGE_ENTER").requestAd()
    }

    /**
     * The chosen ad matches the one the timer condition waited for; leave() runs only from the
     * ad's callback.
     */
    private fun onTimerEnd() {
        if (referralActive) {
            loadingPage.showInterstitial(mContext, false) { leave() }
        } else {
            AppOpenAdManager.getInstance().show(mContext) { leave() }
        }
    }

    // Back from background, the page under the splash shows again; at launch, home opens.
    private fun leave() =
        if (intent.getBooleanExtra("background", false)) finish() else routePage(MainActivity::class.java)

    /**
     * Slides from 0 to robotTravel and back, 1500 ms each way, with no end.
     */
    private fun startRobotAnimation() {
        ObjectAnimator.ofFloat(binding.robot, "translationX", 0f, robotTravel).apply {
            duration = 1500
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            start()
        }
    }

    override fun initView() {
        super.initView()
        ChatApplication.loadConfig()
        binding.seekbar.isEnabled = false
        startRobotAnimation()
    }

    override fun onBackPressedFinish() {
        // Back press is ignored on the splash screen.
    }

    override fun onDelayedResume() {
        prepareHomePage()
        Handler(Looper.getMainLooper()).postDelayed({ ChatTba.uploadEvent(TrackingPayloads.INSTANCE.buildEmptyPayload()) }, 5000)
    }

    /**
     * Pausing keeps the progress from advancing while the page is hidden.
     */
    override fun onPause() {
        super.onPause()
        timer.pause()
    }

    override fun onResume() {
        super.onResume()
        // reportAccepted is stored in the companion, so the result stays readable from the class
        // after this screen closes.
        NetManager.requestGet(TrackingPayloads.INSTANCE.buildReportUrl()) { success ->
            reportAccepted = success
            // referralActive picks which ad gates the timer, and which ad onTimerEnd shows before
            // jumping to MainActivity.
            referralActive = RemoteConfig.INSTANCE.isReferralActive()
            reportPending = false
            if (referralActive) {
                timer.setListeners({ !reportPending && loadingPage.isIdle }, progressListener)
            } else {
                timer.setListeners({ !reportPending && AppOpenAdManager.getInstance().isIdle }, progressListener)
            }
        }
        reportPending = true
    }

    companion object {
        /**
         * Held at class level, not per instance, so it outlives this activity.
         */
        var reportAccepted = false
    }
}
