/*
 * A dialog that asks the user to rate the app. onAttach keeps the context, and onStart later uses
 * it to size the window. onCreateView clears the window background before inflating the binding,
 * and onViewCreated wires the binding's two buttons. Submit opens the store through openGooglePlay
 * and then dismisses; close only dismisses.
 */
package rating

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import com.chat.proxy.vpn.gpt.ai.tool.databinding.DialogRateBinding
import com.chat.proxy.vpn.gpt.ai.tool.utils.getScreenWidth
import com.chat.proxy.vpn.gpt.ai.tool.utils.openGooglePlay

/**
 * Asks for a rating: submit opens the store page, close just closes.
 */
class RateDialog : DialogFragment() {

    companion object {
        fun newInstance() = RateDialog()
    }

    private lateinit var mBinding: DialogRateBinding
    private lateinit var mContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onStart() {
        super.onStart()
        // Integer division happens before the multiply. A width of 1080 gives 1080 / 3 * 2 = 720,
        // and a width of 1000 gives 333 * 2 = 666, because the remainder is dropped first.
        dialog!!.window!!.setLayout(mContext.getScreenWidth(false) / 3 * 2, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // DialogFragment has already created its dialog by the time onCreateView runs, so the
        // window can be reached here. With a transparent background, only the inflated layout's
        // own shape is drawn.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        mBinding = DialogRateBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.btnSubmit.setOnClickListener {
            openGooglePlay(mContext)
            dismiss()
        }
        mBinding.btnClose.setOnClickListener { dismiss() }
    }
}
