/*
 * Binds the item_chat_right layout to four typed child views, iv_robot, progress, tv_chat and
 * tv_gpt, under a ConstraintLayout root. Callers reach it through inflate, which inflates and then
 * binds, or through bind on a root they already have. bind checks each id in that order and throws
 * on the first one that is absent. It has no copy, share or more buttons, unlike the left chat
 * item.
 */
package com.chat.proxy.vpn.gpt.ai.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.proxy.vpn.gpt.ai.tool.R;

public final class ItemChatRightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRobot;

  @NonNull
  public final ImageView progress;

  @NonNull
  public final TextView tvChat;

  @NonNull
  public final TextView tvGpt;

  /**
   * The constructor is private, so each instance holds views that bind has already found non-null.
   */
  private ItemChatRightBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivRobot,
      @NonNull ImageView progress, @NonNull TextView tvChat, @NonNull TextView tvGpt) {
    this.rootView = rootView;
    this.ivRobot = ivRobot;
    this.progress = progress;
    this.tvChat = tvChat;
    this.tvGpt = tvGpt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRightBinding inflate(@NonNull LayoutInflater inflater) {
    // This shorthand leaves the root detached and without layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach set to false gives the root the parent's layout
    // params. Attaching is done by hand below only when attachToParent is true, and a non-null
    // parent is then required.
    View root = inflater.inflate(R.layout.item_chat_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRightBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // Lookup order is iv_robot, progress, tv_chat, tv_gpt, and an exception names the first of
      // these that is absent. For example, a layout lacking both progress and tv_gpt reports
      // progress.
      id = R.id.iv_robot;
      ImageView ivRobot = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRobot == null) {
        break missingId;
      }

      id = R.id.progress;
      ImageView progress = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_chat;
      TextView tvChat = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChat == null) {
        break missingId;
      }

      id = R.id.tv_gpt;
      TextView tvGpt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGpt == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root element; a different root throws
      // ClassCastException.
      return new ItemChatRightBinding((ConstraintLayout) rootView, ivRobot, progress, tvChat,
          tvGpt);
    }
    // The numeric id becomes a resource name such as package:id/tv_chat for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
