/*
 * Shows one battery test as plain text, and logs the same lines. It reads the test from a static
 * field that the caller must set before starting the activity. It prints the recorded thresholds
 * first, then each reading with its level, timestamp, formatted time and the gap since the
 * previous reading.
 */
package com.ixdero.batterylife;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;

import com.ixdero.batterylife.Battery.BatteryInfo;
import com.ixdero.batterylife.Battery.BatteryTestUnit;
import com.ixdero.batterylife.Test.MyTimeUnit;

public class BatteryTestDetailActivity extends AppCompatActivity {
    final String TAG = this.getClass().getSimpleName();
    /**
     * Static hand-off slot, read only in onCreate; when it is null the screen stays empty rather
     * than failing.
     */
    public static BatteryTestUnit mBatteryTestUnit;
    TextView tvBatteryInfoDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_test_detail);
        tvBatteryInfoDetail = findViewById(R.id.tvDetail);

        if (mBatteryTestUnit != null) {

            int i = 0;
            for (BatteryTestUnit.Threshold th : mBatteryTestUnit.getThreshold()) {
                String str = String.format("%d: level - %f, lapse - %fs , slope - %f", ++i, th.getLevel(), th.getLapse(), th.getSlope());
                tvBatteryInfoDetail.append(str + '\n');
                Log.d(TAG, str);
            }
            // The counter restarts so readings are numbered from 1, separate from the thresholds.
            i = 0;
            long prevTime = 0;
            // Seeding prevTime with the first reading's timestamp makes its lapse 0; with no
            // readings the loop below does nothing.
            if (mBatteryTestUnit.getBatteryInofs().size() > 0)
                prevTime = mBatteryTestUnit.getBatteryInofs().get(0).getTimeStamp();

            tvBatteryInfoDetail.append("==========================\n");
            for (BatteryInfo info : mBatteryTestUnit.getBatteryInofs()) {
                long curTime = info.getTimeStamp();
                // Gap from the previous reading, in timestamp units, e.g. stamps 5000 then 65000
                // give a lapse of 60000.
                long lapse = curTime - prevTime;
                String str = new StringBuffer("").append(++i).append(":level-")
                        .append(info.getBatteryLevel()).append(",t-")
                        .append(info.getTimeStamp()).append(", ts-")
                        .append(MyTimeUnit.getTimeFormatFromTimeMillis(info.getTimeStamp())).append("lapse:")
                        .append(lapse).toString();
                prevTime = curTime;
                tvBatteryInfoDetail.append(str + '\n');
                Log.d(TAG, str);
            }

        }

    }
}
