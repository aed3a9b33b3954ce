/*
 * Binds the splash screen: a ConstraintLayout root holding a name image, a robot image and a seek
 * bar. bind finds those three in that order and builds the binding only if all exist; otherwise it
 * throws an exception naming the first one absent. inflate creates activity_splash without
 * attaching, optionally adds it to a parent and binds it.
 */
package com.chat.proxy.vpn.gpt.ai.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.proxy.vpn.gpt.ai.tool.R;

public final class ActivitySplashBinding implements ViewBinding {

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

    public static ActivitySplashBinding bind(View view) {
        // i is set before each lookup so the thrown message names the view that was missing, here
        // ivName if it is absent.
        int i = R.id.ivName;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.ivName);
        if (imageView != null) {
            i = R.id.robot;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.robot);
            if (imageView2 != null) {
                i = R.id.seekbar;
                SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(view, R.id.seekbar);
                if (seekBar != null) {
                    // The root must itself be a ConstraintLayout; the cast is made only after the
                    // three children are found.
                    return new ActivitySplashBinding((ConstraintLayout) view, imageView, imageView2, seekBar);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ActivitySplashBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivitySplashBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToRoot false returns the new root view, which bind needs; when
        // asked, attachment happens through addView.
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
