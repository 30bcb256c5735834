package com.ixdero.batterylife.Test;

import android.util.Log;

import java.util.LinkedList;

/**
 * Runs start, stop, end and clear across all of its slots in list order.
 */
public class TestManager {
	private final static String TAG = "TestManager";
	
	int mDuration;
	LinkedList<TestSlot> mTestUnitList;
	int testMode;
	
	
	public TestManager() {
		Log.w(TAG, "create ArrayList<TestSlot>- constructor()");
		mTestUnitList = new LinkedList<TestSlot>();
	}
	
	/**
	 * Has an empty body, so it adds no slots.
	 */
	public void createTestUnits(int testFalg) {		
	}
	
	public void start() {
		// The list is created in the constructor, so this guard only matters if it is later set to
		// null.
		if (mTestUnitList == null) {
			Log.w(TAG, "mTestUnitList is null - start()");
			return;
		}
		for(TestSlot testslot : mTestUnitList) {
			testslot.start();
		}
	}
	
	public void stop() {
		if (mTestUnitList == null) {
			Log.w(TAG, "mTestUnitList is null - stop()");
			return;
		}
		for(TestSlot testslot : mTestUnitList) {
			testslot.stop();
		}
	}
	
	public void end() {
		if (mTestUnitList == null) {
			Log.w(TAG, "mTestUnitList is null - end()");
			return;
		}
		for(TestSlot testslot : mTestUnitList) {
			testslot.end();
		}
	}
	
	public void clear() {
		if (mTestUnitList == null) {
			Log.w(TAG, "mTestUnitList is null - clear()");
			return;
		}
		for(TestSlot testslot : mTestUnitList) {
			testslot.clear();
		}
		// Each slot's test is cleared before the list is emptied.
		mTestUnitList.clear();			
	}


	
}
