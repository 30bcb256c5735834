package com.ixdero.batterylife;

/**
 * Settings of a battery test: how many of the last level steps BatteryTestUnit.getBatteryLife()
 * averages, and its grading limits in seconds per level step (below BATTERY_BAD is "BAD", below
 * BATTERY_GOOD "SO SO", else "GOOD").
 */
public class TestSettingUnit {
    public static final int BATTERY_BAD = 180;
    public static final int BATTERY_GOOD = 360;

    /**
     * Default 5; with fewer recorded steps, getBatteryLife averages those there are.
     */
    public int mByLevelDiff = 5;
}
