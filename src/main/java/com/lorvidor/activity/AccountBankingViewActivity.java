/*
 * Runs an account's banking screen with two tabs: one loads the balance and the registered bank
 * accounts and submits a withdrawal, the other lists withdrawal requests for a date range and lets
 * an uncancelled one be cancelled. Switching tab, changing account or pressing cancel runs
 * refresh, which resets the visible tab and sends its requests. Every send method builds a DSO
 * request from the current Account and posts the reply bytes to mHandler. mHandler splits those
 * bytes into whole packets and hands each to recivePacket. recivePacket decodes each packet by its
 * number, fills the views and enables the controls that depend on that reply.
 */
package com.lorvidor.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lorvidor.Adapter.BankViewAdapter;
import com.lorvidor.Adapter.PopupAdapter;
import com.lorvidor.Protocol.Core.JPacketHeader;
import com.lorvidor.Protocol.DSO.DSO920001_RECV;
import com.lorvidor.Protocol.DSO.DSO920001_SEND;
import com.lorvidor.Protocol.DSO.DSO920010_LIST;
import com.lorvidor.Protocol.DSO.DSO920010_RECV;
import com.lorvidor.Protocol.DSO.DSO920010_SEND;
import com.lorvidor.Protocol.DSO.DSO920011_RECV;
import com.lorvidor.Protocol.DSO.DSO920011_SEND;
import com.lorvidor.Protocol.DSO.DSO920012_RECV;
import com.lorvidor.Protocol.DSO.DSO920012_SEND;
import com.lorvidor.Protocol.DSO.DSO999003_LIST;
import com.lorvidor.Protocol.DSO.DSO999003_RECV;
import com.lorvidor.Protocol.DSO.DSO999003_SEND;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Util.Account;
import com.lorvidor.Util.AutofitTextView;
import com.lorvidor.Util.EditTexts;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * On the withdrawal tab, controls start disabled and only replies enable them. The confirm button
 * comes on only after a 999003 reply with at least one account, which is what lets
 * sendDSO920011WithDrawal read listDSO999003_LIST at indexRecAcc.
 */
public class AccountBankingViewActivity extends LorviDorActivity implements View.OnClickListener {
	// view
	private Context mContext;
	private Button tvAcount, btnWithDrawal, btnList, btnConfirm, btnCancel, btnCancelRequest;
	private LinearLayout lnWithDrawal; // layout withdrawal
	private RelativeLayout reList; // layout list
	private AutofitTextView tvDeposit, tvWithDrawalableAmount, tvRegAcc, tvFromDay, tvToDay, tvCount;
	private ListView lsWithDrawal;
	private EditTexts edAmount;
	/**
	 * Chooses which branch loadDefaultView builds; it starts at 0, the withdrawal tab.
	 */
	private int tab_Current_Selected = 0;
	private final int tab_WithDrawal_Selected = 0, tab_List_Selected = 1;
	private BankViewAdapter adapter;

	/**
	 * The what code of every Message posted to mHandler; the handler ignores other codes.
	 */
	private final int RECIVEPACKET = 1;
	/**
	 * byteRecive is the buffer being parsed. byteReciveTwo holds the trailing bytes of an
	 * incomplete packet until the next chunk arrives, and is null when nothing is pending.
	 */
	private byte[] byteRecive = null;
	private byte[] byteReciveTwo = null;
	/**
	 * Registered bank accounts from the last 999003 reply; indexRecAcc picks the one shown in
	 * tvRegAcc and sent with a withdrawal.
	 */
	private ArrayList<DSO999003_LIST> listDSO999003_LIST = new ArrayList<DSO999003_LIST>();
	/**
	 * Rows gathered from 920010 replies. The adapter is given this same list, and every new query
	 * clears it first, so rows from different ranges never stack.
	 */
	private ArrayList<DSO920010_LIST> listDSO920010_LIST = new ArrayList<DSO920010_LIST>();
	private int indexRecAcc = 0; // index of reciv acc
	private int indexCancelRequest = -1; // index in DSO920010_LIST of the request to cancel, -1 : none selected
	/**
	 * Formats with the default locale's grouping, both for balances and for reformatting edAmount
	 * while typing.
	 */
	private NumberFormat number = NumberFormat.getNumberInstance(); // dinh
																	// dang gia
	private SimpleDateFormat dateFormatShow = new SimpleDateFormat("dd/MM/yyyy");
	/**
	 * Form used in 920010 requests, eight digits as year, month, day; dateFormatShow is only for
	 * the labels.
	 */
	private SimpleDateFormat dateFormatSend = new SimpleDateFormat("yyyyMMdd");
	// store day send
	private Date date = new Date();
	/**
	 * The query range. Each end is set to null while its picker is open, which is how
	 * mDateSetListener knows which end to fill.
	 */
	private Date dateFrom, dateTo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_banking);
		mContext = this;
		// Account.setDefauld runs before refresh, so the first requests read Account after it.
		Account.setDefauld();
		initView();
		refresh();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/** INIT VIEW ****** */
	private void initView() {
		// Each lookup runs only while its field is null, so calling initView again keeps the views
		// already found.
		if (tvAcount == null) {
			tvAcount = (Button) findViewById(R.id.btn_account);
		}
		if (btnWithDrawal == null) {
			btnWithDrawal = (Button) findViewById(R.id.bank_button_view_withdrawal);
		}
		if (btnList == null) {
			btnList = (Button) findViewById(R.id.bank_button_view_list);
		}
		if (lnWithDrawal == null) {
			lnWithDrawal = (LinearLayout) findViewById(R.id.bank_layout_view_w);
		}
		if (reList == null) {
			reList = (RelativeLayout) findViewById(R.id.bank_layout_view_l);
		}
		if (tvDeposit == null) {
			tvDeposit = (AutofitTextView) findViewById(R.id.bank_w_tv_deposit);
		}
		if (tvWithDrawalableAmount == null) {
			tvWithDrawalableAmount = (AutofitTextView) findViewById(R.id.bank_w_tv_withdrawable_amount);
		}
		if (tvRegAcc == null) {
			tvRegAcc = (AutofitTextView) findViewById(R.id.bank_w_tv_registered_account);
		}
		if (edAmount == null) {
			edAmount = (EditTexts) findViewById(R.id.bank_w_edit_amount);
		}
		if (btnConfirm == null) {
			btnConfirm = (Button) findViewById(R.id.bank_button_view_accept);
		}
		if (btnCancel == null) {
			btnCancel = (Button) findViewById(R.id.bank_button_view_cancel);
		}
		if (tvFromDay == null) {
			tvFromDay = (AutofitTextView) findViewById(R.id.bank_l_tv_form_day);
		}
		if (tvToDay == null) {
			tvToDay = (AutofitTextView) findViewById(R.id.bank_l_tv_to_day);
		}
		if (tvCount == null) {
			tvCount = (AutofitTextView) findViewById(R.id.bank_l_tv_count);
		}
		if (lsWithDrawal == null) {
			lsWithDrawal = (ListView) findViewById(R.id.bank_l_list_view);
		}
		if (btnCancelRequest == null) {
			btnCancelRequest = (Button) findViewById(R.id.bank_l_btn_cancel_request);
		}

		// Listeners are attached only after every view field is looked up, since listener() uses
		// them all.
		listener();
	}

	/** SET LISTENER ******* */
	private void listener() {
		tvAcount.setOnClickListener(this);
		btnWithDrawal.setOnClickListener(this);
		btnList.setOnClickListener(this);
		tvRegAcc.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		tvFromDay.setOnClickListener(this);
		tvToDay.setOnClickListener(this);
		btnCancelRequest.setOnClickListener(this);
		lsWithDrawal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Only rows whose cancelyn trims to "N" can be picked, and the size check skips
				// positions past the list. The adapter gets the index so the row can be marked.
				// This is the only place that enables the cancel-request button.
				if (position < listDSO920010_LIST.size() && listDSO920010_LIST.get(position).cancelyn.trim().equals("N")) {
					indexCancelRequest = position;
					adapter.setData(listDSO920010_LIST, indexCancelRequest);
					adapter.notifyDataSetChanged();
					btnCancelRequest.setEnabled(true);
				}

			}
		});

		edAmount.setOnEditTextChangeTextListener(new EditTexts.EditTextChangeTextListener() {
			@Override
			public void onTextChange(String text) {

				// Empty text is left alone. Otherwise the text goes through Utils.ConverstoString,
				// is parsed as an int and is shown with grouping: a converted value of 1234567
				// shows as 1,234,567 where the locale groups with commas. A value above
				// Integer.MAX_VALUE makes parseInt throw.
				String raw = edAmount.getText().toString().trim();
				if (raw.length() == 0) {
					return;
				}
				edAmount.setText(number.format(Integer.parseInt(Utils.ConverstoString(raw))));
			}
		});

	}

	private void loadDefaultView() {
		// Withdrawal tab: clears the shown values, forgets the account list, disables all input
		// and asks for the balance (920001) and the registered accounts (999003).
		if (tab_Current_Selected == tab_WithDrawal_Selected) {
			btnWithDrawal.setBackgroundColor(getResources().getColor(R.color.btn_press));
			btnList.setBackgroundColor(getResources().getColor(R.color.btn_ready));

			lnWithDrawal.setVisibility(View.VISIBLE);
			reList.setVisibility(View.GONE);

			tvDeposit.setText("");
			tvWithDrawalableAmount.setText("");
			tvRegAcc.setText("");
			edAmount.setText("0");

			// update DSO999003_LIST
			if (listDSO999003_LIST != null) {
				// Reset together with the list; the 999003 reply also sets it back to 0.
				listDSO999003_LIST.clear();
				indexRecAcc = 0;
			}
			tvRegAcc.setEnabled(false);
			edAmount.setEnabled(false);
			btnConfirm.setEnabled(false);
			btnCancel.setEnabled(false);
			// Each reply enables its own controls, so the handling does not depend on which one
			// arrives first.
			sendDSO920001();
			sendDSO999003();
		} else if (tab_Current_Selected == tab_List_Selected) // list
		{
			// List tab: drops any selection and old rows, sets both ends of the range to today and
			// queries that range.
			btnList.setBackgroundColor(getResources().getColor(R.color.btn_press));
			btnWithDrawal.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			lnWithDrawal.setVisibility(View.GONE);
			reList.setVisibility(View.VISIBLE);
			indexCancelRequest = -1;
			// update adapter
			if (adapter != null) {
				adapter.setData(null);
				adapter.notifyDataSetChanged();
			}
			// update DSO920010_LIST
			if (listDSO920010_LIST != null) {
				listDSO920010_LIST.clear();
			}
			tvCount.setText("0");
			// set day num
			try {
				// Both ends point to one Date object. The picker only ever assigns new Date
				// objects and never changes this one.
				date = Calendar.getInstance().getTime();
				dateFrom = date;
				dateTo = date;
				tvFromDay.setText(dateFormatShow.format(dateFrom));
				tvToDay.setText(dateFormatShow.format(dateTo));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// disable cancel request
			btnCancelRequest.setEnabled(false);

			sendDSO920010();
		}
		// The account label is updated on either tab.
		tvAcount.setText(Account.getTextAccountMenu());

	}

	private void refresh() {
		loadDefaultView();
	}

	/** method show dialog dialog for daypicker ****** */
	private void showDatePickerDialog(final Date date) {
		try {
			// Dialogs are built on the parent activity, here cast to TabGroupActivity. Any
			// exception, including a null date reaching setTime, is caught and printed, and no
			// picker shows.
			TabGroupActivity parent = (TabGroupActivity) this.getParent();
			final android.app.DatePickerDialog dialogDay;
			final int year, month, day;
			final Calendar c = Calendar.getInstance();
			c.setTime(date);
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH);
			day = c.get(Calendar.DAY_OF_MONTH);
			dialogDay = new android.app.DatePickerDialog(parent, mDateSetListener, year, month, day);
			// Dismissal also follows a date being set. onDateSet has filled the field by then, so
			// the restore finds nothing null.
			dialogDay.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// A dialog closed without a choice gives the field its previous date back.
					if (dateFrom == null) {
						dateFrom = date;
					} else if (dateTo == null) {
						dateTo = date;
					}
				}
			});
			dialogDay.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Fills whichever end of the range is null, checking dateFrom first. It then drops the
	 * selection and the old rows and queries 920010 again with the new range. Only year, month and
	 * day are set on the Calendar; the time of day stays at the current time.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			Calendar dayTmp = Calendar.getInstance();
			dayTmp.set(year, month, day);
			if (dateFrom == null) {
				dateFrom = dayTmp.getTime();
				indexCancelRequest = -1;
				btnCancelRequest.setEnabled(false);
				tvFromDay.setText(dateFormatShow.format(dateFrom));
				// update adapter
				if (adapter != null) {
					adapter.setData(null);
					adapter.notifyDataSetChanged();
				}
				// update DSO920010_LIST
				if (listDSO920010_LIST.size() > 0) {
					listDSO920010_LIST.clear();
				}
				sendDSO920010();
			} else if (dateTo == null) {
				dateTo = dayTmp.getTime();
				indexCancelRequest = -1;
				btnCancelRequest.setEnabled(false);
				tvToDay.setText(dateFormatShow.format(dateTo));
				// update adapter
				if (adapter != null) {
					adapter.setData(null);
					adapter.notifyDataSetChanged();
				}
				// update DSO920010_LIST
				if (listDSO920010_LIST.size() > 0) {
					listDSO920010_LIST.clear();
				}
				sendDSO920010();
			}

		}
	};

	private void showDialogAccount() {
		// Does nothing when Account reports no account. Picking the current entry only closes the
		// popup. Picking another one switches Account, updates the label and reruns refresh for
		// the visible tab.
		if (!Account.isEmtyAccount()) {
			try {
				final Dialog dialog = new Dialog(this.getParent());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.popup);
				final ListView listView = (ListView) dialog.findViewById(R.id.dialoglist);
				PopupAdapter adapterPop = new PopupAdapter(this.getApplicationContext(), Account.getListAccountMenu());
				listView.setAdapter(adapterPop);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
						if (Account.getIndexAccountMenu() == pos) {
							dialog.dismiss();
						} else {
							Account.setIndexAccount(pos);
							tvAcount.setText(Account.getTextAccountMenu());
							refresh();
							dialog.dismiss();
						}
					}
				});
				dialog.show();
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id, since this activity is the click listener for every button and
		// label wired in listener().
		switch (v.getId()) {
		case R.id.bank_button_view_withdrawal:
			tab_Current_Selected = tab_WithDrawal_Selected;
			refresh();
			break;
		case R.id.bank_button_view_list:
			tab_Current_Selected = tab_List_Selected;
			refresh();
			break;
		case R.id.btn_account: {
			showDialogAccount();
		}
			break;
		case R.id.bank_w_tv_registered_account: {
			try {
				// Shows each registered account as bank code, name and account number. The chosen
				// row sets indexRecAcc, so the popup's positions must match listDSO999003_LIST,
				// which they do because temp is built from it in order.
				final Dialog dialog = new Dialog(this.getParent());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.popup);
				ArrayList<String> temp = new ArrayList<String>();
				for (DSO999003_LIST tmp : listDSO999003_LIST) {
					temp.add(tmp.bankcd + ":" + tmp.bnknm + "-" + tmp.bankacntno);
				}
				final ListView listView = (ListView) dialog.findViewById(R.id.dialoglist);
				PopupAdapter adapterPop = new PopupAdapter(this.getApplicationContext(), temp);
				listView.setAdapter(adapterPop);

				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {

						indexRecAcc = pos;
						tvRegAcc.setText(listDSO999003_LIST.get(indexRecAcc).bankcd + ":" + listDSO999003_LIST.get(indexRecAcc).bnknm + "-"
								+ listDSO999003_LIST.get(indexRecAcc).bankacntno);
						dialog.dismiss();
					}
				});

				dialog.show();
			} catch (Exception e) {
			}
		}
			break;
		case R.id.bank_button_view_accept: {
			// An empty or "0" amount only shows an error. Any other value opens a confirmation
			// whose positive button carries the cancel label and closes the dialog, while the
			// negative button carries the confirm label and sends the withdrawal.
			if (edAmount.getText().toString().equalsIgnoreCase("") || edAmount.getText().toString().equalsIgnoreCase("0")) {
				// dialog error
				AlertDialog.Builder builderTmp = new AlertDialog.Builder(this.getParent());
				builderTmp.setTitle("");
				builderTmp.setMessage(getResources().getString(R.string.amount_enter_message))
						.setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				builderTmp.create().show();
			} else {
				// dialog 920011
				String msg = getResources().getString(R.string.banking_registered_account_confirm_title) + " : ";
				msg += tvRegAcc.getText() + "\n";
				msg += getResources().getString(R.string.banking_amount_confirm_title) + " : ";
				msg += edAmount.getText().toString() + "\n";
				msg += getResources().getString(R.string.withdrawal_confirm_message);

				AlertDialog.Builder builder = new AlertDialog.Builder(this.getParent());
				builder.setTitle(getResources().getString(R.string.deposit_confirm_title));
				builder.setMessage(msg).setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				}).setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						sendDSO920011WithDrawal();
					}
				});
				builder.create().show();
			}
		}
			break;
		case R.id.bank_button_view_cancel:
			// Throws away the typed amount and the chosen account by reloading the current tab
			// from the server.
			refresh();
			break;
		// The field is nulled right after the dialog opens. onDateSet fills whichever of dateFrom
		// and dateTo is null, checking dateFrom first. If the dialog is closed without a choice,
		// the field gets its previous date back when the dialog is dismissed.
		case R.id.bank_l_tv_form_day:
			showDatePickerDialog(dateFrom);
			dateFrom = null;
			break;
		case R.id.bank_l_tv_to_day:
			showDatePickerDialog(dateTo);
			dateTo = null;
			break;
		case R.id.bank_l_btn_cancel_request: {
			try {
				// Same button layout as the withdrawal confirmation. Confirming sends 920012 for
				// the row at indexCancelRequest.
				AlertDialog.Builder builderTmp = new AlertDialog.Builder(this.getParent());
				builderTmp.setTitle("");
				builderTmp.setMessage(getResources().getString(R.string.banking_cancel_request_message))
						.setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						}).setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								sendDSO920012();
							}
						});
				builderTmp.create().show();

			} catch (Exception e) {
			}

		}
			break;
		default:
			break;
		}
	}

	private void sendDSO920001() {
		// Nothing is sent when Account has no account, or when build throws, since that exception
		// is dropped. The reply goes through mHandler, so all parsing and view updates run on the
		// main thread that created the handler.
		if (!Account.isEmtyAccount()) {
			DSO920001_SEND request = new DSO920001_SEND();
			request.setAccount(Account.getAccountNo());
			request.setSubno(Account.getSubNo());
			byte[] temp = null;
			try {
				temp = request.build();
			} catch (Exception e) {
			}
			if (temp != null) {
				this.sendMessage(temp, new MessageListener() {
					@Override
					public void onMessage(boolean bConnected, String msg, byte[] data) {
						mHandler.obtainMessage(RECIVEPACKET, data).sendToTarget();
					}
				});
			}
		}
	}

	private void sendDSO999003() {
		if (!Account.isEmtyAccount()) {
			// Same pattern as sendDSO920001; the reply's account list is what enables the account
			// picker and the confirm button.
			DSO999003_SEND requestDSO999003_SEND = new DSO999003_SEND();
			requestDSO999003_SEND.setAccount(Account.getAccountNo());
			requestDSO999003_SEND.setSubno(Account.getSubNo());

			byte[] temp = null;
			try {
				temp = requestDSO999003_SEND.build();
			} catch (Exception e) {
			}
			if (temp != null) {
				this.sendMessage(temp, new MessageListener() {
					@Override
					public void onMessage(boolean bConnected, String msg, byte[] data) {
						mHandler.obtainMessage(RECIVEPACKET, data).sendToTarget();
					}
				});
			}
		}
	}

	private void sendDSO920011WithDrawal() {
		if (!Account.isEmtyAccount()) {
			DSO920011_SEND request = new DSO920011_SEND();
			// Flag 2 and the other fixed field values are sent as they stand. The amount is read
			// back from the formatted field through Utils.ConverstoString and parsed as a double.
			// The bank code and account number come from the account chosen by indexRecAcc.
			request.setFlag(2);
			request.setAccount(Account.getAccountNo());
			request.setSubno(Account.getSubNo());
			request.setAmount(Double.parseDouble(Utils.ConverstoString(edAmount.getText().toString().trim())));
			request.setRemarks("");
			request.setTradeseqno(0);
			request.setRsvdate("!");
			request.setBankcd(listDSO999003_LIST.get(indexRecAcc).bankcd);
			request.setBnkaccount(listDSO999003_LIST.get(indexRecAcc).bankacntno);
			request.setSvctype("N");

			byte[] temp = null;
			try {
				temp = request.build();
			} catch (Exception e) {
			}
			if (temp != null) {
				this.sendMessage(temp, new MessageListener() {
					@Override
					public void onMessage(boolean bConnected, String msg, byte[] data) {
						mHandler.obtainMessage(RECIVEPACKET, data).sendToTarget();
					}
				});
			}
		}
	}

	private void sendDSO920010() {
		if (!Account.isEmtyAccount()) {
			DSO920010_SEND request = new DSO920010_SEND();
			request.setSvctype("c");
			request.setAccount(Account.getAccountNo());
			request.setSubno(Account.getSubNo());
			// Both ends of the range are sent in dateFormatSend form, so a one-day range sends the
			// same eight-digit string twice.
			request.setFromtrddate(dateFormatSend.format(dateFrom));
			request.setTotrddate(dateFormatSend.format(dateTo));
			request.setIreadcount(19);

			byte[] temp = null;
			try {
				temp = request.build();
			} catch (Exception e) {
			}
			if (temp != null) {
				this.sendMessage(temp, new MessageListener() {
					@Override
					public void onMessage(boolean bConnected, String msg, byte[] data) {
						mHandler.obtainMessage(RECIVEPACKET, data).sendToTarget();
					}
				});
			}
		}
	}

	private void sendDSO920012() {
		if (!Account.isEmtyAccount()) {
			DSO920012_SEND request = new DSO920012_SEND();
			request.setAccount(Account.getAccountNo());
			request.setSubno(Account.getSubNo());
			// Copies the chosen row's trade type, transaction code, amount, sequence number and
			// bank code. indexCancelRequest is set here because the button is enabled only after a
			// row click sets it, and it is disabled everywhere the index goes back to -1.
			request.setTradetp(listDSO920010_LIST.get(indexCancelRequest).trdtp);
			request.setTransactioncd(listDSO920010_LIST.get(indexCancelRequest).transactioncd);
			request.setAmount(listDSO920010_LIST.get(indexCancelRequest).amount);
			request.setSeqno(listDSO920010_LIST.get(indexCancelRequest).seqno);
			request.setBankcd(listDSO920010_LIST.get(indexCancelRequest).bankcd);
			request.setRemarks("");
			request.setSvctype("N");

			byte[] temp = null;
			try {
				temp = request.build();
			} catch (Exception e) {
			}
			if (temp != null) {
				this.sendMessage(temp, new MessageListener() {
					@Override
					public void onMessage(boolean bConnected, String msg, byte[] data) {
						mHandler.obtainMessage(RECIVEPACKET, data).sendToTarget();
					}
				});
			}
		}
	}

	/**
	 * Every request's listener posts its chunk with RECIVEPACKET, and the handler takes it into
	 * byteRecive, so a chunk that arrives before the previous one is handled does not replace it.
	 * Responses are told apart only by the packet name decoded in recivePacket. This handler runs
	 * on the main thread, so UI updates in recivePacket are made from here.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message arg0) {
			if (arg0.what == RECIVEPACKET) {
				// A repost of a merged buffer carries that buffer, placed ahead of queued chunks.
				if (arg0.obj != null) {
					byteRecive = (byte[]) arg0.obj;
				}
				// No fragment is pending, so the buffer is walked packet by packet. Each packet
				// starts with a 16-byte JPacketHeader whose size field counts the whole packet,
				// header included.
				if (byteReciveTwo == null) {
					int offset = 0;
					do {
						// At least 17 bytes must remain to read a header. A remainder of 16 bytes
						// or fewer is kept as the pending fragment.
						if ((byteRecive.length - offset) > 16) {
							// lay packet header ra
							JPacketHeader packetRecivetTmpHeader = new JPacketHeader();
							packetRecivetTmpHeader.decoding(Utils.getSubByteArray(byteRecive, offset, 16));
							int sizeTmp = (Integer) packetRecivetTmpHeader.size.getValue();
							if (sizeTmp <= 0) {
								// invalid packet size, drop the rest of this chunk
								break;
							}
							// The packet runs past the buffer, so it is kept from its header
							// onward to wait for more bytes. Example: 60 bytes holding a 40-byte
							// packet and the first 20 bytes of a 30-byte one dispatch the first
							// packet and keep the 20.
							if (sizeTmp > byteRecive.length - offset) {
								// dong goi packet
								byteReciveTwo = Utils.getSubByteArray(byteRecive, offset, byteRecive.length - offset);
								break;
							}
							// A whole packet is dispatched and offset moves past it; the loop ends
							// when offset reaches the end exactly.
							recivePacket(Utils.getSubByteArray(byteRecive, offset, sizeTmp));
							offset += sizeTmp;
						} else {
							// incomplete header, keep it for the next chunk
							byteReciveTwo = Utils.getSubByteArray(byteRecive, offset, byteRecive.length - offset);
							break;
						}
					} while (offset < byteRecive.length);

				} else {
					// ghep lai vs nhau
					byte[] tmp = new byte[byteReciveTwo.length + byteRecive.length];
					System.arraycopy(byteReciveTwo, 0, tmp, 0, byteReciveTwo.length);
					System.arraycopy(byteRecive, 0, tmp, byteReciveTwo.length, byteRecive.length);
					byteRecive = tmp;
					byteReciveTwo = null;
					mHandler.sendMessageAtFrontOfQueue(mHandler.obtainMessage(RECIVEPACKET, tmp));
				}
			}
			// Returning false lets the Handler's own handleMessage run as well.
			return false;
		}
	});

	private void recivePacket(byte[] data) {
		// Packets of exactly 21 bytes are skipped. The name's characters after the first three are
		// parsed as the number the cases match. Names of three characters or fewer, and unknown
		// numbers, are ignored.
		if (data != null && data.length != 21) {
			String packetName = Utils.getNamePacket(data, null, "");

			if (packetName != null && packetName.length() > 3) {
				int packetNumber = Integer.parseInt(packetName.substring(3, packetName.length()));

				switch (packetNumber) {
				case 999003: {
					DSO999003_RECV responDSO999003 = new DSO999003_RECV();
					responDSO999003.decoding(data);
					// An empty account list leaves the picker and buttons disabled. The reply's
					// list replaces the field, so a later loadDefaultView clears that same list
					// object.
					if (responDSO999003.list.size() > 0) {
						listDSO999003_LIST = responDSO999003.list;
						indexRecAcc = 0;
						tvRegAcc.setText(listDSO999003_LIST.get(indexRecAcc).bankcd + ":" + listDSO999003_LIST.get(indexRecAcc).bnknm + "-"
								+ listDSO999003_LIST.get(indexRecAcc).bankacntno.trim());
						tvRegAcc.setEnabled(true);
						// set enable btn confirm
						btnConfirm.setEnabled(true);
						btnCancel.setEnabled(true);
					}
				}
					break;
				case 920001: { // responce
					DSO920001_RECV responDSO920001 = new DSO920001_RECV();
					responDSO920001.decoding(data);
					// Balances are shown with grouping; the amount field is enabled only once they
					// arrive.
					tvDeposit.setText(number.format(responDSO920001.deposit));
					tvWithDrawalableAmount.setText(number.format(responDSO920001.withdrawableamt));

					edAmount.setEnabled(true);
				}
					break;
				case 920011: {
					DSO920011_RECV responDSO920011 = new DSO920011_RECV();
					responDSO920011.decoding(data);
					// refresh runs at once. When the reply carries a message, its dialog's button
					// runs refresh a second time.
					if (responDSO920011.msg.length() > 0) {
						AlertDialog.Builder builderTmp = new AlertDialog.Builder(this.getParent());
						builderTmp.setTitle(getResources().getString(R.string.order_buy_confirm_title));
						builderTmp.setMessage(responDSO920011.msg).setNegativeButton(getResources().getString(R.string.confirm),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										refresh();
									}
								});
						builderTmp.create().show();

					}
					// update
					refresh();
				}
					break;
				case 920010: { // responce response do danh sach
					DSO920010_RECV responDSO920010 = new DSO920010_RECV();
					responDSO920010.decoding(data);
					// Rows are appended to the shared list and the count shows the running total,
					// while an empty reply changes nothing. The adapter is created on the first
					// reply with rows and reused after that.
					if (responDSO920010.list.size() > 0) {
						if (adapter == null) {
							listDSO920010_LIST.addAll(responDSO920010.list);
							adapter = new BankViewAdapter(mContext, listDSO920010_LIST);
							lsWithDrawal.setAdapter(adapter);
						} else {
							listDSO920010_LIST.addAll(responDSO920010.list);
							adapter.setData(listDSO920010_LIST);
							adapter.notifyDataSetChanged();
						}
						tvCount.setText(Integer.toString(listDSO920010_LIST.size()));
					}
				}
					break;
				case 920012: {
					DSO920012_RECV responDSO920012 = new DSO920012_RECV();
					responDSO920012.decoding(data);
					// Confirming the message clears the selection and the rows and queries the
					// current range again. An empty message leaves the list as it is.
					if (responDSO920012.msg.length() > 0) {
						AlertDialog.Builder builderTmp = new AlertDialog.Builder(this.getParent());
						builderTmp.setTitle("");
						builderTmp.setMessage(responDSO920012.msg).setNegativeButton(getResources().getString(R.string.confirm),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										indexCancelRequest = -1;
										// update adapter
										if (adapter != null) {
											adapter.setData(null);
											adapter.notifyDataSetChanged();
										}
										// update listDSO920010_LIST
										if (listDSO920010_LIST != null) {
											listDSO920010_LIST.clear();
										}
										// disable cancel request
										btnCancelRequest.setEnabled(false);

										sendDSO920010();
									}
								});
						builderTmp.create().show();
					}
				}
					break;
				default:
					break;
				}
			}
		}
	}
}
