/*
 * Shows live quotes for market index codes and business entries in two lists, and opens a detail
 * screen for a tapped row. initView builds mMarketIndex with the index codes from resources first
 * and the JStatus business entries after them. refresh then sends one DSO380010 snapshot request
 * per entry, using its position as request key, plus one SYS7FF3 message with command 3 for all
 * codes; onPause sends the same codes with command 4, and onResume sends command 3 again only
 * after a pause. Snapshot replies pass through mHandler, which rebuilds whole packets from byte
 * chunks using their 16-byte headers and hands each to recivePacket to fill the row lists. Type-25
 * auto packets, from the SocketManagerAuto listener or as non-DSO packets on the snapshot path,
 * replace an already filled row with the matching code and trigger a redraw.
 */
package com.lorvidor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvidor.Adapter.MarKetInfoItemsAdapter;
import com.lorvidor.Adapter.MarketInfoItemsBusinessAdapter;
import com.lorvidor.Protocol.AUTO.AUTO19;
import com.lorvidor.Protocol.Core.JPacketHeader;
import com.lorvidor.Protocol.Core.JStatus;
import com.lorvidor.Protocol.DSO.DSO380010_RECV;
import com.lorvidor.Protocol.DSO.DSO380010_SEND;
import com.lorvidor.Protocol.DSO.SYS7FF3_SEND;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Protocol.Socket.SocketManagerAuto;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MarKetInfoActivity extends LorviDorActivity {

    private TextView txtChange;
    private TextView txtChangeRateBusiness;
    private ListView listMarKetStock;
    private ListView listMarKetBusiness;
    private MarKetInfoItemsAdapter maDaInfoItemsAdapter;
    private MarketInfoItemsBusinessAdapter mMarketInfoItemsBusinessAdapter;
    private Context mContext;
    private TabGroupActivity tabGroupActivity;
    /**
     * Chunk currently being split by the RECIVEPACKET case. It is also the lock object there, and
     * it is replaced by the joined buffer when a leftover exists.
     */
    private byte[] byteRecive = null;
    /**
     * Bytes from the previous chunk that did not form a whole packet. Non-null means the next
     * chunk must be joined onto them before splitting.
     */
    private byte[] byteReciveTwo = null;
    /**
     * Handler message code for a raw reply chunk. It differs from SHOW_DATA_MARKET (0) and
     * SHOW_DATA_BUSINESS (1), which share the same switch.
     */
    private final int RECIVEPACKET = 5;
    /**
     * Index codes from resources. Its length is the boundary in mMarketIndex between index entries
     * and business entries, and every position lookup below uses it.
     */
    public String[] arrIndex;
    private String[] arrTittle;
    /**
     * Rows keyed by KEY_CODE, KEY_TITLE and, after refresh, KEY_REQUEST. Positions 0 to
     * arrIndex.length - 1 are index codes, and later positions are business entries.
     */
    private ArrayList<HashMap<String, Object>> mMarketIndex = null;
    /**
     * Index rows shown in the market list, kept in request-key order so that position i matches
     * mMarketIndex position i once all have replied.
     */
    private ArrayList<DSO380010_RECV> mList380010Items = null;
    /**
     * Business rows shown in the second list, appended in the order their replies arrive.
     */
    private ArrayList<DSO380010_RECV> mList380010Business = null;
    /**
     * Request keys kept parallel to mList380010Items, used only to find the sorted insert
     * position. Both lists are cleared together in refresh.
     */
    private ArrayList<Integer> mList380010ItemKeys = new ArrayList<Integer>();
    /**
     * Set by onPause so that onResume resubscribes only after a pause, not on the first resume
     * that follows onCreate.
     */
    private boolean mPaused = false;
    private static final String KEY_CODE = "CODE";
    private static final String KEY_TITLE = "TITLE";
    /**
     * Map key holding the entry's mMarketIndex position. This is also the request key sent with
     * its DSO380010 request and echoed back in the reply header.
     */
    private static final String KEY_REQUEST = "REQUEST";
    private static final int SHOW_DATA_MARKET = 0;
    private static final int SHOW_DATA_BUSINESS = 1;
    private static final int RECEIVE_AUTO = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_info);
        mContext = this;
        // Views, lists and requests are set up before the auto listener is registered, so
        // reciveAuto finds mMarketIndex and the row lists already created.
        initView();
        // Passes a null body and a listener. Each delivered buffer may hold several packets back
        // to back, which are split here by the size field of each 16-byte header.
        SocketManagerAuto.getInstance(MarKetInfoActivity.this).sendMessage(null, new MessageListener() {
            @Override
            public void onMessage(boolean success, String errMsg, byte[] data) {
                if (success) {
                    try {
                        int position = 0;
                        while (true) {
                            // Splitting continues only while more than 16 bytes remain; a
                            // remainder of 16 bytes or fewer is dropped.
                            if (data.length - position > 16) {
                                JPacketHeader header = new JPacketHeader();
                                header.decoding(Utils.getSubByteArray(data, position, 16));
                                int sizeMess = (Integer) header.size
                                        .getValue();
                                // A packet is taken only if its size is positive and it ends
                                // inside the buffer. Example: a 100-byte buffer whose first header
                                // gives 60 yields packet 0-59; if the next header says 50, then 60
                                // + 50 > 100 and the last 40 bytes are dropped.
                                if (sizeMess > 0 && sizeMess + position <= data.length) {
                                    reciveAuto(Utils.getSubByteArray(data,
                                            position, (sizeMess)));
                                    position += sizeMess;
                                } else {
                                    break;
                                }
                                if (position >= data.length) {
                                    break;
                                }
                            } else
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Applies one auto packet to the row lists. It finds the entry with the same code, converts
     * the packet to a DSO380010_RECV, replaces the row at that position and asks mHandler to
     * redraw that list.
     */
    private void reciveAuto(byte[] data) {
        // Byte 21 holds the packet type, and only type 25 is handled. This read sits outside the
        // try, so a packet shorter than 22 bytes throws into the caller's catch and ends its split
        // loop.
        if (data[21] == 25) {
            try {
                AUTO19 auto19 = new AUTO19();
                auto19.decoding(data);
                int index = 0;
                // Linear scan for the first entry with the same code. When none matches, index
                // ends at mMarketIndex.size().
                for (HashMap<String, Object> item : mMarketIndex) {
                    if (!item.get(KEY_CODE).toString().equals(auto19.IndexCode))
                        index++;
                    else
                        break;
                }
                DSO380010_RECV dso380010_RECV_Items = new DSO380010_RECV().mergeFromAuto(auto19);
                // Positions below arrIndex.length are index rows. A row is replaced only if the
                // snapshot list already reaches that position, so updates that arrive before the
                // DSO380010 replies are ignored.
                if (arrIndex.length > index) {
                    if (mList380010Items.size() > index) {
                        mList380010Items.set(index, dso380010_RECV_Items);
                        mHandler.sendEmptyMessage(SHOW_DATA_MARKET);
                    }
                } else {
                    // Business rows use the offset from arrIndex.length. Example: with 3 index
                    // codes and 2 business entries, an unmatched code leaves index 5 and offset 2,
                    // which is outside a two-row business list, so nothing changes.
                    if ((index - arrIndex.length) < mList380010Business.size()) {
                        mList380010Business.set((index - arrIndex.length),
                                dso380010_RECV_Items);
                        mHandler.sendEmptyMessage(SHOW_DATA_BUSINESS);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initView() {
        // The cast requires this activity to run inside a TabGroupActivity. Details are opened
        // through it as a child activity.
        tabGroupActivity = (TabGroupActivity) getParent();
        if (txtChange == null) {
            txtChange = (TextView) findViewById(R.id.market_info_txt_change);
            txtChange.setText(getResources().getString(R.string.change) + " (%)");
        }

        if (txtChangeRateBusiness == null) {
            txtChangeRateBusiness = (TextView) findViewById(R.id.market_info_txt_change_rate_business);
            txtChangeRateBusiness.setText(getResources().getString(R.string.change) + " (%)");
        }

        if (listMarKetStock == null) {
            listMarKetStock = (ListView) findViewById(R.id.market_info_list_market);
        }

        if (listMarKetBusiness == null) {
            listMarKetBusiness = (ListView) findViewById(R.id.market_info_list_market_business);
        }

        // Market taps read the entry, title and quote at the same position, which relies on
        // mList380010Items being ordered like mMarketIndex.
        listMarKetStock.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long arg3) {
                Intent intent = new Intent(mContext,
                        MarketInfoDetailsActivity.class);
                intent.putExtra("EX_MARKET_INFO_DETAIL_CODE", mMarketIndex
                        .get(index).get(KEY_CODE).toString());
                intent.putExtra("nameMarket", arrTittle[index]);
                intent.putExtra("getLastprice", mList380010Items.get(index)
                        .getLastprice());
                intent.putExtra("getLastchange", mList380010Items.get(index)
                        .getLastchange());
                intent.putExtra("getLastrate", mList380010Items.get(index)
                        .getLastrate());
                intent.putExtra("getOpen", mList380010Items.get(index).getOpen());
                intent.putExtra("getHigh", mList380010Items.get(index).getHigh());
                intent.putExtra("getLow", mList380010Items.get(index).getLow());
                intent.putExtra("getVolume", mList380010Items.get(index)
                        .getVolume());
                intent.putExtra("getMoney", mList380010Items.get(index)
                        .getMoney());
                // A separator of "9" is passed as "09"; other values, such as "19", are passed
                // unchanged.
                intent.putExtra(
                        "separater",
                        mList380010Items.get(index).separater.equals("9") ? "09"
                                : mList380010Items.get(index).separater);
                tabGroupActivity.startChildActivity(
                        "MarketInfoDetailsActivity", intent);
            }
        });

        // Business taps map list position p to mMarketIndex position p + arrIndex.length and take
        // the display name from the static Utils.nameBusiness list at p.
        listMarKetBusiness.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long arg3) {
                Intent intent = new Intent(mContext,
                        MarketInfoDetailsActivity.class);
                intent.putExtra("EX_MARKET_INFO_DETAIL_CODE",
                        mMarketIndex.get(index + arrIndex.length)
                                .get(KEY_CODE).toString());
                intent.putExtra("nameMarket", Utils.nameBusiness.get(index).toString());
                intent.putExtra("getLastprice", mList380010Business.get(index)
                        .getLastprice());
                intent.putExtra("getLastchange", mList380010Business.get(index)
                        .getLastchange());
                intent.putExtra("getLastrate", mList380010Business.get(index)
                        .getLastrate());

                intent.putExtra("getOpen", mList380010Business.get(index)
                        .getOpen());
                intent.putExtra("getHigh", mList380010Business.get(index)
                        .getHigh());
                intent.putExtra("getLow", mList380010Business.get(index)
                        .getLow());
                intent.putExtra("getVolume", mList380010Business.get(index)
                        .getVolume());
                intent.putExtra("getMoney", mList380010Business.get(index)
                        .getMoney());
                intent.putExtra("separater",
                        mList380010Business.get(index).separater);
                tabGroupActivity.startChildActivity(
                        "MarketInfoDetailsActivity", intent);
            }
        });

        // The lists are created before refresh, which clears them, and before any reply can be
        // handled.
        mList380010Items = new ArrayList<DSO380010_RECV>();
        mList380010Business = new ArrayList<DSO380010_RECV>();
        arrIndex = getResources().getStringArray(R.array.market_code_index);
        arrTittle = getResources().getStringArray(R.array.market_title_index);
        mMarketIndex = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> item = null;
        // arrTittle must have at least as many items as arrIndex, since each code takes the title
        // at its own position.
        for (int i = 0; i < arrIndex.length; i++) {
            item = new HashMap<String, Object>();
            item.put(KEY_CODE, arrIndex[i]);
            item.put(KEY_TITLE, arrTittle[i]);
            mMarketIndex.add(item);
        }

        // The business maps are added by reference, so the KEY_REQUEST written by refresh goes
        // into the same map objects held by JStatus.shared().business.
        for (HashMap<String, Object> item1 : JStatus.shared().business) {
            mMarketIndex.add(item1);
            // Names are added only while the list holds fewer than the business entries, so it
            // never grows past their count.
            if (Utils.nameBusiness.size() < JStatus.shared().business.size())
                Utils.nameBusiness.add(item1.get("NAME").toString());

        }
        refresh();
    }

    /**
     * Restarts loading. It clears the rows and keys, sends one DSO380010 request per entry and
     * then one SYS7FF3 message listing every code; replies are matched by KEY_REQUEST, which is
     * set in this same loop.
     */
    private void refresh() {
        if (mList380010Items != null) {
            mList380010Items.clear();
            mList380010ItemKeys.clear();
        }
        if (mList380010Business != null)
            mList380010Business.clear();
        // Command 3, type 0x19 and a string byte count of 4. onPause sends the same message with
        // command 4 for the same codes.
        SYS7FF3_SEND SYS7FF3_SEND = new SYS7FF3_SEND();
        SYS7FF3_SEND.setCommand((byte) 0x3);
        SYS7FF3_SEND.setType((byte) 0x19);
        SYS7FF3_SEND.setStringNumByte(4);
        byte[] body = null;
        for (int i = 0; i < mMarketIndex.size(); i++) {
            HashMap<String, Object> item = mMarketIndex.get(i);
            String string = item.get(KEY_CODE).toString();
            // The loop index is the request key: entry 5 gets key 5, and the reply carrying key 5
            // is matched back to entry 5.
            getListMarketIndex(mMarketIndex.get(i).get(KEY_CODE).toString(), i);
            SYS7FF3_SEND.addItems(mMarketIndex.get(i).get(KEY_CODE).toString());
            // Replies are processed through mHandler on the thread that created the activity, so
            // this key is in place before recivePacket can look it up.
            item.put(KEY_REQUEST, i);
        }
        body = null;
        try {
            body = SYS7FF3_SEND.build();
        } catch (Exception e) {
        }
        // If build throws, body stays null and no subscription is sent, although the DSO380010
        // requests above have already gone out.
        if (body != null) {
            // No listener is given, so any reply to this message is not handled in this class.
            sendMessage(body, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pause is marked first so that onResume knows to send command 3 again.
        mPaused = true;
        // Command 4 carries the same code list as the command 3 message from refresh or onResume.
        SYS7FF3_SEND SYS7FF3_SEND = new SYS7FF3_SEND();
        SYS7FF3_SEND.setCommand((byte) 0x4);
        SYS7FF3_SEND.setType((byte) 0x19);
        SYS7FF3_SEND.setStringNumByte(4);
        byte[] body = null;
        for (int i = 0; i < mMarketIndex.size(); i++) {
            HashMap<String, Object> item = mMarketIndex.get(i);
            String string = item.get(KEY_CODE).toString();
            SYS7FF3_SEND.addItems(mMarketIndex.get(i).get(KEY_CODE).toString());
        }
        body = null;
        try {
            body = SYS7FF3_SEND.build();
        } catch (Exception e) {
        }
        if (body != null) {
            sendMessage(body, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a prior onPause leads here. The rows are not reloaded; the codes are only sent
        // again with command 3.
        if (mPaused) {
            mPaused = false;
            SYS7FF3_SEND SYS7FF3_SEND = new SYS7FF3_SEND();
            SYS7FF3_SEND.setCommand((byte) 0x3);
            SYS7FF3_SEND.setType((byte) 0x19);
            SYS7FF3_SEND.setStringNumByte(4);
            for (int i = 0; i < mMarketIndex.size(); i++) {
                SYS7FF3_SEND.addItems(mMarketIndex.get(i).get(KEY_CODE).toString());
            }
            byte[] body = null;
            try {
                body = SYS7FF3_SEND.build();
            } catch (Exception e) {
            }
            if (body != null) {
                sendMessage(body, null);
            }
        }
    }

    /**
     * Sends a DSO380010 snapshot request for one code, passing the code length to setICode and
     * nIndex as request key. Replies go to DSO380010_RECV_Listener, and if build throws, nothing
     * is sent for that code.
     */
    private void getListMarketIndex(String iCode, int nIndex) {
        if (mMarketIndex != null || mMarketIndex.size() != 0) {
            DSO380010_SEND DSO380010_SEND = new DSO380010_SEND();
            DSO380010_SEND.setICode(iCode, iCode.length());
            DSO380010_SEND.setRequestKey(nIndex);
            byte[] packetByte = null;
            try {
                packetByte = DSO380010_SEND.build();
            } catch (Exception e) {
            }
            if (packetByte != null) {
                sendMessage(packetByte, DSO380010_RECV_Listener);
            }
        }
    }

    /**
     * Each reply chunk is posted to mHandler in its own message, so a chunk arriving before the
     * previous one was handled does not replace it. The splitting runs in handleMessage, not here.
     */
    MessageListener DSO380010_RECV_Listener = new MessageListener() {

        @Override
        public void onMessage(boolean success, String errMsg, byte[] data) {
            mHandler.obtainMessage(RECIVEPACKET, data).sendToTarget();
        }
    };

    /**
     * Handles three message codes in one queue: RECIVEPACKET for raw chunks, and SHOW_DATA_MARKET
     * and SHOW_DATA_BUSINESS for redraws. Redraw messages sent while a chunk is being split are
     * queued behind it.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case RECIVEPACKET: {
                    // A message with a null object keeps the previous byteRecive. If that is also
                    // null, the synchronized statement throws and the catch below swallows it.
                    if (msg.obj != null) {
                        byteRecive = (byte[]) msg.obj;
                    }
                    try {
                        synchronized (byteRecive) {
                            // With no leftover pending, the chunk is split directly. Otherwise the
                            // else branch first joins it to the leftover.
                            if (byteReciveTwo == null) {
                                // Split the buffer into packets; an incomplete trailing packet is kept for the next chunk
                                int position = 0;
                                int sizeMess = 0;
                                while (true) {
                                    if (byteRecive.length - position > 16) {
                                        JPacketHeader header = new JPacketHeader();
                                        header.decoding(Utils.getSubByteArray(byteRecive, position, 16));
                                        sizeMess = (Integer) header.size.getValue();
                                        // A whole packet is in the buffer, so it is passed on and
                                        // skipped. Example: a 120-byte chunk whose first header
                                        // says 50 yields bytes 0-49, then position 50.
                                        if (sizeMess + position <= byteRecive.length) {
                                            recivePacket(Utils.getSubByteArray(byteRecive, position, (sizeMess)));
                                            position += sizeMess;
                                        } else {
                                            // The header is readable but the body is incomplete.
                                            // Everything from position on, header included, is
                                            // kept so that the next chunk can complete it.
                                            byteReciveTwo = Utils.getSubByteArray(byteRecive, position, byteRecive.length - position);
                                            break;
                                        }
                                        // A size of 0 would leave position unchanged, so it ends
                                        // the loop instead of decoding the same header forever.
                                        if (position >= byteRecive.length || sizeMess == 0) {
                                            break;
                                        }
                                    } else {
                                        // With 1 to 16 bytes left, there are too few to decode a
                                        // header, so they are kept as leftover as well.
                                        if (byteRecive.length - position > 0) {
                                            byteReciveTwo = Utils.getSubByteArray(byteRecive, position, byteRecive.length - position);
                                        }
                                        break;
                                    }
                                }
                            } else {
                                // Joins the leftover and the new chunk in arrival order. Example:
                                // a 10-byte leftover and a 50-byte chunk give a 60-byte buffer
                                // whose first 10 bytes are the leftover.
                                byte[] byteTmp = new byte[byteReciveTwo.length + byteRecive.length];
                                System.arraycopy(byteReciveTwo, 0, byteTmp, 0, byteReciveTwo.length);
                                System.arraycopy(byteRecive, 0, byteTmp, byteReciveTwo.length, byteRecive.length);
                                byteRecive = byteTmp;
                                byteReciveTwo = null;
                                // The joined buffer is reposted at the front of the queue, so it
                                // is split before any later chunk. Since byteReciveTwo is now
                                // null, it takes the first branch.
                                mHandler.sendMessageAtFrontOfQueue(mHandler.obtainMessage(RECIVEPACKET, byteTmp));
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
                case SHOW_DATA_MARKET: {

                    // The first non-empty redraw creates and attaches the adapter; later ones hand
                    // it the same list again and notify it. An empty list changes nothing.
                    if (maDaInfoItemsAdapter == null && mList380010Items.size() > 0) {
                        maDaInfoItemsAdapter = new MarKetInfoItemsAdapter(mContext, mList380010Items);
                        listMarKetStock.setAdapter(maDaInfoItemsAdapter);
                    } else if (mList380010Items.size() > 0) {
                        maDaInfoItemsAdapter.setData(mList380010Items);
                        maDaInfoItemsAdapter.notifyDataSetChanged();
                    }
                }
                break;
                case SHOW_DATA_BUSINESS: {

                    if (mMarketInfoItemsBusinessAdapter == null && mList380010Business.size() > 0) {
                        mMarketInfoItemsBusinessAdapter = new MarketInfoItemsBusinessAdapter(mContext, mList380010Business);
                        listMarKetBusiness.setAdapter(mMarketInfoItemsBusinessAdapter);
                    } else if (mList380010Business.size() > 0) {
                        mMarketInfoItemsBusinessAdapter.setData(mList380010Business);
                        mMarketInfoItemsBusinessAdapter.notifyDataSetChanged();
                    }
                }
                break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    private void onClickItemMarket(int position) {
    }

    /**
     * Handles one whole packet. Non-DSO packets may be type-25 auto updates, and DSO380010 replies
     * fill the row lists by request key.
     */
    private void recivePacket(byte[] byteData) {
        // Packets that are null, exactly 21 bytes long, or 16 bytes or fewer are ignored.
        if (byteData != null && byteData.length != 21
                && byteData.length > 16) {
            String string = Utils.getNamePacket(byteData,
                    null, "");
            // A name that is null, 3 characters or shorter, or lacks "DSO" marks a non-DSO packet.
            // It is handled the same way as in reciveAuto, and the method returns without parsing
            // a packet number.
            if (!(string != null && string.length() > 3 && string
                    .indexOf("DSO") != -1)) {
                if (byteData[21] == 25) {
                    try {
                        AUTO19 auto19 = new AUTO19();
                        auto19.decoding(byteData);
                        int index = 0;
                        for (HashMap<String, Object> item : mMarketIndex) {
                            if (!item.get(KEY_CODE).toString()
                                    .equals(auto19.IndexCode))
                                index++;
                            else
                                break;
                        }
                        DSO380010_RECV dso380010_RECV_Items = new DSO380010_RECV().mergeFromAuto(auto19);
                        if (arrIndex.length > index) {
                            if (mList380010Items.size() > index) {
                                mList380010Items.set(index,
                                        dso380010_RECV_Items);
                                mHandler.sendEmptyMessage(SHOW_DATA_MARKET);
                            }
                        } else {
                            if ((index - arrIndex.length) < mList380010Business
                                    .size()) {
                                mList380010Business.set(
                                        (index - arrIndex.length),
                                        dso380010_RECV_Items);
                                mHandler.sendEmptyMessage(SHOW_DATA_BUSINESS);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            // The packet number is the name after its first three characters, so "DSO380010" gives
            // 380010; only 380010 is handled.
            int packetNumber = Integer.parseInt(string.substring(3, string.length()));
            switch (packetNumber) {
                case 380010: {
                    try {
                        DSO380010_RECV dso380010_RECV_Items = new DSO380010_RECV();
                        dso380010_RECV_Items.decoding(byteData);
                        // Every entry is checked against the reply's request key, compared as
                        // trimmed strings. Since keys are positions, one entry matches.
                        for (HashMap<String, Object> item : mMarketIndex) {
                            if (item.get(KEY_REQUEST).toString().trim()
                                    .equals(dso380010_RECV_Items.header.requestKey
                                            .getValue().toString().trim())) {

                                // Separator schema by index code; 81 marks a business entry
                                int stringSchema = 0;
                                if (item.get(KEY_CODE).equals("001"))
                                    stringSchema = 9;
                                else if (item.get(KEY_CODE).equals("101"))
                                    stringSchema = 19;
                                else if (item.get(KEY_CODE).equals("301"))
                                    stringSchema = 39;
                                else if (item.get(KEY_CODE).equals("002")
                                        || item.get(KEY_CODE).equals("003")
                                        || item.get(KEY_CODE).equals("004")
                                        || item.get(KEY_CODE).equals("005")
                                        || item.get(KEY_CODE).equals("006")
                                        || item.get(KEY_CODE).equals("007")
                                        || item.get(KEY_CODE).equals("008")
                                        || item.get(KEY_CODE).equals("031")
                                        || item.get(KEY_CODE).equals("033")
                                        || item.get(KEY_CODE).equals("034")
                                        || item.get(KEY_CODE).equals("035"))
                                    stringSchema = 9;
                                else if (item.get(KEY_CODE).equals("102")
                                        || item.get(KEY_CODE).equals("103")
                                        || item.get(KEY_CODE).equals("104")
                                        || item.get(KEY_CODE).equals("105")
                                        || item.get(KEY_CODE).equals("106")
                                        || item.get(KEY_CODE).equals("107")
                                        || item.get(KEY_CODE).equals("108"))
                                    stringSchema = 19;
                                else
                                    stringSchema = 81;
                                // The schema is stored on the row as text. Example: code "034"
                                // gives 9 and separater "9", and any code not listed above gives
                                // 81.
                                dso380010_RECV_Items.separater = Integer
                                        .toString(stringSchema);

                                // Schema 81 rows go to the business list in arrival order, so a
                                // business row's position follows reply order, not its request
                                // key.
                                if (stringSchema == 81) {
                                    mList380010Business.add(dso380010_RECV_Items);
                                    // The business redraw fires when the list size equals the
                                    // number of business entries in mMarketIndex. With 3 index
                                    // codes and 5 entries in all, that happens on the second
                                    // business reply.
                                    if (mList380010Business.size() == (mMarketIndex
                                            .size() - arrIndex.length)) {
                                        mHandler.sendEmptyMessage(SHOW_DATA_BUSINESS);
                                    }
                                } else {
                                    // Sorted insert by request key. Example: with keys [0, 2], a
                                    // reply with key 1 stops at pos 1, giving [0, 1, 2], and the
                                    // row goes into the same slot in mList380010Items.
                                    int key = Integer.parseInt(item.get(KEY_REQUEST).toString().trim());
                                    int pos = 0;
                                    while (pos < mList380010ItemKeys.size() && mList380010ItemKeys.get(pos) < key)
                                        pos++;
                                    mList380010ItemKeys.add(pos, key);
                                    mList380010Items.add(pos, dso380010_RECV_Items);
                                    // The market redraw waits until every arrIndex code has
                                    // replied. Rows are kept in request-key order, so positions
                                    // match mMarketIndex.
                                    if (mList380010Items.size() == (arrIndex.length)) {
                                        mHandler.sendEmptyMessage(SHOW_DATA_MARKET);
                                    }
                                }

                            }
                        }
                    } catch (Exception e) {
                    }
                }
                break;
                default: {}
                break;
            }
        }

    }
}
