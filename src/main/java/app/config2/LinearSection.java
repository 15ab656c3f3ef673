package app.config2;

/** A section of the linear (radio/live) schedule, naming the program on air. */
public class LinearSection extends BaseConfigEntity {

    @JsonField.Name("program_id")
    private String programId;

    public String getProgramId() {
        return programId;
    }
}
