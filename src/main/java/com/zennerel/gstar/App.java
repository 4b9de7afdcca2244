package com.zennerel.gstar;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import app.ads.UnityAdBridge;
import app.utils.AppUtils;
import app.utils.AnalyticsEvents;
import app.utils.EventReporter;
import app.utils.Logger;
import strings.StringDecoder;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import events.EventValueListener;

import java.util.Map;

public class App extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {
    public static App instance;
    private LifecycleListener mLifeCycleListenerFlavor = new DefaultLifecycleListener();
    private static Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    public static String UID = "";

    public static String INVITE_CODE = "";

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        fixGMSException();

        EventReporter.setListener(new EventValueListener() {
            @Override
            public void onEventValue(Context context, String eventId, Map<String, String> params, int value) {
                MobclickAgent.onEventValue(context, eventId, params, value);
            }
        });
        mLifeCycleListenerFlavor.onAppAttached(this);
        registerActivityLifecycleCallbacks(this);

        Logger.init(StringDecoder.decode(new byte[]{}, ""), UnityAdBridge.isDebug(this));
        AppUtils.bypassHiddenApi();
        fetchIDFA();

        ReferrerTracker.getInstance().init(this);

        UnityAdBridge.getInstance().initSdks(this);
    }

    private void fixGMSException() {
        try {
            handleGMSException();
        } catch (Exception e) {

        }
    }

    // Wraps the default handler so that known crashes from Play services background threads are swallowed.
    private void handleGMSException() {
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                if (!isGMSException(thread, throwable)) {
                    defaultHandler.uncaughtException(thread, throwable);
                }
            }
        });
    }

    private boolean isGMSException(Thread thread, Throwable throwable) {
        boolean isMainThread = thread.getId() == 1;
        if (throwable == null || isMainThread) {
            return false;
        }
        boolean isThreadCrash = throwable.getStackTrace() != null
                && throwable.getStackTrace().length > 0
                && throwable.getStackTrace()[0].toString().contains(StringDecoder.decode(new byte[]{}, ""));

        boolean isRPCException = isThreadCrash
                && throwable.getMessage() != null
                && throwable.getMessage().contains(StringDecoder.decode(new byte[]{}, ""));

        return isRPCException;
    }

    public static boolean isfetchedIDFA = false;

    private void fetchIDFA() {
        new Thread() {
            @Override
            public void run() {
                boolean suc = false;
                try {
                    String idfa = AdvertisingIdClient.getAdvertisingIdInfo(App.this).getId();
                    if (!TextUtils.isEmpty(idfa)) {
                        AppUtils.putString(App.this, StringDecoder.decode(new byte[]{}, ""), idfa);
                        suc = true;
                    }
                    Log.d(StringDecoder.decode(new byte[]{}, ""), idfa);

                } catch (Exception e) {

                }
                isfetchedIDFA = true;
                MobclickAgent.onEvent(App.instance, AnalyticsEvents.IDFA_FETCH_RESULT, "" + suc);
            }
        }.start();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        mLifeCycleListenerFlavor.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        mLifeCycleListenerFlavor.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
