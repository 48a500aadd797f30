/*
 * Builds the content URIs for three paths under one authority and registers the same paths in a
 * static UriMatcher. Each Path constant supplies both the matcher path and the URI suffix. The URI
 * fields are built before the static block runs, and neither depends on the other.
 */
package com.motorola.mya.user.datacollection.provider;

import android.content.UriMatcher;
import android.net.Uri;

public class DAContentProvider {
    private final String TAG = DAContentProvider.class.getSimpleName();

    public static final String AUTHORITY = "com.motorola.mya.aiservices.semantic.common.provider";
    private static final String CONTENT = "content://";

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    public static final Uri URI_ACTIVITY = getParsedUri(Path.ACTIVITY);
    public static final Uri URI_ACTIVITY_TRANSITION = getParsedUri(Path.ACTIVITY_TRANSITION);
    public static final Uri URI_FILTERED_ACTIVITY_TRANSITION = getParsedUri(Path.FILTERED_ACTIVITY_TRANSITION);

    public enum Path {
        ACTIVITY ("activity"),
        ACTIVITY_TRANSITION ("activitiy_transition"),
        FILTERED_ACTIVITY_TRANSITION ("filtered_activity_transition");

        String path;

        Path(String pathName) {
            this.path = pathName;
        }

        public String getPath() {
            return path;
        }

        public String getParsedPath() {
            return "/" + path;
        }
    }

    static {
        addURI(Path.ACTIVITY);
        addURI(Path.ACTIVITY_TRANSITION);
        addURI(Path.FILTERED_ACTIVITY_TRANSITION);
    }

    private static void addURI(Path pathName) {
        // Match codes are the ordinal plus one, so ACTIVITY maps to 1, ACTIVITY_TRANSITION to 2
        // and FILTERED_ACTIVITY_TRANSITION to 3; reordering the enum constants changes these
        // codes.
        MATCHER.addURI(AUTHORITY, pathName.getPath(), pathName.ordinal() + 1);
    }

    private static Uri getParsedUri(Path pathName) {
        String uriPath = CONTENT + AUTHORITY + pathName.getParsedPath();

        return Uri.parse(uriPath);
    }

}
