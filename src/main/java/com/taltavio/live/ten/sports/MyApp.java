/*
 * Application subclass that, at startup, first builds appComponent from itself and only then
 * passes itself to AppServices.INSTANCE.inject.
 */
package com.taltavio.live.ten.sports;

import android.app.Application;

import annotations.NonNullField;
import core.AppComponent;
import services.AppServices;

public final class MyApp extends Application {

    @NonNullField
    public AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        appComponent = new AppComponent(this);
        AppServices.INSTANCE.inject(this);
    }
}
