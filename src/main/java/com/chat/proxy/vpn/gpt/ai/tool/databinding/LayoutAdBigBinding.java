/*
 * Binds the layout_ad_big layout, whose root is a NativeAdView from Google Mobile Ads, to five
 * child views: button, desc, icon, image and name. inflate creates the tree and calls bind. bind
 * looks the children up in that order and throws a NullPointerException naming the first one it
 * cannot find. This class only finds and holds the views; it does not register them with the
 * NativeAdView or fill them with ad content.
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

public final class LayoutAdBigBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView button;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  /**
   * The constructor is private, so all five view fields are set from non-null lookups in bind.
   */
  private LayoutAdBigBinding(@NonNull NativeAdView rootView, @NonNull TextView button,
      @NonNull TextView desc, @NonNull ImageView icon, @NonNull ImageView image,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.button = button;
    this.desc = desc;
    this.icon = icon;
    this.image = image;
    this.name = name;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    // The root is the NativeAdView itself, typed as such so that callers can use its ad methods
    // without casting.
    return rootView;
  }

  @NonNull
  public static LayoutAdBigBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so that the parent only contributes layout params. The root is added
    // below when attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_ad_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdBigBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // button, desc, icon and name are the same R.id constants as in the small ad binding. This
      // layout alone adds image, which is looked up fourth, after icon.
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

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a NativeAdView; another type throws
      // ClassCastException after all children were found.
      return new LayoutAdBigBinding((NativeAdView) rootView, button, desc, icon, image, name);
    }
    // The id of the failed lookup, for example package:id/image, is turned into a name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
