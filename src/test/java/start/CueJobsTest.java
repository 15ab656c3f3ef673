package start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CueJobsTest extends BackendTest {

    @Test
    public void explore() {
        start = new AppStart().launch(AppStart.linkIntent("otty://open/video://v1"));
        System.out.println(start.describe());
        backend.requests().forEach(System.out::println);
    }
}
