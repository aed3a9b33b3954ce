package com.chat.proxy.vpn.gpt.ai.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import b2.a_2;
import b2.b_2;

import com.chat.proxy.vpn.gpt.ai.tool.R;
import com.chat.proxy.vpn.gpt.ai.tool.module.chatgpt.HideKeyboardConstraintLayout;

/**
 * View binding for activity_chat. rootView and root hold the same layout object, and bind fills
 * every field.
 */
public final class ActivityChatBinding implements a_2 {

    public final ImageView btnSend;

    public final EditText etText;

    public final FrameLayout layoutChat;

    public final LinearLayout layoutInput;

    public final HideKeyboardConstraintLayout root;

    private final HideKeyboardConstraintLayout rootView;

    public final RecyclerView rvChat;

    public final Toolbar toolbar;

    private ActivityChatBinding(HideKeyboardConstraintLayout hideKeyboardConstraintLayout, ImageView imageView, EditText editText, FrameLayout frameLayout, LinearLayout linearLayout, HideKeyboardConstraintLayout hideKeyboardConstraintLayout2, RecyclerView recyclerView, Toolbar toolbar) {
        this.rootView = hideKeyboardConstraintLayout;
        this.btnSend = imageView;
        this.etText = editText;
        this.layoutChat = frameLayout;
        this.layoutInput = linearLayout;
        this.root = hideKeyboardConstraintLayout2;
        this.rvChat = recyclerView;
        this.toolbar = toolbar;
    }

    /**
     * Views are looked up in a fixed order, and the first one missing ends the search. i always
     * holds the ID being looked up, so the exception names that view.
     */
    public static ActivityChatBinding bind(View view) {
        int i = R.id_2.btn_send;
        ImageView imageView = (ImageView) b_2.a(view, R.id_2.btn_send);
        if (imageView != null) {
            i = R.id_2.et_text;
            EditText editText = (EditText) b_2.a(view, R.id_2.et_text);
            if (editText != null) {
                i = R.id_2.layout_chat;
                FrameLayout frameLayout = (FrameLayout) b_2.a(view, R.id_2.layout_chat);
                if (frameLayout != null) {
                    i = R.id_2.layout_input;
                    LinearLayout linearLayout = (LinearLayout) b_2.a(view, R.id_2.layout_input);
                    if (linearLayout != null) {
                        // The root is cast, not looked up by ID. A root that is not a
                        // HideKeyboardConstraintLayout fails with ClassCastException instead of
                        // the message below.
                        HideKeyboardConstraintLayout hideKeyboardConstraintLayout = (HideKeyboardConstraintLayout) view;
                        i = R.id_2.rv_chat;
                        RecyclerView recyclerView = (RecyclerView) b_2.a(view, R.id_2.rv_chat);
                        if (recyclerView != null) {
                            i = R.id_2.toolbar;
                            Toolbar toolbar = (Toolbar) b_2.a(view, R.id_2.toolbar);
                            if (toolbar != null) {
                                return new ActivityChatBinding(hideKeyboardConstraintLayout, imageView, editText, frameLayout, linearLayout, hideKeyboardConstraintLayout, recyclerView, toolbar);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ActivityChatBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The layout is inflated with attach set to false, so bind receives the inflated view and not
     * the parent. Passing attachToParent as true needs a non-null viewGroup.
     */
    public static ActivityChatBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_chat, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public HideKeyboardConstraintLayout getRoot() {
        return this.rootView;
    }
}
