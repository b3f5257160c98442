//Stand-in for com.android.support:appcompat-v7's AppCompatActivity, which can't be had here:
//a plain android.app.Activity is all that the app's screens use of it
package android.support.v7.app;

import android.app.Activity;

/**
 * Unlike appcompat, no Theme.AppCompat check, so any theme passes.
 */
public class AppCompatActivity extends Activity {
}
