/*
 * Builds a DeviceDetailViewModel tied to one MAC address. The application and the address are
 * stored at construction and passed to the view model's two-argument constructor when the provider
 * asks for an instance.
 */
package at.ralrolin.herbert.viewmodels.factories;

import android.app.Application;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import at.ralrolin.herbert.viewmodels.DeviceDetailViewModel;

public class DeviceDetailViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final Application application;
    private final String macAddress;

    public DeviceDetailViewModelFactory(@NonNull Application application, @NonNull String macAddress) {
        this.application = application;
        this.macAddress = macAddress;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Returns a DeviceDetailViewModel for whatever class is requested, through an unchecked
        // cast, so callers must ask for DeviceDetailViewModel.class or get a ClassCastException at
        // the call site.
        return (T) new DeviceDetailViewModel(application, macAddress);
    }
}
