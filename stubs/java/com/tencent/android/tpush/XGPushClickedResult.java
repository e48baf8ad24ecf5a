/*
 * Plain stand-in for the Tencent push service's click result (see stubs/ in README). The push
 * service itself is not rebuilt; this only tells the app that a notification was clicked.
 */
package com.tencent.android.tpush;

/**
 * Empty here, while the push library's class carries the clicked message's title, content and
 * custom content.
 */
public class XGPushClickedResult {
}
