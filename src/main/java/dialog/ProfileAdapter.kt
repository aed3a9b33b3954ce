/*
 * Shows the servers of VpnRepository as clickable rows. The list is read once, when the adapter is
 * created, so a later change to VpnRepository.vpns does not reach an adapter that already exists.
 * A tap first stores the server as the selection, then sets Process.Start in VpnProcessHolder, and
 * only then calls onPicked. The caller can therefore leave the page knowing both values are in
 * place.
 */
package dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialog.VpnProcessHolder
import app.dialog.VpnRepository
import com.chat.proxy.vpn.gpt.ai.tool.bean.VpnInfo
import com.chat.proxy.vpn.gpt.ai.tool.databinding.ItemServerBinding
import com.chat.proxy.vpn.gpt.ai.tool.module.vpn.Process
import com.chat.proxy.vpn.gpt.ai.tool.utils.setOnSafeClickListener

/**
 * One row per server of the vpn config. A pick selects the server and leaves a pending Start,
 * which the home page runs on its next resume.
 */
class ProfileAdapter(private val onPicked: () -> Unit) : RecyclerView.Adapter<ProfileAdapter.Holder>() {

    class Holder(val binding: ItemServerBinding) : RecyclerView.ViewHolder(binding.root)

    private val servers = VpnRepository.vpns

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(ItemServerBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount() = servers.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val server = servers[position]
        holder.binding.tvCountry.text = server.name
        // The row and its connect button lead to the same pick, so either tap selects this row's
        // server.
        holder.binding.root.setOnSafeClickListener { pick(server) }
        holder.binding.btnConnect.setOnSafeClickListener { pick(server) }
    }

    private fun pick(server: VpnInfo) {
        VpnRepository.selected = server
        VpnProcessHolder.setProcess(Process.Start)
        onPicked()
    }
}
