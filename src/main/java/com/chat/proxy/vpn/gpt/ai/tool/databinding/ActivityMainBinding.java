/*
 * Binds the drawer screen. Its root DrawerLayout contains two included layouts, each with its own
 * binding. bind finds the layout_main and layout_nav child views and wraps them with
 * LayoutMainBinding.bind and LayoutNavBinding.bind, throwing with the id of the first one absent.
 */
package com.chat.proxy.vpn.gpt.ai.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.proxy.vpn.gpt.ai.tool.R;

public final class ActivityMainBinding implements ViewBinding {

    public final DrawerLayout layoutDrawer;

    public final LayoutMainBinding layoutMain;

    public final LayoutNavBinding layoutNav;

    private final DrawerLayout rootView;

    private ActivityMainBinding(DrawerLayout drawerLayout, DrawerLayout drawerLayout2, LayoutMainBinding layoutMainBinding, LayoutNavBinding layoutNavBinding) {
        this.rootView = drawerLayout;
        this.layoutDrawer = drawerLayout2;
        this.layoutMain = layoutMainBinding;
        this.layoutNav = layoutNavBinding;
    }

    public static ActivityMainBinding bind(View view) {
        // The root is cast before any lookup, so a view of another type fails at once with
        // ClassCastException. It is stored as both rootView and layoutDrawer.
        DrawerLayout drawerLayout = (DrawerLayout) view;
        int i = R.id.layout_main;
        View mainView = ViewBindings.findChildViewById(view, R.id.layout_main);
        if (mainView != null) {
            // The main sub-binding is built before layout_nav is looked up, so any failure inside
            // it surfaces first.
            LayoutMainBinding bind = LayoutMainBinding.bind(mainView);
            int i2 = R.id.layout_nav;
            View navView = ViewBindings.findChildViewById(view, R.id.layout_nav);
            if (navView != null) {
                return new ActivityMainBinding(drawerLayout, drawerLayout, bind, LayoutNavBinding.bind(navView));
            }
            // Switches the reported id to layout_nav, because only that lookup can have failed at
            // this point.
            i = i2;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ActivityMainBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_main, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public DrawerLayout getRoot() {
        return this.rootView;
    }
}
