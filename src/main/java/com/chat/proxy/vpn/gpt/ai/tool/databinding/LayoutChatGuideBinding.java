/*
 * Binds the layout_chat_guide layout, whose root is a ScrollView, to five text views, msg1 through
 * msg5, plus a scroll field. inflate builds the tree and calls bind. bind finds the five messages
 * in order and throws a NullPointerException naming the first absent one. Unlike the other fields,
 * scroll is not looked up by id. bind casts the root to ScrollView, so scroll and getRoot refer to
 * the same object.
 */
package com.chat.proxy.vpn.gpt.ai.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.proxy.vpn.gpt.ai.tool.R;

public final class LayoutChatGuideBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView msg1;

  @NonNull
  public final TextView msg2;

  @NonNull
  public final TextView msg3;

  @NonNull
  public final TextView msg4;

  @NonNull
  public final TextView msg5;

  /**
   * This is the same ScrollView as rootView, not a separate child, because bind assigns it from
   * the root.
   */
  @NonNull
  public final ScrollView scroll;

  /**
   * The constructor is private, so all fields come from bind, and scroll is passed the root a
   * second time.
   */
  private LayoutChatGuideBinding(@NonNull ScrollView rootView, @NonNull TextView msg1,
      @NonNull TextView msg2, @NonNull TextView msg3, @NonNull TextView msg4,
      @NonNull TextView msg5, @NonNull ScrollView scroll) {
    this.rootView = rootView;
    this.msg1 = msg1;
    this.msg2 = msg2;
    this.msg3 = msg3;
    this.msg4 = msg4;
    this.msg5 = msg5;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned unattached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params during inflation. The root is added below only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_chat_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatGuideBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // The messages are resolved in the order msg1 to msg5. For example, a layout missing msg3
      // and msg5 throws naming msg3.
      id = R.id.msg1;
      TextView msg1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (msg1 == null) {
        break missingId;
      }

      id = R.id.msg2;
      TextView msg2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (msg2 == null) {
        break missingId;
      }

      id = R.id.msg3;
      TextView msg3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (msg3 == null) {
        break missingId;
      }

      id = R.id.msg4;
      TextView msg4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (msg4 == null) {
        break missingId;
      }

      id = R.id.msg5;
      TextView msg5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (msg5 == null) {
        break missingId;
      }

      // The root doubles as the scroll field, so it needs no lookup and cannot be missing. The
      // cast still throws ClassCastException if the root element is not a ScrollView.
      ScrollView scroll = (ScrollView) rootView;

      return new LayoutChatGuideBinding((ScrollView) rootView, msg1, msg2, msg3, msg4, msg5,
          scroll);
    }
    // Converts the failing id, for example to package:id/msg4, into a name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
