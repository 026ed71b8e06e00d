/*
 * Shows an account's subscription rows in one of two lists, paid (request type "1") or bond
 * (request type "4"), loaded through a socket request. onCreate builds the views once and then
 * calls refresh, which calls loadData with the static paid flag. loadData builds a DSO930010_SEND
 * request and joins the reply chunks until the full reply is held, then posts it to mHandler.
 * mHandler decodes the reply into mDataPaid or mDataBond and shows the matching list while hiding
 * the other. The two buttons switch tab and reload; tapping the account name picks another account
 * and reloads the current tab; tapping a row opens the details screen inside the enclosing
 * TabGroupActivity.
 */
package com.lorvidor.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvidor.Adapter.AccountSubscriptionAdapter;
import com.lorvidor.Adapter.PopupAdapter;
import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.DSO.DSO930010_LIST;
import com.lorvidor.Protocol.DSO.DSO930010_RECV;
import com.lorvidor.Protocol.DSO.DSO930010_SEND;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Util.Account;
import com.jalnotor.mts.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class AccountSubscriptionViewActivity extends LorviDorActivity implements View.OnClickListener
{
	private static final String TAG = "AccountSubscriptionViewActivity";
	private TextView txtNameAccount;
	private Button btnPaid;
	private Button btnBond;
	private static final int SHOW_DATA_PAID = 0;
	private static final int SHOW_DATA_BOND = 1;
	private ListView listPaid;
	private ListView listBond;
	private AccountSubscriptionAdapter mAdapterPaid;
	private AccountSubscriptionAdapter mAdapterBond;
	private Context mContext;
	private Intent intentAccount;
	private TabGroupActivity tabGroupActivity;
	private DSO930010_RECV received930010;
	private ArrayList<DSO930010_LIST> mDataPaid = new ArrayList<DSO930010_LIST>();
	private ArrayList<DSO930010_LIST> mDataBond = new ArrayList<DSO930010_LIST>();
	private byte[] resultByte;
	/**
	 * Static, so it outlives this activity: a new instance's refresh reloads whichever tab was
	 * chosen last, not always paid.
	 */
	private static boolean paid = true;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_subscription);
		initView();
		refresh();
	}

	private void initView()
	{
		mContext = this;
		// The cast needs this activity to be hosted by a TabGroupActivity; any other parent throws
		// ClassCastException here.
		tabGroupActivity = (TabGroupActivity) getParent();
		// Each view is looked up and set up only while its field is still null, so listeners are
		// attached once.
		if (txtNameAccount == null)
		{
			txtNameAccount = (TextView) findViewById(R.id.account_subscription_txt_name_account);
			txtNameAccount.setText(Account.getTextAccountMenu());
		}

		if (btnPaid == null)
		{
			btnPaid = (Button) findViewById(R.id.account_subscription_btn_paid);
			btnPaid.setBackgroundColor(getResources().getColor(R.color.btn_press));
		}

		if (btnBond == null)
		{
			btnBond = (Button) findViewById(R.id.account_subscription_btn_bond);
		}

		if (listPaid == null)
		{
			listPaid = (ListView) findViewById(R.id.account_subscription_list_paid);
			listPaid.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
				{
					intentAccount = new Intent(mContext, AccountSubscriptionDetailsActivity.class);
					// arg2 is the tapped row's position, and mDataPaid is the list the paid
					// adapter shows, so the position picks the matching row.
					intentAccount.putExtra("code", mDataPaid.get(arg2).stk_code);
					intentAccount.putExtra("name", mDataPaid.get(arg2).stk_name);
					intentAccount.putExtra("account", Account.getAccountNo());
					// "1" matches the type sent when the paid list was requested.
					intentAccount.putExtra("kind", "1");
					intentAccount.putExtra("datebase", mDataPaid.get(arg2).base_date);
					intentAccount.putExtra("seq_no", String.valueOf(mDataPaid.get(arg2).seq_no));
					tabGroupActivity.startChildActivity("AccountSubscriptionDetailsActivity", intentAccount);
				}
			});
		}

		if (listBond == null)
		{
			listBond = (ListView) findViewById(R.id.account_subscription_list_bond);
			listBond.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
				{
					intentAccount = new Intent(mContext, AccountSubscriptionDetailsActivity.class);
					intentAccount.putExtra("code", mDataBond.get(arg2).stk_code);
					intentAccount.putExtra("name", mDataBond.get(arg2).stk_name);
					intentAccount.putExtra("account", Account.getAccountNo());
					// "4" matches the type sent when the bond list was requested.
					intentAccount.putExtra("kind", "4");
					intentAccount.putExtra("datebase", mDataBond.get(arg2).base_date);
					intentAccount.putExtra("seq_no", String.valueOf(mDataBond.get(arg2).seq_no));
					tabGroupActivity.startChildActivity("AccountSubscriptionDetailsActivity", intentAccount);
				}
			});
		}

		listener();
	}

	private void listener()
	{
		btnPaid.setOnClickListener(this);
		btnBond.setOnClickListener(this);
		txtNameAccount.setOnClickListener(this);
	}

	/**
	 * true asks for the paid list (type "1"), false for the bond list (type "4"). Chunks are
	 * joined in outputStream until the reply length is held, then handed to mHandler.
	 */
	private void loadData(boolean flag)
	{
		DSO930010_SEND send930010 = new DSO930010_SEND();
		if (flag)
		{
			send930010.setType("1");
		}
		else
		{
			send930010.setType("4");
		}
		send930010.setAct_no(Account.getAccountNo());
		send930010.setIreadcount(19);
		// A new stream per request, final so the listener below can append to it; replies of
		// different requests are never joined.
		final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] dataSend = null;
		try
		{
			// A failed build is ignored: dataSend stays null, nothing is sent and the lists keep
			// their old rows.
			dataSend = send930010.build();
		}
		catch (Exception e)
		{
		}
		if (dataSend != null)
		{
			sendMessage(dataSend, new MessageListener()
			{
				// Length of this request's reply, read from its first chunk.
				private int replyLength = -1;

				@Override
				public void onMessage(boolean success, String error, byte[] buffer)
				{
					if (success)
					{
						// The first chunk carries the total message length in its first four bytes
						if (replyLength == -1)
						{
							// ByteBuffer reads big-endian, so a first chunk starting 00 00 01 00
							// gives 256, and chunks are joined until at least 256 bytes are held.
							replyLength = ByteBuffer.wrap(ByteUtils.subbytes(buffer, 0, 4)).getInt();
						}
						try
						{
							outputStream.write(buffer);
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
						// The comparison is >=, so extra bytes in the last chunk stay in result.
						if (outputStream.toByteArray().length >= replyLength)
						{
							byte[] result = outputStream.toByteArray();
							byte[] idRecv = ByteUtils.subbytes(result, 4, 6);
							// getChar reads the two bytes at offset 4 as one unsigned 16-bit
							// value.
							char id = ByteBuffer.wrap(idRecv).getChar();
							// Responses with this id are not shown
							if (id == 0x01F5)
							{
								return;
							}

							// The reply is parsed on mHandler's thread, which reads it from msg.obj.
							if (flag)
							{
								mHandler.obtainMessage(SHOW_DATA_PAID, result).sendToTarget();
							}
							else
							{
								if (!flag)
								{
									mHandler.obtainMessage(SHOW_DATA_BOND, result).sendToTarget();
								}
							}
						}
					}
				}
			});
		}
	}

	private void refresh()
	{
		loadData(paid);
	}
	/**
	 * Handler(Callback) binds to the looper of the thread creating the activity, the main thread,
	 * so the list updates below run on the UI thread while the socket listener may run elsewhere.
	 */
	private Handler mHandler = new Handler(new Handler.Callback()
	{
		@SuppressWarnings("unchecked")
		@Override
		public boolean handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case SHOW_DATA_PAID:
					// 0 is View.VISIBLE and 8 is View.GONE, so only the paid list is shown.
					listPaid.setVisibility(0);
					listBond.setVisibility(8);
					resultByte = (byte[]) msg.obj;
					received930010 = new DSO930010_RECV();
					// The decoded rows are read through getDSO930010_List in the next steps.
					received930010.decoding(resultByte);
					// The adapter keeps the list it was built on, so the rows are replaced in it.
					mDataPaid.clear();
					mDataPaid.addAll(received930010.getDSO930010_List());
					if (mAdapterPaid == null)
					{
						mAdapterPaid = new AccountSubscriptionAdapter(mContext, mDataPaid);
						listPaid.setAdapter(mAdapterPaid);
					}
					else
					{
						mAdapterPaid.notifyDataSetChanged();
					}
					break;
				case SHOW_DATA_BOND:
					// Same steps as the paid case, with the bond list shown and the paid list
					// hidden.
					listPaid.setVisibility(8);
					listBond.setVisibility(0);
					resultByte = (byte[]) msg.obj;
					received930010 = new DSO930010_RECV();
					received930010.decoding(resultByte);
					// The adapter keeps the list it was built on, so the rows are replaced in it.
					mDataBond.clear();
					mDataBond.addAll(received930010.getDSO930010_List());
					if (mAdapterBond == null)
					{
						mAdapterBond = new AccountSubscriptionAdapter(mContext, mDataBond);
						listBond.setAdapter(mAdapterBond);
					}
					else
					{
						mAdapterBond.notifyDataSetChanged();
					}
					break;
			}
			// Returning false lets the Handler also run its own handleMessage, which does nothing
			// here.
			return false;
		}
	});

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.account_subscription_txt_name_account:
				// The account popup opens only when there are accounts to pick from.
				if (!Account.isEmtyAccount())
				{
					try
					{
						// The dialog uses the parent as its context, since this activity lives
						// inside the tab group.
						final Dialog dialog = new Dialog(getParent());
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.popup);
						ListView listView = (android.widget.ListView) dialog.findViewById(R.id.dialoglist);
						listView.setAdapter(new PopupAdapter(getApplicationContext(), Account.getListAccountMenu()));
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
						{
							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
							{
								// Picking the account already in use only closes the popup, with
								// no reload.
								if (Account.getIndexAccountMenu() == arg2)
								{
									dialog.dismiss();
									return;
								}
								// The new index is stored before refresh, which reads the account
								// number through Account.getAccountNo.
								Account.setIndexAccount(arg2);
								txtNameAccount.setText(Account.getTextAccountMenu());
								// Reloads whichever tab paid points to.
								refresh();
								dialog.dismiss();
							}
						});
						dialog.show();

					}
					catch (Exception e)
					{
					}
				}
				break;
			case R.id.account_subscription_btn_paid:
				btnPaid.setBackgroundColor(getResources().getColor(R.color.btn_press));
				btnBond.setBackgroundColor(getResources().getColor(R.color.btn_ready));
				// Storing the choice makes later account changes and new instances reload this
				// tab.
				paid = true;
				loadData(true);
				break;
			case R.id.account_subscription_btn_bond:
				btnBond.setBackgroundColor(getResources().getColor(R.color.btn_press));
				btnPaid.setBackgroundColor(getResources().getColor(R.color.btn_ready));
				paid = false;
				loadData(false);
				break;

		}
	}
}
