/*
 * Decodes a reply body carrying two doubles, and sets both fields to null if decoding throws.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

public class DSO910011_RECV extends JPacket {
	public Double loanpsblamt;
	public Double totloanpsblamt;

	public DSO910011_RECV() {
		super();
	}

	@Override
	public void decoding(byte[] _body) {
		cursor = 16;
		try {
			// The data begins at offset 20 of the body.
			cursor = cursor + 4;
			setArrayByte(_body, cursor);
			loanpsblamt = getDouble();
			totloanpsblamt = getDouble();
			cursor = getCursor();
		} catch (Exception e) {
			loanpsblamt = null;
			totloanpsblamt = null;
		}
	}

}
