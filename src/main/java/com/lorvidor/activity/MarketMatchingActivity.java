/*
 * Shows a live list of matched trades, ordered from the newest matching time to the oldest.
 * onCreate finds the list view and collects every issue code cached in JStatus. It then queues
 * three handler messages that send subscription changes for index and business codes (type 25) and
 * for per-issue boards (type 17). A listener registered with SocketManagerAuto receives pushed
 * packets. Packets whose byte 21 is 17 are decoded as AUTO11 records on the UI thread, each record
 * is inserted into dataList by time, and a RECEIVE_AUTO_BOARD message then binds or refreshes the
 * adapter.
 */
package com.lorvidor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.lorvidor.Adapter.MarketMatchingAdapter;
import com.lorvidor.Protocol.AUTO.AUTO11;
import com.lorvidor.Protocol.Core.JStatus;
import com.lorvidor.Protocol.DSO.DSO401005_DATA_LIST;
import com.lorvidor.Protocol.DSO.SYS7FF3_SEND;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Protocol.Socket.SocketManagerAuto;
import com.jalnotor.mts.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class MarketMatchingActivity extends LorviDorActivity {
	private Context mContext;
	
	// define pattern of date time
	private String pattern = "HH:mm:ss";
	/**
	 * Used only inside the UI-thread merge, so its parse calls are never run from two threads at
	 * once.
	 */
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
	// data list
	private ArrayList<DSO401005_DATA_LIST> dataList;
	private MarketMatchingAdapter adapter;
	private ListView lvMatchingList;
	/**
	 * Issue codes sent with every type 17 remove and register request; empty when JStatus has no
	 * issues, and then those requests are not sent at all.
	 */
	private ArrayList<String> rootDataList;

	// value to determine actions
	private static final int REMOVE_ALL_AUTO_19 = 0;		// remove register all index auto
	private static final int REMOVE_ALL_AUTO_BOARD = 1;		// remove register all autoboard
	private static final int REGISTER_ALL_AUTO_BOARD = 2;	// register all autoboard
	private static final int RECEIVE_AUTO_BOARD = 3;		// receive data

	/**
	 * Built without an explicit Looper, so it runs on the thread that creates the activity; both
	 * the subscription steps and the adapter refresh therefore run on the main thread.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case RECEIVE_AUTO_BOARD:
				// The first refresh creates the adapter even if the list is still empty. Later
				// refreshes only push data when the list has entries.
				if (adapter == null) {
					adapter = new MarketMatchingAdapter(mContext, dataList);
					lvMatchingList.setAdapter(adapter);
				} else if (dataList != null && dataList.size() > 0) {
					adapter.setData(dataList);
					adapter.notifyDataSetChanged();
				}
				break;
				
			case REMOVE_ALL_AUTO_19:
				removeAllAuto19();
				break;
				
			case REMOVE_ALL_AUTO_BOARD:
				removeAllAutoBoard();
				break;
				
			case REGISTER_ALL_AUTO_BOARD:
				registerAllAutoBoard();
				break;
			
			}

			return false;
		}
	});

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.market_matching);
		mContext = this;
		
		/* init view */
		initView();
		
		/* get data from cache */
		getDataList();
		
		// The three messages are queued in order and handled after onCreate returns.
		// removeAllAutoBoard already ends with a register call, so the third message sends the
		// same type 17 register request a second time.
		mHandler.sendEmptyMessage(REMOVE_ALL_AUTO_19);
		mHandler.sendEmptyMessage(REMOVE_ALL_AUTO_BOARD);
		mHandler.sendEmptyMessage(REGISTER_ALL_AUTO_BOARD);

		/* register to receive Auto 11 sector */
		final SocketManagerAuto manager = SocketManagerAuto.getInstance(this);
		manager.sendMessage(null, new MessageListener() {
            @Override
            public void onMessage(boolean success, String command, byte[] data) {
                if (success) {
                    // Byte 21 carries the packet kind. Only 17, the same value used as the type in
                    // the board registration, is handled here, and other kinds are dropped.
                    switch (data[21]) {
                        case 17: // auto board data
                            // Merged on the UI thread, where the list view reads dataList. Locks the
                            // list while pushes are merged. dataList is created in initView, so it is
                            // non-null here.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    synchronized (dataList) {
                                        AUTO11 autoBoard = new AUTO11();
                                        autoBoard.decoding(data);
                                        // loop through the auto board list
                                        for (AUTO11 aAutoBoard : autoBoard.autoList) {
                                            try {
                                                Date curr = dateFormat.parse(aAutoBoard.Time);
                                                int i = 0;
                                                // sort data & add into data list
                                                for (DSO401005_DATA_LIST data2 : dataList) {
                                                    Date temp = dateFormat.parse(data2.matchingTime);

                                                    // Date.compareTo returns -1 only for an earlier
                                                    // time, so an equal time is placed ahead of the
                                                    // existing entry.
                                                    if (curr.compareTo(temp) != -1) {
                                                        // this autoBoard is "later" or "equals" to the data
                                                        // => add this data into the index position
                                                        DSO401005_DATA_LIST item = (new DSO401005_DATA_LIST()).mergeFromAuto(aAutoBoard);
                                                        dataList.add(i, item);
                                                        // Leaving the for-each at once is required, because
                                                        // continuing to iterate a list that was just
                                                        // modified would throw
                                                        // ConcurrentModificationException.
                                                        break;
                                                    }
                                                    i++;
                                                }

                                                // check if data added or not ?
                                                // not added => add into the last position
                                                if (i == dataList.size()) {
                                                    DSO401005_DATA_LIST item = (new DSO401005_DATA_LIST()).mergeFromAuto(aAutoBoard);
                                                    dataList.add(item);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        Message msg = mHandler.obtainMessage(RECEIVE_AUTO_BOARD);
                                        mHandler.sendMessage(msg);
                                    }
                                }
                            });
                            break;
                    }
                }
            }
        });
	}
	
	/**
	 * Init view components
	 */
	private void initView() {
		dataList = new ArrayList<DSO401005_DATA_LIST>();
		if(lvMatchingList == null){
			lvMatchingList = (ListView) findViewById(R.id.lst_stock_market_matching);
		}
	}
	
	/**
	 * Get data from cache
	 */
	private void getDataList() {
		rootDataList = new ArrayList<String>();
		// Reads the "CODE" value of each cached issue; each value is cast to String.
		if (JStatus.shared().issues != null) {
			for (HashMap<String, Object> code : JStatus.shared().issues) {
				rootDataList.add((String) code.get("CODE"));
			}
		}
	}
	
	/**
	 * Remove register all index auto
	 */
	private void removeAllAuto19() {
		SYS7FF3_SEND send = new SYS7FF3_SEND();
		send.setCommand((byte) 4);
		send.setType((byte) 25);
		send.setStringNumByte((byte) 4);

		ArrayList<String> subArr = new ArrayList<String>();
		// The index codes come from a string resource array, followed by the CODE of every cached
		// business entry.
		String[] arr = getResources().getStringArray(R.array.market_code_index);
		for (int i = 0; i < arr.length; i++) {
			subArr.add(arr[i]);
		}
		for (HashMap map : JStatus.shared().business) {
			subArr.add(map.get("CODE").toString());
		}
		send.setItems(subArr);
		if (subArr.size() > 0) {
			byte[] data = null;

			// If build throws, data stays null and no request is sent; the empty listeners also
			// ignore all replies.
			try {
				data = send.build();
			} catch (Exception ex) {
			}

			if (data != null) {
				sendMessage(data, new MessageListener() {
					@Override
					public void onMessage(boolean success, String command, byte[] data) {
					}
				});
			}
		}
	}

	/**
	 * Remove register all autoboard, then register again
	 */
	private void removeAllAutoBoard() {
		SYS7FF3_SEND send = new SYS7FF3_SEND();
		send.setCommand((byte) 4);
		send.setType((byte) 17);
		send.setStringNumByte((byte) 12);
		send.setItems(rootDataList);
		if (rootDataList.size() > 0) {
			byte[] data = null;

			try {
				data = send.build();
			} catch (Exception ex) {
			}

			if (data != null) {
				sendMessage(data, new MessageListener() {
					@Override
					public void onMessage(boolean success, String command, byte[] data) {
					}
				});
			}
		}
		registerAllAutoBoard();
	}

	/**
	 * Register all auto board
	 */
	private void registerAllAutoBoard() {
		SYS7FF3_SEND send = new SYS7FF3_SEND();
		send.setCommand((byte) 3);
		send.setType((byte) 17);
		send.setStringNumByte((byte) 12);
		send.setItems(rootDataList);
		if (rootDataList.size() > 0) {
			byte[] data = null;

			try {
				data = send.build();
			} catch (Exception ex) {
			}

			if (data != null) {
				sendMessage(data, new MessageListener() {
					@Override
					public void onMessage(boolean success, String command, byte[] data) {

					}
				});
			}
		}
	}
	
}
