/*
 * Checks BatteryInfo's unit conversions on readings built straight from BatteryDynamicData:
 * Celsius to Fahrenheit, and raw voltage and current of different magnitudes scaled to volts and
 * amperes.
 */
package com.ixdero.batterylife.Battery;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BatteryInfoTest {

    /**
     * Only temperature, voltage and current vary; the level 57 and the null fields play no part in
     * these checks.
     */
    static BatteryInfo info(float temperature, float voltage, float current) {
        return new BatteryInfo(0, null, null, new BatteryDynamicData(57, temperature, voltage, current));
    }

    @Test
    public void temperatureIsCelsiusAndFahrenheit() {
        assertEquals("25.0", info(25f, 0, 0).getTemperatureCelsiusString());
        assertEquals("77.0", info(25f, 0, 0).getTemperatureFahrenheitString());
        assertEquals("-5.0", info(-5f, 0, 0).getTemperatureCelsiusString());
        assertEquals(23f, info(-5f, 0, 0).getTemperatureFahrenheit(), 1e-4f);
    }

    @Test
    public void voltageAndCurrentAreScaledByMagnitude() {
        // Raw voltages of different sizes map to the same volt range: 3850 and 385000 both give
        // 3.85, 38 gives 3.8, and 4 stays 4.
        assertEquals("3.85", info(0, 3850f, 0).getVoltageString());
        assertEquals(3.85f, info(0, 385000f, 0).getVoltage(), 1e-6f);
        assertEquals(3.8f, info(0, 38f, 0).getVoltage(), 1e-6f);
        assertEquals(4f, info(0, 4f, 0).getVoltage(), 0f);
        // Currents are scaled the same way with their sign kept: -450000 and -450 both give -0.45,
        // 1500 gives 1.5, and 5 stays 5.0.
        assertEquals("-0.45", info(0, 0, -450000f).getCurrent());
        assertEquals("1.5", info(0, 0, 1500f).getCurrent());
        assertEquals("-0.45", info(0, 0, -450f).getCurrent());
        assertEquals("5.0", info(0, 0, 5f).getCurrent());
    }
}
