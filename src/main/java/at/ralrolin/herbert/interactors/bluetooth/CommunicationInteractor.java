/*
 * Manages one BLE connection to a device address. The constructor subscribes to state changes and
 * starts connecting, then publishes the connection through LiveData and the state through an
 * ObservableField. Writes go out only while the state is CONNECTED, no load is running and a
 * connection is held. loadCharacteristics reads all readable characteristics together and stores
 * each result in its characteristic. disconnect sends one signal that ends both subscriptions and
 * clears the connection, and the class offers no way to connect again.
 */
package at.ralrolin.herbert.interactors.bluetooth;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import at.ralrolin.herbert.application.HerbertApp;
import at.ralrolin.herbert.commons.Constants;
import at.ralrolin.herbert.models.HerbertCharacteristic;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.orhanobut.logger.Logger;
import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class CommunicationInteractor {
    /**
     * Each of the two subscriptions made in the constructor stops at the first value sent here.
     */
    private final PublishSubject<Boolean> disconnectTriggerSubject = PublishSubject.create();

    private MutableLiveData<RxBleConnection> connection = new MutableLiveData<>();
    /**
     * Starts true, so writeCharacteristic skips every write until a loadCharacteristics call has
     * ended.
     */
    private final ObservableBoolean isLoading = new ObservableBoolean(true);
    private final ObservableField<RxBleConnection.RxBleConnectionState> connectionState = new ObservableField<>();

    private RxBleClient rxBleClient;

    public CommunicationInteractor(@NonNull String bluetoothDeviceAddress, Context context) {
        // With no context the client stays null. Both calls below then fail inside their try
        // blocks and only log, leaving the state unset and the connection empty.
        if (context != null) {
            rxBleClient = ((HerbertApp)context.getApplicationContext()).getRxBleClient();
        }

        // State changes are subscribed before connecting, so the states the connection attempt
        // passes through are recorded.
        observeConnectionState(bluetoothDeviceAddress);
        connect(bluetoothDeviceAddress);
    }

    private void connect(final String bluetoothDeviceAddress) {
        try {
            // autoConnect is false, so this tries a direct connection. Two retries allow three
            // attempts before the error is logged. The connection is delivered on the main thread,
            // as MutableLiveData.setValue requires.
            rxBleClient
                    .getBleDevice(bluetoothDeviceAddress)
                    .establishConnection(false)
                    .retry(Constants.BLE_CONNECTION_RETRIES)
                    .takeUntil(disconnectTriggerSubject)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::setConnection,
                            throwable -> Logger.e(throwable.getMessage())
                    );
        } catch (Throwable tr) {
            Logger.e(tr.getMessage());
        }
    }

    public void disconnect() {
        try {
            // Sent first, so both subscriptions end even if clearing the LiveData below throws,
            // for example when setValue is called off the main thread.
            disconnectTriggerSubject.onNext(true);
            // After this, the connection LiveData holds null, so writes and loads find no
            // connection and its observers are told.
            connection.setValue(null);
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    private void observeConnectionState(final String bluetoothDeviceAddress) {
        try {
            RxBleDevice bleDevice = rxBleClient.getBleDevice(bluetoothDeviceAddress);

            bleDevice
                .observeConnectionStateChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(disconnectTriggerSubject)
                .subscribe(
                        this::setConnectionState,
                        throwable -> Logger.e(throwable.getMessage())
                );
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    public void writeCharacteristic(@NonNull HerbertCharacteristic characteristic) {
        try {
            // A null state counts as not connected, because equals on the constant returns false
            // for null. If the device is connected but a load is running or no connection is held,
            // the write is skipped with no log.
            if (!RxBleConnection.RxBleConnectionState.CONNECTED.equals(getConnectionState().get())) {
                Logger.w("The connection is not established yes. writing failed!");
            } else if (!isLoading().get() && getConnection().getValue() != null) {
                // Data shorter than MAX_BLE_BUFFER_SIZE goes out in one write. Data of that size
                // or longer goes through the long-write builder, which splits it over several
                // writes. The subscription is not kept, so a started write can't be cancelled here
                // and its outcome is only logged.
                if (characteristic.getData().length < Constants.MAX_BLE_BUFFER_SIZE) {
                    getConnection()
                            .getValue()
                            .writeCharacteristic(characteristic.getUuid(), characteristic.getData())
                            .subscribe(
                                    data -> Logger.i("Wrote a characteristic value: " + characteristic.getUuid()),
                                    throwable -> Logger.e(throwable.getMessage())
                            );
                } else {
                    getConnection()
                            .getValue()
                            .createNewLongWriteBuilder()
                            .setCharacteristicUuid(characteristic.getUuid())
                            .setBytes(characteristic.getData())
                            .build()
                            .subscribe(
                                    data -> Logger.i("Wrote a long characteristic value: " + characteristic.getUuid()),
                                    throwable -> Logger.e(throwable.getMessage())
                            );
                }
            }
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }

    }

    public void loadCharacteristics(List<HerbertCharacteristic> herbertCharacteristics, @Nullable Action finalAction) {
        try {
            // zip emits once, after every read has succeeded, and a single failed read fails the
            // whole load. With no reads it only completes. finalAction runs after success, error,
            // completion or disposal.
            Observable
                    .zip(
                            getReadObservables(herbertCharacteristics),
                            objects -> objects
                    )
                    .doOnSubscribe(disposable -> {
                        // Loading starts when the zip is subscribed, before any read goes out, so
                        // writes issued during the load are skipped.
                        setIsLoading(true);
                    })
                    .doFinally(
                            finalAction == null
                                    ? () -> Logger.i("No loading final action defined!")
                                    : finalAction
                    )
                    .subscribe(
                            data -> {
                                Logger.i("Loading Herbert characteristics finished!");
                                // Loading clears on success, failure and a load without reads, so
                                // later writes are allowed again.
                                setIsLoading(false);
                            },
                            throwable -> {
                                Logger.e(throwable.getMessage());
                                setIsLoading(false);
                            },
                            () -> setIsLoading(false)
                    );
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }


    }

    /**
     * Returns one read per non-null, valid, readable characteristic, and each successful read
     * stores its bytes into its characteristic. With no connection, or if building the list
     * throws, the list is empty, so the zip in loadCharacteristics completes without reading.
     */
    private List<ObservableSource<byte[]>> getReadObservables(List<HerbertCharacteristic> herbertCharacteristics) {
        try {
            if (getConnection().getValue() != null) {
                return Stream
                        .of(herbertCharacteristics)
                        .filter(characteristic -> characteristic != null && characteristic.isValid() && characteristic.isReadable())
                        .map(characteristic -> getConnection().getValue().readCharacteristic(characteristic.getUuid())
                                .doOnSuccess(characteristic::setData)
                                .doOnError(throwable -> Logger.e(throwable.getMessage()))
                                .toObservable())
                        .collect(Collectors.toList());
            }
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }

        return new ArrayList<>();
    }


    private void setConnection(RxBleConnection connection) {
        this.connection.setValue(connection);
    }

    public LiveData<RxBleConnection> getConnection() {
        return connection;
    }

    private void setConnectionState(RxBleConnection.RxBleConnectionState connectionState) {
        // Runs on the main thread, through observeOn in observeConnectionState.
        this.connectionState.set(connectionState);
    }

    public ObservableField<RxBleConnection.RxBleConnectionState> getConnectionState() {
        return connectionState;
    }

    private void setIsLoading(boolean isLoading) {
        this.isLoading.set(isLoading);
    }

    public ObservableBoolean isLoading() {
        return isLoading;
    }
}
