/*
 * Shows or hides a list and an empty-state text view based on two booleans, isEmpty and
 * isRefreshing. Each setter stores its value, sets one dirty bit and requests a rebind.
 * executeBindings then sets the list's visibility from isEmpty alone and the text view's
 * visibility from both values. No observable object is watched, so views change only through the
 * setters or invalidateAll.
 */
package at.ralrolin.herbert.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import at.ralrolin.herbert.R;

@SuppressWarnings("unchecked")
public class FragmentHomeBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // swiperefresh is found through this id-to-index entry, which puts it in slot 3, rather
        // than through a tag; for the same reason the constructor does not clear its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swiperefresh, 3);
    }
    @NonNull
    public final RecyclerView list;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final AppCompatTextView mboundView1;
        @Nullable
        private boolean mIsEmpty;
        @Nullable
        private boolean mIsRefreshing;
    @NonNull
    public final SwipeRefreshLayout swiperefresh;
    /**
     * Bits: 0x1 means isEmpty changed, 0x2 means isRefreshing changed, and 0x4 means a full
     * invalidate.
     */
    private long mDirtyFlags = -1L;
    public FragmentHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: 0 is the root layout, 1 the text view, 2 the list and 3 swiperefresh. The 0
        // passed to super means no fields are observed.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.list = (RecyclerView) bindings[2];
        this.list.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.swiperefresh = (SwipeRefreshLayout) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
            // Ids 7 and 8 pick isEmpty and isRefreshing. Each value is unboxed for its setter, so
            // null throws NullPointerException and a value that is not a Boolean throws
            // ClassCastException.
            if (7 == variableId) {
                setIsEmpty((Boolean) variable);
            }
            else if (8 == variableId) {
                setIsRefreshing((Boolean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setIsEmpty(boolean IsEmpty) {
        this.mIsEmpty = IsEmpty;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public boolean getIsEmpty() {
        return mIsEmpty;
    }
    public void setIsRefreshing(boolean IsRefreshing) {
        this.mIsRefreshing = IsRefreshing;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public boolean getIsRefreshing() {
        return mIsRefreshing;
    }

    /**
     * With nothing registered for observation, every field change returns false.
     */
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
        int mboundView1Visibility = 0;
        boolean notIsEmpty = false;
        int listVisibility = 0;
        // Both values are read even when only one changed, because the text view depends on both.
        boolean isEmpty = mIsEmpty;
        boolean isRefreshing = mIsRefreshing;

        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x5L) != 0) {
                if (isEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // read !isEmpty
                notIsEmpty = !isEmpty;
            if ((dirtyFlags & 0x7L) != 0) {
                if (notIsEmpty) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                // read isEmpty ? View.GONE : View.VISIBLE
                listVisibility = ((isEmpty) ? (View.GONE) : (View.VISIBLE));
            }
        }
        // Text view cases: isEmpty false gives GONE whatever isRefreshing is; isEmpty true with
        // isRefreshing true gives GONE; only isEmpty true with isRefreshing false gives VISIBLE.
        if ((dirtyFlags & 0x7L) != 0) {

                // read !isEmpty ? true : isRefreshing
                boolean notIsEmptyOrRefreshing = ((notIsEmpty) ? (true) : (isRefreshing));
            if((dirtyFlags & 0x7L) != 0) {
                if(notIsEmptyOrRefreshing) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read !isEmpty ? true : isRefreshing ? View.GONE : View.VISIBLE
                mboundView1Visibility = ((notIsEmptyOrRefreshing) ? (View.GONE) : (View.VISIBLE));
        }
        // The 0x5 mask leaves the list alone when only isRefreshing changed, since isRefreshing
        // does not affect the list. For example, flags 0x2 update the text view but skip the list.
        if ((dirtyFlags & 0x5L) != 0) {

            this.list.setVisibility(listVisibility);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView1.setVisibility(mboundView1Visibility);
        }
    }
    /**
     * Inflates the view hierarchy rooted at root.
     */
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentHomeBinding)DataBindingUtil.<FragmentHomeBinding>inflate(inflater, at.ralrolin.herbert.R.layout.fragment_home, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(at.ralrolin.herbert.R.layout.fragment_home, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's marker throws a RuntimeException that names the
        // tag found; otherwise a new binding is built over it.
        if (!"layout/fragment_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomeBinding(bindingComponent, view);
    }
}
