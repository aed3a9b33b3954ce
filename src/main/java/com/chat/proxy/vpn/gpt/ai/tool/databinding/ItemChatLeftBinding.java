/*
 * Binds the item_chat_left layout, which holds eight named child views, to final fields of one
 * instance. inflate builds the view tree and passes its root to bind. bind resolves the children
 * one by one in declaration order and builds the instance only when all eight exist. The first
 * absent id ends the search and becomes a NullPointerException message, so a layout missing
 * several of these ids reports just the earliest one in that order. The only state is the set of
 * references fixed in the constructor.
 */
package com.chat.proxy.vpn.gpt.ai.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.proxy.vpn.gpt.ai.tool.R;

public final class ItemChatLeftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnCopy;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final ImageView ivRobot;

  @NonNull
  public final LinearLayout layoutOption;

  @NonNull
  public final ImageView progress;

  @NonNull
  public final TextView tvChat;

  @NonNull
  public final TextView tvGpt;

  /**
   * The constructor is private, so callers must go through bind or inflate and cannot build an
   * instance with null views.
   */
  private ItemChatLeftBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnCopy,
      @NonNull ImageView btnMore, @NonNull ImageView btnShare, @NonNull ImageView ivRobot,
      @NonNull LinearLayout layoutOption, @NonNull ImageView progress, @NonNull TextView tvChat,
      @NonNull TextView tvGpt) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.btnMore = btnMore;
    this.btnShare = btnShare;
    this.ivRobot = ivRobot;
    this.layoutOption = layoutOption;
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
  public static ItemChatLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached and without parent layout params. The caller must add it to a
    // container to show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to size the root's layout params. Attaching happens below, and
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatLeftBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // The lookup order is btn_copy, btn_more, btn_share, iv_robot, layout_option, progress,
      // tv_chat, tv_gpt. Reordering these blocks changes which id a broken layout reports first.
      id = R.id.btn_copy;
      ImageView btnCopy = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageView btnMore = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ImageView btnShare = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      // The ids iv_robot, progress and tv_gpt are the same R.id constants that the chat loading
      // and right bindings use. Renaming one in this layout alone makes this lookup fail while
      // those bindings still resolve.
      id = R.id.iv_robot;
      ImageView ivRobot = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRobot == null) {
        break missingId;
      }

      id = R.id.layout_option;
      // The cast must match the layout's element type. A layout_option element that is not a
      // LinearLayout throws ClassCastException rather than the missing-view exception.
      LinearLayout layoutOption = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutOption == null) {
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

      // The root is cast, not looked up, so a layout whose top element is not a ConstraintLayout
      // fails here, after all children were found.
      return new ItemChatLeftBinding((ConstraintLayout) rootView, btnCopy, btnMore, btnShare,
          ivRobot, layoutOption, progress, tvChat, tvGpt);
    }
    // This line is reached only through a break, and id then still holds the constant that failed
    // the lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
