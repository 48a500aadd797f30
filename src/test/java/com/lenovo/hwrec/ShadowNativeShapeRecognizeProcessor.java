/*
 * Classifies the points of a framed stroke as a line, polyline, polygon, star, circle or ellipse,
 * and returns a fitted outline for NativeShapeRecognizeProcessor under Robolectric. getRecPoints
 * strips the frame marks and measures the bounding box, whose diagonal scales every tolerance.
 * Open strokes are simplified with Ramer-Douglas-Peucker. Closed strokes are simplified as a ring,
 * cleared of straight corners, then compared with the bounding-box ellipse. result clamps the
 * chosen vertices to the canvas and appends the end mark.
 */
package com.lenovo.hwrec;

import android.util.Pair;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the HWRec shape engine libHandW_android (nativeSetup, getRecPoints), which exists
 * only as an Android .so. Registered for every Robolectric run, tests and the start, in
 * robolectric.properties; NativeShapeRecognizeProcessor's own code is unchanged (its loadLibrary
 * call is a no-op in Robolectric's instrumented classes).
 * Input: strokes framed as (0, 65535), x,y pairs, (65535, 0). Output: the engine's type number
 * (1 line, 2 open polyline, 3..9 polygons by corner count, 10 star, 11 circle, 12 ellipse,
 * 13 unknown) and the fitted shape's x,y pairs, closed by (65535, 0), kept inside width x height.
 */
@Implements(NativeShapeRecognizeProcessor.class)
public class ShadowNativeShapeRecognizeProcessor {
    /**
     * Any pair whose x equals this value is skipped, and so is a (0, MARK) pair, so input points
     * with those coordinates are lost.
     */
    private static final float MARK = 65535f;
    /**
     * Polygons take no constant: their type is the corner count, 3 to 9.
     */
    private static final int LINE = 1;
    private static final int OPEN_POLYLINE = 2;
    private static final int STAR = 10;
    private static final int CIRCULAR = 11;
    private static final int ELLIPSE = 12;
    private static final int UNKNOWN = 13;

    /**
     * Does nothing, so nothing needs to be prepared before getRecPoints.
     */
    @Implementation
    protected static void nativeSetup() {
    }

    @Implementation
    protected Pair<Integer, float[]> getRecPoints(float[] data, int width, int height) {
        // Pairs are read two floats at a time, so a trailing odd float is ignored; null data
        // leaves the list empty and yields the unknown result.
        List<float[]> pts = new ArrayList<>();
        for (int i = 0; data != null && i + 1 < data.length; i += 2) {
            boolean start = data[i] == 0f && data[i + 1] == MARK;
            if (!start && data[i] != MARK) {
                pts.add(new float[]{data[i], data[i + 1]});
            }
        }
        // Fewer than two points, or a canvas without positive size, gives type 13 with an empty
        // array and no end mark.
        if (pts.size() < 2 || width <= 0 || height <= 0) {
            return unknown();
        }
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        double length = 0;
        for (int i = 0; i < pts.size(); i++) {
            float[] p = pts.get(i);
            minX = Math.min(minX, p[0]);
            maxX = Math.max(maxX, p[0]);
            minY = Math.min(minY, p[1]);
            maxY = Math.max(maxY, p[1]);
            if (i > 0) {
                length += dist(pts.get(i - 1), p);
            }
        }
        double diag = Math.hypot(maxX - minX, maxY - minY);
        // All points on one spot give a zero diagonal, which would make every tolerance zero; this
        // is reported as unknown.
        if (diag == 0) {
            return unknown();
        }
        // For a 100 x 100 box, diag is 141.4, so eps is about 7.07 and a closed stroke's ends must
        // lie within about 21.2 of each other.
        double eps = 0.05 * diag;
        float[] first = pts.get(0);
        float[] last = pts.get(pts.size() - 1);
        boolean closed = pts.size() >= 3 && dist(first, last) <= 0.15 * diag;

        if (!closed) {
            List<float[]> vertices = simplify(pts, eps);
            // Exactly two vertices after simplification means a line; more means an open polyline,
            // emitted without repeating its first point.
            return result(vertices.size() == 2 ? LINE : OPEN_POLYLINE, vertices, false, width, height);
        }

        // Appending the first point makes simplify keep the closing end, since it always keeps
        // both ends; the duplicate is then removed so each corner appears once.
        List<float[]> ring = new ArrayList<>(pts);
        ring.add(first);
        List<float[]> vertices = simplify(ring, eps);
        vertices.remove(vertices.size() - 1);
        // Edits vertices in place, so corners sitting on a straight run between their neighbours
        // no longer count.
        dropStraightCorners(vertices, eps);
        // A closed stroke that collapses below three corners is a back-and-forth scribble,
        // reported as a line from the first point to the point farthest from it.
        if (vertices.size() < 3) {
            float[] far = first;
            for (float[] p : pts) {
                if (dist(first, p) > dist(first, far)) {
                    far = p;
                }
            }
            List<float[]> line = new ArrayList<>();
            line.add(first);
            line.add(far);
            return result(LINE, line, false, width, height);
        }

        // A smooth closed stroke sits closer to the ellipse of its bounding box than to its corners.
        double cx = (minX + maxX) / 2.0, cy = (minY + maxY) / 2.0;
        // The floor of 1e-6 keeps the normalisation below from dividing by zero when the box is
        // flat in one direction.
        double a = Math.max((maxX - minX) / 2.0, 1e-6), b = Math.max((maxY - minY) / 2.0, 1e-6);
        double ellipseError = 0, polygonError = 0;
        for (float[] p : pts) {
            double nx = (p[0] - cx) / a, ny = (p[1] - cy) / b;
            double r = Math.hypot(nx, ny);
            // r is 1 on the bounding ellipse; |r - 1| times the point's distance from the centre,
            // divided by r, is the gap along the ray to the ellipse. With a = b = 50, a point 55
            // out has r = 1.1 and a gap of 5.
            ellipseError += Math.abs(r - 1) * Math.hypot(nx * a, ny * b) / Math.max(r, 1e-6);
            // The polygon's error is the distance to its nearest edge, closing edge included.
            polygonError += distanceToRing(p, vertices);
        }
        ellipseError /= pts.size();
        polygonError /= pts.size();
        // The ellipse wins only when it fits better than the polygon and its mean gap is under 5%
        // of the diagonal.
        if (ellipseError < polygonError && ellipseError < 0.05 * diag) {
            double ratio = a / b;
            // Axis ratios between 0.85 and about 1.176 count as a circle, with both axes averaged:
            // a = 50 and b = 45 give ratio 1.11 and radius 47.5.
            boolean circle = ratio > 0.85 && ratio < 1.0 / 0.85;
            if (circle) {
                a = b = (a + b) / 2;
            }
            List<float[]> outline = new ArrayList<>();
            // Samples 36 points, one every 10 degrees; result repeats the first to close the
            // outline.
            for (int k = 0; k < 36; k++) {
                double t = 2 * Math.PI * k / 36;
                outline.add(new float[]{(float) (cx + a * Math.cos(t)), (float) (cy + b * Math.sin(t))});
            }
            return result(circle ? CIRCULAR : ELLIPSE, outline, true, width, height);
        }

        int n = vertices.size();
        // A star needs exactly ten corners; ten corners that fail isStar fall past the n <= 9
        // branch to unknown.
        if (n == 10 && isStar(vertices)) {
            return result(STAR, vertices, true, width, height);
        }
        // n is at least 3 here, so a rectangle yields type 4 with its four corners plus the
        // repeated first.
        if (n <= 9) {
            return result(n, vertices, true, width, height);
        }
        return unknown();
    }

    private static Pair<Integer, float[]> unknown() {
        return new Pair<>(UNKNOWN, new float[0]);
    }

    /** Points alternate between an outer and a clearly smaller inner radius around their centre. */
    private static boolean isStar(List<float[]> vertices) {
        // The centre is the vertex average, not the bounding-box centre.
        double cx = 0, cy = 0;
        for (float[] v : vertices) {
            cx += v[0] / vertices.size();
            cy += v[1] / vertices.size();
        }
        double maxEven = 0, minEven = Double.MAX_VALUE, maxOdd = 0, minOdd = Double.MAX_VALUE;
        for (int i = 0; i < vertices.size(); i++) {
            double r = Math.hypot(vertices.get(i)[0] - cx, vertices.get(i)[1] - cy);
            if (i % 2 == 0) {
                maxEven = Math.max(maxEven, r);
                minEven = Math.min(minEven, r);
            } else {
                maxOdd = Math.max(maxOdd, r);
                minOdd = Math.min(minOdd, r);
            }
        }
        // One parity's largest radius must stay under 75% of the other parity's smallest: an outer
        // radius of 100 and an inner one of 40 qualifies, since 40 < 75.
        return maxOdd < 0.75 * minEven || maxEven < 0.75 * minOdd;
    }

    /**
     * Closing adds one entry that reuses vertex 0 through the modulo. Each coordinate is clamped
     * to [0, width] or [0, height], so x = -3 becomes 0. The array ends with the pair (MARK, 0).
     */
    private static Pair<Integer, float[]> result(int type, List<float[]> vertices, boolean close,
                                                 int width, int height) {
        int count = vertices.size() + (close ? 1 : 0);
        float[] out = new float[count * 2 + 2];
        for (int i = 0; i < count; i++) {
            float[] v = vertices.get(i % vertices.size());
            out[2 * i] = Math.max(0, Math.min(width, v[0]));
            out[2 * i + 1] = Math.max(0, Math.min(height, v[1]));
        }
        out[count * 2] = MARK;
        out[count * 2 + 1] = 0f;
        return new Pair<>(type, out);
    }

    /** Ramer-Douglas-Peucker: keeps the points that lie farther than eps from the simplified path. */
    private static List<float[]> simplify(List<float[]> pts, double eps) {
        // Both ends are always kept, so the output has at least two points when the input does.
        boolean[] keep = new boolean[pts.size()];
        keep[0] = true;
        keep[pts.size() - 1] = true;
        simplify(pts, 0, pts.size() - 1, eps, keep);
        List<float[]> out = new ArrayList<>();
        for (int i = 0; i < pts.size(); i++) {
            if (keep[i]) {
                out.add(pts.get(i));
            }
        }
        return out;
    }

    /**
     * Finds the interior point farthest from the chord from-to; if it lies beyond eps, keeps it
     * and recurses on both halves; otherwise every point between is dropped.
     */
    private static void simplify(List<float[]> pts, int from, int to, double eps, boolean[] keep) {
        double max = 0;
        int index = -1;
        for (int i = from + 1; i < to; i++) {
            double d = distanceToSegment(pts.get(i), pts.get(from), pts.get(to));
            if (d > max) {
                max = d;
                index = i;
            }
        }
        // index stays -1 when from and to are adjacent or every interior point lies on the chord.
        if (index >= 0 && max > eps) {
            keep[index] = true;
            simplify(pts, from, index, eps, keep);
            simplify(pts, index, to, eps, keep);
        }
    }

    /** Removes corners of a closed polygon that lie within eps of the line through their neighbours. */
    private static void dropStraightCorners(List<float[]> ring, double eps) {
        // The scan restarts after each removal because indices shift; it stops when a full pass
        // removes nothing or fewer than three corners remain.
        boolean changed = true;
        while (changed && ring.size() >= 3) {
            changed = false;
            for (int i = 0; i < ring.size(); i++) {
                float[] prev = ring.get((i + ring.size() - 1) % ring.size());
                float[] next = ring.get((i + 1) % ring.size());
                if (distanceToSegment(ring.get(i), prev, next) <= eps) {
                    ring.remove(i);
                    changed = true;
                    break;
                }
            }
        }
    }

    /**
     * The modulo pairs the last vertex with the first, so the closing edge is measured too.
     */
    private static double distanceToRing(float[] p, List<float[]> ring) {
        double best = Double.MAX_VALUE;
        for (int i = 0; i < ring.size(); i++) {
            best = Math.min(best, distanceToSegment(p, ring.get(i), ring.get((i + 1) % ring.size())));
        }
        return best;
    }

    /**
     * Clamping t to [0, 1] measures to the segment rather than the infinite line: for a = (0,0)
     * and b = (10,0), p = (5,5) gives t = 0.5 and 5, and p = (15,0) gives t = 1 and 5. A
     * zero-length segment measures to a.
     */
    private static double distanceToSegment(float[] p, float[] a, float[] b) {
        double dx = b[0] - a[0], dy = b[1] - a[1];
        double len2 = dx * dx + dy * dy;
        double t = len2 == 0 ? 0 : ((p[0] - a[0]) * dx + (p[1] - a[1]) * dy) / len2;
        t = Math.max(0, Math.min(1, t));
        return Math.hypot(p[0] - (a[0] + t * dx), p[1] - (a[1] + t * dy));
    }

    private static double dist(float[] a, float[] b) {
        return Math.hypot(a[0] - b[0], a[1] - b[1]);
    }
}
