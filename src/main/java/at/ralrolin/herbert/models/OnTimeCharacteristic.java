/*
 * Time characteristic under the turn-on-time UUID, built either from an hour and minute or from a
 * two-byte payload decoded by the inherited setData.
 */
package at.ralrolin.herbert.models;

import at.ralrolin.herbert.commons.Constants;

public class OnTimeCharacteristic extends BaseTimeCharacteristic {
    public OnTimeCharacteristic(int hour, int minute) {
        super(Constants.TURN_ON_TIME_CHARACTERISTIC_UUID);
        setHour(hour);
        setMinute(minute);
    }
    public OnTimeCharacteristic(byte[] data) {
        super(Constants.TURN_ON_TIME_CHARACTERISTIC_UUID);
        setData(data);
    }
}
