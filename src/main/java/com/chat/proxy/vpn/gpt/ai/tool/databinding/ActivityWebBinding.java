package com.chat.proxy.vpn.gpt.ai.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import b2.a_2;
import b2.b_2;

import com.chat.proxy.vpn.gpt.ai.tool.R;

/**
 * View binding for activity_web. progress, toolbar and webview are all required.
 */
public final class ActivityWebBinding implements a_2 {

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

    /**
     * i follows each lookup, so the exception names the first of progress, toolbar and webview
     * that is absent.
     */
    public static ActivityWebBinding bind(View view) {
        int i = R.id_2.progress;
        ProgressBar progressBar = (ProgressBar) b_2.a(view, R.id_2.progress);
        if (progressBar != null) {
            i = R.id_2.toolbar;
            Toolbar toolbar2 = (Toolbar) b_2.a(view, R.id_2.toolbar);
            if (toolbar2 != null) {
                i = R.id_2.webview;
                WebView webView = (WebView) b_2.a(view, R.id_2.webview);
                if (webView != null) {
                    return new ActivityWebBinding((ConstraintLayout) view, progressBar, toolbar2, webView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ActivityWebBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToParent true needs a non-null viewGroup. Inflation does not attach, so bind receives
     * the layout root.
     */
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
