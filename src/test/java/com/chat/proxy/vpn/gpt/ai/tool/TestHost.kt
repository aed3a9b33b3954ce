package com.chat.proxy.vpn.gpt.ai.tool

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import chatserver.ChatCompletionsServer
import collector.CollectorServer
import com.chat.proxy.vpn.gpt.ai.tool.base.ChatApplication
import com.chat.proxy.vpn.gpt.ai.tool.net.RetrofitManager
import com.chat.tba.ChatTba
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.time.Duration

/**
 * What every test shares: the loopback stand-in servers (one per test JVM, since RetrofitManager
 * builds its client once), the settings pointing the app at them, and looper helpers.
 */
object TestHost {
    val chatServer: ChatCompletionsServer by lazy { ChatCompletionsServer().start() }
    val collector: CollectorServer by lazy { CollectorServer().start() }

    val app: ChatApplication get() = RuntimeEnvironment.getApplication() as ChatApplication

    /** Keeps traffic on loopback, points the chat and collector URLs at the stand-ins, makes ads active. */
    fun prepare() {
        // No network beyond loopback: any other host the app or an SDK names meets a closed local port.
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI) = listOf(
                if (uri.host == "127.0.0.1" || uri.host == "localhost") Proxy.NO_PROXY
                else Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", 9)))
            override fun connectFailed(uri: URI?, sa: SocketAddress?, e: IOException?) {}
        })
        installProviders()
        resetClickGuard()
        RetrofitManager.BASE_URL = chatServer.url()
        collector.clear()
        collector.setFailing(false)
        ChatTba.init(app, collector.url()) { "" }
        // Robolectric reports an install time of 0, which the ad code reads as installed long ago.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).firstInstallTime =
            System.currentTimeMillis()
    }

    /** A click past the app's 500 ms double-click guard. */
    fun click(v: View) {
        resetClickGuard()
        assertTrue(v.performClick())
    }

    // The guard's time is shared by every view, and the clock restarts each test.
    private fun resetClickGuard() =
        Class.forName("com.chat.proxy.vpn.gpt.ai.tool.utils.UtilsKt").getDeclaredField("lastClickTime")
            .apply { isAccessible = true }.setLong(null, 0L)

    /** Creates the content providers the manifest declares, as the system does before the app runs. */
    private fun installProviders() {
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        info.providers?.forEach { Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority) }
    }

    /** Advances the main looper's clock in small steps, letting other threads answer between them. */
    fun advance(millis: Long, step: Long = 100) {
        var left = millis
        while (left > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(minOf(step, left)))
            left -= step
        }
    }

    /**
     * Idles the main looper until [done] holds or about [timeoutMs] of real time pass (counted in
     * sleeps: Robolectric's clock only moves with the looper).
     */
    fun awaitMain(timeoutMs: Long = 5000, done: () -> Boolean): Boolean {
        repeat((timeoutMs / 20).toInt()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** Draws the activity's window into a PNG under target/screens. */
    fun screenshot(activity: Activity, name: String): File {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
