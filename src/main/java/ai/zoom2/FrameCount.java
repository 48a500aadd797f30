/*
 * Fixed set of allowed frame counts, each carrying its number, from 15 to 75 in steps of 15.
 */
package ai.zoom2;

public enum FrameCount {
    FRAMES_15(15),
    FRAMES_30(30),
    FRAMES_45(45),
    FRAMES_60(60),
    FRAMES_75(75);
    
    public final int frames;

    FrameCount(int frames) {
        this.frames = frames;
    }
}
