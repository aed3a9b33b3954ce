/*
 * Robolectric tests that call the app's library pieces the way their callers would: encoding,
 * binder calls, crash recording, signatures, flows, ad loading, image fallbacks and style ids.
 * Where it can, a test builds its expected value independently, for example with
 * transport-runtime's own message or a SHA-1 digest computed in the test. Tests that need the
 * Facebook SDK or a prepared app call TestHost.prepare first; the others only use TestHost.app.
 */
package app.libs

import android.content.ContextWrapper
import android.content.pm.Signature
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.os.Parcel
import android.os.RemoteException
import android.util.Base64
import app.ads.reward.RewardedAd
import app.ads.reward.RewardedAdLoadCallback
import app.ads.reward.RewardedAdLoadTask
import app.crashshield.CrashShield
import app.ipc.BinderStub
import app.metrics.ClientMetrics
import app.metrics.GlobalMetrics
import app.metrics.LogSourceMetrics
import app.metrics.StorageMetrics
import app.metrics.TimeWindow
import app.signature.AppSignature
import com.chat.proxy.vpn.gpt.ai.tool.TestHost
import com.facebook.internal.instrument.InstrumentUtility
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.ads.n00
import com.google.android.gms.internal.ads.o00
import flow.createFlow
import flow.distinct
import flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.security.MessageDigest
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics as TClientMetrics
import com.google.android.datatransport.runtime.firebase.transport.GlobalMetrics as TGlobalMetrics
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics as TLogSourceMetrics
import com.google.android.datatransport.runtime.firebase.transport.StorageMetrics as TStorageMetrics
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow as TTimeWindow

/** Issue 10: the library parts the app carries, each called as a caller would. */
@RunWith(RobolectricTestRunner::class)
class LibraryPartsTest {

    @Test
    fun clientMetricsEncodeAsTransportRuntimeDoes() {
        val dropped = LogEventDropped.newBuilder().setEventsDroppedCount(3).setReason(LogEventDropped.Reason.CACHE_FULL).build()
        // Both builders carry the same data. The window runs from 1 000 to 2 000 000 000 000 ms,
        // which needs a long. There is one log source with a dropped-events record and one with no
        // events. Storage is 10 of 300 bytes and the namespace is ns.
        val mine = ClientMetrics.builder()
            .setTimeWindow(TimeWindow(1_000, 2_000_000_000_000))
            .addLogSourceMetrics(LogSourceMetrics.builder().setLogSource("src").setEvents(listOf(dropped)).build())
            .addLogSourceMetrics(LogSourceMetrics.builder().setLogSource("other").build())
            .setGlobalMetrics(GlobalMetrics(StorageMetrics(10, 300)))
            .setAppNamespace("ns").build()
        val theirs = TClientMetrics.newBuilder()
            .setWindow(TTimeWindow.newBuilder().setStartMs(1_000).setEndMs(2_000_000_000_000).build())
            .addLogSourceMetrics(TLogSourceMetrics.newBuilder().setLogSource("src").addLogEventDropped(dropped).build())
            .addLogSourceMetrics(TLogSourceMetrics.newBuilder().setLogSource("other").build())
            .setGlobalMetrics(TGlobalMetrics.newBuilder().setStorageMetrics(
                TStorageMetrics.newBuilder().setCurrentCacheSizeBytes(10).setMaxCacheSizeBytes(300).build()).build())
            .setAppNamespace("ns").build()
        // Byte equality means every tag, every field order and the empty second log source come
        // out exactly as transport-runtime writes them.
        assertArrayEquals(theirs.toByteArray(), mine.encode())
    }

    /**
     * Records each transaction code and answers "code:text". It writes no-exception first so the
     * caller can read the rest as an ordinary reply. reply may be null, so nothing is written
     * then.
     */
    private class EchoStub : BinderStub("test.Echo") {
        val codes = mutableListOf<Int>()
        override fun handleTransaction(code: Int, parcel: Parcel, reply: Parcel?, flags: Int): Boolean {
            codes += code
            val text = parcel.readString()
            reply?.writeNoException()
            reply?.writeString("$code:$text")
            return true
        }
    }

    @Test
    fun binderProxyTalksToStubWithTheGivenCodes() {
        val stub = EchoStub()
        val proxy = app.ipc.BinderProxy(stub, "test.Echo")
        // The reply "5:hi" shows that both the code and the request payload reached the stub
        // unchanged.
        val reply = proxy.transactForResult(5, proxy.newRequestParcel().apply { writeString("hi") })
        assertEquals("5:hi", reply.readString())
        reply.recycle()
        proxy.sendOneWay(7, proxy.newRequestParcel().apply { writeString("x") })
        proxy.transactWithCode(9, proxy.newRequestParcel().apply { writeString("y") })
        // sendOneWay and transactWithCode also pass their codes through unchanged, so the stub
        // sees 5, 7 and 9 in call order.
        assertEquals(listOf(5, 7, 9), stub.codes)

        val stranger = app.ipc.BinderProxy(stub, "test.Other")
        // A proxy for a different interface name is refused with SecurityException. The stub still
        // holds only three codes, so handleTransaction never ran for that call.
        assertThrows(SecurityException::class.java) { stranger.transactWithCode(5, stranger.newRequestParcel()) }
        assertEquals(3, stub.codes.size)
    }

    @Test
    fun fensaTixRecordsOnlyOnceEnabledAndSavesAShieldReport() {
        TestHost.prepare() // initialises Facebook from the manifest's provider
        // enabled is set back to false through reflection because CrashShield is a single object
        // for the whole process, and an earlier test may already have enabled it.
        CrashShield::class.java.getDeclaredField("enabled").apply { isAccessible = true }.set(null, false)
        val dir = InstrumentUtility.getInstrumentReportDir()!!
        // Old report files are deleted so the count below starts from zero.
        dir.listFiles()?.forEach { it.delete() }
        val early = Any()
        // Before enable, recordCrash must neither mark the object nor write a report file.
        CrashShield.recordCrash(RuntimeException("early"), early)
        assertFalse(CrashShield.isIgnored(early))
        assertEquals(0, dir.list()?.size ?: 0)

        CrashShield.enable()
        val crashed = Any()
        // After enable, the object is ignored and a report file whose name starts with the crash
        // shield prefix is written. Prepare has set up Facebook logging, which the report needs.
        CrashShield.recordCrash(RuntimeException("boom"), crashed)
        assertTrue(CrashShield.isIgnored(crashed))
        assertTrue(dir.list()!!.any { it.startsWith(InstrumentUtility.CRASH_SHIELD_PREFIX) })
    }

    @Test
    fun appSignatureJoinsBase64Sha1OfEachSignature() {
        val app = TestHost.app
        // The two signatures are 3 and 2 bytes long. The expected value is the Base64 DEFAULT form
        // of each signature's SHA-1, joined by a colon. A package name that does not exist must
        // give an empty string.
        val signatures = arrayOf(Signature(byteArrayOf(1, 2, 3)), Signature(byteArrayOf(4, 5)))
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = signatures
        fun sha1(s: Signature) = Base64.encodeToString(MessageDigest.getInstance("SHA-1").digest(s.toByteArray()), Base64.DEFAULT)
        assertEquals(sha1(signatures[0]) + ":" + sha1(signatures[1]), AppSignature.getAppSignature(app))
        assertEquals("", AppSignature.getAppSignature(object : ContextWrapper(app) { override fun getPackageName() = "no.such.app" }))
    }

    @Test
    fun flowsAreColdAndDistinctDropsOnlyRepeats() = runBlocking {
        var runs = 0
        // runs counts how many times a flow body starts. It is 0 before anything is collected and
        // 3 after the three toList calls, so each collection starts the body again.
        val numbers = flow<Int> { runs++; emit(1); emit(1); emit(2); emit(1) }
        val words = createFlow<String> { runs++; emit("a") }
        assertEquals(0, runs)
        // distinct drops an element only when it equals the one just before it, so 1,1,2,1 becomes
        // 1,2,1 and not 1,2.
        assertEquals(listOf(1, 2, 1), numbers.distinct().toList())
        assertEquals(listOf(1, 1, 2, 1), numbers.toList())
        assertEquals(listOf("a"), words.toList())
        assertEquals(3, runs)
    }

    @Test
    fun rewardedAdLoadTaskLoadsOrReportsAMissingUnitId() {
        var loaded: RewardedAd? = null
        var failed = false
        // Both tasks share this callback. The null-id task must not reach onAdFailedToLoad, so
        // failed stays false, and a "RewardedAd.load" line must appear under the Ads tag.
        val callback = object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) { loaded = ad }
            override fun onAdFailedToLoad(error: LoadAdError) { failed = true }
        }
        RewardedAdLoadTask(TestHost.app, "unit-1", AdRequest.Builder().build(), callback).run()
        RewardedAdLoadTask(TestHost.app, null, AdRequest.Builder().build(), callback).run()
        // The results are checked only after the main looper has run its pending work.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("unit-1", loaded?.adUnitId)
        assertFalse(failed)
        assertTrue(ShadowLog.getLogsForTag("Ads").any { it.msg == "RewardedAd.load" })
    }

    /**
     * read returns the given value unless its name is one of the letters in failing, in which case
     * it throws RemoteException. So source("ace") fails a, c and e.
     */
    private fun source(failing: String) = object : n00 {
        fun <T> read(name: String, value: T): T = if (name in failing) throw RemoteException() else value
        override fun a() = read("a", 2.0)
        override fun b() = read("b", 7)
        override fun c() = read("c", Uri.parse("content://image/1"))
        override fun d() = read("d", ObjectWrapper.wrap(drawable))
        override fun e() = read("e", 3)
    }
    private val drawable = ColorDrawable(0xFF00FF00.toInt())

    @Test
    fun nativeImageFallsBackFieldByFieldWhenTheSourceThrows() {
        // Each field falls back on its own. The drawable still comes through and d() keeps 7,
        // while scale becomes 1.0, uri becomes null and e() becomes -1.
        val first = o00(source("ace"))
        assertSame(drawable, first.drawable)
        assertEquals(1.0, first.scale, 0.0)
        assertNull(first.uri)
        assertEquals(7, first.d())
        assertEquals(-1, first.e())

        // Failing b and d instead turns the drawable null and d() to -1. Scale 2.0, the uri and 3
        // come through.
        val second = o00(source("bd"))
        assertNull(second.drawable)
        assertEquals(2.0, second.scale, 0.0)
        assertEquals(Uri.parse("content://image/1"), second.uri)
        assertEquals(-1, second.d())
        assertEquals(3, second.e())
    }

    @Test
    fun styleIdsAreTheStylesTheyName() {
        // Each public field of StyleIds must hold the same id as the R.style field of that name.
        // Its resource name must also be the field name with underscores turned back into dots, so
        // a field A_B must resolve to style/A.B.
        for (field in app.ui.styles.StyleIds::class.java.fields) {
            val id = field.getInt(null)
            assertEquals(field.name, com.chat.proxy.vpn.gpt.ai.tool.R.style::class.java.getField(field.name).getInt(null), id)
            assertEquals("com.chat.proxy.vpn.gpt.ai.tool:style/" + field.name.replace('_', '.'), TestHost.app.resources.getResourceName(id))
        }
    }
}
