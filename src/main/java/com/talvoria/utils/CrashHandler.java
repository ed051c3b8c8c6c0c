/*
 * Records crashes. init makes the single instance the process's default handler for uncaught
 * exceptions and keeps the handler it replaces. On a crash, saveLog writes a file named by the
 * time into the folder given to init, holding the time, version, device and stack trace, and the
 * old handler then receives the exception. init must run before any crash, since saveLog needs its
 * context and folder.
 */
package com.talvoria.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each uncaught exception to a file in the log folder, with the app and device, then hands
 * it on to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context context;
    private String logPath;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String logPath) {
        // The application context is kept so that no activity stays referenced by this static
        // instance.
        this.context = context.getApplicationContext();
        this.logPath = logPath;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Calling init again must not store this handler as its own predecessor, which would make
        // uncaughtException call itself without end.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveLog(ex);
        // The log is written first, because the handler before may end the process.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    /** The file written, or null when it could not be. */
    File saveLog(Throwable ex) {
        // Dashes keep the time usable in a file name. Names are unique only to the second, and
        // FileWriter overwrites, so two crashes in the same second share one file.
        String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA).format(new Date());
        File dir = new File(logPath);
        File file = new File(dir, "crash-" + time + ".log");
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("time: " + time + "\n");
            writer.write("version: " + Util.getAppVersionName(context) + "\n");
            writer.write("device: " + Build.BRAND + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + "\n\n");
            writer.write(trace.toString());
            return file;
        } catch (Exception e) {
            Log.e(TAG, "could not write the crash log", e);
            return null;
        }
    }
}
