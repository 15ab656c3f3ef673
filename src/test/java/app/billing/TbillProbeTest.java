package app.billing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppStart;

@RunWith(RobolectricTestRunner.class)
public class TbillProbeTest extends start.BackendTest {
    @Test
    public void probe() {
        start = new AppStart().launch(AppStart.linkIntent("otty://open/video://v5"));
        System.out.println("PROBE\n" + start.describe());
    }
}
