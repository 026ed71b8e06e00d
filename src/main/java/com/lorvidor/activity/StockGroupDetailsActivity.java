/*
 * Shows the stocks of one saved group with live prices and lets the user open the group list, add
 * a stock through search, delete stocks and switch edit mode. loadMyStock fetches the user's
 * groups into Utils.mDataGroupStock, and the handler then calls loadDetailGroupStock for the group
 * at positionGroupStock. That reply is collected until it is complete, decoded into mDataDetails
 * and shown. The codes in rootDataList are then unsubscribed and the shown codes are subscribed on
 * the push socket, whose packets are split in onCreate and merged into matching rows. Every edit
 * goes through updateEditMyStock, which reloads the groups after a successful save.
 */
package com.lorvidor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvidor.Adapter.StockMyGroupDetailsAdapter;
import com.lorvidor.Protocol.AUTO.AUTO11;
import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacketHeader;
import com.lorvidor.Protocol.Core.JStatus;
import com.lorvidor.Protocol.DSO.DSO100010_LIST;
import com.lorvidor.Protocol.DSO.DSO100010_RECV;
import com.lorvidor.Protocol.DSO.DSO100010_SEND;
import com.lorvidor.Protocol.DSO.DSO100011_LIST;
import com.lorvidor.Protocol.DSO.DSO100011_SEND;
import com.lorvidor.Protocol.DSO.DSO100012_LIST;
import com.lorvidor.Protocol.DSO.DSO100012_RECV;
import com.lorvidor.Protocol.DSO.DSO100012_SEND;
import com.lorvidor.Protocol.DSO.SYS7FF3_SEND;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Protocol.Socket.SocketManagerAuto;
import com.lorvidor.Util.Constant;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class StockGroupDetailsActivity extends LorviDorActivity implements View.OnClickListener{
	private TabGroupActivity tabGroupActivity;
	private Context mContext;
	/**
	 * Holds the most recently created instance of this screen, set in onCreate.
	 */
	public static StockGroupDetailsActivity instance;
	
	/**
	 * When true, onResume requests details for the cached group without fetching the group list
	 * again.
	 */
	public static boolean checkGroupDetail=false;
	public static ArrayList<String> Stklist;
	/**
	 * Index into Utils.mDataGroupStock of the group shown; every load, add and delete uses it, so
	 * it must be in range for that list.
	 */
	public static int positionGroupStock = 0;
	public static String groupName;
	
	/**
	 * Codes from the "CODE" entry of each JStatus issue, filled once in onCreate and used only to
	 * unsubscribe pushes.
	 */
	private ArrayList<String> rootDataList;
	
	private LinearLayout layoutName;//Group
	private Button btnAddStock, btnEditStock, btnDone; //3 button.
	private ListView listGroupDetails; //listGroupStock
	private TextView txtGroupName; //name group stock.
	
	/**
	 * Rows shown by the list: replaced on each details load and patched in place by pushed
	 * updates.
	 */
	private ArrayList<DSO100012_LIST> mDataDetails = new ArrayList<DSO100012_LIST>();
	private StockMyGroupDetailsAdapter mAdapter = null;
	private final static int LOAD_GROUP_DETAILS = 0;
	private final static int LOAD_DATA_GROUP = 1;
	private final static int LOAD_GROUP_DETAILS_EDIT = 2;
	private final static int LOAD_GROUP_DETAILS_DONE = 3;
	private final static int RECEIVE_AUTO = 4;
	
	/**
	 * Last complete server reply, written by a socket listener and decoded by the handler case
	 * that listener triggers.
	 */
	private byte[] resultByte;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stock_my_group_details);
		instance = this;
		mContext = this;
		
		getDataList();
		initView();
		
		// Registers a listener for pushed data on the auto socket, with no payload to send.
		SocketManagerAuto.getInstance(this).sendMessage(null, new MessageListener() {
			public void onMessage(boolean status, String description, byte[] data) {
				if(status){
					int pos = 0;
					try {
						// split the buffer into packets of 16-byte header plus body
						while(true){
							// Stops when 16 or fewer bytes remain, so a lone header with no body
							// is never decoded.
							if((data.length - pos) <= 16){
								break;
							}
							
							JPacketHeader packetHeader = new JPacketHeader();
							packetHeader.decoding(Utils.getSubByteArray(data, pos, 16));
							
							// The size counts the header too, since the packet is cut starting at
							// pos. Example: a 150-byte buffer with packets of 70 and 80 bytes is
							// read at 0 and then at 70, and pos reaches 150.
							int sizeOfPacket = (Integer)packetHeader.size.getValue();
							
							// A packet running past the end of the buffer is dropped, along with
							// anything after it.
							if((pos+sizeOfPacket) <= data.length){
								reciveAuto(Utils.getSubByteArray(data, pos, sizeOfPacket));
							}else{
								break;
							}
							
							pos = pos+sizeOfPacket;
							
							if (pos >= data.length) {
								break;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	/**
	 * Byte 21 holds the packet type, and only type 17 is decoded. Each item is passed to the
	 * handler in its own message.
	 */
	private void reciveAuto(byte[] respone){
		if(respone[21] == 17){
			AUTO11 auto11 = new AUTO11();
			auto11.decoding(respone);
			mHandler.sendMessage(mHandler.obtainMessage(RECEIVE_AUTO, auto11));
		}
	}
	
	@Override
	protected void onResume() {
		
		// Coming back from search with a picked symbol appends it to the current group, raises its
		// count and clears the flags so it is not added twice. It then saves, and the save reloads
		// the data, so the normal reload below is skipped.
		if(Constant.checkGroupSearch == true && Constant.searchSym.length()>0){
			if(Utils.mDataGroupStock.size() >0){
				Utils.mDataGroupStock.get(positionGroupStock).stklist.add(Constant.searchSym.trim());
				Utils.mDataGroupStock.get(positionGroupStock).stkcnt++;
				Constant.searchSym = "";
				Constant.checkGroupSearch = false;
				updateEditMyStock(Utils.mDataGroupStock);
			}
			super.onResume();
			return;
		}
		
		if(checkGroupDetail)
			loadDetailGroupStock(Utils.mDataGroupStock.get(positionGroupStock).getStklist());
		else{
			loadMyStock(Constant.username);
		}
		super.onResume();
	}
	
	private void initView() {
		// The parent must be a TabGroupActivity, because onClick opens child screens through it.
		tabGroupActivity = (TabGroupActivity)getParent();
		if(layoutName == null){
			layoutName = (LinearLayout)findViewById(R.id.stock_my_group_details_layout_name);
		}
		if(btnAddStock == null){
			btnAddStock = (Button)findViewById(R.id.stock_my_group_details_btn_add_stock);
		}
		if(btnEditStock == null){
			btnEditStock = (Button)findViewById(R.id.stock_my_group_details_btn_edit);
		}
		if(btnDone == null){
			btnDone = (Button)findViewById(R.id.stock_my_group_details_btn_done);
		}
		if(listGroupDetails == null){
			listGroupDetails = (ListView)findViewById(R.id.stock_my_group_details_list);
		}
		if(txtGroupName == null){
			txtGroupName = (TextView)findViewById(R.id.stock_my_group_details_txt_name);
		}
		
		listener();
	}
	
	private void listener() {
		layoutName.setOnClickListener(this);
		btnAddStock.setOnClickListener(this);
		btnEditStock.setOnClickListener(this);
		btnDone.setOnClickListener(this);
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes this screen and still passes the key on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public Handler mHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_GROUP_DETAILS:{
				// Resetting numByte lets the next details request read its own size from its first
				// chunk.
				numByte = -1;
				mHandler.removeMessages(LOAD_GROUP_DETAILS);
				DSO100012_RECV group = new DSO100012_RECV();
				group.decoding(resultByte);
				mDataDetails = group.getDSO100012_LIST();
				txtGroupName.setText(Utils.mDataGroupStock.get(positionGroupStock).getGrpnm());
				// The i-- keeps the row after a removed one from being skipped. Example: for [A,
				// blank, B], the blank at 1 is removed, i goes back to 0, and the next pass checks
				// B at 1.
				for(int i=0; i< mDataDetails.size(); i++){
					if(mDataDetails.get(i).sname == null || mDataDetails.get(i).sname.trim().length() == 0)
						mDataDetails.remove(i--);
				}
				mAdapter = new StockMyGroupDetailsAdapter(mContext, mDataDetails, false);
				listGroupDetails.setAdapter(mAdapter);
				// Pushes are reset only after the new rows are in place, because
				// registerAllAutoDetail reads mDataDetails.
				removeAllAutoDetail();
			}break;
			case LOAD_DATA_GROUP:{
				numByte = -1;
				mHandler.removeMessages(LOAD_DATA_GROUP);
				DSO100010_RECV recv = new DSO100010_RECV();
				recv.decoding(resultByte);
				// Replaces the shared group cache, so positionGroupStock now indexes this new
				// list.
				Utils.mDataGroupStock = recv.getDSO100010_LIST();
				if(Utils.mDataGroupStock.size() > 0){
					if(Utils.mDataGroupStock.get(positionGroupStock).getStklist().size() > 0){
						loadDetailGroupStock(Utils.mDataGroupStock.get(positionGroupStock).getStklist());							
					}else{
						// A group with no codes shows an empty list without sending a details
						// request.
						mDataDetails = new ArrayList<DSO100012_LIST>();
						mAdapter = new StockMyGroupDetailsAdapter(mContext, mDataDetails, false);
						listGroupDetails.setAdapter(mAdapter);
					}
				}
				resultByte = null;
			}break;
			case LOAD_GROUP_DETAILS_EDIT:{
				mHandler.removeMessages(LOAD_GROUP_DETAILS_EDIT);
				for(int i=0; i< mDataDetails.size(); i++){
					if(mDataDetails.get(i).sname == null || mDataDetails.get(i).sname.trim().length() == 0)
						mDataDetails.remove(i--);
				}
				// The adapter flag true puts the list in edit mode; the done case rebuilds it with
				// false.
				mAdapter = new StockMyGroupDetailsAdapter(mContext, mDataDetails, true);
				listGroupDetails.setAdapter(mAdapter);
			}break;
			case LOAD_GROUP_DETAILS_DONE:{
				mHandler.removeMessages(LOAD_GROUP_DETAILS_EDIT);
				mAdapter = new StockMyGroupDetailsAdapter(mContext, mDataDetails, false);
				listGroupDetails.setAdapter(mAdapter);
			}break;
			case RECEIVE_AUTO:{
				auto11Item = (AUTO11) msg.obj;
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if (auto11Item != null && mDataDetails != null && mDataDetails.size() > 0 && mAdapter != null) {
							int idx = -1;
							DSO100012_LIST obj = null;
							
							// Finds the first row whose name, up to its first space, equals the
							// pushed ShortCode; idx counts its position in the list.
							Iterator<DSO100012_LIST> iter = mDataDetails.iterator();
							while (iter.hasNext()) {
								DSO100012_LIST item = iter.next();
								idx++;
								if (returnStock(item.sname).trim().equals(auto11Item.ShortCode.trim())) {
									obj = item;
									break;
								}	
							}
							
							if(idx > -1 && obj != null){
								// The row is replaced by a merged copy, and the adapter is told
								// which code changed.
								DSO100012_LIST obj_new = obj.mergeFromAuto(auto11Item);
								mDataDetails.set(idx, obj_new);
								mAdapter.setData(mDataDetails, auto11Item.ShortCode);
								mAdapter.notifyDataSetChanged();
							}							
						}
					}
				});
			}break;
			default:
				break;
			}
			return false;
		}
	});
	
	private AUTO11 auto11Item;

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.stock_my_group_details_layout_name:{
			intent = new Intent(mContext, StockGroupActivity.class);
			intent.putExtra("checkGroup", true);
			tabGroupActivity.startChildActivity("StockGroupActivity", intent);
		}break;
		case R.id.stock_my_group_details_btn_add_stock:{
			intent = new Intent(mContext, SearchStockActivity.class);
			intent.putExtra("stockSearch", true);
			tabGroupActivity.startChildActivity("SearchStockActivity", intent);
		}break;
		case R.id.stock_my_group_details_btn_edit:{
			
			btnEditStock.setVisibility(View.GONE);
			btnDone.setVisibility(View.VISIBLE);
			mHandler.sendEmptyMessage(LOAD_GROUP_DETAILS_EDIT);
		}break;
		case R.id.stock_my_group_details_btn_done:{
			btnDone.setVisibility(View.GONE);
			btnEditStock.setVisibility(View.VISIBLE);
			mHandler.sendEmptyMessage(LOAD_GROUP_DETAILS_DONE);
		}break;

		}
	}
	
	public void deleteStock (int pos ){
		// pos indexes the group's stklist; decrementing stkcnt keeps the count equal to the list
		// size before the whole group list is saved.
		Utils.mDataGroupStock.get(positionGroupStock).stklist.remove(pos);
		Utils.mDataGroupStock.get(positionGroupStock).stkcnt--;
		updateEditMyStock(Utils.mDataGroupStock);
	}
	
	
	public void loadMyStock(String htsId){
		byte [] data = null;
		DSO100010_SEND dso100010_send = new DSO100010_SEND();
		dso100010_send.setRequestKey(63);
		dso100010_send.setHtsid(htsId);
		try {
			data = dso100010_send.build();
		} catch (Exception e) {
		}
		if(data != null){
			sendMessage(data, new MessageListener() {
				@Override
				public void onMessage(boolean status, String description,
						byte[] data) {
					if(status){
						// Replies of 21 bytes or fewer are ignored and leave the screen unchanged.
						if(data.length > 21){
							resultByte = data;
							mHandler.sendEmptyMessage(LOAD_DATA_GROUP);
						}
					}
				}
			});
		}
	}
	
	
	private String returnStock(String stockCode) {
		// Returns the first space-separated word. Example: " VNM Foods" gives "VNM", and a string
		// with no space comes back trimmed and whole.
		String temp = stockCode.trim();
		int pos = temp.indexOf(" ");
		if (pos != -1) {
			temp = temp.substring(0, pos);
		}
		return temp;
	}
	
	private void getDataList() {
		rootDataList = new ArrayList<String>();
		if(JStatus.shared().issues != null){
			for(HashMap<String, Object> exchanges : JStatus.shared().issues){
				String key = (String)exchanges.get("CODE");
				rootDataList.add(key);
			}
		}
	}
	
	private void removeAllAutoDetail() {
		// Command 4 for every code in rootDataList; its reply is ignored, and registration below
		// runs even when rootDataList is empty.
		SYS7FF3_SEND sys7ff3_send = new SYS7FF3_SEND();
		sys7ff3_send.setCommand((byte)4);
		sys7ff3_send.setType((byte) 17);
		sys7ff3_send.setStringNumByte(12);
		sys7ff3_send.setItems(rootDataList);

		if (rootDataList.size() > 0) {
			byte[] data = null;
			try {
				data = sys7ff3_send.build();
			} catch (Exception e) {
			}
			if (data != null) {
				sendMessage(data, new MessageListener() {
					@Override
					public void onMessage(boolean status, String description,
							byte[] data) {
					}

				});
			}
		}
		registerAllAutoDetail();
	}
	
	private void registerAllAutoDetail () {
		// Command 3 for the first word of each shown row's name; nothing is sent when there are no
		// rows.
		SYS7FF3_SEND sys7ff3_send = new SYS7FF3_SEND();
		sys7ff3_send.setCommand((byte) 3);
		sys7ff3_send.setType((byte) 17);
		sys7ff3_send.setStringNumByte(12);
		
		ArrayList<String> listTmp = new ArrayList<String>();
		Iterator<DSO100012_LIST> iter = mDataDetails.iterator();
		while (iter.hasNext()) {
			DSO100012_LIST item = iter.next();
			// sname is not null here, because blank rows were removed before this runs.
			String tmp = item.sname.trim();
			int id = tmp.indexOf(" ");
			if (id != -1 ) {
				tmp = tmp.substring(0, id);
			}
			listTmp.add(tmp);
		}
		
		sys7ff3_send.setItems(listTmp);

		if (listTmp.size() > 0) {
			byte[] data = null;
			try {
				data = sys7ff3_send.build();
			} catch (Exception e) {
			}
			if (data != null) {
				sendMessage(data, new MessageListener() {
					@Override
					public void onMessage(boolean status, String description,
							byte[] data) {
					}

				});
			}
		}
		
	}

	/**
	 * Expected total size of the details reply; -1 means its first chunk has not arrived yet.
	 */
	private int numByte = -1;
	
	private void loadDetailGroupStock(ArrayList<String> codeList){
		byte [] data = null;
		DSO100012_SEND dso100012_send = new DSO100012_SEND();
		dso100012_send.setRequestKey(67);
		dso100012_send.setCodelist(codeList);
		dso100012_send.setIdatakey(0);

		// Collects every chunk of this one request's reply across listener calls.
		ByteArrayOutputStream outPut = new ByteArrayOutputStream();
		try {
			data = dso100012_send.build();
		} catch (Exception e) {
		}
		if(data != null){
			sendMessage(data, new MessageListener() {
				
				@Override
				public void onMessage(boolean status, String description,
						byte[] data) {
					if(status){
						if(data.length > 21){
							
							// the first 4 bytes of the first chunk hold the total size
							if (numByte == -1) {
								// Example: if the first 4 bytes read 3000 and chunks of 1500 and
								// 1500 arrive, the total reaches 3000 after the second chunk and
								// the reply is dispatched.
								numByte = ByteBuffer.wrap(ByteUtils.subbytes(data, 0, 4)).getInt();
							}
							try {
								outPut.write(data);
							} catch (IOException e) {
								e.printStackTrace();
							}
							if (outPut.toByteArray().length >= numByte) {
								resultByte = outPut.toByteArray();
								mHandler.sendEmptyMessage(LOAD_GROUP_DETAILS);
							}
						}
					}
				}
			});
		}
	}
	
	public void updateEditMyStock(ArrayList<DSO100010_LIST> listData){
		byte[] data = null;
		DSO100011_SEND dso100011_send = new DSO100011_SEND();
		// Sends the whole group list each time, converting each group into its DSO100011_LIST
		// form.
		dso100011_send.setRequestKey(64);
		dso100011_send.setWindowID(5180);
		dso100011_send.setHtsid(Constant.username);
		ArrayList<DSO100011_LIST> list = new ArrayList<DSO100011_LIST>();
		for(DSO100010_LIST item : listData){
			DSO100011_LIST obj = new DSO100011_LIST(item);
			list.add(obj);
		}
		dso100011_send.setDSO100011_LIST(list);
		ByteArrayOutputStream outPut = new ByteArrayOutputStream();
		try {
			data = dso100011_send.build();
		} catch (Exception e) {
		}
		if(data != null){
			sendMessage(data, new MessageListener() {
				
				@Override
				public void onMessage(boolean status, String description,
						byte[] data) {
					if(status){
						// Only a successful save triggers the reload; on failure the local edit
						// stays in Utils.mDataGroupStock and the screen is not refreshed.
						loadMyStock(Constant.username);
					}
				}
			});
		}
	}

}
