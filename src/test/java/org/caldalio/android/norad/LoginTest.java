package org.caldalio.android.norad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.example.core.common.DevicePreference;
import com.example.core.common.GlobalConstants;

import org.caldalio.android.norad.activities.MainActivity;
import org.junit.Test;

/** J2: log in and out. */
public class LoginTest extends AppTest {

    @Test
    public void logInOnlineOpensTheDashboardWithTheUsersCentre() throws Exception {
        setUpDevice();
        MainActivity main = logIn("vaccinator1", "pass123");
        assertNotNull(main);
        assertEquals("101", DevicePreference.getInstance().getUserId());
        assertEquals(100001, GlobalConstants.VACCINATION_CENTRE_ID);
    }
}
