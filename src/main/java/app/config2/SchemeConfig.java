package app.config2;

/** The "scheme" part of the remote config, kept in ConfigData. */
public class SchemeConfig extends BaseConfigEntity {
}
