/*
 * Fakes an RxBleClient over an in-memory map of devices. Scans re-emit every matching device each
 * second, and each Device hands out proxy RxBleDevice and RxBleConnection objects whose reads and
 * writes go to its byte map.
 */
package at.ralrolin.herbert.standin;

import android.bluetooth.BluetoothAdapter;

import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleConnection.RxBleConnectionState;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.RxBleScanResult;
import com.polidea.rxandroidble2.exceptions.BleScanException;
import com.polidea.rxandroidble2.scan.BackgroundScanner;
import com.polidea.rxandroidble2.scan.ScanCallbackType;
import com.polidea.rxandroidble2.scan.ScanFilter;
import com.polidea.rxandroidble2.scan.ScanResult;
import com.polidea.rxandroidble2.scan.ScanSettings;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the Herbert BLE device, which can't be had here: a client whose devices advertise
 * their service every second and keep their characteristics as bytes in memory. Reads return the
 * stored bytes, writes store them. Only the members the app calls are implemented.
 */
public class StandInBleClient extends RxBleClient {

    private static final long ADVERTISING_INTERVAL_MS = 1000;

    private final Map<String, Device> devices = new LinkedHashMap<>();

    public StandInBleClient(Device... devices) {
        for (Device device : devices) {
            this.devices.put(device.mac, device);
        }
    }

    @Override
    public RxBleDevice getBleDevice(String macAddress) {
        Device device = devices.get(macAddress);
        // An unknown MAC gives null in this stub, whereas the library's getBleDevice returns a
        // device object for any valid MAC.
        return device != null ? device.bleDevice : null;
    }

    /**
     * Fails at once, as the library does, when the phone has no Bluetooth or it is off.
     */
    @Override
    public Observable<ScanResult> scanBleDevices(ScanSettings scanSettings, ScanFilter... scanFilters) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return Observable.error(new BleScanException(BleScanException.BLUETOOTH_NOT_AVAILABLE));
        }
        if (!adapter.isEnabled()) {
            return Observable.error(new BleScanException(BleScanException.BLUETOOTH_DISABLED));
        }
        List<Device> found = new ArrayList<>();
        for (Device device : devices.values()) {
            if (device.matches(scanFilters)) {
                found.add(device);
            }
        }
        // The library reports real advertisements with their measured signal and scan record. Here
        // every matching device repeats every 1000 ms from 250 ms on, always with RSSI -50 and a
        // null scan record.
        return Observable.interval(ADVERTISING_INTERVAL_MS / 4, ADVERTISING_INTERVAL_MS, TimeUnit.MILLISECONDS)
                .flatMapIterable(tick -> found)
                .map(device -> new ScanResult(device.bleDevice, -50, System.nanoTime(), ScanCallbackType.CALLBACK_TYPE_ALL_MATCHES, null));
    }

    /**
     * These members throw in this stub, while the library returns bonded devices, legacy scan
     * results, a background scanner and the client state.
     */
    @Override
    public Set<RxBleDevice> getBondedDevices() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<RxBleScanResult> scanBleDevices(UUID... filterServiceUUIDs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public BackgroundScanner getBackgroundScanner() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<State> observeStateChanges() {
        throw new UnsupportedOperationException();
    }

    @Override
    public State getState() {
        throw new UnsupportedOperationException();
    }

    /**
     * One Herbert: its MAC, the service it advertises and its characteristics' bytes.
     */
    public static class Device {
        final String mac;
        final UUID service;
        final Map<UUID, byte[]> characteristics = new ConcurrentHashMap<>();
        final BehaviorSubject<RxBleConnectionState> state = BehaviorSubject.createDefault(RxBleConnectionState.DISCONNECTED);
        final RxBleDevice bleDevice;
        final RxBleConnection connection;
        private long connectingTimeMs = 300;

        public Device(String mac, String service) {
            this.mac = mac;
            this.service = UUID.fromString(service);
            this.connection = proxy(RxBleConnection.class, (method, args) -> {
                switch (method) {
                    case "readCharacteristic":
                        return Single.fromCallable(() -> read((UUID) args[0]));
                    case "writeCharacteristic":
                        return Single.fromCallable(() -> write((UUID) args[0], (byte[]) args[1]));
                    case "createNewLongWriteBuilder":
                        return longWriteBuilder();
                }
                return null;
            });
            this.bleDevice = proxy(RxBleDevice.class, (method, args) -> {
                switch (method) {
                    case "getMacAddress":
                        return mac;
                    case "observeConnectionStateChanges":
                        return state.distinctUntilChanged();
                    case "establishConnection":
                        return establishConnection();
                }
                return null;
            });
        }

        /**
         * Sets a characteristic's bytes, as the device's own firmware would.
         */
        public Device with(String uuid, byte[] data) {
            characteristics.put(UUID.fromString(uuid), data.clone());
            return this;
        }

        /**
         * How long connecting takes, as when the device is far away.
         */
        public Device takesToConnect(long milliseconds) {
            connectingTimeMs = milliseconds;
            return this;
        }

        public byte[] get(String uuid) {
            return characteristics.get(UUID.fromString(uuid));
        }

        public RxBleConnectionState getConnectionState() {
            return state.getValue();
        }

        /**
         * Here a device must match every filter that has a service UUID, while Android passes a
         * result that matches any one filter. With no filters, every device matches.
         */
        boolean matches(ScanFilter... filters) {
            for (ScanFilter filter : filters) {
                if (filter.getServiceUuid() != null && !service.equals(filter.getServiceUuid().getUuid())) {
                    return false;
                }
            }
            return true;
        }

        private byte[] read(UUID uuid) {
            byte[] data = characteristics.get(uuid);
            if (data == null) {
                throw new IllegalArgumentException("No characteristic " + uuid);
            }
            return data.clone();
        }

        private byte[] write(UUID uuid, byte[] data) {
            characteristics.put(uuid, data.clone());
            return data;
        }

        /**
         * Connects after a moment and stays connected until the subscription is disposed.
         */
        private Observable<RxBleConnection> establishConnection() {
            return Observable.timer(connectingTimeMs, TimeUnit.MILLISECONDS)
                    .map(tick -> connection)
                    .concatWith(Observable.never())
                    .doOnSubscribe(disposable -> state.onNext(RxBleConnectionState.CONNECTING))
                    .doOnNext(connected -> state.onNext(RxBleConnectionState.CONNECTED))
                    .doFinally(() -> state.onNext(RxBleConnectionState.DISCONNECTED));
        }

        private RxBleConnection.LongWriteOperationBuilder longWriteBuilder() {
            final Object[] target = new Object[2];
            final RxBleConnection.LongWriteOperationBuilder[] builder = new RxBleConnection.LongWriteOperationBuilder[1];
            builder[0] = proxy(RxBleConnection.LongWriteOperationBuilder.class, (method, args) -> {
                switch (method) {
                    case "setCharacteristicUuid":
                        target[0] = args[0];
                        return builder[0];
                    case "setBytes":
                        target[1] = args[0];
                        return builder[0];
                    case "build":
                        return Observable.fromCallable(() -> write((UUID) target[0], (byte[]) target[1]));
                }
                return null;
            });
            return builder[0];
        }
    }

    private interface Handler {
        Object handle(String method, Object[] args);
    }

    /**
     * An interface whose listed members the handler answers; any other member throws.
     */
    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Handler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return self == args[0];
                    case "hashCode":
                        return System.identityHashCode(self);
                    default:
                        return type.getSimpleName() + " stand-in";
                }
            }
            Object result = handler.handle(method.getName(), args);
            if (result == null) {
                throw new UnsupportedOperationException(method.getName());
            }
            return result;
        });
    }
}
