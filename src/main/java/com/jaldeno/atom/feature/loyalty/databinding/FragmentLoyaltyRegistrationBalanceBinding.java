package com.jaldeno.atom.feature.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.jaldeno.atom.commontmp.ui.view.ProgressButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jaldeno.atom.feature.loyalty.R;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class FragmentLoyaltyRegistrationBalanceBinding extends ViewDataBinding {
  @NonNull
  public final ProgressButton primaryButton;

  @NonNull
  public final ProgressButton secondaryButton;

  @NonNull
  public final TextView title;

  protected FragmentLoyaltyRegistrationBalanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressButton primaryButton,
      ProgressButton secondaryButton,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.title = title;
  }

  @NonNull
  public static FragmentLoyaltyRegistrationBalanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_loyalty_registration_balance, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentLoyaltyRegistrationBalanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoyaltyRegistrationBalanceBinding>inflateInternal(inflater, R.layout.fragment_loyalty_registration_balance, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoyaltyRegistrationBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_loyalty_registration_balance, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentLoyaltyRegistrationBalanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoyaltyRegistrationBalanceBinding>inflateInternal(inflater, R.layout.fragment_loyalty_registration_balance, null, false, component);
  }

  public static FragmentLoyaltyRegistrationBalanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentLoyaltyRegistrationBalanceBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLoyaltyRegistrationBalanceBinding)bind(component, view, R.layout.fragment_loyalty_registration_balance);
  }
}
