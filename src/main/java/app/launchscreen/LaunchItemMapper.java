package app.launchscreen;

import app.config.ResourceInfo;

import com.google.gson.Gson;

import l.a.j0.g_2;

/** Converts a raw option map into a {@link ResourceInfo} by round-tripping it through JSON. */
public final class LaunchItemMapper implements g_2 {

    public final Gson converter;

    public LaunchItemMapper(Gson gson) {
        this.converter = gson;
    }

    @Override
    public final Object apply(Object object) {
        // Serializing and then parsing lets Gson fill ResourceInfo fields by name from an untyped
        // option map.
        return this.converter.fromJson(this.converter.toJson(object), ResourceInfo.class);
    }
}
