/*
 * Drives a secured-loan screen with two panes, one for entering a loan and one for loan history,
 * by sending request packets and handling every reply in one dispatcher. Every request, and a
 * screen refresh, begins by asking for the list of loan banks. The reply to that list picks the
 * selected bank and then asks either for loan entries (910010) or for history (910012). A
 * non-empty entry reply in turn asks for the available amount (910011), which fills the amount
 * field. The divide and register buttons then send further 910010 and 910013 requests. Shared
 * fields hold each latest reply and the current selections, and the code depends on this order of
 * calls.
 */
package com.lorvidor.activity;

import android.app.AlertDialog;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvidor.Adapter.AccountSecuredEnterLoanAdapter;
import com.lorvidor.Adapter.AccountSecuredLoanHistoryAdapter;
import com.lorvidor.Adapter.PopupAdapter;
import com.lorvidor.Protocol.DSO.DSO910010_LIST;
import com.lorvidor.Protocol.DSO.DSO910010_RECV;
import com.lorvidor.Protocol.DSO.DSO910010_SEND;
import com.lorvidor.Protocol.DSO.DSO910011_RECV;
import com.lorvidor.Protocol.DSO.DSO910011_SEND;
import com.lorvidor.Protocol.DSO.DSO910012_LIST;
import com.lorvidor.Protocol.DSO.DSO910012_RECV;
import com.lorvidor.Protocol.DSO.DSO910012_SEND;
import com.lorvidor.Protocol.DSO.DSO910013_INPUT;
import com.lorvidor.Protocol.DSO.DSO910013_RECV;
import com.lorvidor.Protocol.DSO.DSO910013_SEND;
import com.lorvidor.Protocol.DSO.DSO999001_LIST;
import com.lorvidor.Protocol.DSO.DSO999001_RECV;
import com.lorvidor.Protocol.DSO.DSO999001_SEND;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Util.Account;
import com.lorvidor.Util.EditTexts;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Handles clicks for the account selector, the bank selector, the two pane buttons and the cancel,
 * divide and register buttons through one onClick switch.
 */
public class AccountSecuredLoanViewActivity extends LorviDorActivity implements
        View.OnClickListener {

    private TextView tvTitle;
    private Button btnEnterLoan;
    private Button btnLoanHistory;
    private RelativeLayout lnEnterLoan;
    private LinearLayout lnLoanHistory;
    private LinearLayout lnLstUserAccount01;
    private TextView tvLstUserAccount01;
    private LinearLayout lnLstUserAccount02;
    private TextView tvLstUserAccount02;
    private ListView lvEnterLoan;
    private ListView lvLoanHistory;
    /**
     * Replaced by each 910010 reply's list rather than filled in place, so an adapter built
     * earlier may still point at an older list object.
     */
    private ArrayList<DSO910010_LIST> lstEnterLoan;
    private ArrayList<DSO910012_LIST> lstLoanHistory;
    /**
     * Selects the visible pane: 0 for loan entry and 1 for loan history; other values leave the
     * pane buttons unchanged.
     */
    private int accountSecuredLstBtnIndex;
    private AccountSecuredEnterLoanAdapter accountSecuredEnterLoanAdapter;
    private AccountSecuredLoanHistoryAdapter accountSecuredLoanHistoryAdapter;
    private Context mContext;

    private static final int SET_ENTER_LOAN_LIST = 0;
    private static final int SET_LOAN_HISTORY_LIST = 1;
    /**
     * Latest 910011 reply; its totloanpsblamt caps the typed amount and is sent as the loanable
     * amount when a divide is requested.
     */
    private DSO910011_RECV amountAvailableLoan;
    private Button btnCancelLoan;
    private Button btnRegisterLoan;
    private Button btnDivideLoan;
    private EditTexts edAmount;
    /**
     * Latest 999001 reply; every request except the history one reads the selected bank code from
     * it, so it must arrive before those requests run.
     */
    private DSO999001_RECV listLoanBank;
    /**
     * True from a sent divide request until a 910013 reply or a refresh, and keeps the amount
     * field locked when the divided entries come back.
     */
    private boolean requestDevideStatus = false;
    /**
     * Starts at -1, meaning no bank is chosen; the bank-list reply resets any out-of-range value
     * to 0 before any request reads it.
     */
    private int indexlistLoanBank = -1;

    /**
     * Error text from the last 910010 reply, shown only when that reply has no entries.
     */
    String errormsg;
    /**
     * Built without an explicit Looper, so it binds to the thread that constructs the activity,
     * which for an Android activity is the main thread; replies can post list updates here from
     * any thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SET_ENTER_LOAN_LIST:
                    // A null adapter means a refresh has discarded the old one, so a new adapter
                    // is bound to the current list object; otherwise the existing adapter is only
                    // told its data changed.
                    if (accountSecuredEnterLoanAdapter == null) {
                        accountSecuredEnterLoanAdapter = new AccountSecuredEnterLoanAdapter(
                                mContext, lstEnterLoan);
                        lvEnterLoan
                                .setAdapter(accountSecuredEnterLoanAdapter);
                    } else {
                        accountSecuredEnterLoanAdapter.notifyDataSetChanged();
                    }
                    break;
                case SET_LOAN_HISTORY_LIST:
                    if (accountSecuredLoanHistoryAdapter == null) {
                        accountSecuredLoanHistoryAdapter = new AccountSecuredLoanHistoryAdapter(
                                mContext, lstLoanHistory);
                        lvLoanHistory
                                .setAdapter(accountSecuredLoanHistoryAdapter);
                    } else {
                        accountSecuredLoanHistoryAdapter
                                .notifyDataSetChanged();
                    }
                    break;
            }
            // Returning false leaves the message unconsumed, and the Handler's own handleMessage,
            // which does nothing here, then also runs.
            return false;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_secured_loan_view);
        mContext = this;
        // Views must be looked up before listener() attaches to them, and refresh() sends the
        // first request only after both steps.
        initView();
        listener();
        refresh();
    }

    /**
     * get component of view
     */
    private void initView() {
        // Each call returns to the loan-entry pane, clears the divide flag and starts with empty
        // lists, so the adapters never see a null list before the first reply.
        accountSecuredLstBtnIndex = 0;
        // Account.setDefauld runs before the account label is read at the end of this method.
        Account.setDefauld();
        requestDevideStatus = false;
        lstEnterLoan = new ArrayList<DSO910010_LIST>();
        lstLoanHistory = new ArrayList<DSO910012_LIST>();
        // The null checks let the method run again without looking the views up a second time.
        if (tvTitle == null) {
            tvTitle = (TextView) findViewById(R.id.title_bar_tv_title_name);
            tvTitle.setText(getResources().getString(R.string.secured_loan));
        }
        if (lnLstUserAccount01 == null) {
            lnLstUserAccount01 = (LinearLayout) findViewById(R.id.ln_lst_account_secured_loan_01);
        }
        if (tvLstUserAccount01 == null) {
            tvLstUserAccount01 = (TextView) findViewById(R.id.tv_lst_account_secured_loan_01);
        }
        if (lnLstUserAccount02 == null) {
            lnLstUserAccount02 = (LinearLayout) findViewById(R.id.ln_lst_account_secured_loan_02);

        }
        if (tvLstUserAccount02 == null) {
            tvLstUserAccount02 = (TextView) findViewById(R.id.tv_lst_account_secured_loan_02);
        }
        if (btnEnterLoan == null) {
            btnEnterLoan = (Button) findViewById(R.id.btn_enter_loan_account_secured_loan);
        }

        if (btnCancelLoan == null) {
            btnCancelLoan = (Button) findViewById(R.id.btn_enter_loan_account_secured_loan_cancel);
        }
        if (btnRegisterLoan == null) {
            btnRegisterLoan = (Button) findViewById(R.id.btn_enter_loan_account_secured_loan_enter_loan);
        }
        if (btnDivideLoan == null) {
            btnDivideLoan = (Button) findViewById(R.id.btn_enter_loan_account_secured_loan_divice);
        }
        if (edAmount == null) {
            edAmount = (EditTexts) findViewById(R.id.ed_enter_loan_account_secured_loan_amount);
        }

        if (btnLoanHistory == null) {
            btnLoanHistory = (Button) findViewById(R.id.btn_loan_history_account_secured_loan);
        }
        if (lnEnterLoan == null) {
            lnEnterLoan = (RelativeLayout) findViewById(R.id.ln_enter_loan_account_secured_loan);
        }
        if (lnLoanHistory == null) {
            lnLoanHistory = (LinearLayout) findViewById(R.id.ln_loan_history_account_secured_loan);
        }
        if (lvEnterLoan == null) {
            lvEnterLoan = (ListView) findViewById(R.id.lv_enter_loan_account_secured_loan);
        }
        if (lvLoanHistory == null) {
            lvLoanHistory = (ListView) findViewById(R.id.lv_loan_history_account_secured_loan);
        }
        // The label shows only the part of the current account menu text before the first "/"; for
        // example, "A/1" shows "A".
        if (!Account.isEmtyAccount()) {
            String[] listAccountMenuChild = Account.getTextAccountMenu().split(
                    "/");
            if (listAccountMenuChild != null && listAccountMenuChild.length > 0) {
                tvLstUserAccount01.setText(listAccountMenuChild[0]);
            }
        }

    }

    /**
     * lister to event change states
     */
    private void listener() {
        lnLstUserAccount01.setOnClickListener(this);
        lnLstUserAccount02.setOnClickListener(this);
        btnEnterLoan.setOnClickListener(this);
        btnLoanHistory.setOnClickListener(this);
        btnCancelLoan.setOnClickListener(this);
        btnDivideLoan.setOnClickListener(this);
        btnRegisterLoan.setOnClickListener(this);
        // Keeps the typed amount from going past the available amount. For example, with a cap of
        // 1000, typing 1500 replaces the text with 1000 formatted by numberFormat. If setText
        // fires this listener again, the new value equals the cap and is not greater than it, so
        // nothing more happens.
        edAmount.setOnEditTextChangeTextListener(new EditTexts.EditTextChangeTextListener() {

            @Override
            public void onTextChange(String text) {
                // No cap applies until a 910011 reply has arrived with a non-null total.
                if (amountAvailableLoan != null && amountAvailableLoan.totloanpsblamt != null
                        && Double.parseDouble(Utils.ConverstoString(text)) > amountAvailableLoan.totloanpsblamt) {
                    edAmount.setText(numberFormat
                            .format(amountAvailableLoan.totloanpsblamt));
                }
            }
        });

    }

    /**
     * set view to default
     */
    private void loadDefaulView() {
        // Shows one pane and hides the other, and marks only the matching pane button as selected.
        switch (accountSecuredLstBtnIndex) {
            case 0:
                btnEnterLoan.setSelected(true);
                lnEnterLoan.setVisibility(View.VISIBLE);
                btnLoanHistory.setSelected(false);
                lnLoanHistory.setVisibility(View.GONE);
                break;
            case 1:
                btnEnterLoan.setSelected(false);
                lnEnterLoan.setVisibility(View.GONE);
                btnLoanHistory.setSelected(true);
                lnLoanHistory.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * request list of bank for loan
     */
    private void requestLoanBankList() {
        // Needs no account data, so it is sent even when no account is set; the 910010 and 910012
        // requests it leads to return early in that case.
        DSO999001_SEND dso = new DSO999001_SEND();
        byte[] packet = null;
        try {
            packet = dso.build();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // If build throws, packet stays null and nothing is sent, so the screen waits with no
        // reply.
        if (packet != null) {
            sendMessage(packet, new MessageListener() {

                @Override
                public void onMessage(boolean status, String responseCode, byte[] packet) {
                    // The status and response code are ignored; each reply goes to recivePacket,
                    // which chooses what to do from the code in the packet header and not from
                    // which request was sent.
                    recivePacket(packet);
                }
            });
        }

    }

    /**
     * request amount of bank can be loan
     */
    private void requestAvailableLoan() {
        // Called only from a non-empty 910010 reply, which comes after the bank list has set
        // indexlistLoanBank.
        if (!Account.isEmtyAccount()) {
            DSO910011_SEND dso = new DSO910011_SEND();
            dso.setAccount(Account.getAccountNo());
            dso.setSubno(Account.getSubNo());
            dso.setPasswd(Account.getPass());
            // Reads the bank the user selected in the bank popup, so the available amount belongs
            // to that bank.
            dso.setBnkcd(listLoanBank.list.get(indexlistLoanBank).bnkcd);
            byte[] packet = null;
            try {
                packet = dso.build();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (packet != null) {
                sendMessage(packet, new MessageListener() {

                    @Override
                    public void onMessage(boolean status, String responseCode, byte[] packet) {
                        recivePacket(packet);
                    }
                });
            }
        }
    }

    /**
     * request stock do not have loan
     */
    private void requestForEnterLoan() {
        if (!Account.isEmtyAccount()) {
            DSO910010_SEND dso = new DSO910010_SEND();
            // Process type "1" with zero amounts, fee rate and loanable amount lists the entries
            // as they stand, while type "5" in the divide request sends a real amount.
            dso.setProctype("1");
            dso.setAccount(Account.getAccountNo());
            dso.setSubno(Account.getSubNo());
            dso.setPasswd(Account.getPass());
            dso.setLoanbnkcode(listLoanBank.list.get(indexlistLoanBank).bnkcd);
            dso.setLoanamount(0.0);
            dso.setFeerate(0.0);
            dso.setLoanpsblamount(0.0);
            // Sends a read count of 19, the same value the divide and history requests send.
            dso.setIreadcount(19);
            byte[] packet = null;
            try {
                packet = dso.build();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (packet != null) {
                sendMessage(packet, new MessageListener() {

                    @Override
                    public void onMessage(boolean status, String responseCode, byte[] packet) {
                        recivePacket(packet);
                    }
                });
            }
        }
    }

    /**
     * send packet 910013 with the entries that have a positive loanable amount
     */
    private void requestForEnterLoanRegister() {
        if (!Account.isEmtyAccount()) {
            // The count loop and the fill loop use the same filter, so the declared list size
            // always equals the number of inputs placed. For example, entries with loanpsblamt
            // 500, 0, null and 200 give a size of 2, with the 500 entry at position 1 and the 200
            // entry at position 2.
            int countCheck = 0;
            DSO910013_SEND dso = new DSO910013_SEND();
            // count entries with a positive loanable amount
            for (DSO910010_LIST dto : lstEnterLoan) {
                // A null amount is skipped, and so is any amount of zero or less.
                if (dto.loanpsblamt != null && !(dto.loanpsblamt <= 0))
                    countCheck += 1;
            }
            dso.setList_size(countCheck);
            int i = 0;
            // Every input gets the same account, password and selected loan bank; only the
            // per-entry fields come from each DSO910010_LIST.
            for (DSO910010_LIST dto : lstEnterLoan) {
                if (dto.loanpsblamt != null && !(dto.loanpsblamt <= 0)) {
                    i += 1;
                    DSO910013_INPUT input = new DSO910013_INPUT();
                    input.setAccount(Account.getAccountNo());
                    input.setSubno(Account.getSubNo());
                    input.setPasswd(Account.getPass());
                    input.setLoanbankcd(listLoanBank.list.get(indexlistLoanBank).bnkcd);
                    input.setBankcd(dto.stlbnkcd);
                    input.setSelldate(dto.mthdt);
                    input.setShortcode("XXX");
                    // The running index i is 1-based and is used both as each input's list-size
                    // text and as its slot in the send object.
                    input.setListSize(Integer.toString(i));
                    input.setSellamt(Double.toString(dto.mthamt));
                    input.setLoanamt(Double.toString(dto.loanamt));
                    input.setLoanfee(Double.toString(dto.loanfee));
                    input.setStldate(dto.stldt);
                    input.setLoantype(dto.loanordtp);
                    input.setFeerate(Double.toString(dto.feert));
                    dso.setDSO910013_INPUT(input, i);
                }
            }
            // Runs after every input has been placed and before build, so it sees the complete
            // list.
            dso.setDataLengh();
            byte[] packet = null;
            try {
                packet = dso.build();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (packet != null) {
                sendMessage(packet, new MessageListener() {

                    @Override
                    public void onMessage(boolean status, String responseCode, byte[] packet) {
                        recivePacket(packet);
                    }
                });
            }
        }
    }

    /**
     * request split stock for loan
     */
    private void requestForEnterLoanDivide() {
        if (!Account.isEmtyAccount()) {
            DSO910010_SEND dso = new DSO910010_SEND();
            // Process type "5" asks for the entries to be split to match the entered amount, and
            // the reply comes back as another 910010 packet.
            dso.setProctype("5");
            dso.setAccount(Account.getAccountNo());
            dso.setSubno(Account.getSubNo());
            dso.setPasswd(Account.getPass());
            dso.setLoanbnkcode(listLoanBank.list.get(indexlistLoanBank).bnkcd);
            // The amount text goes through Utils.ConverstoString before parsing, the same
            // conversion that onClick uses to check that the amount is above zero.
            dso.setLoanamount(Double.parseDouble(Utils.ConverstoString(edAmount.getText().toString())));
            // Takes the fee rate from the first entry, which relies on the divide button being
            // enabled only after a non-empty 910010 reply.
            dso.setFeerate(lstEnterLoan.get(0).feert);
            // Requires a 910011 reply to have arrived, since amountAvailableLoan is read without a
            // null check.
            dso.setLoanpsblamount(amountAvailableLoan.totloanpsblamt);
            dso.setIreadcount(19);
            byte[] packet = null;
            try {
                packet = dso.build();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (packet != null) {
                sendMessage(packet, new MessageListener() {
                    @Override
                    public void onMessage(boolean status, String responseCode, byte[] packet) {
                        recivePacket(packet);
                    }
                });
                // The flag is set only when a packet was actually sent, so the next 910010 reply
                // keeps the amount field locked while the divided entries are shown.
                requestDevideStatus = true;// break packet and check break
            }
        }
    }

    /**
     * request status of loan
     */
    private void requestForLoanHistory() {
        // Returns before building anything when no account is set.
        if (Account.isEmtyAccount())
            return;
        DSO910012_SEND dso = new DSO910012_SEND();
        dso.setAccount(Account.getAccountNo());
        dso.setSubno(Account.getSubNo());
        dso.setPasswd(Account.getPass());
        // Uses the bank code stored on Account and not the bank chosen in the bank popup, so
        // changing that popup does not change the history request.
        dso.setBnkcd(Account.getBankcd());
        dso.setIreadcount(19);
        byte[] packet = null;
        try {
            packet = dso.build();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (packet != null) {
            sendMessage(packet, new MessageListener() {

                @Override
                public void onMessage(boolean status, String responseCode, byte[] packet) {
                    recivePacket(packet);

                }
            });
        }
    }

    /**
     * Resets the current pane and restarts the request chain from the bank list; the account
     * popup, the bank popup, both pane buttons, cancel and the OK buttons of the reply dialogs all
     * call it.
     */
    private void refresh() {
        loadDefaulView();
        // In the entry pane, only divide is shown, so the user must divide again before
        // registering.
        if (accountSecuredLstBtnIndex == 0) {
            // Dropping the adapter makes the next list reply bind a fresh adapter to the newly
            // received list object.
            accountSecuredEnterLoanAdapter = null;
            btnCancelLoan.setVisibility(View.GONE);
            btnRegisterLoan.setVisibility(View.GONE);
            btnDivideLoan.setVisibility(View.VISIBLE);
            requestDevideStatus = false;
        } else {
            accountSecuredLoanHistoryAdapter = null;
        }
        // Always asks for the bank list first, whatever the pane, because the bank-list reply is
        // what sends the pane's own request.
        requestLoanBankList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ln_lst_account_secured_loan_01:
                if (!Account.isEmtyAccount()) {
                    try {
                        // Uses getParent(), the activity this one is embedded in, as the dialog
                        // context; any exception while building or showing the dialog is caught,
                        // and the click then has no effect.
                        final Dialog dialog = new Dialog(getParent());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.popup);
                        final ListView lstDialog = (ListView) dialog
                                .findViewById(R.id.dialoglist);
                        final ArrayList<String> listAccountMenu = new ArrayList<String>();
                        // Index in the full account menu of each entry's first row.
                        final ArrayList<Integer> listAccountIndex = new ArrayList<Integer>();
                        // Keeps only the first of consecutive menu entries that share the same
                        // first "/" part. For example, "A/1", "A/2", "B/1" give the rows "A" and
                        // "B" with indices 0 and 2. Equal parts that are not next to each other
                        // would both be listed.
                        String accountTemp = "";
                        for (String accountInfor : Account.getListAccountMenu()) {
                            String[] listAccountMenuChild = accountInfor.split("/");
                            if (listAccountMenuChild != null
                                    && listAccountMenuChild[0] != null
                                    && listAccountMenuChild[0].length() > 0
                                    && !listAccountMenuChild[0].equals(accountTemp)) {
                                listAccountMenu.add(listAccountMenuChild[0]);
                                // indexOf returns the first entry equal to this string, so
                                // duplicate menu strings map to their earliest position.
                                listAccountIndex.add(Account.getListAccountMenu().indexOf(accountInfor));
                                accountTemp = listAccountMenuChild[0];
                            }
                        }
                        PopupAdapter adapter;
                        adapter = new PopupAdapter(getApplicationContext(), listAccountMenu);
                        lstDialog.setAdapter(adapter);
                        lstDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Choosing the account that is already current only closes the
                                // dialog; any other choice switches the account, updates the label
                                // and restarts the request chain.
                                if (Account.getIndexAccountMenu() == listAccountIndex.get(position)) {
                                    dialog.dismiss();
                                } else {
                                    Account.setIndexAccount(listAccountIndex.get(position));
                                    tvLstUserAccount01.setText(listAccountMenu.get(position));
                                    refresh();
                                    dialog.dismiss();
                                }
                            }
                        });
                        dialog.show();
                    } catch (Exception e) {
                    }
                }
                break;
            case R.id.ln_lst_account_secured_loan_02:
                if (!Account.isEmtyAccount()) {
                    try {
                        final Dialog dialog = new Dialog(getParent());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.popup);
                        final ListView lstDialog = (ListView) dialog.findViewById(R.id.dialoglist);
                        final ArrayList<String> listAccountMenu = new ArrayList<String>();
                        // Shows an empty popup when no bank list has arrived yet; each row is
                        // "code:name", and its position matches the index in listLoanBank.list.
                        if (listLoanBank != null && listLoanBank.list.size() > 0) {
                            for (DSO999001_LIST dto : listLoanBank.list) {
                                listAccountMenu.add(
                                        dto.bnkcd + ":" + dto.bnknm);
                            }
                        }
                        PopupAdapter adapter;
                        adapter = new PopupAdapter(getApplicationContext(), listAccountMenu);
                        lstDialog.setAdapter(adapter);
                        lstDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The position is stored directly as the bank index, which the
                                // bank-list reply keeps while it is still in range.
                                if (indexlistLoanBank == position) {
                                    dialog.dismiss();
                                } else {
                                    indexlistLoanBank = position;
                                    tvLstUserAccount02.setText(listAccountMenu.get(position));
                                    // Refresh requests the bank list again, and its reply then
                                    // asks for the new bank's entries or history.
                                    refresh();
                                    dialog.dismiss();
                                }
                            }
                        });
                        dialog.show();
                    } catch (Exception e) {
                    }
                }
                break;
            case R.id.btn_enter_loan_account_secured_loan:
                // The pane buttons only set the index and refresh; the visible pane changes at
                // once, and the list fills when its reply arrives.
                accountSecuredLstBtnIndex = 0;
                refresh();
                break;
            case R.id.btn_loan_history_account_secured_loan:
                accountSecuredLstBtnIndex = 1;
                refresh();
                break;
            case R.id.btn_enter_loan_account_secured_loan_divice:
                // Divides only for an amount above zero. The field is then locked and the divide
                // button is swapped for cancel and register, before any reply comes back.
                if (Double.parseDouble(Utils.ConverstoString(edAmount.getText().toString())) > 0) {
                    requestForEnterLoanDivide();
                    edAmount.setEnabled(false);
                    btnDivideLoan.setVisibility(View.GONE);
                    btnCancelLoan.setVisibility(View.VISIBLE);
                    btnRegisterLoan.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_enter_loan_account_secured_loan_cancel:
                // Cancel drops the divided state through refresh, which shows divide again and
                // sends the whole chain of requests again.
                refresh();
                break;
            case R.id.btn_enter_loan_account_secured_loan_enter_loan:
                // Registers whatever entries the last 910010 reply held, so after a divide it
                // sends the divided entries.
                requestForEnterLoanRegister();
                break;
            default:
                break;
        }
    }

    /**
     * received packet
     * 
     * @param packet
     */
    private void recivePacket(final byte[] packet) {
        // Packets that are null or exactly 21 bytes long are ignored without any change to the
        // screen.
        if (packet != null && packet.length != 21) {
            String headerTemp = Utils.getNamePacket(packet, null, "");
            if (headerTemp != null && headerTemp.length() > 3) {
                // The message code is the header text after its first three characters, parsed as
                // an integer; for example, a header whose text after three characters is "910011"
                // goes to the 910011 case.
                int codePacket = Integer.parseInt(headerTemp.substring(3,
                        headerTemp.length()));
                DSO910010_RECV dso;
                switch (codePacket) {
                    case 999001:
                        final DSO999001_RECV disco910015_RECV = new DSO999001_RECV();
                        disco910015_RECV.decoding(packet);
                        // Stored before the UI runnable runs, so the popup and the later requests
                        // read the new list.
                        listLoanBank = disco910015_RECV;
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // With an empty or missing list, the label is left as it was, but
                                // the pane request below is still sent.
                                if (listLoanBank != null && listLoanBank.list.size() > 0) {
                                    // keep the bank chosen by the user while it is still in the list
                                    if (indexlistLoanBank < 0 || indexlistLoanBank >= listLoanBank.list.size()) {
                                        indexlistLoanBank = 0;
                                    }
                                    tvLstUserAccount02.setText(
                                            listLoanBank.list.get(indexlistLoanBank).bnkcd
                                            + ":" + listLoanBank.list.get(indexlistLoanBank).bnknm);
                                }

                                // The adapter for the active pane is dropped before its request,
                                // so the reply binds a new adapter to the new list.
                                if (accountSecuredLstBtnIndex == 0) {
                                    accountSecuredEnterLoanAdapter = null;
                                    requestForEnterLoan();
                                } else {
                                    accountSecuredLoanHistoryAdapter = null;
                                    requestForLoanHistory();
                                }
                            }
                        });
                        break;
                    case 910010:
                        dso = new DSO910010_RECV();
                        dso.decoding(packet);
                        errormsg = dso.errormsg;
                        // Replaces the list object itself; the UI work is queued with
                        // runOnUiThread so that views are touched only on the main thread.
                        lstEnterLoan = dso.list;
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // A non-empty list leads to a 910011 request and enables divide;
                                // the amount field stays locked if this reply answers a divide
                                // request.
                                if (lstEnterLoan != null && lstEnterLoan.size() > 0) {

                                    requestAvailableLoan();
                                    btnDivideLoan.setEnabled(true);
                                    if (requestDevideStatus) {
                                        edAmount.setEnabled(false);
                                    } else {
                                        edAmount.setEnabled(true);
                                    }
                                    mHandler.sendEmptyMessage(SET_ENTER_LOAN_LIST);
                                } else {
                                    // The alert appears only for a non-empty error message, and
                                    // its Yes button refreshes; with no message, the empty list is
                                    // shown with its controls disabled.
                                    if (errormsg != null && !errormsg.equalsIgnoreCase("")) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
                                        builder.setTitle(getResources().getString(
                                                        R.string.status));// title
                                        builder.setMessage(errormsg)
                                                .setPositiveButton(getResources()
                                                .getString(R.string.yes),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int id) {
                                                        refresh();
                                                        dialog.cancel();
                                                    }
                                                });
                                        builder.create().show();
                                    }
                                    // With no entries, dividing and editing the amount are blocked
                                    // until the next non-empty reply.
                                    btnDivideLoan.setEnabled(false);
                                    edAmount.setEnabled(false);
                                }
                            }
                        });

                        break;
                    case 910011:
                        DSO910011_RECV disco910011_RECV = new DSO910011_RECV();
                        disco910011_RECV.decoding(packet);
                        // Stored at once, so the text-change cap and a later divide request use
                        // the new total.
                        amountAvailableLoan = disco910011_RECV;

                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // Each reply fills the field with the full available amount, which
                                // replaces anything typed before it.
                                if (amountAvailableLoan != null)
                                    edAmount.setText(numberFormat
                                            .format(amountAvailableLoan.totloanpsblamt));
                            }
                        });
                        break;
                    case 910012:
                        DSO910012_RECV disco910012_RECV = new DSO910012_RECV();
                        disco910012_RECV.decoding(packet);
                        // The history list is replaced, and an update message is sent straight to
                        // mHandler, which runs the adapter work on the main thread without
                        // runOnUiThread.
                        lstLoanHistory = disco910012_RECV.list;
                        mHandler.sendEmptyMessage(SET_LOAN_HISTORY_LIST);
                        break;
                    case 910013:
                        final DSO910013_RECV disco910013_RECV = new DSO910013_RECV();
                        disco910013_RECV.decoding(packet);
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // Shows the reply text only when there is any; its Yes button
                                // calls refresh, which hides register and shows divide again.
                                if (disco910013_RECV.msg != null
                                        && disco910013_RECV.msg.length() > 0) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
                                    builder.setTitle(getResources().getString(
                                            R.string.secured_loan_confirm_title));// title
                                    builder.setMessage(disco910013_RECV.msg)
                                            .setPositiveButton(getResources()
                                                    .getString(R.string.yes),
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(
                                                                DialogInterface dialog,
                                                                int id) {
                                                            refresh();
                                                            dialog.cancel();
                                                        }
                                                    });
                                    builder.create().show();
                                }
                                // The amount field is unlocked on the UI thread, whether or not
                                // a message was shown.
                                edAmount.setEnabled(true);
                            }
                        });
                        // After a register reply, the divide flag is cleared.
                        requestDevideStatus = false;
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
