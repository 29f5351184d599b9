/*
 * Checks the characteristic models without a device. Each test builds a characteristic from field
 * values or from raw bytes and compares the other side, and the last one sends values through the
 * database converters and back. Empty payloads, out-of-range bytes and null columns are covered
 * alongside the normal cases.
 */
package at.ralrolin.herbert.models;

import at.ralrolin.herbert.AppTest;
import at.ralrolin.herbert.R;
import at.ralrolin.herbert.data.converter.LightCharacteristicConverter;
import at.ralrolin.herbert.data.converter.NameCharacteristicConverter;
import at.ralrolin.herbert.data.converter.OnTimeCharacteristicConverter;
import at.ralrolin.herbert.data.converter.WaterLevelCharacteristicConverter;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The bytes each characteristic sends to and reads from the device, and what the database keeps.
 */
public class CharacteristicsTest extends AppTest {

    @Test
    public void lightModeSharesBitZeroBetweenOnAndHoliday() {
        // Expected bytes for four flag combinations; the first and fourth flags together give
        // 0x05, while the first two together give 0x02 rather than 0x03.
        assertArrayEquals(new byte[]{0x05}, new LightModeCharacteristic(true, false, false, true).getData());
        assertArrayEquals(new byte[]{0x03}, new LightModeCharacteristic(false, true, true, false).getData());
        assertArrayEquals(new byte[]{0x02}, new LightModeCharacteristic(true, true, false, false).getData());
        assertArrayEquals(new byte[]{0x00}, new LightModeCharacteristic(false, false, false, false).getData());

        LightModeCharacteristic light = new LightModeCharacteristic(true, false, false, false);
        light.setData(new byte[]{0x03});
        assertTrue(light.isAuto());
        assertTrue(light.isHoliday());
        assertTrue(light.isOn());
        light.setData(new byte[]{0x04});
        assertFalse(light.isAuto());
        assertFalse(light.isOn());
        assertTrue(light.isSmoothChange());
        assertTrue(light.isHoliday());
    }

    @Test
    public void singleBytesAreSentUnsignedAndReadSigned() {
        assertArrayEquals(new byte[]{(byte) 200}, new BrightnessCharacteristic(200).getData());
        // 200 does not fit a signed byte: it is sent as the byte 0xC8 and read back as -56, that
        // is 200 - 256.
        assertEquals(-56, new BrightnessCharacteristic(new byte[]{(byte) 200}).getBrightness());

        BrightnessCharacteristic brightness = new BrightnessCharacteristic(30);
        // An empty payload is ignored, so the value from the constructor survives.
        brightness.setData(new byte[0]);
        assertEquals(30, brightness.getBrightness());
    }

    @Test
    public void timesAreHourThenMinuteAndNoPayloadKeepsThem() {
        // Byte 0 is the hour and byte 1 the minute, so 7:15 is {7, 15}.
        assertArrayEquals(new byte[]{7, 15}, new OnTimeCharacteristic(7, 15).getData());
        OnTimeCharacteristic read = new OnTimeCharacteristic(new byte[]{6, 45});
        assertEquals(6, read.getHour());
        assertEquals(45, read.getMinute());
        OffTimeCharacteristic off = new OffTimeCharacteristic(21, 30);
        off.setData(new byte[0]);
        assertEquals(21, off.getHour());
        assertEquals(30, off.getMinute());
    }

    @Test
    public void waterLevelsMapToTextPercentageAndRefill() {
        int[] texts = {R.string.detail_page_water_level_0, R.string.detail_page_water_level_1, R.string.detail_page_water_level_2,
                R.string.detail_page_water_level_3, R.string.detail_page_water_level_4};
        for (int level = 0; level <= 4; level++) {
            WaterLevelCharacteristic water = new WaterLevelCharacteristic(new byte[]{(byte) level});
            assertEquals(texts[level], water.getLevelText());
            // Each level is a quarter: level 3 gives 75.0 percent, and only levels 0 to 2 ask for
            // water.
            assertEquals(level * 25.0, water.getPercentageLevel(), 0.001);
            assertEquals(level <= 2, water.isWaterNeeded());
        }
        // The byte 200 is outside 0 to 4; it falls back to the level 0 text, still asks for water,
        // and the characteristic is expected to be read-only.
        WaterLevelCharacteristic unknown = new WaterLevelCharacteristic(new byte[]{(byte) 200});
        assertEquals(R.string.detail_page_water_level_0, unknown.getLevelText());
        assertTrue(unknown.isWaterNeeded());
        assertFalse(unknown.isWritable());
    }

    @Test
    public void anEmptyNameSendsNothingAndReadsAsHerbert() {
        // An empty name produces a zero-length payload, and an empty payload reads back as the
        // default name.
        assertEquals(0, new NameCharacteristic("").getData().length);
        assertEquals("Herbert", new NameCharacteristic(new byte[0]).getName());
        assertEquals("Basil", new NameCharacteristic("Basil".getBytes()).getName());
    }

    @Test
    public void theDatabaseKeepsTheDeviceBytesAndReadsAMissingValueAsDefault() {
        assertEquals("Basil", NameCharacteristicConverter.toCharacteristic(NameCharacteristicConverter.toBytes(new NameCharacteristic("Basil"))).getName());
        // A null column comes back as the default name rather than null.
        assertEquals("Herbert", NameCharacteristicConverter.toCharacteristic(NameCharacteristicConverter.toBytes(null)).getName());
        LightModeCharacteristic light = LightCharacteristicConverter.toCharacteristic(LightCharacteristicConverter.toBytes(new LightModeCharacteristic(false, true, true, true)));
        assertTrue(light.isAuto() && light.isHoliday() && light.isSmoothChange());
        assertEquals(22, OnTimeCharacteristicConverter.toCharacteristic(OnTimeCharacteristicConverter.toBytes(new OnTimeCharacteristic(22, 5))).getHour());
        assertEquals(4, WaterLevelCharacteristicConverter.toCharacteristic(WaterLevelCharacteristicConverter.toBytes(new WaterLevelCharacteristic(4))).getLevel());
        // A null water level column reads as level 0.
        assertEquals(0, WaterLevelCharacteristicConverter.toCharacteristic(WaterLevelCharacteristicConverter.toBytes(null)).getLevel());
    }
}
