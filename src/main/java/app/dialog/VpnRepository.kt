package app.dialog

import com.chat.proxy.vpn.gpt.ai.tool.bean.VpnInfo
import com.chat.proxy.vpn.gpt.ai.tool.utils.randomItem

/**
 * The servers of the vpn config, the selected one, and whether the VPN is connected.
 */
object VpnRepository {

    /** A server as the engine's profile: id is its place in the list from 1. */
    data class Profile(val id: Long, val name: String)

    var vpns: List<VpnInfo> = emptyList()
        set(value) {
            // A new list keeps the pick when it still holds a server with the same host and name.
            selected = selected?.let { s -> value.firstOrNull { it.host == s.host && it.name == s.name } }
            field = value
        }

    // Until a pick, a random server is chosen once ("smart location").
    var selected: VpnInfo? = null

    private var connected = false

    fun isConnected() = connected

    fun isVpnActive() = connected

    fun isVpnConnected() = connected

    fun currentProfile(): Profile? {
        if (selected == null && vpns.isNotEmpty()) selected = vpns.randomItem()
        val server = selected ?: return null
        return Profile(vpns.indexOf(server) + 1L, server.name)
    }

    // A connect begun from the home page (Process.Start).
    fun handleStartConnected() { connected = true }

    // Any other connect, e.g. one the engine reports while no start is pending.
    fun handleConnected() { connected = true }

    fun handleStopped() { connected = false }

    // A start while connected reloads the engine with the selected server.
    fun shouldReconnect() = connected
}
