/*
 * Time characteristic under the current-time UUID, either filled at construction from the device
 * clock's hour of day (0 to 23) and minute, or decoded from a two-byte payload by the inherited
 * setData.
 */
package at.ralrolin.herbert.models;

import at.ralrolin.herbert.commons.Constants;

import java.util.Calendar;

public class CurrentTimeCharacteristic extends BaseTimeCharacteristic {
    public CurrentTimeCharacteristic() {
        super(Constants.CURRENT_TIME_CHARACTERISTIC_UUID);
        Calendar calendar = Calendar.getInstance();
        setHour(calendar.get(Calendar.HOUR_OF_DAY));
        setMinute(calendar.get(Calendar.MINUTE));
    }
    public CurrentTimeCharacteristic(byte[] data) {
        super(Constants.CURRENT_TIME_CHARACTERISTIC_UUID);
        setData(data);
    }
}
