/*
 * Abstract data binding for the fragment_close_batch layout. It exposes the nested list as content
 * and holds the bound TransactionHistoryModel. FragmentCloseBatchBindingImpl supplies setModel and
 * the binding logic, and it is what inflate returns.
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
import java.lang.Object;

public abstract class FragmentCloseBatchBinding extends ViewDataBinding {
  @NonNull
  public final TransactionListBinding content;

  @Bindable
  protected TransactionHistoryModel mModel;

  protected FragmentCloseBatchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TransactionListBinding content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }

  public abstract void setModel(@Nullable TransactionHistoryModel model);

  @Nullable
  public TransactionHistoryModel getModel() {
    return mModel;
  }

  /**
   * With a null parent and no attaching, the inflated root has no container yet; the caller is
   * responsible for placing it.
   */
  @NonNull
  public static FragmentCloseBatchBinding inflate(@NonNull LayoutInflater inflater) {
    // No binding compiler runs here and no mapper knows this layout, so the binding is built
    // directly instead of through DataBindingUtil.
    return new FragmentCloseBatchBindingImpl(null, inflater.inflate(R.layout.fragment_close_batch, null, false));
  }
}
