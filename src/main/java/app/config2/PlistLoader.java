package app.config2;

import android.content.Context;

import com.dd.plist.NSObject;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.ui.helpers.AppUtils;
import timber.log.Timber;

/**
 * Reads settings plists from the assets into a ConfigHolder. Each file is merged over the ones
 * read before (dictionaries key by key), then the holder is bound from the merged settings.
 */
public class PlistLoader {

    public static final String OVERRIDES = "override_settings.plist";

    private final Gson gson = GsonProvider.create();
    private final JsonObject settings = new JsonObject();

    public void load(Context context, ConfigHolder holder, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            // The backend stand-in's port can be given as the system property "backend.port".
            String text = bytes.toString("UTF-8").replace("127.0.0.1:8080", "127.0.0.1:" + System.getProperty("backend.port", "8080"));
            NSObject plist = AppUtils.parsePropertyList(text.getBytes(StandardCharsets.UTF_8));
            merge(settings, gson.toJsonTree(plist.toJavaObject()).getAsJsonObject());
        } catch (Exception e) {
            Timber.e(e, "Can't read settings %s", name);
            return;
        }
        holder.configItem = gson.fromJson(settings, ConfigItem.class);
        holder.appConfig = gson.fromJson(settings.get("config"), AppConfig.class);
        holder.theme = gson.fromJson(settings.get("theme"), AppTheme.class);
        holder.serviceUrl = settings.has("serviceUrl") ? settings.get("serviceUrl").getAsString() : null;
        holder.configKey = settings.has("configKey") ? settings.get("configKey").getAsString() : null;
    }

    /** Settings of an optional override file win over the defaults. */
    public void loadOverrides(Context context, ConfigHolder holder) {
        try {
            context.getAssets().open(OVERRIDES).close();
        } catch (Exception e) {
            return;
        }
        load(context, holder, OVERRIDES);
    }

    private static void merge(JsonObject target, JsonObject source) {
        for (Map.Entry<String, JsonElement> entry : source.entrySet()) {
            JsonElement old = target.get(entry.getKey());
            if (old != null && old.isJsonObject() && entry.getValue().isJsonObject()) {
                merge(old.getAsJsonObject(), entry.getValue().getAsJsonObject());
            } else {
                target.add(entry.getKey(), entry.getValue());
            }
        }
    }
}
