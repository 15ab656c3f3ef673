package app.core.analytics;

import app.config2.AppConfig;

/** Reads from the app config whether the Open Measurement SDK is to run ("omsdk_enabled"). */
public final class OmidEnabledFlag implements l.a.j0.g_2<AppConfig, Boolean> {
    public static final OmidEnabledFlag INSTANCE = new OmidEnabledFlag();

    @Override
    public Boolean apply(AppConfig config) {
        return config.isOmsdkEnabled();
    }
}
