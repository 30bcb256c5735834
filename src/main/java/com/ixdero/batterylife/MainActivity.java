/*
 * Runs the app's main screen. A battery observable from BatteryManager feeds every reading to the
 * readout and, while a test runs, to the current BatteryTestUnit. The Start/Stop button branches
 * on whether mBatteryTestUnit is null. startTest creates the unit and starts the TestManager loads
 * picked by the check boxes. stopTest stops and clears those loads, computes the unit's slopes and
 * hands the unit to the list adapter. The subscription made in onCreate lasts until onDestroy
 * disposes it.
 */
package com.ixdero.batterylife;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixdero.batterylife.Battery.BatteryInfo;
import com.ixdero.batterylife.Battery.BatteryManager;
import com.ixdero.batterylife.Battery.BatteryTestUnit;
import com.ixdero.batterylife.Test.ResourceFlag;
import com.ixdero.batterylife.Test.TestManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Shows the live battery readout, starts and stops a battery test, and lists the finished tests.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Set in onCreate and returned by getAppContext, so it stays null until the first activity has
     * been created.
     */
    private static Context sAppContext;

    private TextView tvBatteryInfo;
    private Button btnStartStop;
    private CheckBox cbStress;
    private CheckBox cbFlash;
    /** Runs the chosen loads (idle, stress, flash) beside the battery test. */
    private final TestManager mTestManager = new TestManager();
    private BatteryTestUnitAdapter mBatteryTestUnitAdapter;
    /**
     * Held so onDestroy can end the battery subscription and readings stop reaching this
     * activity's views.
     */
    private Disposable mBatteryInfoDisposable;
    /** The running test; null while no test runs. */
    private BatteryTestUnit mBatteryTestUnit;

    public static Context getAppContext() {
        return sAppContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before the views and the battery observable are set up, so anything that runs
        // afterwards and calls getAppContext gets a non-null value.
        sAppContext = getApplicationContext();
        setContentView(R.layout.activity_main);
        tvBatteryInfo = findViewById(R.id.tvBatteryInfo);
        btnStartStop = findViewById(R.id.btnStartStop);
        cbStress = findViewById(R.id.cbStress);
        cbFlash = findViewById(R.id.cbFlash);

        RecyclerView rvTestUnits = findViewById(R.id.rvTestUnits);
        rvTestUnits.setLayoutManager(new LinearLayoutManager(this));
        mBatteryTestUnitAdapter = new BatteryTestUnitAdapter(this);
        rvTestUnits.setAdapter(mBatteryTestUnitAdapter);

        btnStartStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This null check is the only record of whether a test is running, so the button
                // text and this branch stay in step through startTest and stopTest.
                if (mBatteryTestUnit == null) {
                    startTest();
                } else {
                    stopTest();
                }
            }
        });

        mBatteryInfoDisposable = new BatteryManager(this).getBatteryBroadcastObservable()
                .subscribe(new Consumer<BatteryInfo>() {
                    @Override
                    public void accept(BatteryInfo batteryInfo) {
                        showBatteryInfo(batteryInfo);
                        // Every reading is shown, but readings are recorded only while a test
                        // runs; between tests they reach the readout alone.
                        if (mBatteryTestUnit != null) {
                            mBatteryTestUnit.addBatteryInfo(batteryInfo);
                        }
                    }
                });
    }

    private void showBatteryInfo(BatteryInfo b) {
        // The format resource takes these nine values in this order, so reordering them here means
        // changing R.string.battery_info to match.
        tvBatteryInfo.setText(getString(R.string.battery_info, b.getBatteryLevelString(),
                b.getTemperatureCelsiusString(), b.getTemperatureFahrenheitString(),
                b.getVoltageString(), b.getCurrent(), b.getStatus(), b.getChargePlugIn(),
                b.getHealthString(), b.getTech()));
    }

    private void startTest() {
        // Each test gets the wall-clock start time and a fresh TestSettingUnit, so it averages the
        // default last 5 level steps and uses the default grading limits.
        mBatteryTestUnit = new BatteryTestUnit(System.currentTimeMillis(), new TestSettingUnit());
        btnStartStop.setText(R.string.stop);
        // The flags are OR-ed together: stress alone sets RESOUCE_FLAG_FILE, flash alone sets
        // RESOUCE_FLAG_FLASH, both boxes set both bits, and neither leaves 0, which TestManager
        // still receives.
        int testFlag = 0;
        if (cbStress.isChecked()) {
            testFlag |= ResourceFlag.RESOUCE_FLAG_FILE;
        }
        if (cbFlash.isChecked()) {
            testFlag |= ResourceFlag.RESOUCE_FLAG_FLASH;
        }
        mTestManager.createTestUnits(testFlag);
        mTestManager.start();
    }

    private void stopTest() {
        // Loads are stopped before they are cleared, and the slopes are computed before the unit
        // is listed, so the adapter receives a finished unit with its thresholds filled.
        mTestManager.stop();
        mTestManager.clear();
        mBatteryTestUnit.caculateSlopes();
        mBatteryTestUnitAdapter.addBatteryTestUnit(mBatteryTestUnit);
        // Nulling the field sends the next click to startTest and keeps further readings away from
        // the unit just listed.
        mBatteryTestUnit = null;
        btnStartStop.setText(R.string.start);
    }

    @Override
    protected void onDestroy() {
        mBatteryInfoDisposable.dispose();
        super.onDestroy();
    }
}
