package app.config;

import java.util.Locale;
import java.util.Map;

import l.a.j0.g_2;

/** Reads the requirement of one action type (its lower-case name) from the requirements map. */
public final class ActionCountMapper implements g_2 {

    public final ConfigManager.ActionType actionType;

    public ActionCountMapper(ConfigManager.ActionType actionType) {
        this.actionType = actionType;
    }

    @Override
    public Object apply(Object o) {
        return ((Map) o).get(actionType.name().toLowerCase(Locale.ROOT));
    }
}
