package app.config2;

/** A config model bound by its @JsonField.Name keys. */
public class ConfigModel extends BaseConfigEntity {
}
