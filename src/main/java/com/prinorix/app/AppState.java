package com.prinorix.app;

import com.prinorix.entity.UserInfo;

import app.core.di.AppComponent;

/** What the app knows right now: its services, the network status and the signed-in user. */
public class AppState {
    public final AppComponent services;
    public Object networkStatus;
    public UserInfo user;

    public AppState(AppComponent services) {
        this.services = services;
    }

    public AppComponent getServices() {
        return services;
    }
}
