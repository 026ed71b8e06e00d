/*
 * Stand-in trading server (not the real trading back end): one logged-in app: its user, its
 * realtime connection and the codes it subscribed to per push type (17 quotes, 18 order book,
 * 25 indices).
 */
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class Session {

    /** The registration index JSYS7FF8 gave; 0 until then. */
    public int index;
    public Market.User user;
    public String language = "V";
    public final Map<Integer, Set<String>> subscriptions = new ConcurrentHashMap<>();
    private final LinkedBlockingQueue<byte[]> pushes = new LinkedBlockingQueue<>();
    private volatile OutputStream auto;
    private Thread sender;

    public Set<String> subscribed(int type) {
        return subscriptions.computeIfAbsent(type, k -> ConcurrentHashMap.newKeySet());
    }

    public boolean isSubscribed(int type, String code) {
        return subscribed(type).contains(code);
    }

    /** Links the realtime connection; pushes go out one packet per write, spaced apart. */
    public synchronized void attach(OutputStream out) {
        auto = out;
        if (sender == null) {
            sender = new Thread(this::sendLoop, "standin-push-" + index);
            sender.setDaemon(true);
            sender.start();
        }
    }

    public void push(byte[] packet) {
        pushes.add(packet);
    }

    private void sendLoop() {
        try {
            while (true) {
                byte[] p = pushes.take();
                OutputStream out = auto;
                if (out != null) {
                    try {
                        out.write(p);
                        out.flush();
                    } catch (IOException e) {
                        auto = null;
                    }
                }
                Thread.sleep(200);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void close() {
        if (sender != null) {
            sender.interrupt();
        }
    }
}
