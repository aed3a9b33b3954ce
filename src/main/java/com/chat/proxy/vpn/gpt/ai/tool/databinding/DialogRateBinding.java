/*
 * Binds a rating dialog layout: a ConstraintLayout root with a close image, a submit text view and
 * a picture. bind checks btn_close, btn_submit and pic in that order and throws an exception
 * naming the first one missing. inflate creates dialog_rate without attaching, optionally adds it
 * to a parent and binds it.
 */
package com.chat.proxy.vpn.gpt.ai.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.proxy.vpn.gpt.ai.tool.R;

public final class DialogRateBinding implements ViewBinding {

    public final ImageView btnClose;

    /**
     * Held as a TextView, so only TextView methods are reachable through this field without a
     * cast.
     */
    public final TextView btnSubmit;

    public final ImageView pic;

    private final ConstraintLayout rootView;

    private DialogRateBinding(ConstraintLayout constraintLayout, ImageView imageView, TextView textView, ImageView imageView2) {
        this.rootView = constraintLayout;
        this.btnClose = imageView;
        this.btnSubmit = textView;
        this.pic = imageView2;
    }

    public static DialogRateBinding bind(View view) {
        // i is updated before each lookup. If btn_close and pic are both absent, only btn_close is
        // reported, because checking stops at the first null.
        int i = R.id.btn_close;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.btn_close);
        if (imageView != null) {
            i = R.id.btn_submit;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.btn_submit);
            if (textView != null) {
                i = R.id.pic;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.pic);
                if (imageView2 != null) {
                    return new DialogRateBinding((ConstraintLayout) view, imageView, textView, imageView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static DialogRateBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DialogRateBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false so bind gets the inflated root rather than the parent.
        View inflate = layoutInflater.inflate(R.layout.dialog_rate, viewGroup, false);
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
