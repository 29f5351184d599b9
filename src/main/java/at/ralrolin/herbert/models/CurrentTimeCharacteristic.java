package at.ralrolin.herbert.models;

import java.util.Calendar;

public class CurrentTimeCharacteristic extends BaseTimeCharacteristic {
    /**
     * Takes the hour (0–23) and minute from the device's local clock at construction time.
     */
    public CurrentTimeCharacteristic() {
        super("29780007-35E9-11E8-B566-0800200C9A66");
        Calendar calendar = Calendar.getInstance();
        setHour(calendar.get(Calendar.HOUR_OF_DAY));
        setMinute(calendar.get(Calendar.MINUTE));
    }
    public CurrentTimeCharacteristic(byte[] data) {
        super("29780007-35E9-11E8-B566-0800200C9A66");
        setData(data);
    }
}
