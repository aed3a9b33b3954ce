/*
 * Binds the item_server layout, whose root is a LinearLayout, to three child views: btn_connect,
 * icon and tv_country. inflate builds the tree and calls bind. bind finds the children in that
 * order and returns a new instance only when all three exist. Otherwise it throws a
 * NullPointerException naming the first missing id. Each call gives a fresh instance over the
 * views it was passed.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.proxy.vpn.gpt.ai.tool.R;

public final class ItemServerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnConnect;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView tvCountry;

  /**
   * The constructor is private, so the non-null contract on every field rests on the checks in
   * bind.
   */
  private ItemServerBinding(@NonNull LinearLayout rootView, @NonNull TextView btnConnect,
      @NonNull ImageView icon, @NonNull TextView tvCountry) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.icon = icon;
    this.tvCountry = tvCountry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The return type is narrowed to LinearLayout, so callers get the root without a cast.
    return rootView;
  }

  @NonNull
  public static ItemServerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that it can size the root's layout params, and attach is kept false.
    // addView below attaches the root only when the flag is set, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServerBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.btn_connect;
      TextView btnConnect = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      // The icon id is also used by both ad layout bindings, under the same R.id constant.
      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_country;
      TextView tvCountry = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a LinearLayout; otherwise ClassCastException
      // is thrown here.
      return new ItemServerBinding((LinearLayout) rootView, btnConnect, icon, tvCountry);
    }
    // Resolves the failing id, for example to package:id/tv_country, to build the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
