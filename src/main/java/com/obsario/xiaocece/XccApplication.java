package com.obsario.xiaocece;

import android.app.Application;

import app.feedback.UserInfo;

public class XccApplication extends Application {
    /**
     * Set in onCreate, so it is null until the application has been created.
     */
    public static XccApplication instance;
    public static String token;
    public static UserInfo userInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static XccApplication getInstance() {
        return instance;
    }
}
