package com.fenralia.app.reslib.util;

/** Class names of screens that modules open without linking to them. */
public class ModuleReferenceConfig {
    public static final String LoginActivity = "com.fenralia.app.appfactory.activity.sign.LoginActivity";
}
