package com.of.susun.nommoc;

/**
 * Holds process-wide static push, ad id and dynamic link strings, plus two flags that start false.
 */
public class CommonValue {

    public static String google_push_id;
    public static String google_push_sid;
    public static String google_push_action;
    public static String google_ad_id;
    public static String dynamicLink;

    public static boolean isSendToLua = false;
    public static boolean isFBInvitedSetUp = false;
}
