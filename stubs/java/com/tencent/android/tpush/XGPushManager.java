/*
 * Plain stand-in for the Tencent push service's manager (see stubs/ in README). No push service
 * runs: an activity counts as opened from a notification click when its intent carries the
 * boolean extra CLICKED_EXTRA set to true.
 */
package com.tencent.android.tpush;

import android.app.Activity;

public class XGPushManager {
    /** The marker of this stand-in: an intent opened from a notification click carries it. */
    public static final String CLICKED_EXTRA = "com.tencent.android.tpush.CLICKED";

    /**
     * Reads only this stub's CLICKED_EXTRA, not the push service's own click data that the library
     * reads.
     */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        boolean clicked = activity.getIntent() != null
                && activity.getIntent().getBooleanExtra(CLICKED_EXTRA, false);
        return clicked ? new XGPushClickedResult() : null;
    }

    public static void onActivityStoped(Activity activity) {
    }
}
