// Stands in for the Kochava SDK's standard event types under the short name the code uses (i.o.b.e.c;
// the SDK is not served here). Called members only.
package i.o.b.e;

public enum c {
    REGISTRATION_COMPLETE("Registration Complete"),
    START_TRIAL("Start Trial"),
    SUBSCRIBE("Subscribe"),
    PURCHASE("Purchase");

    public final String eventName;

    c(String eventName) {
        this.eventName = eventName;
    }
}
