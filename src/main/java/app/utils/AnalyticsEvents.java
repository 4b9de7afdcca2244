/*
 * Collects event names and keys as static strings, each produced by StringDecoder when the class
 * is first loaded, so every field holds its value before any caller reads it. The constants form
 * launcher and push groups, then request, impression and click groups for video, interstitial and
 * banner ads (video also has a rewarded event), plus two standalone keys.
 */
package app.utils;

import strings.StringDecoder;

public class AnalyticsEvents {

    public static final String initLauncherPageEvent = StringDecoder.decode(new byte[]{}, "");

    public static final String newUserInitLauncherPageEvent = StringDecoder.decode(new byte[]{}, "");

    public static final String launcherTimeEvent = StringDecoder.decode(new byte[]{}, "");

    public static final String newUserOnResumeEvent = StringDecoder.decode(new byte[]{}, "");

    public static final String pushClickEvent = StringDecoder.decode(new byte[]{}, "");

    public static final String pushReceiverEvent = StringDecoder.decode(new byte[]{}, "");

    public static final String emptyEvent = StringDecoder.decode(new byte[]{}, "");

    /**
     * video ad
     */
    public static final String videoSdkRequestEvent = StringDecoder.decode(new byte[]{}, "");

    public static final String videoSdkImpressionEvent = StringDecoder.decode(new byte[]{}, "");

    public static final String videoSdkRewardedEvent = StringDecoder.decode(new byte[]{}, "");

    public static final String videoSdkClickEvent = StringDecoder.decode(new byte[]{}, "");

    /**
     * interstitial ad
     */
    public static final String interstitialSdkRequestEvent = StringDecoder.decode(new byte[]{}, "");

    public static final String interstitialSdkImpressionEvent = StringDecoder.decode(new byte[]{}, "");

    public static final String interstitialSdkClickEvent = StringDecoder.decode(new byte[]{}, "");

    /**
     * banner ad
     */
    public static final String bannerSdkRequestEvent = StringDecoder.decode(new byte[]{}, "");

    public static final String bannerSdkImpressionEvent = StringDecoder.decode(new byte[]{}, "");

    public static final String bannerSdkClickEvent = StringDecoder.decode(new byte[]{}, "");

    public static final String IDFA_FETCH_RESULT = StringDecoder.decode(new byte[]{}, "");

    public static final String osArchKey = StringDecoder.decode(new byte[]{}, "");

    /**
     * Unlike the other fields, eventName is not final, so any code can reassign it and later
     * readers see the new value; it starts out decoded the same way as the constants.
     */
    public static String eventName = StringDecoder.decode(new byte[]{}, "");
}
