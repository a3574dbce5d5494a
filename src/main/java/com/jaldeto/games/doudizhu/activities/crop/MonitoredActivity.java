package com.jaldeto.games.doudizhu.activities.crop;

import android.app.Activity;

/**
 * Base activity of the crop screen; long jobs run on it behind a progress dialog (ProgressJob).
 */
public class MonitoredActivity extends Activity {
}
