/*
 * Holds one form read from the remote config: its title, its fields in order, its buttons and two
 * optional field positions. The getters hand back the parsed values as they are, with no defaults,
 * so a key missing from the config comes back as null.
 */
package app.config2.forms;

import app.config2.BaseConfigEntity;
import app.config2.JsonField;

import java.util.List;

/** A form of the remote config ("forms"), by name. */
public class FormInfo extends BaseConfigEntity {

    @JsonField.Name("title")
    private String title;

    @JsonField.Name("fields")
    private List<FormField> fields;

    /** The buttons; the first one submits the form. */
    @JsonField.Name("actions")
    private List<FormAction> actions;

    /**
     * Null when the config names no focused field; the getter passes that null on rather than a
     * default.
     */
    @JsonField.Name("focused_field_index")
    private Integer focusedFieldIndex;

    @JsonField.Name("first_field_index")
    private Integer firstFieldIndex;

    public String getTitle() {
        return title;
    }

    public List<FormField> getFields() {
        return fields;
    }

    public List<FormAction> getActions() {
        return actions;
    }

    public Integer getFocusedFieldIndex() {
        return focusedFieldIndex;
    }

    public Integer getFirstFieldIndex() {
        return firstFieldIndex;
    }
}
