/*
 * Converts between text lines of the form x,y and TrainingSample points. parsePoints reads each
 * line into a sample, and formatPoints writes samples back, one pair per line.
 */
package shape;

import app.text.split.TextSplitter;
import training.TrainingSample;

import java.util.ArrayList;
import java.util.List;

public final class PointListParser {

    public static ArrayList parsePoints(ArrayList points) {
        ArrayList coordinates = new ArrayList();

        for (var lines = ((ArrayList) points).iterator(); lines.hasNext(); ) {
            String vs = (String) lines.next();
            List xAndY = TextSplitter.split((String) vs, new String[]{","});
            // Entries without exactly two comma parts are skipped.
            if (xAndY.size() == 2) {
                // Float.parseFloat throws NumberFormatException for a part that is not a number,
                // which ends the whole call.
                float x = Float.parseFloat((String) xAndY.get(0));
                float y = Float.parseFloat((String) xAndY.get(1));
                TrainingSample coordinate = new TrainingSample((float) x, (float) y);
                coordinates.add(coordinate);
            }
        }
        return coordinates;
    }

    public static String formatPoints(ArrayList points) {

        String pathStr = "";
        var pointsVal = (Iterable) points;

        for (var iterator = pointsVal.iterator(); iterator.hasNext(); ) {

            TrainingSample rvClass = (TrainingSample) iterator.next();
            // Each sample becomes a line such as "1.5, 2.0\n", so an empty list gives an empty
            // result. The output uses a comma and a space, while parsePoints splits on the comma
            // alone.
            pathStr += (float) rvClass.x + ", " + (float) rvClass.y + "\n";
        }

        return pathStr;
    }

}
