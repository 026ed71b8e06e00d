/*
 * Process-wide manager that owns one SocketConnection, runs a polling reader thread for it and
 * splits the incoming byte stream into length-prefixed packets for a single MessageListener.
 * doConnect or doReConnect build a fresh connection and reader. sendMessage writes at once when
 * connected, and otherwise reconnects and sends from the connect callback. closeConnection stops
 * everything and clears the singleton. The reader, the connect worker and callers share
 * socketConnection, messListener and msgSystem, and msgLock guards only the packet buffer.
 */
package com.lorvidor.Protocol.Socket;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import java.nio.ByteBuffer;
import java.util.Vector;

public class SocketManager {
    private Context context;
    private static SocketManager mInstance;
    private static final Object mLock = new Object();

    private ReaderMessage readerMess;
    private SocketConnection socketConnection;
    public boolean isConnected = false;

    public Vector<Handler> handleMessages = new Vector<Handler>();
    private Vector<int[]> cmdIdLists = new Vector<int[]>();

    private boolean isRun = false;
    private Thread mainThread;

    private MessageListener messListener;


    public SocketManager(Context context) {
        this.context = context;
    }

    /**
     * Keeps the application context rather than the caller's context; after closeConnection clears
     * mInstance, the next call builds a new manager.
     */
    public static SocketManager getInstance(Context context) {
        synchronized (mLock) {
            if (mInstance == null) {
                mInstance = new SocketManager(context.getApplicationContext());
            }
            return mInstance;
        }
    }

    /**
     * Handlers are kept newest first with no duplicates; removing the last one closes the
     * connection.
     */
    public void addHandelMessage(Handler handler) {
        if (!handleMessages.contains(handler)) {
            handleMessages.add(0, handler);
        }
    }

    public void removeHandelMessage(Handler handler) {
        if (handleMessages.contains(handler)) {
            handleMessages.remove(handler);
        }
        if (handleMessages.size() <= 0) {
            closeConnection();
        }
    }

    /**
     * Arrays compare by identity, so only the same array instance counts as already present or can
     * be removed.
     */
    public void addCommandIdList(int[] CMDIdList) {
        if (!cmdIdLists.contains(CMDIdList)) {
            cmdIdLists.add(0, CMDIdList);
        }
    }

    public void removeCommandIdList(int[] CMDIdList) {
        if (cmdIdLists.contains(CMDIdList)) {
            cmdIdLists.remove(CMDIdList);
        }
    }

    private void processGlobalMessage(boolean isSuccess, String message) {

    }

    private Object processMessages(String msgActionName, Message msg) {

        return null;
    }

    /**
     * Unlike sendMessage, this never reconnects: a missing connection is reported to the listener.
     * A null listener keeps the previous one and adds a 300 ms pause first.
     */
    public void sendMessageWithDelay(final byte[] message, final MessageListener listener) {
        if(listener != null){
            this.messListener = listener;
        }else{
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (socketConnection != null && socketConnection.isConnected()) {
            boolean sendSucc = socketConnection.send(message);
            if (!sendSucc) {
                this.messListener.onMessage(false, "Send error", null);
            }
        } else {
            this.messListener.onMessage(false, "Connection error", null);
        }
    }

    /**
     * A null listener keeps the one stored by an earlier call, so replies and errors go to
     * whichever listener was set last.
     */
    public void sendMessage(final byte[] message, final MessageListener listener) {
        if(listener != null){
            this.messListener = listener;
        }

        if (socketConnection != null && socketConnection.isConnected()) {
            boolean sendSucc = socketConnection.send(message);
            if (!sendSucc) {
                this.messListener.onMessage(false, "Send error", null);
            }
        } else {
            // Reconnects with the stored url, port and port choice. The message is sent later by
            // CheckSocketConnectImpl on the connect thread, and a failed connect reports nothing
            // here.
            doReConnect(new CheckSocketConnectImpl(message));
        }
    }
    /**
     * Carries the pending message through an asynchronous reconnect; done reads the
     * socketConnection field at the moment it runs.
     */
    class CheckSocketConnectImpl implements CheckSocketConnectListenner{
        private final byte[] mess;

        CheckSocketConnectImpl(byte[] mess) {
            this.mess = mess;
        }

        @Override
        public void done(boolean isConnect) {
            if(isConnect){
                boolean sendSucc = socketConnection.send(mess);
                if(!sendSucc){
                    messListener.onMessage(false, "Send error", null);
                }
            }
        }
    }

    /**
     * Schedules the app's launch intent through AlarmManager 100 ms ahead and then ends the
     * process, so the app starts again. With no package manager or launch intent it does nothing,
     * and exceptions are ignored.
     */
    public static void doRestart(Context c) {
        if (c != null) {
            try {
                PackageManager pm = c.getPackageManager();
                if (pm != null) {
                    Intent mStartActivity = pm.getLaunchIntentForPackage(c.getPackageName());
                    if (mStartActivity != null) {
                        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        int mPendingIntentId = 223344;
                        // FLAG_CANCEL_CURRENT replaces any earlier pending intent that has the
                        // same request code.
                        PendingIntent mPendingIntent = PendingIntent.getActivity(c, mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
                        AlarmManager mgr = (AlarmManager)c.getSystemService(Context.ALARM_SERVICE);
                        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
                        System.exit(0);
                    }
                }
            } catch (Exception ex) {

            }
        }
    }

    /**
     * port is stored as the connection's port field, but the socket opens on the Constant port
     * chosen by portChoice.
     */
    public void doConnect(String host, int port,int portChoice,CheckSocketConnectListenner listener) {

        // Does nothing only when the isConnected field is true and the current connection also
        // reports itself connected.
        if (!isConnected || socketConnection == null || !socketConnection.isConnected()) {
            if (socketConnection != null) {
                socketConnection.close();
                socketConnection = null;
            }

            socketConnection = new SocketConnection(host,port);
            socketConnection.checkConnect(portChoice,listener);

            // Assigning readerMess before the thread starts makes any earlier reader loop exit,
            // since each loop runs only while readerMess is itself.
            readerMess = new ReaderMessage();
            mainThread = new Thread(readerMess);
            mainThread.setPriority(Thread.MAX_PRIORITY);
            isRun = true;
            mainThread.start();

        }

    }

    /**
     * Needs an earlier doConnect for url, port and port choice; without one it does nothing. This
     * thread is not stored in mainThread; it stops through isRun or when a later connect replaces it.
     */
    public void doReConnect(CheckSocketConnectListenner listener) {
        if (socketConnection == null)
            return;
        // The values are copied before the connection is closed and cleared, so the new connection
        // reuses them.
        String url = socketConnection.url;
        int port = socketConnection.port;
        int portChoice = socketConnection.portChoice;

        if (socketConnection != null) {
            socketConnection.close();
            socketConnection = null;
        }

        socketConnection = new SocketConnection(url,port);
        socketConnection.checkConnect(portChoice,listener);

        readerMess = new ReaderMessage();
        Thread thread = new Thread(readerMess);
        thread.setPriority(Thread.MAX_PRIORITY);
        isRun = true;
        thread.start();
    }

    public void closeConnection() {
        // Clearing isRun ends reader loops at their next check, and clearing messListener means
        // later reader errors are not reported.
        isRun = false;
        if (socketConnection != null)
            socketConnection.close();
        if (mainThread != null) {
            mainThread.interrupt();
            mainThread = null;
        }
        mInstance = null;
        if (readerMess != null) {
            readerMess = null;
        }
        messListener = null;
        socketConnection = null;
        System.gc();
    }

    private class ReaderMessage implements Runnable {
        private static final int JPacket = 0;

        @Override
        public void run() {
            // Polls every 50 ms while this reader is current and isRun holds; any exception is
            // reported as a connection error and the loop goes on.
            while (isRun && readerMess == this) {
                try {
                    // With no connection, continue skips the 50 ms sleep and checks again at once.
                    if (socketConnection == null)
                        continue;
                    if (socketConnection.isConnected()) {
                        if (socketConnection.getSocketInstance().getInputStream().available() > 0) {
                            // received() drains all available bytes, and they are appended to any
                            // partial packet left over from earlier reads.
                            synchronized (msgLock) {
                                msgSystem = appendByteArray(msgSystem, socketConnection.received());
                                int length = 0;
                                do {
                                    // For example, a 14-byte buffer whose header gives 10 delivers
                                    // bytes 0 to 9 as one packet and keeps the last 4. A header
                                    // larger than the buffer leaves the buffer untouched until
                                    // more bytes arrive.
                                    length = getSizePacket(msgSystem);
                                    if (length <= msgSystem.length && length > 0) {

                                        try {
                                            // type is fixed at JPacket, so every complete packet
                                            // goes to the listener.
                                            int type = JPacket;
                                            byte[] packetByte = null;
                                            if (type == JPacket) {
                                                // When length equals the buffer size,
                                                // getSubByteArray returns the buffer itself rather
                                                // than a copy.
                                                packetByte = getSubByteArray(msgSystem, 0, length);
                                                if (messListener != null) {
                                                    messListener.onMessage(true,null,packetByte);
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // An exact fit resets the buffer to the empty marker.
                                        if (length == msgSystem.length) {
                                            msgSystem = new byte[0];
                                            length = -1;
                                        } else {
                                            msgSystem = getSubByteArray(msgSystem, length, msgSystem.length - length);
                                            length = getSizePacket(msgSystem);
                                        }
                                    }
                                    // This pause runs on every pass while msgLock is held,
                                    // including a pass that found no complete packet.
                                    try {
                                        Thread.sleep(100);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } while (msgSystem != null && length > 0 && length <= msgSystem.length);
                            }
                        }
                    } else {
                        // A socket that is not connected reports a connection error on every 50 ms
                        // pass until it connects or the reader stops.
                        if(messListener != null){
                            messListener.onMessage(false, "Connection error", null);
                        }
                    }
                    Thread.sleep(50);
                } catch (Exception e) {
                    if (messListener != null) {
                    	messListener.onMessage(false, "Connection error: "+e, null);
                    }
                }
            }
        }
    }

    // The first four bytes of a packet hold its total length.
    private int getSizePacket(byte[] packet) {
        // ByteBuffer reads the first four bytes big-endian as a float, and floatToRawIntBits
        // returns its bit pattern as an int, so bytes 00 00 00 0A give 10. Fewer than four bytes
        // give 0, which ends parsing until more data arrives.
        if (packet != null && packet.length >= 4) {
            final ByteBuffer bb;

            if (packet.length == 4)
                bb = ByteBuffer.wrap(packet);
            else
                bb = ByteBuffer.wrap(packet, 0, 4);

            return Float.floatToRawIntBits(bb.getFloat());
        }
        return 0;
    }

    /**
     * Returns source unchanged for a null source, a negative from, a count of zero or less, a
     * count not smaller than source.length, or an index out of range; otherwise it copies count
     * bytes starting at from.
     */
    private byte[] getSubByteArray(byte[] source, int from, int count) {

        if (source != null) {
            try {
                if (from < 0 || count <= 0 || count >= source.length)
                    return source;
                int index = 0;
                byte[] out = new byte[count];
                for (int i = from; i < from + count; i++) {
                    out[index] = source[i];
                    index++;
                }
                return out;
            } catch (Exception e) {
            }
        }
        return source;
    }

    /**
     * Holds received bytes not yet split into packets; the reader changes it under msgLock.
     */
    byte[] msgSystem = new byte[0];

    private final Object msgLock = new Object();

    // An empty array stands for an empty buffer.
    private byte[] appendByteArray(byte[] b1, byte[] b2) {
        // A null b2 returns null and drops the buffered bytes.
        if (b2 != null) {
            if (b1 != null) {
                // An empty b1 returns b2 itself, with no copy.
                if (b1.length == 0)
                    return b2;
                byte[] c = new byte[b1.length + b2.length];
                System.arraycopy(b1, 0, c, 0, b1.length);
                System.arraycopy(b2, 0, c, b1.length, b2.length);
                return c;
            } else
                return b2;
        } else
            return null;
    }

    /**
     * Asks the socket directly and ignores the isConnected field.
     */
    public boolean isSockerConnect(){
        return (socketConnection != null && socketConnection.isConnected());
    }

}
