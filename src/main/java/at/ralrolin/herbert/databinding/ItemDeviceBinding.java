/*
 * Binds one device list row: a thumbnail from the device's photo URI, a title formatted with the
 * device index plus one, and the name from the device's name characteristic, plus a row click that
 * hands the device to a callback. Setters and change notifications only set bits in mDirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits under the lock and
 * refreshes only the views whose bits are set. The name characteristic is observed, so its changes
 * update the name without setting the device again.
 */
package at.ralrolin.herbert.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.ralrolin.herbert.R;
import at.ralrolin.herbert.callbacks.DeviceClickCallback;
import at.ralrolin.herbert.models.HerbertDevice;
import at.ralrolin.herbert.models.NameCharacteristic;
import at.ralrolin.herbert.viewmodels.DeviceViewModel;

public class ItemDeviceBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only iv_info is registered here, at slot 4. It has an id but no bound expression, so the
        // constructor leaves its tag as is, while the four bound views get their tags cleared.
        sViewsWithIds.put(R.id.iv_info, 4);
    }

    // views
    @NonNull
    public final AppCompatImageView ivInfo;
    @NonNull
    public final AppCompatImageView ivThumbnail;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final TextView tvIndex;
    @NonNull
    public final TextView tvName;
    // variables
    @Nullable
    private HerbertDevice mDevice;
    @Nullable
    private DeviceClickCallback mCallback;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback11;

    /**
     * Bits: 0x1 and 0x8 mark name characteristic changes (field ids 0 and 12), 0x2 a new device,
     * 0x4 a new callback, 0x10 a full rebind. Starting at -1 marks every bit until invalidateAll
     * narrows it to 0x10 in the constructor.
     */
    private long mDirtyFlags = -1;

    public ItemDeviceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed local field, id 0, which holds the name characteristic.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivInfo = (AppCompatImageView) bindings[4];
        this.ivThumbnail = (AppCompatImageView) bindings[1];
        this.ivThumbnail.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvIndex = (TextView) bindings[3];
        this.tvIndex.setTag(null);
        this.tvName = (TextView) bindings[2];
        this.tvName.setTag(null);

        setRootTag(root);
        // listeners
        mCallback11 = new OnClickListener(this, 1);
        // Schedules the first pass, which fills every view and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing is enough, because 0x10 passes every check in
            // executeBindings.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 4 sets the device and id 3 the callback. Any other id changes nothing and returns
        // false, so the caller learns this layout has no such variable.
        if (4 == variableId) {
            setDevice((HerbertDevice) variable);
        } else if (3 == variableId) {
            setCallback((DeviceClickCallback) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDevice(@Nullable HerbertDevice Device) {
        this.mDevice = Device;
        synchronized (this) {
            // Bit 0x2 makes the photo, title and name be read again. Before the first pass has
            // run, the flags are 0x10|0x2 = 0x12, which passes both the 0x1b and 0x12 checks.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public HerbertDevice getDevice() {
        return mDevice;
    }
    public void setCallback(@Nullable DeviceClickCallback Callback) {
        this.mCallback = Callback;
        synchronized (this) {
            // Bit 0x4 matches no check in executeBindings, so no view changes. The click handler
            // reads mCallback at click time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public DeviceClickCallback getCallback() {
        return mCallback;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDeviceNameCharacteristic((NameCharacteristic) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDeviceNameCharacteristic(NameCharacteristic DeviceNameCharacteristic, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    // Field ids 0 and 12 fall only under the 0x1b check, so they refresh the name
                    // and leave the thumbnail and title alone. Any other field id causes no
                    // rebind.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are taken and cleared under the lock, so a change arriving during this pass
            // sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        at.ralrolin.herbert.models.HerbertDevice device = mDevice;
        int deviceIndex = 0;
        java.lang.String deviceNameCharacteristicName = null;
        java.lang.String tvIndexAndroidStringPlantListBucketTitleInteger = null;
        java.lang.String devicePhotoUri = null;
        at.ralrolin.herbert.models.NameCharacteristic deviceNameCharacteristic = null;
        int tvIndexAndroidStringPlantListBucketTitleRes = 0;

        if ((dirtyFlags & 0x1bL) != 0) {

                // read device.nameCharacteristic
                deviceNameCharacteristic = device != null ? device.getNameCharacteristic() : null;


            // Moves the change listener onto the current device's name characteristic, so its
            // later changes come back as local field 0. With no device or no characteristic, null
            // is passed.
            updateRegistration(0, deviceNameCharacteristic);

                    // read device.nameCharacteristic.name
                    deviceNameCharacteristicName = deviceNameCharacteristic != null ? deviceNameCharacteristic.getName() : null;

            // Photo and title are read only for a new device or a full rebind. With a null device
            // the index is 0 and the title is formatted with 1. A device with index 4 shows 5.
            if((dirtyFlags & 0x12L) != 0) {

                    // read device.photoUri
                    devicePhotoUri = device != null ? device.getPhotoUri() : null;
                    // read device.index
                    deviceIndex = device != null ? device.getIndex() : 0;
                    // read device.index + 1
                    deviceIndex = deviceIndex + 1;


                    // read @string/plant_list_bucket_title
                    tvIndexAndroidStringPlantListBucketTitleRes = R.string.plant_list_bucket_title;
                    // format @string/plant_list_bucket_title with device.index + 1
                    tvIndexAndroidStringPlantListBucketTitleInteger = java.lang.String.format(tvIndex.getResources().getString(tvIndexAndroidStringPlantListBucketTitleRes), deviceIndex);
            }
        }
        if ((dirtyFlags & 0x12L) != 0) {

            DeviceViewModel.loadImage(this.ivThumbnail, devicePhotoUri);
            TextViewBindingAdapter.setText(this.tvIndex, tvIndexAndroidStringPlantListBucketTitleInteger);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Attached only on a full rebind, because the listener object never changes.
            this.mboundView0.setOnClickListener(mCallback11);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            TextViewBindingAdapter.setText(this.tvName, deviceNameCharacteristicName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback
        at.ralrolin.herbert.callbacks.DeviceClickCallback callback = mCallback;
        // device
        at.ralrolin.herbert.models.HerbertDevice device = mDevice;



        // sourceId is not checked, since this binding has one listener. With no callback the click
        // is dropped. The device is passed even when it is null.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {


            callback.onDeviceClicked(device);
        }
    }
    @NonNull
    public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemDeviceBinding>inflate(inflater, R.layout.item_device, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_device, null, false), bindingComponent);
    }
    @NonNull
    public static ItemDeviceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDeviceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view fails here before any field is
        // cast.
        if (!"layout/item_device_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDeviceBinding(bindingComponent, view);
    }
}
