/*
 * Exercises MainActivity end to end under Robolectric and provides helpers that the other screen
 * tests reuse. sendBatteryChanged fakes one battery state through both sources the app can read it
 * from: the capacity property and a sticky broadcast. runTest builds the screen, presses Start,
 * feeds readings at chosen simulated seconds and presses Stop. The tests check the listed test's
 * grade and title, the readout, and that below API 21 the level comes from the broadcast.
 */
package com.ixdero.batterylife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.ixdero.batterylife.Battery.BatteryInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.ixdero.batterylife")
public class MainActivityTest {

    /** Sets the level that BatteryManager reads and sends a sticky battery-changed broadcast. */
    static void sendBatteryChanged(int level) {
        Context context = RuntimeEnvironment.getApplication();
        // Both the property and the broadcast are set because the SDK level decides which one
        // supplies the level, as the API 20 test below shows.
        shadowOf(context.getSystemService(BatteryManager.class))
                .setLongProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, level);
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 253)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 3850)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
        // Being sticky, the broadcast still reaches a receiver registered after this call, as when
        // the activity is set up later.
        context.sendStickyBroadcast(intent);
        // Idling delivers the broadcast to receivers already registered before this method
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the main screen, presses Start, sends readings at the given seconds, presses Stop. */
    static ActivityController<MainActivity> runTest(int[] levels, int[] seconds) {
        // The first level is sent before setup so the screen has a reading at once; that reading
        // arrives before Start and is not recorded.
        sendBatteryChanged(levels[0]);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Button startStop = controller.get().findViewById(R.id.btnStartStop);
        startStop.performClick();
        // now holds simulated seconds since Start, and seconds must be ascending, since each idle
        // covers only the gap to the next reading.
        int now = 0;
        for (int i = 0; i < levels.length; i++) {
            // Moving the simulated clock by the gap makes each reading land at its chosen second;
            // the gap before the first reading is seconds[0].
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds[i] - now));
            now = seconds[i];
            sendBatteryChanged(levels[i]);
        }
        startStop.performClick();
        return controller;
    }

    @Test
    public void startReadStopListsTheGradedTest() {
        MainActivity activity = runTest(new int[]{60, 60, 59, 58}, new int[]{1, 100, 200, 600}).get();

        RecyclerView list = activity.findViewById(R.id.rvTestUnits);
        // The stopped test is listed as the only row.
        assertEquals(1, list.getChildCount());
        String title = ((TextView) list.getChildAt(0).findViewById(R.id.tvTestUnitTitle)).getText().toString();
        // Steps of 200 s and 400 s average to 300 s per level: between BATTERY_BAD and BATTERY_GOOD.
        assertTrue(title, title.matches("Test \\d+ - BatterLife is SO SO"));
        // After Stop the button reads Start again, ready for the next test.
        assertEquals("Start", ((Button) activity.findViewById(R.id.btnStartStop)).getText().toString());

        String readout = ((TextView) activity.findViewById(R.id.tvBatteryInfo)).getText().toString();
        // The readout shows the last reading sent, level 58, with the temperature and voltage
        // converted from the broadcast.
        assertTrue(readout, readout.startsWith("Level: 58.0%\nTemperature: 25.3 °C / "));
        assertTrue(readout, readout.contains("Voltage: 3.85 V\nCurrent: 0.0\nStatus: Discharging\nPlug: USB\n"
                + "Health: Good\nTechnology: Li-ion"));
    }

    @Test
    public void belowApi21TheLevelIsExtraLevelOverScale() {
        int sdk = Build.VERSION.SDK_INT;
        // KITKAT_WATCH is API 20, just below 21; the real level is restored in the finally block.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.KITKAT_WATCH);
        try {
            // A BatteryManager is subscribed on its own, without the screen, so only its reading
            // of the broadcast is tested.
            TestObserver<BatteryInfo> observer = new com.ixdero.batterylife.Battery.BatteryManager(
                    RuntimeEnvironment.getApplication()).getBatteryBroadcastObservable().test();
            sendBatteryChanged(57);
            // Only the last value is checked, so any reading delivered at subscription does not
            // affect the result.
            assertEquals(57f, observer.values().get(observer.valueCount() - 1).getBatteryLevel(), 0f);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
