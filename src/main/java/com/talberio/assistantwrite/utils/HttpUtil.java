package com.talberio.assistantwrite.utils;

/** The hosts the writing screens' requests go to. */
public class HttpUtil {
    public static String vmsHost = "";
    public static String spiderHost = "";
}
