/*
 * Binds a dialog's edit field two ways to the name held by a device's name characteristic.
 * setDevice stores the device and sets a dirty bit. The later executeBindings pass reads the
 * characteristic, registers to hear its changes and writes its name into etText. Changes the
 * characteristic reports come back through onFieldChange as more dirty bits, so the next pass
 * refreshes the text. Typed edits flow back through etTextAttrChanged into the characteristic,
 * using a text watcher that only a full invalidateAll pass installs.
 */
package at.ralrolin.herbert.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatEditText;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.ralrolin.herbert.models.HerbertDevice;

@SuppressWarnings("unchecked")
public class DialogNameBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    public final AppCompatEditText etText;
    @NonNull
    private final ConstraintLayout mboundView0;
        @Nullable
        private HerbertDevice mDevice;
        /**
         * The text watcher calls this on each text change. It reads the current text of etText and
         * stores it as the characteristic's name. If mDevice or its name characteristic is null at
         * that moment, the typed text is simply dropped.
         */
        private InverseBindingListener etTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of device.nameCharacteristic.name
                //         is device.nameCharacteristic.setName((java.lang.String) callbackArg_0)
                java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etText);
                // localize variables for thread safety
                // device.nameCharacteristic
                at.ralrolin.herbert.models.NameCharacteristic deviceNameCharacteristic = null;
                // device != null
                boolean deviceJavaLangObjectNull = false;
                // device
                at.ralrolin.herbert.models.HerbertDevice device = mDevice;
                // device != null
                deviceJavaLangObjectNull = (device) != (null);
                // device.nameCharacteristic != null
                boolean deviceNameCharacteristicJavaLangObjectNull = false;
                if (deviceJavaLangObjectNull) {
                    deviceNameCharacteristic = device.getNameCharacteristic();

                    deviceNameCharacteristicJavaLangObjectNull = (deviceNameCharacteristic) != (null);
                    if (deviceNameCharacteristicJavaLangObjectNull) {
                        // device.nameCharacteristic
                        deviceNameCharacteristic.setName(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        };

    /**
     * Pending-update bits: 0x1 means the characteristic reported field id 0, 0x2 means setDevice
     * ran, 0x4 means the characteristic reported field id 12, and 0x8 means a full invalidate. The
     * starting value -1 is narrowed to 0x8 by the constructor.
     */
    private long mDirtyFlags = -1L;
    public DialogNameBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Two tagged slots: index 0 is the root ConstraintLayout and index 1 is the edit text. The
        // 1 passed to super reserves the single observed slot that updateRegistration(0, ...)
        // fills with the name characteristic.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.etText = (AppCompatEditText) bindings[1];
        this.etText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned, not ORed, so only 0x8 is pending. That still refreshes
                // the text, because 0x8 falls inside the 0xf mask, and 0x8 is also the bit that
                // installs the watcher.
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
            // Only id 4, the same id setDevice notifies, is handled; any other id returns false
            // and changes nothing. Passing an object that is not a HerbertDevice makes the cast
            // throw ClassCastException.
            if (4 == variableId) {
                setDevice((HerbertDevice) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * The field is written before the lock is taken, and the text only changes once
     * executeBindings runs. A null device empties the field on that pass, because the name read
     * stays null.
     */
    public void setDevice(@Nullable HerbertDevice Device) {
        this.mDevice = Device;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public HerbertDevice getDevice() {
        return mDevice;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDeviceNameCharacteristic((at.ralrolin.herbert.models.NameCharacteristic) object, fieldId);
        }
        return false;
    }
    /**
     * Only field ids 0 and 12 set a bit and return true; every other id is ignored.
     */
    private boolean onChangeDeviceNameCharacteristic(at.ralrolin.herbert.models.NameCharacteristic DeviceNameCharacteristic, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so any bit set while this pass runs
        // survives for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String deviceNameCharacteristicName = null;
        at.ralrolin.herbert.models.NameCharacteristic deviceNameCharacteristic = null;
        at.ralrolin.herbert.models.HerbertDevice device = mDevice;

        if ((dirtyFlags & 0xfL) != 0) {



                if (device != null) {
                    // read device.nameCharacteristic
                    deviceNameCharacteristic = device.getNameCharacteristic();
                }
                // This runs even when the characteristic is null, so observed slot 0 always
                // follows the characteristic of the current device.
                updateRegistration(0, deviceNameCharacteristic);


                if (deviceNameCharacteristic != null) {
                    // read device.nameCharacteristic.name
                    deviceNameCharacteristicName = deviceNameCharacteristic.getName();
                }
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // Any of the four bits leads here, so a null device or characteristic writes a null
            // name into the field.
            TextViewBindingAdapter.setText(this.etText, deviceNameCharacteristicName);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The constructor's invalidateAll reaches this once. Later setDevice calls keep the
            // same watcher, which reads mDevice only when the text changes.
            TextViewBindingAdapter.setTextWatcher(this.etText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etTextAttrChanged);
        }
    }
    /**
     * Inflates the view hierarchy rooted at root.
     */
    @NonNull
    public static DialogNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogNameBinding)DataBindingUtil.<DialogNameBinding>inflate(inflater, at.ralrolin.herbert.R.layout.dialog_name, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(at.ralrolin.herbert.R.layout.dialog_name, null, false), bindingComponent);
    }
    @NonNull
    public static DialogNameBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogNameBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's marker is rejected with a RuntimeException that
        // names the tag it actually found.
        if (!"layout/dialog_name_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogNameBinding(bindingComponent, view);
    }
}
