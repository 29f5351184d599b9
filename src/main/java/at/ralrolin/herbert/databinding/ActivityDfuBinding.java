/*
 * Keeps the DFU layout's progress bar and message text in step with a DfuViewModel. Each change,
 * whether a new view model or one of its two observable fields, sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits and updates only the views
 * whose bits are set. On each such pass it also moves its listeners to whichever field objects the
 * current view model returns, so replacing the view model detaches the old fields.
 */
package at.ralrolin.herbert.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import at.ralrolin.herbert.viewmodels.DfuViewModel;

/**
 * Binds the DFU page to a DfuViewModel: the progress bar follows viewmodel.dfuProgress and the
 * message follows viewmodel.dfuProgressMessage.
 */
@SuppressWarnings("unchecked")
public class ActivityDfuBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ProgressBar pbProgress;
    @NonNull
    public final TextView tvMessage;
        @Nullable
        private DfuViewModel mViewmodel;

    /**
     * Bits: 0x1 the message field, 0x2 the progress field, 0x4 setViewmodel, 0x8 invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public ActivityDfuBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable slots: 0 the message field, 1 the progress field.
        super(bindingComponent, root, 2);
        // Collects the three bound views (root, progress bar and message) by their position in the
        // layout; clearing their tags afterwards removes the markers the layout used to find them.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pbProgress = (ProgressBar) bindings[1];
        this.pbProgress.setTag(null);
        this.tvMessage = (TextView) bindings[2];
        this.tvMessage.setTag(null);
        // Lets DataBindingUtil find this binding again from the root view.
        setRootTag(root);
        // Sets the invalidate bit so the first pass reads and registers both fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not or-ed: 0x8 falls inside both masks used in executeBindings, so it
                // covers any bits it replaces.
                mDirtyFlags = 0x8L;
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
        boolean variableSet = true;
            // 17 is the id this binding uses for viewmodel, the same one setViewmodel reports
            // through notifyPropertyChanged; any other id is left unset and returns false.
            if (17 == variableId) {
                setViewmodel((DfuViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewmodel(@Nullable DfuViewModel Viewmodel) {
        // The reference is stored outside the lock; the 0x4 bit then makes the next pass read both
        // fields of this view model.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Nullable
    public DfuViewModel getViewmodel() {
        return mViewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 for the
        // message field, 1 for the progress field.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelDfuProgressMessage((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewmodelDfuProgress((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelDfuProgressMessage(ObservableField<String> ViewmodelDfuProgressMessage, int fieldId) {
        // Only fieldId 0, which a plain set on the observable reports, marks the message dirty;
        // other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelDfuProgress(ObservableInt ViewmodelDfuProgress, int fieldId) {
        // Same rule for the progress field, with its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets a new bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelDfuProgressMessageGet = null;
        int viewmodelDfuProgressGet = 0;
        ObservableField<String> viewmodelDfuProgressMessage = null;
        ObservableInt viewmodelDfuProgress = null;
        DfuViewModel viewmodel = mViewmodel;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers the message, view model and invalidate bits. For example, if only the
            // progress field changed, the flags are 0x2: 0x2 & 0xd is 0, so the text is left
            // alone, while 0x2 & 0xe updates the bar.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.dfuProgressMessage
                        viewmodelDfuProgressMessage = viewmodel.getDfuProgressMessage();
                    }
                    // Called even with null, which drops the listener on a previous message field.
                    updateRegistration(0, viewmodelDfuProgressMessage);


                    if (viewmodelDfuProgressMessage != null) {
                        // read viewmodel.dfuProgressMessage.get()
                        viewmodelDfuProgressMessageGet = viewmodelDfuProgressMessage.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.dfuProgress
                        viewmodelDfuProgress = viewmodel.getDfuProgress();
                    }
                    updateRegistration(1, viewmodelDfuProgress);


                    // With no view model or no field, the value stays 0 and the bar is set to 0
                    // below.
                    if (viewmodelDfuProgress != null) {
                        // read viewmodel.dfuProgress.get()
                        viewmodelDfuProgressGet = viewmodelDfuProgress.get();
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.pbProgress.setProgress(viewmodelDfuProgressGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A missing view model or field passes null here.
            TextViewBindingAdapter.setText(this.tvMessage, viewmodelDfuProgressMessageGet);
        }
    }

    @NonNull
    public static ActivityDfuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDfuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityDfuBinding>inflate(inflater, at.ralrolin.herbert.R.layout.activity_dfu, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityDfuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDfuBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then binds, which checks the root's tag.
        return bind(inflater.inflate(at.ralrolin.herbert.R.layout.activity_dfu, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityDfuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDfuBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag; a view from any other layout is rejected
        // before the constructor casts its children.
        if (!"layout/activity_dfu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDfuBinding(bindingComponent, view);
    }
}
