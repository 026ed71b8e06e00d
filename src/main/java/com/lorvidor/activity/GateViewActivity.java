/*
 * Downloads a set of data files from the server once the socket is ready, saves them to external
 * storage, and loads the master table into the shared JStatus lists before moving on to
 * LoginActivity. onInitSocketSuccessful sends the list request, and processResponse270 either
 * collects file entries (0x0A) or starts the download chain (0x0B). request() fetches one file per
 * call. Its completion handler reassembles the chunked reply through isEndProcessResponse271,
 * saves it, and calls request() again until the list is used up. parsing() then reads the gzipped
 * master table with parsinWithStream, classifyMasterWithArray sorts the rows into issues and
 * business, and finished() picks a default issue and leaves. A progress dialog covers the screen
 * from the start until finished().
 */
package com.lorvidor.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.CNV.JCNV7FF270;
import com.lorvidor.Protocol.CNV.JCNV7FF270_DATA_LIST;
import com.lorvidor.Protocol.CNV.JCNV7FF272;
import com.lorvidor.Protocol.CNV.JCNV7FF273;
import com.lorvidor.Protocol.CNV.JCNV7FF279;
import com.lorvidor.Protocol.CNV.JCNVFFF270;
import com.lorvidor.Protocol.CNV.JCNVFFF271;
import com.lorvidor.Protocol.Core.JStatus;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Util.Constant;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;

public class GateViewActivity extends LorviDorActivity {

	
	private Context mContext;
	/**
	 * Download queue in the order the server listed the files; request() walks it by the index
	 * requestFile, so entries with the same name are each fetched.
	 */
	public ArrayList<HashMap<String,Object>> updateList;
	/**
	 * Entries keyed by the file name after the last slash; a later entry with the same name
	 * replaces the earlier one, and parsing() iterates this map.
	 */
	public HashMap<String,HashMap<String, Object>> fileList;
	/**
	 * Entry being downloaded; saveFileWithBodyData takes the target file name from it, so it must
	 * stay unchanged until that file is saved.
	 */
	public HashMap<String,Object> currentFile;
	/**
	 * Index of the next updateList entry to request; reset to 0 when the 0x0B response arrives.
	 */
	private int requestFile;
	/**
	 * Created on the first show and reused afterwards.
	 */
	private Dialog mProgress;
	 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.gate_view);
		
		mContext = this;
		fileList = new HashMap<String, HashMap<String,Object>>();
		updateList = new ArrayList<HashMap<String,Object>>();
	}
	

	@Override
	protected void onResume() {		
		super.onResume();
		
		
	}
	
	@Override
	public void onInitSocketSuccessful(boolean isSuccess) {
		// These static settings are filled from preferences only while they are still null, so
		// values already set elsewhere in the process are kept.
		if (Constant.sharedPreferences == null) {
			Constant.sharedPreferences = Utils.getSharePreference(this, Context.MODE_PRIVATE);
		}

		if (Constant.username == null) {
			Constant.username = Utils.loadPreferences(Constant.sharedPreferences, "username");
			Constant.checkSaveUser = true;
		}
		
		if (Constant.password == null) {
			Constant.password = Utils.loadPreferences(Constant.sharedPreferences, "password");
			Constant.checkSavePass = true;
		}
		
		if(Constant.Language == null){
			int langSaved = Utils.loadIntegerPreferences(Constant.sharedPreferences, "lang");
			// The saved language number maps to a one-letter code that is sent with the request;
			// any unknown or missing value falls back to "E".
			if(langSaved == Constant.kLang_EN){
				Constant.Language = "E";
			}
			else if(langSaved == Constant.kLang_KR){
				Constant.Language = "K";
			}
			else if(langSaved == Constant.kLang_VN){
				Constant.Language = "V";
			}
			else{
				Constant.Language = "E";
			}			
		}

		// The dialog goes up before isSuccess is checked; only finished() dismisses it.
		showProgressDialog();
		if(isSuccess){
			// The list request carries the media type, the company code and the language code
			// chosen above, so Language must be set first.
			JCNVFFF270 message = new JCNVFFF270();
			message.setMaeche(Constant.MediaType);
			message.setCompany(Constant.CompanyCode);
			message.setLanguage(Constant.Language);
			
			byte[] aData = null;
			try {
				aData = message.build();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If build() throws, aData stays null and no request is sent.
			if(aData != null){
				sendMessageWithDelay(aData, new MessageListener() {					
					@Override
					public void onMessage(boolean bSuccess, String mCommandID, byte[] adata) {
						if (bSuccess) {
							try {
								JCNV7FF270 responseObj = new JCNV7FF270();
								responseObj.decoding(adata);
								
								processResponse270(responseObj);
								
								// A second response may follow the first one in the same packet
								if(((Integer) responseObj.header.size.getValue()).intValue() < adata.length){									
									JCNV7FF270 responseObj2 = new JCNV7FF270();
									// The bytes from the first response's declared size onward are
									// decoded as another response; for a 70-byte packet whose
									// first header says 40, bytes 40 to 69 form the second one.
									responseObj2.decoding(ByteUtils.subbytes(adata, ((Integer) responseObj.header.size.getValue()).intValue()));
									processResponse270(responseObj2);
								}
							}
							catch (Exception e) {
								showProgressDialog();
							}
							
						}
					}
				});
			}
		}
	}
	
	
	/**
	 * Work is posted to the UI thread, and the cont byte decides between adding file entries and
	 * starting the downloads.
	 */
	private void processResponse270(final JCNV7FF270 response){
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {				
				switch (response.cont) {
				case 0x0A:
					for (JCNV7FF270_DATA_LIST item : response.dataList) {
						// Backslashes are turned into slashes, so a path like dir\sub\master.tbl
						// yields the name master.tbl; a path with no slash is used whole, because
						// lastIndexOf returns -1.
						String urls = item.FilePath.replace("\\", "/");
						String fileNames = urls.substring(urls.lastIndexOf("/") + 1);
						HashMap<String, Object> fileObj = new HashMap<String, Object>();
						fileObj.put("Name", fileNames);
						fileObj.put("SeqNo", item.SeqNo);
						fileObj.put("Flag", item.Flag);
						fileObj.put("FilePath", item.FilePath);
						fileObj.put("FileSize", item.FileSize);
						fileObj.put("Time", item.Time);
						
						fileList.put(fileNames, fileObj);
						updateList.add(fileObj);
					}
					break;
				case 0x0B:
					// This response marks the list as complete: the index restarts at the first
					// entry, and if the list is empty, request() returns true at once and parsing
					// runs directly.
					requestFile = 0;
					if (request()) {
						parsing();
					}
					break;
				default:
					break;
					
				}
			
			}
		});
	}
	
	/**
	 * Returns true only when every entry has already been requested; otherwise it sends the
	 * request for entry requestFile, advances the index and returns false, and its own completion
	 * handler continues the chain.
	 */
	private boolean request(){
		if (updateList.size() <= requestFile) {
			return true;
		}
		currentFile = updateList.get(requestFile);
		// Chunks from the previous file must not mix into this one, so the buffer starts empty for
		// every request.
		_streamBuffer = new byte[0];
		
		JCNVFFF271 message = new JCNVFFF271();
		message.setSeqNo((Long) currentFile.get("SeqNo"));
		byte[] aData = null;
		
		try {
			aData = message.build();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(aData != null){
			
			sendMessageWithDelay(aData, new MessageListener() {
				
				@SuppressWarnings("static-access")
				@Override
				public void onMessage(boolean bSuccess, String mCommandID,
						byte[] adata) {
					
						if(bSuccess){
							
							// Chunks are only appended until the end record shows up; earlier
							// calls return false and do nothing else.
							if (isEndProcessResponse271(adata)) {
								
								byte[] bodyData = new byte[0];
								JNSNumber headerSize = new JNSNumber();
								// Every record in the buffer starts with its own length in its
								// first 4 bytes, read as unsigned; the header record's length is
								// also the offset of the first block.
								headerSize.setJNSNumberWith(ByteUtils.subbytes(_streamBuffer, 0, 4), JNSNumber.FORMAT.FM_UNSIGNED_LONG);

								JCNV7FF272 header = new JCNV7FF272();
								header.decoding(ByteUtils.subbytes(_streamBuffer, 0, ((Long) headerSize.getValue()).intValue()));
								int mPosition = 0 + ((Long) headerSize.getValue()).intValue();
								

								// Collect the data of every block that follows the header
								for (int i = 0; i < Long.valueOf(header.BlockNum).intValue(); i++) {
									// Each block is cut from mPosition to mPosition plus its own
									// length, and only its Data part is appended; for example, a
									// 30-byte header followed by blocks of 100 and 50 bytes puts
									// the blocks at offsets 30 and 130 and the end record at 180.
									headerSize.setJNSNumberWith(ByteUtils.subbytes(_streamBuffer, mPosition, (mPosition + 4)), JNSNumber.FORMAT.FM_UNSIGNED_LONG);
									JCNV7FF273 blockObj = new JCNV7FF273();
									blockObj.decoding(ByteUtils.subbytes(_streamBuffer, mPosition, ((Long) headerSize.getValue()).intValue() + mPosition));
									mPosition += ((Long) headerSize.getValue()).intValue();
									bodyData = ByteUtils.combinedTwoByteArray(bodyData, blockObj.Data);
								}

								// After the blocks, the end record is decoded from the same
								// running position.
								headerSize.setJNSNumberWith(ByteUtils.subbytes(_streamBuffer, mPosition, (mPosition + 4)), JNSNumber.FORMAT.FM_UNSIGNED_LONG);
								JCNV7FF279 endObj = new JCNV7FF279();
								endObj.decoding(ByteUtils.subbytes(_streamBuffer, mPosition, ((Long) headerSize.getValue()).intValue() + mPosition));
								try {
									// A failed write is only printed, and the chain still moves on
									// to the next file.
									saveFileWithBodyData(bodyData);
								}
								catch (FileNotFoundException e) {
									e.printStackTrace();
								}
								catch (IOException e) {
									e.printStackTrace();
								}

								// Continues with the next entry; when none is left, the master
								// table is parsed from this callback.
								if (request()) {
									parsing();
								}
							}
							
						}
				}
			});
		}
		// The index advances after the send is issued; the completion handler's call to request()
		// reads it to choose the following entry.
		requestFile  = requestFile + 1;
		beginning(currentFile);
	
		return false;
	}
	
	private void beginning(HashMap<String, Object> o){
		
	}
	
	/**
	 * Only an entry named master.tbl triggers parsing. The file actually read is master.tbl when
	 * Language is "V" and master_eng.tbl otherwise, both at the external storage root where
	 * saveFileWithBodyData writes.
	 */
	public void parsing(){
		String rootPath, keyPath;
		
		for (String key : fileList.keySet()) {
			HashMap<String, Object> item = fileList.get(key);
			
			rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
			keyPath = "V".equals(Constant.Language) ? rootPath + "master.tbl" : rootPath + "master_eng.tbl";
			
			if ((((String)item.get("Name")).equals("master.tbl"))) {
				// Field layout in reading order: a 2-character separator, a code of CODE_SIZE
				// characters, a 6-character credit and a name of up to 100 characters.
				ArrayList<HashMap<String, Object>> sep = new ArrayList<HashMap<String,Object>>();
				HashMap<String, Object> ss = new HashMap<String, Object>();
				HashMap<String, Object> ss1 = new HashMap<String, Object>();
				HashMap<String, Object> ss2 = new HashMap<String, Object>();
				HashMap<String, Object> ss3 = new HashMap<String, Object>();

				ss.put("SIZE", 2);
				ss.put("KEY", "SEPERATOR");
				sep.add(ss);
				ss1.put("SIZE", Constant.CODE_SIZE);
				ss1.put("KEY", "CODE");	
				sep.add(ss1);
				ss2.put("SIZE", 6);
				ss2.put("KEY", "CREDIT");
				sep.add(ss2);
				ss3.put("SIZE", 100);
				ss3.put("KEY", "NAME");
				sep.add(ss3);
				
				try {
					// A missing file or a read error is printed and the loop continues, so
					// finished() is always reached.
					classifyMasterWithArray(parsinWithStream(new FileInputStream(keyPath), sep));
				}
				catch (FileNotFoundException e)
				{
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
		}
		
		// Runs once after all entries, whether or not a master table was found.
		finished();
	}
	
	/**
	 * Rows with separator 01, 03, 04, 11, 13, 14 or 31 go to issues in file order, and rows with
	 * 81 go to business unless that code is already there; any other separator, and any row that
	 * is not a map, is ignored.
	 */
	@SuppressWarnings("unchecked")
	public void classifyMasterWithArray(ArrayList<Object> array)
	{
		Iterator<Object> iter = array.iterator();
		
		while(iter.hasNext())
		{
			Object entry = iter.next();
			// The class check is exact, so the plain String rows returned when no layout is given
			// are skipped.
			if ((entry.getClass() == HashMap.class))
			{
				HashMap<String, Object> dic = (HashMap<String, Object>) entry;
				if (dic.get("SEPERATOR").equals("01")) {
					JStatus.shared().issues.add(dic);
				}
				else if(dic.get("SEPERATOR").equals("03") || dic.get("SEPERATOR").equals("04")) {
					JStatus.shared().issues.add(dic);
				}
				else if(dic.get("SEPERATOR").equals("11")) {
					JStatus.shared().issues.add(dic);
				}
				else if(dic.get("SEPERATOR").equals("13") || dic.get("SEPERATOR").equals("14")) {
					JStatus.shared().issues.add(dic);
				}
				else if(dic.get("SEPERATOR").equals("31")) {
					JStatus.shared().issues.add(dic);
				}
				else if(dic.get("SEPERATOR").equals("81")) {
					// Add the business only if its code is not listed yet
					Boolean found = false;
					// Linear search of business by CODE; a second 81 row with the same code is
					// dropped and the first one is kept.
					Iterator<HashMap<String, Object>> iterator = JStatus.shared().business.iterator();

					while(iterator.hasNext())
					{
						HashMap<String, Object> business = iterator.next();
						if (business.get("CODE").equals(dic.get("CODE"))) 
						{
							found = true;
							break;
						}
					}
					if (found == false) {
						JStatus.shared().business.add(dic);
					}
				}
			}
		}
	}
	
	/**
	 * Reads a gzip-compressed UTF-8 stream line by line and skips lines starting with #. It
	 * returns one map per line when a layout is given, and otherwise the trimmed line as a String.
	 */
	public ArrayList<Object> parsinWithStream(FileInputStream inputStream, ArrayList<HashMap<String, Object>> seperator) throws IOException
	{
		Integer len = null;
		Integer span = 0;
		
		ArrayList<Object> array = new ArrayList<Object>();
		
		// The file stream is closed however the reading ends.
		try (inputStream) {
		GZIPInputStream gzin = new GZIPInputStream(inputStream);
		InputStreamReader isr = new InputStreamReader(gzin, "UTF-8");
		BufferedReader br = new BufferedReader(isr);
		
		String tempString;
		
		while ((tempString = br.readLine()) != null)
		{
			if (!tempString.startsWith("#", 0))
			{
				if (seperator != null && seperator.size() > 0)
				{
					// Split the line into fixed-width fields
					HashMap<String, Object> dic = new HashMap<String, Object>();
					
					Iterator<HashMap<String, Object>> item = seperator.iterator();
					while(item.hasNext())
					{
						HashMap<String, Object> items = item.next();
						// Each field takes SIZE characters or whatever is left, so short lines
						// never throw; with field sizes 2 and 6, the line "0312" gives "03" and
						// "12", and any later field gets an empty string.
						len = (Integer) items.get("SIZE") > tempString.length() ? tempString.length() : (Integer) items.get("SIZE");
						span = len;
						String value = tempString.substring(0, span).trim();
						dic.put((String)(items.get("KEY")), value);
						// The used width is cut off so the next field starts at index 0 of what
						// remains.
						tempString = (String)tempString.substring(len);
					}
					array.add(dic);
				}
				else {
					array.add(tempString.trim());
				}
			}
		}
		isr.close();
		br.close();
		gzin.close();
		}
		
		
		return array;
	}
	
	private void saveFileWithBodyData(byte[] bodyData) throws IOException {
		
		// The file is written to the external storage root under the entry's name, which is where
		// parsing() later reads the master tables.
		String aPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + currentFile.get("Name");
		File file = new File(aPath);
		// Any earlier copy is removed so the new content replaces it entirely.
		if (file.exists()) {
			file.delete();
		}
		
		FileOutputStream fos = new FileOutputStream(file);
		fos.write(bodyData);
		
		fos.flush();
		fos.close();
	}
	
	/**
	 * Reassembly buffer for the file being downloaded; request() empties it before each send, and
	 * isEndProcessResponse271 appends each chunk.
	 */
	private byte[] _streamBuffer;
	private boolean isEndProcessResponse271(byte[] adata) {
		
		_streamBuffer = ByteUtils.combinedTwoByteArray(_streamBuffer, adata);
		
		// The transfer is complete when the buffer ends with a 22-byte end record of type 0x79
		if (_streamBuffer.length >= 22) {
			JCNV7FF279 dataObj = new JCNV7FF279();
			// Only the last 22 bytes are checked, so the end is recognized on the call that
			// appends the chunk completing that record.
			dataObj.decoding(ByteUtils.subbytes(_streamBuffer, _streamBuffer.length - 22));
			if ((Integer) dataObj.header.size.getValue() == 22 && (Byte)dataObj.typeID.getValue() == 0x79) {
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * Finished start login activity
	 * 
	 */
	public void finished()
	{
		// A default issue is chosen only when none is selected yet, taking the CODE of the first
		// issues entry.
		if (JStatus.shared().selectedIssues == null && JStatus.shared().issues.size() > 0) {
			JStatus.shared().selectedIssues = (String) JStatus.shared().issues.get(0).get("CODE");
		}
		
		dismissProgressDialog();
		// Opens the login screen and finishes this one, so going back does not return here.
		startActivity(new Intent(mContext, LoginActivity.class));
		finish();
	}

	/**
	 * Show progress dialog while loading content
	 */
	void showProgressDialog() {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mProgress == null) {
					mProgress = new Dialog(GateViewActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
					mProgress.setContentView(R.layout.progressdialog);
					// It cannot be canceled, so it stays up until dismissProgressDialog runs.
					mProgress.setCancelable(false);
					mProgress.show();
				} else {
					mProgress.show();
				}
			}
		});
	}

	/**
	 * Dismiss progress dialog
	 */
	void dismissProgressDialog() {
		// isShowing is checked on the calling thread, and the dismissal itself is posted to the UI
		// thread.
		if (mProgress != null && mProgress.isShowing()) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mProgress.dismiss();
				}
			});
		}
	}
	
}
