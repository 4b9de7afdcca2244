/*
 * Gathers device and app details and performs UI actions against the activity held in
 * GsonProvider.currentActivity, which nearly every method reads, so it must be set before they are
 * called. The JSON entry points (launchFromJson, requestPermissionFromJson, setTrackEventTokens)
 * parse their argument on the calling thread, then hand the work to the UI thread or to AdjustSdk.
 * Identifier lookups form a chain: getDeviceId tries the Adjust ad ID, then a stored cached value,
 * then the Android ID. Each of the two polling steps can block its caller for about three seconds.
 * The hashing helpers feed getCachedDeviceId, which stores a single hex character once it has
 * derived it.
 */
package com.zennerel.gstar;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.appsflyer.AdjustSdk;
import com.google.gson.Gson;
import com.ut.device.UTDevice;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import app.state.GsonProvider;
import strings.StringDecoder;
import com.google.gson.reflect.TypeToken;
import app.update.TextItem;
import app.update.UpdateInfo;
import app.utils.AppUtils;
import app.utils.MarketIntents;
import app.utils.RootDetector;

public class AppDeviceHelper {

    /**
     * Maps a nibble value 0 to 15 to its lowercase hex character; toHexString indexes it twice per
     * byte.
     */
    protected static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Used only as the log tag when setTrackEventTokens fails to parse its input.
     */
    private static String TAG = StringDecoder.decode(new byte[]{}, "");

    /**
     * Posts to the UI thread, so callers on any thread can show a short toast on the current
     * activity.
     */
    public static void showToast(String message) {
        GsonProvider.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(GsonProvider.currentActivity, message, Toast.LENGTH_SHORT);
                toast.setText(message);
                toast.show();
            }
        });
    }

    /**
     * The JSON is parsed before posting, so a malformed argument throws on the caller's thread.
     * Anything thrown inside the posted Runnable, such as a failed startActivity, is swallowed.
     */
    public static void launchFromJson(String json) {
        final UpdateInfo info = GsonProvider.gson.fromJson(json, UpdateInfo.class);
        GsonProvider.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The app's own package is never launched through its launch intent. It goes
                    // to the store intent when the URL is empty, or otherwise to an intent
                    // carrying the URL as data.
                    if (TextUtils.equals(info.getFilePath(), GsonProvider.currentActivity.getPackageName())) {
                        if (TextUtils.isEmpty(info.getUrl())) {
                            Intent intent = MarketIntents.buildMarketIntent(GsonProvider.currentActivity, info.getFilePath(), false);
                            if (intent != null) {
                                GsonProvider.currentActivity.startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(info.getUrl()));
                            GsonProvider.currentActivity.startActivity(intent);
                        }
                        // Returning here keeps the own-package case from falling through to the
                        // launch-intent lookup below.
                        return;
                    }

                    final PackageManager packageManager = GsonProvider.currentActivity.getPackageManager();
                    // This returns null when the package is not installed or has no launcher
                    // activity, which triggers the same store-or-URL fallback as the own-package
                    // case.
                    Intent intent = packageManager.getLaunchIntentForPackage(info.getFilePath());
                    if (intent == null) {
                        if (TextUtils.isEmpty(info.getUrl())) {
                            Intent intent2 = MarketIntents.buildMarketIntent(GsonProvider.currentActivity, info.getFilePath(), false);
                            if (intent2 != null) {
                                GsonProvider.currentActivity.startActivity(intent2);
                            }
                        } else {
                            Intent intent2 = new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(info.getUrl()));
                            GsonProvider.currentActivity.startActivity(intent2);
                        }
                        return;
                    }
                    GsonProvider.currentActivity.startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
    }

    public static boolean isRoot() {
        return RootDetector.isDeviceRooted();
    }

    /**
     * isSupported returns true, so this returns false and isConfigMatched is never reached from
     * here.
     */
    public static boolean isBlocked() {
        if (isSupported()) {
            return false;
        }
        if (isConfigMatched()) {
            return true;
        }
        return false;
    }

    public static boolean isEmulator() {
        return AppUtils.hasVirtualInterface();
    }

    public static boolean isProxy() {
        return AppUtils.isProxy();
    }

    /**
     * Tries the sources in order and returns the first non-empty one. When neither the Adjust ID
     * nor the cached value appears, the caller blocks for roughly 3 s plus 3 s before falling back
     * to the Android ID.
     */
    public static String getDeviceId() {
        String adid = getAdjustAdid();
        if (!TextUtils.isEmpty(adid)) {
            return adid;
        }
        adid = waitForCachedId();
        if (!TextUtils.isEmpty(adid)) {
            return adid;
        }

        return getAndroidId();
    }

    public static String getUtdid() {
        return UTDevice.getUtdid(GsonProvider.currentActivity);
    }

    /**
     * Hashes the app's first signing certificate. The certificate is parsed through
     * CertificateFactory and its encoded form is digested, then Base64-encoded with NO_WRAP so the
     * result has no line breaks. Returns "" when there is no current activity, and null when the
     * digest algorithm or the certificate encoding fails.
     */
    public static String getSignatureHash() {
        Context ctx = GsonProvider.currentActivity;
        if (ctx == null) {
            return "";
        }
        PackageInfo packageInfo = null;
        PackageManager pm = ctx.getPackageManager();
        String packageName = ctx.getPackageName();
        try {
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Signature[] signatures = packageInfo.signatures;
        // Only the first signer is considered, so a multi-signer package hashes just that one
        // certificate.
        Signature sig = signatures[0];
        byte[] cert = sig.toByteArray();
        InputStream input = new ByteArrayInputStream(cert);
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance(StringDecoder.decode(new byte[]{}, ""));
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        X509Certificate c = null;
        try {
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (CertificateException e) {
            e.printStackTrace();
        }

        try {
            return Base64.encodeToString(MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, "")).digest(
                    c.getEncoded()), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getPlatformName() {
        return StringDecoder.decode(new byte[]{}, "");
    }

    public static int getPlatformCode() {
        return 6;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isSupported() {
        return true;
    }

    /**
     * Locale.toString gives forms such as "en_US".
     */
    public static String getLocale() {
        return GsonProvider.currentActivity.getResources().getConfiguration().locale.toString();
    }

    public static String getManufacturer() {
        return AppUtils.collapseWhitespace(Build.MANUFACTURER);
    }

    public static String getModel() {
        return AppUtils.collapseWhitespace(Build.MODEL);
    }

    public static String getAppChannel() {
        return AppUtils.getNetworkType(GsonProvider.currentActivity);
    }


    /**
     * Compares two decoded constants. The result depends on those constants alone and does not
     * read any device state.
     */
    public static boolean isConfigMatched() {
        String device = StringDecoder.decode(new byte[]{}, "");
        String model = StringDecoder.decode(new byte[]{}, "");
        return TextUtils.equals(device, model);
    }

    /**
     * Despite its name, this requests no permission. It parses a TextItem with a fresh Gson
     * instance rather than the shared one, then shares the title on the UI thread. When
     * ShareHelper.share reports false, it instead copies the description to the clipboard and
     * shares the description.
     */
    public static void requestPermissionFromJson(String json) {
        Gson gson = new Gson();
        final TextItem textItem = gson.fromJson(json, TextItem.class);
        GsonProvider.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean explained = ShareHelper.share(GsonProvider.currentActivity, StringDecoder.decode(new byte[]{}, ""), textItem.title);
                if (!explained) {
                    ShareHelper.copyToClipboard(GsonProvider.currentActivity, textItem.description, StringDecoder.decode(new byte[]{}, ""));
                    ShareHelper.share(GsonProvider.currentActivity, null, textItem.description);
                }
            }
        });
    }

    /**
     * Tries a store intent for the given string first. Only when the builder returns null does it
     * open a URI built from a decoded prefix plus the argument. Failures are swallowed.
     */
    public static void openScheme(String scheme) {
        try {
            Intent intent = MarketIntents.buildMarketIntent(GsonProvider.currentActivity, scheme, false);
            if (intent != null) {
                GsonProvider.currentActivity.startActivity(intent);
            } else {
                GsonProvider.currentActivity.startActivity(new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(StringDecoder.decode(new byte[]{}, "") + scheme)));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds an email-style intent whose body is the text, then an optional extra, then the share
     * URL, the device maker and model, the Android release, the package name, the app version and
     * the locale, each preceded by a decoded label.
     */
    public static void shareContent(Context context, String subject, int resChooserTitle, String text, String shareUrl, String extra) {

        String appVersion = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // If the lookup fails, appVersion stays "", and both the body and the subject suffix
            // carry an empty version.
            appVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        String appName = context.getString(R.string.app_name);

        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append(text).append("\n\n");

        if (!TextUtils.isEmpty(extra)) {
            messageBuilder.append(StringDecoder.decode(new byte[]{}, "")).append(extra);
        }

        messageBuilder
                .append(StringDecoder.decode(new byte[]{}, "")).append(shareUrl)
                .append(StringDecoder.decode(new byte[]{}, "")).append(Build.MANUFACTURER).append(" ").append(Build.MODEL)
                .append(StringDecoder.decode(new byte[]{}, "")).append(Build.VERSION.RELEASE)
                .append(StringDecoder.decode(new byte[]{}, "")).append(context.getPackageName())
                .append(StringDecoder.decode(new byte[]{}, "")).append(appVersion)
                .append(StringDecoder.decode(new byte[]{}, "")).append(context.getResources().getConfiguration().locale.toString())
                .append("\n\n");

        String message = messageBuilder.toString();

        Intent emailIntent = new Intent(StringDecoder.decode(new byte[]{}, ""));
        // Subject, app name with version, and message are each passed through Uri.encode, so
        // spaces, newlines and "&" in them cannot split the URI into extra parts.
        String emailData = StringDecoder.decode(new byte[]{}, "")
                + Uri.encode(subject) + StringDecoder.decode(new byte[]{}, "")
                + Uri.encode(appName + " " + appVersion) + StringDecoder.decode(new byte[]{}, "")
                + Uri.encode(message);
        Uri uri = Uri.parse(emailData);
        emailIntent.setData(uri);

        // A null result means no installed app handles the intent. Checking first avoids the
        // exception startActivity would throw and shows a toast instead.
        if (emailIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(emailIntent, StringDecoder.decode(new byte[]{}, "")));
        } else {
            Toast.makeText(context, StringDecoder.decode(new byte[]{}, ""), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only copies the message to the clipboard, passing the title as ShareHelper's third argument;
     * nothing is displayed by this code.
     */
    public static void showMessage(String message, String title) {
        ShareHelper.copyToClipboard(GsonProvider.currentActivity, message, title);
    }

    /**
     * Unlike openScheme, this catches nothing, so an exception from startActivity reaches the
     * caller.
     */
    public static void openUrl(String url) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(url));
        GsonProvider.currentActivity.startActivity(intent);
    }

    public static String getEmptyValue() {
        return "";
    }

    /**
     * Checks whether the named package can be launched. It consults no permission, and it returns
     * a boxed Boolean.
     */
    public static Boolean hasPermission(String pkg) {
        return AppUtils.isPackageLaunchable(GsonProvider.currentActivity, pkg);
    }

    /**
     * Launches the package named by the argument on the UI thread, using AppUtils.launchPackage.
     */
    public static void showNotice(final String message) {
        GsonProvider.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.launchPackage(GsonProvider.currentActivity, message);
            }
        });
    }

    /**
     * Polls the stored value up to 30 times, 100 ms apart, which is about 3 s in total. An
     * interrupt ends the wait with one final read. Thirty empty reads return "".
     */
    public static String waitForCachedId() {
        int times = 0;
        while (times < 30) {
            try {
                String id = getCachedValue();
                if (!TextUtils.isEmpty(id)) return id;
                Thread.sleep(100);
                times++;
            } catch (InterruptedException e) {
                e.printStackTrace();
                return getCachedValue();
            }
        }
        return "";
    }

    /**
     * Builds a two-key JSON object from the Adjust ID, which may be "" after up to 3 s of polling,
     * and the Android ID. Returns null if building the object throws.
     */
    public static String getDeviceInfoJson() {
        try {
            String adjustId = getAdjustAdid();
            String androidId = getDeviceIdFallback();
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, ""), adjustId);
            json.put(StringDecoder.decode(new byte[]{}, ""), androidId);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same 30 × 100 ms polling as waitForCachedId, because Adjust.getAdid can return
     * empty until the SDK has an ID.
     */
    public static String getAdjustAdid() {
        int times = 0;
        while (times < 30) {
            try {
                String id = Adjust.getAdid();
                if (!TextUtils.isEmpty(id)) return id;
                Thread.sleep(100);
                times++;
            } catch (InterruptedException e) {
                e.printStackTrace();
                return Adjust.getAdid();
            }
        }
        return "";
    }

    private static String getDeviceIdFallback() {
        return getAndroidId();
    }

    public static String getEmptyString() {
        return "";
    }

    /**
     * Reads a secure setting with a decoded key. A decoded default replaces both an empty result
     * and any exception, so callers always receive a string.
     */
    public static String getAndroidId() {
        try {
            String androidId = Settings.Secure.getString(GsonProvider.currentActivity.getContentResolver(), StringDecoder.decode(new byte[]{}, ""));
            return TextUtils.isEmpty(androidId) ? StringDecoder.decode(new byte[]{}, "") : androidId;
        } catch (Exception e) {
            return StringDecoder.decode(new byte[]{}, "");
        }
    }

    private static String getCachedValue() {
        // Reads the app's stored string under a decoded key, with "" as the default when it is
        // absent.
        return AppUtils.getString(App.instance, StringDecoder.decode(new byte[]{}, ""), "");
    }

    public static String hashString(String data) {
        // String.getBytes uses the platform default charset, so the same text could hash
        // differently under another default.
        return hashHex(data.getBytes());
    }

    public static String hashHex(byte[] data) {
        return toHexString(digest(data));
    }

    /**
     * On NoSuchAlgorithmException this returns the input unchanged. hashHex then hex-encodes the
     * raw bytes rather than a digest.
     */
    private static byte[] digest(byte[] data) {
        try {
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, ""));
            md.update(data);
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return data;
        }
    }

    /**
     * Produces two characters per byte, high nibble first, so the output length is twice the input
     * length. For byte 0xA7 (−89), b >>> 4 on the sign-extended int gives 0x0FFFFFFA, and the &
     * 0x0f mask reduces it to 10 → 'a'. The low nibble gives 7, so the result is "a7".
     */
    private static String toHexString(byte[] data) {
        char[] results = new char[data.length << 1];
        int i = 0;
        for (byte b : data) {
            results[i++] = HEX_DIGITS[(b >>> 4) & 0x0f];
            results[i++] = HEX_DIGITS[b & 0x0f];
        }
        return new String(results);
    }

    // Last hex digit of the hashed Android ID, cached once computed.
    public static String getCachedDeviceId() {
        // Once a value is stored under this key, later calls return it without reading the Android
        // ID or hashing again.
        String cached = AppUtils.getString(App.instance, StringDecoder.decode(new byte[]{}, ""), "");
        if (TextUtils.isEmpty(cached)) {
            String androidId = AppDeviceHelper.getAndroidId();
            String hash = AppDeviceHelper.hashString(androidId);
            // An empty hash occurs only when the digest fails on empty input. Returning early
            // avoids substring(-1) and stores nothing, so a later call tries again.
            if (TextUtils.isEmpty(hash)) {
                return "";
            }
            // A hash ending in "…3f" yields "f", so the stored value is one of the 16 hex
            // characters.
            cached = hash.substring(hash.length() - 1).toLowerCase();
            AppUtils.putString(App.instance, StringDecoder.decode(new byte[]{}, ""), cached);
        }
        return cached;
    }

    /**
     * Expects a JSON object of objects. For each outer key it keeps the inner value found under a
     * decoded key, and it passes the resulting map to AdjustSdk only when the map is non-empty.
     * Parse failures and null inner objects end in the catch, which logs and returns without
     * rethrowing.
     */
    public static void setTrackEventTokens(String json) {
        try {
            Map<String, Map<String, String>> sourceTokenPairs = App.getGson().fromJson(json, new TypeToken<Map<String, Map<String, String>>>() {
            }.getType());
            if (sourceTokenPairs == null || sourceTokenPairs.isEmpty()) {
                return;
            }

            Iterator<Map.Entry<String, Map<String, String>>> iterator = sourceTokenPairs.entrySet().iterator();
            HashMap<String, String> hashMap = new HashMap<>();
            while (iterator.hasNext()) {
                Map.Entry<String, Map<String, String>> next = iterator.next();
                // When an inner object lacks the key, get returns null, and that null is stored
                // under the outer key.
                hashMap.put(next.getKey(), next.getValue().get(StringDecoder.decode(new byte[]{}, "")));
            }

            if (!hashMap.isEmpty()) {
                AdjustSdk.setTrackEventTokenMap(hashMap);
            }
        } catch (Exception e) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        }


    }
}
