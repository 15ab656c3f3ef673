package app.media.radio;

import app.config2.RadioConfig;

/** The radio (linear audio) player's state; configured once from the first service config. */
public final class RadioController {

    public static final RadioController instance = new RadioController();

    public RadioConfig config;

    /** A video's "video_size_format" modifier, for the programme check of the player that opens it. */
    public String videoSizeFormat;
    public app.config2.LinearSection currentSection;
    public final java.util.Map<String, app.config2.LinearProgram> programs = new java.util.HashMap<>();

    public void setVideoSizeFormat(String format) {
        videoSizeFormat = format;
    }

    public app.config2.LinearSection getCurrentSection() {
        return currentSection;
    }

    public app.config2.LinearProgram findProgram(String programId) {
        return programs.get(programId);
    }

    public static void configure(RadioConfig config) {
        instance.config = config;
    }
}
