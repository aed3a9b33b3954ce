/*
 * Binds the views of the layout_main layout to typed fields so callers can reach them without
 * their own ID lookups. Either inflate overload inflates the layout and hands the root to bind.
 * bind looks up twenty-four required children by ID in a fixed order and passes them, with the
 * root, to the private constructor. The first child that cannot be found stops the lookup and
 * raises a NullPointerException naming that ID, so a returned binding holds only non-null views.
 * getRoot hands back the root ConstraintLayout.
 */
package com.chat.proxy.vpn.gpt.ai.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.proxy.vpn.gpt.ai.tool.R;

/**
 * Implements ViewBinding so generic code can obtain the root view through getRoot without knowing
 * which layout this is.
 */
public final class LayoutMainBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the given view to ConstraintLayout, so the layout's
   * top element has to be one.
   */
  private final ConstraintLayout rootView;

  /**
   * Each public field below refers to a child of the root found by its ID in bind; they are final
   * and set once, so they point at the same views for the binding's whole lifetime.
   */
  public final ImageView bClose;

  public final ImageView btnMenu;

  public final ImageView btnRobot;

  public final LinearLayout btnServers;

  public final ImageView btnSwitch;

  public final ImageView ivConnecting;

  public final ImageView ivCountry;

  public final ImageView ivDownload;

  public final ImageView ivRobot;

  public final View layer1;

  public final View layer2;

  public final LinearLayout layoutAd;

  public final ConstraintLayout layoutChat;

  public final LinearLayout layoutSpeed;

  public final ConstraintLayout layoutSwitch;

  public final LinearLayout layoutToolbar;

  public final ImageView touch;

  public final TextView tvChat;

  public final TextView tvCountry;

  public final TextView tvDownload;

  public final TextView tvGpt;

  public final TextView tvStatus;

  public final TextView tvTimer;

  public final TextView tvUpload;

  /**
   * Private so that bind is the only way to build a binding, which guarantees every argument has
   * already been checked for null.
   */
  private LayoutMainBinding(ConstraintLayout rootView, ImageView bClose, ImageView btnMenu,
      ImageView btnRobot, LinearLayout btnServers, ImageView btnSwitch, ImageView ivConnecting,
      ImageView ivCountry, ImageView ivDownload, ImageView ivRobot, View layer1, View layer2,
      LinearLayout layoutAd, ConstraintLayout layoutChat, LinearLayout layoutSpeed,
      ConstraintLayout layoutSwitch, LinearLayout layoutToolbar, ImageView touch, TextView tvChat,
      TextView tvCountry, TextView tvDownload, TextView tvGpt, TextView tvStatus, TextView tvTimer,
      TextView tvUpload) {
    this.rootView = rootView;
    this.bClose = bClose;
    this.btnMenu = btnMenu;
    this.btnRobot = btnRobot;
    this.btnServers = btnServers;
    this.btnSwitch = btnSwitch;
    this.ivConnecting = ivConnecting;
    this.ivCountry = ivCountry;
    this.ivDownload = ivDownload;
    this.ivRobot = ivRobot;
    this.layer1 = layer1;
    this.layer2 = layer2;
    this.layoutAd = layoutAd;
    this.layoutChat = layoutChat;
    this.layoutSpeed = layoutSpeed;
    this.layoutSwitch = layoutSwitch;
    this.layoutToolbar = layoutToolbar;
    this.touch = touch;
    this.tvChat = tvChat;
    this.tvCountry = tvCountry;
    this.tvDownload = tvDownload;
    this.tvGpt = tvGpt;
    this.tvStatus = tvStatus;
    this.tvTimer = tvTimer;
    this.tvUpload = tvUpload;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's root layout parameters are not resolved against any
   * container and the view is returned detached.
   */
  public static LayoutMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attachToParent false, using parent only to build layout parameters, and
    // attaches by hand afterwards so bind receives the layout's own root rather than the parent.
    // Passing attachToParent true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.layout_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also wrap a view inflated elsewhere, provided it is a ConstraintLayout whose descendants
   * carry every required ID.
   */
  public static LayoutMainBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Labeled block: each lookup stores its ID in id before searching, so a break leaves id
    // holding exactly the ID that was missing. For example, if tv_chat is absent, the seventeen
    // lookups before it succeed, id is R.id.tv_chat at the break, and the exception names that
    // resource.
    missingId: {
      id = R.id.b_close;
      ImageView bClose = ViewBindings.findChildViewById(rootView, id);
      if (bClose == null) {
        break missingId;
      }

      id = R.id.btn_menu;
      ImageView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btn_robot;
      ImageView btnRobot = ViewBindings.findChildViewById(rootView, id);
      if (btnRobot == null) {
        break missingId;
      }

      id = R.id.btn_servers;
      LinearLayout btnServers = ViewBindings.findChildViewById(rootView, id);
      if (btnServers == null) {
        break missingId;
      }

      id = R.id.btn_switch;
      ImageView btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.iv_connecting;
      ImageView ivConnecting = ViewBindings.findChildViewById(rootView, id);
      if (ivConnecting == null) {
        break missingId;
      }

      id = R.id.iv_country;
      ImageView ivCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivCountry == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_robot;
      ImageView ivRobot = ViewBindings.findChildViewById(rootView, id);
      if (ivRobot == null) {
        break missingId;
      }

      id = R.id.layer1;
      View layer1 = ViewBindings.findChildViewById(rootView, id);
      if (layer1 == null) {
        break missingId;
      }

      id = R.id.layer2;
      View layer2 = ViewBindings.findChildViewById(rootView, id);
      if (layer2 == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      LinearLayout layoutAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }

      id = R.id.layout_chat;
      ConstraintLayout layoutChat = ViewBindings.findChildViewById(rootView, id);
      if (layoutChat == null) {
        break missingId;
      }

      id = R.id.layout_speed;
      LinearLayout layoutSpeed = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpeed == null) {
        break missingId;
      }

      id = R.id.layout_switch;
      ConstraintLayout layoutSwitch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwitch == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      LinearLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.touch;
      ImageView touch = ViewBindings.findChildViewById(rootView, id);
      if (touch == null) {
        break missingId;
      }

      id = R.id.tv_chat;
      TextView tvChat = ViewBindings.findChildViewById(rootView, id);
      if (tvChat == null) {
        break missingId;
      }

      id = R.id.tv_country;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_gpt;
      TextView tvGpt = ViewBindings.findChildViewById(rootView, id);
      if (tvGpt == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups found a view; the cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new LayoutMainBinding((ConstraintLayout) rootView, bClose, btnMenu, btnRobot,
          btnServers, btnSwitch, ivConnecting, ivCountry, ivDownload, ivRobot, layer1, layer2,
          layoutAd, layoutChat, layoutSpeed, layoutSwitch, layoutToolbar, touch, tvChat, tvCountry,
          tvDownload, tvGpt, tvStatus, tvTimer, tvUpload);
    }
    // Converts the numeric ID into its resource name, so the error names a layout ID rather than a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
