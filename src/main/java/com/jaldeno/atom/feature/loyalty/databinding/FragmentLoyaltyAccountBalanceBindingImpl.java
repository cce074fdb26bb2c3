/*
 * Ties the loyalty account-balance layout to the fields of FragmentLoyaltyAccountBalanceBinding. A
 * static table gives each of the 13 identified views a slot. The public constructor fills those
 * slots with mapBindings, and the private constructor casts each slot into the matching superclass
 * field. The dirty-flag methods then drive the binding library's rebind cycle. No expressions are
 * bound, so a rebind only clears the flags. The constructor ends with invalidateAll so a first
 * rebind is requested.
 */
package com.jaldeno.atom.feature.loyalty.databinding;
import com.jaldeno.atom.feature.loyalty.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class FragmentLoyaltyAccountBalanceBindingImpl extends FragmentLoyaltyAccountBalanceBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so these slots
        // run from 1 to 13 and must match the indices cast in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.balanceText, 1);
        sViewsWithIds.put(R.id.balanceTitle, 2);
        sViewsWithIds.put(R.id.buttonContinue, 3);
        sViewsWithIds.put(R.id.maxAmountInfoText, 4);
        sViewsWithIds.put(R.id.maxAmountLabel, 5);
        sViewsWithIds.put(R.id.maxAmountText, 6);
        sViewsWithIds.put(R.id.minAmountLabel, 7);
        sViewsWithIds.put(R.id.minAmountText, 8);
        sViewsWithIds.put(R.id.skipWithdrawButton, 9);
        sViewsWithIds.put(R.id.withdrawAvailableGroup, 10);
        sViewsWithIds.put(R.id.withdrawButton, 11);
        sViewsWithIds.put(R.id.withdrawNotAvailableGroup, 12);
        sViewsWithIds.put(R.id.withdrawNotAvailableText, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentLoyaltyAccountBalanceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 14 covers the root at slot 0 plus the 13 slots listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentLoyaltyAccountBalanceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (com.jaldeno.atom.commontmp.ui.view.ProgressButton) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[8], (com.jaldeno.atom.commontmp.ui.view.ProgressButton) bindings[9], (androidx.constraintlayout.widget.Group) bindings[10], (com.jaldeno.atom.commontmp.ui.view.ProgressButton) bindings[11], (androidx.constraintlayout.widget.Group) bindings[12], (android.widget.TextView) bindings[13]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view, so binding that same view again can find it.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is set, but any nonzero value keeps hasPendingBindings true until
                // executeBindings zeroes the flags.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and true is returned for every id and value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and zeroed under the same lock that invalidateAll writes them
            // under, so an invalidation that lands after this swap stays pending for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
