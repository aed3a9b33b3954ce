/*
 * Remembers, in a weakly held set, objects whose code has thrown, so isIgnored can flag them.
 * recordCrash does nothing until enable() has run. When SDK logging is on, it also reports the
 * throwable and saves instrumentation data. rethrowOnMain then throws on the main looper only if
 * shouldRethrow returns true.
 */
package app.crashshield

import android.os.Handler
import android.os.Looper
import com.facebook.internal.instrument.InstrumentData
import crashreport.CrashLogger
import sdk.SdkStatus
import java.util.Collections
import java.util.WeakHashMap

object CrashShield {
    // Objects whose code has crashed; held weakly
    private val ignoredObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())
    private var enabled = false

    @JvmStatic
    fun enable() {
        enabled = true
    }

    @JvmStatic
    fun recordCrash(e: Throwable?, o: Any) {
        if (!enabled) {
            return
        }
        // Membership uses equals and hashCode, so recording the same object twice leaves one
        // entry.
        ignoredObjects.add(o)
        if (SdkStatus.isLoggingEnabled()) {
            CrashLogger.report(e)
            InstrumentData.Builder.build(e, InstrumentData.Type.CrashShield).save()
        }
        rethrowOnMain(e)
    }

    @JvmStatic
    fun isIgnored(o: Any): Boolean {
        return ignoredObjects.contains(o)
    }

    @JvmStatic
    fun shouldRethrow(): Boolean {
        return false
    }

    @JvmStatic
    fun rethrowOnMain(e: Throwable?) {
        if (shouldRethrow()) {
            Handler(Looper.getMainLooper()).post {
                throw RuntimeException(e)
            }
        }
    }
}
