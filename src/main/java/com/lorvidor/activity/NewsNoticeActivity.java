/*
 * Fetches a list of notices for the logged-in user and, when a notice is tapped, its detail, then
 * shows either the list or the detail panel. A reply can arrive in several chunks, so each
 * listener buffers them until the length held in the first four bytes is reached and then passes
 * the whole reply to mHandler. The handler decodes the bytes and switches visibility between the
 * list and the detail layout. mData holds the decoded list, so a tapped row can supply the seq of
 * the notice to load.
 */
package com.lorvidor.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvidor.Adapter.NewsNoticeAdapter;
import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.DSO.DSO700010_LIST;
import com.lorvidor.Protocol.DSO.DSO700010_RECV;
import com.lorvidor.Protocol.DSO.DSO700010_SEND;
import com.lorvidor.Protocol.DSO.DSO700011_RECV;
import com.lorvidor.Protocol.DSO.DSO700011_SEND;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Util.Constant;
import com.jalnotor.mts.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NewsNoticeActivity extends LorviDorActivity {
	private ArrayList<DSO700010_LIST> mData = new ArrayList<DSO700010_LIST>();
	private DSO700011_RECV mDataDetail = new DSO700011_RECV();
	private NewsNoticeAdapter mAdapter;
	private TextView txtNoticeTitle, txtNoticeDetails, txtNoticeContent;
	private LinearLayout layoutNewsNotice;
	private Context mContext;
	private ListView listNotice;
	private byte[] resultByte;
	private static final int SHOW_NOTICE = 0;
	private static final int SHOW_NOTICE_DETAIL = 1;
	/**
	 * Built without an explicit Looper, so it runs on the thread that constructs the activity;
	 * decoding and view changes happen there.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_NOTICE:
				listNotice.setVisibility(View.VISIBLE);
				layoutNewsNotice.setVisibility(View.GONE);
				DSO700010_RECV recvNotice = new DSO700010_RECV();
				recvNotice.decoding((byte[]) msg.obj);
				// mData is replaced by the decoded list, which item clicks index into.
				mData = recvNotice.getDSO700010_LIST();
				if (mAdapter == null) {
					mAdapter = new NewsNoticeAdapter(mContext, mData);
					listNotice.setAdapter(mAdapter);
				} else {
					mAdapter.notifyDataSetChanged();
				}
				// Back to -1, as no reply is being assembled.
				numByte = -1;
				break;
				
			case SHOW_NOTICE_DETAIL:
				listNotice.setVisibility(View.GONE);
				layoutNewsNotice.setVisibility(View.VISIBLE);
				DSO700011_RECV recvNoticeDetail = new DSO700011_RECV();
				recvNoticeDetail.decoding((byte[]) msg.obj);
				mDataDetail = recvNoticeDetail;
				txtNoticeTitle.setText(mDataDetail.title);
				// The detail line shows writer and date as "writer : date".
				txtNoticeDetails.setText(mDataDetail.writer + " : " + mDataDetail.idate);
				txtNoticeContent.setText(mDataDetail.contents);
				numByte = -1;
				break;

			default:
				break;
			}
			return false;
		}
	});

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_notice);
		initView();
	}
	
	private void initView() {
		// Stored so the handler can pass this activity to the adapter as its context.
		mContext = this;
		if (layoutNewsNotice == null) {
			layoutNewsNotice = (LinearLayout) findViewById(R.id.news_notice_layout_details);
		}
		if (txtNoticeTitle == null) {
			txtNoticeTitle = (TextView) findViewById(R.id.news_notice_txt_title);
		}
		if (txtNoticeDetails == null) {
			txtNoticeDetails = (TextView) findViewById(R.id.news_notice_txt_details);
		}
		if (txtNoticeContent == null) {
			txtNoticeContent = (TextView) findViewById(R.id.news_notice_txt_content);
		}
		if (listNotice == null) {
			listNotice = (ListView) findViewById(R.id.news_notice_listview);
			listNotice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {
                    // Opening a notice sends a detail request for the row's seq; its reply hides
                    // the list.
                    loadNoticeDetails(mData.get(position).seq);
                    
                }
            });
		}
		// The list is requested as soon as the views are found.
		loadNotice();
	}
	
	/**
	 * Static, so it is shared by all instances. -1 means no reply is being
	 * assembled.
	 */
	public static int numByte = -1;
	private void loadNotice() {
		DSO700010_SEND data = new DSO700010_SEND();
		// The user name is upper-cased and the date is today in yyyyMMdd form; type 2, an empty
		// keyword and a read count of 9 complete the request.
		data.setHtsid(Constant.username.toUpperCase());
		Date tempDate = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		String strDate = dateFormat.format(tempDate);
		
		data.setIdate(strDate);
		data.setItype(2);
		data.setKeyword("");
		data.setIreadcount(9);
		
		// The buffer and the expected length belong to this request's listener, so each request
		// assembles its own reply; the one-element array lets the anonymous class update the
		// length.
		final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		final int[] totalLength = { -1 };
		byte[] dataSend = null;
		// A build failure is ignored and nothing is sent.
		try {
			dataSend = data.build();
		} catch (Exception e) {
		}
		if (dataSend != null) {
			sendMessage(dataSend, new MessageListener() {
				@Override
				public void onMessage(boolean isConnected, String message, byte[] chunk) {
					if (isConnected) {
						
						if (totalLength[0] == -1) {
							// first 4 bytes hold the total message length
							byte[] tempByte = ByteUtils.subbytes(chunk, 0, 4);
							
							ByteBuffer tempBuffer = ByteBuffer.wrap(tempByte);
							// ByteBuffer reads big-endian, so the bytes 00 00 01 2C give 300.
							totalLength[0] = tempBuffer.getInt();
						}
						try {
							outputStream.write(chunk);
						} catch (IOException e) {
							e.printStackTrace();
						}
						// The reply is complete once the buffer holds at least the declared
						// length. For example, with a declared length of 300, chunks of 200 and
						// 150 bytes are dispatched after the second chunk.
						if (outputStream.toByteArray().length >= totalLength[0]) {
							resultByte = outputStream.toByteArray();
								mHandler.obtainMessage(SHOW_NOTICE, resultByte).sendToTarget();
						}
					}
				}
			});
		}
	}
	
	private void loadNoticeDetails(int seqNotice) {
		DSO700011_SEND data = new DSO700011_SEND();
		data.setHtsid(Constant.username.toUpperCase());
		data.setSeq(seqNotice);
		final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		final int[] totalLength = { -1 };
		byte[] dataSend = null;
		try {
			dataSend = data.build();
		} catch (Exception e) {
		}
		
		if (dataSend != null) {
			sendMessage(dataSend, new MessageListener() {
				@Override
				public void onMessage(boolean isConnected, String message, byte[] chunk) {
					if (isConnected) {
						// The first chunk of a reply sets the expected length, as in loadNotice.
						if (totalLength[0] == -1) {
							// first 4 bytes hold the total message length
							byte[] tempByte = ByteUtils.subbytes(chunk, 0, 4);
							
							ByteBuffer tempBuffer = ByteBuffer.wrap(tempByte);
							totalLength[0] = tempBuffer.getInt();
						}
						try {
							outputStream.write(chunk);
						} catch (IOException e) {
							e.printStackTrace();
						}
						// Same completeness check as in loadNotice.
						if (outputStream.toByteArray().length >= totalLength[0]) {
							final byte[] reply = outputStream.toByteArray();
							resultByte = reply;
							// bytes 4..6 hold the message type code
							byte[] tempCode = ByteUtils.subbytes(reply, 4, 6);
							// getChar reads the first two of those bytes as one big-endian code.
							ByteBuffer cBuffer = ByteBuffer.wrap(tempCode);
							// A reply with this code is not shown. The buffer and the length are
							// reset, so the next reply starts fresh.
							if (cBuffer.getChar() != '\u01f5') {
								mHandler.obtainMessage(SHOW_NOTICE_DETAIL, reply).sendToTarget();
							} else {
								outputStream.reset();
								totalLength[0] = -1;
							}
						}
					}
				}
			});
		}
	}
}
