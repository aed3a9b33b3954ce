/*
 * Loads and shows one full-screen app-open ad for a single placement label, with one shared
 * instance for "OPEN_APP". loadIfNeeded starts a request only when none is in flight, no ad is
 * cached, the deploy is switched on and AdCounter's limit is not reached. requestAd then tries the
 * deploy's ids in turn until one loads, and attachAd stores the loaded ad with its content
 * callback. show either runs the caller's callback at once or shows the cached ad; the callback
 * then fires on dismissal or on a show failure. Showing clears the cache, so the next loadIfNeeded
 * asks for a new ad.
 */
package ads

import android.app.Activity
import com.chat.proxy.vpn.gpt.ai.tool.ads.onImpression
import com.chat.proxy.vpn.gpt.ai.tool.base.ChatApplication
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.appopen.AppOpenAd

class AppOpenAdManager(val label: String) {

    private var appOpenAd: AppOpenAd? = null
    private var requesting = false
    /**
     * Set by show and invoked from the content callback built in attachAd; each call to show
     * replaces it.
     */
    private var callback: (() -> Unit)? = null
    private var deploy = AdDeployRepository.INSTANCE.findDeploy(label)

    /**
     * Captured when a load succeeds, then passed to onImpression when the shown ad reports a paid
     * event.
     */
    private var ip = ""
    private var adId = ""

    val isIdle get() = !requesting

    fun loadIfNeeded(): AppOpenAdManager {
        when {
            requesting -> AdLogKt.log(label, ".....On Requesting....", "")
            appOpenAd == null -> {
                // The deploy is fetched again and resetCount is called before every fresh request
                // chain.
                deploy = AdDeployRepository.INSTANCE.findDeploy(label).also { it.resetCount() }
                if (!deploy.on()) AdLogKt.log(label, ".....Switch Off....", "")
                else if (AdCounter.INSTANCE.isLimitReached(deploy)) AdLogKt.log(label, ".....Max....", "")
                else return requestAd()
            }

            else -> AdLogKt.log(label, ".....Has Cache....", "")
        }
        return this
    }

    fun requestAd(): AppOpenAdManager {
        // A null id ends the chain without starting a request; an empty id is skipped by
        // recursing. Each load failure also calls requestAd again, so the chain moves on to the
        // next id.
        val id = deploy.nextId()
        if (id == null) return this
        else if (id == "") return requestAd()

        val request = AdManagerAdRequest.Builder().build()
        AppOpenAd.load(
            ChatApplication.instance, id, request,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    AdLogKt.logVerbose(label, ".....Fail....", error.message)
                    requesting = false
                    requestAd()
                }

                override fun onAdLoaded(ad: AppOpenAd) {
                    ip = ChatApplication.ip
                    adId = id
                    attachAd(ad)
                    requesting = false
                }
            })
        AdLogKt.logVerbose(label, ".....Start....", "")
        // Set after the load call is made; both load callbacks clear it, and isIdle reports its
        // inverse.
        requesting = true
        return this
    }

    private fun attachAd(ad: AppOpenAd) {
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                callback?.invoke()
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                callback?.invoke()
            }

            override fun onAdShowedFullScreenContent() {
                // The paid listener has to be attached before appOpenAd is cleared below, or the
                // safe call would skip it.
                appOpenAd?.setOnPaidEventListener { value ->
                    onImpression(value, "AppOpenAd", ip, adId, label)
                }
                AdCounter.INSTANCE.recordShow(label)
                appOpenAd = null
                AdLogKt.log(label, ".....Shown....", "")
                AdLogKt.log(label, ".....Destroy....", "")
            }

            override fun onAdClicked() {
                AdCounter.INSTANCE.recordClick(label)
            }

            override fun onAdImpression() {
            }
        }
        AdLogKt.logVerbose(label, ".....Success....", "")
        appOpenAd = ad
    }

    fun show(context: Activity, callback: () -> Unit) {
        this.callback = callback
        when {
            // When the deploy is off or has no ids, the callback runs right away so the caller can
            // continue without an ad.
            deploy.on().not() || deploy.emptyIds() -> callback()
            appOpenAd == null -> this.callback?.invoke()
            else -> appOpenAd?.show(context)
        }
    }

    companion object {
        private val sharedInstance = AppOpenAdManager("OPEN_APP")
        fun getInstance() = sharedInstance
    }
}
