/*
 * Builds three fixed series of DSOItem records in memory when an instance is constructed, and
 * hands them out one at a time through getList. The constructor runs one generate method per
 * series. Each generate method fills its own private list field, newest date first. The matching
 * private getter later reads that field and returns a new ArrayList built by walking it from the
 * end, so callers receive the entries oldest date first. The list fields are assigned only inside
 * the generate methods, but the DSOItem objects in them are shared with every list a caller
 * receives.
 */
package com.lorvidor.Util;

import java.util.ArrayList;

/**
 * An instance allocates all three series up front, even if a caller only ever asks for one index,
 * because the constructor builds every list unconditionally. The class has no other setup step and
 * no way to load different figures.
 */
public class MyGenerator {
	/**
	 * The first series runs from date string 20130716 back to 20130221, newest first. Neighbouring
	 * dates are mostly one calendar day apart, with gaps such as 20130708 back to 20130705. Its
	 * price-like figures sit around 6000, a different scale from the other two series. It is the
	 * only list whose entries also assign rgttype and rgtrate.
	 */
	private ArrayList<DSOItem> DSO410001_list;
	/**
	 * The second series runs from 20130311 back to 20110725, newest first, with entries usually
	 * seven days apart. None of its entries assign rgttype or rgtrate, so those fields keep
	 * whatever value a freshly constructed DSOItem gives them.
	 */
	private ArrayList<DSOItem> DSO410002_list;
	/**
	 * The third series has roughly one entry per month, from 20130301 back to 20050401, newest
	 * first. getList returns it for both index 2 and index 3. Like the second series it leaves
	 * rgttype and rgtrate unassigned. From the 20071203 entry backwards, money is 0.0 in each
	 * block.
	 */
	private ArrayList<DSOItem> DSO410003_list;
	
	
	/**
	 * Maps a selector to one series and returns a freshly built, oldest-first copy of it. Index 0
	 * gives the first series, 1 the second, and both 2 and 3 give the third. Any other int,
	 * including negatives and values above 3, takes the default branch and gets the first series.
	 * For example, getList(3) and getList(2) return lists with equal contents, and getList(7) and
	 * getList(-1) return the same contents as getList(0). The result is never null, because every
	 * branch assigns ret before the return.
	 */
	public ArrayList<DSOItem> getList(int index){
		// The null starting value only lasts until the switch runs. It could reach the caller only
		// if the default branch were removed, because then an unmatched index would leave ret
		// untouched.
		ArrayList<DSOItem> ret = null;
		
		// Every branch calls a getter that allocates a new list. Two calls with the same index
		// therefore return distinct ArrayList objects, and adding or removing elements in one does
		// not affect the other or the stored series.
		switch(index){
			case 0:
				ret = getDSO410001List();
				break;
			case 1:
				ret = getDSO410002List();
				break;
			case 2:
				ret = getDSO410003List();
				break;
			// Index 3 goes to the same getter as index 2, not to a series of its own, so callers
			// see identical contents for either value.
			case 3:
				ret = getDSO410003List();
				break;
			// Any index outside 0 to 3 lands here. No exception signals an out-of-range selector:
			// the caller silently receives the first series, exactly as for index 0.
			default:
				ret = getDSO410001List();
		}
		return ret;
	}
	
	// Returns a copy of the list in reverse (oldest first) order
	private ArrayList<DSOItem> getDSO410001List(){
		// A new ArrayList is made on every call, but the DSOItem references placed in it are the
		// same objects the stored field holds. Changing a field of an item taken from the result
		// therefore also changes what every later call returns for that series.
		ArrayList<DSOItem> ret = new ArrayList<DSOItem>();
		
		// Walking from size() - 1 down to 0 turns newest-first storage into oldest-first output.
		// With stored entries [20130716, 20130715, 20130712], the loop visits i = 2, 1, 0 and
		// yields [20130712, 20130715, 20130716]. On an empty list, size() - 1 is -1, the body
		// never runs, and an empty list comes back. A null field would throw NullPointerException
		// here, which the constructor prevents by building every list before any getter can be
		// reached.
		for(int i = DSO410001_list.size() - 1; i >= 0;--i){
			ret.add(DSO410001_list.get(i));
		}
		
		// For the first series, the returned list begins with the 20130221 entry and ends with the
		// 20130716 entry.
		return ret;
	}
	
	/**
	 * Applies the same reversal to the second series. The result begins with the 20110725 entry
	 * and ends with 20130311, and it shares its DSOItem objects with the stored list just as the
	 * first getter does.
	 */
	private ArrayList<DSOItem> getDSO410002List(){
		ArrayList<DSOItem> ret = new ArrayList<DSOItem>();
		
		for(int i = DSO410002_list.size() - 1; i >= 0;--i){
			ret.add(DSO410002_list.get(i));
		}
		
		return ret;
	}
	
	/**
	 * Reverses the third series, which getList serves for indexes 2 and 3. The result begins with
	 * the 20050401 entry and ends with 20130301. That final element has low and last equal to 0.0,
	 * so a consumer reading the last element of this result gets zeros in those two fields.
	 */
	private ArrayList<DSOItem> getDSO410003List(){
		ArrayList<DSOItem> ret = new ArrayList<DSOItem>();
		
		for(int i = DSO410003_list.size() - 1; i >= 0;--i){
			ret.add(DSO410003_list.get(i));
		}
		
		return ret;
	}
	
	/**
	 * All three generate methods run here, before any getter is reachable, which is what keeps the
	 * getters from dereferencing a null field. Their order does not affect the result because each
	 * one writes only its own field. Calling one of them again later would replace that field with
	 * a new list rather than append duplicates.
	 */
	public MyGenerator(){
		generateDSO410001List();
		generateDSO410002List();
		generateDSO410003List();
	}
	
	/**
	 * Fills the first series by allocating one DSOItem per date, setting its fields and appending
	 * it, so list order equals the order of the blocks below: newest date first. The getters
	 * depend on that descending order, since reversing it is how they produce ascending output.
	 */
	private void generateDSO410001List(){
		// Starting from a new ArrayList instead of adding to an existing one means a repeated call
		// begins empty, so the entry count stays the same no matter how often this runs.
		DSO410001_list = new ArrayList<DSOItem>();
		
		// This first block becomes the last element of the oldest-first result. Its open of 6303
		// equals the last of the 20130715 block below, and its high of 6309 and low of 6269
		// bracket both its open and its last. Its volume of 8400236.0 is the smallest figure among
		// the neighbouring blocks.
		DSOItem tmp = new DSOItem();
		tmp.date = "20130716";
		tmp.open = 6303.0;
		tmp.high = 6309.0;
		tmp.low = 6269.0;
		tmp.last = 6286.0;
		tmp.volume = 8400236.0;
		tmp.money = 58430.0;
		// In this series rgttype and rgtrate are written explicitly as 0.0. The other two series
		// never assign them, so their values there depend on DSOItem's defaults.
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		// add stores the reference currently held in tmp. The object stays in the list after tmp
		// is pointed at the next new DSOItem, which is what lets one local variable serve every
		// block.
		DSO410001_list.add(tmp);
		
		// tmp must point at a new DSOItem before the next run of assignments. Reusing the previous
		// object would overwrite the entry already in the list, and each add would insert the same
		// reference again, leaving the list full of copies of the final block's values.
		tmp = new DSOItem();
		tmp.date = "20130715";
		tmp.open = 6312.0;
		tmp.high = 6326.0;
		tmp.low = 6272.0;
		tmp.last = 6303.0;
		tmp.volume = 18987781.0;
		tmp.money = 148026.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		// The step from 20130715 back to 20130712 skips three calendar days. A position in this
		// list therefore does not correspond to a fixed number of days, and only the date strings
		// say how far apart two entries are.
		tmp = new DSOItem();
		tmp.date = "20130712";
		tmp.open = 6234.0;
		tmp.high = 6314.0;
		tmp.low = 6205.0;
		tmp.last = 6312.0;
		tmp.volume = 28121202.0;
		tmp.money = 212520.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		// The 20130711 open of 6206 does not equal the last of any neighbouring block. Its last of
		// 6234 is the open of the 20130712 block above, so each block's open chains to the
		// previous block's last in some places and not in others.
		tmp = new DSOItem();
		tmp.date = "20130711";
		tmp.open = 6206.0;
		tmp.high = 6234.0;
		tmp.low = 6159.0;
		tmp.last = 6234.0;
		tmp.volume = 14546027.0;
		tmp.money = 102345.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130710";
		tmp.open = 6258.0;
		tmp.high = 6276.0;
		tmp.low = 6213.0;
		tmp.last = 6243.0;
		tmp.volume = 21868795.0;
		tmp.money = 157524.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130709";
		tmp.open = 6234.0;
		tmp.high = 6265.0;
		tmp.low = 6225.0;
		tmp.last = 6258.0;
		tmp.volume = 16366910.0;
		tmp.money = 123664.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		// Dates are eight-digit yyyyMMdd strings. Comparing them as strings orders them the same
		// way as the calendar, so 20130708 sorts after 20130705 without any parsing, which helps
		// when the blocks are kept in descending order by hand.
		tmp = new DSOItem();
		tmp.date = "20130708";
		tmp.open = 6269.0;
		tmp.high = 6279.0;
		tmp.low = 6218.0;
		tmp.last = 6234.0;
		tmp.volume = 22390890.0;
		tmp.money = 173617.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		// This block's open is 6307, and the 20130704 block below has open and last both equal to
		// 6307 as well. Neighbouring entries can repeat figures exactly, so identical values are
		// not evidence of a duplicated block.
		tmp = new DSOItem();
		tmp.date = "20130705";
		tmp.open = 6307.0;
		tmp.high = 6312.0;
		tmp.low = 6251.0;
		tmp.last = 6269.0;
		tmp.volume = 27790811.0;
		tmp.money = 210363.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130704";
		tmp.open = 6307.0;
		tmp.high = 6316.0;
		tmp.low = 6287.0;
		tmp.last = 6307.0;
		tmp.volume = 20548185.0;
		tmp.money = 163519.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130703";
		tmp.open = 6320.0;
		tmp.high = 6323.0;
		tmp.low = 6270.0;
		tmp.last = 6307.0;
		tmp.volume = 24904238.0;
		tmp.money = 184723.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		// The chain works on both sides here. The 20130702 open of 6249 equals the 20130701 last,
		// and the 20130702 last of 6320 equals the open of the 20130703 block above.
		tmp = new DSOItem();
		tmp.date = "20130702";
		tmp.open = 6249.0;
		tmp.high = 6321.0;
		tmp.low = 6237.0;
		tmp.last = 6320.0;
		tmp.volume = 25539860.0;
		tmp.money = 181705.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130701";
		tmp.open = 6276.0;
		tmp.high = 6282.0;
		tmp.low = 6215.0;
		tmp.last = 6249.0;
		tmp.volume = 16699762.0;
		tmp.money = 130369.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		// This block's last of 6276 is the open of the 20130701 block above it. That pairing
		// crosses a month boundary, the same as the 20130531 and 20130603 pair further down.
		tmp = new DSOItem();
		tmp.date = "20130628";
		tmp.open = 6284.0;
		tmp.high = 6320.0;
		tmp.low = 6238.0;
		tmp.last = 6276.0;
		tmp.volume = 35908251.0;
		tmp.money = 262239.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130627";
		tmp.open = 6224.0;
		tmp.high = 6291.0;
		tmp.low = 6207.0;
		tmp.last = 6284.0;
		tmp.volume = 57483329.0;
		tmp.money = 391819.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130626";
		tmp.open = 6200.0;
		tmp.high = 6224.0;
		tmp.low = 6133.0;
		tmp.last = 6224.0;
		tmp.volume = 28995253.0;
		tmp.money = 208589.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		// Open and high are both 6355 here, and 6355 is also the last of the 20130624 block below.
		// An entry whose open equals its high occurs in this data, so an open-to-high difference
		// for it comes out as zero.
		tmp = new DSOItem();
		tmp.date = "20130625";
		tmp.open = 6355.0;
		tmp.high = 6355.0;
		tmp.low = 6121.0;
		tmp.last = 6200.0;
		tmp.volume = 57599136.0;
		tmp.money = 444024.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130624";
		tmp.open = 6426.0;
		tmp.high = 6433.0;
		tmp.low = 6310.0;
		tmp.last = 6355.0;
		tmp.volume = 37645066.0;
		tmp.money = 300450.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130621";
		tmp.open = 6453.0;
		tmp.high = 6464.0;
		tmp.low = 6373.0;
		tmp.last = 6426.0;
		tmp.volume = 50637855.0;
		tmp.money = 464840.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130620";
		tmp.open = 6502.0;
		tmp.high = 6503.0;
		tmp.low = 6380.0;
		tmp.last = 6453.0;
		tmp.volume = 34495471.0;
		tmp.money = 288503.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130619";
		tmp.open = 6499.0;
		tmp.high = 6529.0;
		tmp.low = 6469.0;
		tmp.last = 6502.0;
		tmp.volume = 29700585.0;
		tmp.money = 256802.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130618";
		tmp.open = 6481.0;
		tmp.high = 6509.0;
		tmp.low = 6408.0;
		tmp.last = 6499.0;
		tmp.volume = 42602491.0;
		tmp.money = 349341.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130617";
		tmp.open = 6563.0;
		tmp.high = 6608.0;
		tmp.low = 6428.0;
		tmp.last = 6481.0;
		tmp.volume = 54184842.0;
		tmp.money = 429597.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130614";
		tmp.open = 6564.0;
		tmp.high = 6603.0;
		tmp.low = 6525.0;
		tmp.last = 6563.0;
		tmp.volume = 36457077.0;
		tmp.money = 300477.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130613";
		tmp.open = 6531.0;
		tmp.high = 6564.0;
		tmp.low = 6471.0;
		tmp.last = 6564.0;
		tmp.volume = 54536315.0;
		tmp.money = 621470.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);

		tmp = new DSOItem();
		tmp.date = "20130612";
		tmp.open = 6549.0;
		tmp.high = 6559.0;
		tmp.low = 6490.0;
		tmp.last = 6531.0;
		tmp.volume = 41186477.0;
		tmp.money = 360800.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130611";
		tmp.open = 6559.0;
		tmp.high = 6580.0;
		tmp.low = 6506.0;
		tmp.last = 6549.0;
		tmp.volume = 39932491.0;
		tmp.money = 344390.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130610";
		tmp.open = 6558.0;
		tmp.high = 6624.0;
		tmp.low = 6523.0;
		tmp.last = 6559.0;
		tmp.volume = 52807510.0;
		tmp.money = 479072.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130607";
		tmp.open = 6525.0;
		tmp.high = 6566.0;
		tmp.low = 6503.0;
		tmp.last = 6558.0;
		tmp.volume = 50393226.0;
		tmp.money = 460787.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130606";
		tmp.open = 6454.0;
		tmp.high = 6533.0;
		tmp.low = 6417.0;
		tmp.last = 6533.0;
		tmp.volume = 39437688.0;
		tmp.money = 349201.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130605";
		tmp.open = 6379.0;
		tmp.high = 6459.0;
		tmp.low = 6357.0;
		tmp.last = 6454.0;
		tmp.volume = 33344336.0;
		tmp.money = 275638.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130604";
		tmp.open = 6489.0;
		tmp.high = 6513.0;
		tmp.low = 6357.0;
		tmp.last = 6379.0;
		tmp.volume = 57233691.0;
		tmp.money = 451069.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130603";
		tmp.open = 6461.0;
		tmp.high = 6524.0;
		tmp.low = 6442.0;
		tmp.last = 6489.0;
		tmp.volume = 50585798.0;
		tmp.money = 425448.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		// The step from 20130603 back to 20130531 crosses a month end, and the yyyyMMdd strings
		// still sort correctly as plain text. The 20130531 last of 6461 equals the 20130603 open.
		tmp = new DSOItem();
		tmp.date = "20130531";
		tmp.open = 6514.0;
		tmp.high = 6579.0;
		tmp.low = 6442.0;
		tmp.last = 6461.0;
		tmp.volume = 71494708.0;
		tmp.money = 572022.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130530";
		tmp.open = 6422.0;
		tmp.high = 6521.0;
		tmp.low = 6402.0;
		tmp.last = 6514.0;
		tmp.volume = 54849426.0;
		tmp.money = 450082.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		// This block's last is 6446, while the 20130530 block above opens at 6422, so these
		// neighbours do not chain. Its own open of 6406 does equal the last of the 20130528 block
		// below.
		tmp = new DSOItem();
		tmp.date = "20130529";
		tmp.open = 6406.0;
		tmp.high = 6511.0;
		tmp.low = 6404.0;
		tmp.last = 6446.0;
		tmp.volume = 96765090.0;
		tmp.money = 822766.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130528";
		tmp.open = 6353.0;
		tmp.high = 6406.0;
		tmp.low = 6299.0;
		tmp.last = 6406.0;
		tmp.volume = 63825767.0;
		tmp.money = 509260.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130527";
		tmp.open = 6261.0;
		tmp.high = 6383.0;
		tmp.low = 6256.0;
		tmp.last = 6353.0;
		tmp.volume = 80312364.0;
		tmp.money = 677182.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130524";
		tmp.open = 6208.0;
		tmp.high = 6271.0;
		tmp.low = 6188.0;
		tmp.last = 6261.0;
		tmp.volume = 42788108.0;
		tmp.money = 371719.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130523";
		tmp.open = 6259.0;
		tmp.high = 6302.0;
		tmp.low = 6194.0;
		tmp.last = 6208.0;
		tmp.volume = 56563894.0;
		tmp.money = 452513.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130522";
		tmp.open = 6163.0;
		tmp.high = 6298.0;
		tmp.low = 6143.0;
		tmp.last = 6259.0;
		tmp.volume = 60506873.0;
		tmp.money = 511328.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130521";
		tmp.open = 6104.0;
		tmp.high = 6177.0;
		tmp.low = 6090.0;
		tmp.last = 6163.0;
		tmp.volume = 54993100.0;
		tmp.money = 429359.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130520";
		tmp.open = 6045.0;
		tmp.high = 6107.0;
		tmp.low = 5996.0;
		tmp.last = 6104.0;
		tmp.volume = 29909031.0;
		tmp.money = 254299.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		// Open and high are both 6094 in this block, as they are for 6066 in the 20130514 block
		// and 6355 in the 20130625 block.
		tmp = new DSOItem();
		tmp.date = "20130517";
		tmp.open = 6094.0;
		tmp.high = 6094.0;
		tmp.low = 6012.0;
		tmp.last = 6045.0;
		tmp.volume = 21941554.0;
		tmp.money = 173090.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130516";
		tmp.open = 6050.0;
		tmp.high = 6095.0;
		tmp.low = 6034.0;
		tmp.last = 6094.0;
		tmp.volume = 25181941.0;
		tmp.money = 193945.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130515";
		tmp.open = 5989.0;
		tmp.high = 6052.0;
		tmp.low = 5959.0;
		tmp.last = 6050.0;
		tmp.volume = 23981045.0;
		tmp.money = 184848.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130514";
		tmp.open = 6066.0;
		tmp.high = 6066.0;
		tmp.low = 5948.0;
		tmp.last = 5989.0;
		tmp.volume = 31630793.0;
		tmp.money = 243737.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130513";
		tmp.open = 6048.0;
		tmp.high = 6088.0;
		tmp.low = 6016.0;
		tmp.last = 6066.0;
		tmp.volume = 29666014.0;
		tmp.money = 230687.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130510";
		tmp.open = 6064.0;
		tmp.high = 6091.0;
		tmp.low = 6015.0;
		tmp.last = 6048.0;
		tmp.volume = 31373881.0;
		tmp.money = 235494.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130509";
		tmp.open = 6008.0;
		tmp.high = 6073.0;
		tmp.low = 5960.0;
		tmp.last = 6064.0;
		tmp.volume = 36055568.0;
		tmp.money = 261161.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130508";
		tmp.open = 6054.0;
		tmp.high = 6067.0;
		tmp.low = 5968.0;
		tmp.last = 6008.0;
		tmp.volume = 31960962.0;
		tmp.money = 227714.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130507";
		tmp.open = 6074.0;
		tmp.high = 6104.0;
		tmp.low = 6013.0;
		tmp.last = 6054.0;
		tmp.volume = 48421406.0;
		tmp.money = 345486.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130506";
		tmp.open = 5906.0;
		tmp.high = 6078.0;
		tmp.low = 5896.0;
		tmp.last = 6074.0; 
		tmp.volume = 54994651.0;
		tmp.money = 397902.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130503";
		tmp.open = 5830.0;
		tmp.high = 5907.0;
		tmp.low = 5812.0;
		tmp.last = 5906.0;
		tmp.volume = 22846113.0;
		tmp.money = 163629.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		// Going from 20130502 back to 20130426 spans six calendar days, and 20130422 back to
		// 20130418 spans four. Gaps of several days occur at more than one place in this series.
		tmp = new DSOItem();
		tmp.date = "20130502";
		tmp.open = 5836.0;
		tmp.high = 5861.0;
		tmp.low = 5812.0;
		tmp.last = 5830.0;
		tmp.volume = 14667269.0;
		tmp.money = 106397.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130426";
		tmp.open = 5869.0;
		tmp.high = 5888.0;
		tmp.low = 5826.0;
		tmp.last = 5836.0;
		tmp.volume = 40899734.0;
		tmp.money = 279102.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130425";
		tmp.open = 5827.0;
		tmp.high = 5891.0;
		tmp.low = 5826.0;
		tmp.last = 5869.0;
		tmp.volume = 24558245.0;
		tmp.money = 194389.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130424";
		tmp.open = 5822.0;
		tmp.high = 5846.0;
		tmp.low = 5797.0;
		tmp.last = 5827.0;
		tmp.volume = 21611428.0;
		tmp.money = 142013.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130423";
		tmp.open = 5761.0;
		tmp.high = 5838.0;
		tmp.low = 5752.0;
		tmp.last = 5822.0;
		tmp.volume = 21127930.0;
		tmp.money = 164313.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130422";
		tmp.open = 5836.0;
		tmp.high = 5851.0;
		tmp.low = 5751.0;
		tmp.last = 5761.0;
		tmp.volume = 26942243.0;
		tmp.money = 200362.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130418";
		tmp.open = 5895.0;
		tmp.high = 5901.0;
		tmp.low = 5816.0;
		tmp.last = 5836.0;
		tmp.volume = 30430211.0;
		tmp.money = 214582.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130417";
		tmp.open = 5919.0;
		tmp.high = 5934.0;
		tmp.low = 5851.0;
		tmp.last = 5895.0;
		tmp.volume = 18539792.0;
		tmp.money = 143485.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130416";
		tmp.open = 5887.0;
		tmp.high = 5919.0;
		tmp.low = 5795.0;
		tmp.last = 5919.0; 
		tmp.volume = 32018329.0;
		tmp.money = 242169.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130415";
		tmp.open = 6032.0;
		tmp.high = 6034.0;
		tmp.low = 5862.0;
		tmp.last = 5887.0;
		tmp.volume = 46921522.0;
		tmp.money = 370180.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130412";
		tmp.open = 6108.0;
		tmp.high = 6148.0;
		tmp.low = 6007.0;
		tmp.last = 6032.0;
		tmp.volume = 35998565.0;
		tmp.money = 294891.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130411";
		tmp.open = 6033.0;
		tmp.high = 6114.0;
		tmp.low = 6014.0;
		tmp.last = 6108.0; 
		tmp.volume = 45669149.0;
		tmp.money = 289796.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130410";
		tmp.open = 6137.0;
		tmp.high = 6153.0;
		tmp.low = 6009.0;
		tmp.last = 6033.0;
		tmp.volume = 55069654.0;
		tmp.money = 445016.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130409";
		tmp.open = 6136.0;
		tmp.high = 6149.0;
		tmp.low = 6088.0;
		tmp.last = 6137.0;
		tmp.volume = 35705936.0;
		tmp.money = 293519.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130408";
		tmp.open = 6107.0;
		tmp.high = 6149.0;
		tmp.low = 6061.0;
		tmp.last = 6136.0;
		tmp.volume = 53622042.0;
		tmp.money = 415974.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		// This block's last of 6100 differs from the 6107 open of the 20130408 block above,
		// another case where consecutive entries do not chain.
		tmp = new DSOItem();
		tmp.date = "20130405";
		tmp.open = 6053.0;
		tmp.high = 6107.0;
		tmp.low = 6030.0;
		tmp.last = 6100.0;
		tmp.volume = 31117673.0;
		tmp.money = 244525.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130404";
		tmp.open = 6138.0;
		tmp.high = 6138.0;
		tmp.low = 6046.0;
		tmp.last = 6053.0;
		tmp.volume = 51278026.0;
		tmp.money = 360529.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130403";
		tmp.open = 6109.0;
		tmp.high = 6169.0;
		tmp.low = 6075.0;
		tmp.last = 6138.0;
		tmp.volume = 43432849.0;
		tmp.money = 344482.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130402";
		tmp.open = 6151.0;
		tmp.high = 6204.0;
		tmp.low = 6106.0;
		tmp.last = 6109.0;
		tmp.volume = 49500348.0;
		tmp.money = 418160.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130401";
		tmp.open = 6025.0;
		tmp.high = 6161.0;
		tmp.low = 5972.0;
		tmp.last = 6151.0;
		tmp.volume = 42323673.0;
		tmp.money = 322236.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130329";
		tmp.open = 6030.0;
		tmp.high = 6034.0;
		tmp.low = 5897.0;
		tmp.last = 6025.0;
		tmp.volume = 37839821.0;
		tmp.money = 277057.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130328";
		tmp.open = 6062.0;
		tmp.high = 6087.0;
		tmp.low = 6010.0;
		tmp.last = 6030.0; 
		tmp.volume = 36721437.0;
		tmp.money = 277512.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130327";
		tmp.open = 6084.0;
		tmp.high = 6088.0;
		tmp.low = 6004.0;
		tmp.last = 6062.0;
		tmp.volume = 32584690.0;
		tmp.money = 247213.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130326";
		tmp.open = 6112.0;
		tmp.high = 6136.0;
		tmp.low = 6068.0;
		tmp.last = 6084.0;
		tmp.volume = 27721157.0;
		tmp.money = 224718.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130325";
		tmp.open = 6093.0;
		tmp.high = 6116.0;
		tmp.low = 6043.0;
		tmp.last = 6112.0; 
		tmp.volume = 30415982.0;
		tmp.money = 250163.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130322";
		tmp.open = 6149.0;
		tmp.high = 6169.0;
		tmp.low = 6033.0;
		tmp.last = 6093.0;
		tmp.volume = 40888879.0;
		tmp.money = 317001.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130321";
		tmp.open = 6154.0;
		tmp.high = 6184.0;
		tmp.low = 6120.0;
		tmp.last = 6149.0; 
		tmp.volume = 33285466.0;
		tmp.money = 270118.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130320";
		tmp.open = 6109.0;
		tmp.high = 6183.0;
		tmp.low = 6106.0;
		tmp.last = 6154.0;
		tmp.volume = 35025651.0;
		tmp.money = 286071.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130319";
		tmp.open = 6126.0;
		tmp.high = 6164.0;
		tmp.low = 6060.0;
		tmp.last = 6109.0; 
		tmp.volume = 32827544.0;
		tmp.money = 249412.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130318";
		tmp.open = 6206.0;
		tmp.high = 6207.0;
		tmp.low = 6109.0;
		tmp.last = 6126.0; 
		tmp.volume = 38926165.0;
		tmp.money = 311671.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130315";
		tmp.open = 6180.0;
		tmp.high = 6248.0;
		tmp.low = 6155.0;
		tmp.last = 6206.0; 
		tmp.volume = 49529247.0;
		tmp.money = 417291.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130314";
		tmp.open = 6143.0;
		tmp.high = 6196.0;
		tmp.low = 6106.0;
		tmp.last = 6180.0;
		tmp.volume = 39923958.0;
		tmp.money = 313579.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130313";
		tmp.open = 6222.0;
		tmp.high = 6229.0;
		tmp.low = 6116.0;
		tmp.last = 6143.0;
		tmp.volume = 50634672.0;
		tmp.money = 399299.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130312";
		tmp.open = 6205.0;
		tmp.high = 6294.0;
		tmp.low = 6125.0;
		tmp.last = 6222.0; 
		tmp.volume = 60792185.0;
		tmp.money = 501173.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130311";
		tmp.open = 6100.0;
		tmp.high = 6216.0;
		tmp.low = 6054.0;
		tmp.last = 6205.0; 
		tmp.volume = 62436946.0;
		tmp.money = 518189.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130308";
		tmp.open = 6015.0;
		tmp.high = 6100.0;
		tmp.low = 6008.0;
		tmp.last = 6100.0; 
		tmp.volume = 31722467.0;
		tmp.money = 226192.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130307";
		tmp.open = 6082.0;
		tmp.high = 6090.0;
		tmp.low = 5989.0;
		tmp.last = 6015.0; 
		tmp.volume = 38172153.0;
		tmp.money = 272930.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130306";
		tmp.open = 5930.0;
		tmp.high = 6084.0;
		tmp.low = 5910.0;
		tmp.last = 6082.0; 
		tmp.volume = 40409893.0;
		tmp.money = 311311.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		// Open and high are both 6069 here. In the 20130304 block below, open and high are both
		// 6278, and that block's last of 6069 is this block's open.
		tmp = new DSOItem();
		tmp.date = "20130305";
		tmp.open = 6069.0;
		tmp.high = 6069.0;
		tmp.low = 5920.0;
		tmp.last = 5930.0; 
		tmp.volume = 62635538.0;
		tmp.money = 443799.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130304";
		tmp.open = 6278.0;
		tmp.high = 6278.0;
		tmp.low = 6061.0;
		tmp.last = 6069.0; 
		tmp.volume = 79844890.0;
		tmp.money = 592063.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130301";
		tmp.open = 6256.0;
		tmp.high = 6292.0;
		tmp.low = 6222.0;
		tmp.last = 6278.0; 
		tmp.volume = 40926769.0;
		tmp.money = 321873.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130228";
		tmp.open = 6261.0;
		tmp.high = 6334.0;
		tmp.low = 6249.0;
		tmp.last = 6256.0;
		tmp.volume = 44007779.0;
		tmp.money = 358283.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130227";
		tmp.open = 6201.0;
		tmp.high = 6266.0;
		tmp.low = 6103.0;
		tmp.last = 6261.0; 
		tmp.volume = 66063768.0;
		tmp.money = 501174.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		// Open and high are both 6419 in this block. Its volume of 96295591.0 is among the larger
		// figures near the older end of this series.
		tmp = new DSOItem();
		tmp.date = "20130226";
		tmp.open = 6419.0;
		tmp.high = 6419.0;
		tmp.low = 6173.0;
		tmp.last = 6201.0; 
		tmp.volume = 96295591.0;
		tmp.money = 770583.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130225";
		tmp.open = 6411.0;
		tmp.high = 6450.0;
		tmp.low = 6379.0;
		tmp.last = 6419.0; 
		tmp.volume = 45972181.0;
		tmp.money = 381428.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		// Volume is 115986279.0 here, and the 20130221 block below has 132136454.0. These older
		// blocks carry much larger volumes than the newest ones.
		tmp = new DSOItem();
		tmp.date = "20130222";
		tmp.open = 6345.0;
		tmp.high = 6486.0;
		tmp.low = 6223.0;
		tmp.last = 6411.0; 
		tmp.volume = 115986279.0;
		tmp.money = 938050.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
		
		// The oldest entry of the first series, and therefore the first element returned for index
		// 0. Its volume of 132136454.0 is about sixteen times the 8400236.0 of the newest block, a
		// spread that any scaling of these values has to accommodate.
		tmp = new DSOItem();
		tmp.date = "20130221";
		tmp.open = 6700.0;
		tmp.high = 6714.0;
		tmp.low = 6329.0;
		tmp.last = 6345.0;
		tmp.volume = 132136454.0;
		tmp.money = 1100106.0;
		tmp.rgttype = 0.0;
		tmp.rgtrate = 0.0;
		DSO410001_list.add(tmp);
	}
	

	/**
	 * Fills the second series newest first, using the same fresh-object-per-block pattern as the
	 * first series but without rgttype and rgtrate assignments. Consecutive dates are usually
	 * seven days apart; the exceptions are traced at the blocks below.
	 */
	private void generateDSO410002List(){
		// Replacing the field with a new list keeps a repeated call from appending a second copy
		// of every entry.
		DSO410002_list = new ArrayList<DSOItem>();

		// The newest entry of the second series and the last element returned for index 1. Its
		// high and last are both 48135.
		DSOItem tmp = new DSOItem();
		tmp.date = "20130311";
		tmp.open = 47129.0;
		tmp.high = 48135.0;
		tmp.low = 46978.0;
		tmp.last = 48135.0;
		tmp.volume = 288246930.0;
		tmp.money = 4746280.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130304";
		tmp.open = 47704.0;
		tmp.high = 47906.0;
		tmp.low = 46161.0;
		tmp.last = 47068.0;
		tmp.volume = 248621734.0;
		tmp.money = 3723253.0;
		
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130225";
		tmp.open = 48167.0;
		tmp.high = 48397.0;
		tmp.low = 45964.0;
		tmp.last = 47715.0;
		tmp.volume = 324204076.0;
		tmp.money = 4971806.0;
		DSO410002_list.add(tmp);
		
		// The next older entry after 20130218 is 20130204, fourteen days back, so one seven-day
		// step has no entry. A position in this list is not a reliable count of weeks.
		tmp = new DSOItem();
		tmp.date = "20130218";
		tmp.open = 49787.0;
		tmp.high = 49787.0;
		tmp.low = 47023.0;
		tmp.last = 47769.0;
		tmp.volume = 483117540.0;
		tmp.money = 6824651.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130204";
		tmp.open = 48706.0;
		tmp.high = 49572.0;
		tmp.low = 47736.0;
		tmp.last = 49403.0;
		tmp.volume = 319162902.0;
		tmp.money = 5382502.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130128";
		tmp.open = 47427.0;
		tmp.high = 49089.0;
		tmp.low = 47323.0;
		tmp.last = 48342.0;
		tmp.volume = 436075235.0;
		tmp.money = 6566396.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130121";
		tmp.open = 45391.0;
		tmp.high = 46809.0;
		tmp.low = 44048.0;
		tmp.last = 46809.0;
		tmp.volume = 312931277.0;
		tmp.money = 4462470.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130114";
		tmp.open = 45808.0;
		tmp.high = 47034.0;
		tmp.low = 45028.0;
		tmp.last = 45416.0;
		tmp.volume = 435433787.0;
		tmp.money = 5790524.0;
		DSO410002_list.add(tmp);
		
		// 20130107 back to 20130102 is a five-day step, shorter than the usual seven. Its open of
		// 42853 does not equal the 42606 last of the 20130102 block below.
		tmp = new DSOItem();
		tmp.date = "20130107";
		tmp.open = 42853.0;
		tmp.high = 46916.0;
		tmp.low = 42686.0;
		tmp.last = 46269.0;
		tmp.volume = 488713941.0;
		tmp.money = 7882801.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20130102";
		tmp.open = 41550.0;
		tmp.high = 42648.0;
		tmp.low = 41368.0;
		tmp.last = 42606.0;
		tmp.volume = 228965300.0;
		tmp.money = 2762147.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20121224";
		tmp.open = 39725.0;
		tmp.high = 41373.0;
		tmp.low = 39657.0;
		tmp.last = 41373.0;
		tmp.volume = 347307996.0;
		tmp.money = 5187314.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20121217";
		tmp.open = 39137.0;
		tmp.high = 40071.0;
		tmp.low = 39131.0;
		tmp.last = 39678.0;
		tmp.volume = 352056744.0;
		tmp.money = 5024203.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20121210";
		tmp.open = 38484.0;
		tmp.high = 39461.0;
		tmp.low = 38353.0;
		tmp.last = 39221.0;
		tmp.volume = 219348218.0;
		tmp.money = 2693623.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20121203";
		tmp.open = 37794.0;
		tmp.high = 38705.0;
		tmp.low = 37578.0;
		tmp.last = 38380.0;
		tmp.volume = 162152590.0;
		tmp.money = 2217272.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20121126";
		tmp.open = 38243.0;
		tmp.high = 38262.0;
		tmp.low = 37415.0;
		tmp.last = 37782.0;
		tmp.volume = 132284888.0;
		tmp.money = 3257778.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20121119";
		tmp.open = 38483.0;
		tmp.high = 38622.0;
		tmp.low = 38114.0;
		tmp.last = 38171.0;
		tmp.volume = 108302563.0;
		tmp.money = 1623054.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20121112";
		tmp.open = 38671.0;
		tmp.high = 39065.0;
		tmp.low = 38316.0;
		tmp.last = 38571.0;
		tmp.volume = 145711392.0;
		tmp.money = 1936235.0;
		DSO410002_list.add(tmp);
		
		// Open and low are both 37239 in this block. Its last of 38671 is exactly the open of the
		// 20121112 block above.
		tmp = new DSOItem();
		tmp.date = "20121105";
		tmp.open = 37239.0;
		tmp.high = 38679.0;
		tmp.low = 37239.0;
		tmp.last = 38671.0;
		tmp.volume = 156404853.0;
		tmp.money = 2071673.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20121029";
		tmp.open = 39096.0;
		tmp.high = 39260.0;
		tmp.low = 37498.0;
		tmp.last = 37526.0;
		tmp.volume = 215709009.0;
		tmp.money = 3005207.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20121022";
		tmp.open = 39777.0;
		tmp.high = 39922.0;
		tmp.low = 38950.0;
		tmp.last = 39170.0;
		tmp.volume = 181392033.0;
		tmp.money = 2625225.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20121015";
		tmp.open = 39288.0;
		tmp.high = 40097.0;
		tmp.low = 39072.0;
		tmp.last = 39823.0;
		tmp.volume = 223930405.0;
		tmp.money = 2959206.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20121008";
		tmp.open = 38783.0;
		tmp.high = 39755.0;
		tmp.low = 38783.0;
		tmp.last = 39254.0;
		tmp.volume = 212965187.0;
		tmp.money = 2819613.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20121001";
		tmp.open = 39174.0;
		tmp.high = 39186.0;
		tmp.low = 38307.0;
		tmp.last = 38816.0;
		tmp.volume = 146346500.0;
		tmp.money = 2173505.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20120924";
		tmp.open = 39216.0;
		tmp.high = 39786.0;
		tmp.low = 39008.0;
		tmp.last = 39257.0;
		tmp.volume = 141232842.0;
		tmp.money = 2448148.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20120917";
		tmp.open = 40055.0;
		tmp.high = 40527.0;
		tmp.low = 38590.0;
		tmp.last = 39548.0;
		tmp.volume = 285484622.0;
		tmp.money = 4676785.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20120910";
		tmp.open = 39572.0;
		tmp.high = 40009.0;
		tmp.low = 38387.0;
		tmp.last = 39887.0;
		tmp.volume = 200921299.0;
		tmp.money = 3054166.0;
		DSO410002_list.add(tmp);
		
		// 20120910 back to 20120904 is six days, and 20120904 back to 20120827 is eight. The
		// spacing around this entry departs from seven in both directions.
		tmp = new DSOItem();
		tmp.date = "20120904";
		tmp.open = 39737.0;
		tmp.high = 40487.0;
		tmp.low = 39256.0;
		tmp.last = 39751.0;
		tmp.volume = 142261138.0;
		tmp.money = 2183401.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20120827";
		tmp.open = 39537.0;
		tmp.high = 39944.0;
		tmp.low = 37961.0;
		tmp.last = 39602.0;
		tmp.volume = 197546187.0;
		tmp.money = 2874710.0;
		DSO410002_list.add(tmp);
		
		// The range here runs from a high of 43761 down to a low of 37817, a spread of 5944. The
		// open of 43533 sits near the top of that range.
		tmp = new DSOItem();
		tmp.date = "20120820";
		tmp.open = 43533.0;
		tmp.high = 43761.0;
		tmp.low = 37817.0;
		tmp.last = 39972.0;
		tmp.volume = 319180456.0;
		tmp.money = 4931632.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20120813";
		tmp.open = 42379.0;
		tmp.high = 43472.0;
		tmp.low = 42344.0;
		tmp.last = 43345.0;
		tmp.volume = 184596359.0;
		tmp.money = 3623594.0;
		DSO410002_list.add(tmp);
		
		// Open and low are both 41929 in this block.
		tmp = new DSOItem();
		tmp.date = "20120806";
		tmp.open = 41929.0;
		tmp.high = 42821.0;
		tmp.low = 41929.0;
		tmp.last = 42556.0;
		tmp.volume = 182031054.0;
		tmp.money = 2999965.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20120730";
		tmp.open = 41057.0;
		tmp.high = 41926.0;
		tmp.low = 41008.0;
		tmp.last = 41821.0;
		tmp.volume = 125779938.0;
		tmp.money = 2020425.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20120723";
		tmp.open = 42331.0;
		tmp.high = 42613.0;
		tmp.low = 41247.0;
		tmp.last = 41316.0;
		tmp.volume = 208148817.0;
		tmp.money = 3185794.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20120716";
		tmp.open = 41754.0;
		tmp.high = 43246.0;
		tmp.low = 41172.0;
		tmp.last = 42447.0;
		tmp.volume = 297121880.0;
		tmp.money = 4450334.0;
		DSO410002_list.add(tmp);
		
		// High and last are both 41698 here. The same pairing appears in the 20120109 block with
		// 35433 and in the 20110829 block with 43529.
		tmp = new DSOItem();
		tmp.date = "20120709";
		tmp.open = 41359.0;
		tmp.high = 41698.0;
		tmp.low = 40507.0;
		tmp.last = 41698.0;
		tmp.volume = 182780679.0;
		tmp.money = 2680298.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20120702";
		tmp.open = 42194.0;
		tmp.high = 42495.0;
		tmp.low = 40843.0;
		tmp.last = 41544.0;
		tmp.volume = 184359684.0;
		tmp.money = 2747295.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20120625";
		tmp.open = 42654.0;
		tmp.high = 42981.0;
		tmp.low = 41534.0;
		tmp.last = 42237.0;
		tmp.volume = 255903693.0;
		tmp.money = 4358797.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20120618";
		tmp.open = 43689.0;
		tmp.high = 43929.0;
		tmp.low = 42650.0;
		tmp.last = 42717.0;
		tmp.volume = 257402758.0;
		tmp.money = 4110419.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20120611";
		tmp.open = 43215.0;
		tmp.high = 43586.0;
		tmp.low = 42405.0;
		tmp.last = 43309.0;
		tmp.volume = 328918715.0;
		tmp.money = 5543573.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20120604";
		tmp.open = 42691.0;
		tmp.high = 44146.0;
		tmp.low = 41358.0;
		tmp.last = 43290.0;
		tmp.volume = 490542026.0;
		tmp.money = 8610109.0;
		DSO410002_list.add(tmp);
		
		// Open and high are both 44324 in this block, as they are with 35615 in the 20111226 block
		// and 41552 in the 20111017 block.
		tmp = new DSOItem();
		tmp.date = "20120528";
		tmp.open = 44324.0;
		tmp.high = 44324.0;
		tmp.low = 42798.0;
		tmp.last = 42880.0;
		tmp.volume = 283896763.0;
		tmp.money = 4519214.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20120521";
		tmp.open = 43853.0;
		tmp.high = 45370.0;
		tmp.low = 42565.0;
		tmp.last = 43738.0;
		tmp.volume = 363647009.0;
		tmp.money = 6150408.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20120514";
		tmp.open = 47773.0;
		tmp.high = 48315.0;
		tmp.low = 43029.0;
		tmp.last = 43495.0;
		tmp.volume = 452203678.0;
		tmp.money = 7267432.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20120507";
		tmp.open = 48195.0;
		tmp.high = 49244.0;
		tmp.low = 47987.0;
		tmp.last = 48010.0;
		tmp.volume = 596603867.0;
		tmp.money = 9862244.0;
		DSO410002_list.add(tmp);
		
		// 20120502 back to 20120423 is nine days, and 20120403 back to 20120326 is eight. Both
		// steps are longer than seven.
		tmp = new DSOItem();
		tmp.date = "20120502";
		tmp.open = 47602.0;
		tmp.high = 47844.0;
		tmp.low = 46500.0;
		tmp.last = 47632.0;
		tmp.volume = 330266934.0;
		tmp.money = 5058732.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20120423";
		tmp.open = 46680.0;
		tmp.high = 47544.0;
		tmp.low = 46060.0;
		tmp.last = 47377.0;
		tmp.volume = 425313449.0;
		tmp.money = 6725390.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20120416";
		tmp.open = 46506.0;
		tmp.high = 47887.0;
		tmp.low = 46176.0;
		tmp.last = 46572.0;
		tmp.volume = 602385920.0;
		tmp.money = 9936374.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20120409";
		tmp.open = 45055.0;
		tmp.high = 46838.0;
		tmp.low = 44817.0;
		tmp.last = 46252.0;
		tmp.volume = 482031894.0;
		tmp.money = 7348616.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20120403";
		tmp.open = 44095.0;
		tmp.high = 45023.0;
		tmp.low = 43667.0;
		tmp.last = 44744.0;
		tmp.volume = 263320923.0;
		tmp.money = 3831518.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20120326";
		tmp.open = 45821.0;
		tmp.high = 45926.0;
		tmp.low = 43705.0;
		tmp.last = 44103.0;
		tmp.volume = 438524656.0;
		tmp.money = 6239286.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20120319";
		tmp.open = 43582.0;
		tmp.high = 45516.0;
		tmp.low = 43360.0;
		tmp.last = 45410.0;
		tmp.volume = 389422360.0;
		tmp.money = 5672628.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20120312";
		tmp.open = 42983.0;
		tmp.high = 45032.0;
		tmp.low = 42343.0;
		tmp.last = 43852.0;
		tmp.volume = 421179739.0;
		tmp.money = 6573317.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20120305";
		tmp.open = 44866.0;
		tmp.high = 46815.0;
		tmp.low = 42443.0;
		tmp.last = 43211.0;
		tmp.volume = 528649052.0;
		tmp.money = 8639344.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20120227";
		tmp.open = 42603.0;
		tmp.high = 43960.0;
		tmp.low = 41801.0;
		tmp.last = 43960.0;
		tmp.volume = 484300196.0;
		tmp.money = 7734465.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20120220";
		tmp.open = 40983.0;
		tmp.high = 42942.0;
		tmp.low = 40898.0;
		tmp.last = 42343.0;
		tmp.volume = 308868753.0;
		tmp.money = 4293745.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20120213";
		tmp.open = 40237.0;
		tmp.high = 40330.0;
		tmp.low = 39108.0;
		tmp.last = 40330.0;
		tmp.volume = 192414012.0;
		tmp.money = 3313705.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20120206";
		tmp.open = 40236.0;
		tmp.high = 41460.0;
		tmp.low = 39491.0;
		tmp.last = 40502.0;
		tmp.volume = 215955908.0;
		tmp.money = 3073330.0;
		DSO410002_list.add(tmp);
		
		// 20120130 back to 20120116 is fourteen days, a second place where one seven-day step has
		// no entry.
		tmp = new DSOItem();
		tmp.date = "20120130";
		tmp.open = 37510.0;
		tmp.high = 41138.0;
		tmp.low = 37310.0;
		tmp.last = 40174.0;
		tmp.volume = 212374878.0;
		tmp.money = 3109711.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20120116";
		tmp.open = 35677.0;
		tmp.high = 37807.0;
		tmp.low = 35597.0;
		tmp.last = 37300.0;
		tmp.volume = 123818292.0;
		tmp.money = 2535433.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20120109";
		tmp.open = 33493.0;
		tmp.high = 35433.0;
		tmp.low = 33228.0;
		tmp.last = 35433.0;
		tmp.volume = 283284696.0;
		tmp.money = 4339625.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20120103";
		tmp.open = 35137.0;
		tmp.high = 35402.0;
		tmp.low = 33649.0;
		tmp.last = 33673.0;
		tmp.volume = 95793751.0;
		tmp.money = 1390128.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20111226";
		tmp.open = 35615.0;
		tmp.high = 35615.0;
		tmp.low = 34648.0;
		tmp.last = 35155.0;
		tmp.volume = 262537305.0;
		tmp.money = 3736738.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20111219";
		tmp.open = 36571.0;
		tmp.high = 36948.0;
		tmp.low = 35221.0;
		tmp.last = 35621.0;
		tmp.volume = 206241326.0;
		tmp.money = 3783758.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20111212";
		tmp.open = 37697.0;
		tmp.high = 37882.0;
		tmp.low = 36016.0;
		tmp.last = 36603.0;
		tmp.volume = 236296337.0;
		tmp.money = 3606683.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20111205";
		tmp.open = 38582.0;
		tmp.high = 39629.0;
		tmp.low = 37567.0;
		tmp.last = 37716.0;
		tmp.volume = 177205975.0;
		tmp.money = 2475420.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20111128";
		tmp.open = 38604.0;
		tmp.high = 38898.0;
		tmp.low = 37703.0;
		tmp.last = 38388.0;
		tmp.volume = 140034687.0;
		tmp.money = 2123932.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20111121";
		tmp.open = 38040.0;
		tmp.high = 38929.0;
		tmp.low = 37593.0;
		tmp.last = 38335.0;
		tmp.volume = 143173614.0;
		tmp.money = 2164868.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20111114";
		tmp.open = 39752.0;
		tmp.high = 39770.0;
		tmp.low = 37746.0;
		tmp.last = 37962.0;
		tmp.volume = 175699850.0;
		tmp.money = 3245365.0;
		DSO410002_list.add(tmp);
		
		// Low and last are both 39630 in this block. The same pairing appears in the 20110912
		// block with 45711.
		tmp = new DSOItem();
		tmp.date = "20111107";
		tmp.open = 40978.0;
		tmp.high = 41394.0;
		tmp.low = 39630.0;
		tmp.last = 39630.0;
		tmp.volume = 151755483.0;
		tmp.money = 2714802.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20111031";
		tmp.open = 42689.0;
		tmp.high = 42886.0;
		tmp.low = 40572.0;
		tmp.last = 41057.0;
		tmp.volume = 176176538.0;
		tmp.money = 2912646.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20111024";
		tmp.open = 41590.0;
		tmp.high = 42245.0;
		tmp.low = 40938.0;
		tmp.last = 42207.0;
		tmp.volume = 132323164.0;
		tmp.money = 2346460.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20111017";
		tmp.open = 41552.0;
		tmp.high = 41552.0;
		tmp.low = 39908.0;
		tmp.last = 41103.0;
		tmp.volume = 126145303.0;
		tmp.money = 2169072.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20111010";
		tmp.open = 41677.0;
		tmp.high = 42152.0;
		tmp.low = 40761.0;
		tmp.last = 41449.0;
		tmp.volume = 137666747.0;
		tmp.money = 2082380.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20111003";
		tmp.open = 42643.0;
		tmp.high = 42828.0;
		tmp.low = 41535.0;
		tmp.last = 41796.0;
		tmp.volume = 167809767.0;
		tmp.money = 2753372.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20110926";
		tmp.open = 43663.0;
		tmp.high = 44440.0;
		tmp.low = 42464.0;
		tmp.last = 42760.0;
		tmp.volume = 225583178.0;
		tmp.money = 4062478.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20110919";
		tmp.open = 45021.0;
		tmp.high = 46168.0;
		tmp.low = 43858.0;
		tmp.last = 44030.0;
		tmp.volume = 226405192.0;
		tmp.money = 4703277.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20110912";
		tmp.open = 46114.0;
		tmp.high = 47545.0;
		tmp.low = 45711.0;
		tmp.last = 45711.0;
		tmp.volume = 331515509.0;
		tmp.money = 5873599.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20110905";
		tmp.open = 43835.0;
		tmp.high = 46017.0;
		tmp.low = 43082.0;
		tmp.last = 45992.0;
		tmp.volume = 246283679.0;
		tmp.money = 3884548.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20110829";
		tmp.open = 40589.0;
		tmp.high = 43529.0;
		tmp.low = 40526.0;
		tmp.last = 43529.0;
		tmp.volume = 183749990.0;
		tmp.money = 2944483.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20110822";
		tmp.open = 40187.0;
		tmp.high = 40675.0;
		tmp.low = 39668.0;
		tmp.last = 40441.0;
		tmp.volume = 148287458.0;
		tmp.money = 2429025.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20110815";
		tmp.open = 38447.0;
		tmp.high = 40289.0;
		tmp.low = 38337.0;
		tmp.last = 40076.0;
		tmp.volume = 130754274.0;
		tmp.money = 2255563.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20110808";
		tmp.open = 39924.0;
		tmp.high = 40069.0;
		tmp.low = 37984.0;
		tmp.last = 38392.0;
		tmp.volume = 133592779.0;
		tmp.money = 2370635.0;
		DSO410002_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20110801";
		tmp.open = 40484.0;
		tmp.high = 40491.0;
		tmp.low = 38879.0;
		tmp.last = 40088.0;
		tmp.volume = 208797607.0;
		tmp.money = 3733863.0;
		DSO410002_list.add(tmp);
		
		// The oldest entry of the second series, and therefore the first element returned for
		// index 1. Its low of 40220 and last of 40570 reappear unchanged in the third series'
		// 20110701 block.
		tmp = new DSOItem();
		tmp.date = "20110725";
		tmp.open = 40911.0;
		tmp.high = 41136.0;
		tmp.low = 40220.0;
		tmp.last = 40570.0;
		tmp.volume = 107253734.0;
		tmp.money = 1857273.0;
		DSO410002_list.add(tmp);
	}
	
	/**
	 * Fills the third series newest first, with entries about a month apart. As the blocks below
	 * show, many of its figures are identical to figures in the second series. Editing one of
	 * those two lists without the other breaks that agreement.
	 */
	private void generateDSO410003List(){
		DSO410003_list = new ArrayList<DSOItem>();
		
		// The newest entry of the third series: low and last are 0.0 while open and high are
		// non-zero. After reversal this is the final element for indexes 2 and 3.
		DSOItem tmp = new DSOItem();
		tmp.date = "20130301";
		tmp.open = 47651.0;
		tmp.high = 48259.0;
		tmp.low = 0.0;
		tmp.last = 0.0;
		tmp.volume = 677262842.0;
		tmp.money = 10891785.0;
		DSO410003_list.add(tmp);
		
		// The high of 49787 equals the high of the second series' 20130218 block, and the low of
		// 45964 equals the low of its 20130225 block.
		tmp = new DSOItem();
		tmp.date = "20130201";
		tmp.open = 47711.0;
		tmp.high = 49787.0;
		tmp.low = 45964.0;
		tmp.last = 47456.0;
		tmp.volume = 1147400982.0;
		tmp.money = 17370686.0;
		DSO410003_list.add(tmp);
		
		// The open of 41550 and low of 41368 match the second series' 20130102 block, and the high
		// of 49089 matches its 20130128 block.
		tmp = new DSOItem();
		tmp.date = "20130102";
		tmp.open = 41550.0;
		tmp.high = 49089.0;
		tmp.low = 41368.0;
		tmp.last = 47979.0;
		tmp.volume = 1825274596.0;
		tmp.money = 26271306.0;
		DSO410003_list.add(tmp);
		
		// The open of 37794 matches the second series' 20121203 block. The high and last of 41373
		// match both the high and the last of its 20121224 block.
		tmp = new DSOItem();
		tmp.date = "20121203";
		tmp.open = 37794.0;
		tmp.high = 41373.0;
		tmp.low = 37578.0;
		tmp.last = 41373.0;
		tmp.volume = 1080865548.0;
		tmp.money = 15122412.0;
		DSO410003_list.add(tmp);
		
		// The second series has no 20121101 entry; its nearest are 20121029 and 20121105. This
		// block's open of 38810 equals neither of their opens, so not every monthly figure can be
		// found in the weekly list.
		tmp = new DSOItem();
		tmp.date = "20121101";
		tmp.open = 38810.0;
		tmp.high = 39065.0;
		tmp.low = 37239.0;
		tmp.last = 37782.0;
		tmp.volume = 647946920.0;
		tmp.money = 10251941.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20121001";
		tmp.open = 39174.0;
		tmp.high = 40097.0;
		tmp.low = 38307.0;
		tmp.last = 38842.0;
		tmp.volume = 875099910.0;
		tmp.money = 12219555.0;
		DSO410003_list.add(tmp);
		
		// The open of 39737 equals the open of the second series' 20120904 block, and the high of
		// 40527 equals that of its 20120917 block.
		tmp = new DSOItem();
		tmp.date = "20120904";
		tmp.open = 39737.0;
		tmp.high = 40527.0;
		tmp.low = 38387.0;
		tmp.last = 39257.0;
		tmp.volume = 769899901.0;
		tmp.money = 12362500.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20120801";
		tmp.open = 41373.0;
		tmp.high = 43761.0;
		tmp.low = 37817.0;
		tmp.last = 39602.0;
		tmp.volume = 957041541.0;
		tmp.money = 15571428.0;
		DSO410003_list.add(tmp);
		
		// The open of 42194 matches the second series' 20120702 open, and the low of 40507 matches
		// the low of its 20120709 block.
		tmp = new DSOItem();
		tmp.date = "20120702";
		tmp.open = 42194.0;
		tmp.high = 43246.0;
		tmp.low = 40507.0;
		tmp.last = 41448.0;
		tmp.volume = 924503513.0;
		tmp.money = 13942619.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20120601";
		tmp.open = 43075.0;
		tmp.high = 44146.0;
		tmp.low = 41358.0;
		tmp.last = 42237.0;
		tmp.volume = 1404943542.0;
		tmp.money = 23951217.0;
		DSO410003_list.add(tmp);
		
		// The volume of 1954441901.0 is close to Integer.MAX_VALUE, which is 2147483647. The
		// double literal represents this integer exactly, but any conversion of these volumes to
		// int has little headroom.
		tmp = new DSOItem();
		tmp.date = "20120502";
		tmp.open = 47602.0;
		tmp.high = 49244.0;
		tmp.low = 42565.0;
		tmp.last = 42920.0;
		tmp.volume = 1954441901.0;
		tmp.money = 31529711.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20120403";
		tmp.open = 44095.0;
		tmp.high = 47887.0;
		tmp.low = 43667.0;
		tmp.last = 47377.0;
		tmp.volume = 1773052186.0;
		tmp.money = 27841898.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20120301";
		tmp.open = 42648.0;
		tmp.high = 46815.0;
		tmp.low = 42265.0;
		tmp.last = 44103.0;
		tmp.volume = 1949014825.0;
		tmp.money = 29900736.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20120201";
		tmp.open = 38870.0;
		tmp.high = 43111.0;
		tmp.low = 38305.0;
		tmp.last = 42364.0;
		tmp.volume = 1182060219.0;
		tmp.money = 17943694.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20120103";
		tmp.open = 35137.0;
		tmp.high = 39392.0;
		tmp.low = 33228.0;
		tmp.last = 38797.0;
		tmp.volume = 563511249.0;
		tmp.money = 9070287.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20111201";
		tmp.open = 38047.0;
		tmp.high = 39629.0;
		tmp.low = 34648.0;
		tmp.last = 35155.0;
		tmp.volume = 928638085.0;
		tmp.money = 14410144.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20111101";
		tmp.open = 41877.0;
		tmp.high = 41916.0;
		tmp.low = 37593.0;
		tmp.last = 38069.0;
		tmp.volume = 702590280.0;
		tmp.money = 11773446.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20111003";
		tmp.open = 42643.0;
		tmp.high = 42886.0;
		tmp.low = 39908.0;
		tmp.last = 42081.0;
		tmp.volume = 601837731.0;
		tmp.money = 9931906.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20110901";
		tmp.open = 42949.0;
		tmp.high = 47545.0;
		tmp.low = 42464.0;
		tmp.last = 42760.0;
		tmp.volume = 1079802651.0;
		tmp.money = 19329166.0;
		DSO410003_list.add(tmp);
		
		// The open of 40484 is the open of the second series' 20110801 block, and the low of 37984
		// is the low of its 20110808 block.
		tmp = new DSOItem();
		tmp.date = "20110801";
		tmp.open = 40484.0;
		tmp.high = 42629.0;
		tmp.low = 37984.0;
		tmp.last = 42471.0;
		tmp.volume = 755167015.0;
		tmp.money = 12928305.0;
		DSO410003_list.add(tmp);
		
		// The low of 40220 and last of 40570 equal those of the second series' 20110725 block, its
		// oldest entry. Going backwards, this is where the figures shared between the two series
		// end.
		tmp = new DSOItem();
		tmp.date = "20110701";
		tmp.open = 42991.0;
		tmp.high = 43407.0;
		tmp.low = 40220.0;
		tmp.last = 40570.0;
		tmp.volume = 477871891.0;
		tmp.money = 8487619.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20110601";
		tmp.open = 42298.0;
		tmp.high = 46193.0;
		tmp.low = 42088.0;
		tmp.last = 43254.0;
		tmp.volume = 770871076.0;
		tmp.money = 14331464.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20110504";
		tmp.open = 48330.0;
		tmp.high = 48802.0;
		tmp.low = 37103.0;
		tmp.last = 42137.0;
		tmp.volume = 529239041.0;
		tmp.money = 10969983.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20110401";
		tmp.open = 46080.0;
		tmp.high = 48113.0;
		tmp.low = 45354.0;
		tmp.last = 48008.0;
		tmp.volume = 471551543.0;
		tmp.money = 10337635.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20110301";
		tmp.open = 45821.0;
		tmp.high = 49622.0;
		tmp.low = 44978.0;
		tmp.last = 46113.0;
		tmp.volume = 803301392.0;
		tmp.money = 17897845.0;
		DSO410003_list.add(tmp);
		
		// The date 20110208 is not the first of its month, and neither are 20110104 or 20110504.
		// Only the yyyyMM prefix advances by one month per entry here.
		tmp = new DSOItem();
		tmp.date = "20110208";
		tmp.open = 51570.0;
		tmp.high = 52920.0;
		tmp.low = 45574.0;
		tmp.last = 46137.0;
		tmp.volume = 543967861.0;
		tmp.money = 12917799.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20110104";
		tmp.open = 48572.0;
		tmp.high = 52570.0;
		tmp.low = 47548.0;
		tmp.last = 51060.0;
		tmp.volume = 695437570.0;
		tmp.money = 17904039.0;
		DSO410003_list.add(tmp);
		tmp = new DSOItem();
		tmp.date = "20101201";
		tmp.open = 45102.0;
		tmp.high = 49709.0;
		tmp.low = 44813.0;
		tmp.last = 48466.0;
		tmp.volume = 1681260266.0;
		tmp.money = 40851952.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20101101";
		tmp.open = 45181.0;
		tmp.high = 45874.0;
		tmp.low = 41998.0;
		tmp.last = 45159.0;
		tmp.volume = 750689385.0;
		tmp.money = 17035403.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20101001";
		tmp.open = 45441.0;
		tmp.high = 46761.0;
		tmp.low = 44059.0;
		tmp.last = 45263.0;
		tmp.volume = 658214718.0;
		tmp.money = 16907422.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20100901";
		tmp.open = 45648.0;
		tmp.high = 46925.0;
		tmp.low = 44243.0;
		tmp.last = 45452.0;
		tmp.volume = 908113356.0;
		tmp.money = 24089375.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20100802";
		tmp.open = 49478.0;
		tmp.high = 49653.0;
		tmp.low = 42130.0;
		tmp.last = 45508.0;
		tmp.volume = 902462282.0;
		tmp.money = 24880906.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20100701";
		tmp.open = 50411.0;
		tmp.high = 51281.0;
		tmp.low = 48892.0;
		tmp.last = 49391.0;
		tmp.volume = 974178493.0;
		tmp.money = 28408465.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20100601";
		tmp.open = 50518.0;
		tmp.high = 51622.0;
		tmp.low = 49320.0;
		tmp.last = 50714.0;
		tmp.volume = 1084337619.0;
		tmp.money = 34051582.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20100504";
		tmp.open = 54452.0;
		tmp.high = 55140.0;
		tmp.low = 47956.0;
		tmp.last = 50744.0;
		tmp.volume = 1253400429.0;
		tmp.money = 42638239.0;
		DSO410003_list.add(tmp);

		tmp = new DSOItem();
		tmp.date = "20100401";
		tmp.open = 50031.0;
		tmp.high = 54274.0;
		tmp.low = 49999.0;
		tmp.last = 54237.0;
		tmp.volume = 1171192250.0;
		tmp.money = 45620910.0;
		DSO410003_list.add(tmp);
		
		// Low and last are both 49924 in this block.
		tmp = new DSOItem();
		tmp.date = "20100301";
		tmp.open = 50257.0;
		tmp.high = 53801.0;
		tmp.low = 49924.0;
		tmp.last = 49924.0;
		tmp.volume = 1173357373.0;
		tmp.money = 49312424.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20100201";
		tmp.open = 48293.0;
		tmp.high = 51319.0;
		tmp.low = 48184.0;
		tmp.last = 49691.0;
		tmp.volume = 402921075.0;
		tmp.money = 17658870.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20100104";
		tmp.open = 50174.0;
		tmp.high = 54449.0;
		tmp.low = 47185.0;
		tmp.last = 48196.0;
		tmp.volume = 889882498.0;
		tmp.money = 39284779.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20091201";
		tmp.open = 51342.0;
		tmp.high = 51832.0;
		tmp.low = 42706.0;
		tmp.last = 49477.0;
		tmp.volume = 1044017471.0;
		tmp.money = 40935065.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20091102";
		tmp.open = 56585.0;
		tmp.high = 56971.0;
		tmp.low = 46148.0;
		tmp.last = 50412.0;
		tmp.volume = 1127982889.0;
		tmp.money = 52947847.0;
		DSO410003_list.add(tmp);
		
		// Money here is 87521500.0 with a volume of 1803404442.0, the largest money figure near
		// this part of the series. Both are stored as double literals.
		tmp = new DSOItem();
		tmp.date = "20091001";
		tmp.open = 58180.0;
		tmp.high = 63321.0;
		tmp.low = 54320.0;
		tmp.last = 58712.0;
		tmp.volume = 1803404442.0;
		tmp.money = 87521500.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20090901";
		tmp.open = 54505.0;
		tmp.high = 59432.0;
		tmp.low = 51349.0;
		tmp.last = 58090.0;
		tmp.volume = 1474041272.0;
		tmp.money = 68984865.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20090803";
		tmp.open = 46682.0;
		tmp.high = 54738.0;
		tmp.low = 46536.0;
		tmp.last = 54678.0;
		tmp.volume = 1172028044.0;
		tmp.money = 46022059.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20090701";
		tmp.open = 43958.0;
		tmp.high = 47258.0;
		tmp.low = 41139.0;
		tmp.last = 46676.0;
		tmp.volume = 794832850.0;
		tmp.money = 28912788.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20090601";
		tmp.open = 41875.0;
		tmp.high = 52522.0;
		tmp.low = 41844.0;
		tmp.last = 44829.0;
		tmp.volume = 1189288279.0;
		tmp.money = 43628601.0;
		DSO410003_list.add(tmp);
		
		// Open and low are both 33631 in this block. The 20090401 block below has the same pairing
		// at 28207, and the 20090302 block has an open of 24423.
		tmp = new DSOItem();
		tmp.date = "20090504";
		tmp.open = 33631.0;
		tmp.high = 43139.0;
		tmp.low = 33631.0;
		tmp.last = 41164.0;
		tmp.volume = 1025601813.0;
		tmp.money = 30752282.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20090401";
		tmp.open = 28207.0;
		tmp.high = 34781.0;
		tmp.low = 28207.0;
		tmp.last = 32163.0;
		tmp.volume = 748908396.0;
		tmp.money = 17849435.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20090302";
		tmp.open = 24423.0;
		tmp.high = 29285.0;
		tmp.low = 24096.0;
		tmp.last = 28067.0;
		tmp.volume = 412124216.0;
		tmp.money = 8407725.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20090202";
		tmp.open = 30112.0;
		tmp.high = 30130.0;
		tmp.low = 23466.0;
		tmp.last = 24574.0;
		tmp.volume = 172404561.0;
		tmp.money = 3504490.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20090102";
		tmp.open = 31249.0;
		tmp.high = 32259.0;
		tmp.low = 30002.0;
		tmp.last = 30321.0;
		tmp.volume = 127059330.0;
		tmp.money = 3249684.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20081201";
		tmp.open = 31333.0;
		tmp.high = 31882.0;
		tmp.low = 28406.0;
		tmp.last = 31562.0;
		tmp.volume = 277801932.0;
		tmp.money = 7649221.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20081103";
		tmp.open = 34773.0;
		tmp.high = 38827.0;
		tmp.low = 30354.0;
		tmp.last = 31474.0;
		tmp.volume = 308653877.0;
		tmp.money = 9340095.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20081001";
		tmp.open = 46326.0;
		tmp.high = 46693.0;
		tmp.low = 31363.0;
		tmp.last = 34705.0;
		tmp.volume = 366135298.0;
		tmp.money = 11870417.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20080903";
		tmp.open = 55260.0;
		tmp.high = 55934.0;
		tmp.low = 41688.0;
		tmp.last = 45670.0;
		tmp.volume = 434266942.0;
		tmp.money = 16148908.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20080801";
		tmp.open = 44737.0;
		tmp.high = 57571.0;
		tmp.low = 42863.0;
		tmp.last = 53910.0;
		tmp.volume = 457687366.0;
		tmp.money = 17795420.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20080701";
		tmp.open = 40646.0;
		tmp.high = 49317.0;
		tmp.low = 40644.0;
		tmp.last = 45136.0;
		tmp.volume = 360876748.0;
		tmp.money = 12298685.0;
		DSO410003_list.add(tmp);
		
		// Open and high are both 40820 in this block, and the 20070601 block further down has the
		// same pairing at 108593.
		tmp = new DSOItem();
		tmp.date = "20080602";
		tmp.open = 40820.0;
		tmp.high = 40820.0;
		tmp.low = 36432.0;
		tmp.last = 39940.0;
		tmp.volume = 199147320.0;
		tmp.money = 8006344.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20080505";
		tmp.open = 52329.0;
		tmp.high = 52375.0;
		tmp.low = 41377.0;
		tmp.last = 41410.0;
		tmp.volume = 82996621.0;
		tmp.money = 4226625.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20080401";
		tmp.open = 52053.0;
		tmp.high = 55242.0;
		tmp.low = 51393.0;
		tmp.last = 52236.0;
		tmp.volume = 133871310.0;
		tmp.money = 6409782.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20080303";
		tmp.open = 64608.0;
		tmp.high = 66924.0;
		tmp.low = 49440.0;
		tmp.last = 51685.0;
		tmp.volume = 246184590.0;
		tmp.money = 14375451.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20080201";
		tmp.open = 85415.0;
		tmp.high = 85962.0;
		tmp.low = 66175.0;
		tmp.last = 66330.0;
		tmp.volume = 147324390.0;
		tmp.money = 10300598.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20080102";
		tmp.open = 92566.0;
		tmp.high = 92601.0;
		tmp.low = 76299.0;
		tmp.last = 84411.0;
		tmp.volume = 175759459.0;
		tmp.money = 5698232.0;
		DSO410003_list.add(tmp);
		
		// From this entry back to the oldest, money is 0.0 in each block while volume stays
		// non-zero. A money-to-volume ratio taken over the whole series therefore gives 0 for
		// these entries.
		tmp = new DSOItem();
		tmp.date = "20071203";
		tmp.open = 97786.0;
		tmp.high = 99254.0;
		tmp.low = 90980.0;
		tmp.last = 92702.0;
		tmp.volume = 128516547.0;
		tmp.money = 0.0;
		DSO410003_list.add(tmp);
		
		// Figures in these entries exceed 100000, while the 2005 entries at the end sit below
		// 25000. The values in this series span more than a factor of four.
		tmp = new DSOItem();
		tmp.date = "20071101";
		tmp.open = 107409.0;
		tmp.high = 107880.0;
		tmp.low = 96356.0;
		tmp.last = 97235.0;
		tmp.volume = 217346545.0;
		tmp.money = 0.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20071001";
		tmp.open = 107272.0;
		tmp.high = 111078.0;
		tmp.low = 106420.0;
		tmp.last = 106509.0;
		tmp.volume = 280468262.0;
		tmp.money = 0.0;
		DSO410003_list.add(tmp);
		
		// Open equals low at 91987 and high equals last at 104686, so the open-to-last and
		// low-to-high spans are both 12699.
		tmp = new DSOItem();
		tmp.date = "20070904";
		tmp.open = 91987.0;
		tmp.high = 104686.0;
		tmp.low = 91987.0;
		tmp.last = 104686.0;
		tmp.volume = 119944208.0;
		tmp.money = 0.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20070801";
		tmp.open = 90534.0;
		tmp.high = 94233.0;
		tmp.low = 87506.0;
		tmp.last = 90837.0;
		tmp.volume = 107870760.0;
		tmp.money = 0.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20070702";
		tmp.open = 101571.0;
		tmp.high = 103271.0;
		tmp.low = 89611.0;
		tmp.last = 90795.0;
		tmp.volume = 95964698.0;
		tmp.money = 0.0;
		DSO410003_list.add(tmp);
		
		// Open and high are both 108593 here, while the 20070502 block below has open and low both
		// at 93330.
		tmp = new DSOItem();
		tmp.date = "20070601";
		tmp.open = 108593.0;
		tmp.high = 108593.0;
		tmp.low = 102064.0;
		tmp.last = 102468.0;
		tmp.volume = 108587028.0;
		tmp.money = 0.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20070502";
		tmp.open = 93330.0;
		tmp.high = 112775.0;
		tmp.low = 93330.0;
		tmp.last = 108148.0;
		tmp.volume = 109924547.0;
		tmp.money = 0.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20070402";
		tmp.open = 105918.0;
		tmp.high = 106175.0;
		tmp.low = 90394.0;
		tmp.last = 92389.0;
		tmp.volume = 85051939.0;
		tmp.money = 0.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20070302";
		tmp.open = 113062.0;
		tmp.high = 117931.0;
		tmp.low = 99935.0;
		tmp.last = 107133.0;
		tmp.volume = 177865147.0;
		tmp.money = 0.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20070201";
		tmp.open = 106633.0;
		tmp.high = 117410.0;
		tmp.low = 101038.0;
		tmp.last = 113768.0;
		tmp.volume = 118930705.0;
		tmp.money = 0.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20070102";
		tmp.open = 75104.0;
		tmp.high = 104981.0;
		tmp.low = 74127.0;
		tmp.last = 104133.0;
		tmp.volume = 165948202.0;
		tmp.money = 0.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20061201";
		tmp.open = 63707.0;
		tmp.high = 81598.0;
		tmp.low = 63129.0;
		tmp.last = 75177.0;
		tmp.volume = 110330851.0;
		tmp.money = 0.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20061101";
		tmp.open = 51680.0;
		tmp.high = 68772.0;
		tmp.low = 51374.0;
		tmp.last = 63305.0;
		tmp.volume = 67398040.0;
		tmp.money = 0.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20061002";
		tmp.open = 52957.0;
		tmp.high = 54555.0;
		tmp.low = 50523.0;
		tmp.last = 51154.0;
		tmp.volume = 46712610.0;
		tmp.money = 0.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20060901";
		tmp.open = 49821.0;
		tmp.high = 53188.0;
		tmp.low = 49821.0;
		tmp.last = 52637.0;
		tmp.volume = 53252860.0;
		tmp.money = 0.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20060801";
		tmp.open = 40967.0;
		tmp.high = 49325.0;
		tmp.low = 38882.0;
		tmp.last = 49118.0;
		tmp.volume = 52167470.0;
		tmp.money = 0.0;
		DSO410003_list.add(tmp);
		
		// Low and last are both 42241 in this block.
		tmp = new DSOItem();
		tmp.date = "20060703";
		tmp.open = 50978.0;
		tmp.high = 51199.0;
		tmp.low = 42241.0;
		tmp.last = 42241.0;
		tmp.volume = 28063440.0;
		tmp.money = 0.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20060601";
		tmp.open = 53855.0;
		tmp.high = 55735.0;
		tmp.low = 48786.0;
		tmp.last = 51559.0;
		tmp.volume = 24052360.0;
		tmp.money = 0.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20060503";
		tmp.open = 61172.0;
		tmp.high = 61211.0;
		tmp.low = 52082.0;
		tmp.last = 53891.0;
		tmp.volume = 35449820.0;
		tmp.money = 0.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20060403";
		tmp.open = 52053.0;
		tmp.high = 63886.0;
		tmp.low = 50542.0;
		tmp.last = 59548.0;
		tmp.volume = 51013620.0;
		tmp.money = 0.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20060301";
		tmp.open = 40215.0;
		tmp.high = 50710.0;
		tmp.low = 39795.0;
		tmp.last = 50356.0;
		tmp.volume = 44468600.0;
		tmp.money = 0.0;
		DSO410003_list.add(tmp);
		
		// High and last are both 39065 here, and the 20050901 block below has the same pairing at
		// 28933.
		tmp = new DSOItem();
		tmp.date = "20060206";
		tmp.open = 31403.0;
		tmp.high = 39065.0;
		tmp.low = 31314.0;
		tmp.last = 39065.0;
		tmp.volume = 18029700.0;
		tmp.money = 0.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20060103";
		tmp.open = 30686.0;
		tmp.high = 31640.0;
		tmp.low = 30423.0;
		tmp.last = 31232.0;
		tmp.volume = 5919540.0;
		tmp.money = 0.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20051201";
		tmp.open = 31122.0;
		tmp.high = 31775.0;
		tmp.low = 30660.0;
		tmp.last = 30750.0;
		tmp.volume = 7159910.0;
		tmp.money = 0.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20051101";
		tmp.open = 31034.0;
		tmp.high = 32525.0;
		tmp.low = 30178.0;
		tmp.last = 31133.0;
		tmp.volume = 11380200.0;
		tmp.money = 0.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20051003";
		tmp.open = 28995.0;
		tmp.high = 31139.0;
		tmp.low = 28386.0;
		tmp.last = 30740.0;
		tmp.volume = 20532300.0;
		tmp.money = 0.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20050901";
		tmp.open = 25502.0;
		tmp.high = 28933.0;
		tmp.low = 25456.0;
		tmp.last = 28933.0;
		tmp.volume = 14794730.0;
		tmp.money = 0.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20050801";
		tmp.open = 24548.0;
		tmp.high = 25623.0;
		tmp.low = 24548.0;
		tmp.last = 25450.0;
		tmp.volume = 8661290.0;
		tmp.money = 0.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20050701";
		tmp.open = 24651.0;
		tmp.high = 24981.0;
		tmp.low = 24367.0;
		tmp.last = 24553.0;
		tmp.volume = 6101740.0;
		tmp.money = 0.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20050601";
		tmp.open = 24473.0;
		tmp.high = 24721.0;
		tmp.low = 24473.0;
		tmp.last = 24681.0;
		tmp.volume = 6094280.0;
		tmp.money = 0.0;
		DSO410003_list.add(tmp);
		
		tmp = new DSOItem();
		tmp.date = "20050504";
		tmp.open = 24403.0;
		tmp.high = 24524.0;
		tmp.low = 24139.0;
		tmp.last = 24424.0;
		tmp.volume = 3624330.0;
		tmp.money = 0.0;
		DSO410003_list.add(tmp);
		
		// The oldest entry of the third series, and therefore the first element returned for
		// indexes 2 and 3. Like the other entries from 20071203 backwards, its money is 0.0.
		tmp = new DSOItem();
		tmp.date = "20050401";
		tmp.open = 24555.0;
		tmp.high = 24808.0;
		tmp.low = 24487.0;
		tmp.last = 24625.0;
		tmp.volume = 5370180.0;
		tmp.money = 0.0;
		DSO410003_list.add(tmp);
	}

}
