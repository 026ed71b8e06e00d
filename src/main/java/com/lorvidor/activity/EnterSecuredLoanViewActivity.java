/*
 * Shows the secured-loan entries for the current account and lets the user request a loan amount,
 * capped by a ceiling passed in the intent. onCreate reads the intent extras and binds the views,
 * then refresh sends a DSO910011 request. The socket reply callbacks post message codes to
 * mHandler, which updates the list adapter or shows the server's reply on the main thread.
 * Confirming an amount goes through validation in onClick, then a confirmation dialog, then
 * requestDSO910013. lstEnterLoan and msg are shared between the callbacks and the handler.
 */
package com.lorvidor.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvidor.Adapter.EnterSecuredLoanAdapter;
import com.lorvidor.Protocol.DSO.DSO910011_LIST;
import com.lorvidor.Protocol.DSO.DSO910011_RECV;
import com.lorvidor.Protocol.DSO.DSO910011_SEND;
import com.lorvidor.Protocol.DSO.DSO910013_RECV;
import com.lorvidor.Protocol.DSO.DSO910013_SEND;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Util.Account;
import com.lorvidor.Util.EditTexts;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.io.UnsupportedEncodingException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class EnterSecuredLoanViewActivity extends LorviDorActivity implements View.OnClickListener {
	
	/**
	 * Message codes for mHandler: SET_ENTER_LOAN_LIST binds or refreshes the list adapter,
	 * RECIVE_DSO910013 shows the reply text held in msg.
	 */
	private static final int SET_ENTER_LOAN_LIST = 0;
	private static final int RECIVE_DSO910013 = 1;
	
	private ListView lvEnterLoan;
	private EnterSecuredLoanAdapter enterSecuredLoanAdapter;
	ArrayList<DSO910011_LIST> lstEnterLoan;
    private EditTexts etLoanAmt;
    private TextView tvTitle;
    private Button btnConfirm;
    private Context mContext;
    /**
     * Formatter in the default locale, used to rewrite the amount field with grouping separators
     * as the user types.
     */
    private NumberFormat number = NumberFormat.getNumberInstance();
    
    private String bankCode = "";
    private String sellDate = "";
    private String settleDate = "";
    private String orderType = "";
    private String feeRate = "";
    /**
     * Ceiling for the loan amount, from the "Ableamount" extra; checks use its truncated long
     * value, so 1500.9 allows at most 1500.
     */
    private double ableAmount = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enter_secured_loan_view);
		mContext = this;
		initView();
		listener();
		refresh();
	}
	
	private void initView() {
		lstEnterLoan = new ArrayList<DSO910011_LIST>();
		// Without extras the account is reset through Account.setDefauld, and the fields keep
		// their empty defaults with ableAmount 0; an exception while reading keeps whatever values
		// were read before it.
		if (getIntent().getExtras() != null) {
			try {
				bankCode = getIntent().getExtras().getString("Bank code");
				sellDate = getIntent().getExtras().getString("Sell date");
				settleDate = getIntent().getExtras().getString("Settle date");
				orderType = getIntent().getExtras().getString("Order type");
				feeRate = getIntent().getExtras().getString("Fee rate");
				ableAmount = getIntent().getExtras().getDouble("Ableamount");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Account.setDefauld();
		}
		// Each view is looked up only while its field is still null, so calling initView again
		// does not rebind the views.
		if (tvTitle == null) {
			tvTitle = (TextView) findViewById(R.id.title_bar_tv_title_name);
			tvTitle.setText(getResources().getString(R.string.secured_loan));
		}
		if (lvEnterLoan == null) {
			lvEnterLoan = (ListView) findViewById(R.id.lv_enter_secured_loan);
		}
		if (etLoanAmt == null) {
			etLoanAmt = (EditTexts) findViewById(R.id.et_loan_amt_enter_secured_loan);
			// The field starts at the whole-number part of the ceiling, so the default request is
			// the full allowed amount.
			etLoanAmt.setText(String.valueOf((long)ableAmount));
		}
		// On each change the text goes through Utils.ConverstoString, is parsed as a double and is
		// written back through number; an empty result leaves the text as typed.
		etLoanAmt.setOnEditTextChangeTextListener(new EditTexts.EditTextChangeTextListener() {
			public void onTextChange(String text) {
				String amt = Utils.ConverstoString(etLoanAmt.getText().toString());
				if (amt != null && amt.length() > 0) {
					etLoanAmt.setText(number.format(Double.parseDouble(amt)));
				}
            }
        });
		if (btnConfirm == null) {
			btnConfirm = (Button) findViewById(R.id.btn_confirm_enter_secured_loan);
		}
	}
	
	private void listener() {
		btnConfirm.setOnClickListener(this);
	}
	
	/**
	 * Clears the list and the adapter's data, then sends DSO910011 with the account number,
	 * sub-number and password; an empty account sends nothing, and a build failure leaves data
	 * null so no request goes out.
	 */
	private void refresh() {
		if (lstEnterLoan.size() > 0) {
			lstEnterLoan.clear();
		}
		if (enterSecuredLoanAdapter != null) {
			enterSecuredLoanAdapter.setData(null);
		}
		if (Account.isEmtyAccount()) {
			
		} else {
			byte[] data = null;
			DSO910011_SEND sender = new DSO910011_SEND();
			sender.setAccount(Account.getAccountNo());
			sender.setSubno(Account.getSubNo());
			sender.setPasswd(Account.getPass());
			try {
				data = sender.build();
			} catch(UnsupportedEncodingException ex) {
				ex.printStackTrace();
			}

			if (data != null) {
				sendMessage(data, new MessageListener(){
					@Override
					public void onMessage(boolean isSuccess, String error, byte[] data) {
						// Replies of 21 bytes or fewer are ignored; a longer reply is decoded and
						// the handler is told to show lstEnterLoan.
						if (data.length > 21){
							DSO910011_RECV recv = new DSO910011_RECV();
							recv.decoding(data);
							mHandler.sendEmptyMessage(SET_ENTER_LOAN_LIST);
						}
					}
				});
			}
		}
	}
	
	/**
	 * Text of the latest DSO910013 reply, written on the socket callback and read by mHandler when
	 * RECIVE_DSO910013 arrives.
	 */
	private String msg = "";
	
	/**
	 * Sends DSO910013 for the amount in the field; onClick calls it only after that amount has
	 * parsed as a nonzero long no larger than the ceiling.
	 */
	private void requestDSO910013() {
		if (Account.isEmtyAccount()) {
			
		} else {
			byte[] data = null;
			DSO910013_SEND sender = new DSO910013_SEND();
			int listSize = 0;
			Double loanAmt = Double.parseDouble(Utils.ConverstoString(etLoanAmt.getText().toString()));
			Double cacuAmt = 0.0;
			
			// count the entries needed to cover the requested amount
			for (DSO910011_LIST item : lstEnterLoan) {
				if (loanAmt == 0) {
					break;
				}
				if (item.loanpsnlamt == 0) {
					continue;
				}
				listSize += 1;
				cacuAmt = item.loanpsnlamt;
				if (loanAmt < cacuAmt) {
					cacuAmt = loanAmt;
				}
				loanAmt -= cacuAmt;
			}

			sender.setList_size(listSize);
			// The first pass used up loanAmt, so it is parsed again and the second pass repeats
			// the same split.
			loanAmt = Double.parseDouble(Utils.ConverstoString(etLoanAmt.getText().toString()));

			for (DSO910011_LIST item : lstEnterLoan) {

				if (loanAmt == 0) {
					break;
				}
				if (item.loanpsnlamt == 0) {
					continue;
				}
				
				cacuAmt = item.loanpsnlamt;
				if (loanAmt < cacuAmt) {
					cacuAmt = loanAmt;
				}
				loanAmt -= cacuAmt;
				
				String selldate = item.selldate;
				String stldate = item.stldate;
				// Each date is parsed as dd/MM/yyyy and formatted as yyyyMMdd; the pattern is set
				// back before the second parse because the formatter keeps the last pattern
				// applied. A parse failure is printed and the loop goes on.
				SimpleDateFormat formatter = new SimpleDateFormat ("dd/MM/yyyy");
				
				try {
				    Date date = formatter.parse(selldate);
				    formatter.applyPattern("yyyyMMdd");
				    formatter.format(date);
				    
				    formatter.applyPattern("dd/MM/yyyy");
				    date = formatter.parse(stldate);
				    formatter.applyPattern("yyyyMMdd");
				    formatter.format(date);
				}catch(ParseException ex) {
					ex.printStackTrace();
				}
			}
			sender.setDataLengh();

	        try {
	            data = sender.build();
	        } catch (Exception e) {

	        }

			if (data != null) {
				sendMessage(data, new MessageListener(){
					@Override
					public void onMessage(boolean isSuccess, String error, byte[] data) {
						// Only a reply named DSO910013 that carries a non-empty message reaches
						// the handler.
						String packetName = Utils.getNamePacket(data, null, null);
				        if (packetName.equals("DSO910013")) {
				        	DSO910013_RECV recv = new DSO910013_RECV();
				        	recv.decoding(data);
			                if (recv.msg.length() > 0) {
			                	msg = recv.msg;
			                	mHandler.sendEmptyMessage(RECIVE_DSO910013);
			                }
				        }
					}
				});
			}
		}
	}
	
	 private Handler mHandler = new Handler(new Handler.Callback() { 
		 
	     @Override
	     public boolean handleMessage(Message message) {

	        switch (message.what) {
	             case SET_ENTER_LOAN_LIST:
	            	 // The first load creates the adapter over lstEnterLoan; later loads pass the
	            	 // same list and notify the view.
	            	 if (enterSecuredLoanAdapter == null) {
	                 	enterSecuredLoanAdapter = new EnterSecuredLoanAdapter(mContext, lstEnterLoan);
	                 	lvEnterLoan.setAdapter(enterSecuredLoanAdapter);
	            	 } else {
	            		 enterSecuredLoanAdapter.setData(lstEnterLoan);
	            		 enterSecuredLoanAdapter.notifyDataSetChanged();
	            	 }
	                 break;
	             case RECIVE_DSO910013:
	            	 if (msg.length() > 0) {
	                     // Dialogs are built on getParent(), the activity that hosts this one,
	                     // rather than on this activity.
	                     AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
	                     builder.setTitle(getResources().getString(R.string.secured_loan_confirm_title));
	                     builder.setMessage(msg)
	                            .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
	                         public void onClick(DialogInterface dialog, int id) {
	                        	 // Yes reloads the entries with refresh before closing the dialog.
	                        	 refresh();
	                             dialog.cancel();
	                         }
	                     });
	                     AlertDialog dialog = builder.create();
	                      dialog.show();
	            	 }
	            	 break;
	        }
	        return false; 
	     }

	 });

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_confirm_enter_secured_loan) {
			// Empty text leaves amt at 0 and gives the enter-amount message. An amount above the
			// ceiling gives the overflow message and resets the field, for example 1200 against a
			// ceiling of 1000 puts 1000 back.
			Long amt = 0L;
			String msg = "";
			String stloamt = etLoanAmt.getText().toString();
			if (stloamt != null && stloamt.length() > 0) {
				amt = Long.parseLong(Utils.ConverstoString(stloamt));
			}
			
			if (amt == 0) {
				msg = getResources().getString(R.string.amount_enter_message);
			} else if (amt > (long)ableAmount) {
				msg = getResources().getString(R.string.overflow_amount_message);
				etLoanAmt.setText(String.valueOf((long)ableAmount));
			}
			if (msg.length() > 0) {
				//show dialog
				AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		        builder.setTitle("");
		        builder.setMessage(msg)
		               .setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		            }
		        });
		        AlertDialog dialog = builder.create();
		         dialog.show();
				return;
			}
			
			// On this dialog the positive button is labelled no and only closes, while the
			// negative button is labelled yes and sends the request.
			String confirmMsg = getResources().getString(R.string.secured_loan_amount_confirm_title) + " " + etLoanAmt.getText().toString() + "\n" + getResources().getString(R.string.secured_loan_confirm_message);
			AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		    builder.setTitle(getResources().getString(R.string.secured_loan_confirm_title));
		    builder.setMessage(confirmMsg)
		           .setPositiveButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int id) {
		            dialog.cancel();
		        }
		    }).setNegativeButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int id) {
		        	requestDSO910013();
		        }
		    });
	    
		    AlertDialog dialog = builder.create();
		    dialog.show();
		}
	}
}
