/*
 * Builds an Intent that opens a market URL carrying a referrer string, and pins it to the market
 * app's activity when that app can handle it. Before doing so it can refuse when
 * isNetworkConnected finds no connection. The market package and URL prefix are decoded in a
 * static block before any method runs, and a MessageDigest is also created at class load.
 */
package app.utils;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import strings.StringDecoder;

import com.zennerel.gstar.App;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class MarketIntents {
    private static String marketPackage = "";
    public static String marketUrlPrefix = "";

    static {
        marketPackage = StringDecoder.decode(new byte[]{}, "");
        marketUrlPrefix = StringDecoder.decode(new byte[]{}, "");
    }

    private static final String defaultValue = StringDecoder.decode(new byte[]{}, "");

    /**
     * Returns false when there is no ConnectivityManager or no available active network. On
     * Lollipop and later it then returns true at the first non-VPN network whose state is
     * CONNECTED, while older releases accept any connected entry from getAllNetworkInfo.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        if (cm == null) {
            return false;
        }
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null) {
            return false;
        }
        if (!networkInfo.isAvailable()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] networks = cm.getAllNetworks();
            NetworkInfo netInfo;

            for (Network net : networks) {
                netInfo = cm.getNetworkInfo(net);
                if ((netInfo != null) && (netInfo.getType() != ConnectivityManager.TYPE_VPN) &&
                        (netInfo.getState().equals(NetworkInfo.State.CONNECTED))) {
                    return true;
                }
            }
        } else {
            NetworkInfo[] networks = cm.getAllNetworkInfo();
            if (networks == null) {
                return false;
            }
            for (NetworkInfo netInfo : networks) {


                if (netInfo.isConnected()) {
                    return true;
                }
            }

        }


        return false;

    }


    /**
     * Returns null only when testNetworkConnected is true and no connection is found; otherwise it
     * returns an explicit or implicit intent.
     */
    public static Intent buildMarketIntent(Context context, String referredPackage, boolean testNetworkConnected) {
        if (testNetworkConnected && (!isNetworkConnected(context))) {
            return null;
        }
        String packageName = context.getPackageName();
        // Drops the first four characters of a name longer than four, then replaces dots with
        // underscores, so com.example.app becomes example_app.
        if (packageName.length() > 4) {
            packageName = packageName.substring(4);
        }


        packageName = packageName.replace('.', '_');
        String fullReferrer;
        // With no referred package, or this app's own, the referrer is the untransformed package
        // name; otherwise it joins the referred package, a separator and the shortened name,
        // adding the invite code only when one is set.
        if (TextUtils.isEmpty(referredPackage) || TextUtils.equals(referredPackage, context.getPackageName())) {
            fullReferrer = context.getPackageName();
        } else {
            fullReferrer = referredPackage + StringDecoder.decode(new byte[]{}, "") + packageName;
            if (!TextUtils.isEmpty(App.INVITE_CODE)) {
                fullReferrer += StringDecoder.decode(new byte[]{}, "") + App.INVITE_CODE;
            }
        }

        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""),
                Uri.parse(marketUrlPrefix + fullReferrer));

        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // With no resolver from the market package, the implicit intent is returned, so the system
        // may offer any app handling the URI.
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : list) {
            if (TextUtils.equals(info.activityInfo.applicationInfo.packageName, marketPackage)) {
                ActivityInfo ai = info.activityInfo;
                ComponentName comp = new ComponentName(ai.applicationInfo.packageName,
                        ai.name);
                intent.setComponent(comp);
                return intent;

            }
        }

        return intent;
    }

    protected static char hexDigits[] = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };
    protected static MessageDigest digest = null;


    static {
        // If the algorithm is unavailable, the stack trace is printed and digest stays null.
        try {
            digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, ""));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

}
