/*
 * Wraps one UnitTest and runs it either at once or on timers. A slot built with the one-argument
 * constructor is NOT_TIME_SCHEDULED, and start() calls the unit's start() directly. A
 * TIME_SCHEDULED slot instead runs the unit's start() after startTime ms on one Timer and, if
 * duration is non-zero, its end() after duration ms on a second Timer. end() and stop() forward to
 * the unit, then cancel both timers.
 */
package com.ixdero.batterylife.Test;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class TestSlot {
	/**
	 * Shares TestManager's tag, so slot log lines appear under that name.
	 */
	private final static String TAG = "TestManager";
	
	public class TimeStamp{
		
		public int startTime;
		/**
		 * Both delays are in milliseconds from the call to start(). With startTime 5000 and
		 * duration 60000, the unit runs from 5 s to 60 s, which is 55 s.
		 */
		public int duration;
	}
	enum TestSlotType {
		TIME_SCHEDULED,
		NOT_TIME_SCHEDULED
	};
	
	TestSlotType mTestSlotType = TestSlotType.NOT_TIME_SCHEDULED;
	TimeStamp mTimeStamp = new TimeStamp();
    UnitTest mUnitTest;
    Timer mTimer;
    Timer mTimerDuration;
    
    TestSlot(UnitTest uniTest) {
    	mUnitTest = uniTest;
    }
    
    TestSlot(UnitTest uniTest, int startTime, int duration, TestSlotType testSlotType) {
    	mUnitTest = uniTest;
    	mTimeStamp.startTime = startTime;
    	mTimeStamp.duration = duration;
    	
    	mTestSlotType = testSlotType;
    }
    
    void start() {
    	if (mTestSlotType == TestSlotType.NOT_TIME_SCHEDULED) {
    		if (mUnitTest != null) mUnitTest.start();
    	}
    	else {
    		Log.e(TAG, "start()");
	    	if (mTimeStamp != null) {
	    		Log.e(TAG, "timer:" + mTimeStamp.startTime);
	    		mTimer = new Timer();
	    		// The unit's start() runs on the Timer's background thread, not the caller's.
	    		mTimer.schedule(new TimerTask(){

		    		@Override
		    		public void run() {
		    			if (mUnitTest != null) {
		    				mUnitTest.start();
		    				Log.e(TAG, mUnitTest.getName() + " start ");
		    			}
		    		}
		    		
		    	}, mTimeStamp.startTime);
	    		// With zero duration no end timer is set, and the unit runs until end() or stop()
	    		// is called.
	    		if (mTimeStamp.duration != 0) {
		    		// end() and stop() cancel this timer too.
		    		mTimerDuration = new Timer();
		    		mTimerDuration.schedule(new TimerTask(){

			    		@Override
			    		public void run() {
			    			if (mUnitTest != null){
			    				mUnitTest.end();
			    			}
			    		}
			    		
			    	}, mTimeStamp.duration);
	    		}
	    	}
    	}
    }
    void end() {
    	if (mUnitTest != null) {
    		mUnitTest.end();
    		// The timers are cancelled only after the test ends, and only when a unit test is set.
    		if (mTimer != null) mTimer.cancel();
    		// Cancelling does not undo a task that has already run, so a unit that has started
    		// keeps the state end() left it in.
    		if (mTimerDuration != null) mTimerDuration.cancel();
    	}
    }
    
    void stop() {
    	if (mUnitTest != null) {
    		mUnitTest.stop();
    		if (mTimer != null) mTimer.cancel();
    		if (mTimerDuration != null) mTimerDuration.cancel();
    	}
    }
    /**
     * Does not cancel timers; a pending scheduled start can still fire after clear.
     */
    void clear() {
    	if (mUnitTest != null) {
    		mUnitTest.clear();
    	}
    }
}
