/*
 * The merged mapper in androidx.databinding adds an instance of this class in its constructor.
 * Every lookup here returns null or 0 for any layout id, tag or view. Any binding must therefore
 * come from the mappers that collectDependencies returns.
 */
package com.jaldeno.atom;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.util.ArrayList;
import java.util.List;

/**
 * The app module's mapper: the app has no data-binding layouts of its own; it collects the
 * mappers of the modules it depends on.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity matches the three mappers added: base adapters, the common module's, which
    // lists base adapters again itself, and the loyalty feature's.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.jaldeno.atom.commontmp.DataBinderMapperImpl());
    result.add(new com.jaldeno.atom.feature.loyalty.DataBinderMapperImpl());
    return result;
  }
}
