/*
 * Base class for every test unit. It holds the context, name, resource flags and automation
 * settings, and its lifecycle hooks start, end, stop and clear only log. Subclasses override the
 * hooks and call super, and their constructors set mName and mResourceFlag, which this constructor
 * leaves unset.
 */
package com.ixdero.batterylife.Test;

import android.content.Context;
import android.util.Log;
import android.view.accessibility.AccessibilityNodeInfo;

public class UnitTest {
    private static final String TAG = "UnitTest";
	
	enum AutomationType {
		None,
		UIAutomator,
		Accessibility,
        BTMouse
	};
	
	AutomationType mAutomationType = AutomationType.None;

	String mName;
	int mPriority;
	String mPkgName;
	Context mContext;

    protected boolean noPopUpDummyActivity = false;

	ResourceFlag mResourceFlag;

	AccessibilityNodeInfo mNodeInfo;

	/**
	 * Sets only the context; mName stays null unless a subclass assigns it.
	 */
	UnitTest(Context c) {
		mContext = c;
	}
	
	public String getName() {
		return mName;
	}
	
	public void start() {
        Log.w(TAG, "start()");
    }
	public void end() {
        Log.w(TAG, "end()");
    }
	public void stop() {
        Log.w(TAG, "stop()");
    }
    public void clear() {
        Log.w(TAG, "clear()");
    }

    public void scheduleActions() {
        Log.w(TAG, "scheduleActions()");
    }

    public void setAccessibilityNodeInfo(AccessibilityNodeInfo nodeInfo) {
        mNodeInfo = nodeInfo;
    }

    public String getPkgName() {
        return mPkgName;
    }

    public void setNoPopUpDummyActivity(boolean nopopup) {
        noPopUpDummyActivity = nopopup;
    }
}
