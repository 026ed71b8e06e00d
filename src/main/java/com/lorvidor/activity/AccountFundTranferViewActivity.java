/*
 * Runs one screen with two tabs for an account chosen through the shared Account state: a
 * withdrawal form and a list of transfer requests that can be filtered by date and cancelled. Each
 * tab switch, account change or reset goes through refresh, which clears the tab's views, disables
 * its controls and sends that tab's requests. Every sendDSO method builds a request packet, sends
 * it and posts the reply bytes to mHandler. mHandler cuts the byte stream into packets by their
 * 16-byte headers and keeps an incomplete tail for the next reply. recivePacket then reads each
 * packet's code and fills views, enables controls or shows the server message.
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

import com.lorvidor.Adapter.FundTransferAdapter;
import com.lorvidor.Adapter.PopupAdapter;
import com.lorvidor.Protocol.Core.JPacketHeader;
import com.lorvidor.Protocol.DSO.DSO920001_RECV;
import com.lorvidor.Protocol.DSO.DSO920001_SEND;
import com.lorvidor.Protocol.DSO.DSO920011_RECV;
import com.lorvidor.Protocol.DSO.DSO920020_LIST;
import com.lorvidor.Protocol.DSO.DSO920020_RECV;
import com.lorvidor.Protocol.DSO.DSO920020_SEND;
import com.lorvidor.Protocol.DSO.DSO920021_SEND;
import com.lorvidor.Protocol.DSO.DSO920022_RECV;
import com.lorvidor.Protocol.DSO.DSO920022_SEND;
import com.lorvidor.Protocol.DSO.DSO999004_LIST;
import com.lorvidor.Protocol.DSO.DSO999004_RECV;
import com.lorvidor.Protocol.DSO.DSO999004_SEND;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Util.Account;
import com.lorvidor.Util.AutofitTextView;
import com.lorvidor.Util.Constant;
import com.lorvidor.Util.EditTexts;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AccountFundTranferViewActivity extends LorviDorActivity implements
		View.OnClickListener {
	/**
	 * Which tab refresh loads: 0 for withdrawal, 1 for the list, matching the two constants below.
	 */
	private int tab_Current_Selected = 0;
	private final int tab_WithDrawal_Selected = 0;
	private final int tab_List_Selected = 1;
	/**
	 * Message "what" used for every reply posted to mHandler; it is the only case the handler acts
	 * on.
	 */
	private final int RECIVEPACKET = 1;
	private Button btnWithDrawal, btnList, btnCancel, tvAcount,
			btnCancelRequest, btnConfirm;
	private AutofitTextView tvDeposit, tvWithDrawalableAmount, tvRegAcc,
			tvFromDay, tvToDay,tvCount;
	private EditTexts edAmount;
	private LinearLayout lnWithDrawal;
	private RelativeLayout reList;
	private ListView lsWithDrawal;
	/**
	 * Buffer of the reply currently being parsed, which mHandler reuses when a message has no
	 * buffer.
	 */
	private byte[] byteRecive = null;
	/**
	 * Unparsed tail left by the last reply, either a header shorter than 17 bytes or a packet cut
	 * short. While it is non-null the next reply is joined onto it instead of being parsed on its
	 * own.
	 */
	private byte[] byteReciveTwo = null;
	/**
	 * Receiving accounts from the last non-empty 999004 reply; the registered-account popup and
	 * the 920021 request both read from it.
	 */
	private ArrayList<DSO999004_LIST> listDSO999004_LIST = new ArrayList<DSO999004_LIST>();
	/**
	 * Transfer requests shown in the list tab. 920020 replies are appended to it, so it is cleared
	 * before each new 920020 request.
	 */
	private ArrayList<DSO920020_LIST> listDSO920020_LIST = new ArrayList<DSO920020_LIST>();
	private int indexRecAcc = 0; // index của acc used lay ở ds listDSO999004_LIST
	/**
	 * -1 means no row is chosen. It is set only for rows whose cancelyn is "N", and sendDSO920022
	 * reads the row at this index.
	 */
	private int indexCancelRequest = -1; // index của acc can cancel lay ở ds
											// listDSO920020_LIST
	private NumberFormat number = NumberFormat.getNumberInstance();
	private SimpleDateFormat dateFormatShow = new SimpleDateFormat("dd/MM/yyyy");// set
																					// dinh
																					// dang
																					// lay
																					// ngay
																					// thang
																					// nam
																					// hien
																					// thi
																					// ra
																					// man
																					// hinh
	private SimpleDateFormat dateFormatSend = new SimpleDateFormat("yyyyMMdd");
	private Date date = new Date();
	/**
	 * Bounds of the list filter. A null value marks the bound whose date picker is open, so
	 * onDateSet knows which one to fill.
	 */
	private Date dateFrom, dateTo;
	private FundTransferAdapter adapter;
	private Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The Account defaults are set before initView and refresh, because refresh shows
		// Account.getTextAccountMenu() and each request is keyed by Account.getAccountNo() and
		// getSubNo().
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_fund_transfer);
		mContext = this;
		Account.resetAccountBank();
		Account.setDefauld();
		initView();
		refresh();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Account.resetAccount() runs each time the activity pauses, and onCreate sets the Account
		// defaults again.
		Account.resetAccount();
	}

	private void initView() {
		// Each view is looked up only while its field is still null, so calling initView again
		// keeps the same view objects.
		if (tvAcount == null)
			tvAcount = (Button) findViewById(R.id.btn_account);
		if (btnWithDrawal == null)
			btnWithDrawal = (Button) findViewById(R.id.fund_button_view_withdrawal);
		if (btnList == null)
			btnList = (Button) findViewById(R.id.fund_button_view_list);
		if (lnWithDrawal == null)
			lnWithDrawal = (LinearLayout) findViewById(R.id.fund_layout_view_w);
		if (reList == null)
			reList = (RelativeLayout) findViewById(R.id.fund_layout_view_l);
		// withdrawal
		if (tvDeposit == null)
			tvDeposit = (AutofitTextView) findViewById(R.id.fund_w_tv_deposit);
		if (tvWithDrawalableAmount == null)
			tvWithDrawalableAmount = (AutofitTextView) findViewById(R.id.fund_w_tv_withdrawable_amount);
		if (tvRegAcc == null)
			tvRegAcc = (AutofitTextView) findViewById(R.id.fund_w_tv_registered_account);
		if (edAmount == null)
			edAmount = (EditTexts) findViewById(R.id.fund_w_edit_amount);
		if (btnConfirm == null)
			btnConfirm = (Button) findViewById(R.id.fund_button_view_accept);
		if (btnCancel == null)
			btnCancel = (Button) findViewById(R.id.fund_button_view_cancel);
		// list
		if (tvFromDay == null)
			tvFromDay = (AutofitTextView) findViewById(R.id.fund_l_tv_form_day);
		if (tvToDay == null)
			tvToDay = (AutofitTextView) findViewById(R.id.fund_l_tv_to_day);
		if(tvCount == null)
			tvCount = (AutofitTextView) findViewById(R.id.fund_l_tv_count);
		if (lsWithDrawal == null)
			lsWithDrawal = (ListView) findViewById(R.id.fund_l_list_view);
		if (btnCancelRequest == null)
			btnCancelRequest = (Button) findViewById(R.id.fund_l_btn_cancel_request);
		// Listeners are attached after every view is found; listener() calls methods on each field
		// and needs them all to be non-null.
		listener();
	}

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
			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long id) {
				// Positions past the end of the list are ignored. Only rows whose trimmed cancelyn
				// is "N" can be chosen; the index goes to the adapter and turns on the cancel
				// button.
				if (position < listDSO920020_LIST.size()) {
					if (listDSO920020_LIST.get(position).cancelyn.trim()
							.equals("N")) { // cho cho cancel list
						indexCancelRequest = position;
						adapter.setData(listDSO920020_LIST,
								indexCancelRequest);
						adapter.notifyDataSetChanged();
						btnCancelRequest.setEnabled(true);
					}
				}
			}

		});
		edAmount.setOnEditTextChangeTextListener(new EditTexts.EditTextChangeTextListener() {
			
			@Override
			public void onTextChange(String string) {
				// Keeps only the digits and shows them again with grouping, so "1234567" becomes
				// "1,234,567" in a locale that groups with commas. With no digits the text is left
				// as it is. More than 19 digits exceed a long, and then parseLong throws
				// NumberFormatException.
				String digits = edAmount.getText().toString().replaceAll("[^0-9]", "");
				if (digits.length() > 0) {
					edAmount.setText(number.format(Long.parseLong(digits)));
				}
			}
		});
	}

	/**
	 * mặc định khi load view lần đầu
	 */
	private void loadDefaultView() {
		// Withdrawal tab: clears the old figures and accounts and disables the form. It sends
		// 920001 and 999004, and the controls come back on only when those replies arrive in
		// recivePacket.
		if (tab_Current_Selected == tab_WithDrawal_Selected) {
			btnWithDrawal.setBackgroundColor(getResources().getColor(
					R.color.btn_press));
			btnList.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			lnWithDrawal.setVisibility(View.VISIBLE);
			reList.setVisibility(View.GONE);

			tvDeposit.setText("");
			tvWithDrawalableAmount.setText("");
			tvRegAcc.setText("");
			edAmount.setText("0");
			// indexRecAcc goes back to 0 so that it points into the list that the next 999004
			// reply fills.
			if (listDSO999004_LIST != null) { // xoa ds chuyen ma 999004
				listDSO999004_LIST.clear();
				indexRecAcc = 0;
			}
			// khoa button
			tvRegAcc.setEnabled(false);
			edAmount.setEnabled(false);
			btnConfirm.setEnabled(false);
			btnCancel.setEnabled(false);
			// end khoa button

			sendDSO920001();
			sendDSO999004();
		} else if (tab_Current_Selected == tab_List_Selected) {
			btnList.setBackgroundColor(getResources().getColor(
					R.color.btn_press));
			btnWithDrawal.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			lnWithDrawal.setVisibility(View.GONE);
			reList.setVisibility(View.VISIBLE);

			indexCancelRequest = -1;

			if (adapter != null) {
				adapter.setData(null);
				adapter.notifyDataSetChanged();
			}
			if (listDSO920020_LIST != null)
				listDSO920020_LIST.clear();
			tvCount.setText("0");
			// date format start
			try {
				date = Calendar.getInstance().getTime();
				// Both bounds refer to the same Date object. That is harmless because they are
				// only ever replaced, never changed in place.
				dateFrom = date;
				dateTo = date;
				tvFromDay.setText(dateFormatShow.format(dateFrom));
				tvToDay.setText(dateFormatShow.format(dateTo));

			} catch (Exception e) {
				e.printStackTrace();
			}
			// khoa button
			btnCancelRequest.setEnabled(false);

			sendDSO920020();
		}
		// Runs for both tabs, so the account button also shows the account after refresh is called
		// from the account popup.
		tvAcount.setText(Account.getTextAccountMenu());
	}

	private void refresh() {
		loadDefaultView();

	}

	/**
	 * The date passed in is the bound's value before onClick sets that bound to null. If the
	 * picker closes without a date being set, onDismiss puts that value back. After onDateSet has
	 * filled the bound, neither branch in onDismiss matches.
	 */
	private void showDatePickerDialog(final Date date) {
		try {
			// The dialog is built on the parent activity, cast to TabGroupActivity. Any exception,
			// including a failed cast, is printed and no picker appears.
			TabGroupActivity parent = (TabGroupActivity) getParent();
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			DatePickerDialog picker = new DatePickerDialog(parent, mDateSetListener,
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
			picker.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (dateFrom == null) {
						dateFrom = date;
					} else if (dateTo == null) {
						dateTo = date;
					}
				}
			});
			picker.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			Calendar calendar = Calendar.getInstance();
			// Calendar.set keeps the current time of day, but only the day is shown and sent, so
			// this has no effect.
			calendar.set(year, monthOfYear, dayOfMonth);
			// Only the bound that onClick set to null is filled, so a single listener serves both
			// pickers. Either branch clears the selection and rows and sends 920020 again for the
			// new range.
			if (dateFrom == null) {// Chọn ngày đầu vào của phiếu lọc
				dateFrom = calendar.getTime();
				tvFromDay.setText(dateFormatShow.format(dateFrom));
				indexCancelRequest = -1;
				btnCancelRequest.setEnabled(false);
				if (adapter != null) {
					adapter.setData(null);
					adapter.notifyDataSetChanged();
				}
				if (listDSO920020_LIST.size() > 0) {
					listDSO920020_LIST.clear();
				}
				sendDSO920020();
			} else if (dateTo == null) {// Chọn ngày sao dỉ vào của phiếu lọc
				dateTo = calendar.getTime();
				tvToDay.setText(dateFormatShow.format(dateTo));
				indexCancelRequest = -1;
				btnCancelRequest.setEnabled(false);
				if (adapter != null) {
					adapter.setData(null);
					adapter.notifyDataSetChanged();
				}
				if (listDSO920020_LIST.size() > 0) {
					listDSO920020_LIST.clear();
				}
				sendDSO920020();
			}
		}
	};

	private void showDialogAccount() {
		// The popup opens only when Account holds at least one account. Choosing the account
		// already selected just closes it, and any other choice switches account and reloads the
		// current tab.
		if (!Account.isEmtyAccount()) {
			try {
				final Dialog dialog = new Dialog(getParent());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.popup);
				ListView liOption = (ListView) dialog
						.findViewById(R.id.dialoglist);
				liOption.setAdapter(new PopupAdapter(
						getApplicationContext(), Account
								.getListAccountMenu()));
				liOption.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, int i, long l) {
						if (Account.getIndexAccountMenu() == i) {
							dialog.dismiss();
							return;
						}
						Account.setIndexAccount(i);
						tvAcount.setText(Account.getTextAccountMenu());
						refresh();
						dialog.dismiss();
					}
				});
				dialog.show();
			} catch (Exception e) {
			}

		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_account:// account
			showDialogAccount();
			break;
		case R.id.fund_w_tv_registered_account: // tai khoan dang ki nhan tien
			// show dialog select registered
			// account,..............
			try {
				final Dialog dialog = new Dialog(getParent());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.popup);
				ArrayList<String> list = new ArrayList<String>();
				String temp = "";
				// Each entry reads as account-subaccount/name, for example "123-01/NAME". Its
				// position matches the index in listDSO999004_LIST, which becomes indexRecAcc when
				// the entry is picked.
				for (DSO999004_LIST string : listDSO999004_LIST) {
					temp = string.acntno.trim() + "-" + string.subno.trim()
							+ "/" + string.acntnm.trim();
					list.add(temp);
				}

				ListView liOption = (ListView) dialog
						.findViewById(R.id.dialoglist);
				liOption.setAdapter(new PopupAdapter(
						getApplicationContext(), list));
				liOption.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, int i, long l) {
						indexRecAcc = i;
						tvRegAcc.setText(listDSO999004_LIST
								.get(indexRecAcc).acntno
								+ "-"
								+ listDSO999004_LIST.get(indexRecAcc).subno
								+ "/"
								+ listDSO999004_LIST.get(indexRecAcc).acntnm);
						dialog.dismiss();
					}
				});
				dialog.show();
			} catch (Exception e) {
			}

			break;
		case R.id.fund_button_view_withdrawal:// withdrawal
			// The two tab buttons only set the tab and call refresh, which switches the views and
			// sends that tab's requests.
			tab_Current_Selected = tab_WithDrawal_Selected;
			refresh();
			break;
		case R.id.fund_button_view_list:// list
			tab_Current_Selected = tab_List_Selected;
			refresh();
			break;
		// The amount field is reformatted as digits are typed, so a zero amount reads exactly "0"
		// and an empty field "". Only these two values get the warning.
		case R.id.fund_button_view_accept: // xac nhan rut tien
			// check gui ma 920021
			if (edAmount.getText().toString().equalsIgnoreCase("")
					|| edAmount.getText().toString().equalsIgnoreCase("0")) {
				// show cảnh báo chua nhap so tien
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getParent());
				builder.setTitle("");
				builder.setMessage(
						getResources().getString(R.string.amount_enter_message))
						.setNegativeButton(
								getResources().getString(R.string.confirm),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			} else {
				// xac nhan rut tien
				String msg = getResources().getString(
						R.string.banking_registered_account_confirm_title)
						+ " : ";
				msg += tvRegAcc.getText() + "\n";
				msg += getResources().getString(
						R.string.banking_amount_confirm_title)
						+ " : ";
				msg += edAmount.getText().toString() + "\n";
				msg += getResources()
						.getString(R.string.withdrawal_confirm_message);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getParent());
				builder.setTitle(getResources().getString(
						R.string.deposit_confirm_title));
				// The button labelled confirm is attached as the negative button, and it is the
				// one that sends 920021; the cancel-labelled positive button only closes the
				// dialog.
				builder.setMessage(msg)
						.setPositiveButton(
								getResources().getString(R.string.cancel),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
									}
								})
						.setNegativeButton(
								getResources().getString(R.string.confirm),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int id) {
										sendDSO920021WithDrawal();
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			}
			break;
		case R.id.fund_button_view_cancel:// cancel
			// Reloads the current tab, discarding the amount and the chosen receiving account.
			refresh();
			break;
		case R.id.fund_l_tv_form_day: // ngay sao ke
			// showDatePickerDialog only shows the dialog, so the bound is cleared before the user
			// can pick a date. onDateSet needs that null to know which bound to fill.
			showDatePickerDialog(dateFrom);
			dateFrom = null;
			break;
		case R.id.fund_l_tv_to_day: // ngay sao ke
			showDatePickerDialog(dateTo);
			dateTo = null;
			break;
		case R.id.fund_l_btn_cancel_request:// hủy yêu cầu.
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getParent());
				builder.setTitle("");
				builder.setMessage(
						getResources().getString(
								R.string.banking_cancel_request_message))// xac
																			// nhan
																			// huy
																			// chuyen
																			// tien
																			// ???
						.setPositiveButton(
								getResources().getString(R.string.cancel),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
									}
								})
						.setNegativeButton(
								getResources().getString(R.string.confirm),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int id) {
										// sendDSO920022 needs indexCancelRequest to be 0 or more.
										// This button is enabled only after a cancellable row is
										// tapped, and it is disabled again whenever the list is
										// cleared.
										sendDSO920022();
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			} catch (Exception e) {
			}
			break;
		default:
			break;
		}
	}

	// 920001 nhận deposit va withdrawable amount.
	private void sendDSO920001() {
		// With no account nothing is sent. If build throws, b stays null and the request is
		// dropped without any message.
		if (!Account.isEmtyAccount()) {
			DSO920001_SEND send = new DSO920001_SEND();
			send.setAccount(Account.getAccountNo());
			send.setSubno(Account.getSubNo());
			byte[] b = null;
			try {
				b = send.build();
			} catch (Exception e2) {
			}
			if (b != null) {
				// The reply is not handled inside the listener. Its bytes are posted to mHandler,
				// so parsing and view updates run on the handler's thread, and isSuccess is not
				// checked.
				sendMessage(b, new MessageListener() {
					@Override
					public void onMessage(boolean isSuccess, String packet,
							byte[] messages) {
						mHandler.obtainMessage(RECIVEPACKET, messages).sendToTarget();
					}
				});
			}
		}
	}

	// 999004SEC
	private void sendDSO999004() {
		if (!Account.isEmtyAccount()) {
			DSO999004_SEND send = new DSO999004_SEND();
			send.setAccount(Account.getAccountNo());
			send.setSubno(Account.getSubNo());
			byte[] b = null;
			try {
				b = send.build();
			} catch (Exception e2) {
			}
			if (b != null) {
				sendMessage(b, new MessageListener() {
					@Override
					public void onMessage(boolean isSuccess, String packet,
							byte[] messages) {
						mHandler.obtainMessage(RECIVEPACKET, messages).sendToTarget();
					}
				});
			}
		}
	}

	// 920021 SEC
	private void sendDSO920021WithDrawal() {
		if (!Account.isEmtyAccount()) {
			// indexRecAcc must point into a non-empty listDSO999004_LIST. The confirm button that
			// leads here is enabled only after a 999004 reply with at least one account.
			DSO999004_LIST acnt = listDSO999004_LIST.get(indexRecAcc);
			DSO920021_SEND send = new DSO920021_SEND();
			// The sender account is Constant.username in upper case, while the sub-account comes
			// from Account.
			send.setSndaccno(Constant.username.toUpperCase());
			send.setSndsubno(Account.getSubNo());
			send.setRcvaccno(acnt.acntno);
			send.setRcvsubno(acnt.subno);
			// The amount field shows digit grouping after Done, which is stripped here. A field
			// empty or equal to "0" is stopped earlier in onClick.
			send.setAmount(Long.parseLong(Utils.ConverstoString(edAmount.getText().toString())));
			send.setRemarks("");
			byte[] b = null;
			try {
				b = send.build();
			} catch (Exception e2) {
			}
			if (b != null) {
				sendMessage(b, new MessageListener() {
					@Override
					public void onMessage(boolean isSuccess, String packet,
							byte[] messages) {
						mHandler.obtainMessage(RECIVEPACKET, messages).sendToTarget();
					}
				});
			}
		}
	}

	private void sendDSO920020() {// Ma danh sach
		if (!Account.isEmtyAccount()) {
			DSO920020_SEND send = new DSO920020_SEND();
			// The list is asked with service type "c" and a read count of 19. Both bounds must be
			// non-null here; every shown caller sets them before calling.
			send.setSvctype("c");
			send.setAccount(Account.getAccountNo());
			send.setSubno(Account.getSubNo());
			send.setFromtrddate(dateFormatSend.format(dateFrom));
			send.setTotrddate(dateFormatSend.format(dateTo));
			send.setIreadcount(19);
			byte[] b = null;
			try {
				b = send.build();
			} catch (Exception e2) {
			}
			if (b != null) {
				sendMessage(b, new MessageListener() {
					@Override
					public void onMessage(boolean isSuccess, String packet,
							byte[] messages) {
						mHandler.obtainMessage(RECIVEPACKET, messages).sendToTarget();
					}
				});
			}
		}
	}

	// 920022 SEC
	private void sendDSO920022() {
		if (!Account.isEmtyAccount()) {
			DSO920022_SEND send = new DSO920022_SEND();
			send.setAccount(Account.getAccountNo());
			send.setSubno(Account.getSubNo());

			// Every field is taken from the row chosen in the list. Hyphens are removed from the
			// receiving account, so "123-456" is sent as "123456".
			send.setSndseqno(listDSO920020_LIST.get(indexCancelRequest).sndseqno);
			send.setAmount(listDSO920020_LIST.get(indexCancelRequest).amount);
			send.setRcvaccount(listDSO920020_LIST.get(indexCancelRequest).rcvaccno
					.replace("-", ""));
			send.setRcvsubno(listDSO920020_LIST.get(indexCancelRequest).rcvsubno);
			send.setRcvseqno(listDSO920020_LIST.get(indexCancelRequest).rcvseqno);
			send.setTrfseqno(listDSO920020_LIST.get(indexCancelRequest).trfseqno);
			send.setRemarks(listDSO920020_LIST.get(indexCancelRequest).remarks);

			byte[] b = null;
			try {
				b = send.build();
			} catch (Exception e2) {
			}
			if (b != null) {
				sendMessage(b, new MessageListener() {
					@Override
					public void onMessage(boolean isSuccess, String packet,
							byte[] messages) {
						mHandler.obtainMessage(RECIVEPACKET, messages).sendToTarget();
					}
				});
			}
		}
	}

	/**
	 * Each reply comes with its RECIVEPACKET message and is taken into byteRecive here, on the
	 * handler's thread, which is where views may be updated; a reply that arrives before the
	 * previous one is handled does not replace it.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message message) {
			switch (message.what) {
			case RECIVEPACKET:
				// A message without a buffer parses byteRecive as it is.
				if (message.obj != null) {
					byteRecive = (byte[]) message.obj;
				}
				// A new buffer is cut into packets starting at count2. Each header is the 16 bytes
				// at count2, and its size field gives the whole packet length, header included.
				if (byteReciveTwo == null) {// ban tin moi
					int count2 = 0;
					do {
						// A whole packet needs more than 16 bytes. A remainder of 16 bytes or
						// fewer is kept in byteReciveTwo to be joined with the next reply.
						if (byteRecive.length - count2 > 16) {
							JPacketHeader packetHeader = new JPacketHeader();
							packetHeader.decoding(Utils
									.getSubByteArray(byteRecive, count2, 16));
							int packetSize = (int) packetHeader.size.getValue();
							// A size of zero or less stops parsing this buffer, and nothing after
							// it is kept.
							if (packetSize <= 0) {
								return false;
							}
							// Example: a 100-byte reply holding a 60-byte packet and then a header
							// that says 70. The first packet is parsed and count2 becomes 60. Only
							// 40 bytes remain, so those 40 are kept in byteReciveTwo.
							if (packetSize <= byteRecive.length - count2) {
								byte[] bytePakage = Utils.getSubByteArray(
										byteRecive, count2, packetSize);
								recivePacket(bytePakage);
								count2 = count2 + packetSize;
							} else {
								byteReciveTwo = Utils
										.getSubByteArray(byteRecive, count2,
												byteRecive.length - count2);
								return false;
							}
						} else {
							byteReciveTwo = Utils
									.getSubByteArray(byteRecive, count2,
											byteRecive.length - count2);
							return false;
						}
					} while (count2 < byteRecive.length);

				} else {// packet thu2
					// The kept tail is joined to the new reply and posted at the front of the
					// queue, ahead of any other reply. Because byteReciveTwo is cleared first,
					// that message is parsed as a new buffer. In the example, a 30-byte reply
					// makes 70 bytes, which then parse as one packet.
					byte[] byteReside = new byte[byteReciveTwo.length
							+ byteRecive.length];
					System.arraycopy(byteReciveTwo, 0, byteReside, 0,
							byteReciveTwo.length);
					System.arraycopy(byteRecive, 0, byteReside,
							byteReciveTwo.length, byteRecive.length);
					byteRecive = byteReside;
					byteReciveTwo = null;
					mHandler.sendMessageAtFrontOfQueue(mHandler.obtainMessage(RECIVEPACKET, byteReside));
				}
				break;
			}
			return false;
		}
	});

	/**
	 * refresh 1 số package của tab sau gửi
	 * 
	 * @param packet
	 */
	private void recivePacket(byte[] packet) {
		if (packet != null) {
			// Packets exactly 21 bytes long are skipped. For the rest, the characters of the
			// packet name after the first three are read as the code, and a tail that is not a
			// number makes parseInt throw.
			if (packet.length != 21) {
				String marq = Utils.getNamePacket(packet, null, "");
				if (marq != null && marq.length() > 3) {
					switch (Integer
							.parseInt(marq.substring(3, marq.length()))) {
					case 920001: {
						DSO920001_RECV recv = new DSO920001_RECV();
						recv.decoding(packet);
						// The amount field is enabled here as well as in the 999004 case, so it
						// opens once 920001 is answered.
						tvDeposit.setText(number.format(recv.deposit));
						tvWithDrawalableAmount.setText(number
								.format(recv.withdrawableamt));
						edAmount.setEnabled(true);
					}
						break;
					case 999004: {
						DSO999004_RECV recv = new DSO999004_RECV();
						recv.decoding(packet);
						// An empty 999004 list keeps the form disabled. A non-empty one replaces
						// the accounts, selects the first and turns on the whole form.
						if (recv.list.size() > 0) {
							listDSO999004_LIST = recv.list;
							indexRecAcc = 0;
							tvRegAcc.setText(listDSO999004_LIST
									.get(indexRecAcc).acntno
									+ "-"
									+ listDSO999004_LIST.get(indexRecAcc).subno
									+ "/"
									+ listDSO999004_LIST.get(indexRecAcc).acntnm);

							edAmount.setEnabled(true);
							tvRegAcc.setEnabled(true);
							btnConfirm.setEnabled(true);
							btnCancel.setEnabled(true);
						}
					}
						break;
					case 920011: {
						DSO920011_RECV recv = new DSO920011_RECV();
						recv.decoding(packet);
						// The message dialog appears only when msg is non-empty. refresh() runs at
						// once in either case, and once more when the dialog's button is pressed.
						if (recv.msg.length() > 0) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									getParent());
							builder.setTitle(getResources().getString(
									R.string.order_buy_confirm_title));
							builder.setMessage(recv.msg).setNegativeButton(
									getResources()
											.getString(R.string.confirm),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int id) {
											refresh();
										}
									});
							AlertDialog alert = builder.create();
							alert.show();
						}
						refresh();
					}
						break;
					case 920020: {
						DSO920020_RECV recv = new DSO920020_RECV();
						recv.decoding(packet);
						// Rows are appended, not replaced, so the count shows the size of the
						// whole list. The adapter is created on the first non-empty reply and only
						// updated after that. An empty reply leaves the list and count as they
						// were.
						if (recv.list.size() > 0) {
							if (adapter == null) {
								listDSO920020_LIST.addAll(recv.list);
								adapter = new FundTransferAdapter(
										mContext,listDSO920020_LIST);
								lsWithDrawal.setAdapter(adapter);
							} else {
								listDSO920020_LIST.addAll(recv.list);
								adapter.setData(listDSO920020_LIST);
								adapter.notifyDataSetChanged();
							}
							tvCount.setText(Integer.toString(listDSO920020_LIST.size()));
						}
					}
						break;
					case 920022: {
						DSO920022_RECV recv = new DSO920022_RECV();
						recv.decoding(packet);
						// Only a non-empty message opens a dialog. Pressing its button clears the
						// selection and rows and asks for the list again with the current bounds,
						// and no other path here reloads the list after a cancel reply.
						if (recv.msg.length() > 0) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									getParent());
							builder.setTitle("");
							builder.setMessage(recv.msg).setNegativeButton(
									getResources()
											.getString(R.string.confirm),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int id) {
											indexCancelRequest = -1;
											
											if (adapter != null) {
												adapter.setData(null);
												adapter.notifyDataSetChanged();
											}
											if (listDSO920020_LIST != null)
												listDSO920020_LIST.clear();

											btnCancelRequest.setEnabled(false);
											
											sendDSO920020();
											
										}
									});
							AlertDialog alert = builder.create();
							alert.show();
						}
					}
						break;
					}

				}
			}
		}
	}
}
