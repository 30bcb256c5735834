/*
 * Binds a list of battery tests to RecyclerView rows, each showing a title and a line chart of
 * level, temperature and voltage against seconds since the test started. Each holder styles its
 * chart once, and every bind replaces the chart's data with fresh data sets built from that test's
 * readings. A per-row popup menu opens the detail screen through its static hand-off field, writes
 * the readings to a .csv file in app storage, or replays the chart animation. The adapter keeps
 * its own copy of the list, and every change to it calls notifyDataSetChanged.
 */
package com.ixdero.batterylife;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.ixdero.batterylife.Battery.BatteryInfo;
import com.ixdero.batterylife.Battery.BatteryTestUnit;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to display recycler view.
 */


public class BatteryTestUnitAdapter extends RecyclerView.Adapter<BatteryTestUnitAdapter.ViewHolder> {
    /**
     * Owned by the adapter; callers' lists are copied in, never kept, so later changes to their
     * lists do not show here until passed in again.
     */
    private final List<BatteryTestUnit> mBatteryTestUnits = new ArrayList<>();
    private final String TAG = getClass().getSimpleName();
    private final Context mContext;

    public BatteryTestUnitAdapter(Context context) {
        mContext = context;
    }


    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    static public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public ImageButton mMenuButton;
        /**
         * Private, but still reachable from the enclosing adapter's bind and menu code.
         */
        private LineChart mChart;

        public ViewHolder(View v) {
            super(v);
            mTextView = v.findViewById(R.id.tvTestUnitTitle);
            mMenuButton = v.findViewById(R.id.imageButton);
            mChart = v.findViewById(R.id.chart);
            // Chart styling is done once per inflated view; binds change only the data, so
            // recycled holders keep this setup.
            mChart.getDescription().setEnabled(false);
            mChart.setTouchEnabled(true);
            mChart.setDragEnabled(true);
            mChart.setScaleEnabled(true);
            mChart.setDrawGridBackground(false);
            mChart.setPinchZoom(true);
            mChart.setBackgroundColor(Color.parseColor("#DCEDC8"));

            // An empty LineData keeps the chart valid before the first bind, which swaps it for
            // real data.
            LineData data = new LineData();
            data.setValueTextColor(Color.BLACK);
            mChart.setData(data);

            Legend l = mChart.getLegend();
            l.setForm(Legend.LegendForm.LINE);
            l.setTextColor(Color.BLACK);

            XAxis xl = mChart.getXAxis();
            xl.setTextColor(Color.BLACK);
            xl.setDrawGridLines(false);
            xl.setAvoidFirstLastClipping(true);
            xl.setEnabled(true);

            YAxis leftAxis = mChart.getAxisLeft();
            leftAxis.setTextColor(Color.BLACK);
            // The right axis is disabled below, so all three sets use this fixed 0 to 100 left
            // scale.
            leftAxis.setAxisMaximum(100f);
            leftAxis.setAxisMinimum(0f);
            leftAxis.setDrawGridLines(true);

            YAxis rightAxis = mChart.getAxisRight();
            rightAxis.setEnabled(false);
        }
    }


    // Create new views (invoked by the layout manager)
    @Override
    public BatteryTestUnitAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.test_unit_view, parent, false);
        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // - get element from your dataset at this position
        final BatteryTestUnit batteryTestUnit = mBatteryTestUnits.get(position);
        // - replace the contents of the view with that element

        String str = String.format("Test %d - BatterLife is %s",
                batteryTestUnit.getIndex(), batteryTestUnit.getBatteryLife());

        holder.mTextView.setText(str);
        // Re-set on every bind so a recycled holder's button acts on the test now shown, not the
        // one it held before.
        holder.mMenuButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showPopupMenu(holder, batteryTestUnit, position);
            }
        });


        // Clears touch state left over from the row this holder showed earlier.
        holder.mChart.resetTracking();

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        ArrayList<Entry> level = new ArrayList();
        ArrayList<Entry> temp = new ArrayList();
        ArrayList<Entry> volt = new ArrayList();

        for (BatteryInfo batteryInfo : batteryTestUnit.getBatteryInofs()) {
            // Millisecond difference turned into seconds for the X axis, e.g. start 1000000 and
            // stamp 1090000 give 90.0.
            float lapseSeconds = (batteryInfo.getTimeStamp() - batteryTestUnit.getStartTime()) / 1000f;
            level.add(new Entry(lapseSeconds, batteryInfo.getBatteryLevel()));
            temp.add(new Entry(lapseSeconds, batteryInfo.getTemperatureCelsius()));
            volt.add(new Entry(lapseSeconds, batteryInfo.getVoltage()));

            Log.d(TAG, String.format("lapse:%f, level:%f", lapseSeconds, batteryInfo.getBatteryLevel()));
        }

        // The three sets share the same X values, one point per reading, so their points line up
        // in time.
        LineDataSet d = new LineDataSet(level, "Battery Level");
        d.setLineWidth(1.5f);
        d.setCircleRadius(2f);
        d.setColor(ColorTemplate.rgb("#009688"));
        d.setCircleColor(ColorTemplate.rgb("#009688"));
        dataSets.add(d);

        LineDataSet d1 = new LineDataSet(temp, "Temperature");
        d1.setLineWidth(1.5f);
        d1.setCircleRadius(2f);
        d1.setColor(ColorTemplate.rgb("#F44336"));
        d1.setCircleColor(ColorTemplate.rgb("#F44336"));
        dataSets.add(d1);

        LineDataSet d2 = new LineDataSet(volt, "Voltage");
        d2.setLineWidth(1.5f);
        d2.setCircleRadius(2f);
        d2.setColor(ColorTemplate.rgb("#3F51B5"));
        d2.setCircleColor(ColorTemplate.rgb("#3F51B5"));
        dataSets.add(d2);

        // A new LineData on each bind fully replaces the previous row's sets instead of adding to
        // them.
        LineData data = new LineData(dataSets);
        holder.mChart.setData(data);
        // Forces a redraw with the new data.
        holder.mChart.invalidate();

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Logged on every call, and the layout manager calls this often.
        Log.d(TAG, new StringBuffer("getItemCount():").append(mBatteryTestUnits.size()).toString());
        return mBatteryTestUnits.size();
    }

    /**
     * Replaces the contents instead of appending; a null list makes addAll throw before anything
     * is shown.
     */
    public void setBatteryTestUnits(List<BatteryTestUnit> batteryTestUnits) {
        mBatteryTestUnits.clear();
        mBatteryTestUnits.addAll(batteryTestUnits);
        Log.d(TAG, batteryTestUnits.toString());
        // Rebinds every visible row, since the whole list may have changed.
        notifyDataSetChanged();
    }

    /**
     * Adds at the end and refreshes all rows, not only the new one.
     */
    public void addBatteryTestUnit(BatteryTestUnit batteryTestUnit) {
        mBatteryTestUnits.add(batteryTestUnit);
        notifyDataSetChanged();
    }

    private void showPopupMenu(ViewHolder viewHolder, BatteryTestUnit batteryTestUnit, int position) {
        // Anchored to the row's menu button, using the button's own context.
        PopupMenu popup = new PopupMenu(viewHolder.mMenuButton.getContext(), viewHolder.mMenuButton, Gravity.RIGHT);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup, popup.getMenu());
        popup.setOnMenuItemClickListener(
                new MyMenuItemClickListener(position, viewHolder, batteryTestUnit));
        popup.show();
    }


    /**
     * Inner rather than static so it can use the adapter's mContext and TAG.
     */
    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
        private int position;
        private ViewHolder mViewHolder;
        BatteryTestUnit mBatteryTestUnit;

        public MyMenuItemClickListener(int positon, ViewHolder vh, BatteryTestUnit b) {
            position = positon;
            mViewHolder = vh;
            mBatteryTestUnit = b;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.popup_detail:
                    // Must be set before startActivity, because the detail activity reads this
                    // field in its onCreate.
                    BatteryTestDetailActivity.mBatteryTestUnit = mBatteryTestUnit;
                    Intent detailIntent = new Intent(mContext, BatteryTestDetailActivity.class);
                    // Required when mContext is not an Activity, since Android refuses a plain
                    // start from other contexts.
                    detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(detailIntent);
                    return true;
                case R.id.popup_save:
                    // One line per reading, in BatteryInfo.toString() form.
                    File file = new File(mContext.getExternalFilesDir(null),
                            "Test" + mBatteryTestUnit.getIndex() + ".csv");
                    // Try-with-resources closes the writer on success and on failure; an existing
                    // file for the same test index is overwritten.
                    try (FileWriter writer = new FileWriter(file)) {
                        for (BatteryInfo batteryInfo : mBatteryTestUnit.getBatteryInofs()) {
                            writer.write(batteryInfo.toString() + "\n");
                        }
                        // Reached only after every reading is written.
                        Toast.makeText(mContext, mContext.getString(R.string.saved, file.getPath()),
                                Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        Log.e(TAG, "Saving " + file, e);
                        Toast.makeText(mContext, R.string.save_failed, Toast.LENGTH_LONG).show();
                    }
                    // Reports the item as handled whether the save worked or not.
                    return true;

                case R.id.popup_animate:
                    // Replays the chart's draw along X over 3000 ms.
                    mViewHolder.mChart.animateX(3000);
                    return true;
                default:
            }
            // False for unknown items lets the menu fall back to its default handling.
            return false;
        }

    }

}
