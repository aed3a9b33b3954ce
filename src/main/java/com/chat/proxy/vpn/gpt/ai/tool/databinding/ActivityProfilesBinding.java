/*
 * Binds the profiles screen: a LinearLayout root holding an ad container, a RecyclerView and a
 * toolbar. inflate builds activity_profiles detached, optionally adds it to a parent, and passes
 * it to bind. bind looks the three children up in order and throws an exception naming the first
 * one absent.
 */
package com.chat.proxy.vpn.gpt.ai.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.proxy.vpn.gpt.ai.tool.R;

public final class ActivityProfilesBinding implements ViewBinding {

    public final LinearLayout layoutAd;

    private final LinearLayout rootView;

    public final RecyclerView rv;

    public final Toolbar toolbar;

    private ActivityProfilesBinding(LinearLayout linearLayout, LinearLayout linearLayout2, RecyclerView recyclerView, Toolbar toolbar2) {
        this.rootView = linearLayout;
        this.layoutAd = linearLayout2;
        this.rv = recyclerView;
        this.toolbar = toolbar2;
    }

    public static ActivityProfilesBinding bind(View view) {
        // i holds the id of the lookup in progress, so the exception reports the view that came
        // back null. If layout_ad and rv are both absent, only layout_ad is named.
        int i = R.id.layout_ad;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_ad);
        if (linearLayout != null) {
            i = R.id.rv;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv);
            if (recyclerView != null) {
                i = R.id.toolbar;
                Toolbar toolbar2 = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                if (toolbar2 != null) {
                    // The root cast comes last, so a wrong root type passes all lookups before
                    // failing with ClassCastException.
                    return new ActivityProfilesBinding((LinearLayout) view, linearLayout, recyclerView, toolbar2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ActivityProfilesBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityProfilesBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is kept false so bind receives the inflated root itself; the optional
        // addView below does the attaching.
        View inflate = layoutInflater.inflate(R.layout.activity_profiles, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
