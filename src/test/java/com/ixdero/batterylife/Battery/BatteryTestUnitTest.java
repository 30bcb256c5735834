/*
 * Checks BatteryTestUnit's analysis of a finished test. caculateSlopes turns the readings into one
 * Threshold per level change, measured from the previous change. getBatteryLife grades the average
 * lapse of the last mByLevelDiff steps against BATTERY_BAD and BATTERY_GOOD. Readings are built
 * with only a level and a timestamp set.
 */
package com.ixdero.batterylife.Battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixdero.batterylife.TestSettingUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BatteryTestUnitTest {

    /**
     * Timestamps are in milliseconds, while the thresholds report their lapses in seconds.
     */
    static BatteryInfo reading(int level, long timeMillis) {
        BatteryInfo info = new BatteryInfo(0, null, null, new BatteryDynamicData(level, 0f, 0f, 0f));
        info.setTimeStamp(timeMillis);
        return info;
    }

    /** A finished test starting at level 100 that drops one level after each lapse, in seconds. */
    static BatteryTestUnit unitWithLapses(int... lapses) {
        // The default TestSettingUnit averages the last 5 steps; the unit's start time 0 matches
        // the first reading.
        BatteryTestUnit unit = new BatteryTestUnit(0, new TestSettingUnit());
        long time = 0;
        int level = 100;
        unit.addBatteryInfo(reading(level, time));
        for (int lapse : lapses) {
            // Each lapse is given in seconds and turned into milliseconds; the long literal keeps
            // the product from overflowing int.
            time += lapse * 1000L;
            unit.addBatteryInfo(reading(--level, time));
        }
        unit.caculateSlopes();
        return unit;
    }

    @Test
    public void caculateSlopesRecordsEachLevelChangeFromThePreviousOne() {
        BatteryTestUnit unit = new BatteryTestUnit(1000, new TestSettingUnit());
        unit.addBatteryInfo(reading(50, 1000));
        unit.addBatteryInfo(reading(50, 31000));
        unit.addBatteryInfo(reading(49, 61000));
        unit.addBatteryInfo(reading(47, 181000));
        unit.caculateSlopes();

        // The readings are 50 at 1 s, 50 at 31 s, 49 at 61 s and 47 at 181 s. The repeated 50 adds
        // no threshold. The drop to 49 comes 60 s after the start reading, a slope of 1/60 per
        // second. The drop to 47 comes 120 s after that.
        List<BatteryTestUnit.Threshold> thresholds = unit.getThreshold();
        assertEquals(2, thresholds.size());
        assertEquals(49f, thresholds.get(0).getLevel(), 0f);
        assertEquals(60f, thresholds.get(0).getLapse(), 0f);
        assertEquals(1 / 60f, thresholds.get(0).getSlope(), 1e-6f);
        assertEquals(47f, thresholds.get(1).getLevel(), 0f);
        assertEquals(120f, thresholds.get(1).getLapse(), 0f);
    }

    @Test
    public void getBatteryLifeGradesTheAverageOfTheLastSteps() {
        // A unit with no readings and no settings yields null rather than a grade; a unit holding
        // only its start reading is graded BAD.
        assertNull(new BatteryTestUnit(0, null).getBatteryLife());
        assertEquals("BAD", unitWithLapses().getBatteryLife());
        // Lapses of 100 s and 200 s average 150 s per step, under 180, so BAD; exactly 180 is
        // already SO SO, since the BAD limit is strict.
        assertEquals("BAD", unitWithLapses(100, 200).getBatteryLife());
        assertEquals("SO SO", unitWithLapses(TestSettingUnit.BATTERY_BAD).getBatteryLife());
        // Fewer steps than mByLevelDiff: only those there are get averaged, a single one too.
        assertEquals("SO SO", unitWithLapses(200, 400).getBatteryLife());
        // Exactly 360 s per step reaches GOOD; in the next case the 10 s step is sixth from last,
        // so the average of the last five is 400.
        assertEquals("GOOD", unitWithLapses(TestSettingUnit.BATTERY_GOOD).getBatteryLife());
        // Only the last mByLevelDiff (5) steps count.
        assertEquals("GOOD", unitWithLapses(10, 400, 400, 400, 400, 400).getBatteryLife());
    }
}
