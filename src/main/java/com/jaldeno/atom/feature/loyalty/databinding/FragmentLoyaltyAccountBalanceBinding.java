package com.jaldeno.atom.feature.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import com.jaldeno.atom.commontmp.ui.view.ProgressButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jaldeno.atom.feature.loyalty.R;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class FragmentLoyaltyAccountBalanceBinding extends ViewDataBinding {
  @NonNull
  public final TextView balanceText;

  @NonNull
  public final TextView balanceTitle;

  @NonNull
  public final ProgressButton buttonContinue;

  @NonNull
  public final TextView maxAmountInfoText;

  @NonNull
  public final TextView maxAmountLabel;

  @NonNull
  public final TextView maxAmountText;

  @NonNull
  public final TextView minAmountLabel;

  @NonNull
  public final TextView minAmountText;

  @NonNull
  public final ProgressButton skipWithdrawButton;

  @NonNull
  public final Group withdrawAvailableGroup;

  @NonNull
  public final ProgressButton withdrawButton;

  @NonNull
  public final Group withdrawNotAvailableGroup;

  @NonNull
  public final TextView withdrawNotAvailableText;

  protected FragmentLoyaltyAccountBalanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView balanceText,
      TextView balanceTitle,
      ProgressButton buttonContinue,
      TextView maxAmountInfoText,
      TextView maxAmountLabel,
      TextView maxAmountText,
      TextView minAmountLabel,
      TextView minAmountText,
      ProgressButton skipWithdrawButton,
      Group withdrawAvailableGroup,
      ProgressButton withdrawButton,
      Group withdrawNotAvailableGroup,
      TextView withdrawNotAvailableText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceText = balanceText;
    this.balanceTitle = balanceTitle;
    this.buttonContinue = buttonContinue;
    this.maxAmountInfoText = maxAmountInfoText;
    this.maxAmountLabel = maxAmountLabel;
    this.maxAmountText = maxAmountText;
    this.minAmountLabel = minAmountLabel;
    this.minAmountText = minAmountText;
    this.skipWithdrawButton = skipWithdrawButton;
    this.withdrawAvailableGroup = withdrawAvailableGroup;
    this.withdrawButton = withdrawButton;
    this.withdrawNotAvailableGroup = withdrawNotAvailableGroup;
    this.withdrawNotAvailableText = withdrawNotAvailableText;
  }

  @NonNull
  public static FragmentLoyaltyAccountBalanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_loyalty_account_balance, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentLoyaltyAccountBalanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoyaltyAccountBalanceBinding>inflateInternal(inflater, R.layout.fragment_loyalty_account_balance, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoyaltyAccountBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_loyalty_account_balance, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentLoyaltyAccountBalanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoyaltyAccountBalanceBinding>inflateInternal(inflater, R.layout.fragment_loyalty_account_balance, null, false, component);
  }

  public static FragmentLoyaltyAccountBalanceBinding bind(@NonNull View view) {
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
  public static FragmentLoyaltyAccountBalanceBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLoyaltyAccountBalanceBinding)bind(component, view, R.layout.fragment_loyalty_account_balance);
  }
}
