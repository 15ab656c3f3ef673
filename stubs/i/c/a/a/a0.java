// Stands in for Play Billing's report builder (not served here): the records the client's h/i/j
// take about its calls (reason, operation, result).
package i.c.a.a;

public final class a0 {
    public static String a(int reason, int operation, f result) {
        return "operation " + operation + " failed (" + reason + "): " + result.a_4 + " " + result.b;
    }

    public static String b(int operation) {
        return "operation " + operation + " done";
    }
}
