/*
 * Maps data binding layout ids and tags to generated binding classes for four loyalty fragment
 * layouts. A layout resource id is first translated through INTERNAL_LAYOUT_ID_LOOKUP into a small
 * local id. The view's tag must then equal the matching layout tag string before the binding class
 * is constructed. getLayoutId runs the reverse path, from tag to resource id, through
 * InnerLayoutIdLookup, and collectDependencies returns two further mappers.
 */
package com.jaldeno.atom.feature.loyalty;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaldeno.atom.feature.loyalty.databinding.FragmentLoyaltyAccountBalanceBindingImpl;
import com.jaldeno.atom.feature.loyalty.databinding.FragmentLoyaltyInitBindingImpl;
import com.jaldeno.atom.feature.loyalty.databinding.FragmentLoyaltyRegistrationBalanceBindingImpl;
import com.jaldeno.atom.feature.loyalty.databinding.FragmentLoyaltyRegistrationEmailBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
   private static final int LAYOUT_ACCOUNT_BALANCE = 1;
   private static final int LAYOUT_INIT = 2;
   private static final int LAYOUT_REGISTRATION_BALANCE = 3;
   private static final int LAYOUT_REGISTRATION_EMAIL = 4;
   /**
    * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
    * layout does not belong to this mapper.
    */
   private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

   static {
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_loyalty_account_balance, LAYOUT_ACCOUNT_BALANCE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_loyalty_init, LAYOUT_INIT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_loyalty_registration_balance, LAYOUT_REGISTRATION_BALANCE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_loyalty_registration_email, LAYOUT_REGISTRATION_EMAIL);
   }

   @Override
   public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
      // Example: an unknown layoutId gives 0 from the lookup, skips this block, and the method
      // returns null.
      if (localizedLayoutId > 0) {
         Object tag = view.getTag();
         // A view without a tag fails here before any per-layout check, so a known layout inflated
         // without its binding tag throws instead of returning null.
         if (tag == null) {
            throw new RuntimeException("view must have a tag");
         }

         if (localizedLayoutId == LAYOUT_ACCOUNT_BALANCE) {
            // The tag must match exactly, including the _0 suffix; any other tag for a known
            // layout throws below rather than returning null.
            if ("layout/fragment_loyalty_account_balance_0".equals(tag)) {
               return new FragmentLoyaltyAccountBalanceBindingImpl(component, view);
            }

            throw new IllegalArgumentException("The tag for fragment_loyalty_account_balance is invalid. Received: " + tag);
         }

         if (localizedLayoutId == LAYOUT_INIT) {
            if ("layout/fragment_loyalty_init_0".equals(tag)) {
               return new FragmentLoyaltyInitBindingImpl(component, view);
            }

            throw new IllegalArgumentException("The tag for fragment_loyalty_init is invalid. Received: " + tag);
         }

         if (localizedLayoutId == LAYOUT_REGISTRATION_BALANCE) {
            if ("layout/fragment_loyalty_registration_balance_0".equals(tag)) {
               return new FragmentLoyaltyRegistrationBalanceBindingImpl(component, view);
            }

            throw new IllegalArgumentException("The tag for fragment_loyalty_registration_balance is invalid. Received: " + tag);
         }

         if (localizedLayoutId == LAYOUT_REGISTRATION_EMAIL) {
            if ("layout/fragment_loyalty_registration_email_0".equals(tag)) {
               return new FragmentLoyaltyRegistrationEmailBindingImpl(component, view);
            }

            throw new IllegalArgumentException("The tag for fragment_loyalty_registration_email is invalid. Received: " + tag);
         }
      }

      return null;
   }

   @Override
   public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
      // A null or empty array returns null without consulting the lookup.
      if (views != null && views.length != 0) {
         int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
         // For a layout of this mapper the first view must carry a tag; after that check every
         // path of this method returns null.
         if (localizedLayoutId > 0) {
            Object tag = views[0].getTag();
            if (tag == null) {
               throw new RuntimeException("view must have a tag");
            }
         }

         return null;
      } else {
         return null;
      }
   }

   @Override
   public List<DataBinderMapper> collectDependencies() {
      // Capacity 2 matches the two mappers added below.
      ArrayList<DataBinderMapper> result = new ArrayList<>(2);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      result.add(new com.jaldeno.atom.commontmp.DataBinderMapperImpl());
      return result;
   }

   @Override
   public int getLayoutId(String tag) {
      // A null tag and a tag absent from the map both give 0.
      if (tag == null) {
         return 0;
      } else {
         Integer tmpVal = DataBinderMapperImpl.InnerLayoutIdLookup.sKeys.get(tag);
         return tmpVal == null ? 0 : tmpVal;
      }
   }

   @Override
   public String convertBrIdToString(int localId) {
      // Returns null for any id other than 0, since SparseArray.get yields null for a missing key.
      String tmpVal = DataBinderMapperImpl.BrIdLookup.sKeys.get(localId);
      return tmpVal;
   }

   private static class BrIdLookup {
      static final SparseArray<String> sKeys = new SparseArray<>(1);

      static {
         // Id 0 is the only entry.
         sKeys.put(0, "_all");
      }
   }

   private static class InnerLayoutIdLookup {
      static final HashMap<String, Integer> sKeys = new HashMap<>(4);

      static {
         // These tag strings must stay identical to those compared in getDataBinder, or
         // getLayoutId and getDataBinder would disagree about a layout.
         sKeys.put("layout/fragment_loyalty_account_balance_0", R.layout.fragment_loyalty_account_balance);
         sKeys.put("layout/fragment_loyalty_init_0", R.layout.fragment_loyalty_init);
         sKeys.put("layout/fragment_loyalty_registration_balance_0", R.layout.fragment_loyalty_registration_balance);
         sKeys.put("layout/fragment_loyalty_registration_email_0", R.layout.fragment_loyalty_registration_email);
      }
   }
}
