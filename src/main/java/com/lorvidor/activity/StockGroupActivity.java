/*
 * Shows the user's stock groups in a list and sends group changes (create, rename, remove) to the
 * server. initView wires the views and posts LOAD_GROUP, which renders the shared
 * Utils.mDataGroupStock list without a network call. Each change builds a request with request key
 * 64 carrying the group list, and on success calls loadMyStock. That call's response bytes are
 * parked in resultByte and decoded on SHOW_GROUP back into Utils.mDataGroupStock before the list
 * is rebuilt. Network callbacks never touch views directly; they post messages to mHandler, which
 * runs on the thread that created the activity.
 */
package com.lorvidor.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorvidor.Adapter.StockMyGroupAdapter;
import com.lorvidor.Protocol.DSO.DSO100010_LIST;
import com.lorvidor.Protocol.DSO.DSO100010_RECV;
import com.lorvidor.Protocol.DSO.DSO100010_SEND;
import com.lorvidor.Protocol.DSO.DSO100011_LIST;
import com.lorvidor.Protocol.DSO.DSO100011_SEND;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Util.Constant;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.util.ArrayList;

/**
 * sendMessage, used by every request method below, is inherited from LorviDorActivity.
 */
public class StockGroupActivity extends LorviDorActivity implements View.OnClickListener {
	private Button btnBack, btnEditGroup, btnCancelCreateGroup, btnDoneCreateGroup, btnEditDone;
	private ImageButton btnImageAddGroup;
	public EditText edtCreateGroup;
	public LinearLayout layoutGroupName, layoutCreateGroup;
	private ListView listStock;
	/**
	 * True from tapping the add-group image until done or cancel, so the done button knows whether
	 * to create a new group or rename an existing one.
	 */
	private boolean checkCreateGroup = false;
	private StockMyGroupAdapter mAdapter;
	private Context mContext;
	/**
	 * When true, SHOW_GROUP skips decoding and renders the cached Utils.mDataGroupStock as is; it
	 * is reset to false after each SHOW_GROUP and on add, edit-done and remove.
	 */
	public boolean checkGroup = false;
	/**
	 * Response bytes handed from a network callback to the handler; set to null once decoded.
	 */
	private byte[] resultByte;
	/**
	 * Holds the live activity; cleared in onDestroy.
	 */
	public static StockGroupActivity instant;

	/**
	 * Index of the group to rename when done is tapped outside create mode; -1 means no rename is
	 * pending.
	 */
	public int positionChangeNameGroup = -1;
	private String nameGroup;

	// case message handler
	private static final int SHOW_GROUP = 0; // hien thi danh sach group va
	// trang thai khong co thao tac gi
	private static final int EDIT_GROUP = 1; // hien thi danh sach group va
	// trang thai xoa da update trong danh sach
	private static final int DONE_GROUP = 2; // hien thi danh sach group va
	// trang thai click done da update
	// trong danh sach
	private static final int UPDATE_GROUP = 3; // decode danh sach va gui
	// update len server
	private static final int MSG_DECODE_BYTE_UPDATE_FINAL = 4; // decode data
	// tra ve
	// sau khi
	// update
	private static final int LOAD_GROUP = 5; // hien thi danh sach group
	// da co

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stock_my_group);
		instant = this;
		mContext = this;
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Only clears the static reference if it still points here, so a newer instance created
		// before this one is destroyed keeps its reference.
		if (instant == this) {
			instant = null;
		}
		super.onDestroy();
	}

	private void initView() {
		// Defaults to false when the intent has no such extra.
		checkGroup = this.getIntent().getBooleanExtra("checkGroup", false);
		if (layoutCreateGroup == null) {
			layoutCreateGroup = (LinearLayout) this.findViewById(R.id.stock_my_group_layout_add_group);
		}
		if (layoutGroupName == null) {
			layoutGroupName = (LinearLayout) this.findViewById(R.id.stock_my_group_layout_my_group);
		}
		if (btnCancelCreateGroup == null) {
			btnCancelCreateGroup = (Button) this.findViewById(R.id.stock_my_group_btn_cancel);
		}
		if (btnDoneCreateGroup == null) {
			btnDoneCreateGroup = (Button) this.findViewById(R.id.stock_my_group_btn_done);
		}
		if (btnBack == null) {
			btnBack = (Button) this.findViewById(R.id.stock_my_group_btn_back);
		}
		if (btnEditGroup == null) {
			btnEditGroup = (Button) this.findViewById(R.id.stock_my_group_btn_edit);
		}
		if (btnEditDone == null) {
			btnEditDone = (Button) this.findViewById(R.id.stock_my_group_btn_edit_done);
		}
		if (edtCreateGroup == null) {
			edtCreateGroup = (EditText) this.findViewById(R.id.stock_my_group_edt_create_group);
		}
		if (listStock == null) {
			listStock = (ListView) this.findViewById(R.id.stock_my_group_list);
		}
		if (btnImageAddGroup == null) {
			btnImageAddGroup = (ImageButton) this.findViewById(R.id.stock_my_group_img_add_group);
		}
		// Starts in list mode with the create-group form hidden.
		layoutCreateGroup.setVisibility(View.GONE);
		layoutGroupName.setVisibility(View.VISIBLE);
		listener();
		// The first render uses the cached list; no request is sent at startup.
		mHandler.sendEmptyMessage(LOAD_GROUP);
	}

	private void listener() {
		btnImageAddGroup.setOnClickListener(this);
		btnCancelCreateGroup.setOnClickListener(this);
		btnDoneCreateGroup.setOnClickListener(this);
		btnEditGroup.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnEditDone.setOnClickListener(this);
	}

	/**
	 * Requests the group list for a user with request key 63. If build throws, dataSend stays null
	 * and nothing is sent.
	 */
	public void loadMyStock(String user) {
		DSO100010_SEND sendData = new DSO100010_SEND();
		sendData.setRequestKey(63);
		sendData.setHtsid(user);

		byte[] dataSend = null;
		try {
			dataSend = sendData.build();
		} catch (Exception e) {
		}

		if (dataSend != null) {
			sendMessage(dataSend, new MessageListener() {
				@Override
				public void onMessage(boolean status, String msg, byte[] bytes) {
					if (status) {

						// Only responses longer than 21 bytes are decoded; shorter or failed
						// responses leave the shown list unchanged.
						if (bytes.length > 21) {
							resultByte = bytes;
							mHandler.sendEmptyMessage(SHOW_GROUP);
						}
						if (bytes.length <= 21) {
							return;
						}
					}
				}
			});
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_GROUP:
				// Drops any further queued SHOW_GROUP so back-to-back responses do not rebuild the
				// list twice in a row.
				mHandler.removeMessages(SHOW_GROUP);
				if (!checkGroup) {
					DSO100010_RECV recvData = new DSO100010_RECV();
					recvData.decoding(resultByte);
					Utils.mDataGroupStock = recvData.getDSO100010_LIST();
				}
				// The third adapter argument is false for normal display; EDIT_GROUP passes true.
				mAdapter = new StockMyGroupAdapter(mContext, Utils.mDataGroupStock, false);
				listStock.setAdapter(mAdapter);
				checkGroup = false;
				resultByte = null;
				break;
			case UPDATE_GROUP:
				// Decodes the stored response and resends the decoded list through
				// updateEditMyStock, which in turn reloads on success.
				mHandler.removeMessages(UPDATE_GROUP);
				DSO100010_RECV recvUpdate = new DSO100010_RECV();
				recvUpdate.decoding(resultByte);
				resultByte = null;
				updateEditMyStock(recvUpdate.getDSO100010_LIST());
				break;
			case EDIT_GROUP:

				mAdapter = new StockMyGroupAdapter(mContext, Utils.mDataGroupStock, true);
				listStock.setAdapter(mAdapter);
				break;
			case LOAD_GROUP:
				mAdapter = new StockMyGroupAdapter(mContext, Utils.mDataGroupStock, false);
				listStock.setAdapter(mAdapter);
				break;
			case DONE_GROUP:
				mAdapter = new StockMyGroupAdapter(mContext, Utils.mDataGroupStock, false);
				listStock.setAdapter(mAdapter);
				break;
			case MSG_DECODE_BYTE_UPDATE_FINAL:
				mHandler.removeMessages(MSG_DECODE_BYTE_UPDATE_FINAL);
				DSO100010_RECV recvUpdateGroup = new DSO100010_RECV();
				recvUpdateGroup.decoding(resultByte);
				resultByte = null;
				break;

			default:
				break;
			}
			// Returning false lets the Handler also run its own handleMessage, which adds nothing
			// here.
			return false;
		}
	});

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Swaps the edit button for the edit-done button and redraws the list in edit mode.
		case R.id.stock_my_group_btn_edit:
			btnEditDone.setVisibility(View.VISIBLE);
			btnEditGroup.setVisibility(View.GONE);
			mHandler.sendEmptyMessage(EDIT_GROUP);
			break;
		case R.id.stock_my_group_img_add_group:
			// Opens the create form with an empty name field and marks create mode.
			checkGroup = false;
			checkCreateGroup = true;
			layoutCreateGroup.setVisibility(View.VISIBLE);
			layoutGroupName.setVisibility(View.GONE);
			edtCreateGroup.setText("");
			break;
		case R.id.stock_my_group_btn_cancel:
			checkCreateGroup = false;
			layoutCreateGroup.setVisibility(View.GONE);
			layoutGroupName.setVisibility(View.VISIBLE);
			break;
		// Leaves any edit or create mode; the typed name is either a new group (create mode) or
		// the new name for positionChangeNameGroup.
		case R.id.stock_my_group_btn_done:

			btnEditDone.setVisibility(View.GONE);
			btnEditGroup.setVisibility(View.VISIBLE);
			layoutCreateGroup.setVisibility(View.GONE);
			layoutGroupName.setVisibility(View.VISIBLE);
			nameGroup = edtCreateGroup.getText().toString();
			if (checkCreateGroup) {
				// A new group starts with an empty stock-code list.
				updateAddMyGroupStock(Utils.mDataGroupStock, nameGroup, new ArrayList<String>());
				checkCreateGroup = false;
			} else if (positionChangeNameGroup >= 0) {
				// Renames in place in the shared list, then sends the whole list so the server
				// gets every group.
				Utils.mDataGroupStock.get(positionChangeNameGroup).setGrpnm(nameGroup);
				updateEditMyStock(Utils.mDataGroupStock);
				btnEditGroup.setText(mContext.getResources().getText(R.string.edit));
			}

			break;
		case R.id.stock_my_group_btn_back:
			finish();
			break;
		case R.id.stock_my_group_btn_edit_done:
			checkGroup = false;
			btnEditDone.setVisibility(View.GONE);
			btnEditGroup.setVisibility(View.VISIBLE);
			mHandler.sendEmptyMessage(DONE_GROUP);
			break;
		default:
			break;
		}
	}

	/**
	 * update them group stock -> update group stock to server
	 * <p>
	 * Parameter [String Group Name , Array stockCode ]
	 * </p>
	 */
	private void updateAddMyGroupStock(ArrayList<DSO100010_LIST> mylist, String grpname, ArrayList<String> stockcode) {

		DSO100011_SEND sendData = new DSO100011_SEND();
		sendData.setRequestKey(64);
		sendData.setWindowID(5180);
		sendData.setHtsid(Constant.username);

		ArrayList<DSO100011_LIST> list = new ArrayList<DSO100011_LIST>();
		// Existing groups are copied unchanged so the request carries the full list plus the new
		// entry.
		for (DSO100010_LIST item : mylist) {
			list.add(new DSO100011_LIST(item));
		}

		// The new group is numbered size plus one as two digits: with 3 groups it becomes "04";
		// with 99 groups it becomes "100".
		list.add(new DSO100011_LIST(new DSO100010_LIST(String.format("%02d", mylist.size() + 1), grpname, stockcode.size(), stockcode)));
		sendData.setDSO100011_LIST(list);

		byte[] dataSend = null;
		try {
			dataSend = sendData.build();
		} catch (Exception e) {
		}

		if (dataSend != null) {
			sendMessage(dataSend, new MessageListener() {

				@Override
				public void onMessage(boolean status, String msg, byte[] bytes) {
					if (status) {
						loadMyStock(Constant.username);
					}
				}
			});
		}
	}

	/**
	 * Set up and send update after eidt group stock to server
	 * <p>
	 * Parameter [ArrayList<DSO100010_LIST> Array Stock Code ]
	 * </p>
	 */
	private void updateEditMyStock(ArrayList<DSO100010_LIST> listEdit) {

		// Sends the given list as the full group set with the same request key and window ID as
		// create and remove.
		DSO100011_SEND sendData = new DSO100011_SEND();
		sendData.setRequestKey(64);
		sendData.setWindowID(5180);
		sendData.setHtsid(Constant.username);

		ArrayList<DSO100011_LIST> list = new ArrayList<DSO100011_LIST>();
		for (DSO100010_LIST item : listEdit) {
			list.add(new DSO100011_LIST(item));
		}
		sendData.setDSO100011_LIST(list);

		byte[] dataSend = null;
		try {

			dataSend = sendData.build();
		} catch (Exception e) {
		}

		if (dataSend != null) {
			sendMessage(dataSend, new MessageListener() {

				@Override
				public void onMessage(boolean status, String msg, byte[] bytes) {
					if (status) {
						loadMyStock(Constant.username);
					}
				}
			});
		}
	}

	/**
	 * Leaves edit mode on the buttons before sending the removal.
	 */
	public void removeGroupStock(int index) {
		checkGroup = false;
		btnEditGroup.setVisibility(View.VISIBLE);
		btnEditDone.setVisibility(View.GONE);
		removeGroup(Utils.mDataGroupStock, index);
	}

	public void editGroupName(int index) {
	}

	/**
	 * Remove Group stock
	 * <p>
	 * Parameter [ArrayList<DSO100010_LIST> , index Position ]
	 * </p>
	 */
	private void removeGroup(ArrayList<DSO100010_LIST> listStock, int index) {
		// Sends nothing for an out-of-range index or when fewer than two groups exist.
		if (index < 0 || index >= listStock.size() || listStock.size() < 2) {
			return;
		}

		DSO100011_SEND sendData = new DSO100011_SEND();
		sendData.setRequestKey(64);
		sendData.setWindowID(5180);
		sendData.setHtsid(Constant.username);

		ArrayList<DSO100011_LIST> list = new ArrayList<DSO100011_LIST>();
		// mark the removed group and every following group for deletion
		for (int i = index; i < listStock.size(); i++) {
			DSO100011_LIST item = new DSO100011_LIST(listStock.get(i));
			item.proc = 68;
			list.add(item);
		}

		// re-add the following groups with their numbers shifted down by one
		for (int i = index + 1; i < listStock.size(); i++) {
			DSO100011_LIST item = new DSO100011_LIST(listStock.get(i));
			// Integer.parseInt throws NumberFormatException if grpno is not numeric.
			item.grpno = String.format("%02d", Integer.parseInt(item.grpno) - 1);
			list.add(item);
		}

		sendData.setDSO100011_LIST(list);

		byte[] dataSend = null;
		try {
			dataSend = sendData.build();
		} catch (Exception e) {
		}

		if (dataSend != null) {
			sendMessage(dataSend, new MessageListener() {

				@Override
				public void onMessage(boolean status, String msg, byte[] bytes) {
					if (status) {
						// Reloads from the server instead of trimming the local list, so the shown
						// groups match what the server stored.
						loadMyStock(Constant.username);

					}
				}
			});
		}
	}
}
