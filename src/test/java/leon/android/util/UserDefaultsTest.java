/*
 * Stores 42 under volume and synchronizes, then clears the static instance so getInstance makes a
 * new one; reading 42 back shows the value was persisted, not just held in memory.
 */
package leon.android.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UserDefaultsTest {

    @Test
    public void synchronizedValueIsReadBackByFreshInstance() {
        UserDefaults defaults = UserDefaults.getInstance();
        defaults.setValue(42, "volume");
        defaults.synchronize();

        ReflectionHelpers.setStaticField(UserDefaults.class, "instance", null);
        assertEquals(42, UserDefaults.getInstance().getValue("volume"));
    }
}
