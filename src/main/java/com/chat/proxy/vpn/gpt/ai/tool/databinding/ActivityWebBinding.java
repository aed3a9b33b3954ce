/*
 * Binds the web screen: a ConstraintLayout root with a progress bar, a toolbar and a WebView. bind
 * looks up progress, toolbar and webview in that order and returns the binding only when all three
 * exist. Otherwise it throws with the resource name of the first one missing. inflate creates
 * activity_web detached, optionally adds it to a parent, and binds it.
 */
package com.chat.proxy.vpn.gpt.ai.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.proxy.vpn.gpt.ai.tool.R;

public final class ActivityWebBinding implements ViewBinding {

    public final ProgressBar progress;

    private final ConstraintLayout rootView;

    public final Toolbar toolbar;

    public final WebView webview;

    private ActivityWebBinding(ConstraintLayout constraintLayout, ProgressBar progressBar, Toolbar toolbar2, WebView webView) {
        this.rootView = constraintLayout;
        this.progress = progressBar;
        this.toolbar = toolbar2;
        this.webview = webView;
    }

    public static ActivityWebBinding bind(View view) {
        // For example, if progress and toolbar are found but webview is not, i was last set to
        // webview, so that name appears in the message.
        int i = R.id.progress;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progress);
        if (progressBar != null) {
            i = R.id.toolbar;
            Toolbar toolbar2 = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
            if (toolbar2 != null) {
                i = R.id.webview;
                WebView webView = (WebView) ViewBindings.findChildViewById(view, R.id.webview);
                if (webView != null) {
                    // The root is cast after the lookups, so a root that is not a ConstraintLayout
                    // throws ClassCastException only once all children are found.
                    return new ActivityWebBinding((ConstraintLayout) view, progressBar, toolbar2, webView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ActivityWebBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityWebBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_web, viewGroup, false);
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
