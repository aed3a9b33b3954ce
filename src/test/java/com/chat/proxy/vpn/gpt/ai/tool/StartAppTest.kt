package com.chat.proxy.vpn.gpt.ai.tool

import android.os.Looper
import com.chat.proxy.vpn.gpt.ai.tool.module.common.MainActivity
import com.chat.proxy.vpn.gpt.ai.tool.module.common.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start: the launcher activity under the real ChatApplication, through the splash to the home
 * screen, leaving a PNG of each screen under target/screens. README's start command runs this alone.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartAppTest {

    @Test
    fun launcherGoesThroughSplashToHome() {
        TestHost.prepare()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        TestHost.advance(1000)
        TestHost.screenshot(splash, "1-splash")

        // The bar runs 5 to 20 s; then the open-app ad or the loading interstitial, then home.
        var next = shadowOf(splash).nextStartedActivity
        var waited = 0
        while (next == null && waited < 25_000) {
            TestHost.advance(500); waited += 500
            next = shadowOf(splash).nextStartedActivity
        }
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        assertTrue(splash.isFinishing)

        val home = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        TestHost.advance(1000)
        shadowOf(Looper.getMainLooper()).idle()
        TestHost.screenshot(home, "2-home")
        assertEquals(home.getString(R.string.not_connected), home.binding.layoutMain.tvStatus.text.toString())
    }
}
