/*
 * Binds the item_chat_loading layout. inflate creates the view tree, and bind finds three children
 * by id, iv_robot, progress and tv_gpt, in that order. bind throws a NullPointerException naming
 * the first id it cannot find. Instances exist only through bind, so every field refers to a real
 * view under the root.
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

public final class ItemChatLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRobot;

  @NonNull
  public final ImageView progress;

  @NonNull
  public final TextView tvGpt;

  /**
   * The constructor stores references only. bind has already checked every argument for null
   * before calling it.
   */
  private ItemChatLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivRobot,
      @NonNull ImageView progress, @NonNull TextView tvGpt) {
    this.rootView = rootView;
    this.ivRobot = ivRobot;
    this.progress = progress;
    this.tvGpt = tvGpt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and nothing is attached, so the returned root has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so that it only supplies layout params. The
    // explicit addView below then attaches the root when the flag asks for it, and that requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_chat_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatLoadingBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // iv_robot, progress and tv_gpt share their R.id constants with the left and right chat
      // bindings, so changing one id name affects all three layouts.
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

      id = R.id.tv_gpt;
      TextView tvGpt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGpt == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; another root type throws ClassCastException
      // instead of the missing-view exception.
      return new ItemChatLoadingBinding((ConstraintLayout) rootView, ivRobot, progress, tvGpt);
    }
    // Resolves the failing id to its resource name, such as package:id/tv_gpt, for the message
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
