/*
 * Appends text lines to size-capped log files in one directory, each named by its creation time as
 * yyyyMMddHHmmss plus .log, so name order is time order. The constructor applies defaults and
 * calls initialize, which creates the directory and runs newWriter. newWriter picks the
 * earliest-named file still under maxSize, opens an autoflushing append writer on it, stamps a
 * begin line and trims older files down to fileAmount. The fields current and writer carry that
 * choice between calls: println reopens lazily when writer is null, and rotate closes the writer
 * and repeats newWriter.
 */
package com.motorola.mya.semantic.utils.log;

import android.annotation.SuppressLint;
import android.util.Log;


import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class LogWriter {
    private static final String TAG = "LogWriter";
    @SuppressLint("SimpleDateFormat")
    private static final DateFormat TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    @SuppressLint("SimpleDateFormat")
    private static final DateFormat FILE_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss");
    private static final String LOG_EXTENSIONS = ".log";
    /**
     * Case-insensitive name order. With timestamp names this sorts oldest first, which
     * deleteTheEarliest and newWriter depend on.
     */
    private final Comparator<File> fileNameComparator = new Comparator<File>() {
        @Override
        public int compare(File o1, File o2) {
            return String.CASE_INSENSITIVE_ORDER.compare(o1.getName(), o2.getName());
        }
    };
    private File current;
    private int fileAmount = 2;
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes. A file at or above this size is no longer chosen for
     * writing.
     */
    private long maxSize = 5 * 1024 * 1024;
    private File currentDirectory;
    private PrintWriter writer = null;

    public LogWriter(File directory, int amount, long maxSize) {
        this.currentDirectory = directory;
        // Non-positive arguments keep the field defaults, so amount 0 keeps 2 files.
        this.fileAmount = (amount <= 0 ? this.fileAmount : amount);
        this.maxSize = (maxSize <= 0 ? this.maxSize : maxSize);
        initialize();
    }

    private StringBuilder addCurrentTime(StringBuilder stringBuilder) {
        if (stringBuilder == null) {
            return null;
        }
        return stringBuilder.append(TIME_FORMAT.format(System.currentTimeMillis()));
    }

    public boolean clearSpace() {
        return true;
    }

    public synchronized void close() {
        if (writer != null) {
            writer.close();
        }
    }

    public void copyTo(File target) throws IOException {
        try (FileInputStream fis = new FileInputStream(current);
             FileChannel inChannel = fis.getChannel();
             FileOutputStream fos = new FileOutputStream(target, false);
             FileChannel outChannel = fos.getChannel()) {

            ByteBuffer buffer = ByteBuffer.allocateDirect(1024);
            while (inChannel.read(buffer) != -1) {
                buffer.flip();
                outChannel.write(buffer);
                buffer.clear();
            }
        }
    }

    /**
     * Walks the history oldest first and deletes the first file, other than current, that deletion
     * succeeds on. Returns false when none could be removed.
     */
    private boolean deleteTheEarliest() {
        List<File> logHistoryList = getHistoryLogs();
        for (File log : logHistoryList) {
            if (!log.equals(current)) {
                if (log.delete()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * readLine drops line terminators, so every line comes back followed by a single newline.
     * Bytes are decoded with the platform default charset.
     */
    public String getTextInfo(File logFile) throws IOException {
        StringBuilder text = new StringBuilder();
        FileInputStream inputStream = new FileInputStream(logFile);
        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        while ((line = br.readLine()) != null) {
            text.append(line);
            text.append("\n");
        }
        br.close();
        inputStream.close();
        return text.toString();
    }

    private ArrayList<File> getHistoryLogs() {
        File[] listFiles = currentDirectory.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File file, String s) {
                return s.contains(LOG_EXTENSIONS);
            }
        });
        ArrayList<File> logHistoryList;
        // listFiles returns null when the directory is missing or unreadable; both that case and
        // an empty listing give an empty list.
        if (listFiles == null || listFiles.length == 0) {
            logHistoryList = new ArrayList<>();
        } else {
            logHistoryList = new ArrayList<>(Arrays.asList(listFiles));
        }
        Collections.sort(logHistoryList, fileNameComparator);
        return logHistoryList;
    }

    public synchronized boolean initialize() {
        if (!currentDirectory.exists()) {
            currentDirectory.mkdirs();
        }
        newWriter();
        return (writer != null);
    }

    public boolean isCurrentAvailable() {
        return (current != null) && (current.length() < maxSize);
    }

    public boolean isCurrentExist() {
        return (current != null) && (current.exists());
    }

    private void newWriter() {
        try {
            // A fresh empty file is created first so that, when creation succeeds, the search
            // below has at least one file under the always-positive maxSize.
            File newLog = new File(currentDirectory, FILE_FORMAT.format(new Date()) + LOG_EXTENSIONS);

            if (!newLog.exists()) {
                newLog.createNewFile();
            }

            List<File> logHistoryList = getHistoryLogs();
            for (File log : logHistoryList) {
                if (log.length() < maxSize) {
                    current = log;
                    // Example with maxSize 5 MiB and history [A 6 MiB, B 1 MiB, new 0 B]: A is
                    // skipped and B becomes current. The unused new file is deleted and dropped
                    // from the list so the trim count below is right.
                    if (!newLog.equals(log) && newLog.delete()) {
                        logHistoryList.remove(newLog);
                    }
                    break;
                }
            }
            // Append mode keeps earlier content. Autoflush makes each println reach the file, so
            // isCurrentAvailable sees an up-to-date length.
            writer = new PrintWriter(new FileOutputStream(current, true), true);
            printBegin();

            // Trim history down to fileAmount, trying the last entry first, then the first one
            while (logHistoryList.size() > fileAmount) {
                // Example: with fileAmount 2 and list [A, B, C] where B is current, C is deleted
                // and the loop stops. If neither end can be deleted, the loop breaks instead of
                // spinning.
                int last = logHistoryList.size() - 1;
                if (!logHistoryList.get(last).equals(current) && logHistoryList.get(last).delete()) {
                    logHistoryList.remove(last);
                } else if (!logHistoryList.get(0).equals(current) && logHistoryList.get(0).delete()) {
                    logHistoryList.remove(0);
                } else {
                    break;
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "print log to file failed", e);
        }
    }

    private void printBegin() {
        println(addCurrentTime(new StringBuilder("Begin Time:")).toString());
    }

    public void println(String message) {
        if (writer == null) {
            initialize();
        }
        if (writer != null) {
            writer.println(message);
        }
    }

    /**
     * Does not force a new file: newWriter again chooses the earliest-named file under maxSize,
     * which may be the same file or an older one.
     */
    public boolean rotate() {
        if (writer != null) {
            writer.close();
        }
        writer = null;
        newWriter();
        return (writer != null);
    }
}
