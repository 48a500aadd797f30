package com.motorola.mya.semantic.odp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.qualcomm.qti.odpmanagerlib.api.UserInterests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * ODP (on-device profiling over the vendor OdpManager) starts only behind its licence: on a device
 * that has the ODP feature and config, the app ships no licence file, so no controller starts and
 * every ODP state stays off.
 */
@RunWith(RobolectricTestRunner.class)
public class OdpControllerTest {

    @Test
    public void withoutALicenceOdpNeverStarts() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature("com.motorola.mya.semantic.odp", true);
        assertTrue(OdpUtils.isOdpSupportedConfig(app));

        assertNull(OdpController.getInstance(app));
        assertFalse(OdpUtils.isOdpEnabled());
    }

    private static UserInterests interests(int... codes) {
        List<UserInterests.UserInterest> list = new ArrayList<>();
        for (int code : codes) {
            list.add(new UserInterests.UserInterest(code));
        }
        return new UserInterests(list);
    }

    @Test
    public void interestsChangeOnlyWhenTheSetOfInterestsChanges() {
        InterestEventProcessor processor = new InterestEventProcessor();
        processor.lastAttribute = interests(UserInterests.TRAVEL, UserInterests.EXCERCISE,
                UserInterests.EXCERCISE);
        // Order and repeats don't count.
        assertFalse(processor.isStateUpdated(processor.lastAttribute,
                interests(UserInterests.EXCERCISE, UserInterests.TRAVEL)));
        assertTrue(processor.isStateUpdated(processor.lastAttribute,
                interests(UserInterests.TRAVEL)));
    }
}
