/*
 * Owns one TCP socket and its data streams. checkConnect opens the socket on a background
 * AsyncTask and reports the outcome through CheckSocketConnectListenner. send writes and flushes
 * whole arrays, and received drains whatever bytes are available without blocking for more. The
 * isConnected field is set by connect and read by send and received, while isConnected() asks the
 * socket itself. close releases the socket and streams, so a later connect must rebuild them.
 */
package com.lorvidor.Protocol.Socket;

import android.os.AsyncTask;

import com.lorvidor.Util.Constant;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class SocketConnection {
	public Socket sc;
	private boolean isConnected = false;
	private DataInputStream inputStream;
	private DataOutputStream outputStream;
	private ByteArrayOutputStream byteArrayOutputStream;
	
	boolean isFirstCompress  = true;

	public String url;
	public int port;
	int portChoice = 0;

	public SocketConnection(String url,int port) {
		this.port=port;
		this.url=url;
		byteArrayOutputStream = new ByteArrayOutputStream();
	}
	
	/**
	 * Returns false when sc is null, because the call throws and the exception is caught;
	 * otherwise it also refreshes the field from the socket.
	 */
	public boolean isConnected(){
		try {
			isConnected = sc.isConnected();
		} catch (Exception e) {
			return false;
		}
		return sc.isConnected();
	}

	public Socket getSocketInstance() {
		return sc;
	}
	
	public int getPort(){
		return sc.getPort();
	}

	public void setConnected(boolean isConnected) {
		this.isConnected = isConnected;
	}
	
	public CheckSocketConnectListenner checkConnectListenner;
	
	/**
	 * portChoice 1 drops any open socket and connects on SOCKET_NEW_PORT. 2 uses SOCKET_AUTO_PORT.
	 * Any other value uses SOCKET_PORT.
	 */
	public void checkConnect(int portChoice,CheckSocketConnectListenner listenner) {
		checkConnectListenner = listenner;
		this.portChoice = portChoice;
		new ConnectTask().execute();
	}
	
	/**
	 * The listener passed to connect is called on this background thread, not on the caller's
	 * thread; the returned 0 is never used.
	 */
	private class ConnectTask extends AsyncTask<Void, Void, Integer>{
		
		@Override
		protected Integer doInBackground(Void... params) {
			if(portChoice==Constant.NEW_SOCKET_PORT){
				if (sc != null) {
					try {
						sc.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Clearing the streams makes connect build new ones on the fresh socket instead of
				// reusing those of the closed socket.
				sc = null;
				inputStream = null;
				outputStream = null;
				connect(Constant.SOCKET_IP, Constant.SOCKET_NEW_PORT,checkConnectListenner);
			}else if(portChoice==Constant.AUTO_SOCKET_PORT){
				connect(Constant.SOCKET_IP, Constant.SOCKET_AUTO_PORT,checkConnectListenner);
			}else{
				connect(Constant.SOCKET_IP, Constant.SOCKET_PORT,checkConnectListenner);
			}
			return 0;
		}
		
	}

	public void connect(String url,int port, CheckSocketConnectListenner checkConnectListenner) {
		try {
			
			// The host comes from the url field set by the constructor and the port from the
			// argument; an existing socket and existing streams are reused as they are.
			if(sc==null){
				sc = new Socket(this.url,port);
				// A timeout of 0 lets reads block without limit.
				sc.setSoTimeout(0);
				sc.setKeepAlive(true);
			}
			
			if (inputStream == null) {
				InputStream inputStreamTmp = sc.getInputStream();
				inputStream = new DataInputStream(inputStreamTmp);
			}
			
			if (outputStream == null) {
				OutputStream outputStreamTmp = sc.getOutputStream();
				outputStream = new DataOutputStream(outputStreamTmp);
			}
			isConnected = true;

			if(checkConnectListenner != null){
				checkConnectListenner.done(true);
			}
		} catch (IOException e) {
			isConnected = false;
			if (checkConnectListenner != null) {
				checkConnectListenner.done(false);
			}
		} catch (Exception e) {
			isConnected = false;
			if (checkConnectListenner != null) {
				checkConnectListenner.done(false);
			}
		}

	}

	/**
	 * Returns null when not connected, an empty array when no bytes are waiting, and otherwise
	 * every byte that available() reports across repeated reads. An exception ends the loop, and
	 * the bytes gathered so far are returned.
	 */
	public byte[] received() {
		if (!isConnected || inputStream == null)
			return null;
		byteArrayOutputStream.reset();
			try {
				int nextBlock = 0;
				while ((nextBlock = inputStream.available()) > 0) {
					byte[] buffer = new byte[nextBlock];
					int readCount = inputStream.read(buffer);
					if (readCount < 0)
						break;
					byteArrayOutputStream.write(buffer, 0, readCount);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return byteArrayOutputStream.toByteArray();
	}
	
	public boolean send(byte[] message) {
		try {
			boolean sendSucc = false;
			// Checks the field, not the socket; after close the null stream makes sendMess return
			// false.
			if (isConnected) {
				sendSucc = sendMess(message);
			} else {
				return false;
			}
			return sendSucc;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	public void close() {
		try {
			// Any exception ends the method without running the remaining steps.
			if (sc != null) {
				sc.shutdownInput();
				sc.shutdownOutput();
				sc.close();
				sc=null;
			}
			if (inputStream != null) {
				inputStream.close();
				inputStream=null;
			}

			if (outputStream != null) {
				outputStream.close();
				outputStream=null;
			}
			System.gc();
		} catch (Exception e) {
			 
		}
	}

	private boolean sendMess(byte[] message) {
		try {
			if (outputStream != null) {
				outputStream.write(message);
				outputStream.flush();
			} else {
				return false;
			}
			return true;
		} catch (Exception ex) {
			return false;
		}
	}
}
