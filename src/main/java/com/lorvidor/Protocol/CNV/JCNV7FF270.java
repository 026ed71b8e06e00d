/*
 * Decodes a list reply. After the common JCNV header, a continuation byte decides whether a 4-byte
 * unsigned count follows, along with that many variable-length entries, each parsed by
 * JCNV7FF270_DATA_LIST.
 */
package com.lorvidor.Protocol.CNV;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.JCNV;

import java.util.ArrayList;

public class JCNV7FF270 extends JCNV{

	public byte cont;
	
	private JNSNumber _count = new JNSNumber();
	public long count;
	public ArrayList<JCNV7FF270_DATA_LIST> dataList = new ArrayList<JCNV7FF270_DATA_LIST>();
	
	public JCNV7FF270() {
	}
	
	@Override
	public void decoding(byte[] _data){
		super.decoding(_data);
		
		cont = _data[(int)cursor];
		cursor++;

		if(cont == 10){
			_count.setJNSNumberWith(ByteUtils.subbytes(_data, (int)cursor,(int)cursor+4), FORMAT.FM_UNSIGNED_LONG);
			count = (Long)_count.getValue();
			cursor+=4;
			
			for(int i=0;i<count;i++){
				JCNV7FF270_DATA_LIST list = new JCNV7FF270_DATA_LIST();
				list.decoding(ByteUtils.subbytes(_data, (int)cursor));
				dataList.add(list);
				// Entries have no fixed size, so the cursor advances by the byte count each entry
				// reports after it decodes.
				cursor += list._size;
			}
		}
	}
}
