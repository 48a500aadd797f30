/*
 * Builds log directory paths under the app's files directory once at class load, and lists
 * matching log files into a caller's list. collectLogFiles picks a directory and filename pattern
 * by type, keeps entries whose names match, sorts them and appends their absolute paths.
 */
package app.log;

import app.context.AppContextHolder;
import app.di.DebugLog;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.regex.Pattern;

public abstract class LogFiles {
  public static final String logDir;
  public static final String feedbackDir;

  static {
    // The app context must be set before this class is first used, since every path starts from
    // its files directory.
    StringBuilder builder = new StringBuilder().append(AppContextHolder.get().context.getFilesDir().getAbsolutePath());
    String concat = DebugLog.concat(builder, File.separator, "log");
    logDir = androidx.compose.foundation.b.p(concat, File.separator, "functionLog");
    androidx.compose.foundation.b.p(concat, File.separator, "staticMetric");
    feedbackDir = androidx.compose.foundation.b.p(concat, File.separator, "feedback");
  }

  public static void collectLogFiles(LinkedList paths, int type) {
    String dir;
    String regex;
    // Type 1 selects feedback files; every other type, including 0, selects function logs.
    if (type != 1) {
      dir = logDir;
      // For example Log_12_.txt matches, while Log_12.txt does not, because the pattern needs an
      // underscore before the extension.
      regex = "^Log_\\d+_.txt$";
    } else {
      dir = feedbackDir;
      regex = "^Feed_\\d+_.txt$";
    }
    File file = new File(dir);
    if (!file.exists()) {
      return;
    }
    File[] files = file.listFiles();
    // An empty directory returns without touching paths.
    if (files.length == 0) {
      return;
    }
    ArrayList matched = new ArrayList();
    Pattern pattern = Pattern.compile(regex);
    for (File candidate : files) {
      // With the ^ and $ anchors, find succeeds only when the whole name matches.
      if (pattern.matcher(candidate.getName()).find()) {
        matched.add(candidate);
      }
    }
    if (matched.size() == 0) {
      return;
    }
    Collections.sort(matched, new com.android.volley.toolbox.a(6));
    // Paths are appended in sorted order after anything already in the list.
    for (int index = 0; index < matched.size(); index++) {
      paths.add(((File) matched.get(index)).getAbsolutePath());
    }
  }
}
