package device

import android.content.Context
import com.chat.tba.ChatTba
import java.util.UUID

/**
 * The client id sent with every tracking payload: a random UUID made on first use and kept in
 * SharedPreferences, so it stays the same across launches.
 */
object ClientIdentity {
    private const val PREFS = "client_identity"
    private const val KEY_CLIENT_ID = "client_id"

    val clientId: String
        get() = synchronized(this) {
            val prefs = ChatTba.instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            prefs.getString(KEY_CLIENT_ID, null) ?: UUID.randomUUID().toString().also {
                prefs.edit().putString(KEY_CLIENT_ID, it).apply()
            }
        }
}
