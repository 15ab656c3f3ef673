package app.main.casting;

/** Casting to a receiver device. No cast SDK ships with this build, so no device is ever found. */
public class CastManager {
}
