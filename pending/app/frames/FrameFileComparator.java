/*
 * Orders frame files by number: each File's name goes through k_2.w with ".ppm" and then
 * Integer.parseInt, and the two integers are compared. FrameFileSource creates one instance bound
 * to itself.
 */
package app.frames;

import java.io.File;
import java.util.Comparator;

import app.text.split.k_2;

public final class FrameFileComparator implements Comparator {
    public final FrameFileSource owner;

    public FrameFileComparator(FrameFileSource frameFileSource) {
        this.owner = frameFileSource;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        File file = (File) obj;
        File file2 = (File) obj2;
        b0.a.g(owner, "this$0");
        b0.a.f(file, "f1");
        String name = file.getName();
        b0.a.f(name, "file.name");
        // A name that does not reduce to an integer throws NumberFormatException out of compare.
        int parseInt = Integer.parseInt(k_2.w(".ppm", name));
        b0.a.f(file2, "f2");
        String name2 = file2.getName();
        b0.a.f(name2, "file.name");
        int parseInt2 = Integer.parseInt(k_2.w(".ppm", name2));
        // Comparing explicitly instead of subtracting avoids overflow, and numeric order puts 2
        // before 10, unlike string order.
        if (parseInt > parseInt2) {
            return 1;
        }
        return parseInt < parseInt2 ? -1 : 0;
    }
}
