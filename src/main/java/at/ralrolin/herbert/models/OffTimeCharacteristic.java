package at.ralrolin.herbert.models;

public class OffTimeCharacteristic  extends BaseTimeCharacteristic {
    /**
     * Hour and minute are stored as given, without any range check.
     */
    public OffTimeCharacteristic(int hour, int minute) {
        super("29780004-35E9-11E8-B566-0800200C9A66");
        setHour(hour);
        setMinute(minute);
    }
    public OffTimeCharacteristic(byte[] data) {
        super("29780004-35E9-11E8-B566-0800200C9A66");
        setData(data);
    }
}
