/*
 * Binds the chat screen's layout to typed view references. inflate builds the activity_chat layout
 * without attaching it, optionally adds it to a parent, then hands it to bind. bind looks up each
 * required child by id and throws an exception naming the first one that is missing.
 */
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.proxy.vpn.gpt.ai.tool.R;
import com.chat.proxy.vpn.gpt.ai.tool.module.chatgpt.HideKeyboardConstraintLayout;

public final class ActivityChatBinding implements ViewBinding {

    public final ImageView btnSend;

    public final EditText etText;

    public final FrameLayout layoutChat;

    public final LinearLayout layoutInput;

    /**
     * bind passes the cast view in both places, so this field and getRoot() return the same
     * object.
     */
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
     * Children are checked in a fixed order: send button, text field, chat frame, input row, list,
     * toolbar. i is set to each id just before its lookup, so a missing et_text is reported by
     * name even if later views are missing too.
     */
    public static ActivityChatBinding bind(View view) {
        int i = R.id.btn_send;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.btn_send);
        if (imageView != null) {
            i = R.id.et_text;
            EditText editText = (EditText) ViewBindings.findChildViewById(view, R.id.et_text);
            if (editText != null) {
                i = R.id.layout_chat;
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.layout_chat);
                if (frameLayout != null) {
                    i = R.id.layout_input;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_input);
                    if (linearLayout != null) {
                        // The cast happens only after four lookups succeed. A passed view of
                        // another type therefore throws ClassCastException instead of the
                        // missing-view error.
                        HideKeyboardConstraintLayout hideKeyboardConstraintLayout = (HideKeyboardConstraintLayout) view;
                        i = R.id.rv_chat;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_chat);
                        if (recyclerView != null) {
                            i = R.id.toolbar;
                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                            if (toolbar != null) {
                                return new ActivityChatBinding(hideKeyboardConstraintLayout, imageView, editText, frameLayout, linearLayout, hideKeyboardConstraintLayout, recyclerView, toolbar);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup came back null; getResourceName turns the saved id into its
        // full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ActivityChatBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityChatBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the layout's own root is returned rather
        // than the parent; attaching happens through addView only when asked.
        View inflate = layoutInflater.inflate(R.layout.activity_chat, viewGroup, false);
        if (attachToParent) {
            // When attachToParent is true, viewGroup must be non-null; otherwise this throws
            // NullPointerException.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public HideKeyboardConstraintLayout getRoot() {
        return this.rootView;
    }
}
