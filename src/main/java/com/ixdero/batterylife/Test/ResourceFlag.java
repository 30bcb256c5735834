/*
 * Holds the set of device resources a test unit uses as bits of one int. Each constant is a
 * distinct power of two, so several can be ORed into mFlag and tested with AND. TestManager builds
 * these from combined constants, and the setters OR one bit in without clearing the others.
 */
package com.ixdero.batterylife.Test;

public class ResourceFlag {
	
	/**
	 * Bit 4 is unassigned, and WIFI takes bit 8 ahead of BT at bit 9.
	 */
	public final static int RESOUCE_FLAG_DISPLAY	= 1;
	public final static int RESOUCE_FLAG_CAMERA		= (1<<1);
	public final static int RESOUCE_FLAG_SPEAKER	= (1<<2);
	public final static int RESOUCE_FLAG_RECEIVER	= (1<<3);
	public final static int RESOUCE_FLAG_MIC		= (1<<5);
	public final static int RESOUCE_FLAG_FLASH		= (1<<6);
	public final static int RESOUCE_FLAG_SENSORS	= (1<<7);
	public final static int RESOUCE_FLAG_BT			= (1<<9);
	public final static int RESOUCE_FLAG_WIFI		= (1<<8);
	public final static int RESOUCE_FLAG_NFC		= (1<<10);
	public final static int RESOUCE_FLAG_FILE		= (1<<11);
	
	public int mFlag;
	public ResourceFlag(int flag) {
		setFlag(flag);
	}
	/**
	 * Replaces the whole mask, unlike the setters below, which add one bit.
	 */
	void setFlag(int flag) {
		mFlag = flag;
	}
	void setDisplay() {
		mFlag = mFlag | RESOUCE_FLAG_DISPLAY;
	}
	boolean isSetDisplay() {
		// Example: mFlag 65 (FLASH 64 | DISPLAY 1) AND 1 gives 1, so the result is true. Accessors
		// exist only for display, camera, speaker and receiver; other bits must be tested against
		// mFlag directly.
		if ((mFlag & RESOUCE_FLAG_DISPLAY) == RESOUCE_FLAG_DISPLAY) {
			return true;
		}
		else {
			return false;			
		}
	}
	void setCamera() {
		mFlag = mFlag | RESOUCE_FLAG_CAMERA;
	}
	boolean isSetCamera() {
		if ((mFlag & RESOUCE_FLAG_CAMERA) == RESOUCE_FLAG_CAMERA) {
			return true;
		}
		else {
			return false;			
		}
	}
	void setSpeaker() {
		mFlag = mFlag | RESOUCE_FLAG_SPEAKER;
	}
	boolean isSetSpeaker() {
		if ((mFlag & RESOUCE_FLAG_SPEAKER) == RESOUCE_FLAG_SPEAKER) {
			return true;
		}
		else {
			return false;			
		}
	}
	void setReceiver() {
		mFlag = mFlag | RESOUCE_FLAG_RECEIVER;
	}
	boolean isSetReceiver() {
		if ((mFlag & RESOUCE_FLAG_RECEIVER) == RESOUCE_FLAG_RECEIVER) {
			return true;
		}
		else {
			return false;			
		}
	}


}
