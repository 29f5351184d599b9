/*
 * Maps a PlantsWebView.Status onto three views: an error image, a swipe-refresh indicator and the
 * web view. setStatus stores the status, sets bit 0x1 and requests a rebind. executeBindings then
 * compares the status with FAILED and LOADING and applies all three results together. Any status
 * other than those two, including null, leaves the image hidden, the web view visible and the
 * indicator off.
 */
package at.ralrolin.herbert.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.ralrolin.herbert.views.widgets.PlantsWebView;

@SuppressWarnings("unchecked")
public class FragmentPlantsBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    public final AppCompatImageView ivError;
    @NonNull
    private final ConstraintLayout mboundView0;
        @Nullable
        private PlantsWebView.Status mStatus;
    @NonNull
    public final SwipeRefreshLayout swiperefresh;
    @NonNull
    public final PlantsWebView webview;

    /**
     * Bit 0x1 means setStatus ran and 0x2 means a full invalidate; either bit triggers all three
     * view updates.
     */
    private long mDirtyFlags = -1L;
    public FragmentPlantsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four tagged slots: 0 is the root layout, 1 the error image, 2 swiperefresh and 3 the web
        // view. No views are found by id alone and no fields are observed.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivError = (AppCompatImageView) bindings[1];
        this.ivError.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.swiperefresh = (SwipeRefreshLayout) bindings[2];
        this.swiperefresh.setTag(null);
        this.webview = (PlantsWebView) bindings[3];
        this.webview.setTag(null);
        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only id 16, which setStatus also notifies, is handled; other ids return false. An
            // object that is not a Status fails the cast, while null is accepted and matches
            // neither FAILED nor LOADING.
            if (16 == variableId) {
                setStatus((PlantsWebView.Status) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setStatus(@Nullable PlantsWebView.Status Status) {
        this.mStatus = Status;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Nullable
    public PlantsWebView.Status getStatus() {
        return mStatus;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PlantsWebView.Status status = mStatus;
        int ivErrorGone = 0;
        boolean statusFailed = false;
        boolean statusLoading = false;
        int ivErrorVisible = 0;
        boolean swiperefreshRefreshing = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // equals is called on status itself, so this check keeps a null status from
                // throwing; both flags then stay false.
                if (status != null) {
                    // read status.FAILED
                    statusFailed = status.equals(PlantsWebView.Status.FAILED);
                    // read status.LOADING
                    statusLoading = status.equals(PlantsWebView.Status.LOADING);
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(statusFailed) {
                        dirtyFlags |= 0x8L | 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L | 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(statusLoading) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read status.FAILED ? View.GONE : View.VISIBLE
                ivErrorGone = ((statusFailed) ? (View.GONE) : (View.VISIBLE));
                // read status.FAILED ? View.VISIBLE : View.GONE
                ivErrorVisible = ((statusFailed) ? (View.VISIBLE) : (View.GONE));
                // read status.LOADING ? true : false
                swiperefreshRefreshing = ((statusLoading) ? (true) : (false));
        }
        // Example: FAILED makes the image VISIBLE, the web view GONE and refreshing false. LOADING
        // makes the image GONE, the web view VISIBLE and refreshing true.
        if ((dirtyFlags & 0x3L) != 0) {

            this.ivError.setVisibility(ivErrorVisible);
            // The indicator is set from status on each pass, so a refresh started by a swipe is
            // switched off on the next pass unless status is LOADING.
            this.swiperefresh.setRefreshing(swiperefreshRefreshing);
            this.webview.setVisibility(ivErrorGone);
        }
    }
    /**
     * Inflates the view hierarchy rooted at root.
     */
    @NonNull
    public static FragmentPlantsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPlantsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentPlantsBinding)DataBindingUtil.<FragmentPlantsBinding>inflate(inflater, at.ralrolin.herbert.R.layout.fragment_plants, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentPlantsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPlantsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(at.ralrolin.herbert.R.layout.fragment_plants, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentPlantsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPlantsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's marker throws a RuntimeException that names the
        // tag found, before any binding is built.
        if (!"layout/fragment_plants_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPlantsBinding(bindingComponent, view);
    }
}
