/*
 * Checks the uncaught-exception handler App installs: a worker thread throws, the handler writes a
 * crash log and calls Process.killProcess. The KillStopsTheHandler shadow records the pid and
 * throws ThreadDeath, which ends only the worker. The test then reads the path the handler saved
 * and checks the file's name, folder and content.
 */
package com.selririo.meimei.lichengkongjian;

import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.elranor.exception.ExceptionHandler;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Crash log: an uncaught exception goes through the handler App installed. */
@Config(shadows = CrashLogTest.KillStopsTheHandler.class)
public class CrashLogTest extends AppTest {

    /**
     * The handler ends the process (Process.killProcess, then System.exit) once the log is written. Here the kill is
     * noted and stops the handler's thread instead, so that the test run lives on.
     */
    @Implements(Process.class)
    public static class KillStopsTheHandler extends ShadowProcess {
        /**
         * Written on the worker thread and read on the test thread, hence a thread-safe list.
         */
        static final List<Integer> killed = new CopyOnWriteArrayList<>();

        @Implementation
        protected static void killProcess(int pid) {
            killed.add(pid);
            // ThreadDeath unwinds the handler's thread, so the System.exit that follows
            // killProcess is never reached.
            throw new ThreadDeath();
        }
    }

    @Test
    public void uncaughtExceptionIsLoggedAndEndsTheProcess() throws Exception {
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(installed instanceof ExceptionHandler.CrashHandler);

        Thread worker = new Thread(() -> {
            throw new IllegalStateException("购物袋数据损坏");
        }, "worker");
        worker.start();
        // Waits at most 10 s for the handler to write the log and reach the kill.
        worker.join(10_000);

        String path = ((ExceptionHandler.CrashHandler) installed).savedFilePath;
        File log = new File(path);
        // Name is crash- then a four-digit field and five two-digit fields, joined by hyphens,
        // then .log.
        assertTrue(log.getName(), log.getName().matches("crash-\\d{4}-\\d\\d-\\d\\d-\\d\\d-\\d\\d\\.log"));
        assertTrue(log.getParentFile().equals(app.getExternalFilesDir(null)) || log.getParentFile().equals(app.getFilesDir()));
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("versionCode: 1\n"));
        assertTrue(text, text.contains("MODEL: "));
        assertTrue(text, text.contains("Exception: 购物袋数据损坏\n"));
        // The stack trace includes this test's lambda frame.
        assertTrue(text, text.contains("CrashLogTest.lambda$"));
        assertTrue(KillStopsTheHandler.killed.contains(Process.myPid()));
    }
}
