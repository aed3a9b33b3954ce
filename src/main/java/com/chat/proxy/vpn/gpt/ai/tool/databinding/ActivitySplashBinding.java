package com.chat.proxy.vpn.gpt.ai.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import b2.a_2;
import b2.b_2;

import com.chat.proxy.vpn.gpt.ai.tool.R;

/**
 * View binding for activity_splash. ivName, robot and seekbar must all exist in the layout.
 */
public final class ActivitySplashBinding implements a_2 {

    public final ImageView ivName;

    public final ImageView robot;

    private final ConstraintLayout rootView;

    public final SeekBar seekbar;

    private ActivitySplashBinding(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, SeekBar seekBar) {
        this.rootView = constraintLayout;
        this.ivName = imageView;
        this.robot = imageView2;
        this.seekbar = seekBar;
    }

    /**
     * The search ends at the first missing view, and its ID, held in i, goes into the exception
     * message.
     */
    public static ActivitySplashBinding bind(View view) {
        int i = R.id_2.ivName;
        ImageView imageView = (ImageView) b_2.a(view, R.id_2.ivName);
        if (imageView != null) {
            i = R.id_2.robot;
            ImageView imageView2 = (ImageView) b_2.a(view, R.id_2.robot);
            if (imageView2 != null) {
                i = R.id_2.seekbar;
                SeekBar seekBar = (SeekBar) b_2.a(view, R.id_2.seekbar);
                if (seekBar != null) {
                    return new ActivitySplashBinding((ConstraintLayout) view, imageView, imageView2, seekBar);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ActivitySplashBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToParent true needs a non-null viewGroup. The view is added after inflating so that
     * bind gets the inflated root.
     */
    public static ActivitySplashBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_splash, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
