package app.media.radio;

import app.config2.RadioConfig;

/** The radio (linear audio) player's state; configured once from the first service config. */
public final class RadioController {

    public static final RadioController instance = new RadioController();

    public RadioConfig config;

    public static void configure(RadioConfig config) {
        instance.config = config;
    }
}
