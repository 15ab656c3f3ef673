// Stands in for the Kochava SDK's event (Event) under the short name the code uses (i.o.b.e.a; the SDK
// is not served here): b(type) = a standard event, h = set its data, e/f = a number/string value,
// g = a second name/value pair, d() = send, which the tracker stand-in only keeps. d (field) = the
// logger. Called members only.
package i.o.b.e;

import com.kochava.tracker.Tracker;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class a {
    public static final i.o.a.d.a.b d = new i.o.a.d.a.b("KochavaEvent");

    public final String name;
    public final Map<String, Object> values = new LinkedHashMap<>();
    public JSONObject data;

    public a(String name) {
        this.name = name;
    }

    public static Object b(c type) {
        return new a(type.eventName);
    }

    public void h(JSONObject data) {
        this.data = data;
    }

    public void e(String key, double value) {
        values.put(key, value);
    }

    public void f(String key, String value) {
        values.put(key, value);
    }

    public void g(String key, String value) {
        values.put(key, value);
    }

    public void d() {
        Tracker.getInstance().sentEvents.add(this);
    }
}
