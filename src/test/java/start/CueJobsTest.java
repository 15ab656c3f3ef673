package start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CueJobsTest extends BackendTest {

    void explore(String id, String clicks) {
        System.out.println("######## EXPLORE " + id);
        start = new AppStart().launch(AppStart.linkIntent("otty://open/video://" + id));
        for (String c : clicks.split("\\|")) {
            System.out.println("=== BEFORE " + c + "\n" + start.describe());
            backend.requests().stream().filter(r -> !r.contains("/images/")).forEach(r -> System.out.println("REQ " + r));
            if (c.equals("settle")) start.settle(); else if (!c.isEmpty()) start.click(c);
        }
        System.out.println("=== END\n" + start.describe());
        backend.requests().stream().filter(r -> !r.contains("/images/")).forEach(r -> System.out.println("REQ " + r));
    }

    @Test
    public void e1() {
        explore("v1", "By the sea|Where would you rather be?|settle|settle|settle");
    }

    @Test
    public void e2() {
        explore("v2", "settle|settle|settle");
    }

    @Test
    public void e5() {
        explore("v5", "settle");
    }
}
