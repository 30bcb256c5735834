/*
 * Runs the three kinds of load through the main screen's Start/Stop button and checks what each
 * leaves behind. With Stress checked, files whose names start with "temp" appear under external
 * storage while the test runs, and Stop ends the writer threads and removes the files. With Flash
 * checked, the torch is lit and screen brightness is forced to 255 in manual mode, then restored
 * on Stop. With neither box checked, only the idle unit's log lines appear. A last test lowers the
 * SDK level to check FlashTest's Camera path.
 */
package com.ixdero.batterylife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.widget.CheckBox;

import com.ixdero.batterylife.Test.FlashTest;
import com.ixdero.batterylife.Test.ResourceFlag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoadTest {

    /** The main screen with the given load boxes checked; returns its Start/Stop button. */
    static android.view.View mainScreen(boolean stress, boolean flash) {
        // A new activity is built each time, so every test starts with no test running and an
        // empty list.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((CheckBox) activity.findViewById(R.id.cbStress)).setChecked(stress);
        ((CheckBox) activity.findViewById(R.id.cbFlash)).setChecked(flash);
        return activity.findViewById(R.id.btnStartStop);
    }

    static String[] tempFiles() {
        // list() returns null when the directory is missing or unreadable; that case counts as no
        // files.
        String[] names = Environment.getExternalStorageDirectory().list();
        List<String> temp = new ArrayList<>();
        for (String name : names == null ? new String[0] : names) {
            if (name.startsWith("temp")) {
                temp.add(name);
            }
        }
        return temp.toArray(new String[0]);
    }

    @Test
    public void stressWritesFilesUntilTheTestStops() throws Exception {
        android.view.View startStop = mainScreen(true, false);
        startStop.performClick();
        // The writers run on their own threads, so the test waits up to 20 s of real time rather
        // than idling a looper.
        long deadline = System.nanoTime() + 20_000_000_000L;
        while (tempFiles().length == 0 && System.nanoTime() < deadline) {
            Thread.yield();
        }
        assertTrue("a stress file is written under external storage", tempFiles().length > 0);

        startStop.performClick();
        // Writer threads are found by class name among all live threads, and each gets up to 20 s
        // to end after Stop.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().endsWith("StressTest$ThreadStressMemory")) {
                thread.join(20_000);
                assertFalse(thread.isAlive());
            }
        }
        // Checked after the joins, so no writer is still running when the directory is listed.
        assertEquals(0, tempFiles().length);
    }

    @Test
    public void flashLightsTheTorchAndPutsBrightnessBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CameraManager cameraManager = app.getSystemService(CameraManager.class);
        // A camera with id 0 is registered so the flash load has a torch to light, and its torch
        // state is read back below.
        shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        ContentResolver resolver = app.getContentResolver();
        // A brightness of 100 in automatic mode is the state that Stop must put back.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 100);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);

        android.view.View startStop = mainScreen(false, true);
        startStop.performClick();
        assertTrue(shadowOf(cameraManager).getTorchMode("0"));
        // While the test runs, brightness is held at 255 with manual mode.
        assertEquals(255, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE));

        startStop.performClick();
        assertFalse(shadowOf(cameraManager).getTorchMode("0"));
        assertEquals(100, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE));
    }

    @Test
    public void idleRunsWithNeitherBoxChecked() {
        android.view.View startStop = mainScreen(false, false);
        startStop.performClick();
        startStop.performClick();
        List<String> messages = new ArrayList<>();
        // The idle load logs under the UnitTest tag: start() from startTest, then stop() and
        // clear() from stopTest, in that order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnitTest")) {
            messages.add(item.msg);
        }
        assertEquals("[start(), stop(), clear()]", messages.toString());
        // No stress or flash load ran, so nothing was logged under their tags.
        assertTrue(ShadowLog.getLogsForTag("StressTest").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("FlashTest").isEmpty());
    }

    @Test
    public void flashBelowApi23ReleasesTheCameraItLit() {
        // The real SDK level is saved and put back in the finally block, so later code sees the
        // real level again.
        int sdk = Build.VERSION.SDK_INT;
        // LOLLIPOP_MR1 is API 22, below 23, so FlashTest goes through android.hardware.Camera
        // instead of CameraManager.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            FlashTest flash = new FlashTest(RuntimeEnvironment.getApplication(), new ResourceFlag(ResourceFlag.RESOUCE_FLAG_FLASH));
            flash.start();
            // mCamera is private, so it is read by reflection to inspect the camera's flash mode.
            Camera camera = ReflectionHelpers.getField(flash, "mCamera");
            assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
            flash.stop();
            // Stop must switch the flash mode off and also release the camera.
            assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
            assertTrue(shadowOf(camera).isReleased());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
