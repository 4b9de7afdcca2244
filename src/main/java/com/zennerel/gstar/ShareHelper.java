/*
 * Copies text to the clipboard and launches a share chooser. share builds a generic share intent
 * of MIME type type, or, when given a package, looks that package up among the activities that
 * resolve the type2 and type intents and targets the matching activity directly. It then adds
 * content as an extra and starts the chooser with request code 10. After a launch, a static
 * Handler sets shareReady to true 3500 ms later, and isShareReady reports it. startShare cancels
 * any pending timer first, so only the latest launch counts. All state is static and shared by
 * every caller.
 */
package com.zennerel.gstar;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import strings.StringDecoder;

import java.util.List;

public class ShareHelper {

    public static String preferredPackage = "";
    public static final String shareAction = StringDecoder.decode(new byte[]{}, "");
    private static String type = "";
    private static String type2 = "";

    private static boolean shareReady;
    /**
     * Handler() binds to the Looper of the thread that loads this class, and the readiness flag is
     * flipped on that thread.
     */
    private final static Handler HANDLER = new Handler();
    private static Runnable runnable;

    static {
        preferredPackage = StringDecoder.decode(new byte[]{}, "");
        type = StringDecoder.decode(new byte[]{}, "");
        type2 = StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * When getSystemService returns null, nothing is copied and no toast is shown; otherwise the
     * toast appears only for a non-empty message.
     */
    public static void copyToClipboard(Context context, String url, String messageText) {
        ClipboardManager clipboardManager = (ClipboardManager)context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        ClipData shareClipData = ClipData.newPlainText(StringDecoder.decode(new byte[]{}, ""), url);

        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(shareClipData);
            if (!TextUtils.isEmpty(messageText)) {
                Toast.makeText(context, messageText, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns false for a null activity or when no intent is found, for example when the named
     * package has no matching share activity. The preferredPackage parameter shadows the static
     * field of the same name.
     */
    public static boolean share(Activity activity, String preferredPackage, String content) {
        if (activity == null) {
            return false;
        }

        Intent shareIntent = null;

        // Only a null package selects the generic intent. Any non-null value goes through the
        // package lookup, which can return null.
        if (preferredPackage != null) {
            shareIntent = findShareIntentForPackage(activity, preferredPackage);
        } else {
            shareIntent = createShareIntent(activity, type);
        }

        if (shareIntent == null) {
            return false;
        }
        shareIntent.putExtra(StringDecoder.decode(new byte[]{}, ""), content);

        // Request code 10 lets the activity's onActivityResult recognize the return from the
        // chooser.
        activity.startActivityForResult(Intent.createChooser(shareIntent, activity.getText(R.string.app_name)), 10);

        onShareStarted(activity);
        return true;
    }

    private static void onShareStarted(Activity activity) {
        // The flag is reset before scheduling, so isShareReady reads false for 3500 ms after each
        // launch.
        shareReady = false;
        startShare();
    }

    private static Intent createShareIntent(Context context, String type) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""));
        intent.setType(type);
        intent.putExtra(StringDecoder.decode(new byte[]{}, ""), context.getString(R.string.app_name));
        intent.putExtra(StringDecoder.decode(new byte[]{}, ""), context.getString(R.string.app_name));
        // FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that is not an Activity.
        // Both decoded extras carry the app name.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent findShareIntentForPackage(Context context, String packageName) {
        final Intent resolverIntent = createShareIntent(context, type);

        List<ResolveInfo> resolvedInfoList = context.getPackageManager().queryIntentActivities(resolverIntent, 0);

        final Intent resolverIntent2 = createShareIntent(context, type2);

        List<ResolveInfo> resolvedInfoList2 = context.getPackageManager().queryIntentActivities(resolverIntent2, 0);

        // The type results are appended after the type2 results, so an activity of the package
        // found through type2 is matched first.
        resolvedInfoList2.addAll(resolvedInfoList);

        for (ResolveInfo resolved : resolvedInfoList2) {
            ActivityInfo activity = resolved.activityInfo;

            if (TextUtils.equals(packageName, activity.packageName)) {
                Intent shareIntent = null;
                // Both branches yield an intent of MIME type type, even when the match came from
                // the type2 query.
                if (TextUtils.equals(packageName, preferredPackage)) {
                    shareIntent = createShareIntent(context, ShareHelper.type);
                } else {
                    shareIntent = new Intent(resolverIntent);
                }
                // The component pins the intent to the matched activity, using its application's
                // package and its class name.
                shareIntent.setComponent(new ComponentName(activity.applicationInfo.packageName, activity.name));
                return shareIntent;
            }
        }

        // Reached when no resolved activity belongs to packageName.
        return null;
    }

    public static boolean isShareReady() {
        return shareReady;
    }

    /**
     * A second call within 3500 ms cancels the earlier timer, so shareReady turns true 3500 ms
     * after the last call.
     */
    public static void startShare() {
        recycle();
        runnable = new Runnable() {
            @Override
            public void run() {
                shareReady = true;
            }
        };
        HANDLER.postDelayed(runnable, 3500);
    }

    /**
     * Does nothing when no timer is pending. It does not reset shareReady, so a flag that is
     * already true stays true.
     */
    public static void recycle() {
        if (runnable != null) {
            HANDLER.removeCallbacks(runnable);
            runnable = null;
        }
    }
}
