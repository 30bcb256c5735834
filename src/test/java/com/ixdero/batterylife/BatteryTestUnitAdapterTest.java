/*
 * Drives BatteryTestUnitAdapter through the real main screen. A test with readings at levels 60,
 * 59 and 58 is run and stopped, then items of the listed row's popup menu are clicked. Detail must
 * start BatteryTestDetailActivity showing the recorded steps. Save must write one line per reading
 * to a file under the external files directory and toast its path. Animate must replay the row's
 * chart from phase 0 to 1.
 */
package com.ixdero.batterylife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.ixdero.batterylife")
public class BatteryTestUnitAdapterTest {

    /** Runs a test from the main screen, then clicks an item of its row's menu; returns the row. */
    static View clickRowMenuItem(MainActivity activity, int itemId) {
        // The stopped test is the only row, so child 0 is its view.
        View row = ((RecyclerView) activity.findViewById(R.id.rvTestUnits)).getChildAt(0);
        row.findViewById(R.id.imageButton).performClick();
        // The click shows the menu without returning it, so the menu is read back from
        // Robolectric's record of the latest popup.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called directly, as a tap on that item would call it, and it must report
        // the click as handled.
        assertTrue(shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId)));
        return row;
    }

    static MainActivity finishedTest() {
        // Readings of 60, 59 and 58 at 1 s, 200 s and 600 s give two level drops, the second 400 s
        // after the first, which is what the checks below expect.
        return MainActivityTest.runTest(new int[]{60, 59, 58}, new int[]{1, 200, 600}).get();
    }

    @Test
    public void detailOpensWithTheRecordedSteps() {
        MainActivity activity = finishedTest();
        clickRowMenuItem(activity, R.id.popup_detail);

        // Detail is opened by an intent, taken from the shadow application and then used to build
        // the detail screen by hand.
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(BatteryTestDetailActivity.class.getName(), started.getComponent().getClassName());
        BatteryTestDetailActivity detail = Robolectric.buildActivity(BatteryTestDetailActivity.class, started).setup().get();
        String text = ((TextView) detail.findViewById(R.id.tvDetail)).getText().toString();
        assertTrue(text, text.startsWith("1: level - 59.000000, lapse - 200.000000s"));
        assertTrue(text, text.contains("\n2: level - 58.000000, lapse - 400.000000s"));
        // After the numbered thresholds the text lists each reading with its time, ending with the
        // last lapse in milliseconds, 400 s as 400000.
        assertTrue(text, text.contains("\n2:level-59.0,t-"));
        assertTrue(text, text.endsWith("lapse:400000\n"));
    }

    @Test
    public void saveWritesOneLinePerReading() throws Exception {
        MainActivity activity = finishedTest();
        clickRowMenuItem(activity, R.id.popup_save);

        // Exactly one file is expected, so the external files directory must start empty for this
        // test.
        File[] files = activity.getExternalFilesDir(null).listFiles();
        assertEquals(1, files.length);
        assertEquals("Saved to " + files[0].getPath(), ShadowToast.getTextOfLatestToast());
        List<String> lines = Files.readAllLines(files[0].toPath());
        // health,tech,status,plug,level,temperature,voltage,current
        assertEquals(3, lines.size());
        // The third and last reading: level 58, the broadcast's temperature of 253 tenths shown as
        // 25.3, and the voltage and current as raw numbers.
        assertEquals("2,Li-ion,3,2,58,25.3,3850.0,0.0", lines.get(2));
    }

    @Test
    public void animateReplaysTheChart() {
        LineChart chart = clickRowMenuItem(finishedTest(), R.id.popup_animate).findViewById(R.id.chart);
        // Right after the click the chart's phase is back at 0; idling the looper then runs the
        // animation to phase 1.
        assertEquals(0f, chart.getPhaseX(), 0f);
        // Robolectric runs the animation's frames to its end.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, chart.getPhaseX(), 0f);
    }
}
