/*
 * Copies each point from the source into a Landmark and uses the point's position in the source
 * list as its index. For example, the third point gets index 2, and an empty source gives an empty
 * list.
 */
package landmarks;

import com.google.android.gms.internal.mlkit_vision_mediapipe.v0_2;
import com.google.android.gms.internal.mlkit_vision_mediapipe.w0_2;

import java.util.ArrayList;
import java.util.Iterator;

public final class LandmarkList {
    public final ArrayList landmarks;

    public LandmarkList(w0_2 source) {
        ArrayList arrayList = new ArrayList();
        this.landmarks = arrayList;
        Iterator it = source.f().iterator();
        int i = 0;
        while (it.hasNext()) {
            v0_2 point = (v0_2) it.next();
            arrayList.add(new Landmark(i, point.e(), point.f(), point.g()));
            i++;
        }
    }
}
