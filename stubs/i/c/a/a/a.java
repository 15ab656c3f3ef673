// Stands in for Play Billing's ConsumeParams (not served here): a = the purchase token.
package i.c.a.a;

public final class a {
    public String a;
}
