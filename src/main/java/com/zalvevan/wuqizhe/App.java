/*
 * Initializes Fresco once as the application process starts, before any activity is created.
 */
package com.zalvevan.wuqizhe;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Readies Fresco before any screen inflates a SimpleDraweeView.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
    }
}
