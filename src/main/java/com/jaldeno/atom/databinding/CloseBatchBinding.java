/*
 * Base data binding for the close_batch layout. It holds the status bar, the nested transaction
 * list binding and the bound TransactionHistoryModel. setModel and the binding logic are left to
 * CloseBatchBindingImpl, which is the class inflate builds.
 */
package com.jaldeno.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.jaldeno.atom.R;
import com.jaldeno.atom.ui.transaction.TransactionHistoryModel;
import com.jaldeno.atom.ui.view.StatusBarView;
import java.lang.Object;

public abstract class CloseBatchBinding extends ViewDataBinding {
  @NonNull
  public final StatusBarView statusBar;

  @NonNull
  public final TransactionListBinding transactionList;

  /**
   * Written by the subclass's setModel and read back through getModel; it is null until a model is
   * set.
   */
  @Bindable
  protected TransactionHistoryModel mModel;

  protected CloseBatchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StatusBarView statusBar, TransactionListBinding transactionList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.statusBar = statusBar;
    this.transactionList = transactionList;
  }

  public abstract void setModel(@Nullable TransactionHistoryModel model);

  @Nullable
  public TransactionHistoryModel getModel() {
    return mModel;
  }

  /**
   * The layout is inflated with no parent and is not attached, so the caller must add the returned
   * root to its container.
   */
  @NonNull
  public static CloseBatchBinding inflate(@NonNull LayoutInflater inflater) {
    // No binding compiler runs here and no mapper knows this layout, so the binding is built
    // directly instead of through DataBindingUtil.
    return new CloseBatchBindingImpl(null, inflater.inflate(R.layout.close_batch, null, false));
  }
}
