/*
 * Gathers app-wide helpers: reading a bundled asset into a string, converting between dp and
 * pixels, copying and sharing text, opening the app's store listing, debouncing clicks, picking a
 * random list element and fetching the device's public IP. Several helpers reach the app through
 * ChatApplication.instance, so that instance must be set before they are first called. The two
 * click-listener extensions share one lastClickTime, so an accepted tap on any guarded view or
 * toolbar blocks taps on every other guarded one for the next 500 ms.
 */
@file:JvmName("UtilsKt")

package com.chat.proxy.vpn.gpt.ai.tool.utils

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.net.Uri
import android.os.StrictMode
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.chat.proxy.vpn.gpt.ai.tool.base.ChatApplication
import org.json.JSONException
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

/**
 * Shared by every safe-click listener; it starts at zero, so the first tap always passes the 500
 * ms check.
 */
private var lastClickTime: Long = 0

/**
 * Created on first access, so ChatApplication.instance must already be set when copyToClipboard
 * first runs.
 */
val clipboard: ClipboardManager by lazy {
    ChatApplication.instance.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
}

fun readAssetAsString(asset: String): String {
    var str = ""
    try {
        val assetManager: AssetManager = ChatApplication.instance.assets
        val isr = InputStreamReader(assetManager.open(asset), "UTF-8")
        val bf = BufferedReader(isr)
        var line: String?
        val buffer = StringBuilder()
        // Lines are appended with no separator, so line breaks in the asset are lost; for example
        // "a\nb" comes back as "ab".
        while (bf.readLine().also { line = it } != null) {
            buffer.append(line)
        }
        bf.close()
        isr.close()
        str = buffer.toString()
    } catch (e: IOException) {
        e.printStackTrace()
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    // The result is assigned only after the whole asset is read, so an IOException yields an empty
    // string rather than partial text.
    return str
}

fun dpToPx(context: Context, dp: Float): Int {
    val density = context.resources
        .displayMetrics.density
    // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 +
    // 0.5 = 28.
    return (dp * density + 0.5f).toInt()
}

fun Context.getScreenWidth(withDp: Boolean): Int {
    val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val metrics = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(metrics)
    val widthPixels = metrics.widthPixels
    // With withDp the pixel width is divided by density and rounded the same way: 1080 px at
    // density 2.625 gives about 411.4 + 0.5, truncated to 411.
    return if (withDp) (widthPixels / metrics.density + 0.5f).toInt() else widthPixels
}

inline fun <T> Boolean.pick(whenTrue: T, whenFalse: T): T =
    if (this) whenTrue else whenFalse

fun copyToClipboard(simpleText: String?) {
    // Null, empty or whitespace-only text is ignored and no toast is shown.
    if (simpleText.isNullOrBlank()) return
    ChatApplication.instance.let {
        val clip = ClipData.newPlainText("simple text", simpleText)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(it, "Copy success", Toast.LENGTH_SHORT).show()
    }
}

fun shareText(context: Context, text: String) {
    allowFileUriExposure()
    val shareIntent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, text)
        type = "text/plain"
    }
    context.startActivity(Intent.createChooser(shareIntent, "Share"))
}

/** Shares this app's store link. */
fun Context.shareText() = shareText(this, "https://play.google.com/store/apps/details?id=$packageName")

fun View.setOnSafeClickListener(
    c: () -> Unit
) {
    setOnClickListener {
        // The action runs only if more than 500 ms have passed since the last accepted tap; the
        // time is recorded after c() returns, so a slow action also pushes the window forward.
        if (System.currentTimeMillis() - lastClickTime > 500) {
            c()
            lastClickTime = System.currentTimeMillis()
        }
    }
}

fun Toolbar.setNavigationSafeClickListener(
    c: () -> Unit
) {
    setNavigationOnClickListener {
        if (System.currentTimeMillis() - lastClickTime > 500) {
            c()
            lastClickTime = System.currentTimeMillis()
        }
    }
}

fun openGooglePlay(it: Context) {
    try {
        var intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("market://details?id=${it.packageName}")
            // Restricted to the Play Store package, so only that app can handle the market: link.
            setPackage("com.android.vending")
        }
        if (intent.resolveActivity(it.packageManager) == null) {
            // fallback to the store page in a browser
            intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=${it.packageName}")
            )
            // If no app resolves the web link either, the method returns without doing anything.
            if (intent.resolveActivity(it.packageManager) == null) return
        }
        // startActivity can still throw ActivityNotFoundException, which is only logged.
        it.startActivity(intent)
    } catch (exception: ActivityNotFoundException) {
        Log.d("toGooglePlay", "GoogleMarket Intent not found")
    }
}

fun <T> List<T>?.randomItem(): T? {
    if (this.isNullOrEmpty()) return null
    // Draws a uniformly random index from 0 to size - 1; a three-item list picks among 0, 1 and 2.
    return (0..this.size - 1).let { range ->
        this[range.random()]
    }
}

fun allowFileUriExposure() {
    StrictMode.VmPolicy.Builder().run {
        StrictMode.setVmPolicy(build())
        detectFileUriExposure()
    }
}

/**
 * The call blocks for up to 30 s to connect and 30 s to read, so it belongs off the main thread;
 * any exception or non-200 response yields an empty string.
 */
fun fetchPublicIp(): String = try {
    val url = URL("https://ifconfig.me/ip")
    val connection = url.openConnection() as HttpURLConnection

    connection.apply {
        requestMethod = "GET"
        readTimeout     = 30000
        connectTimeout  = 30000
    }

    if (connection.responseCode == HttpURLConnection.HTTP_OK) {
        val reader = BufferedReader(InputStreamReader(connection.inputStream))
        val result = StringBuilder()
        var line: String?
        while (reader.readLine().also { line = it } != null) {
            // Lines are joined without separators, so a trailing newline in the response is
            // dropped.
            result.append(line)
        }
        reader.close()
        result.toString()
    } else {
        ""
    }
} catch (e: Exception) {
    ""
}
