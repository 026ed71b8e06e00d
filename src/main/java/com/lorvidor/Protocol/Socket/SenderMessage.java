/*
 * Background writer that sends byte arrays to a DataOutputStream on its own thread, which the
 * constructor starts, and keeps one pending array at a time.
 */
package com.lorvidor.Protocol.Socket;

import java.io.DataOutputStream;

public class SenderMessage extends Thread {
    private byte[] message;
    private DataOutputStream os;

    public SenderMessage(DataOutputStream os) {
        this.os = os;
        this.start();
    }

    /**
     * Always returns true, whatever the write does later. Because run holds the monitor except
     * while waiting, this call blocks until any write in progress has finished.
     */
    public synchronized boolean send(byte[] messages) {
        message = messages;
        this.notify();
        return true;
    }

    /**
     * Holds the monitor except inside wait(), so a new array can only be stored while the writer
     * is idle. A write error drops that array without any report.
     */
    @Override
    public synchronized void run() {
        while (true) {
            if (this.message == null) {
                try {
                    wait();
                } catch (InterruptedException e) {
                }
            } else {
                try {
                    os.write(message);
                    os.flush();
                    message = null;
                } catch (Exception e) {
                    message = null;
                }
            }
        }
    }

}
