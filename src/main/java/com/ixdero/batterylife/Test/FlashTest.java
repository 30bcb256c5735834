/*
 * Keeps the torch lit and, where the app may write system settings (API 23 and up), holds the
 * screen at full manual brightness for the length of a test run. start() saves the current
 * brightness and mode, forces manual mode at 255, then turns the torch on. end() writes the saved
 * values back and turns the torch off, and stop() goes through end(). flashon() uses the
 * CameraManager torch on API 23 and up and a torch-mode camera preview below it; there the Camera
 * kept in mCamera must be opened by an "on" call before an "off" call can use it.
 */
package com.ixdero.batterylife.Test;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.provider.Settings;
import android.util.Log;

public class FlashTest extends UnitTest {
    private final String TAG = getClass().getSimpleName();
    public boolean stopStressMode = false;

	/**
	 * Saved by start() and written back by end(); if the settings lookup throws, they keep their
	 * earlier values, 0 on the first run.
	 */
	private int mPrevBrightness;
    private int mPrevBrightnessMode;
    private Camera mCamera;

    /**
     * Top of the 0–255 SCREEN_BRIGHTNESS scale.
     */
    private final int MAX_BRIGHTNESS = 255;


	/**
	 * Leaves mName and mResourceFlag unset, so getName() returns null.
	 */
	public FlashTest(Context c) {
		super(c);
	}

	public FlashTest(Context c, ResourceFlag resourceFlag) {
		super(c);
		
		mName = "flash";
		mResourceFlag = resourceFlag;
	}

    @Override
    public void start() {
        super.start();
        Log.w(TAG, "start()");

        // Settings.System.canWrite exists only from API 23; without write permission the
        // brightness step is skipped but the torch still turns on.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if(Settings.System.canWrite(mContext)) {
                try {
                    // Read before the overwrite below so that end() has something to restore.
                    mPrevBrightness = Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                    mPrevBrightnessMode = Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
                }
                catch (Settings.SettingNotFoundException aE) {
                    Log.w(TAG, "start()", aE);
                }

                // Force the screen to full brightness in manual mode while the test runs
                Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, MAX_BRIGHTNESS);
            }
        }
        flashon(true);
    }

    @Override
    public void end() {
        super.end();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(mContext)) {
                Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, mPrevBrightness);
                // Only automatic mode is written back; a screen that was manual stays in the
                // manual mode start() set.
                if (mPrevBrightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                    Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                }
            }
        }
        flashon(false);
        Log.w(TAG, "end()");
    }

    @Override
    public void stop() {
        super.stop();
        Log.w(TAG, "stop()");
        // Routing stop through end() means either path restores the screen and switches the torch
        // off.
        end();
    }

    void flashon(boolean onOff) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            try {
                CameraManager camManager = (CameraManager) this.mContext.getSystemService(Context.CAMERA_SERVICE);
                // Uses the first camera id the service reports; only CameraAccessException is
                // caught here.
                String cameraId = camManager.getCameraIdList()[0];
                camManager.setTorchMode(cameraId, onOff);
            } catch (CameraAccessException e) {
                Log.d(TAG, "CameraAccessExeption", e);
            }
        }
        else {
            if (onOff) {
                // Camera.open() takes the first back-facing camera; on these APIs the torch stays
                // lit only while a preview runs.
                mCamera = Camera.open();
                Camera.Parameters params = mCamera.getParameters();
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                mCamera.setParameters(params);
                mCamera.startPreview();
            }
            else {
                // Turning off reuses the Camera opened when turning on, then releases it.
                Camera.Parameters params = mCamera.getParameters();
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(params);
                mCamera.stopPreview();
                // Releasing frees the camera for other apps and for the next "on" call.
                mCamera.release();
            }
        }
    }
}
