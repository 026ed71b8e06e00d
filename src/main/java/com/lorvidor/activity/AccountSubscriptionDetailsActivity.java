/*
 * Shows one subscription-right record for an account and lets the user subscribe or cancel a
 * quantity of it. On creation it reads identifiers from the launching Intent, binds the views and
 * sends a DSO930011 request through sendMessage. The listener gathers reply packets until the
 * length announced in the first four bytes is reached, then posts to mHandler, which decodes the
 * bytes and fills the views. Pressing register checks the entered quantity against the available
 * quantity and amount, asks for confirmation and sends a DSO930012 request whose reply message is
 * shown in a dialog. numByte and resultByte are shared by both exchanges and are reset after each
 * handled reply.
 */
package com.lorvidor.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.DSO.DSO930011_RECV;
import com.lorvidor.Protocol.DSO.DSO930011_SEND;
import com.lorvidor.Protocol.DSO.DSO930012_RECV;
import com.lorvidor.Protocol.DSO.DSO930012_SEND;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Util.Account;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class AccountSubscriptionDetailsActivity extends LorviDorActivity implements View.OnClickListener {

    private static final String TAG = "AccountSubscriptionDetailsActivity";
    /**
     * Message codes for mHandler: the first decodes a detail reply, the second decodes a register
     * or cancel reply.
     */
    private static final int LOAD_SUBSCRIPTION_DETAIL = 0;
    private static final int SHOW_MESSAGE_RESPONSE = 1;

    private Context mContext;
    private TextView txtStockCode;
    private TextView txtStockName;
    private TextView txtSubPrice;
    private TextView txtRightStd;
    private TextView txtAvailQty;
    private TextView txtSubQty;
    private TextView txtAmount;
    private TextView txtAvailAmt;
    private TextView txtSubTrade;
    private TextView txtApplyQty;
    private TextView txtCancelQty;
    private TextView txtRightStatusCode;
    private TextView txtApproveQty;
    private TextView txtSubStartDate;
    private TextView txtSubEndDate;
    private TextView txtRightStatus;
    private TextView txtRightKind;
    private EditText edtAskQty;
    private Button btnRegister;
    private Button btnCancel;

    private String code;
    private String name;
    private String account;
    private String kind;
    private String message;
    private String confirmMessage;
    /**
     * basedate and seq_no are overwritten from Intent extras in initView, so these defaults only
     * hold before then.
     */
    private String basedate = "";
    private String seq_no = "";
    /**
     * Total reply length read from the first packet; -1 means no length is known yet, so the next
     * packet that arrives is treated as the first.
     */
    private int numByte = -1;
    /**
     * Complete reply bytes, handed from the network listener to mHandler and set back to null once
     * decoded.
     */
    private byte[] resultByte;
    /**
     * Replaced when a detail reply is decoded; confirmRegister reads the unit price, trade number
     * and right type from it.
     */
    private DSO930011_RECV mData = new DSO930011_RECV();

    /**
     * ableAmount, ableQuantity and nAmount (unit price) come from the detail reply; nQuantity and
     * nTotalAmount come from the user's entry in onClick.
     */
    private double ableAmount;
    private double ableQuantity;
    private double nQuantity;
    private double nAmount;
    private double nTotalAmount;

    /**
     * -1 until details load; then 0 when nothing is subscribed, 1 when subscribed with no quantity
     * awaiting approval, 2 when some is awaiting approval. It picks both the confirm text and the
     * request kind.
     */
    private int _status = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_subscription_details);
        initView();
    }

    /**
     * The base date comes from the extra named "datebase"; all six extras are read before any
     * request is built.
     */
    private void initView() {
        mContext    = this;
        code        = getIntent().getStringExtra("code");
        name        = getIntent().getStringExtra("name");
        account     = getIntent().getStringExtra("account");
        kind        = getIntent().getStringExtra("kind");
        basedate    = getIntent().getStringExtra("datebase");
        seq_no      = getIntent().getStringExtra("seq_no");

        // The null checks let repeated calls reuse already bound views; only the register button
        // gets this activity as its click listener.
        if (btnRegister == null) {
            btnRegister = (Button) findViewById(R.id.account_subscription_details_btn_register);
            btnRegister.setOnClickListener(this);
        }
        if (btnCancel == null) {
            btnCancel = (Button) findViewById(R.id.account_subscription_details_btn_back);
        }
        if (edtAskQty == null) {
            edtAskQty = (EditText) findViewById(R.id.account_subscription_details_edt_ask_qty);
        }
        if (txtStockCode == null) {
            txtStockCode = (TextView) findViewById(R.id.account_subscription_details_txt_stock_code);
        }
        if (txtStockName == null) {
            txtStockName = (TextView) findViewById(R.id.account_subscription_details_txt_stock_name);
        }
        if (txtSubPrice == null) {
            txtSubPrice = (TextView) findViewById(R.id.account_subscription_details_txt_subn__price);
        }
        if (txtRightStd == null) {
            txtRightStd = (TextView) findViewById(R.id.account_subscription_details_txt_right_std_qty);
        }
        if (txtAvailQty == null) {
            txtAvailQty = (TextView) findViewById(R.id.account_subscription_details_txt_avail_qty);
        }
        if (txtSubQty == null) {
            txtSubQty = (TextView) findViewById(R.id.account_subscription_details_txt_subn_qty);
        }
        if (txtAmount == null) {
            txtAmount = (TextView) findViewById(R.id.account_subscription_details_txt_subn_amount);
        }
        if (txtAvailAmt == null) {
            txtAvailAmt = (TextView) findViewById(R.id.account_subscription_details_txt_avail_amt);
        }
        if (txtSubTrade == null) {
            txtSubTrade = (TextView) findViewById(R.id.account_subscription_details_txt_subn_trade_no);
        }
        if (txtApplyQty == null) {
            txtApplyQty = (TextView) findViewById(R.id.account_subscription_details_txt_apply_qty);
        }
        if (txtCancelQty == null) {
            txtCancelQty = (TextView) findViewById(R.id.account_subscription_details_txt_cancel_qty);
        }
        if (txtRightStatusCode == null) {
            txtRightStatusCode = (TextView) findViewById(R.id.account_subscription_details_txt_right_status_code);
        }
        if (txtApproveQty == null) {
            txtApproveQty = (TextView) findViewById(R.id.account_subscription_details_txt_approve_qty);
        }
        if (txtSubStartDate == null) {
            txtSubStartDate = (TextView) findViewById(R.id.account_subscription_details_txt_sub_start_date);
        }
        if (txtSubEndDate == null) {
            txtSubEndDate = (TextView) findViewById(R.id.account_subscription_details_txt_sub_end_date);
        }
        if (txtRightStatus == null) {
            txtRightStatus = (TextView) findViewById(R.id.account_subscription_details_txt_right_status);
        }
        if (txtRightKind == null) {
            txtRightKind = (TextView) findViewById(R.id.account_subscription_details_txt_right_kind);
        }

        // Sent last so every view is bound before a reply can reach loadInitView.
        loadAccountSubscriptionDetails(code,account,kind);
    }

    /**
     * If build throws, the exception is swallowed, mArr stays null and no request is sent.
     */
    private void loadAccountSubscriptionDetails(String stkCode, String actNo, String kind) {
        DSO930011_SEND send = new DSO930011_SEND();
        send.setBase_date(basedate);
        send.setStk_code(stkCode);
        send.setAct_no(actNo);
        send.setKind(kind);
        send.setSeq_no(seq_no);
        send.setBank_cd(Account.getBankcd());
        send.setBank_no(Account.getAccountName());

        // Local to this request and captured by the listener, so every packet of this reply is
        // appended to the same buffer.
        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] mArr = null;

        try {
            mArr = send.build();
        }
        catch (Exception e){}

        if (mArr != null) {
            sendMessage(mArr, new MessageListener() {
                @Override
                public void onMessage(boolean isSuccess, String strPacket, byte[] bytePacket) {
                    if (isSuccess) {
                        // the first packet carries the total response length
                        if (numByte == -1) {
                            // ByteBuffer reads big-endian, so leading bytes 00 00 01 00 give 256
                            // and packets keep being appended until at least 256 bytes are held.
                            byte[] numData = ByteUtils.subbytes(bytePacket, 0, 4);
                            numByte = ByteBuffer.wrap(numData).getInt();
                        }
                        try {
                            outputStream.write(bytePacket);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // toByteArray copies the whole buffer on each packet; only once the count
                        // reaches numByte is the reply treated as complete.
                        if (outputStream.toByteArray().length >= numByte) {
                            resultByte = outputStream.toByteArray();

                            //check error
                            byte[] bodyTrCode = ByteUtils.subbytes(resultByte, 4, 6);
                            // The two bytes starting at offset 4 are read as one big-endian char;
                            // when they match the checked value, numByte is reset and nothing is
                            // posted, so the screen keeps its current content.
                            char trCode = ByteBuffer.wrap(bodyTrCode).getChar();
                            if (trCode == '\u01f5') {
                                numByte = -1;
                                return;
                            }
                            // Decoding and view updates happen in mHandler on the thread that
                            // created it, not in this callback.
                            mHandler.sendEmptyMessage(LOAD_SUBSCRIPTION_DETAIL);
                        }
                    }
                }
            });
        }
    }

    /**
     * Example of the status choice: sbstqty 0 gives 0; sbstqty 10 with apprwaitqty 0 gives 1;
     * sbstqty 10 with apprwaitqty 5 gives 2.
     */
    private void loadInitView(DSO930011_RECV data) {
        nAmount = data.rgtisspri;
        ableQuantity = data.sbstavailqty;
        ableAmount = data.sbstavailamt;
        // code comes straight from the Intent and is trimmed only for display.
        txtStockCode.setText(code.trim());
        txtStockName.setText(name);

        int sbstqty = data.sbstqty;
        int apprwaitqty = data.apprwaitqty;

        if (sbstqty==0) {
            _status = 0;
        }
        else {
            if (apprwaitqty==0) {
                _status = 1;
            }else {
                _status = 2;
            }
        }

        txtSubPrice.setText(String.valueOf(data.rgtisspri));
        txtRightStd.setText(String.valueOf(data.rgtstdqty));
        txtAvailQty.setText(String.valueOf(data.sbstavailqty));
        txtSubQty.setText(String.valueOf(data.sbstqty));
        txtAmount.setText(String.valueOf(data.sbstamt));
        // Shown with Double.toString, so an amount of 1500 appears as "1500.0".
        txtAvailAmt.setText(Double.toString(data.sbstavailamt));
        txtSubTrade.setText(String.valueOf(data.sbsttrdno));

        txtApplyQty.setText(String.valueOf(data.bnkapprwaitqty));
        txtCancelQty.setText(String.valueOf(data.bnkcnclwaitqty));
        txtRightStatusCode.setText(data.rgtprocstatcd);
        txtApproveQty.setText(String.valueOf(data.apprwaitqty));
        txtSubStartDate.setText(data.sbststdate);
        txtSubEndDate.setText(data.sbstenddate);
        txtRightStatus.setText(data.rgtprocstatnm);
        txtRightKind.setText(data.rgttp);
    }

    /**
     * Checks run in order: zero quantity, then quantity over the limit, then amount over the
     * limit. For example, 10 at a unit price of 1000 totals 10000, but with ableQuantity 8 the
     * quantity check rejects it before the amount is looked at.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_subscription_details_btn_register:
                try {
                    nQuantity = Double.parseDouble(edtAskQty.getText().toString().trim());
                } catch (NumberFormatException e) {
                    // an empty or unreadable entry counts as no quantity
                    nQuantity = 0;
                }
                nTotalAmount = nQuantity * nAmount;

                // A parse failure also lands here, because the catch above sets nQuantity to 0.
                if (nQuantity == 0) {
                    message = getResources().getString(R.string.quantity_enter_message);
                    showErrorDialog( message);
                    return;
                }

                if (nQuantity> ableQuantity) {
                    message = getResources().getString(R.string.overflow_quantity_message);
                    showErrorDialog(message);
                    return;
                }

                if (nTotalAmount> ableAmount) {
                    message = getResources().getString(R.string.overflow_amount_message);
                    showErrorDialog(message);
                    return;
                }

                // Any status other than 0, including the -1 before loading, gets the cancel text.
                if (_status==0) {
                    confirmMessage = getResources().getString(R.string.subscription_confirm_message);
                }
                else {
                    confirmMessage = getResources().getString(R.string.subscription_cancel_message);
                }

                // Both numbers are doubles, so 10 and 10000 print as "10.0" and "10000.0".
                message =
                        getResources().getString(R.string.subscription_quantity_confirm_title) + " : " + nQuantity + "\n" +
                                getResources().getString(R.string.subscription_amount_confirm_title) + " : " + nTotalAmount + "\n" +
                                confirmMessage;
                showConfirmDialog(message);
                break;
        }

    }

    private void showErrorDialog(String msg) {
        // Built on getParent(), the activity hosting this one; the OK button only closes the
        // dialog.
        final AlertDialog.Builder alt_bld = new AlertDialog.Builder(getParent());
        alt_bld.setMessage(msg);
        alt_bld.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        try {
            // A BadTokenException from showing is printed instead of being thrown to the caller.
            alt_bld.create().show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    private void showConfirmDialog(String msg) {
        // Uses the same parent as showErrorDialog; only the positive button sends a request.
        final AlertDialog.Builder alt_bld = new AlertDialog.Builder(getParent());
        alt_bld.setMessage(msg);
        alt_bld.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Status 0 sends "I", status 1 sends "D", and any other status sends an empty
                // kind.
                final String type = _status==0?"I":_status==1?"D":"";
                confirmRegister(type);
            }
        });
        // A null listener means Cancel only dismisses the dialog and sends nothing.
        alt_bld.setNegativeButton(R.string.cancel, null);

        try {
            alt_bld.create().show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * The quantity is read again from the edit text, passed through Utils.ConverstoString and
     * parsed as an int.
     */
    private void confirmRegister(String mType) {
        DSO930012_SEND send = new DSO930012_SEND();
        send.setKind(mType);
        send.setBase_date(basedate);
        send.setStk_code(code);
        send.setAcnt_no(Account.getAccountNo());
        send.setSubpn_qty(Integer.parseInt(Utils.ConverstoString(edtAskQty.getText().toString())));
        // The amount is that quantity times the unit price from the last decoded detail, for
        // example 10 × 1000 = 10000.
        send.setSubpn_amt(Integer.parseInt(Utils.ConverstoString(edtAskQty.getText().toString())) * mData.rgtisspri);
        send.setSubpn_tr_no(mData.sbsttrdno);
        // seq_no is sent as a string in the detail request but parsed to an int here.
        send.setSeq_no(Integer.parseInt(seq_no));
        send.setBank_cd(Account.getBankcd());
        send.setBank_no(Account.getAccountName());
        send.setRight_kind(mData.rgttp);

        // Replies are assembled exactly as in the detail request, but completion posts
        // SHOW_MESSAGE_RESPONSE instead.
        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] mArr = null;

        try {
            mArr = send.build();
        }
        catch (Exception e){}

        // When build throws, mArr stays null and the confirmed request is silently not sent.
        if (mArr != null) {
            sendMessage(mArr, new MessageListener() {
                @Override
                public void onMessage(boolean isSuccess, String strPacket, byte[] bytePacket) {
                    if (isSuccess) {
                        // the first packet carries the total response length
                        if (numByte == -1) {
                            byte[] numData = ByteUtils.subbytes(bytePacket, 0, 4);
                            numByte = ByteBuffer.wrap(numData).getInt();
                        }
                        try {
                            outputStream.write(bytePacket);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        if (outputStream.toByteArray().length >= numByte) {
                            resultByte = outputStream.toByteArray();

                            //check error
                            byte[] bodyTrCode = ByteUtils.subbytes(resultByte, 4, 6);
                            char trCode = ByteBuffer.wrap(bodyTrCode).getChar();
                            if (trCode == '\u01f5') {
                                numByte = -1;
                                return;
                            }
                            mHandler.sendEmptyMessage(SHOW_MESSAGE_RESPONSE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Each case decodes resultByte and then resets numByte and resultByte, so the next request
     * starts counting from its own first packet.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_SUBSCRIPTION_DETAIL:
                    DSO930011_RECV subcription = new DSO930011_RECV();
                    subcription.decoding(resultByte);
                    // Storing the decoded reply in mData is what gives confirmRegister its price,
                    // trade number and right type.
                    mData = subcription;
                    loadInitView(mData);
                    numByte = -1;
                    resultByte = null;
                    break;

                case SHOW_MESSAGE_RESPONSE:
                    DSO930012_RECV res = new DSO930012_RECV();
                    res.decoding(resultByte);
                    // The server's reply text is shown in the same one-button dialog used for
                    // input errors.
                    showErrorDialog(res.getMsg());
                    numByte = -1;
                    resultByte = null;
                    break;

            }
            // Returning false passes the message on to the Handler's own handleMessage, which is
            // not overridden here.
            return false;
        }
    });
}
