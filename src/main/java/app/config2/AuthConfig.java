package app.config2;

/** The account state of the remote config ("authentication"). */
public class AuthConfig extends BaseConfigEntity {

    @JsonField.Name("premium")
    private Boolean premium;

    @JsonField.Name("subscribed")
    private Boolean subscribed;

    public boolean isPremium() {
        return premium != null && premium;
    }

    public boolean isSubscribed() {
        return subscribed != null && subscribed;
    }
}
