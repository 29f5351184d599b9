/*
 * Feeds a list of HerbertDevice objects into a RecyclerView through data-bound rows. setDevices
 * swaps the whole list and asks for a full redraw. onCreateViewHolder inflates a row binding and
 * gives it the shared click callback. onBindViewHolder writes the row position into the device
 * before the holder puts the device into its binding.
 */
package at.ralrolin.herbert.views.adapters;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import at.ralrolin.herbert.R;
import at.ralrolin.herbert.callbacks.DeviceClickCallback;
import at.ralrolin.herbert.databinding.ItemDeviceBinding;
import at.ralrolin.herbert.models.HerbertDevice;

import com.orhanobut.logger.Logger;

import java.util.Collections;
import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.ViewHolder> {


    /**
     * Starts empty so the count is zero before any data arrives; setDevices may later store null,
     * which getItemCount turns into zero.
     */
    private List<HerbertDevice> devices = Collections.emptyList();
    private final DeviceClickCallback callback;


    public DeviceAdapter(DeviceClickCallback callback) {
        this.callback = callback;
    }


    public void setDevices(List<HerbertDevice> herbertDevices) {
        try {
            // The caller's list reference is stored as is, so any later change to it is drawn only
            // after another notifyDataSetChanged.
            this.devices = herbertDevices;
            this.notifyDataSetChanged();
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemDeviceBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_device, parent, false);
        binding.setCallback(callback);
        return new ViewHolder(binding);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HerbertDevice device = devices.get(position);
        // setIndex gets the current row position on every bind, for example 2 for the third row.
        device.setIndex(position);
        holder.bind(device);
    }
    
    
    @Override
    public int getItemCount() {
        return devices != null ? devices.size() : 0;
    }




    class ViewHolder extends RecyclerView.ViewHolder {


        private final ItemDeviceBinding itemDeviceBinding;


        ViewHolder(ItemDeviceBinding binding) {
            super(binding.getRoot());
            this.itemDeviceBinding = binding;
        }


        void bind(@NonNull HerbertDevice device) {
            itemDeviceBinding.setDevice(device);
        }


    }


}
