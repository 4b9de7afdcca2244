/*
 * Holds static string settings that StringDecoder decodes once, when the class is first
 * initialized. The final fields stay fixed, while configB, configC, configI, configK, publishKey,
 * ironSourceAppKey and tapjoySdkKey are plain statics that other code can reassign.
 */
package com.zennerel.gstar;

import strings.StringDecoder;

/**
 * 游戏配置参数。
 */
@SuppressWarnings("unused")
public class AppConfig {

    public static final String configD = StringDecoder.decode(new byte[]{}, "");
    public static final String configE = StringDecoder.decode(new byte[]{}, "");
    public static final String configF = StringDecoder.decode(new byte[]{}, "");
    public static final String configG = StringDecoder.decode(new byte[]{}, "");
    public static final String configH = StringDecoder.decode(new byte[]{}, "");
    public static final String configJ = StringDecoder.decode(new byte[]{}, "");
    /**
     * Not final, so this field reads its decoded value only until some other code assigns it.
     */
    public static String configB = StringDecoder.decode(new byte[]{}, "");
    public static String configC = StringDecoder.decode(new byte[]{}, "");
    /**
     * appId is a constant null and is not decoded, so any reader of it must handle null.
     */
    public static final String appId = null;
    public static String configI = StringDecoder.decode(new byte[]{}, "");
@SuppressWarnings({"FieldCanBeLocal", "RedundantSuppression"})
    public static String configK = StringDecoder.decode(new byte[]{}, "");
    public static String publishKey = StringDecoder.decode(new byte[]{}, "");
    public static String ironSourceAppKey = StringDecoder.decode(new byte[]{}, "");
    public static String tapjoySdkKey = StringDecoder.decode(new byte[]{}, "");

}
