package app.common;

/** Code constants of the analytics set-up. */
public final class Constants {
    public static final Integer CODE = 0;

    private Constants() {
    }
}
