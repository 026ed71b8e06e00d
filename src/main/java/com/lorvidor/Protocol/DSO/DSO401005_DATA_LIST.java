/*
 * Holds one row of quote data for a security, filled either field by field by
 * DSO401005_RECV.decoding or by mergeFromAuto. Both mergeFromAuto overloads create fresh rows and
 * leave this row unchanged. From each AUTO11 update they take the code, last, change, rate,
 * volume, matched volume, time and open/high/low; the remaining market fields are copied from this
 * row. The two overloads repeat the same field mapping, so a change to one has to be made in the
 * other too.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.AUTO.AUTO11;
import com.lorvidor.Protocol.Core.JPacket;

import java.util.ArrayList;

public class DSO401005_DATA_LIST extends JPacket {

	public String   stkcd;
	public TINT     last;
	public TINT     change;
	public String   rate;
	public String   volume;
	public String   Matchvol;
	/**
	 * Starts as an empty string rather than null; decoding never sets it, so only merged rows
	 * carry a time.
	 */
	public String   matchingTime = "";

	public String   refprice;
	public TINT     avgprice;
	public TINT     ceiling;
	public TINT     floor;
	
	// OHLC
	public TINT     open;
	public TINT     high;
	public TINT     low;
	
	// Data Market
	public TINT     bid1;
	public String   bvol1;
	public TINT     offer1;
	public String   ovol1;
	
	public TINT     bid2;
	public String   bvol2;
	public TINT     offer2;
	public String   ovol2;
	
	public TINT     bid3;
	public String   bvol3;
	public TINT     offer3;
	public String   ovol3;
	
	public TINT     projectopen;
	public String   controlcode;
	public String   nnmua;
	public String   nnban;
	public String   totoffervolume;
	public String   totbidvolume;
	public String   offerorders;
	public String   bidorders;
	public String   securityname;
	public String   totceilingqtty;
	public String   curweight;

	/**
	 * Rate and Volume are turned into text with String.valueOf, and Matchvol is read through
	 * getValue first. TINT values are assigned by reference, so the new row shares those objects
	 * with its sources. totoffervolume, totbidvolume, offerorders and bidorders are not assigned
	 * and stay null in the result.
	 */
	public DSO401005_DATA_LIST mergeFromAuto(AUTO11 auto11) {
		DSO401005_DATA_LIST data = new DSO401005_DATA_LIST();
		data.stkcd          = auto11.ShortCode;
		data.last           = auto11.Last;
		data.change         = auto11.Change;
		data.rate           = String.valueOf(auto11.Rate);
		data.volume         = String.valueOf(auto11.Volume);
		data.Matchvol       = String.valueOf(auto11.Matchvol.getValue());
		data.matchingTime    = auto11.Time;
		
		// From here on, values come from this row, the one the method is called on, not from
		// auto11.
		data.refprice       = this.refprice;
		data.avgprice       = this.avgprice;
		data.ceiling        = this.ceiling;
		data.floor          = this.floor;
		
		data.open           = auto11.Open;
		data.high           = auto11.High;
		data.low            = auto11.Low;
		
		data.bid1           = this.bid1;
		data.bvol1          = this.bvol1;
		data.offer1         = this.offer1;
		data.ovol1          = this.ovol1;
		
		data.bid2           = this.bid2;
		data.bvol2          = this.bvol2;
		data.offer2         = this.offer2;
		data.ovol2          = this.ovol2;
		
		data.bid3           = this.bid3;
		data.bvol3          = this.bvol3;
		data.offer3         = this.offer3;
		data.ovol3          = this.ovol3;
		
		data.projectopen    = this.projectopen;
		data.controlcode    = this.controlcode;
		data.nnmua          = this.nnmua;
		data.nnban          = this.nnban;
		data.securityname   = this.securityname;
		data.totceilingqtty = this.totceilingqtty;
		data.curweight      = this.curweight;

		return data;
	}
	
	/**
	 * Applies the same mapping as the single-update overload once per element, giving one row per
	 * AUTO11 in the same order. An empty list gives an empty result, and a null list or element
	 * throws. Every row repeats this row's reference, limit and depth values.
	 */
	public ArrayList<DSO401005_DATA_LIST> mergeFromAuto(ArrayList<AUTO11> list) {
		ArrayList<DSO401005_DATA_LIST> list2 = new ArrayList<>();
		for (AUTO11 auto11 : list) {
			DSO401005_DATA_LIST data = new DSO401005_DATA_LIST();
			data.stkcd          = auto11.ShortCode;
			data.last           = auto11.Last;
			data.change         = auto11.Change;
			data.rate           = String.valueOf(auto11.Rate);
			data.volume         = String.valueOf(auto11.Volume);
			data.Matchvol       = String.valueOf(auto11.Matchvol.getValue());
			data.matchingTime    = auto11.Time;
			
			data.refprice       = this.refprice;
			data.avgprice       = this.avgprice;
			data.ceiling        = this.ceiling;
			data.floor          = this.floor;
			
			data.open           = auto11.Open;
			data.high           = auto11.High;
			data.low            = auto11.Low;
			
			data.bid1           = this.bid1;
			data.bvol1          = this.bvol1;
			data.offer1         = this.offer1;
			data.ovol1          = this.ovol1;
			
			data.bid2           = this.bid2;
			data.bvol2          = this.bvol2;
			data.offer2         = this.offer2;
			data.ovol2          = this.ovol2;
			
			data.bid3           = this.bid3;
			data.bvol3          = this.bvol3;
			data.offer3         = this.offer3;
			data.ovol3          = this.ovol3;
			
			data.projectopen    = this.projectopen;
			data.controlcode    = this.controlcode;
			data.nnmua          = this.nnmua;
			data.nnban          = this.nnban;
			data.securityname   = this.securityname;
			data.totceilingqtty = this.totceilingqtty;
			data.curweight      = this.curweight;

			list2.add(data);
		}
		return list2;
	}

}
