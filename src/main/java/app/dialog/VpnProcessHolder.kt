package app.dialog

import com.chat.proxy.vpn.gpt.ai.tool.module.vpn.Process

/**
 * The pending VPN job: Start or End until the result page resets it to None.
 */
object VpnProcessHolder {

    private var current = Process.None

    fun getProcess(): Process = current

    fun setProcess(process: Process) { current = process }

    // A start or stop is under way, e.g. while the system's VPN prompt covers the app.
    fun isRunning() = current != Process.None
}
