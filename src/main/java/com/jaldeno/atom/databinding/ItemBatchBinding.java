/*
 * Holds direct references to the views of one batch row from item_batch: its root LinearLayout,
 * the auto-close and close-batch buttons, and the dates, number, state and total texts. Both
 * inflate overloads create the layout and pass it to bind. bind looks up each required child by id
 * once and throws, naming the first one it cannot find. A layout change that drops a view
 * therefore fails at binding time rather than at use.
 */
package com.jaldeno.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jaldeno.atom.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ItemBatchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button autoCloseButton;

  @NonNull
  public final Button closeBatchButton;

  @NonNull
  public final TextView dates;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView total;

  private ItemBatchBinding(@NonNull LinearLayout rootView, @NonNull Button autoCloseButton, @NonNull Button closeBatchButton, @NonNull TextView dates, @NonNull TextView number, @NonNull TextView state, @NonNull TextView total) {
    this.rootView = rootView;
    this.autoCloseButton = autoCloseButton;
    this.closeBatchButton = closeBatchButton;
    this.dates = dates;
    this.number = number;
    this.state = state;
    this.total = total;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards keeps the returned root as
    // the row itself; with attach true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.item_batch, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBatchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup first stores its id in id, so a break out of this block leaves id naming the
    // view that was missing.
    missingId: {
      id = R.id.autoCloseButton;
      // findChildViewById searches the views beneath rootView, not rootView itself.
      Button autoCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (autoCloseButton == null) {
        break missingId;
      }

      id = R.id.closeBatchButton;
      Button closeBatchButton = ViewBindings.findChildViewById(rootView, id);
      if (closeBatchButton == null) {
        break missingId;
      }

      id = R.id.dates;
      TextView dates = ViewBindings.findChildViewById(rootView, id);
      if (dates == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      return new ItemBatchBinding((LinearLayout) rootView, autoCloseButton, closeBatchButton, dates, number, state, total);
    }
    // getResourceName gives the full name for the message, such as com.jaldeno.atom:id/total.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
