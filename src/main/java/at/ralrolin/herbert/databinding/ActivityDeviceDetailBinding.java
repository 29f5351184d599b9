/*
 * Binds the device detail layout's views to three variables (a HerbertDevice, a
 * DeviceDetailViewModel and a ConfigChangeCallback) and keeps views and models in step in both
 * directions. Setters and the onChange handlers only set bits in mDirtyFlags and request a rebind;
 * executeBindings later takes those bits, re-reads just the affected model values, re-registers
 * the observables it read and writes the results into views. User edits flow back through inverse
 * listeners that write switch, seek bar and name values into the device's characteristics. Click
 * and stop-tracking listeners route by numeric source id to the viewmodel or the callback.
 */
package at.ralrolin.herbert.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import at.ralrolin.herbert.R;

/**
 * Implements both listener interfaces so that the shared OnClickListener and OnStopTrackingTouch
 * objects built in the constructor can call back into _internalCallbackOnClick and
 * _internalCallbackOnStopTrackingTouch. Each call passes the fixed source id that listener object
 * was created with.
 */
public class ActivityDeviceDetailBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener, android.databinding.generated.callback.OnStopTrackingTouch.Listener {

    /**
     * Stays null because the layout declares no included layouts, so mapBindings receives no
     * include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that have an id but no binding
     * expression. The slot numbers match what the constructor reads: for example
     * R.id.guideline_start maps to 18, and the constructor assigns guidelineStart from
     * bindings[18].
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0–17 are not listed here; those views are located by their layout tags, which is
        // why each of them later gets setTag(null).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline_start, 18);
        sViewsWithIds.put(R.id.guideline_end, 19);
        sViewsWithIds.put(R.id.divider_3, 20);
        sViewsWithIds.put(R.id.divider_4, 21);
        sViewsWithIds.put(R.id.tv_brightness_title, 22);
        sViewsWithIds.put(R.id.divider_5, 23);
        sViewsWithIds.put(R.id.tv_mode_title, 24);
        sViewsWithIds.put(R.id.tv_mode_auto, 25);
        sViewsWithIds.put(R.id.tv_smooth_change, 26);
        sViewsWithIds.put(R.id.tv_sunrise_title, 27);
        sViewsWithIds.put(R.id.tv_sunset_title, 28);
        sViewsWithIds.put(R.id.tv_vacation_enabled, 29);
        sViewsWithIds.put(R.id.tv_light, 30);
        sViewsWithIds.put(R.id.barrier, 31);
        sViewsWithIds.put(R.id.divider_6, 32);
    }
    // views
    @NonNull
    public final android.support.v7.widget.AppCompatImageView appCompatImageView;
    @NonNull
    public final android.support.constraint.Barrier barrier;
    @NonNull
    public final android.support.v7.widget.AppCompatButton btnDfu;
    @NonNull
    public final android.support.v7.widget.AppCompatButton btnName;
    @NonNull
    public final android.view.View divider3;
    @NonNull
    public final android.view.View divider4;
    @NonNull
    public final android.view.View divider5;
    @NonNull
    public final android.view.View divider6;
    /**
     * Shown only while the light characteristic's auto flag is true. groupManual is set from the
     * same read with the opposite value, so exactly one of the two groups is visible after each
     * bind.
     */
    @NonNull
    public final android.support.constraint.Group groupAutomatic;
    @NonNull
    public final android.support.constraint.Group groupManual;
    /**
     * Its visibility follows controlsDisabled (loading or not connected), not the water level
     * itself. For example, while isLoading is true the whole water level group is GONE.
     */
    @NonNull
    public final android.support.constraint.Group groupWaterLevel;
    @NonNull
    public final android.support.constraint.Guideline guidelineEnd;
    @NonNull
    public final android.support.constraint.Guideline guidelineStart;
    /**
     * Filled by DeviceDetailViewModel.loadImage from the device's photo URI. This happens only
     * when the device variable is replaced or on a full rebind, because the URI is not read from
     * an observable.
     */
    @NonNull
    public final android.support.v7.widget.AppCompatImageView ivThumbnail;
    /**
     * Tinted with warning_color when the water level characteristic reports waterNeeded and with
     * colorAccent otherwise. The tint is applied only on API 21 and above.
     */
    @NonNull
    public final android.support.v7.widget.AppCompatImageView ivWaterLevel;
    // variables
    @Nullable
    private at.ralrolin.herbert.callbacks.ConfigChangeCallback mCallback;
    /**
     * Read again by executeBindings and by every listener at the moment it runs. When it is null,
     * views fall back to zero, false or null values, and the inverse listeners and
     * characteristic-based click handlers do nothing. The name, image and DFU clicks still pass it
     * on as null.
     */
    @Nullable
    private at.ralrolin.herbert.models.HerbertDevice mDevice;
    /**
     * Supplies the loading, connection-state and firmware observables. When it is null, loading
     * and firmware-required read as false and the connection counts as not connected. As a result
     * every control is disabled and btnDfu stays disabled.
     */
    @Nullable
    private at.ralrolin.herbert.viewmodels.DeviceDetailViewModel mViewmodel;
    // OnClickListeners
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    /**
     * Each listener object below carries a fixed source id and forwards to
     * _internalCallbackOnClick, whose switch picks the action. The constructor creates them once,
     * and executeBindings attaches them to views only on a full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Source id 3. It fires when the user releases the seek bar and hands the brightness
     * characteristic to the viewmodel once per drag, whereas the progress inverse listener writes
     * the model on every change.
     */
    @Nullable
    private final android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch mCallback3;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener btnNameandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when btnName's text changes, since it is attached through
        // TextViewBindingAdapter.setTextWatcher. It copies the current text into the bound
        // device's name characteristic. If either the device or its name characteristic is null,
        // the edit is dropped without error.
        @Override
        public void onChange() {
            // Inverse of device.nameCharacteristic.name
            //         is device.nameCharacteristic.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(btnName);
            // device
            at.ralrolin.herbert.models.HerbertDevice device = mDevice;
            // device.nameCharacteristic
            at.ralrolin.herbert.models.NameCharacteristic deviceNameCharacteristic = null;
            // device.nameCharacteristic != null
            boolean deviceNameCharacteristicJavaLangObjectNull = false;
            // device != null
            boolean deviceJavaLangObjectNull = false;



            // mDevice is read at event time, so the text goes to whichever device is bound now,
            // not the one bound when the listener was attached.
            deviceJavaLangObjectNull = (device) != (null);
            if (deviceJavaLangObjectNull) {


                deviceNameCharacteristic = device.getNameCharacteristic();

                deviceNameCharacteristicJavaLangObjectNull = (deviceNameCharacteristic) != (null);
                if (deviceNameCharacteristicJavaLangObjectNull) {




                    // If the characteristic then notifies a change,
                    // onChangeDeviceNameCharacteristic sets a name bit and the next pass sets
                    // btnName's text again. TextViewBindingAdapter.setText skips text that has not
                    // changed, so the round trip stops there.
                    deviceNameCharacteristic.setName(callbackArg_0);
                }
            }
        }
    };
    /**
     * Called from SeekBarBindingAdapter's onProgressChanged, so it fires on each progress change,
     * including changes made by the binding itself. It stores the raw progress value as the
     * brightness characteristic's brightness.
     */
    private android.databinding.InverseBindingListener seekBarandroidProgressAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of device.brightnessCharacteristic.brightness
            //         is device.brightnessCharacteristic.setBrightness((int) callbackArg_0)
            int callbackArg_0 = seekBar.getProgress();
            // device
            at.ralrolin.herbert.models.HerbertDevice device = mDevice;
            // device.brightnessCharacteristic
            at.ralrolin.herbert.models.BrightnessCharacteristic deviceBrightnessCharacteristic = null;
            // device.brightnessCharacteristic != null
            boolean deviceBrightnessCharacteristicJavaLangObjectNull = false;
            // device != null
            boolean deviceJavaLangObjectNull = false;



            deviceJavaLangObjectNull = (device) != (null);
            if (deviceJavaLangObjectNull) {


                deviceBrightnessCharacteristic = device.getBrightnessCharacteristic();

                deviceBrightnessCharacteristicJavaLangObjectNull = (deviceBrightnessCharacteristic) != (null);
                if (deviceBrightnessCharacteristicJavaLangObjectNull) {



                    // The value is the seek bar's progress unchanged; no scaling or clamping
                    // happens here, so the characteristic receives whatever range the seek bar
                    // allows.
                    deviceBrightnessCharacteristic.setBrightness(callbackArg_0);
                }
            }
        }
    };
    /**
     * Called through CompoundButtonBindingAdapter's checked-change listener whenever svAuto's
     * checked state changes. It writes that state into the light characteristic's auto flag, which
     * also decides which of groupAutomatic and groupManual executeBindings shows.
     */
    private android.databinding.InverseBindingListener svAutoandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of device.lightCharacteristic.auto
            //         is device.lightCharacteristic.setAuto((boolean) callbackArg_0)
            boolean callbackArg_0 = svAuto.isChecked();
            // device
            at.ralrolin.herbert.models.HerbertDevice device = mDevice;
            // device != null
            boolean deviceJavaLangObjectNull = false;
            // device.lightCharacteristic != null
            boolean deviceLightCharacteristicJavaLangObjectNull = false;
            // device.lightCharacteristic
            at.ralrolin.herbert.models.LightModeCharacteristic deviceLightCharacteristic = null;



            deviceJavaLangObjectNull = (device) != (null);
            if (deviceJavaLangObjectNull) {


                deviceLightCharacteristic = device.getLightCharacteristic();

                deviceLightCharacteristicJavaLangObjectNull = (deviceLightCharacteristic) != (null);
                if (deviceLightCharacteristicJavaLangObjectNull) {



                    deviceLightCharacteristic.setAuto(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same pattern as the auto switch, but it writes svLightOn's state into the light
     * characteristic's on flag. All four switches write into the one LightModeCharacteristic that
     * the device returns at the time of the event.
     */
    private android.databinding.InverseBindingListener svLightOnandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of device.lightCharacteristic.on
            //         is device.lightCharacteristic.setOn((boolean) callbackArg_0)
            boolean callbackArg_0 = svLightOn.isChecked();
            // device
            at.ralrolin.herbert.models.HerbertDevice device = mDevice;
            // device != null
            boolean deviceJavaLangObjectNull = false;
            // device.lightCharacteristic != null
            boolean deviceLightCharacteristicJavaLangObjectNull = false;
            // device.lightCharacteristic
            at.ralrolin.herbert.models.LightModeCharacteristic deviceLightCharacteristic = null;



            deviceJavaLangObjectNull = (device) != (null);
            if (deviceJavaLangObjectNull) {


                deviceLightCharacteristic = device.getLightCharacteristic();

                deviceLightCharacteristicJavaLangObjectNull = (deviceLightCharacteristic) != (null);
                if (deviceLightCharacteristicJavaLangObjectNull) {



                    deviceLightCharacteristic.setOn(callbackArg_0);
                }
            }
        }
    };
    /**
     * Writes svSmooth's checked state into the light characteristic's smoothChange flag. It skips
     * the write when the device or its light characteristic is null.
     */
    private android.databinding.InverseBindingListener svSmoothandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of device.lightCharacteristic.smoothChange
            //         is device.lightCharacteristic.setSmoothChange((boolean) callbackArg_0)
            boolean callbackArg_0 = svSmooth.isChecked();
            // device
            at.ralrolin.herbert.models.HerbertDevice device = mDevice;
            // device != null
            boolean deviceJavaLangObjectNull = false;
            // device.lightCharacteristic != null
            boolean deviceLightCharacteristicJavaLangObjectNull = false;
            // device.lightCharacteristic
            at.ralrolin.herbert.models.LightModeCharacteristic deviceLightCharacteristic = null;



            deviceJavaLangObjectNull = (device) != (null);
            if (deviceJavaLangObjectNull) {


                deviceLightCharacteristic = device.getLightCharacteristic();

                deviceLightCharacteristicJavaLangObjectNull = (deviceLightCharacteristic) != (null);
                if (deviceLightCharacteristicJavaLangObjectNull) {



                    deviceLightCharacteristic.setSmoothChange(callbackArg_0);
                }
            }
        }
    };
    /**
     * Writes svVacation's checked state into the light characteristic's holiday property; the view
     * is named for vacation and the property for holiday.
     */
    private android.databinding.InverseBindingListener svVacationandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of device.lightCharacteristic.holiday
            //         is device.lightCharacteristic.setHoliday((boolean) callbackArg_0)
            boolean callbackArg_0 = svVacation.isChecked();
            // device
            at.ralrolin.herbert.models.HerbertDevice device = mDevice;
            // device.lightCharacteristic
            at.ralrolin.herbert.models.LightModeCharacteristic deviceLightCharacteristic = null;
            // device.lightCharacteristic != null
            boolean deviceLightCharacteristicJavaLangObjectNull = false;
            // device != null
            boolean deviceJavaLangObjectNull = false;



            deviceJavaLangObjectNull = (device) != (null);
            if (deviceJavaLangObjectNull) {


                deviceLightCharacteristic = device.getLightCharacteristic();

                deviceLightCharacteristicJavaLangObjectNull = (deviceLightCharacteristic) != (null);
                if (deviceLightCharacteristicJavaLangObjectNull) {



                    deviceLightCharacteristic.setHoliday(callbackArg_0);
                }
            }
        }
    };
    /**
     * Root of the layout (slot 0); its tag is cleared in the constructor like those of the other
     * tagged views.
     */
    @NonNull
    private final android.support.v4.widget.NestedScrollView mboundView0;
    @NonNull
    public final android.support.v7.widget.AppCompatSeekBar seekBar;
    @NonNull
    public final android.support.v7.widget.SwitchCompat svAuto;
    @NonNull
    public final android.support.v7.widget.SwitchCompat svLightOn;
    @NonNull
    public final android.support.v7.widget.SwitchCompat svSmooth;
    @NonNull
    public final android.support.v7.widget.SwitchCompat svVacation;
    @NonNull
    public final android.widget.TextView tvBrightnessTitle;
    @NonNull
    public final android.widget.TextView tvConnection;
    @NonNull
    public final android.widget.TextView tvLight;
    @NonNull
    public final android.widget.TextView tvModeAuto;
    @NonNull
    public final android.widget.TextView tvModeTitle;
    @NonNull
    public final android.widget.TextView tvSmoothChange;
    /**
     * Button that shows the off-time characteristic's hour and minute. Its click (source id 6)
     * hands that same off-time characteristic to the callback.
     */
    @NonNull
    public final android.support.v7.widget.AppCompatButton tvSunrise;
    @NonNull
    public final android.widget.TextView tvSunriseTitle;
    /**
     * Button that shows the on-time characteristic's hour and minute. Its click (source id 7)
     * hands the on-time characteristic to the callback.
     */
    @NonNull
    public final android.support.v7.widget.AppCompatButton tvSunset;
    @NonNull
    public final android.widget.TextView tvSunsetTitle;
    @NonNull
    public final android.widget.TextView tvVacationEnabled;
    /**
     * Shows the string resource whose id the water level characteristic reports as levelText. It
     * shows an empty string when that id is 0 or below.
     */
    @NonNull
    public final android.support.v7.widget.AppCompatTextView tvWaterLevel;
    /**
     * Pending-change bits, read and written only inside synchronized(this). It starts as all ones,
     * but the constructor's invalidateAll replaces that with only bit 24 before any binding pass
     * runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Wraps an already inflated root. mapBindings walks the view tree and fills 33 slots (0–32),
     * finding bound views by tag and the rest through sViewsWithIds. The 9 passed to super is the
     * number of observable slots, matching onFieldChange cases 0–8 and the updateRegistration ids
     * used in executeBindings.
     */
    public ActivityDeviceDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 9);
        final Object[] bindings = mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds);
        this.appCompatImageView = (android.support.v7.widget.AppCompatImageView) bindings[3];
        // Clears the layout tag that mapBindings used to locate this view. Views found through
        // sViewsWithIds (barrier, guidelines, dividers, titles) never had such a tag and are not
        // touched.
        this.appCompatImageView.setTag(null);
        this.barrier = (android.support.constraint.Barrier) bindings[31];
        this.btnDfu = (android.support.v7.widget.AppCompatButton) bindings[17];
        this.btnDfu.setTag(null);
        this.btnName = (android.support.v7.widget.AppCompatButton) bindings[2];
        this.btnName.setTag(null);
        this.divider3 = (android.view.View) bindings[20];
        this.divider4 = (android.view.View) bindings[21];
        this.divider5 = (android.view.View) bindings[23];
        this.divider6 = (android.view.View) bindings[32];
        this.groupAutomatic = (android.support.constraint.Group) bindings[14];
        this.groupAutomatic.setTag(null);
        this.groupManual = (android.support.constraint.Group) bindings[16];
        this.groupManual.setTag(null);
        this.groupWaterLevel = (android.support.constraint.Group) bindings[6];
        this.groupWaterLevel.setTag(null);
        this.guidelineEnd = (android.support.constraint.Guideline) bindings[19];
        this.guidelineStart = (android.support.constraint.Guideline) bindings[18];
        this.ivThumbnail = (android.support.v7.widget.AppCompatImageView) bindings[1];
        this.ivThumbnail.setTag(null);
        this.ivWaterLevel = (android.support.v7.widget.AppCompatImageView) bindings[4];
        this.ivWaterLevel.setTag(null);
        this.mboundView0 = (android.support.v4.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.seekBar = (android.support.v7.widget.AppCompatSeekBar) bindings[8];
        this.seekBar.setTag(null);
        this.svAuto = (android.support.v7.widget.SwitchCompat) bindings[9];
        this.svAuto.setTag(null);
        this.svLightOn = (android.support.v7.widget.SwitchCompat) bindings[15];
        this.svLightOn.setTag(null);
        this.svSmooth = (android.support.v7.widget.SwitchCompat) bindings[10];
        this.svSmooth.setTag(null);
        this.svVacation = (android.support.v7.widget.SwitchCompat) bindings[13];
        this.svVacation.setTag(null);
        this.tvBrightnessTitle = (android.widget.TextView) bindings[22];
        this.tvConnection = (android.widget.TextView) bindings[7];
        this.tvConnection.setTag(null);
        this.tvLight = (android.widget.TextView) bindings[30];
        this.tvModeAuto = (android.widget.TextView) bindings[25];
        this.tvModeTitle = (android.widget.TextView) bindings[24];
        this.tvSmoothChange = (android.widget.TextView) bindings[26];
        this.tvSunrise = (android.support.v7.widget.AppCompatButton) bindings[11];
        this.tvSunrise.setTag(null);
        this.tvSunriseTitle = (android.widget.TextView) bindings[27];
        this.tvSunset = (android.support.v7.widget.AppCompatButton) bindings[12];
        this.tvSunset.setTag(null);
        this.tvSunsetTitle = (android.widget.TextView) bindings[28];
        this.tvVacationEnabled = (android.widget.TextView) bindings[29];
        this.tvWaterLevel = (android.support.v7.widget.AppCompatTextView) bindings[5];
        this.tvWaterLevel.setTag(null);
        // Stores this binding on the root view so that DataBindingUtil can later find the binding
        // from the view.
        setRootTag(root);
        // listeners
        mCallback9 = new android.databinding.generated.callback.OnClickListener(this, 9);
        // Ids 1, 2 and 4–10 are the cases handled in _internalCallbackOnClick. Id 3 belongs to the
        // stop-tracking listener instead, which is why the click switch has no case 3.
        mCallback8 = new android.databinding.generated.callback.OnClickListener(this, 8);
        mCallback7 = new android.databinding.generated.callback.OnClickListener(this, 7);
        mCallback10 = new android.databinding.generated.callback.OnClickListener(this, 10);
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback6 = new android.databinding.generated.callback.OnClickListener(this, 6);
        mCallback5 = new android.databinding.generated.callback.OnClickListener(this, 5);
        mCallback4 = new android.databinding.generated.callback.OnClickListener(this, 4);
        mCallback3 = new android.databinding.generated.callback.OnStopTrackingTouch(this, 3);
        // Schedules the first full bind. Until it runs, no view shows model values, and the click
        // and inverse listeners are not attached yet.
        invalidateAll();
    }

    /**
     * Replaces the pending bits with bit 24 instead of ORing it in. Every mask in executeBindings
     * that is built from bits 0–24 contains 0x1000000, so this single bit forces every read, every
     * registration and every view write.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1000000L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit is pending, including the full-rebind bit set by invalidateAll.
     * It reads under the same lock as the writers.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by numeric variable id to the typed setter. It returns false for any other id so
     * the caller can tell that this layout has no such variable. A value of the wrong type fails
     * at the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setCallback((at.ralrolin.herbert.callbacks.ConfigChangeCallback) variable);
        }
        else if (4 == variableId) {
            setDevice((at.ralrolin.herbert.models.HerbertDevice) variable);
        }
        else if (17 == variableId) {
            setViewmodel((at.ralrolin.herbert.viewmodels.DeviceDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks bit 9 (0x200), which no mask in executeBindings contains, so a new callback changes no
     * view. The click handlers read mCallback when they fire, so the new callback takes effect at
     * once.
     */
    public void setCallback(@Nullable at.ralrolin.herbert.callbacks.ConfigChangeCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        // notifyPropertyChanged tells observers of this binding that the variable changed.
        // requestRebind then schedules executeBindings instead of running it now, so several
        // setter calls in a row are merged into one pass.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public at.ralrolin.herbert.callbacks.ConfigChangeCallback getCallback() {
        return mCallback;
    }
    /**
     * Marks bit 10 (0x400), which every device-derived mask contains. A new device therefore
     * re-reads all six characteristics and the photo URI, and re-registers slots 1–6.
     * updateRegistration replaces the previous registration in each slot, so the old device's
     * characteristics stop triggering rebinds.
     */
    public void setDevice(@Nullable at.ralrolin.herbert.models.HerbertDevice Device) {
        this.mDevice = Device;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public at.ralrolin.herbert.models.HerbertDevice getDevice() {
        return mDevice;
    }
    /**
     * Marks bit 11 (0x800), contained in masks 0x1000981, 0x1000881 and 0x1000880. A new viewmodel
     * therefore re-reads and re-registers the loading (slot 0), connection-state (slot 7) and
     * firmware (slot 8) observables.
     */
    public void setViewmodel(@Nullable at.ralrolin.herbert.viewmodels.DeviceDetailViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Nullable
    public at.ralrolin.herbert.viewmodels.DeviceDetailViewModel getViewmodel() {
        return mViewmodel;
    }

    /**
     * Called by the base class when an observable registered through updateRegistration changes.
     * localFieldId is the slot number given there: 0 is loading, 1–6 are the device's
     * characteristics, 7 is the connection state and 8 is the firmware flag. A true result makes
     * the base class request a rebind; false means the change is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelIsLoading((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeDeviceNameCharacteristic((at.ralrolin.herbert.models.NameCharacteristic) object, fieldId);
            case 2 :
                return onChangeDeviceLightCharacteristic((at.ralrolin.herbert.models.LightModeCharacteristic) object, fieldId);
            case 3 :
                return onChangeDeviceOnTimeCharacteristic((at.ralrolin.herbert.models.OnTimeCharacteristic) object, fieldId);
            case 4 :
                return onChangeDeviceWaterLevelCharacteristic((at.ralrolin.herbert.models.WaterLevelCharacteristic) object, fieldId);
            case 5 :
                return onChangeDeviceBrightnessCharacteristic((at.ralrolin.herbert.models.BrightnessCharacteristic) object, fieldId);
            case 6 :
                return onChangeDeviceOffTimeCharacteristic((at.ralrolin.herbert.models.OffTimeCharacteristic) object, fieldId);
            case 7 :
                return onChangeViewmodelGetConnectionState((android.databinding.ObservableField<com.polidea.rxandroidble2.RxBleConnection.RxBleConnectionState>) object, fieldId);
            case 8 :
                return onChangeViewmodelIsFirmwareUpdateRequired((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole observable changed, which is how ObservableBoolean.set reports. It
     * maps to bit 0, so a loading change recomputes controlsEnabled, water group visibility and
     * dfuEnabled.
     */
    private boolean onChangeViewmodelIsLoading(android.databinding.ObservableBoolean ViewmodelIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * fieldId 0 (whole object) sets the slot bit 0x2, and fieldId 12 sets bit 12 (0x1000). Both
     * bits are in mask 0x1001402, so either one re-reads the name and re-sets btnName's text. Any
     * other fieldId returns false and triggers nothing.
     */
    private boolean onChangeDeviceNameCharacteristic(at.ralrolin.herbert.models.NameCharacteristic DeviceNameCharacteristic, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each property id maps to its own bit so that executeBindings redoes only the affected view.
     * For example, fieldId 13 sets 0x10000, which only the 0x1010404 block (on flag, svLightOn)
     * contains. fieldId 0 sets 0x4 instead, which refreshes all four switches and both mode
     * groups.
     */
    private boolean onChangeDeviceLightCharacteristic(at.ralrolin.herbert.models.LightModeCharacteristic DeviceLightCharacteristic, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * fieldIds 6 and 11 both fall inside mask 0x1060408, so a change to either property recomputes
     * onTimeText and rewrites tvSunset. fieldId 0 (0x8) does the same for a whole-object change.
     */
    private boolean onChangeDeviceOnTimeCharacteristic(at.ralrolin.herbert.models.OnTimeCharacteristic DeviceOnTimeCharacteristic, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * fieldId 18 sets 0x80000, which drives only the waterNeeded colors. fieldId 10 sets 0x100000,
     * which drives only the level text. fieldId 0 sets 0x10 and refreshes both.
     */
    private boolean onChangeDeviceWaterLevelCharacteristic(at.ralrolin.herbert.models.WaterLevelCharacteristic DeviceWaterLevelCharacteristic, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * fieldId 2 sets 0x200000 and fieldId 0 sets 0x20; both fall in mask 0x1200420, which re-reads
     * brightness and sets the seek bar's progress.
     */
    private boolean onChangeDeviceBrightnessCharacteristic(at.ralrolin.herbert.models.BrightnessCharacteristic DeviceBrightnessCharacteristic, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Uses the same property ids 6 and 11 as the on-time handler but different bits (0x400000 and
     * 0x800000). Bits are assigned per slot and property, so an off-time change never reformats
     * tvSunset.
     */
    private boolean onChangeDeviceOffTimeCharacteristic(at.ralrolin.herbert.models.OffTimeCharacteristic DeviceOffTimeCharacteristic, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only fieldId 0 is handled, because a whole-value set on ObservableField reports field 0.
     * That bit (0x80) refreshes tvConnection and, through the controls masks, the enabled states.
     */
    private boolean onChangeViewmodelGetConnectionState(android.databinding.ObservableField<com.polidea.rxandroidble2.RxBleConnection.RxBleConnectionState> ViewmodelGetConnectionState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * fieldId 0 sets 0x100, which only the 0x1000981 masks contain. A firmware change therefore
     * affects only btnDfu's enabled state.
     */
    private boolean onChangeViewmodelIsFirmwareUpdateRequired(android.databinding.ObservableBoolean ViewmodelIsFirmwareUpdateRequired, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one batched update. It takes and clears the pending bits, derives each value only when
     * a bit in its mask is set, then writes only the views whose mask matches. Values that are not
     * read keep their defaults (null, 0 or false). Because each view write is guarded by the same
     * mask as the read that feeds it, a default reaches a view only when the source really is
     * missing.
     */
    @Override
    protected void executeBindings() {
        // bits 0-8: observed fields, 9-11: variables, 12-23: observed properties, 24: full rebind;
        // higher bits mark which branch of a conditional expression was taken
        long dirtyFlags = 0;
        // Takes the snapshot and clears it under the lock. A change that arrives while the rest of
        // the method runs sets fresh bits and is handled by the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableBoolean viewmodelIsLoading = null;
        int connectionStateTextColor = 0;
        java.lang.String viewmodelGetConnectionStateName = null;
        at.ralrolin.herbert.models.NameCharacteristic deviceNameCharacteristic = null;
        int deviceOnTimeCharacteristicHour = 0;
        at.ralrolin.herbert.models.LightModeCharacteristic deviceLightCharacteristic = null;
        at.ralrolin.herbert.models.OnTimeCharacteristic deviceOnTimeCharacteristic = null;
        boolean controlsEnabled = false;
        int automaticGroupVisibility = 0;
        boolean deviceLightCharacteristicOn = false;
        at.ralrolin.herbert.models.WaterLevelCharacteristic deviceWaterLevelCharacteristic = null;
        boolean deviceLightCharacteristicSmoothChange = false;
        java.lang.String onTimeText = null;
        boolean dfuEnabled = false;
        boolean deviceLightCharacteristicHoliday = false;
        boolean firmwareUpdateNotRequired = false;
        at.ralrolin.herbert.models.BrightnessCharacteristic deviceBrightnessCharacteristic = null;
        java.lang.String waterLevelText = null;
        int deviceOffTimeCharacteristicMinute = 0;
        int deviceWaterLevelCharacteristicLevelText = 0;
        boolean viewmodelGetConnectionStateConnected = false;
        at.ralrolin.herbert.models.OffTimeCharacteristic deviceOffTimeCharacteristic = null;
        java.lang.String photoUri = null;
        int deviceOffTimeCharacteristicHour = 0;
        boolean hasWaterLevelText = false;
        int deviceOnTimeCharacteristicMinute = 0;
        boolean deviceWaterLevelCharacteristicWaterNeeded = false;
        at.ralrolin.herbert.models.HerbertDevice device = mDevice;
        int waterLevelGroupVisibility = 0;
        java.lang.String waterLevelString = null;
        int waterLevelIconColor = 0;
        com.polidea.rxandroidble2.RxBleConnection.RxBleConnectionState viewmodelGetConnectionStateGet = null;
        android.databinding.ObservableField<com.polidea.rxandroidble2.RxBleConnection.RxBleConnectionState> viewmodelGetConnectionState = null;
        java.lang.String deviceNameCharacteristicName = null;
        at.ralrolin.herbert.viewmodels.DeviceDetailViewModel viewmodel = mViewmodel;
        boolean dfuBlockedOrLoading = false;
        boolean viewmodelIsLoadingGet = false;
        int waterLevelTextColor = 0;
        java.lang.String offTimeText = null;
        boolean deviceLightCharacteristicAuto = false;
        android.databinding.ObservableBoolean viewmodelIsFirmwareUpdateRequired = null;
        boolean viewmodelIsFirmwareUpdateRequiredGet = false;
        int manualGroupVisibility = 0;
        int brightnessCharacteristicBrightness = 0;
        boolean notConnected = false;

        // Outer gate for everything read from the device: bits 1–6, 10, 12–23 and 24 (0x1fff47e).
        // When only viewmodel bits are pending, this whole section is skipped.
        if ((dirtyFlags & 0x1fff47eL) != 0) {


            // Name block, mask bits 1, 10, 12 and 24.
            if ((dirtyFlags & 0x1001402L) != 0) {

                    if (device != null) {
                        // read device.nameCharacteristic
                        deviceNameCharacteristic = device.getNameCharacteristic();
                    }
                    // Runs on every pass through this block, even with null. With null it releases
                    // the listener on a characteristic that is no longer the device's.
                    updateRegistration(1, deviceNameCharacteristic);


                    if (deviceNameCharacteristic != null) {
                        // read device.nameCharacteristic.name
                        deviceNameCharacteristicName = deviceNameCharacteristic.getName();
                    }
            }
            // Light block, whose mask combines the four property bits 13–16 with slot bit 2,
            // device bit 10 and bit 24. Each sub-block below then narrows it to one property.
            if ((dirtyFlags & 0x101e404L) != 0) {

                    if (device != null) {
                        // read device.lightCharacteristic
                        deviceLightCharacteristic = device.getLightCharacteristic();
                    }
                    // Slot 2 is registered before the properties are read, so a change made during
                    // the reads still marks bits for the next pass.
                    updateRegistration(2, deviceLightCharacteristic);


                    // 0x1010404 is bits 24, 16, 10 and 2; bit 16 is set only by fieldId 13 on the
                    // light characteristic.
                    if ((dirtyFlags & 0x1010404L) != 0) {

                            if (deviceLightCharacteristic != null) {
                                // read device.lightCharacteristic.on
                                deviceLightCharacteristicOn = deviceLightCharacteristic.isOn();
                            }
                    }
                    // 0x1004404 adds bit 14, which only fieldId 15 on the light characteristic
                    // sets.
                    if ((dirtyFlags & 0x1004404L) != 0) {

                            if (deviceLightCharacteristic != null) {
                                // read device.lightCharacteristic.smoothChange
                                deviceLightCharacteristicSmoothChange = deviceLightCharacteristic.isSmoothChange();
                            }
                    }
                    // 0x1008404 adds bit 15, which only fieldId 5 on the light characteristic
                    // sets.
                    if ((dirtyFlags & 0x1008404L) != 0) {

                            if (deviceLightCharacteristic != null) {
                                // read device.lightCharacteristic.holiday
                                deviceLightCharacteristicHoliday = deviceLightCharacteristic.isHoliday();
                            }
                    }
                    // 0x1002404 adds bit 13 (fieldId 1). This sub-block feeds svAuto and both mode
                    // groups, because visibility is derived from the same auto value.
                    if ((dirtyFlags & 0x1002404L) != 0) {

                            if (deviceLightCharacteristic != null) {
                                // read device.lightCharacteristic.auto
                                deviceLightCharacteristicAuto = deviceLightCharacteristic.isAuto();
                            }
                        // Records the branch taken in high bits, one pair for true and one for
                        // false. The visibility values themselves are computed just below from
                        // deviceLightCharacteristicAuto.
                        if((dirtyFlags & 0x1002404L) != 0) {
                            if(deviceLightCharacteristicAuto) {
                                    dirtyFlags |= 0x40000000L;
                                    dirtyFlags |= 0x1000000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x20000000L;
                                    dirtyFlags |= 0x800000000000L;
                            }
                        }


                        // read (device.lightCharacteristic.auto) ? (View.VISIBLE) : (View.GONE)
                        automaticGroupVisibility = ((deviceLightCharacteristicAuto) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read (device.lightCharacteristic.auto) ? (View.GONE) : (View.VISIBLE)
                        manualGroupVisibility = ((deviceLightCharacteristicAuto) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    }
            }
            // On-time block, mask bits 3, 10, 17, 18 and 24.
            if ((dirtyFlags & 0x1060408L) != 0) {

                    if (device != null) {
                        // read device.onTimeCharacteristic
                        deviceOnTimeCharacteristic = device.getOnTimeCharacteristic();
                    }
                    updateRegistration(3, deviceOnTimeCharacteristic);


                    // With a null characteristic, hour and minute stay 0, and the format from
                    // detail_page_time_format is still applied to 0 and 0, so tvSunset still gets
                    // a formatted string.
                    if (deviceOnTimeCharacteristic != null) {
                        // read device.onTimeCharacteristic.hour
                        deviceOnTimeCharacteristicHour = deviceOnTimeCharacteristic.getHour();
                        // read device.onTimeCharacteristic.minute
                        deviceOnTimeCharacteristicMinute = deviceOnTimeCharacteristic.getMinute();
                    }


                    // read String.format(tvSunset.getResources().getString(R.string.detail_page_time_format), device.onTimeCharacteristic.hour, device.onTimeCharacteristic.minute)
                    onTimeText = java.lang.String.format(tvSunset.getResources().getString(R.string.detail_page_time_format), deviceOnTimeCharacteristicHour, deviceOnTimeCharacteristicMinute);
            }
            // Water level block, mask bits 4, 10, 19, 20 and 24. It splits into a text sub-block
            // (bit 20) and a color sub-block (bit 19).
            if ((dirtyFlags & 0x1180410L) != 0) {

                    if (device != null) {
                        // read device.waterLevelCharacteristic
                        deviceWaterLevelCharacteristic = device.getWaterLevelCharacteristic();
                    }
                    updateRegistration(4, deviceWaterLevelCharacteristic);


                    // Reads the resource id stored as levelText; only ids above 0 count as having
                    // text.
                    if ((dirtyFlags & 0x1100410L) != 0) {

                            if (deviceWaterLevelCharacteristic != null) {
                                // read device.waterLevelCharacteristic.levelText
                                deviceWaterLevelCharacteristicLevelText = deviceWaterLevelCharacteristic.getLevelText();
                            }

                            // read device.waterLevelCharacteristic.levelText > 0
                            hasWaterLevelText = (deviceWaterLevelCharacteristicLevelText) > (0);
                        // A true hasWaterLevelText sets bit 36 (0x1000000000), the only trigger
                        // for the getString lookup further down. For example, levelText 0 sets bit
                        // 35 instead, so no resource lookup happens and tvWaterLevel gets an empty
                        // string.
                        if((dirtyFlags & 0x1100410L) != 0) {
                            if(hasWaterLevelText) {
                                    dirtyFlags |= 0x1000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x800000000L;
                            }
                        }
                    }
                    // Color sub-block, mask bits 4, 10, 19 and 24.
                    if ((dirtyFlags & 0x1080410L) != 0) {

                            if (deviceWaterLevelCharacteristic != null) {
                                // read device.waterLevelCharacteristic.waterNeeded
                                deviceWaterLevelCharacteristicWaterNeeded = deviceWaterLevelCharacteristic.isWaterNeeded();
                            }
                        // Resolves the color once for the icon and once for the text, each through
                        // getColorFromResource against its own view, so each follows that view's
                        // context and theme.
                        if((dirtyFlags & 0x1080410L) != 0) {
                            if(deviceWaterLevelCharacteristicWaterNeeded) {
                                    dirtyFlags |= 0x40000000000L;
                                    dirtyFlags |= 0x400000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x20000000000L;
                                    dirtyFlags |= 0x200000000000L;
                            }
                        }


                        // read (device.waterLevelCharacteristic.waterNeeded) ? (@color/warning_color) : (@color/colorAccent)
                        waterLevelIconColor = ((deviceWaterLevelCharacteristicWaterNeeded) ? (getColorFromResource(ivWaterLevel, R.color.warning_color)) : (getColorFromResource(ivWaterLevel, R.color.colorAccent)));
                        // read (device.waterLevelCharacteristic.waterNeeded) ? (@color/warning_color) : (@color/colorAccent)
                        waterLevelTextColor = ((deviceWaterLevelCharacteristicWaterNeeded) ? (getColorFromResource(tvWaterLevel, R.color.warning_color)) : (getColorFromResource(tvWaterLevel, R.color.colorAccent)));
                    }
            }
            // Brightness block, mask bits 5, 10, 21 and 24.
            if ((dirtyFlags & 0x1200420L) != 0) {

                    if (device != null) {
                        // read device.brightnessCharacteristic
                        deviceBrightnessCharacteristic = device.getBrightnessCharacteristic();
                    }
                    updateRegistration(5, deviceBrightnessCharacteristic);


                    // A null characteristic leaves brightness at 0, which then moves the seek bar
                    // to 0.
                    if (deviceBrightnessCharacteristic != null) {
                        // read device.brightnessCharacteristic.brightness
                        brightnessCharacteristicBrightness = deviceBrightnessCharacteristic.getBrightness();
                    }
            }
            // Off-time block, mask 0x1c00440: bits 6, 10, 22, 23 and 24.
            if ((dirtyFlags & 0x1c00440L) != 0) {

                    if (device != null) {
                        // read device.offTimeCharacteristic
                        deviceOffTimeCharacteristic = device.getOffTimeCharacteristic();
                    }
                    updateRegistration(6, deviceOffTimeCharacteristic);


                    // Reads the minute first and then the hour; the format call below still
                    // receives hour before minute.
                    if (deviceOffTimeCharacteristic != null) {
                        // read device.offTimeCharacteristic.minute
                        deviceOffTimeCharacteristicMinute = deviceOffTimeCharacteristic.getMinute();
                        // read device.offTimeCharacteristic.hour
                        deviceOffTimeCharacteristicHour = deviceOffTimeCharacteristic.getHour();
                    }


                    // read String.format(tvSunrise.getResources().getString(R.string.detail_page_time_format), device.offTimeCharacteristic.hour, device.offTimeCharacteristic.minute)
                    offTimeText = java.lang.String.format(tvSunrise.getResources().getString(R.string.detail_page_time_format), deviceOffTimeCharacteristicHour, deviceOffTimeCharacteristicMinute);
            }
            // Only bits 10 and 24 reach this block. No observable covers the photo URI, so a new
            // URI on the same device shows only after setDevice or invalidateAll.
            if ((dirtyFlags & 0x1000400L) != 0) {

                    if (device != null) {
                        // read device.photoUri
                        photoUri = device.getPhotoUri();
                    }
            }
        }

        // Viewmodel section, mask bits 0, 7, 8, 11 and 24. It derives loading, connection and
        // firmware values for the enabled states.
        if ((dirtyFlags & 0x1000981L) != 0) {


                // Mask 0x1000881 includes connection bit 7 as well as loading bit 0. A connection
                // change alone therefore re-reads isLoading, because controlsDisabled combines
                // both.
                if ((dirtyFlags & 0x1000881L) != 0) {

                        if (viewmodel != null) {
                            // read viewmodel.isLoading
                            viewmodelIsLoading = viewmodel.isLoading();
                        }
                        // Slot 0 is re-registered even when null, which drops the previous
                        // viewmodel's loading observable.
                        updateRegistration(0, viewmodelIsLoading);


                        if (viewmodelIsLoading != null) {
                            // read viewmodel.isLoading.get()
                            viewmodelIsLoadingGet = viewmodelIsLoading.get();
                        }
                    // Loading true sets bit 38 and false sets bit 37 (0x2000000000). Bit 37 is one
                    // of the two triggers for the connection read at mask 0x2080000000.
                    if((dirtyFlags & 0x1000881L) != 0) {
                            if(viewmodelIsLoadingGet) {
                                    dirtyFlags |= 0x4000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x2000000000L;
                            }
                    }
                }
                // Name and color block for tvConnection, mask bits 7, 11 and 24.
                if ((dirtyFlags & 0x1000880L) != 0) {

                        if (viewmodel != null) {
                            // read viewmodel.getConnectionState
                            viewmodelGetConnectionState = viewmodel.getConnectionState();
                        }
                        updateRegistration(7, viewmodelGetConnectionState);


                        if (viewmodelGetConnectionState != null) {
                            // read viewmodel.getConnectionState.get()
                            viewmodelGetConnectionStateGet = viewmodelGetConnectionState.get();
                        }


                        // A null state leaves the name null, so tvConnection shows nothing, and
                        // connected false, which selects colorAccent.
                        if (viewmodelGetConnectionStateGet != null) {
                            // read viewmodel.getConnectionState.get().name()
                            viewmodelGetConnectionStateName = viewmodelGetConnectionStateGet.name();
                            // read viewmodel.getConnectionState.get().equals(RxBleConnection.RxBleConnectionState.CONNECTED)
                            viewmodelGetConnectionStateConnected = viewmodelGetConnectionStateGet.equals(com.polidea.rxandroidble2.RxBleConnection.RxBleConnectionState.CONNECTED);
                        }
                    if((dirtyFlags & 0x1000880L) != 0) {
                            if(viewmodelGetConnectionStateConnected) {
                                    dirtyFlags |= 0x4000000L;
                            }
                            else {
                                    dirtyFlags |= 0x2000000L;
                            }
                    }

                        // Only the exact CONNECTED constant counts as connected; every other
                        // state, and null, uses colorAccent.
                        if(viewmodelGetConnectionStateConnected) {
                            connectionStateTextColor = getColorFromResource(tvConnection, R.color.text_color_green);
                        }
                        else {
                            connectionStateTextColor = getColorFromResource(tvConnection, R.color.colorAccent);
                        }
                }

                // Read on every pass through this section, even when only bit 0 or 7 changed,
                // because dfuEnabled depends on it.
                if (viewmodel != null) {
                    // read viewmodel.isFirmwareUpdateRequired
                    viewmodelIsFirmwareUpdateRequired = viewmodel.isFirmwareUpdateRequired();
                }
                // Slot 8 registration; with a null viewmodel this releases the old firmware
                // observable.
                updateRegistration(8, viewmodelIsFirmwareUpdateRequired);


                if (viewmodelIsFirmwareUpdateRequired != null) {
                    // read viewmodel.isFirmwareUpdateRequired.get()
                    viewmodelIsFirmwareUpdateRequiredGet = viewmodelIsFirmwareUpdateRequired.get();
                }


                // read !(viewmodel.isFirmwareUpdateRequired.get())
                firmwareUpdateNotRequired = !(viewmodelIsFirmwareUpdateRequiredGet);
            // firmwareUpdateNotRequired false, meaning an update is required, sets bit 43
            // (0x80000000000). That bit is the trigger for the isLoading read that follows.
            if((dirtyFlags & 0x1000981L) != 0) {
                    if(firmwareUpdateNotRequired) {
                            dirtyFlags |= 0x100000000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000000L;
                    }
            }
        }

        // Reads isLoading when an update is required, covering passes where the earlier read was
        // skipped. For example, if only the firmware flag flips to true, the flags are 0x100,
        // 0x1000881 does not match, bit 43 gets set here, and dfuBlockedOrLoading can still use
        // the loading value.
        if ((dirtyFlags & 0x80000000000L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.isLoading
                    viewmodelIsLoading = viewmodel.isLoading();
                }
                updateRegistration(0, viewmodelIsLoading);


                if (viewmodelIsLoading != null) {
                    // read viewmodel.isLoading.get()
                    viewmodelIsLoadingGet = viewmodelIsLoading.get();
                }
            if((dirtyFlags & 0x1000881L) != 0) {
                    if(viewmodelIsLoadingGet) {
                            dirtyFlags |= 0x4000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000L;
                    }
            }
        }

        // Only entered when levelText is above 0 (bit 36), so getString never receives 0 or a
        // negative id.
        if ((dirtyFlags & 0x1000000000L) != 0) {

                    // read getRoot().getContext().getString(device.waterLevelCharacteristic.levelText)
                    waterLevelString = getRoot().getContext().getString(deviceWaterLevelCharacteristicLevelText);
        }

        // Chooses the looked-up string or an empty string, using the same mask as the levelText
        // read so that both always change together.
        if ((dirtyFlags & 0x1100410L) != 0) {

                    // read (device.waterLevelCharacteristic.levelText > 0) ? (getString(device.waterLevelCharacteristic.levelText)) : ("")
                    waterLevelText = ((hasWaterLevelText) ? (waterLevelString) : (""));
        }

        // Equals "no update required OR loading". For example, required = true and loading = false
        // gives false, which keeps DFU possibly enabled pending the connection check.
        if ((dirtyFlags & 0x1000981L) != 0) {

                    // read !(viewmodel.isFirmwareUpdateRequired.get()) ? true : viewmodel.isLoading.get()
                    dfuBlockedOrLoading = ((firmwareUpdateNotRequired) ? (true) : (viewmodelIsLoadingGet));
            // True sets bit 32 and false sets bit 31 (0x80000000). Bit 31 is the second trigger
            // for the connection read.
            if((dirtyFlags & 0x1000981L) != 0) {
                    if(dfuBlockedOrLoading) {
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                    }
            }
        }

        // Reads the connection only when it can still matter: either loading is false (bit 37) or
        // DFU is not already blocked (bit 31). When both are true, notConnected keeps its default
        // false, and nothing uses it in that case because both results are already decided.
        if ((dirtyFlags & 0x2080000000L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.getConnectionState
                    viewmodelGetConnectionState = viewmodel.getConnectionState();
                }
                // Slot 7 may be registered twice in one pass; registering the same observable
                // again leaves a single registration.
                updateRegistration(7, viewmodelGetConnectionState);


                if (viewmodelGetConnectionState != null) {
                    // read viewmodel.getConnectionState.get()
                    viewmodelGetConnectionStateGet = viewmodelGetConnectionState.get();
                }


                if (viewmodelGetConnectionStateGet != null) {
                    // read viewmodel.getConnectionState.get().equals(RxBleConnection.RxBleConnectionState.CONNECTED)
                    viewmodelGetConnectionStateConnected = viewmodelGetConnectionStateGet.equals(com.polidea.rxandroidble2.RxBleConnection.RxBleConnectionState.CONNECTED);
                }
            if((dirtyFlags & 0x1000880L) != 0) {
                    if(viewmodelGetConnectionStateConnected) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
            }

                // read !(viewmodel.getConnectionState.get().equals(RxBleConnection.RxBleConnectionState.CONNECTED))
                notConnected = !(viewmodelGetConnectionStateConnected);
        }

        // Equals "DFU blocked or loading, OR not connected". For example, required = true, loading
        // = false and state CONNECTED give false, and dfuEnabled becomes true.
        if ((dirtyFlags & 0x1000981L) != 0) {

                // read (!firmwareUpdateRequired || isLoading) ? true : !connected
                boolean dfuDisabled = ((dfuBlockedOrLoading) ? (true) : (notConnected));
            // Records the branch in bits 34 and 33, matching the pattern of the other conditional
            // blocks.
            if((dirtyFlags & 0x1000981L) != 0) {
                    if(dfuDisabled) {
                            dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000L;
                    }
            }

                // dfuEnabled is the negation of dfuDisabled, written as a conditional.
                dfuEnabled = ((dfuDisabled) ? (false) : (true));
        }

        // Equals "loading OR not connected". For example, loading = false and state CONNECTING
        // give notConnected = true, so the switches, seek bar, time and name buttons are disabled
        // and the water level group is GONE.
        if ((dirtyFlags & 0x1000881L) != 0) {

                // read viewmodel.isLoading.get() ? true : !connected
                boolean controlsDisabled = ((viewmodelIsLoadingGet) ? (true) : (notConnected));
            if((dirtyFlags & 0x1000881L) != 0) {
                    if(controlsDisabled) {
                            dirtyFlags |= 0x10000000L;
                            dirtyFlags |= 0x10000000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                            dirtyFlags |= 0x8000000000L;
                    }
            }

                controlsEnabled = ((controlsDisabled) ? (false) : (true));
                // Ties water group visibility to the same condition as the controls, not to the
                // water level values.
                waterLevelGroupVisibility = ((controlsDisabled) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x1000000L) != 0) {
            // api target 1

            this.appCompatImageView.setOnClickListener(mCallback2);
            // Listeners are attached only on a full rebind (bit 24). A later setDevice or
            // setViewmodel does not need to re-attach them, because every listener reads mDevice,
            // mViewmodel and mCallback when it fires.
            this.btnDfu.setOnClickListener(mCallback10);
            this.btnName.setOnClickListener(mCallback1);
            // Attaches only the inverse listener; the before, on and after text-change hooks are
            // null, so only the model write happens on edits.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.btnName, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, btnNameandroidTextAttrChanged);
            // Only the stop-tracking hook and the inverse progress listener are set;
            // start-tracking and plain progress callbacks stay null.
            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.seekBar, (android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)null, mCallback3, (android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged)null, seekBarandroidProgressAttrChanged);
            // CompoundButton.performClick toggles the checked state before calling the click
            // listener. The inverse listener therefore writes the new value into the light
            // characteristic first, and the click handler then passes the already updated
            // characteristic to the viewmodel.
            this.svAuto.setOnClickListener(mCallback4);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.svAuto, (android.widget.CompoundButton.OnCheckedChangeListener)null, svAutoandroidCheckedAttrChanged);
            this.svLightOn.setOnClickListener(mCallback9);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.svLightOn, (android.widget.CompoundButton.OnCheckedChangeListener)null, svLightOnandroidCheckedAttrChanged);
            this.svSmooth.setOnClickListener(mCallback5);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.svSmooth, (android.widget.CompoundButton.OnCheckedChangeListener)null, svSmoothandroidCheckedAttrChanged);
            this.svVacation.setOnClickListener(mCallback8);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.svVacation, (android.widget.CompoundButton.OnCheckedChangeListener)null, svVacationandroidCheckedAttrChanged);
            // tvSunrise uses source id 6 (off time) and tvSunset uses id 7 (on time), matching the
            // texts each one displays.
            this.tvSunrise.setOnClickListener(mCallback6);
            this.tvSunset.setOnClickListener(mCallback7);
        }
        // btnDfu's enabled state depends on the loading, connection and firmware bits plus
        // viewmodel and full-rebind bits.
        if ((dirtyFlags & 0x1000981L) != 0) {
            // api target 1

            this.btnDfu.setEnabled(dfuEnabled);
        }
        // The name button, seek bar, all four switches and both time buttons share one enabled
        // flag, and the water level group is hidden under the same condition.
        if ((dirtyFlags & 0x1000881L) != 0) {
            // api target 1

            this.btnName.setEnabled(controlsEnabled);
            this.groupWaterLevel.setVisibility(waterLevelGroupVisibility);
            this.seekBar.setEnabled(controlsEnabled);
            this.svAuto.setEnabled(controlsEnabled);
            this.svLightOn.setEnabled(controlsEnabled);
            this.svSmooth.setEnabled(controlsEnabled);
            this.svVacation.setEnabled(controlsEnabled);
            this.tvSunrise.setEnabled(controlsEnabled);
            this.tvSunset.setEnabled(controlsEnabled);
        }
        // Sets the name even when it is null, which clears btnName's text; the text watcher then
        // writes the resulting text back into the characteristic if it differs.
        if ((dirtyFlags & 0x1001402L) != 0) {
            // api target 1

            android.databinding.adapters.TextViewBindingAdapter.setText(this.btnName, deviceNameCharacteristicName);
        }
        // The groups and svAuto are written together because all three come from the one auto
        // read.
        if ((dirtyFlags & 0x1002404L) != 0) {
            // api target 1

            this.groupAutomatic.setVisibility(automaticGroupVisibility);
            this.groupManual.setVisibility(manualGroupVisibility);
            // The adapter changes the switch only when the value differs, so an unchanged model
            // does not fire svAuto's checked-change listener again.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.svAuto, deviceLightCharacteristicAuto);
        }
        // Called with whatever photoUri holds, including null when the device or its URI is null;
        // loadImage decides what to show then.
        if ((dirtyFlags & 0x1000400L) != 0) {
            // api target 1

            at.ralrolin.herbert.viewmodels.DeviceDetailViewModel.loadImage(this.ivThumbnail, photoUri);
        }
        // Icon tint and text color are written together from the waterNeeded branch.
        if ((dirtyFlags & 0x1080410L) != 0) {
            // api target 1

            if(getBuildSdkInt() >= 21) {
                // setImageTintList exists only from API 21. On older versions the icon keeps its
                // layout tint while the text still changes color.
                this.ivWaterLevel.setImageTintList(android.databinding.adapters.Converters.convertColorToColorStateList(waterLevelIconColor));
            }
            this.tvWaterLevel.setTextColor(waterLevelTextColor);
        }
        // Setting progress here goes through onProgressChanged, so the inverse listener writes the
        // same value back into the characteristic.
        if ((dirtyFlags & 0x1200420L) != 0) {
            // api target 1

            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.seekBar, brightnessCharacteristicBrightness);
        }
        if ((dirtyFlags & 0x1010404L) != 0) {
            // api target 1

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.svLightOn, deviceLightCharacteristicOn);
        }
        if ((dirtyFlags & 0x1004404L) != 0) {
            // api target 1

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.svSmooth, deviceLightCharacteristicSmoothChange);
        }
        if ((dirtyFlags & 0x1008404L) != 0) {
            // api target 1

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.svVacation, deviceLightCharacteristicHoliday);
        }
        // Shows the enum constant's name, for example "CONNECTED", not a localized label.
        if ((dirtyFlags & 0x1000880L) != 0) {
            // api target 1

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvConnection, viewmodelGetConnectionStateName);
            this.tvConnection.setTextColor(connectionStateTextColor);
        }
        // The off-time text goes to tvSunrise, whose click also opens the off-time characteristic.
        if ((dirtyFlags & 0x1c00440L) != 0) {
            // api target 1

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSunrise, offTimeText);
        }
        // The on-time text goes to tvSunset, whose click also opens the on-time characteristic.
        if ((dirtyFlags & 0x1060408L) != 0) {
            // api target 1

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSunset, onTimeText);
        }
        // Empty when levelText is 0 or below, otherwise the looked-up string.
        if ((dirtyFlags & 0x1100410L) != 0) {
            // api target 1

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvWaterLevel, waterLevelText);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Routes a click by the source id given to its listener in the constructor. Each case
        // reads the current variables, checks the receiver and the device path for null, and
        // silently does nothing when a required piece is missing.
        switch(sourceId) {
            // Name button. It needs only the callback; the device is passed even when null.
            case 1: {
                // device
                at.ralrolin.herbert.models.HerbertDevice device = mDevice;
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback
                at.ralrolin.herbert.callbacks.ConfigChangeCallback callback = mCallback;



                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {


                    callback.onDeviceNameClicked(device);
                }
                break;
            }
            // Thumbnail image. It needs only the viewmodel; the device may be null.
            case 2: {
                // device
                at.ralrolin.herbert.models.HerbertDevice device = mDevice;
                // viewmodel
                at.ralrolin.herbert.viewmodels.DeviceDetailViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    viewmodel.onImageClicked(device);
                }
                break;
            }
            // Auto switch. It hands the whole light characteristic to the viewmodel, which by now
            // holds the new auto value written by the inverse listener.
            case 4: {
                // viewmodel
                at.ralrolin.herbert.viewmodels.DeviceDetailViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // device.lightCharacteristic
                at.ralrolin.herbert.models.LightModeCharacteristic deviceLightCharacteristic = null;
                // device != null
                boolean deviceJavaLangObjectNull = false;
                // device
                at.ralrolin.herbert.models.HerbertDevice device = mDevice;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    deviceJavaLangObjectNull = (device) != (null);
                    if (deviceJavaLangObjectNull) {


                        deviceLightCharacteristic = device.getLightCharacteristic();

                        viewmodel.onCharacteristicChanged(deviceLightCharacteristic);
                    }
                }
                break;
            }
            // Smooth-change switch. It forwards the same light characteristic as the other three
            // switches, so the viewmodel receives the whole light characteristic each time, not
            // one flag.
            case 5: {
                // viewmodel
                at.ralrolin.herbert.viewmodels.DeviceDetailViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // device.lightCharacteristic
                at.ralrolin.herbert.models.LightModeCharacteristic deviceLightCharacteristic = null;
                // device != null
                boolean deviceJavaLangObjectNull = false;
                // device
                at.ralrolin.herbert.models.HerbertDevice device = mDevice;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    deviceJavaLangObjectNull = (device) != (null);
                    if (deviceJavaLangObjectNull) {


                        deviceLightCharacteristic = device.getLightCharacteristic();

                        viewmodel.onCharacteristicChanged(deviceLightCharacteristic);
                    }
                }
                break;
            }
            // Sunrise button. It passes the off-time characteristic, which may itself be null even
            // when the device is not.
            case 6: {
                // device.offTimeCharacteristic
                at.ralrolin.herbert.models.OffTimeCharacteristic deviceOffTimeCharacteristic = null;
                // device
                at.ralrolin.herbert.models.HerbertDevice device = mDevice;
                // device != null
                boolean deviceJavaLangObjectNull = false;
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback
                at.ralrolin.herbert.callbacks.ConfigChangeCallback callback = mCallback;



                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {




                    deviceJavaLangObjectNull = (device) != (null);
                    if (deviceJavaLangObjectNull) {


                        deviceOffTimeCharacteristic = device.getOffTimeCharacteristic();

                        callback.onTimeClicked(deviceOffTimeCharacteristic);
                    }
                }
                break;
            }
            // Sunset button. It passes the on-time characteristic to the same onTimeClicked method
            // that case 6 uses; the argument's type tells them apart.
            case 7: {
                // device
                at.ralrolin.herbert.models.HerbertDevice device = mDevice;
                // device != null
                boolean deviceJavaLangObjectNull = false;
                // device.onTimeCharacteristic
                at.ralrolin.herbert.models.OnTimeCharacteristic deviceOnTimeCharacteristic = null;
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback
                at.ralrolin.herbert.callbacks.ConfigChangeCallback callback = mCallback;



                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {




                    deviceJavaLangObjectNull = (device) != (null);
                    if (deviceJavaLangObjectNull) {


                        deviceOnTimeCharacteristic = device.getOnTimeCharacteristic();

                        callback.onTimeClicked(deviceOnTimeCharacteristic);
                    }
                }
                break;
            }
            // Vacation switch, forwarding the light characteristic holding the holiday flag just
            // written by its inverse listener.
            case 8: {
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // device.lightCharacteristic
                at.ralrolin.herbert.models.LightModeCharacteristic deviceLightCharacteristic = null;
                // viewmodel
                at.ralrolin.herbert.viewmodels.DeviceDetailViewModel viewmodel = mViewmodel;
                // device != null
                boolean deviceJavaLangObjectNull = false;
                // device
                at.ralrolin.herbert.models.HerbertDevice device = mDevice;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    deviceJavaLangObjectNull = (device) != (null);
                    if (deviceJavaLangObjectNull) {


                        deviceLightCharacteristic = device.getLightCharacteristic();

                        viewmodel.onCharacteristicChanged(deviceLightCharacteristic);
                    }
                }
                break;
            }
            // Light-on switch, forwarding the light characteristic with the updated on flag.
            case 9: {
                // viewmodel
                at.ralrolin.herbert.viewmodels.DeviceDetailViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // device.lightCharacteristic
                at.ralrolin.herbert.models.LightModeCharacteristic deviceLightCharacteristic = null;
                // device != null
                boolean deviceJavaLangObjectNull = false;
                // device
                at.ralrolin.herbert.models.HerbertDevice device = mDevice;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    deviceJavaLangObjectNull = (device) != (null);
                    if (deviceJavaLangObjectNull) {


                        deviceLightCharacteristic = device.getLightCharacteristic();

                        viewmodel.onCharacteristicChanged(deviceLightCharacteristic);
                    }
                }
                break;
            }
            // DFU button. It requires the callback, the viewmodel and a non-null firmware hash
            // observable. The hash value inside may still be null, and the device is passed
            // unchecked.
            case 10: {
                // device
                at.ralrolin.herbert.models.HerbertDevice device = mDevice;
                // viewmodel.getFirmwareHash != null
                boolean viewmodelGetFirmwareHashJavaLangObjectNull = false;
                // viewmodel
                at.ralrolin.herbert.viewmodels.DeviceDetailViewModel viewmodel = mViewmodel;
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback
                at.ralrolin.herbert.callbacks.ConfigChangeCallback callback = mCallback;
                // viewmodel.getFirmwareHash.get()
                java.lang.String viewmodelGetFirmwareHashGet = null;
                // viewmodel.getFirmwareHash
                android.databinding.ObservableField<java.lang.String> viewmodelGetFirmwareHash = null;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {




                    viewmodelJavaLangObjectNull = (viewmodel) != (null);
                    if (viewmodelJavaLangObjectNull) {


                        viewmodelGetFirmwareHash = viewmodel.getFirmwareHash();

                        viewmodelGetFirmwareHashJavaLangObjectNull = (viewmodelGetFirmwareHash) != (null);
                        if (viewmodelGetFirmwareHashJavaLangObjectNull) {


                            // Reads the hash at click time, so the callback gets the current
                            // value, not one captured during binding.
                            viewmodelGetFirmwareHashGet = viewmodelGetFirmwareHash.get();

                            callback.onDfuClicked(device, viewmodelGetFirmwareHashGet);
                        }
                    }
                }
                break;
            }
        }
    }
    /**
     * There is only one stop-tracking listener (id 3), so sourceId is not checked. On release it
     * sends the brightness characteristic, already holding the latest progress, to the viewmodel.
     */
    @Override
    public final void _internalCallbackOnStopTrackingTouch(int sourceId , android.widget.SeekBar callbackArg_0) {
        // viewmodel
        at.ralrolin.herbert.viewmodels.DeviceDetailViewModel viewmodel = mViewmodel;
        // device
        at.ralrolin.herbert.models.HerbertDevice device = mDevice;
        // device.brightnessCharacteristic
        at.ralrolin.herbert.models.BrightnessCharacteristic deviceBrightnessCharacteristic = null;
        // device != null
        boolean deviceJavaLangObjectNull = false;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;


        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {



            deviceJavaLangObjectNull = (device) != (null);
            if (deviceJavaLangObjectNull) {


                deviceBrightnessCharacteristic = device.getBrightnessCharacteristic();

                viewmodel.onCharacteristicChanged(deviceBrightnessCharacteristic);
            }
        }
    }

    /**
     * Inflates with the default binding component; the overloads below differ only in whether a
     * parent is supplied and which component is used.
     */
    @NonNull
    public static ActivityDeviceDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDeviceDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates the activity_device_detail layout through DataBindingUtil, which attaches to
        // root when attachToRoot is true and returns the binding for the new view.
        return android.databinding.DataBindingUtil.<ActivityDeviceDetailBinding>inflate(inflater, R.layout.activity_device_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityDeviceDetailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDeviceDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the resulting view directly.
        return bind(inflater.inflate(R.layout.activity_device_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityDeviceDetailBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDeviceDetailBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag is exactly "layout/activity_device_detail_0". Any other
        // view, including one with a null tag, throws a RuntimeException instead of producing a
        // binding with wrongly cast views.
        if (!"layout/activity_device_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor maps the view tree, sets up the listeners and schedules the first full
        // bind.
        return new ActivityDeviceDetailBinding(bindingComponent, view);
    }
}
