package app.config;

import app.config2.services.ServicesHolder;
import l.a.j0.g_2;

/** Finds the named service among the configured services. */
public final class ServiceLookup implements g_2 {

    public final String service;

    public ServiceLookup(String service) {
        this.service = service;
    }

    @Override
    public Object apply(Object o) {
        return ((ServicesHolder) o).getService(service);
    }
}
