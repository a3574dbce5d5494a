/*
 * Stand-in for the Umeng feedback SDK, which can't be had here: the feedback service is not
 * rebuilt, and this plain stand-in shows nothing.
 */
package com.umeng.fb;

import android.content.Context;

/**
 * Would open the SDK's feedback screen; there is no feedback service here.
 */
public class FeedbackAgent {

    public FeedbackAgent(Context context) {
    }

    public void startFeedbackActivity() {
    }
}
