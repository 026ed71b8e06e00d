/*
 * Hands each raw read from the socket to the listener whole, with no packet framing. doConnect and
 * doReConnect create a SocketConnection and a reader thread. sendMessage writes at once or
 * reconnects and sends from the connect callback. closeConnection stops the readers and clears the
 * singleton. The reader, the connect worker and callers share socketConnection, messListener and
 * msgSystem.
 */
package com.lorvidor.Protocol.Socket;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorvidor.Protocol.Core.JPacketHeader;

import java.util.Vector;

public class SocketManagerAuto {

    private Context context;

    private static SocketManagerAuto mInstance;
    private static final Object mLock = new Object();

    /**
     * Volatile so that each reader thread promptly sees a replacement, and its loop, which runs
     * only while readerMess is itself, then exits.
     */
    private volatile ReaderMessage readerMess;
    private SocketConnection socketConnection;

    public boolean isConnected = false;
    private JPacketHeader header = new JPacketHeader();

    public Vector<Handler> handleMessages = new Vector<Handler>();
    private Vector<int[]> cmdIdLists = new Vector<int[]>();

    private boolean isRun = false;
    private Thread mainThread;

    private MessageListener messListener;

    public SocketManagerAuto(Context context) {
        this.context = context;
    }

    /**
     * Uses the application context; closeConnection clears mInstance, so the next call makes a new
     * manager.
     */
    public static SocketManagerAuto getInstance(Context context) {
        synchronized (mLock) {
            if (mInstance == null) {
                mInstance = new SocketManagerAuto(context.getApplicationContext());
            }
            return mInstance;
        }
    }

    /**
     * The newest handler goes first and duplicates are skipped; removing the last handler closes
     * the connection.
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
     * int arrays match by identity, so removal needs the same instance that was added.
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
     * Never reconnects; with a null listener it waits 300 ms and reports to the listener already
     * stored.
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

    public void sendMessage(final byte[] message, final MessageListener listener) {
        if(listener != null){
            this.messListener = listener;
        }

        // The listener is stored even when a null message makes the method return early.
        if (message == null) {
            return;
        }

        if (socketConnection != null && socketConnection.isConnected()) {
            boolean sendSucc = socketConnection.send(message);
            if (!sendSucc) {
                this.messListener.onMessage(false, "Send error", null);
            }
        } else {
            // The anonymous callback captures message and sends it on the connect worker thread
            // once the reconnect succeeds; a failed reconnect reports nothing.
            doReConnect(new CheckSocketConnectListenner() {
                @Override
                public void done(boolean isConnect) {
                    if(isConnect){
                        boolean sendSucc = socketConnection.send(message);
                        if(!sendSucc){
                            messListener.onMessage(false, "Send error", null);
                        }
                    }
                }
            });
        }
    }

    /**
     * port is stored as the connection's port field. The actual port is the Constant chosen by portChoice.
     */
    public void doConnect(String host, int port,int portChoice,CheckSocketConnectListenner listener) {

        // Does nothing only when the isConnected field is true and the current connection still
        // reports itself connected.
        if (!isConnected || socketConnection == null || !socketConnection.isConnected()) {
            if (socketConnection != null) {
                socketConnection.close();
                socketConnection = null;
            }

            socketConnection = new SocketConnection(host,port);
            socketConnection.checkConnect(portChoice,listener);

            // Replacing readerMess before the thread starts makes the previous reader exit.
            readerMess = new ReaderMessage();
            mainThread = new Thread(readerMess);
            mainThread.setPriority(Thread.MAX_PRIORITY);
            isRun = true;
            mainThread.start();
        }
    }

    /**
     * Needs an earlier doConnect for its fields; without one it does nothing. This thread is not
     * kept in mainThread; it stops through isRun or when a later connect replaces it.
     */
    public void doReConnect(CheckSocketConnectListenner listener) {
        if (socketConnection == null)
            return;
        String url = socketConnection.url;
        int port = socketConnection.port;
        int portChoice = socketConnection.portChoice;

        if (socketConnection != null) {
            socketConnection.close();
            socketConnection = null;
        }

        // The stored url, port and port choice carry over to the new connection.
        socketConnection = new SocketConnection(url,port);
        socketConnection.checkConnect(portChoice,listener);

        readerMess = new ReaderMessage();
        Thread thread = new Thread(readerMess);
        thread.setPriority(Thread.MAX_PRIORITY);
        isRun = true;
        thread.start();
    }

    public void closeConnection() {
        // Setting isRun to false ends every reader loop at its next check, and a null messListener
        // stops further callbacks.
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
            while (isRun && readerMess == this) {
                try {
                    // continue skips the 50 ms sleep, so a missing connection is checked again at
                    // once.
                    if (socketConnection == null)
                        continue;
                    if (socketConnection.isConnected()) {

                        if (socketConnection.getSocketInstance().getInputStream().available() > 0) {

                            synchronized (msgLock) {
                                // The buffer is replaced, not appended to, so a message split
                                // across reads arrives as separate pieces, and a null from
                                // received() leaves msgSystem null.
                                msgSystem = socketConnection.received();

                                // Reads of 16 bytes or fewer, and reads of exactly 21 bytes, are
                                // not passed to the listener.
                                if (msgSystem != null && msgSystem.length > 16 && msgSystem.length != 21) {

                                    try {
                                        if (messListener != null) {
                                            messListener.onMessage(true,null,msgSystem);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    } else {
                        // Reports a connection error on every 50 ms pass while the socket is not
                        // connected.
                        if(messListener != null){
                            messListener.onMessage(false, "Connection error", null);
                        }
                    }
                    Thread.sleep(50);

                } catch (Exception e) {
                    // Any other exception is reported with its text, and polling continues.
                    if (messListener != null) {
                    	messListener.onMessage(false, "Connection error: "+e, null);
                    }
                }
            }
        }
    }

    /**
     * Asks the socket directly and ignores the isConnected field.
     */
    public boolean isSockerConnect(){
        return (socketConnection != null && socketConnection.isConnected());
    }

    /**
     * Last buffer read from the socket; each read replaces it.
     */
    byte[] msgSystem = new byte[1];

    private final Object msgLock = new Object();
}
