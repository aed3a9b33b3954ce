/*
 * Binds the result screen: a ConstraintLayout root with a result image, an ad container, a toolbar
 * and a hint text. bind checks the four children in that order and returns a binding only when all
 * are present. Otherwise it throws a NullPointerException carrying the resource name of the first
 * one missing. inflate creates activity_result detached, optionally attaches it, then binds it.
 */
package com.chat.proxy.vpn.gpt.ai.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.proxy.vpn.gpt.ai.tool.R;

public final class ActivityResultBinding implements ViewBinding {

    public final ImageView ivResult;

    public final LinearLayout layoutAd;

    private final ConstraintLayout rootView;

    public final Toolbar toolbar;

    public final TextView tvHint;

    private ActivityResultBinding(ConstraintLayout constraintLayout, ImageView imageView, LinearLayout linearLayout, Toolbar toolbar2, TextView textView) {
        this.rootView = constraintLayout;
        this.ivResult = imageView;
        this.layoutAd = linearLayout;
        this.toolbar = toolbar2;
        this.tvHint = textView;
    }

    public static ActivityResultBinding bind(View view) {
        // For example, if iv_result is found but layout_ad is not, i was set to layout_ad just
        // before its lookup, so the message names layout_ad.
        int i = R.id.iv_result;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_result);
        if (imageView != null) {
            i = R.id.layout_ad;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_ad);
            if (linearLayout != null) {
                i = R.id.toolbar;
                Toolbar toolbar2 = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                if (toolbar2 != null) {
                    i = R.id.tv_hint;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_hint);
                    if (textView != null) {
                        // The root is cast to ConstraintLayout only after every child is found, so
                        // a root of another type throws ClassCastException instead of the
                        // missing-view message.
                        return new ActivityResultBinding((ConstraintLayout) view, imageView, linearLayout, toolbar2, textView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ActivityResultBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityResultBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_result, viewGroup, false);
        // Passing true with a null viewGroup throws NullPointerException here.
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
