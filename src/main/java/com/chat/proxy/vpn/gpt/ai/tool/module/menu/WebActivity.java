/*
 * Shows the page at the privacy_url string resource in a WebView, with a spinner until the page
 * finishes loading. initView tints the spinner and calls loadPrivacyPage, which configures the
 * settings, installs the page client and only then loads the URL. Because configureWebSettings
 * installs a UrlLoadingWebClient first, the client from setupWebViewClient replaces it and is the
 * one in effect. Back presses, including the toolbar's navigation button, step back through the
 * WebView's history before closing the activity. Lifecycle callbacks forward pause, resume and
 * destroy to the WebView.
 */
package com.chat.proxy.vpn.gpt.ai.tool.module.menu;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import com.chat.proxy.vpn.gpt.ai.tool.R;
import com.chat.proxy.vpn.gpt.ai.tool.base.BasicActivity;
import com.chat.proxy.vpn.gpt.ai.tool.databinding.ActivityWebBinding;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class WebActivity extends BasicActivity<ActivityWebBinding> {

    @Override
    public void setupBackPress() {
        super.setupBackPress();
        getBinding().toolbar.setNavigationOnClickListener(view -> onBackPressedFinish());
    }

    @Override
    public void initView() {
        super.initView();
        // SRC_IN recolors the indeterminate spinner to the purple color while keeping its shape.
        getBinding().progress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getMContext(), R.color.purple), PorterDuff.Mode.SRC_IN);
        loadPrivacyPage();
    }

    @Override
    public void onBackPressedFinish() {
        // With two pages in history, the first press returns to the earlier page and only the next
        // press finishes the activity.
        if (getBinding().webview.canGoBack()) {
            getBinding().webview.goBack();
        } else {
            super.onBackPressedFinish();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the WebView before the activity's own teardown runs.
        getBinding().webview.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarded so the WebView pauses its own processing while the activity is in the
        // background; onResume reverses it.
        getBinding().webview.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getBinding().webview.onResume();
    }

    public final void loadPrivacyPage() {
        String privacyUrl = getString(R.string.privacy_url);
        Intrinsics.checkNotNullExpressionValue(privacyUrl, "getString(R.string.privacy_url)");
        WebSettings webSettings = getBinding().webview.getSettings();
        Intrinsics.checkNotNullExpressionValue(webSettings, "mBinding.webview.settings");
        configureWebSettings(webSettings);
        setupWebViewClient();
        // The URL is loaded only after settings and client are in place, so the first page already
        // runs with JavaScript enabled and the page client attached.
        getBinding().webview.loadUrl(privacyUrl);
    }

    @SuppressLint("JavascriptInterface")
    public final void setupWebViewClient() {
        WebView webView = getBinding().webview;
        // The last layer type set wins, so the WebView ends up hardware-rendered.
        webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        webView.addJavascriptInterface(webView, "app");
        webView.setInitialScale(1);
        getBinding().webview.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        getBinding().webview.addJavascriptInterface(this, "app");
        getBinding().webview.setInitialScale(1);
        // Client in effect for the page: it hides the spinner when a page finishes and sends links
        // with non-web schemes to other apps.
        getBinding().webview.setWebViewClient(new WebViewClient() {
            public static final void proceedSsl(SslErrorHandler sslErrorHandler, DialogInterface dialog, int which) {
                Intrinsics.checkNotNullParameter(sslErrorHandler, "$handler");
                sslErrorHandler.proceed();
            }

            public static final void cancelSsl(SslErrorHandler sslErrorHandler, DialogInterface dialog, int which) {
                Intrinsics.checkNotNullParameter(sslErrorHandler, "$handler");
                sslErrorHandler.cancel();
            }

            @Override 
            public void onPageFinished(WebView view, String url) {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(url, "url");
                super.onPageFinished(view, url);
                // The spinner is only ever hidden here and never shown again, so later link loads
                // run without it.
                WebActivity.this.getBinding().progress.setVisibility(View.GONE);
            }

            @Override 
            public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                super.onPageStarted(view, url, bitmap);
            }

            @Override 
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(handler, "handler");
                Intrinsics.checkNotNullParameter(error, "error");
                // Leaves the decision to WebViewClient's default handling of the SSL error.
                super.onReceivedSslError(view, handler, error);
            }

            @Override 
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(url, "url");
                // Non-web schemes are handed to whichever app can open them
                if (!StringsKt.startsWith(url, "http://", false) && !StringsKt.startsWith(url, "https://", false)) {
                    // Parsing or launching may throw, for instance when no app can handle the
                    // scheme; the exception is only printed, and true is still returned so the
                    // WebView never tries to load the link itself.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        WebActivity.this.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Web URLs are loaded in this same WebView.
                view.loadUrl(url);
                return false;
            }
        });
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    public final void configureWebSettings(WebSettings webSettings) {
        Intrinsics.checkNotNullParameter(webSettings, "webSettings");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBlockNetworkImage(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDatabaseEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        getBinding().webview.setWebViewClient(new UrlLoadingWebClient());
        webSettings.setLoadWithOverviewMode(true);
        // Wide viewport together with overview mode lays the page out at its declared width and
        // zooms out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webSettings.setLoadsImagesAutomatically(true);
    }
}
