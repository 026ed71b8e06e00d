/*
 * Callback that delivers either one received packet or a send or connection error text.
 */
package com.lorvidor.Protocol.Socket;

public interface MessageListener {
    public void onMessage(boolean isSuccess, String error, byte[] message);
}
