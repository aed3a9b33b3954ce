/*
 * Binds the layout_nav layout, whose root is a LinearLayout, to four typed child views. inflate
 * either attaches the inflated root to a parent itself or leaves it detached, and both paths then
 * go through bind. bind looks up btn_close, btn_privacy, btn_rate and btn_share in that order and
 * throws a NullPointerException naming the first one that is missing. A binding is only
 * constructed when all four views are present.
 */
package com.chat.proxy.vpn.gpt.ai.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.proxy.vpn.gpt.ai.tool.R;

public final class LayoutNavBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView btnClose;

  public final TextView btnPrivacy;

  public final TextView btnRate;

  public final TextView btnShare;

  private LayoutNavBinding(LinearLayout rootView, ImageView btnClose, TextView btnPrivacy,
      TextView btnRate, TextView btnShare) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnPrivacy = btnPrivacy;
    this.btnRate = btnRate;
    this.btnShare = btnShare;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutNavBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutNavBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutNavBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so breaking out of this block leaves it at the missing view's
    // ID; if btn_rate is absent, the first two lookups succeed and the error names btn_rate.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_privacy;
      TextView btnPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.btn_rate;
      TextView btnRate = ViewBindings.findChildViewById(rootView, id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.btn_share;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root passed in is not a LinearLayout.
      return new LayoutNavBinding((LinearLayout) rootView, btnClose, btnPrivacy, btnRate, btnShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
