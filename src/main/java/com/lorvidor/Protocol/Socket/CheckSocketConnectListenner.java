/*
 * Callback that receives the result of one socket connect attempt, true on success.
 */
package com.lorvidor.Protocol.Socket;

public interface CheckSocketConnectListenner {
    void done(boolean isSuccess);
}
