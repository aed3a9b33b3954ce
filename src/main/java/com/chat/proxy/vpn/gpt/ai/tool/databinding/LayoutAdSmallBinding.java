/*
 * Binds the layout_ad_small layout, rooted in a Google Mobile Ads NativeAdView, to four child
 * views: button, desc, icon and name. inflate builds the tree and passes the root to bind. bind
 * finds the children in that order and returns an instance only when all are present; otherwise it
 * throws a NullPointerException with the first missing id. It has the same fields as the big ad
 * binding, minus image.
 */
package com.chat.proxy.vpn.gpt.ai.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.proxy.vpn.gpt.ai.tool.R;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class LayoutAdSmallBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView button;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  /**
   * The constructor is private, so the non-null fields depend on the lookups in bind having
   * succeeded.
   */
  private LayoutAdSmallBinding(@NonNull NativeAdView rootView, @NonNull TextView button,
      @NonNull TextView desc, @NonNull ImageView icon, @NonNull TextView name) {
    this.rootView = rootView;
    this.button = button;
    this.desc = desc;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    // The root is returned as a NativeAdView so that ad-specific calls need no cast.
    return rootView;
  }

  @NonNull
  public static LayoutAdSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent and does not attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. Attaching is done below when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_ad_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdSmallBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // The lookup order is button, desc, icon, name. A layout lacking both desc and name reports
      // desc.
      id = R.id.button;
      TextView button = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // A root element that is not a NativeAdView throws ClassCastException here rather than the
      // missing-view exception.
      return new LayoutAdSmallBinding((NativeAdView) rootView, button, desc, icon, name);
    }
    // getResourceName turns the failing id, for example package:id/name, into readable text for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
