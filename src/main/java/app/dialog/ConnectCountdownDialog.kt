/*
 * Shows a connect prompt that counts down from three and connects by itself unless closed first.
 * onViewCreated shows the count and starts a main-thread runnable that ticks once a second. The
 * submit button connects at once. Every close ends in onDismiss, which stops the ticks and runs
 * the dismiss callback.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import com.chat.proxy.vpn.gpt.ai.tool.R
import com.chat.proxy.vpn.gpt.ai.tool.base.BasicActivity
import com.chat.proxy.vpn.gpt.ai.tool.databinding.DialogVpnBinding
import com.chat.proxy.vpn.gpt.ai.tool.utils.getScreenWidth

/**
 * Constructor takes the two callbacks; use Factory.create to build it. A dialog the system
 * re-creates has none, so it only counts down and closes.
 */
class ConnectCountdownDialog(
    private val connect: () -> Unit = {},
    private val dismiss: () -> Unit = {},
) : DialogFragment() {

    companion object Factory {
        fun create(connect: () -> Unit, dismiss: () -> Unit): ConnectCountdownDialog {
            return ConnectCountdownDialog(connect, dismiss)
        }
    }

    private lateinit var mBinding: DialogVpnBinding
    private lateinit var mContext: Context
    // Shown as 3 at first, then the ticks show 2, 1, 0 and -1. The automatic connect runs on the
    // fourth tick, about four seconds after the view is created.
    private var count = 3
    private val handler = Handler(Looper.getMainLooper())

    // Ticks once a second; when the count runs out, connects if the host activity is still resumed
    private val countdownTask: Runnable = object : Runnable {
        override fun run() {
            --count
            updateCountText()
            if (count >= 0) {
                handler.postDelayed(this, 1000)
            } else {
                // If the activity is not resumed, no further tick is posted and the dialog stays
                // open.
                if ((requireActivity() as BasicActivity<*>).isResumed) {
                    connect()
                    dismiss()
                }
            }
        }
    }

    private fun onSubmitClick(view: View?) {
        connect()
        // This is DialogFragment.dismiss(). onDismiss then runs the dismiss callback, so the
        // callback fires after connect.
        dismiss()
    }

    private fun onCloseClick(view: View?) {
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        // Two thirds of the width that getScreenWidth returns, divided first: 1080 gives 1080 / 3
        // * 2 = 720.
        dialog!!.window!!.setLayout(mContext.getScreenWidth(false) / 3 * 2, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.btnSubmit.setOnClickListener(this::onSubmitClick)
        mBinding.btnClose.setOnClickListener(this::onCloseClick)

        updateCountText()
        handler.postDelayed(countdownTask, 1000)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A tap outside also closes the dialog through onDismiss.
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    private fun updateCountText() {
        mBinding.tvCount.text = getString(R.string.dialog_v, count)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Removing the pending tick keeps the runnable from using the binding or the activity
        // after close.
        handler.removeCallbacks(countdownTask)
        // The dismiss callback, not DialogFragment.dismiss()
        dismiss.invoke()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The dialog already exists here because DialogFragment builds it in onCreateDialog before
        // onCreateView.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        mBinding = DialogVpnBinding.inflate(inflater, container, false)
        return mBinding.root
    }
}
