/*
 * Calls the shape and authentication natives under Robolectric, with the shadows registered for
 * the run answering. The processor's getInstance returns one shared object. A framed stroke of
 * three nearly collinear points comes back as type 1 with just its two ends and the closing mark.
 * Authentication reports no local availability and no token.
 */
package com.lenovo.hwrec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.util.Pair;

import com.lenovo.device.HWRec.authentication.NativeAuthen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The HWRec natives the shape job calls, with the device's side played by the registered shadows. */
@RunWith(RobolectricTestRunner.class)
public class HwRecNativeTest {

    @Test
    public void getRecPointsRecognisesAFramedStrokeAsALine() {
        NativeShapeRecognizeProcessor processor = NativeShapeRecognizeProcessor.getInstance();
        assertSame(processor, NativeShapeRecognizeProcessor.getInstance());

        // The points (10,10), (50,52) and (100,100) have a bounding diagonal of about 127.3, so
        // the tolerance is about 6.4. The middle point lies 1.41 from the chord, so only the ends
        // are kept. The ends are 127 apart, far above 15% of the diagonal, so the stroke stays
        // open.
        float[] stroke = {0f, 65535f, 10f, 10f, 50f, 52f, 100f, 100f, 65535f, 0f};
        Pair<Integer, float[]> result = processor.getRecPoints(stroke, 200, 200);

        assertEquals(1, (int) result.first);
        // A delta of 0 requires the exact coordinates; both ends lie inside 200 x 200, so no
        // clamping occurs.
        assertArrayEquals(new float[]{10f, 10f, 100f, 100f, 65535f, 0f}, result.second, 0f);
    }

    @Test
    public void nativeAuthenRefusesWithoutALicence() {
        NativeAuthen.setContext(RuntimeEnvironment.getApplication(), 0);

        assertFalse(NativeAuthen.isLocalAvaliable());
        assertNull(NativeAuthen.initToken("client", "secret"));
    }
}
