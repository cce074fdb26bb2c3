package com.jaldeno.atom.feature.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.compose.ui.platform.ComposeView;
import com.jaldeno.atom.commontmp.ui.view.ProgressButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jaldeno.atom.feature.loyalty.R;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class FragmentLoyaltyRegistrationEmailBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ImageView primaryQrImage;

  @NonNull
  public final ImageView secondaryQrImage;

  @NonNull
  public final ProgressButton submitButton;

  protected FragmentLoyaltyRegistrationEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composeView,
      ImageView primaryQrImage,
      ImageView secondaryQrImage,
      ProgressButton submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
    this.primaryQrImage = primaryQrImage;
    this.secondaryQrImage = secondaryQrImage;
    this.submitButton = submitButton;
  }

  @NonNull
  public static FragmentLoyaltyRegistrationEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_loyalty_registration_email, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentLoyaltyRegistrationEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoyaltyRegistrationEmailBinding>inflateInternal(inflater, R.layout.fragment_loyalty_registration_email, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoyaltyRegistrationEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_loyalty_registration_email, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentLoyaltyRegistrationEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoyaltyRegistrationEmailBinding>inflateInternal(inflater, R.layout.fragment_loyalty_registration_email, null, false, component);
  }

  public static FragmentLoyaltyRegistrationEmailBinding bind(@NonNull View view) {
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
  public static FragmentLoyaltyRegistrationEmailBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLoyaltyRegistrationEmailBinding)bind(component, view, R.layout.fragment_loyalty_registration_email);
  }
}
