/*
 * Loads storage I/O by running four threads that each write a file of about 20 MB to external
 * storage, delete it and repeat. They continue until end() or stop() sets the shared
 * stopStressMode flag. start() launches the threads and returns without joining them, so each
 * finishes its current file before it sees the flag. Every file is built from one 1 MB chunk, read
 * from the raw resource R.raw.sample and written 20 times.
 */
package com.ixdero.batterylife.Test;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.ixdero.batterylife.MainActivity;
import com.ixdero.batterylife.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class StressTest extends UnitTest {
    private static final String TAG = "StressTest";

    /**
     * Shared by all worker threads; volatile, so each sees the change.
     */
    public volatile boolean stopStressMode = false;

	public StressTest(Context c) {
		super(c);
	}
	public StressTest(Context c, ResourceFlag resourceFlag) {
		super(c);
		
		mName = "stress";
		mResourceFlag = resourceFlag;
	}

    @Override
    public void start() {
        super.start();
        Log.w(TAG, "start()");

        // stopStressMode is never set back to false, so threads started by a later start() on the
        // same object exit at once.
        ThreadStressMemory t1 = new ThreadStressMemory();
        ThreadStressMemory t2 = new ThreadStressMemory();
        ThreadStressMemory t3 = new ThreadStressMemory();
        ThreadStressMemory t4 = new ThreadStressMemory();

        t1.start();
        t2.start();
        t3.start();
        t4.start();
    }

    @Override
    public void end() {
        super.end();
        Log.w(TAG, "end()");
        
        stopStressMode = true;
    }

    @Override
    public void stop() {
        super.stop();
        Log.w(TAG, "stop()");
        end();
    }

    // Repeatedly writes a temporary file to external storage until stress mode is stopped
    class ThreadStressMemory extends Thread {
        /**
         * Each thread has its own 1 MiB chunk, 20 MiB cap per file and running byte total, which
         * also names the files.
         */
        int readBufSize = 1024*1024;
        int maxLimit = 20*1024*1024;
        int off = 0;
        byte[] buffer = new byte[readBufSize];
        long totalSize = 0;

        @Override
        public void run() {
            // Opened once per thread, so each pass reads the following chunk of the same stream.
            InputStream in = MainActivity.getAppContext().getResources().openRawResource(R.raw.sample);
            while(!stopStressMode) {
                if(totalSize < 0) {
                    totalSize = 0;
                }
                try {
                    // The first file is temp0.mp4 and the next is temp20971520.mp4, after 20 ×
                    // 1,048,576 bytes. Each thread keeps its own counter, so threads at the same
                    // count use the same name.
                    File oFile = new File(Environment.getExternalStorageDirectory(),"temp"+totalSize+".mp4");
                    FileOutputStream fos = new FileOutputStream(oFile);

                    FileChannel fCh = null;
                    if (fos != null) {
                        fCh = fos.getChannel();
                    }
                    // The returned byte count is ignored, so the whole buffer is written however
                    // many bytes were read.
                    in.read(buffer, 0, readBufSize);
                    off = 0;
                    try {
                        // off runs 0, 1 MiB, … 19 MiB, giving 20 writes. A fresh wrap starts at
                        // position 0 each time, and totalSize adds the bytes the channel actually
                        // wrote.
                        while (off < maxLimit) {
                            ByteBuffer mbBuffer = ByteBuffer.wrap(buffer);
                            if (fCh != null) {
                                totalSize += fCh.write(mbBuffer);
                            }
                            off += readBufSize;
                        }
                    } finally {
                        // A failed write still closes and deletes the file.
                        fCh.close();
                        // Deleting right after closing keeps each thread's storage use near one
                        // file.
                        oFile.delete();
                    }


                } catch (IOException e) {
                    Log.e("Stress", "IO Error");
                } catch (IndexOutOfBoundsException e) {
                    Log.e("Stress", "Bounce Error IO");
                }
                Log.d(TAG, "Written: " + totalSize);
            }
            try {
                // The stream is closed only once the flag has been seen.
                in.close();
            } catch (IOException e) {
                Log.e("Stress", "IO Error");
            }

            Log.e(TAG, "Finished Stress Mode");
        }
    };



}
