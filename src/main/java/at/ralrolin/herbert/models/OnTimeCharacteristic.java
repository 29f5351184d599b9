package at.ralrolin.herbert.models;

public class OnTimeCharacteristic extends BaseTimeCharacteristic {
    /**
     * Hour and minute are stored as given, without any range check.
     */
    public OnTimeCharacteristic(int hour, int minute) {
        super("29780005-35E9-11E8-B566-0800200C9A66");
        setHour(hour);
        setMinute(minute);
    }
    public OnTimeCharacteristic(byte[] data) {
        super("29780005-35E9-11E8-B566-0800200C9A66");
        setData(data);
    }
}
