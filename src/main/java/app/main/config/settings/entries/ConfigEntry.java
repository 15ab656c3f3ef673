package app.main.config.settings.entries;

/** One entry of a settings map read by id (channel, device or product settings), as Gson reads it. */
public class ConfigEntry {
}
