/*
 * Builds a list of test slots from a ResourceFlag bit mask and drives them together. start, stop,
 * end and clear each walk the list in insertion order and forward the call to every slot.
 * createTestUnits appends without clearing, so a second call without clear() adds units again.
 * clear() asks each unit to clear, then empties the list.
 */
package com.ixdero.batterylife.Test;

import android.content.Context;
import android.util.Log;

import com.ixdero.batterylife.MainActivity;

import java.util.LinkedList;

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
	 * Adds a slot for each load that the ResourceFlag bits ask for: a StressTest for
	 * RESOUCE_FLAG_FILE, a FlashTest for RESOUCE_FLAG_FLASH, and an IdleTest with neither.
	 */
	public void createTestUnits(int testFalg) {
		Context context = MainActivity.getAppContext();
		// Example: mask 0x840 (FILE | FLASH) adds a stress slot and then a flash slot but no idle
		// slot, while mask 1 (DISPLAY alone) adds only the idle slot.
		if ((testFalg & ResourceFlag.RESOUCE_FLAG_FILE) != 0) {
			mTestUnitList.add(new TestSlot(new StressTest(context, new ResourceFlag(ResourceFlag.RESOUCE_FLAG_FILE))));
		}
		if ((testFalg & ResourceFlag.RESOUCE_FLAG_FLASH) != 0) {
			// The flash unit is tagged with DISPLAY too, because it also drives screen brightness.
			mTestUnitList.add(new TestSlot(new FlashTest(context,
					new ResourceFlag(ResourceFlag.RESOUCE_FLAG_FLASH | ResourceFlag.RESOUCE_FLAG_DISPLAY))));
		}
		if ((testFalg & (ResourceFlag.RESOUCE_FLAG_FILE | ResourceFlag.RESOUCE_FLAG_FLASH)) == 0) {
			mTestUnitList.add(new TestSlot(new IdleTest(context, new ResourceFlag(0))));
		}
	}
	
	public void start() {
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
		mTestUnitList.clear();			
	}


	
}
