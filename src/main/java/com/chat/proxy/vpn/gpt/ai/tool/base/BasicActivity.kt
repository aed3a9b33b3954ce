/*
 * Base activity that inflates its view binding by reflection, keeps portrait orientation and a
 * transparent status bar, and routes Back through an overridable finish hook. onCreate runs its
 * steps in a fixed order: mContext, the status bar, the back callback, initView, setContentView,
 * then initListener. Each resume schedules onDelayedResume after 500 ms, and pausing or destroying
 * cancels it, so the hook runs only when the activity has stayed resumed that long.
 */
package com.chat.proxy.vpn.gpt.ai.tool.base

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.google.android.material.snackbar.Snackbar
import java.io.Serializable
import java.lang.reflect.ParameterizedType

abstract class BasicActivity<V : ViewBinding> : AppCompatActivity() {
    val handler = Handler(Looper.getMainLooper())
    private var delayedRunnable: Runnable? = null
    private var resumed: Boolean = false

    /**
     * Reads the last type argument of the direct superclass and calls that class's static
     * inflate(LayoutInflater). This needs a subclass that extends BasicActivity with a concrete
     * binding class, otherwise a cast fails. The first access inflates, and later ones reuse the
     * same view.
     */
    val binding: V by lazy {
        val type = javaClass.genericSuperclass
        val clz = (type as ParameterizedType).actualTypeArguments.last() as Class<*>
        val m = clz.getDeclaredMethod("inflate", LayoutInflater::class.java)
        m.invoke(null, layoutInflater) as V
    }

    lateinit var mContext: Activity

    open fun setupBackPress() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackPressedFinish()
                }
            }
        )
    }

    open fun initView() {}

    open fun initListener() {}

    open fun onBackPressedFinish() {
        finish()
    }

    open fun onDelayedResume() {

    }

    fun showSnackbar(content: String) {
        Snackbar.make(binding.root, content, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * data type allow only String, Int, Boolean, Serializable
     * others put in your own
     */
    open fun <C : Activity> routePage(
        clz: Class<C>,
        finishCurrent: Boolean = true,
        map: Map<String, Any?>? = null
    ) {
        val intent = Intent(mContext, clz)
        // Null values and types other than those listed are skipped. String, Int and Boolean are
        // matched before Serializable, so each uses its own putExtra overload.
        map?.forEach {
            val key = it.key
            when (val v = it.value) {
                is String -> intent.putExtra(key, v)
                is Int -> intent.putExtra(key, v)
                is Boolean -> intent.putExtra(key, v)
                is Serializable -> intent.putExtra(key, v)
            }
        }
        startActivity(intent)
        if (finishCurrent) finish()
    }

    fun setLightStatusBar(darkIcon: Boolean) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        val decorView = mContext.window.decorView
        // With darkIcon the light-status-bar flag gives dark icons, and both cases let content lay
        // out behind the status bar.
        decorView.systemUiVisibility = if (darkIcon) {
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        mContext.window.statusBarColor = Color.TRANSPARENT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Portrait is not requested on API 26
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Set before setLightStatusBar, which reads the lateinit mContext and would throw if it
        // were unset.
        mContext = this
        setLightStatusBar(true)
        setupBackPress()
        // initView runs before setContentView, so touching binding here triggers the inflation
        // while the views are not yet attached to the window.
        initView()

        setContentView(binding.root)
        initListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        delayedRunnable?.let { handler.removeCallbacks(it) }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        delayedRunnable?.let { handler.removeCallbacks(it) }
    }

    override fun onResume() {
        super.onResume()

        resumed = true

        // Each resume replaces the stored runnable, so onPause and onDestroy cancel only the
        // latest one. The resumed flag is checked again when it fires.
        delayedRunnable = Runnable {
            if (resumed)
                onDelayedResume()
        }.also { handler.postDelayed(it, 500) }
    }
}
