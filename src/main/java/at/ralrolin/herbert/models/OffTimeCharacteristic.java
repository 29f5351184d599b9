/*
 * Time characteristic under the turn-off-time UUID, built either from an hour and minute or from a
 * two-byte payload decoded by the inherited setData.
 */
package at.ralrolin.herbert.models;

import at.ralrolin.herbert.commons.Constants;

public class OffTimeCharacteristic  extends BaseTimeCharacteristic {
    public OffTimeCharacteristic(int hour, int minute) {
        super(Constants.TURN_OFF_TIME_CHARACTERISTIC_UUID);
        setHour(hour);
        setMinute(minute);
    }
    public OffTimeCharacteristic(byte[] data) {
        super(Constants.TURN_OFF_TIME_CHARACTERISTIC_UUID);
        setData(data);
    }
}
