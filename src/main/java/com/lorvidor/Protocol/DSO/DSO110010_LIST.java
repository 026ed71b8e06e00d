/*
 * Plain data holder for one record of the DSO110010 reply, filled field by field in
 * DSO110010_RECV.decoding.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

public class DSO110010_LIST extends JPacket {

	public String stkcd;
	public TINT ceiling;
	public TINT floor;
	/**
	 * The price fields are kept as TINT objects. Every other numeric field is kept as the decimal
	 * string of the decoded int, float or double.
	 */
	public String refprice;
	public TINT avgprice;
	public TINT open;
	public TINT high;
	public TINT low;
	public TINT last;
	public TINT change;
	public String rate;
	public String matchvol;
	public String volume;
	public String ptvolume;
	public String totvolume;
	public TINT bid1;
	public String bvol1;
	public TINT offer1;
	public String ovol1;
	public TINT bid2;
	public String bvol2;
	public TINT offer2;
	public String ovol2;
	public TINT bid3;
	public String bvol3;
	public TINT offer3;
	public String ovol3;
	public String accumbidvol;
	public String accumbidcnt;
	public String accumoffervol;
	public String accumoffercnt;
	public TINT projectopen;
	public String controlcode;
	public String forbuyvol;
	public String forsellvol;
	public String totceilingqtty;
	public String curweight;
}
