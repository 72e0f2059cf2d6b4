/*
 * Keeps one shared pair of single-thread executors, one for immediate tasks and one scheduler.
 * execute runs tasks one at a time in submission order and creates a new executor if the current
 * one has been shut down. shutdownAll cancels the tracked scheduled futures without interrupting
 * them, shuts down both executors, and waits a bounded time for each. Only the immediate executor
 * is recreated on demand; the scheduler stays shut down after shutdownAll.
 */
package cn.jiguang.report;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import cn.jiguang.logging.Log2;

public final class TaskExecutor {
    /**
     * Created when the class loads, so getInstance needs no null check.
     */
    private static TaskExecutor instance = new TaskExecutor();
    private ExecutorService executor;
    private ScheduledExecutorService scheduler;
    /**
     * Futures are held weakly, so tracking them here does not keep them alive.
     */
    private ArrayList<WeakReference<ScheduledFuture<?>>> weakFutures;
    /**
     * Each executor waits separately, so shutdownAll can block for up to 10 seconds in total.
     */
    private long timeoutSeconds = 5;
    private static final String[] strings;

    private TaskExecutor() {
        this.executor = Executors.newSingleThreadExecutor();
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
        this.weakFutures = new ArrayList<>();
        
    }

    public static TaskExecutor getInstance() {
        return instance;
    }

    
    /**
     * With a single worker thread, a long task delays every task submitted after it.
     */
    public final void execute(Runnable command) {
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(command);
    }
    
    public final void shutdownAll() {
        try {
            for (WeakReference<ScheduledFuture<?>> weakFuture : weakFutures) {
                ScheduledFuture<?> future = weakFuture.get();
                if (future != null) {
                    // cancel(false) lets a task that has already started finish; entries whose
                    // future has been collected are skipped.
                    future.cancel(false);
                }
            }
            weakFutures.clear();
            if (!executor.isShutdown()) {
                executor.shutdown();
            }
            if (!scheduler.isShutdown()) {
                scheduler.shutdown();
            }
            // Interruption or any other exception during shutdown is caught below and logged with
            // its message.
            executor.awaitTermination(timeoutSeconds, TimeUnit.SECONDS);
            scheduler.awaitTermination(timeoutSeconds, TimeUnit.SECONDS);
        } catch (Exception e) {
            Log2.warn(strings[1], strings[0] + e.getMessage());
        }
    }
   
    static {
        // shutdownAll uses entry 1 as the log tag and entry 0 as the prefix of the message.
        strings = new String[]{
                decode(""),
                decode("")
        };
    }

    // Strings are stored XOR-encoded with a rolling five-value key.
    private static String decode(String encoded) {
        // Each char is XORed with the key for i % 5, and the interned result is returned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 95;
                    break;
                case 1:
                    key = 72;
                    break;
                case 2:
                    key = 53;
                    break;
                case 3:
                    key = 97;
                    break;
                default:
                    key = 58;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
