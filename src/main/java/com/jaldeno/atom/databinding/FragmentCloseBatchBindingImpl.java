/*
 * Keeps the StateView of the fragment_close_batch list in step with a TransactionHistoryModel's
 * loading and empty flags. Two dirty bits gate each pass: 0x1 for a new or changed model, and 0x2
 * for invalidateAll. setModel and the model's own notifications, routed through onFieldChange, set
 * 0x1 and request a rebind. executeBindings then swaps the bits out to zero under the object lock.
 * When either bit was set, it passes both flags on, each false if no model is bound.
 */
package com.jaldeno.atom.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.jaldeno.atom.R;
import com.jaldeno.atom.ui.transaction.TransactionHistoryModel;
import java.lang.Object;
import java.lang.Override;

public class FragmentCloseBatchBindingImpl extends FragmentCloseBatchBinding {
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
    //end dirty flags

    public FragmentCloseBatchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The single observed slot, index 0, belongs to the model. content is the included list
        // view, wrapped by TransactionListBinding.bind.
        super(bindingComponent, root, 1
            , TransactionListBinding.bind(root.findViewById(R.id.content))
            );
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The app has no BR class (no binding compiler runs here): model is set through setModel.
        return false;
    }

    public void setModel(@Nullable TransactionHistoryModel Model) {
        // Re-points observation on slot 0 to the new model; with null, nothing is observed.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((TransactionHistoryModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(TransactionHistoryModel Model, int fieldId) {
        // 0 is BR._all: the model reports every change through notifyChange().
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // For example, a setModel right after construction leaves 0x3. This pass reads both
            // flags once and leaves zero, so hasPendingBindings turns false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TransactionHistoryModel model = mModel;
        boolean modelLoading = false;
        boolean modelEmpty = false;

        if ((dirtyFlags & 0x3L) != 0) {
                if (model != null) {
                    // read model.loading
                    modelLoading = model.getLoading();
                    // read model.empty
                    modelEmpty = model.getEmpty();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.content.stateView.setState(modelLoading, modelEmpty);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
}
