/*
 * A bounded FIFO of packets plus a flush loop that hands them to the current Transport one at a
 * time. send copies the bytes and enqueues them; enqueue flushes only when a transport is set, and
 * setTransport also flushes. Only one thread delivers at a time, while others just set
 * flushRequested. The loop ends on an empty queue, a null transport, a stop call, or a failed
 * delivery with no new flush request. The lock is never held during deliver.
 */
package cn.jiguang.core.report;

import cn.jiguang.logging.Log2;

import java.util.ArrayList;
import java.util.List;

/**
 * JCore连接上待发的数据包。send把包排入队列，有连接（Transport）时按顺序交给它；
 * 没有连接时包留在队列里，等setTransport接上后发出。stop在没有SDK需要连接时断开，
 * 之后再send会重新接上。
 */
public final class ReportQueue {

    private static final String TAG = "ReportQueue";
    /** 队列最多保留的包数，超出时丢弃最早的 */
    private static final int MAX_PENDING = 64;

    /**
     * 发包的连接：返回true表示已发出
     */
    public interface Transport {
        boolean deliver(byte[] data, String sdkName, int timeout);
    }

    private static final ReportQueue instance = new ReportQueue();

    private final List<Packet> pending = new ArrayList<>();
    private Transport transport;
    private boolean stopped = false;
    private int sentCount = 0;
    /** 是否已有线程在flush中发包 */
    private boolean flushing = false;
    /** flush进行中又有flush请求 */
    private boolean flushRequested = false;

    private static final class Packet {
        final byte[] data;
        final String sdkName;
        final int timeout;

        Packet(byte[] data, String sdkName, int timeout) {
            this.data = data;
            this.sdkName = sdkName;
            this.timeout = timeout;
        }
    }

    private ReportQueue() {
    }

    public static ReportQueue getInstance() {
        return instance;
    }

    public static void send(byte[] data, String sdkName, int timeout) {
        if (data == null || data.length == 0) {
            Log2.warn(TAG, "empty packet from " + sdkName + " dropped");
            return;
        }
        // Cloning means later changes to the caller's array do not alter the queued packet.
        instance.enqueue(new Packet(data.clone(), sdkName, timeout));
    }

    private void enqueue(Packet packet) {
        Transport current;
        synchronized (this) {
            // Every send clears the stop flag; this is how a stopped queue resumes.
            stopped = false;
            pending.add(packet);
            // Drops the oldest packets first: with 64 queued, the 65th send removes the head, so
            // at most 64 wait.
            while (pending.size() > MAX_PENDING) {
                pending.remove(0);
            }
            current = transport;
        }
        if (current != null) {
            flush();
        }
    }

    public void setTransport(Transport newTransport) {
        synchronized (this) {
            transport = newTransport;
        }
        flush();
    }

    /**
     * 依次发出队列中的包，发送失败时停下，剩下的留在队列
     */
    public void flush() {
        synchronized (this) {
            // Set before the flushing check, so a caller that finds a flush already running still
            // asks it to retry after a failure.
            flushRequested = true;
            if (flushing) {
                return;
            }
            flushing = true;
        }
        while (true) {
            Packet packet;
            Transport current;
            synchronized (this) {
                // Checked again on each pass, so stop or a cleared transport takes effect between
                // packets.
                if (stopped || transport == null || pending.isEmpty()) {
                    flushing = false;
                    return;
                }
                flushRequested = false;
                packet = pending.get(0);
                current = transport;
            }
            boolean ok;
            try {
                // Called outside the lock, so a slow transport does not block send, stop or the
                // counters.
                ok = current.deliver(packet.data, packet.sdkName, packet.timeout);
            } catch (Exception e) {
                Log2.warn(TAG, "deliver failed: " + e.getMessage());
                ok = false;
            }
            synchronized (this) {
                if (!ok) {
                    // A failure ends the loop unless a flush request arrived during deliver; in
                    // that case the same head packet is tried again.
                    if (!flushRequested) {
                        flushing = false;
                        return;
                    }
                    continue;
                }
                // Removed by identity, not by index, because the size cap may have dropped the
                // head while deliver ran.
                pending.remove(packet);
                sentCount++;
            }
        }
    }

    /**
     * 断开连接：不再发包，直到下一次send
     */
    public synchronized void stop() {
        if (!stopped) {
            Log2.debug(TAG, "stop, pending " + pending.size());
        }
        stopped = true;
    }

    public synchronized boolean isStopped() {
        return stopped;
    }

    public synchronized int pendingCount() {
        return pending.size();
    }

    public synchronized int sentCount() {
        return sentCount;
    }
}
