package app.config2;

/** Registered in ConfigData to be listed by ConfigManager.getAllItems. */
public interface ConfigListener {
}
