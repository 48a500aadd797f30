package app.frames;

import android.content.Context;

import app.source.FrameSource;

public final class FrameFileSource implements FrameSource {
    public final Context context;
    // Orders frame files by the number in their ".ppm" file name
    public final FrameFileComparator comparator;

    public FrameFileSource(Context context) {
        b0.a.g(context, "context");
        this.context = context;
        // The comparator is given this source as its owner and keeps that reference.
        this.comparator = new FrameFileComparator(this);
    }
}
