/*
 * Stand-in trading server (not the real trading back end): speaks the app's binary protocol on a
 * main port (requests, one whole reply per request, in order) and a realtime port (pushes), on
 * loopback only. Its answers come from data.txt and from what the user does during the run.
 *
 *   java -cp target/test-classes standin.TradingServer [mainPort] [autoPort]
 */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class TradingServer implements Market.Listener {

    public static final int SYS7FF3 = 0x7FF3;

    public final Market market;
    private final Map<Integer, Handler> handlers = new ConcurrentHashMap<>();
    private final Map<Integer, Session> sessions = new ConcurrentHashMap<>();
    private final List<Socket> sockets = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger nextSession = new AtomicInteger(1);
    private volatile Session latest;
    private ServerSocket mainSocket;
    private ServerSocket autoSocket;
    private volatile boolean running;

    public TradingServer(Market market) {
        this.market = market;
        market.addListener(this);
        GateHandlers.register(this);
        MarketHandlers.register(this);
        RankingHandlers.register(this);
        StockHandlers.register(this);
        TradeHandlers.register(this);
        AccountHandlers.register(this);
        NewsHandlers.register(this);
    }

    /** Answers requests of process pid and service sid. */
    public void on(int pid, int sid, Handler handler) {
        handlers.put((pid << 16) | sid, handler);
    }

    /** Starts on loopback; a port of 0 takes a free one. */
    public TradingServer start(int mainPort, int autoPort) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        mainSocket = new ServerSocket(mainPort, 50, loopback);
        autoSocket = new ServerSocket(autoPort, 50, loopback);
        running = true;
        daemon("standin-main", () -> accept(mainSocket, false));
        daemon("standin-auto", () -> accept(autoSocket, true));
        return this;
    }

    public int mainPort() {
        return mainSocket.getLocalPort();
    }

    public int autoPort() {
        return autoSocket.getLocalPort();
    }

    public void stop() {
        running = false;
        market.removeListener(this);
        try {
            mainSocket.close();
            autoSocket.close();
        } catch (IOException ignored) {
        }
        synchronized (sockets) {
            for (Socket s : sockets) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
        }
        for (Session s : sessions.values()) {
            s.close();
        }
    }

    private static void daemon(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    private void accept(ServerSocket server, boolean auto) {
        while (running) {
            try {
                Socket s = server.accept();
                s.setTcpNoDelay(true);
                sockets.add(s);
                daemon("standin-conn", () -> serve(s, auto));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Reads whole packets (the first 4 bytes are the total length) and answers each in turn. */
    private void serve(Socket socket, boolean auto) {
        Session session = new Session();
        try (InputStream in = socket.getInputStream(); OutputStream out = socket.getOutputStream()) {
            byte[] head = new byte[4];
            while (readFully(in, head)) {
                int size = ByteBuffer.wrap(head).getInt();
                if (size < 16 || size > 1 << 20) {
                    return;
                }
                byte[] data = new byte[size];
                System.arraycopy(head, 0, data, 0, 4);
                if (!readFully(in, data, 4, size - 4)) {
                    return;
                }
                Request request = new Request(data);
                if (auto) {
                    // JSYS7FF8_SEND_AUTO: links this connection to the session whose index it carries.
                    Session s = sessions.get(request.i32(19));
                    if (s != null) {
                        s.attach(out);
                    }
                    continue;
                }
                if (request.pid == 0x7FF8 && request.sid == 127) {
                    session.index = nextSession.getAndIncrement();
                    sessions.put(session.index, session);
                    latest = session;
                }
                if (request.pid == SYS7FF3) {
                    subscribe(request, session.index != 0 || latest == null ? session : latest);
                    continue;
                }
                for (byte[] reply : answer(request, session)) {
                    synchronized (out) {
                        out.write(reply);
                        out.flush();
                    }
                }
            }
        } catch (IOException e) {
            // the app closed the connection
        } finally {
            sockets.remove(socket);
        }
    }

    private List<byte[]> answer(Request request, Session session) {
        Handler h = handlers.get((request.pid << 16) | request.sid);
        if (h == null) {
            System.err.println("standin: no handler for pid " + request.pid + " sid " + request.sid);
            return Collections.emptyList();
        }
        try {
            List<byte[]> replies = h.handle(request, session);
            return replies == null ? Collections.emptyList() : replies;
        } catch (Exception e) {
            e.printStackTrace();
            return Collections.emptyList();
        }
    }

    /** SYS7FF3: command 3 subscribes the listed codes to a push type, 4 removes them. */
    private void subscribe(Request r, Session session) {
        int command = r.u8(16);
        int type = r.u8(17);
        int count = r.i32(18);
        int width = type == 25 ? 4 : 12;
        for (int i = 0; i < count && 22 + (i + 1) * width <= r.data.length; i++) {
            String code = r.text(22 + i * width, width);
            if (command == 3) {
                session.subscribed(type).add(code);
            } else if (command == 4) {
                session.subscribed(type).remove(code);
            }
        }
    }

    /** Whether an app has subscribed to pushes of this type for this code. */
    public boolean subscribed(int type, String code) {
        for (Session s : sessions.values()) {
            if (s.isSubscribed(type, code)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void stockChanged(Market.Stock stock) {
        for (Session s : sessions.values()) {
            if (s.isSubscribed(0x11, stock.code)) {
                s.push(Pushes.auto11(stock));
            }
            if (s.isSubscribed(0x12, stock.code)) {
                s.push(Pushes.auto12(stock));
            }
        }
    }

    @Override
    public void indexChanged(Market.Index index) {
        for (Session s : sessions.values()) {
            if (s.isSubscribed(25, index.code)) {
                s.push(Pushes.auto19(index));
            }
        }
    }

    private static boolean readFully(InputStream in, byte[] b) throws IOException {
        return readFully(in, b, 0, b.length);
    }

    private static boolean readFully(InputStream in, byte[] b, int off, int len) throws IOException {
        while (len > 0) {
            int n = in.read(b, off, len);
            if (n < 0) {
                return false;
            }
            off += n;
            len -= n;
        }
        return true;
    }

    public static void main(String[] args) throws Exception {
        int mainPort = args.length > 0 ? Integer.parseInt(args[0]) : 8000;
        int autoPort = args.length > 1 ? Integer.parseInt(args[1]) : 22003;
        TradingServer server = new TradingServer(Market.load()).start(mainPort, autoPort);
        System.out.println("standin trading server on 127.0.0.1 ports " + server.mainPort()
                + " (main) and " + server.autoPort() + " (realtime)");
        Thread.currentThread().join();
    }
}
