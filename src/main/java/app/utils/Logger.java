/*
 * Gates verbose and debug logging on a static flag that init sets along with the tag; until init
 * runs nothing is logged, because DEBUG starts false.
 */
package app.utils;

import android.util.Log;

import strings.StringDecoder;

public class Logger {
    private static String TAG = StringDecoder.decode(new byte[]{}, "");

    private static boolean DEBUG = false;

    public static void init(String tag, boolean debug) {
        TAG = tag;
        DEBUG = debug;
    }

    public static void v(String msg) {
        if (DEBUG) {
            Log.v(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (DEBUG) {
            Log.d("", msg);
        }
    }
}
