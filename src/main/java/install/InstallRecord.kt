package install

import android.content.Context
import com.chat.tba.ChatTba

/**
 * Remembers that the install event was uploaded; kept in SharedPreferences across launches.
 */
object InstallRecord {
    private const val PREFS = "install_record"
    private const val KEY_REPORTED = "install_reported"

    fun isReported(): Boolean = prefs().getBoolean(KEY_REPORTED, false)

    fun markReported() {
        prefs().edit().putBoolean(KEY_REPORTED, true).apply()
    }

    private fun prefs() = ChatTba.instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
