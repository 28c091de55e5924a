package leon.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher would, with Robolectric as the host: Mediator from the manifest,
 * the welcome screen, then after its 2.5 s the control screen, which connects to the device
 * stand-in over the phone's Wi-Fi and syncs. Pictures go to target/. The host does its part only:
 * the Wi-Fi network, and time passing. Run as the README says; not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        if (System.getProperty("device.address") == null)
            DeviceHost.startStandIn();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        DeviceHost.picture(welcome, "start-welcome");

        DeviceHost.idle(2500);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        ControlPCActivity control = Robolectric.buildActivity(ControlPCActivity.class, next).setup().get();
        DeviceHost.joinDeviceWifi(control);
        DeviceHost.picture(control, "start-control-offline");

        if (!DeviceHost.idleUntil(() -> DeviceHost.synced(control), 30000))
            throw new AssertionError("no sync with the device at " + System.getProperty("device.address"));
        DeviceHost.idle(500);
        DeviceHost.picture(control, "start-control-synced");
        System.out.println("Synced with the device at " + System.getProperty("device.address")
                + "; pictures: target/start-welcome.png, target/start-control-offline.png, target/start-control-synced.png");
    }
}
