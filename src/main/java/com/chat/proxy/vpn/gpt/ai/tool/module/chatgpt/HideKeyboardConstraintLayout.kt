/*
 * Hides the soft keyboard when a finger goes down outside the area around the focused text field,
 * and lets every touch continue through normal dispatch. dispatchTouchEvent finds the activity's
 * focused view. isTouchOutsideEditText compares the raw screen position of the touch with the
 * screen bounds of that field's parent. hideKeyboard then asks the input method service to close
 * the keyboard for that view's window.
 */
package com.chat.proxy.vpn.gpt.ai.tool.module.chatgpt

import android.app.Activity
import android.content.Context
import android.os.IBinder
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout

class HideKeyboardConstraintLayout : ConstraintLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * A null token, such as from a view with no window, skips the call and leaves the keyboard as
     * it is.
     */
    private fun hideKeyboard(windowToken: IBinder?) {
        windowToken?.let {
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(it, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    // The bounds checked are those of the EditText's parent view.
    private fun isTouchOutsideEditText(v: View?, ev: MotionEvent): Boolean {
        // A focused view that is null or is not an EditText returns false, so the keyboard is
        // never hidden for other focused views.
        if (v is EditText) {
            val parent = v.parent as View
            val parentLocation = intArrayOf(0, 0)
            parent.getLocationOnScreen(parentLocation)
            val top = parentLocation[1]
            val bottom = top + parent.height
            val left = parentLocation[0]
            val right = left + parent.width
            // A touch exactly on an edge counts as outside. Both sides are screen positions.
            return (ev.rawX <= left || ev.rawX >= right || ev.rawY <= top || ev.rawY >= bottom)
        }
        return false
    }

    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked, so a drag or a lift does not repeat the check within one
        // gesture.
        if (me.action == MotionEvent.ACTION_DOWN) {
            // If this layout's context is not itself an Activity, activity is null and nothing is
            // hidden.
            val activity = context as? Activity
            val focusedView = activity?.currentFocus
            if (isTouchOutsideEditText(focusedView, me)) {
                hideKeyboard(focusedView?.windowToken)
            }
        }
        // The event is always passed on, so children still receive the touch that hid the
        // keyboard.
        return super.dispatchTouchEvent(me)
    }
}
