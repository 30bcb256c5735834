package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the Android support library's AppCompatActivity, which is not served: it hands
 * everything on to the framework's Activity.
 */
public class AppCompatActivity extends Activity {
}
