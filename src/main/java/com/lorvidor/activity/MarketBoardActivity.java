/*
 * Shows a market board screen: a top panel with one index's last price, change and rate, and a
 * list of stocks for the selected market, both kept current by pushed ticks. A market button or an
 * index pick runs a reload that clears the list and sends an index request and a board request;
 * their replies pass through recivePacket to the main-thread handler. Board pages arrive one at a
 * time, each is merged into dataList after filtering by listCode, and the handler asks for the
 * next page while the reply says more remain. After each page or index reply the code unsubscribes
 * and resubscribes the push codes. The push listener set in onCreate splits incoming bytes into
 * packets and routes stock ticks to list rows and index ticks to the top panel.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorvidor.Adapter.MarketBoardAdapter;
import com.lorvidor.Adapter.PopupAdapter;
import com.lorvidor.Protocol.AUTO.AUTO11;
import com.lorvidor.Protocol.AUTO.AUTO19;
import com.lorvidor.Protocol.Core.JPacketHeader;
import com.lorvidor.Protocol.Core.JStatus;
import com.lorvidor.Protocol.DSO.DSO110010_LIST;
import com.lorvidor.Protocol.DSO.DSO110010_RECV;
import com.lorvidor.Protocol.DSO.DSO110010_SEND;
import com.lorvidor.Protocol.DSO.DSO380010_RECV;
import com.lorvidor.Protocol.DSO.DSO380010_SEND;
import com.lorvidor.Protocol.DSO.SYS7FF3_SEND;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Protocol.Socket.SocketManagerAuto;
import com.lorvidor.Util.AutofitTextView;
import com.lorvidor.Util.Constant;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Dialogs and the search intent are built on getParent(), so the screen expects to run inside a
 * parent activity; clicks from its buttons and the index name all come to onClick.
 */
public class MarketBoardActivity extends LorviDorActivity implements View.OnClickListener {
	 private Button btnEditStock;
	 private Button btnHOSE;
	 private Button btnHNX;
	 private Button btnUPCOM;
	 private Button btnAutoScroll;
	 private AutofitTextView tvName;
	 private AutofitTextView tvLast;
	 private AutofitTextView tvChange;
	 private AutofitTextView tvChangeRate;
	 private  LinearLayout lnChangrRate;
	 private ListView lvBottomTable;
	 private MarketBoardAdapter adapter;
	 private Timer timer;
     private TimerTask timerTask;
     /**
      * Parallel arrays read from resources: slot i of listIndex is the code sent to the server and
      * slot i of listIndexName is the title shown for it, so both must keep the same order and
      * length.
      */
     private String[] listIndex,listIndexName;
     /**
      * Slot into listIndex and listIndexName for the index on top. It stays -1 until refresh or an
      * index pick sets it, and every request builder reads it, so none of them may run before
      * that.
      */
     private int index=-1;
     /**
      * Rows shown in the list. Pages are appended to it, it is the source of the stock codes for
      * push subscribe and unsubscribe, and it is emptied only by CLEAR_BOTTOM_VIEW.
      */
     private ArrayList<DSO110010_LIST> dataList = new ArrayList<DSO110010_LIST>();
     /**
      * Latest decoded replies. recivePacket stores them on the socket callback and then posts a
      * message, so the handler reads the value stored before the post.
      */
     private DSO380010_RECV dataTop;
     private DSO110010_RECV dataBottom;
     private Context mContext;
     /**
      * what codes for mHandler; each posted message is handled by one case of its switch.
      */
     private final int RECIVEPACKET =-1;
     private final int LOADNEXTBOTTOMBOARD=2;
     private final int RECIVETOPINFO = 3;
     private final int RECIVEBIOTTOMINFO = 4;
     private final int RECEIVE_AUTO_TOP = 1;
     private final int RECEIVE_AUTO_BOARD = 5;
     private final int CLEAR_BOTTOM_VIEW = 6;
     private final int REGISTER_AUTO_BOARD = 7;
     private final static int AFTER_REMOVE_ALL_AUTO_010=8;
    
     private int marketTypeIndexSelected;
     /**
      * Key of the newest board request. It is written when a request is sent and compared in
      * recivePacket when a reply arrives, which may be on another thread, so it is volatile. It
      * starts at -1.
      */
     private volatile int boardRequestKey = -1;
     /**
      * Paging flag: 1 means the next loadBottomBoardInfo call asks for the following page using
      * status; loadBottomBoardInfo sets it back to 0 when it sends that request.
      */
     private int next = 0;
     /**
      * Continuation cursor copied from the last board reply that said more pages remain; empty for
      * a first page.
      */
     private String status="";
     /**
      * Both must be true for a market button to switch markets.
      */
     private static Boolean isTopLoadFinish = true;
     private static Boolean isBotomLoadFinish = true;
     private AUTO11 auto11Item;
     private AUTO19 auto19Item;
     /**
      * Stock codes allowed on the board, rebuilt in each onResume; addDataList drops rows whose
      * code is not in it.
      */
     private ArrayList<String> listCode;
     @Override
     public void onCreate(Bundle savedInstanceState) {
    	 super.onCreate(savedInstanceState);
    	 setContentView(R.layout.market_board);;
    	 mContext = this;
    	 initView();
    	 listener();
    	 // The push socket is handed a listener with no request bytes. Each callback's data may
    	 // hold several packets back to back, each starting with a 16-byte header whose size field
    	 // counts the whole packet, header included, since pos advances by it.
    	 SocketManagerAuto.getInstance(this).sendMessage(null,new MessageListener() {
			
			@Override
			public void onMessage(boolean resuilt, String error, byte[] data) {
				if(resuilt){
					try {
						int pos = 0;
						// Walks the buffer packet by packet. Example: with 100 bytes and a first
						// size of 40, bytes 0 to 39 go to reciveAuto and pos moves to 40; 60 bytes
						// remain, so the next header is read there.
						while(true){
							if ((data.length - pos) <= 16){ //remaining data is too short for one packet header
								break;
							}
							JPacketHeader pHeader = new JPacketHeader();
							pHeader.decoding(Utils.getSubByteArray(data,pos,16));
							int pSize = (Integer) pHeader.size.getValue();
							
							// A zero or negative size would stop pos from advancing, and a size
							// past the end would read beyond the buffer, so either ends the walk
							// and drops the rest.
							if(pSize <= 0 || pos+pSize > data.length){
								break;
							}
							
							reciveAuto(Utils.getSubByteArray(data,pos, pSize));
							
							pos +=pSize;
							
							if(pos >= data.length){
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
      * nhận gói tin auto từ auto server
      * @param buffer
      */
 private void reciveAuto(byte[] buffer){
 	// The byte at offset 21 selects the push type. 17 is a stock tick, matching the type-17 board
 	// subscription. 25 is an index tick, matching the type-25 index subscription. Any other value
 	// is ignored. Each item travels with its own message, so a later packet that arrives before
 	// the handler runs does not replace it.
 	if(buffer[21]==17){
			AUTO11 autoItem = new AUTO11();
			autoItem.decoding(buffer);
			mHandler.obtainMessage(RECEIVE_AUTO_BOARD, autoItem).sendToTarget();
		}else if (buffer[21] == 25) {
			AUTO19 autoItem = new AUTO19();
			autoItem.decoding(buffer);
			// xử lý tương tự gói DSO380010
			mHandler.obtainMessage(RECEIVE_AUTO_TOP, autoItem).sendToTarget();
		}
 }
    /**
     * Market 0 is the default selection; the null checks let this run again without looking the
     * views up twice.
     */
    private void initView(){
          marketTypeIndexSelected = 0;
          listIndex=getResources().getStringArray( R.array.market_code_index);
          listIndexName=getResources().getStringArray( R.array.market_title_index);
    	if(btnEditStock==null) {
    		btnEditStock =(Button) findViewById(R.id.btn_stock_edit_action);
    	}
    	if(btnHOSE==null) {
    		btnHOSE =(Button) findViewById(R.id.btn_hose_market_board);
    	}
    	if(btnHNX==null) {
    		btnHNX =(Button) findViewById(R.id.btn_hnx_market_board);
    	}
    	if(btnUPCOM==null) {
    		btnUPCOM =(Button) findViewById(R.id.btn_upcom_market_board);
    	}
    	if(lnChangrRate==null) {
    		lnChangrRate =(LinearLayout) findViewById(R.id.market_board_linear_change);
    	}
    	if(btnAutoScroll==null) {
    		btnAutoScroll =(Button)findViewById(R.id.btn_auto_market_board);
    	}
    	if(tvName==null) {
    		tvName =(AutofitTextView)findViewById(R.id.market_board_tv_name);
    	}
    	if(tvLast==null) {
    		tvLast =(AutofitTextView)findViewById(R.id.market_board_tv_last);
    	}
    	if(tvChange==null) {
    		tvChange =(AutofitTextView)findViewById(R.id.tv_change_market_board);
    	}
    	if(tvChangeRate==null) {
    		tvChangeRate =(AutofitTextView)findViewById(R.id.tv_change_rate_market_board);
    	}
    	if(lvBottomTable ==null) {
    		lvBottomTable =(ListView)findViewById(R.id.lst_stock_market_board);
    	}
      
    }
    private void listener(){
    	btnEditStock.setOnClickListener(this);
    	btnHOSE.setOnClickListener(this);
    	btnHNX.setOnClickListener(this);
    	btnUPCOM.setOnClickListener(this);
    	tvName.setOnClickListener(this);
    	btnAutoScroll.setOnClickListener(this);
    	lvBottomTable.setOnScrollListener(new AbsListView.OnScrollListener() {

    	    @Override
    	    public void onScrollStateChanged(AbsListView view, int scrollState) {
    	       
    	    }

    	    @Override
    	    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    	    	 if (next == 1 ) {
    	        }
    	    }
    	});
    }
    /**
     * Requests the snapshot of the index in slot index, trimmed, together with its length. If
     * building the packet throws, nothing is sent and the top panel keeps its old values. The
     * reply goes through recivePacket, which also resubscribes index pushes.
     */
    private void loadTopViewInfo(){
        DSO380010_SEND params = new DSO380010_SEND();
        String index_code =listIndex[index].trim();
        params.setICode(index_code,index_code.length());
        byte buffer[] = null;
        try {
            buffer = params.build();
        } catch (Exception e) {
            buffer = null;
        }
        if (buffer != null) {
            sendMessage(buffer, new MessageListener() {

                @Override
                public void onMessage(boolean resuilt, String error, byte[] data) {
                    if (resuilt && data != null) {
                        recivePacket(data);
                        
                    }
                }
            });
        }
        
    }
    /**
     * Asks for one page of the board for the selected market. Selections 0, 1, 2 and 3 map to
     * market types 1, 2, 4 and 6, and any other value falls back to 1. The HTSID is the untrimmed
     * index code. The method is synchronized on the activity so two calls do not interleave their
     * writes to next and boardRequestKey.
     */
    private synchronized void loadBottomBoardInfo(boolean isRefresh){
        DSO110010_SEND params = new DSO110010_SEND();
        switch (marketTypeIndexSelected) {
            case 0:
                params.setMarketType(1);
                break;

            case 1:
                params.setMarketType(2);
                break;

            case 2:
                params.setMarketType(4);
                break;
            case 3:
                params.setMarketType(6);
                break;
            default:
                params.setMarketType(1);
                break;
            }
        params.setLngtp(Constant.Language);
        params.setHTSID(listIndex[index]);
        // A continuation request: the cursor from the previous page and function id 1 ask for the
        // next page, and next is reset so only this one request is a continuation.
        if (next == 1 ) {
            next = 0;
            params.setStatus(status);
            params.setFunctionId(1);
        }
        byte buffer[] = null;
        try {
            buffer = params.build();
        } catch (Exception e) {
            buffer = null;
        }
        if (buffer != null) {
            // The server echoes the request key. A page for an earlier board request reaches this
            // listener too, because the socket keeps only the newest listener.
            boardRequestKey = Utils.getRequestKey(buffer);
            sendMessage(buffer, new MessageListener() {

                @Override
                public void onMessage(boolean resuilt, String error, byte[] data) {
                    if (resuilt && data != null) {
                        recivePacket(data);
                       
                    }
                }
            });
        }
        
    }
    /**
     * Command 4 with type 25 and 4-byte strings removes index subscriptions for every index code
     * in the resources plus every business code from JStatus, whichever of them was registered
     * before. It is sent without a listener, so no reply is handled.
     */
    private void removeAllAuto0010(){
        SYS7FF3_SEND params = new SYS7FF3_SEND();
        params.setCommand((byte)4);
        params.setType((byte)25);
        params.setStringNumByte(4);
        ArrayList<String> list= new ArrayList<String>();
        String[]listIndex=getResources().getStringArray( R.array.market_code_index);
        for(int i=0; i <listIndex.length;i++){
            list.add(listIndex[i]);
        }
        Iterator businessStock = JStatus.shared().business.iterator();
        while (businessStock.hasNext()) {
            HashMap businessCodes = (HashMap) businessStock.next();
            list.add(businessCodes.get("CODE").toString());
        }
        params.setItems(list);
        if(list.size()>0){
            byte buffer[] = null;
            try {
                buffer = params.build();
            } catch (Exception e) {
                buffer = null;
            }
            if (buffer != null) {
            	sendMessage(buffer, null);
            }
        }
        mHandler.sendEmptyMessageDelayed(AFTER_REMOVE_ALL_AUTO_010, 500);
        
    }
    /**
     * Command 3 adds a type-25 subscription for just one index code, the one shown on top (the
     * selected market's, or the one picked from its index list). It is sent after the remove-all
     * in recivePacket, so the socket sees remove first and register second.
     */
    private void registerAuto010(){
    	SYS7FF3_SEND params = new SYS7FF3_SEND();
        params.setCommand((byte)3);
        params.setType((byte)25);
        params.setStringNumByte(4);
        ArrayList<String> list= new ArrayList<String>();
        list.add(listIndex[index].trim());
        params.setItems(list);
        if(list.size()>0){
            byte buffer[] = null;
            try {
                buffer = params.build();
            } catch (Exception e) {
                buffer = null;
            }
            if (buffer != null) {
            	sendMessage(buffer, null);
            }
        }
    }
    
    
    /**
     * Created while the activity is constructed on the main thread, so its callback runs on the
     * main thread and may touch views; socket callbacks only store data and post here. Returning
     * false lets the Handler's own handleMessage run as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            // Sends the next page request; next and status were set just before this message was
            // posted.
            case LOADNEXTBOTTOMBOARD:
                loadBottomBoardInfo(false);
                break;

            case RECIVEBIOTTOMINFO:
                
                // Order matters: the codes still in dataList are unsubscribed first, then the page
                // is merged, and every code in the merged list is subscribed again, so the
                // subscription list covers all rows merged so far.
                if (dataBottom != null) {
                	removeAllAutoBoard();
                	addDataList(dataBottom);
                    if(adapter!=null && dataList !=null){
                        if(adapter != null && dataList != null){
                            adapter.setData(dataList);
                            adapter.resetStatusItemClick();
                            adapter.notifyDataSetChanged();
                        }
                    }else{
                        // With no adapter yet, one is created over dataList and attached to the
                        // list.
                        adapter = new MarketBoardAdapter(mContext, dataList);
                        lvBottomTable.setAdapter(adapter);
                    }
                    
                    registerAutoBoard();
                }
                // A non-zero next in the reply means more rows remain: its cursor is kept and
                // another page request is queued, so pages keep loading until the server reports
                // none left.
                if (dataBottom.next != 0) {
                    status = dataBottom.status;
                    next = 1;
                    mHandler.sendEmptyMessage(LOADNEXTBOTTOMBOARD);
                }
                break;

            case RECIVETOPINFO:
                
                if (dataTop != null) {
                	// The change value picks the trend through Utils.getPriceTrend, and that trend
                	// picks one color for both the last price text and the change panel
                	// background.
                	double f = Double.valueOf(dataTop.getLastchange());
                	 double fRate =  Double.valueOf(dataTop.getLastrate()) ;
                     int priceTrend = Utils.getPriceTrend(f);               
                    // The title comes from listIndexName at the same slot as the requested code.
                    tvName.setText(listIndexName[index]);
                    tvLast.setText(Utils.formatPrice(Double.parseDouble(dataTop.getLastprice())));
                    
                    tvLast.setTextColor(mContext.getResources().getColor(Utils.getStockColor(priceTrend)));
                    tvChange.setText(Utils.formatPrice(f));
                    tvChangeRate.setText(Utils.formatPriceRate(fRate));
                    lnChangrRate.setBackgroundColor(mContext.getResources().getColor(Utils.getStockColor(priceTrend)));
                   
			}
                break;
            // Empties the shown list. The stock codes are unsubscribed before dataList is cleared,
            // because removeAllAutoBoard builds its list from dataList and would send nothing
            // afterwards.
            case CLEAR_BOTTOM_VIEW:
            	 if(adapter==null){
                     adapter = new MarketBoardAdapter(mContext, null);
                     lvBottomTable.setAdapter(adapter);
                 }else{
                	 adapter.setData(null);
                     adapter.resetStatusItemClick();
                     adapter.notifyDataSetChanged();
                 }
            	 if(dataList!=null){
            		 removeAllAutoBoard();
            		 dataList.clear();
            	 }
                
            	break;
            // An index tick is merged into a fresh reply object and updates the same views as
            // RECIVETOPINFO, except the title; a null merge result leaves the panel unchanged.
            case RECEIVE_AUTO_TOP:
            	auto19Item = (AUTO19) msg.obj;
            	DSO380010_RECV item = new DSO380010_RECV().mergeFromAuto(auto19Item);
            	if(item!=null){
                	double f = Double.valueOf(item.getLastchange());
                    int priceTrend = Utils.getPriceTrend(f);
                    tvLast.setText(Utils.formatPrice(Double.parseDouble(item.getLastprice())));
                    
                    tvLast.setTextColor(mContext.getResources().getColor(Utils.getStockColor(priceTrend)));
                    tvChange.setText(Utils.formatPrice(f));
                    tvChangeRate.setText(Utils.formatPriceRate(Double.valueOf( item.getLastrate())));
                    lnChangrRate.setBackgroundColor(mContext.getResources().getColor(Utils.getStockColor(priceTrend)));
            	}
            	break;
            // A stock tick updates the matching row in place. The match is the first row whose
            // code equals the tick's ShortCode exactly, and ticks for codes not shown are dropped.
            // Since this handler already runs on the main thread, runOnUiThread runs the block at
            // once.
            case RECEIVE_AUTO_BOARD:
                auto11Item = (AUTO11) msg.obj;
                runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if (auto11Item != null && dataList != null
			                        && dataList.size() > 0&& adapter!=null) {
			                    int indexTmp = -1;
			                    DSO110010_LIST itemTmp = null;
			                    for(int i=0; i < dataList.size(); i++) {
			                        if(dataList.get(i).stkcd.equals(auto11Item.ShortCode)) {
			                            itemTmp = dataList.get(i);
			                            indexTmp = i;
			                            break;
			                        }
			                     }
			                    if (indexTmp >= 0 && itemTmp != null) {
			                        // Only last, change, rate and volume change, with rate and
			                        // volume stored as text; the row's code is passed to the
			                        // adapter along with the list.
			                        itemTmp.last = auto11Item.Last;
			                        itemTmp.change = auto11Item.Change;
			                        itemTmp.rate = Float.toString(auto11Item.Rate);
			                        itemTmp.volume = Integer.toString(auto11Item.Volume);
			                        dataList.set(indexTmp, itemTmp);
			                        adapter.setData(dataList, itemTmp.stkcd);
			                       
			                        adapter.notifyDataSetChanged();
			                    }
						}
					}
				});
                break;
            default:
                break;
            }
            return false;
        }
    });
    /**
     * Command 4 with type 17 and 12-byte strings unsubscribes stock ticks for each code now in
     * dataList; with an empty list nothing is sent.
     */
    private void removeAllAutoBoard(){
        SYS7FF3_SEND params = new SYS7FF3_SEND();
        params.setCommand((byte)4);
        params.setType((byte)17);
        params.setStringNumByte(12);
        ArrayList<String> list= new ArrayList<String>();
        if (dataList != null) {
            Iterator it = dataList.iterator();
            while(it.hasNext()) {
                DSO110010_LIST temp = (DSO110010_LIST) it.next();
                String shortCode = temp.stkcd;
                list.add(shortCode);
            }
        }
        params.setItems(list);
      
        
        
        if(list.size()>0){
            byte buffer[] = null;
            try {
                buffer = params.build();
            } catch (Exception e) {
                buffer = null;
            }
            if (buffer != null) {
            	sendMessage(buffer, null);
            }
        }
        mHandler.sendEmptyMessageDelayed(REGISTER_AUTO_BOARD, 500);
        
    }
    /**
     * Command 3 with type 17 subscribes stock ticks for each code in dataList, in the same format
     * removeAllAutoBoard uses to unsubscribe them.
     */
    private void registerAutoBoard(){
    	SYS7FF3_SEND params = new SYS7FF3_SEND();
        params.setCommand((byte)3);
        params.setType((byte)17);
        params.setStringNumByte(12);
        ArrayList<String> list= new ArrayList<String>();
        if (dataList != null) {
            Iterator it = dataList.iterator();
            while(it.hasNext()) {
                DSO110010_LIST temp = (DSO110010_LIST) it.next();
                String shortCode = temp.stkcd;
                list.add(shortCode);
            }
            params.setItems(list);
        }
        if(list.size()>0){
            byte buffer[] = null;
            try {
                buffer = params.build();
            } catch (Exception e) {
                buffer = null;
            }
            if (buffer != null) {
            	sendMessage(buffer, null);
            }
        }
    }
    @Override
    public void onClick(View v) {
        int idBtn = v.getId();
        switch (idBtn) {
        case R.id.btn_stock_edit_action:
            Intent showPortfolioIntent = new Intent(
                    MarketBoardActivity.this.getParent(),
                    SearchStockActivity.class);
            showPortfolioIntent.putExtra("showcode", true);
            startActivity(showPortfolioIntent);
            break;
        case R.id.btn_hose_market_board:
        	 	// A market button acts only when both load flags are true and it is not the
        	 	// current market, so pressing the active market does not reload.
        	 	if(isTopLoadFinish&&isBotomLoadFinish){
        	           if(marketTypeIndexSelected !=0){
        	               
        	                marketTypeIndexSelected = 0;
        	                refresh();
        	            }
        	        }
            break;
        case R.id.btn_hnx_market_board:
        	  if(isTopLoadFinish&&isBotomLoadFinish){
                  if(marketTypeIndexSelected !=1){
                      
                      marketTypeIndexSelected = 1;
                      refresh();
                  }
              }
            break;
        case R.id.btn_upcom_market_board:
        	if(isTopLoadFinish&&isBotomLoadFinish){
          	  	if(marketTypeIndexSelected !=2){
          	          
          		  		marketTypeIndexSelected = 2;
          		  		refresh();


          	  	}
        	}
            		
        
            break;
        // The index name opens a picker only for markets 0 and 1; for market 2 the click does
        // nothing.
        case R.id.market_board_tv_name:
        	try {
        		if(marketTypeIndexSelected ==1){
        			ArrayList <String>listHNX= new ArrayList<String>();
					for(int i=0; i < listIndex.length;i++){
						// Index titles containing HNX are listed in resource order.
						if(listIndexName[i].indexOf("HNX")!=-1){
							listHNX.add(listIndexName[i]);
						}
			        }
					final Dialog dialog = new Dialog(MarketBoardActivity.this.getParent());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.popup);	
					ListView lstViewPopUp = (ListView) dialog.findViewById(R.id.dialoglist);
					lstViewPopUp.setAdapter(new PopupAdapter(getApplicationContext(), listHNX));
								lstViewPopUp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									public void onItemClick(AdapterView<?> arg0, View view,final int position, long id) {
										// The picked position is turned into a slot by arithmetic,
										// not by looking up the filtered title: 0 gives slot 1 and
										// position p gives p+13, so position 1 gives 14. The
										// resource arrays must keep that order for the title and
										// the code to match.
										if(position ==0){
											index =1;
										}
										else {
											index =position+13;
										}
										// Picking an index resets the screen as refresh does, but
										// keeps the selected market and uses the new slot:
										// auto-scroll stops, paging restarts, the list is cleared
										// and both requests are sent.
										if(timer!=null){
										    timer.cancel();
										}
										btnAutoScroll.setText(R.string.auto);
										status = "";
			                            next = 0;
										mHandler.sendEmptyMessage(CLEAR_BOTTOM_VIEW);
										loadTopViewInfo();
										loadBottomBoardInfo(true);
										dialog.dismiss();
									}
			
								});
								dialog.show();
				
				}
        		else  if(marketTypeIndexSelected ==0){
                    ArrayList <String>listHOSE= new ArrayList<String>();
                    for(int i=0; i < listIndex.length;i++){
                        // Index titles containing VN are listed for market 0; as in the HNX case
                        // the slot is computed from the position, so the array order must match.
                        if(listIndexName[i].indexOf("VN")!=-1){
                            listHOSE.add(listIndexName[i]);
                        }
                    }
                    final Dialog dialog = new Dialog(MarketBoardActivity.this.getParent());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.popup);  
                    ListView lstViewPopUp = (ListView) dialog.findViewById(R.id.dialoglist);
                    lstViewPopUp.setAdapter(new PopupAdapter(getApplicationContext(), listHOSE));
                                lstViewPopUp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    public void onItemClick(AdapterView<?> arg0, View view,final int position, long id) {
                                        // Position 0 is slot 0, and position p is slot p+2, so
                                        // position 1 gives 3.
                                        if(position ==0){
                                            index =0;
                                        }
                                        else {
                                            index =position+2;
                                        }
                                        if(timer!=null){
                                            timer.cancel();
                                        }
                                        btnAutoScroll.setText(R.string.auto);
                                        status = "";
                                        next = 0;
                                        mHandler.sendEmptyMessage(CLEAR_BOTTOM_VIEW);
                                        loadTopViewInfo();
                                        loadBottomBoardInfo(true);
                                        dialog.dismiss();
                                    }
            
                                });
                                dialog.show();
                
                }
			} catch (Exception e) {
			}
           
            break;
        case R.id.btn_auto_market_board:
           autoScroll();
            break;
        default:
            break;
        }
        
    }
    /**
     * Toggles auto-scroll by the button's text. If the last row is already visible, it jumps to
     * the top first. When started, a timer fires after 100 ms and then every second, posting a
     * step to the list's thread that scrolls one row further; at the last row the timer cancels
     * itself and the button reads auto again. When stopped, the same timer is cancelled.
     */
    private void autoScroll(){
    	if (lvBottomTable.getLastVisiblePosition() == (adapter.getCount() - 1)) {
    		lvBottomTable.setSelection(0);
        }
    	if(btnAutoScroll.getText().toString().equals(getString(R.string.auto))){
            btnAutoScroll.setText(R.string.hold);
            // A new Timer is made at each start because a cancelled Timer cannot be scheduled
            // again.
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    lvBottomTable.post(new Runnable() {

                        @Override
                        public void run() {
                            if (lvBottomTable.getLastVisiblePosition() < adapter.getCount() - 1) {
                                lvBottomTable.smoothScrollToPosition(lvBottomTable.getLastVisiblePosition() + 1);
                            }else{
                                timer.cancel();
                                btnAutoScroll.setText(R.string.auto);
                            }
                            
                           
                        }
                    });
                }
            };
            timer.scheduleAtFixedRate(timerTask, 100, 1000);

        }else{
            btnAutoScroll.setText(R.string.auto);
            timer.cancel();
        }
    }
    @Override
    protected void onResume() {
    	super.onResume();
    	try {
	        if(listCode==null){
	            listCode = new ArrayList<String>();
	        }else{
	            listCode.clear();
	        }
	        // The saved setting is a semicolon-separated code list; for example "A;B" gives two
	        // codes.
	        String codeList = Utils.loadPreferences(Constant.sharedPreferences, "showCodeBroad");
	        if (codeList != null && codeList.length() > 0) {
	            String[] codeString = codeList.split(";");
	            Collections.addAll(listCode, codeString);
	        }
	        else{
	            // With no saved list, every issue code from JStatus is allowed on the board.
	            Iterator it = JStatus.shared().issues.iterator();
	            while (it.hasNext()) {
	                HashMap issueCodes = (HashMap) it.next();
	                listCode.add(issueCodes.get("CODE").toString());
	            }
	        }
		} catch (Exception e) {
		}
    	// Runs even if reading the codes failed, with whatever listCode then holds.
    	refresh();
    	
    }
    /**
     * The clear is queued before either request is sent, and replies reach the views through the
     * same handler, so old rows are gone before any new page is shown.
     */
    private void refresh(){
    	 mHandler.sendEmptyMessage(CLEAR_BOTTOM_VIEW);
    	 switch (marketTypeIndexSelected) {
			case 0:
				btnHOSE.setBackgroundColor(getResources().getColor(R.color.btn_press));
            	btnHNX.setBackgroundColor(getResources().getColor(R.color.btn_ready));
            	btnUPCOM.setBackgroundColor(getResources().getColor(R.color.btn_ready));
            	   // Default index slots per market: 0 is slot 0, 1 is slot 1 and 2 is slot 2. For
            	   // any other selection index keeps its last value.
            	   index = 0;
				break;
			case 1:
				btnHOSE.setBackgroundColor(getResources().getColor(R.color.btn_ready));
            	btnHNX.setBackgroundColor(getResources().getColor(R.color.btn_press));
            	btnUPCOM.setBackgroundColor(getResources().getColor(R.color.btn_ready));
            	 index = 1;
				break;
			case 2:
				btnHOSE.setBackgroundColor(getResources().getColor(R.color.btn_ready));
            	btnHNX.setBackgroundColor(getResources().getColor(R.color.btn_ready));
            	btnUPCOM.setBackgroundColor(getResources().getColor(R.color.btn_press));	
            	index = 2;
				break;
			default:
				break;
			}
		// Resets auto-scroll and paging so the board starts from its first page.
		if(timer!=null){
		    timer.cancel();
		}
		btnAutoScroll.setText(R.string.auto);
		status = "";
        next = 0;
		loadTopViewInfo();
		loadBottomBoardInfo(true);
    }
    /**
     * Runs on the socket callback. A 21-byte reply is skipped. The packet name is read from the
     * bytes, and the text after its first three characters is parsed as the packet number; a name
     * of three characters or fewer is ignored.
     */
    private void recivePacket(byte[] data) {

        if (data != null && data.length != 21) {
            DSO110010_RECV dataRecive = new DSO110010_RECV();
            DSO380010_RECV dataRecivetop = new DSO380010_RECV();
            String code = Utils.getNamePacket(data, null, "");
            if (code != null && code.length() > 3) {
            String packetID = code.substring(3, code.length());
            int id = Integer.parseInt(packetID);
            switch (id) {
                case 110010:
                    // A board page whose echoed key differs from the newest request belongs to an
                    // earlier selection and is dropped.
                    if (Utils.getRequestKey(data) != boardRequestKey) break;

                    dataRecive.decoding(data);
                    this.dataBottom = dataRecive;
                    mHandler.sendEmptyMessage(RECIVEBIOTTOMINFO);
                    break;
                case 380010:

                    dataRecivetop.decoding(data);
                    this.dataTop = dataRecivetop;
                    mHandler.sendEmptyMessage(RECIVETOPINFO);
                    // Each index reply swaps the index push: every index code is unsubscribed,
                    // then only the shown index is subscribed, sent in that order on the socket.
                    removeAllAuto0010();
                    registerAuto010();
                default:
                    break;
            }
        }
        }

    }
	
    /**
     * Appends the page's rows that listCode allows and that are not yet shown, comparing trimmed
     * codes, so a row repeated on a later page is kept once and rows stay in arrival order. Each
     * check scans dataList, so the cost grows with rows shown times rows received.
     */
    private void addDataList(DSO110010_RECV dataReceive){
        Iterator listItem = dataReceive.datalist.iterator();
        while (listItem.hasNext()) {
            DSO110010_LIST item =(DSO110010_LIST) listItem.next();
            if(listCode.indexOf(item.stkcd.trim())!=-1){
                boolean isExist = false;
                Iterator itItem = dataList.iterator();
                while (itItem.hasNext()) {
                    DSO110010_LIST itemList = (DSO110010_LIST) itItem.next();
                    if(itemList.stkcd.trim().equals(item.stkcd.trim())){
                        isExist = true;
                        break;
                    }
                }
                if(!isExist){
                    dataList.add(item);  
                }
            }
           
        } 
    }
}
