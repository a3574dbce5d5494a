package com.jaldeto.games.doudizhu.activities;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Owner of a LogcatWriter; gives the time stamps for its file name and lines.
 */
class LogRecorder {

    /**
     * The current local time, safe in a file name, e.g. 20160131-235959-123.
     */
    static String timestamp() {
        return new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(new Date());
    }
}
