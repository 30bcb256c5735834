/*
 * Test unit that adds no load of its own, so the device only idles while it runs.
 */
package com.ixdero.batterylife.Test;

import android.content.Context;

public class IdleTest extends UnitTest {


	IdleTest(Context c) {
		super(c);
	}
	IdleTest(Context c, ResourceFlag resourceFlag) {
		super(c);
		
		mName = "idle";
		mResourceFlag = resourceFlag;
	}

}
