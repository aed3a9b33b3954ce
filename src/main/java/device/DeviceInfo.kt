package device

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.chat.tba.ChatTba

/**
 * Device fields the tracking payloads carry, read on each call from the application ChatTba was
 * started with.
 */
object DeviceInfo {

    // "" when the system has none.
    val androidId: String
        get() = Settings.Secure.getString(ChatTba.instance.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    val deviceModel: String
        get() = Build.MODEL

    // versionName of this app.
    val appVersion: String
        get() = ChatTba.instance.packageManager
            .getPackageInfo(ChatTba.instance.packageName, 0).versionName ?: ""

    val osVersion: String
        get() = Build.VERSION.RELEASE

    // MCC and MNC of the network operator, "" without a SIM.
    val operator: String
        get() = (ChatTba.instance.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)
            ?.networkOperator ?: ""

    // The build id shown in user agents ("build/<id>").
    val buildId: String
        get() = Build.ID
}
