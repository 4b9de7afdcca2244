/*
 * Reads the Google Play install referrer and passes it on. init connects an InstallReferrerClient.
 * On OK with a positive install or click timestamp and a non-empty referrer, handleReferrer
 * reports selected query parameters through EventReporter, stores the referrer through AppUtils
 * and hands it to GsonProvider.bridge. The connection ends after every setup result. When the
 * service disconnects, init runs again at once while no referrer has been handled and fewer than
 * 100 retries have run; otherwise it runs again after three minutes until retryCount reaches 120.
 * installHandled and retryCount are static, so the retry state is shared.
 */
package com.zennerel.gstar;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import app.utils.AppUtils;
import app.utils.EventReporter;
import strings.StringDecoder;
import app.state.GsonProvider;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 安装归因（Install Referrer）。
 * 获取Google Play Install Referrer，用于渠道追踪。
 * - 安装时通过referrerClient.getInstallReferrer()拿到referrer字符串
 */
public class ReferrerTracker {

    public static String TAG = "";
    static {
        TAG = StringDecoder.decode(new byte[]{}, "");
    }

    private InstallReferrerClient referrerClient;
    private static boolean installHandled = false;
    private Runnable runnable = null;
    private static int retryCount = 0;
    /**
     * Handler() with no Looper binds to the thread that first loads this class, which must have a
     * Looper; the delayed init calls run on that thread.
     */
    private static final Handler handler = new Handler();
    /**
     * 1000*60*3L evaluates to 180000 ms, the three-minute wait before each delayed reconnect.
     */
    private static final long INSTALL_REFERRER_CONNECT_RETRY_TIME = 1000*60*3L;

    /**
     * retryCount counts disconnect events only. Setup results such as SERVICE_UNAVAILABLE end the
     * connection without a retry.
     */
    private static final int REFERRER_RETRY_LIMIT = 100;

    /**
     * After 100 immediate retries, disconnects raise retryCount from 101 to 119 and post a delayed
     * init each time, which is 19 delayed attempts. The disconnect that reaches 120 cancels any
     * pending post.
     */
    private static final int REFERRER_CONNECT_RETRY_LIMIT = 120;

    /**
     * With the holder idiom, the JVM initializes Holder on the first getInstance call, which gives
     * one lazily created instance without locking.
     */
    private static class Holder {
        private final static ReferrerTracker instance = new ReferrerTracker();
    }

    public static ReferrerTracker getInstance() {
        return Holder.instance;
    }

    private ReferrerTracker() {}


    /**
     * Each call builds a new client and overwrites referrerClient. The callbacks read that field,
     * so they act on whichever client is current.
     */
    public void init(final Context context) {
        // 若应用已限制，不做渠道追踪
        if(context.isRestricted())
            return;
        // The application context is used, so the client and the delayed retries never keep an
        // Activity alive.
        referrerClient = InstallReferrerClient.newBuilder(context.getApplicationContext()).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        //success
                        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        try {
                            // getInstallReferrer can throw; the catch below keeps a failed read
                            // from skipping endConnection.
                            ReferrerDetails referrerDetails = referrerClient.getInstallReferrer();
                            long installReferrerBeginTimestampSeconds = referrerDetails.getInstallBeginTimestampSeconds();
                            long clickReferrerTimestampSeconds = referrerDetails.getReferrerClickTimestampSeconds();
                            // 安装或点击时间戳需大于0
                            if(installReferrerBeginTimestampSeconds>0 || clickReferrerTimestampSeconds>0) {
                                String referrer = referrerDetails.getInstallReferrer();

                                Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + referrer);
                                // An empty referrer leaves installHandled false, so a later
                                // disconnect still takes the immediate-retry path.
                                if(!TextUtils.isEmpty(referrer)) {
                                    handleReferrer(context.getApplicationContext(), referrer);
                                    // installHandled is set only after handleReferrer returns, so
                                    // an exception inside it leaves the flag false.
                                    installHandled = true;
                                }
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        break;
                }
                // Runs for every response code, including codes the switch has no case for.
                if(referrerClient != null)
                    referrerClient.endConnection();
            }
            @Override
            public void onInstallReferrerServiceDisconnected() {
                Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                if(referrerClient != null)
                    referrerClient.endConnection();
                // Example: with installHandled false and retryCount 99, this branch raises
                // retryCount to 100 and reconnects at once. At 100 the else branch runs instead.
                // It also runs whenever a referrer was already handled, and then it still
                // schedules delayed reconnects.
                if(!installHandled && retryCount < REFERRER_RETRY_LIMIT) {
                    retryCount++;
                    init(context.getApplicationContext());
                }else {
                    // 立即重连次数用尽后，改为延迟重连
                    retryCount++;
                    if(retryCount >= REFERRER_CONNECT_RETRY_LIMIT) {
                        // 达到上限后不再重连
                        if(runnable != null) {
                            handler.removeCallbacks(runnable);
                            runnable = null;
                        }
                    } else {
                        // One Runnable is created and reused, so removeCallbacks at the limit
                        // cancels every pending post of it.
                        if(runnable == null) {
                            runnable = new Runnable() {
                                @Override
                                public void run() {
                                    init(context.getApplicationContext());
                                }
                            };
                        }
                        handler.postDelayed(runnable, INSTALL_REFERRER_CONNECT_RETRY_TIME);
                    }
                }
            }
        });
    }

    /**
     * The event is sent before truncation, so it is built from the full referrer, while storage
     * and the bridge get at most 1024 characters.
     */
    private void handleReferrer(Context context, String referrer) {
        sendReferrerEvent(context, referrer);
        // 截断过长的referrer
        if(referrer.length() > 1024)
            referrer = referrer.substring(0, 1024);
        AppUtils.putString(context, StringDecoder.decode(new byte[]{}, ""), referrer);
        if (GsonProvider.bridge != null) {
            GsonProvider.bridge.onReferrer(referrer);
            // The bridge is cleared after the call, so each assigned bridge receives the referrer
            // at most once.
            GsonProvider.bridge = null;
        }
    }

    // 上报安装渠道相关信息
    private void sendReferrerEvent(Context context, String referrer) {
        // 拼接前缀后按Uri解析查询参数
        referrer = StringDecoder.decode(new byte[]{}, "") + referrer;
        Uri uri = Uri.parse(referrer);
        final List<String> referrerKeys = Arrays.asList(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        // LinkedHashMap keeps the five keys in list order for both the log and the event.
        Map<String, String> referrerMap = new LinkedHashMap<>();
        for(String key : referrerKeys) {
            putQueryParam(uri, key, referrerMap);
        }
        for(Map.Entry<String, String> entry : referrerMap.entrySet()) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + entry.getKey() + StringDecoder.decode(new byte[]{}, "") + entry.getValue());
        }
        EventReporter.onEvent(context, StringDecoder.decode(new byte[]{}, ""), referrerMap);
    }

    /**
     * getQueryParameter returns null for a missing key. Missing or empty values are skipped, so
     * the event map can hold fewer than five entries or none.
     */
    private void putQueryParam(Uri uri, String key, Map<String, String> referrerParamMap) {
        String value = uri.getQueryParameter(key);
        if(!TextUtils.isEmpty(value))
            referrerParamMap.put(key, value);
    }

}
