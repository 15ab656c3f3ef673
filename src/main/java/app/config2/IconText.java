package app.config2;

/** A nav button decoration of the remote config, handed to the nav button as it is. */
public class IconText extends BaseConfigEntity {
}
