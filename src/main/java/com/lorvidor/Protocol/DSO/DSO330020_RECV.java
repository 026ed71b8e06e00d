/*
 * Decodes the 330020 reply. It skips 4 bytes after the base decoding, then reads a WITH_CON part,
 * a WITHOUT_CON part and a DIVIDEND part back to back, each starting where the previous one ended.
 * If any read throws, the parts after it stay null.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

public class DSO330020_RECV extends JPacket{
	
	public String meetdate; //股東會日
	
	public DSO330020_WITH_CON withCon;
	public DSO330020_WITHOUT_CON withoutCon;
	public DSO330020_DIVIDEND dividEnd;

	public DSO330020_RECV() {
		initPacketHeader();
	}

	@Override
	public void decoding(byte[] body){
		super.decoding(body);
		try {
			cursor = cursor + 4;
			
			withCon = new DSO330020_WITH_CON(body, cursor);
			cursor = withCon.getPassByte();

		    withoutCon = new DSO330020_WITHOUT_CON(body, cursor);
		    cursor = withoutCon.getPassByte();
		    
		    dividEnd = new DSO330020_DIVIDEND(body, cursor);
		    cursor = dividEnd.getPassByte();
		
		} catch (Exception e) {
		}
	}
}
