/*
 * Exercises the home screen's drawer items and the push service under Robolectric. setUp prepares
 * TestHost, sets ChatApplication.background to false, passes "off" to RemoteConfig.setVin and
 * opens MainActivity. The helpers open the drawer by drawing frames, tap items in it, install fake
 * viewer apps so implicit intents can resolve, open the rate dialog by its tag, and hand FbService
 * a RemoteMessage built from key/value pairs. In the rate tests no app handles market or https
 * links until installViewer adds one, so what gets started depends on what that test has
 * installed.
 */
package com.chat.proxy.vpn.gpt.ai.tool.menu

import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import androidx.core.view.GravityCompat
import androidx.fragment.app.DialogFragment
import app.data.RemoteConfig
import com.chat.proxy.vpn.gpt.ai.tool.R
import com.chat.proxy.vpn.gpt.ai.tool.TestHost
import com.chat.proxy.vpn.gpt.ai.tool.base.ChatApplication
import com.chat.proxy.vpn.gpt.ai.tool.module.common.MainActivity
import com.chat.proxy.vpn.gpt.ai.tool.module.menu.WebActivity
import com.chat.proxy.vpn.gpt.ai.tool.push.FbService
import com.google.firebase.messaging.RemoteMessage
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

/** Issue 9: the drawer's menu, rate, share and privacy, and push notifications. */
@RunWith(RobolectricTestRunner::class)
class DrawerAndPushTest {
    private lateinit var home: MainActivity
    /**
     * Getters rather than stored values, because home is only set in setUp.
     */
    private val drawer get() = home.binding.layoutDrawer
    private val nav get() = home.binding.layoutNav
    /**
     * The https store link that the share text and the browser fallback are checked against.
     */
    private val storeLink get() = "https://play.google.com/store/apps/details?id=${home.packageName}"

    @Before
    fun setUp() {
        TestHost.prepare()
        ChatApplication.background = false
        RemoteConfig.INSTANCE.setVin("off")
        home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestHost.advance(600)
    }

    /**
     * Lazy, so the bitmap is made after setup at the decor view's laid-out size; createBitmap
     * throws on a zero width or height.
     */
    private val frame by lazy { home.window.decorView.let { Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888)) } }

    /** Lets [ms] pass, drawing a frame every 100 ms as the display would: the drawer slides on frames. */
    private fun frames(ms: Long) = repeat((ms / 100).toInt()) { TestHost.advance(100); home.window.decorView.draw(frame) }

    private fun openDrawer() {
        TestHost.click(home.binding.layoutMain.btnMenu)
        frames(1000)
        // After one second of frames the drawer must be fully open, not still sliding.
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
    }

    /** Taps a drawer item; the drawer closes behind it. */
    private fun tapInDrawer(item: View) {
        openDrawer()
        TestHost.click(item)
        frames(1000)
        assertFalse(drawer.isDrawerVisible(GravityCompat.START))
    }

    /** Installs an app whose activity views [scheme] links. */
    private fun installViewer(pkg: String, scheme: String) {
        // Implicit intent resolution matches an activity with a VIEW filter, the DEFAULT category
        // and the scheme, so after this a startActivity for that scheme finds this app.
        val cn = ComponentName(pkg, "$pkg.ViewActivity")
        shadowOf(home.packageManager).addActivityIfNotPresent(cn)
        shadowOf(home.packageManager).addIntentFilterForActivity(cn, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme(scheme)
        })
    }

    private fun openRate(): DialogFragment {
        tapInDrawer(nav.btnRate)
        // The dialog is looked up by the tag "rate"; isShowing proves it is on screen, not just
        // added.
        val dialog = home.supportFragmentManager.findFragmentByTag("rate") as DialogFragment
        assertTrue(dialog.dialog!!.isShowing)
        return dialog
    }

    private fun tapInRate(id: Int) {
        TestHost.click(openRate().requireView().findViewById<View>(id)!!)
        TestHost.advance(500)
        // Either button must dismiss the dialog, leaving no fragment under the tag.
        assertNull(home.supportFragmentManager.findFragmentByTag("rate"))
    }

    private fun push(vararg fields: Pair<String, String>) {
        // Each push gets a new service, and the pairs become the message's bundle as given.
        val service = Robolectric.buildService(FbService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply { fields.forEach { putString(it.first, it.second) } }))
    }

    private val manager get() = home.getSystemService(NotificationManager::class.java)!!
    /**
     * Read through the shadow, which lists what is posted and not cancelled.
     */
    private val notifications get() = shadowOf(manager).allNotifications

    @Test
    fun menuOpensTheDrawerMovingTheContentAsideAndCloseClosesIt() {
        val content = drawer.getChildAt(0)
        openDrawer()
        // While the drawer is open, the content is scaled to 0.8 and shifted by the drawer's full
        // width; closing returns both to 1 and 0.
        assertEquals(0.8f, content.scaleX, 0.001f)
        assertEquals(nav.root.width.toFloat(), content.translationX)
        TestHost.click(nav.btnClose)
        frames(1000)
        assertFalse(drawer.isDrawerVisible(GravityCompat.START))
        assertEquals(1f, content.scaleX)
        assertEquals(0f, content.translationX)
    }

    @Test
    fun rateSubmitOpensTheStoreAppAndClosesTheDialog() {
        // Once the store app can view market links, submit opens this package's details page in
        // that app.
        installViewer("com.android.vending", "market")
        tapInRate(R.id.btn_submit)
        val opened = shadowOf(home).nextStartedActivity
        assertEquals("market://details?id=${home.packageName}", opened.dataString)
        assertEquals("com.android.vending", opened.`package`)
    }

    @Test
    fun rateWithoutStoreAppUsesABrowserWithNeitherOpensNothingAndCloseJustCloses() {
        // Trace: with no viewer, submit starts nothing; after an https browser is installed, the
        // same tap starts the https store link; close then starts nothing.
        tapInRate(R.id.btn_submit)
        assertNull(shadowOf(home).nextStartedActivity)
        installViewer("org.example.browser", "https")
        tapInRate(R.id.btn_submit)
        assertEquals(storeLink, shadowOf(home).nextStartedActivity.dataString)
        tapInRate(R.id.btn_close)
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun shareOffersAChooserWithTheStoreLink() {
        tapInDrawer(nav.btnShare)
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The wrapped intent is a plain-text send whose text contains the store link.
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains(storeLink))
    }

    @Test
    fun privacyLoadsThePolicyShowingProgressUntilThePageFinishes() {
        tapInDrawer(nav.btnPrivacy)
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(WebActivity::class.java.name, intent.component?.className)
        val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        // The WebView shadow records the last URL and the client set on it, so the test calls
        // onPageFinished itself to end loading.
        val page = shadowOf(web.binding.webview)
        assertEquals(web.getString(R.string.privacy_url), page.lastLoadedUrl)
        assertEquals(View.VISIBLE, web.binding.progress.visibility)
        page.webViewClient.onPageFinished(web.binding.webview, page.lastLoadedUrl)
        assertEquals(View.GONE, web.binding.progress.visibility)
    }

    @Test
    fun webBackGoesBackInThePageElseClosesTheScreen() {
        val web = Robolectric.buildActivity(WebActivity::class.java).setup().get()
        val page = shadowOf(web.binding.webview)
        // setCanGoBack decides the path: true makes back call goBack once and keep the screen;
        // false leaves the count at 1 and finishes the screen.
        page.setCanGoBack(true)
        web.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, page.goBackInvocations)
        assertFalse(web.isFinishing)
        page.setCanGoBack(false)
        web.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, page.goBackInvocations)
        assertTrue(web.isFinishing)
    }

    @Test
    fun pushWithANotificationPostsItOnTheNormalChannelOpeningHome() {
        // A title and body give a single notification on the channel named package + ".Normal",
        // which exists on the manager, and tapping it opens MainActivity.
        push("gcm.n.e" to "1", "gcm.n.title" to "Hello", "gcm.n.body" to "Faster servers today")
        val n = notifications.single()
        assertEquals("${home.packageName}.Normal", n.channelId)
        assertNotNull(manager.getNotificationChannel(n.channelId))
        assertEquals("Hello", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Faster servers today", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(MainActivity::class.java.name, shadowOf(n.contentIntent).savedIntent.component?.className)
    }

    @Test
    fun pushWithoutTitleUsesTheAppNameAndDataOnlyOrBodylessMessagesPostNothing() {
        push("gcm.n.e" to "1", "gcm.n.body" to "Body")
        assertEquals(home.getString(R.string.app_name), notifications.single().extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // Clearing here means the isEmpty check below covers only the two pushes that follow: a
        // data-only message and one with a title but no body.
        manager.cancelAll()
        push("offer" to "50%")
        push("gcm.n.e" to "1", "gcm.n.title" to "Title only")
        assertTrue(notifications.isEmpty())
    }
}
