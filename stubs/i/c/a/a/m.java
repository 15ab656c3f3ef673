// Stands in for Play Billing's ProductDetailsResponseListener (not served here).
package i.c.a.a;

import java.util.List;

public interface m {
    void a(f result, List<i_2> details);
}
