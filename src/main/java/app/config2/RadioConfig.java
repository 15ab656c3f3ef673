package app.config2;

/** The radio settings of a content service ("radio_config"), handed to the radio controller. */
public class RadioConfig extends BaseConfigEntity {
}
