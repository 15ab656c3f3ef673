// Stands in for Play Billing's BillingResult (not served here): a_4 = the response code, b = the
// debug message.
package i.c.a.a;

public final class f {
    public final int a_4;
    public final String b;

    public f(int code, String message) {
        this.a_4 = code;
        this.b = message;
    }
}
