package com.chat.proxy.vpn.gpt.ai.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import b2.a_2;
import b2.b_2;

import com.chat.proxy.vpn.gpt.ai.tool.R;

/**
 * View binding for activity_result. All four child views are required.
 */
public final class ActivityResultBinding implements a_2 {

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

    /**
     * i is updated before each lookup, so a failure reports the first missing view in the order
     * iv_result, layout_ad, toolbar, tv_hint.
     */
    public static ActivityResultBinding bind(View view) {
        int i = R.id_2.iv_result;
        ImageView imageView = (ImageView) b_2.a(view, R.id_2.iv_result);
        if (imageView != null) {
            i = R.id_2.layout_ad;
            LinearLayout linearLayout = (LinearLayout) b_2.a(view, R.id_2.layout_ad);
            if (linearLayout != null) {
                i = R.id_2.toolbar;
                Toolbar toolbar2 = (Toolbar) b_2.a(view, R.id_2.toolbar);
                if (toolbar2 != null) {
                    i = R.id_2.tv_hint;
                    TextView textView = (TextView) b_2.a(view, R.id_2.tv_hint);
                    if (textView != null) {
                        // The root must be a ConstraintLayout, or the cast throws
                        // ClassCastException.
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

    /**
     * attachToParent true needs a non-null viewGroup. Inflation itself never attaches, so bind
     * sees the layout root.
     */
    public static ActivityResultBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_result, viewGroup, false);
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
