package app.config2.forms;

import app.config2.BaseConfigEntity;
import app.config2.JsonField;

/** A field of a form: the key its value is sent under, its label, input type and whether it must be filled. */
public class FormField extends BaseConfigEntity {

    @JsonField.Name("key")
    private String key;

    @JsonField.Name("title")
    private String title;

    /** "text" (default), "email", "password" or "number". */
    @JsonField.Name("type")
    private String type;

    @JsonField.Name("required")
    private boolean required;

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isRequired() {
        return required;
    }
}
