/*
 * Lets the user pick a stock code from the shared issue list in JStatus, shown under four tabs:
 * all issues, or those grouped by their SEPERATOR value into HOSE, HNX and UPCOM. initView copies
 * and groups the issues once, wires the listeners, then calls refresh, which redraws whichever tab
 * CURRENT_SHOW names. Typing filters the current tab by code into dataSearch. Tapping a row stores
 * its CODE and NAME in Constant, saves the code and finishes. With the "showcode" extra, a toggle
 * adds or removes the current tab's codes in listCode; onCreate loads those codes and the tab
 * flags from preferences, and onPause writes them back.
 */
package com.lorvidor.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.lorvidor.Adapter.StockSearchAdapter;
import com.lorvidor.Protocol.Core.JStatus;
import com.lorvidor.Util.Constant;
import com.lorvidor.Util.PreferenceUtils;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class SearchStockActivity extends Activity implements
		View.OnClickListener {

	private Context mContext;
	private EditText edtSearchStock;
	private ListView listAll;
	private ToggleButton togAll;
	private Button btnAll, btnHOSE, btnHNX, btnUPCOM;
	private StockSearchAdapter mAdapter;

	/**
	 * Read from the "stockSearch" extra in initView and copied to Constant.checkGroupSearch when
	 * the listeners are bound.
	 */
	private boolean checkStockSearch = false;
	/**
	 * True only while refresh runs, so the toggle callback can tell its own setChecked calls from
	 * a tap by the user.
	 */
	private boolean isRefresh = false;

	/**
	 * Per-tab toggle states. Turning an exchange tab off also clears SHOW_ALL_TOGGLE, and it is
	 * set again once all three exchange flags are true.
	 */
	private boolean SHOW_ALL_TOGGLE = true;
	private boolean SHOW_ALL_TOGGLE_HNX = true;
	private boolean SHOW_ALL_TOGGLE_HOSE = true;
	private boolean SHOW_ALL_TOGGLE_UPCOM = true;

	/**
	 * Stays -1 until initView sets SHOW_ALL; refresh treats any value other than the four tabs as
	 * SHOW_ALL.
	 */
	private int CURRENT_SHOW = -1;
	private static final int SHOW_ALL = 0;
	private static final int SHOW_HOSE = 1;
	private static final int SHOW_HNX = 2;
	private static final int SHOW_UPCOM = 3;

	/**
	 * dataALL holds references to the shared issue maps, and dataSearch holds the current filter
	 * hits; the same dataSearch list is cleared and refilled on each search.
	 */
	private ArrayList<HashMap<String, Object>> dataALL = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dataSearch = new ArrayList<HashMap<String, Object>>();

	/**
	 * Subsets of dataALL that hold the same map objects, filled once in initView.
	 */
	private ArrayList<HashMap<String, Object>> dataHOSE = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dataHNX = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dataUPCOM = new ArrayList<HashMap<String, Object>>();
	
	/**
	 * Codes marked for showing. It is null unless showCode is true, and after onPause it is the
	 * adapter's own list.
	 */
	private ArrayList<String> listCode;
	private boolean showCode = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.search_stock);

		mContext = this;
		Bundle e = getIntent().getExtras();
		if (e != null) {
			this.showCode = e.getBoolean("showcode");
			if (this.showCode) {
				listCode = new ArrayList<String>();
				// Load Toggle state
				String savedToggles = Utils.loadPreferences(Constant.sharedPreferences,
						"showAllToggle");
				String[] toggles;
				if (savedToggles != null && savedToggles.length() > 0) {
					// Field order is ALL;HNX;HOSE;UPCOM, the order onPause writes. Entries past
					// the fourth are ignored, and missing ones leave the default true.
					toggles = savedToggles.split(";");
					int i = 0;
					for (String tog : toggles) {
						switch (i) {
						case 0:
							// Boolean.parseBoolean gives true only for "true", ignoring case, so
							// any other text turns the tab off.
							SHOW_ALL_TOGGLE = Boolean.parseBoolean(tog);
							break;
						case 1:
							SHOW_ALL_TOGGLE_HNX = Boolean.parseBoolean(tog);
							break;
						case 2:
							SHOW_ALL_TOGGLE_HOSE = Boolean.parseBoolean(tog);
							break;
						case 3:
							SHOW_ALL_TOGGLE_UPCOM = Boolean.parseBoolean(tog);
							break;
						}
						i++;
					}
				}
				// Load code
				String code = Utils.loadPreferences(Constant.sharedPreferences,
						"showCodeBroad");
				if (code != null && code.length() > 0) {
					// For example, "AAA;BBB" gives the list [AAA, BBB].
					String[] codes = code.split(";");
					Collections.addAll(listCode, codes);
				}
			}
		}
		
		
		// Runs after the extras are read because it hands listCode and showCode to the adapter.
		initView();

	}

	@Override
	protected void onPause() {
		super.onPause();
		if (this.showCode) {
			if (mAdapter != null) {
				// Show mode is switched off before the selection is read; onResume switches it
				// back on.
				mAdapter.setShow(false);
				
				// Save list show codes
				listCode = mAdapter.getListShow();
				// Joins the codes and drops the final separator, so [AAA, BBB] becomes "AAA;BBB;"
				// and then "AAA;BBB". This is the same format onCreate splits.
				String code = "";
				for (String c : listCode) {
					code += c.trim() + ";";
				}
				code = (code != "") ? code.substring(0, code.length() - 1)
						: code;
				
				Utils.savePreferences("showCodeBroad", code,
						Constant.sharedPreferences);
				// Save toggle state
				Utils.savePreferences("showAllToggle", SHOW_ALL_TOGGLE + ";"
																	   + SHOW_ALL_TOGGLE_HNX + ";"
																	   + SHOW_ALL_TOGGLE_HOSE + ";"
																	   + SHOW_ALL_TOGGLE_UPCOM, Constant.sharedPreferences);
			}
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this.showCode && mAdapter != null) {
			mAdapter.setShow(true);
			mAdapter.notifyDataSetChanged();
		}
	}

	private void initView() {
		checkStockSearch = getIntent().getBooleanExtra("stockSearch", false);
		// Integer.parseInt throws if a SEPERATOR value is not an integer. An issue whose separator
		// is not listed below appears only under the all tab.
		dataALL.addAll(JStatus.shared().issues);
		for (int i = 0; i < dataALL.size(); i++) {
			int type = Integer
					.parseInt(dataALL.get(i).get("SEPERATOR")
							.toString());
			// Group by separator: 1, 3, 4 -> HOSE; 11, 13, 14 -> HNX; 31 -> UPCOM
			switch (type) {
			case 1:
			case 3:
			case 4:
				dataHOSE.add(dataALL.get(i));
				break;
			case 11:
			case 13:
			case 14:
				dataHNX.add(dataALL.get(i));
				break;
			case 31:
				dataUPCOM.add(dataALL.get(i));
				break;
			}
		}

		// Each null check means a view is looked up and set up only once, even if initView ran
		// again.
		if (edtSearchStock == null) {
			edtSearchStock = (EditText) this.findViewById(R.id.edt_search_stock);
		}
		 edtSearchStock.addTextChangedListener(new TextWatcher() {
		
		 @Override
		 public void onTextChanged(CharSequence s, int start, int before, int
		 count) {
		 }
		
		 @Override
		 public void beforeTextChanged(CharSequence s, int start, int count,
		 int after) {
		
		 }
		
		 @Override
		 public void afterTextChanged(Editable s) {
		 s.toString().toUpperCase();
		 }
		 });

		if (btnAll == null) {
			btnAll = (Button) this.findViewById(R.id.search_stock_btn_all);
			// The all button starts highlighted because CURRENT_SHOW is set to SHOW_ALL below.
			btnAll.setBackgroundColor(getResources().getColor(
					R.color.btn_press));
		}

		if (btnHOSE == null) {
			btnHOSE = (Button) this.findViewById(R.id.search_stock_btn_hose);
		}

		if (btnHNX == null) {
			btnHNX = (Button) this.findViewById(R.id.search_stock_btn_hnx);
		}

		if (btnUPCOM == null) {
			btnUPCOM = (Button) this.findViewById(R.id.search_stock_btn_upcom);
		}

		if (listAll == null) {
			listAll = (ListView) this.findViewById(R.id.list_search_stock_all);
		}
		
		if (togAll == null) {
			togAll = (ToggleButton) this.findViewById(R.id.search_stock_toggleButton);
			// The toggle is made visible only in showCode mode; otherwise it keeps whatever the
			// layout sets.
			if (this.showCode) {togAll.setVisibility(View.VISIBLE);}
		}
		
		if (mAdapter == null) {
			// The adapter starts on dataALL and is given the same listCode object, so changes to
			// the list are seen on the next notify.
			mAdapter = new StockSearchAdapter(mContext, dataALL);
			listAll.setAdapter(mAdapter);
			mAdapter.setShow(this.showCode);
			if (this.showCode)	mAdapter.setListShow(listCode);
		}

		CURRENT_SHOW = SHOW_ALL;

		// bind sự kiện
		listener();

		refresh();
	}

	private void refresh() {
		// Calling setChecked below fires the toggle listener, and this flag stops that callback
		// from removing the tab's codes, or from adding them over a non-empty selection. The
		// listener resets the flag itself after its first callback.
		isRefresh = true;
		// An empty dataSearch tells onItemClick to index the tab lists instead of the filter hits.
		if (dataSearch != null && dataSearch.size() > 0) {
			dataSearch.clear();
		}

		// Each case highlights its own button, shows its list and sets the toggle from that tab's
		// flag. CompoundButton calls the listener only when the checked state actually changes.
		switch (CURRENT_SHOW) {
		case SHOW_ALL:
			btnAll.setBackgroundColor(getResources().getColor(R.color.btn_press));
			btnHNX.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			btnUPCOM.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			btnHOSE.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			showData(dataALL);
			if (SHOW_ALL_TOGGLE) {
				togAll.setChecked(true);
			}
			else {
				togAll.setChecked(false);}
			break;
		case SHOW_HOSE:
			btnAll.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			btnHNX.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			btnUPCOM.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			btnHOSE.setBackgroundColor(getResources().getColor(R.color.btn_press));
			showData(dataHOSE);
			if (SHOW_ALL_TOGGLE_HOSE) {
				togAll.setChecked(true);
			}
			else {
				togAll.setChecked(false);}
			break;
		case SHOW_HNX:
			btnAll.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			btnHNX.setBackgroundColor(getResources().getColor(R.color.btn_press));
			btnUPCOM.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			btnHOSE.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			showData(dataHNX);
			if (SHOW_ALL_TOGGLE_HNX) {
				togAll.setChecked(true);
			}
			else {
				togAll.setChecked(false);}
			break;
		case SHOW_UPCOM:
			btnAll.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			btnHNX.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			btnUPCOM.setBackgroundColor(getResources().getColor(R.color.btn_press));
			btnHOSE.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			showData(dataUPCOM);
			if (SHOW_ALL_TOGGLE_UPCOM) {
				togAll.setChecked(true);
			}
			else {
				togAll.setChecked(false);}
			break;

		default:
			CURRENT_SHOW = SHOW_ALL;
			refresh();
			break;
		}

		// Clearing the text fires onTextChanged with empty text, which calls refresh once more.
		// The text is already empty then, so the nested call does not clear it again and the chain
		// stops.
		if(edtSearchStock.getText().toString().length() > 0){
			edtSearchStock.setText("");
		}
		isRefresh = false;
	}

	/**
	 * The adapter gets the list itself, not a copy, so later changes to that list show after a
	 * notify.
	 */
	private void showData(ArrayList<HashMap<String, Object>> data) {
		if (mAdapter != null && data != null) {
			mAdapter.setData(data);
			mAdapter.notifyDataSetChanged();
		}
	}

	private void listener() {
		Constant.checkGroupSearch = checkStockSearch;
		btnAll.setOnClickListener(this);
		btnHOSE.setOnClickListener(this);
		btnHNX.setOnClickListener(this);
		btnUPCOM.setOnClickListener(this);
		togAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				
				// Tapping the toggle on always adds codes. During refresh, codes are added only
				// when listCode is empty. For example, refresh on HNX with ["AAA"] selected leaves
				// the selection alone.
				if (isChecked && !(isRefresh && listCode != null && listCode.size() > 0))
				{
					
					switch(CURRENT_SHOW)
					{
					// Turning on the all tab sets every exchange flag and selects every code.
					case SHOW_ALL:	
						SHOW_ALL_TOGGLE = true;
						SHOW_ALL_TOGGLE_HNX = true;
						SHOW_ALL_TOGGLE_HOSE = true;
						SHOW_ALL_TOGGLE_UPCOM = true;
						setCodeShow(dataALL);
						break;
					case SHOW_HNX:
						SHOW_ALL_TOGGLE_HNX = true;
						// SHOW_ALL_TOGGLE follows the exchange flags. For example, with HNX and
						// HOSE on, turning on UPCOM makes all three true and sets it.
						if (SHOW_ALL_TOGGLE_HNX && SHOW_ALL_TOGGLE_HOSE && SHOW_ALL_TOGGLE_UPCOM)
						{
							SHOW_ALL_TOGGLE = true;
						}
						setCodeShow(dataHNX);
						break;
						
					case SHOW_HOSE:
						SHOW_ALL_TOGGLE_HOSE = true;
						if (SHOW_ALL_TOGGLE_HNX && SHOW_ALL_TOGGLE_HOSE && SHOW_ALL_TOGGLE_UPCOM)
						{
							SHOW_ALL_TOGGLE = true;
						}
						setCodeShow(dataHOSE);
						break;
						
					case SHOW_UPCOM:
						SHOW_ALL_TOGGLE_UPCOM = true;
						if (SHOW_ALL_TOGGLE_HNX && SHOW_ALL_TOGGLE_HOSE && SHOW_ALL_TOGGLE_UPCOM)
						{
							SHOW_ALL_TOGGLE = true;
						}
						setCodeShow(dataUPCOM);
						break;
					}
					
				} else
				{
					// Unchecking during refresh changes nothing, so a tab whose flag is false does
					// not wipe codes just by being shown.
					if (!isRefresh)
					{
						switch(CURRENT_SHOW)
						{
						case SHOW_ALL:
							// Clears the whole selection, including codes from issues in no
							// exchange group, before removing the tab's codes.
							if(listCode != null && listCode.size() > 0){
								listCode.clear();
							}
							removeCodeShow(dataALL);
							SHOW_ALL_TOGGLE= false;
							SHOW_ALL_TOGGLE_HNX= false;
							SHOW_ALL_TOGGLE_HOSE= false;
							SHOW_ALL_TOGGLE_UPCOM= false;
							break;
							
						case SHOW_HNX:
							// Turning off an exchange tab removes only that exchange's codes and
							// also clears the all flag.
							removeCodeShow(dataHNX);
							SHOW_ALL_TOGGLE_HNX= false;
							SHOW_ALL_TOGGLE= false;
							break;
							
						case SHOW_HOSE:
							removeCodeShow(dataHOSE);
							SHOW_ALL_TOGGLE_HOSE= false;
							SHOW_ALL_TOGGLE= false;
							break;
						
						case SHOW_UPCOM:
							removeCodeShow(dataUPCOM);
							SHOW_ALL_TOGGLE_UPCOM= false;
							SHOW_ALL_TOGGLE= false;
							break;
						}
					}
				}
				isRefresh = false;
			}
		});
		listAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// A non-empty dataSearch means a filter is active, and the row position then
				// indexes the filtered list.
				if (dataSearch != null && dataSearch.size() > 0) {
					Constant.searchSym = dataSearch.get(position).get("CODE").toString();
					Constant.searchSymDetail = dataSearch.get(position).get("NAME").toString();
				} else {
					switch (CURRENT_SHOW) {
					case SHOW_ALL:
						Constant.searchSym = dataALL.get(position).get("CODE").toString();
						Constant.searchSymDetail = dataALL.get(position).get("NAME").toString();
						break;
					case SHOW_HOSE:
						Constant.searchSym = dataHOSE.get(position).get("CODE").toString();
						Constant.searchSymDetail = dataHOSE.get(position).get("NAME").toString();
						break;
					case SHOW_HNX:
						Constant.searchSym = dataHNX.get(position).get("CODE").toString();
						Constant.searchSymDetail = dataHNX.get(position).get("NAME").toString();
						break;
					case SHOW_UPCOM:
						Constant.searchSym = dataUPCOM.get(position).get("CODE").toString();
						Constant.searchSymDetail = dataUPCOM.get(position).get("NAME").toString();
						break;

					default:
						break;
					}
				}

				// Constant.searchSym and searchSymDetail are set before the activity finishes.
				saveSearchSym(Constant.searchSym);
				finish();

			}
		});

		// This watcher does the filtering. It matches against the tab that is current when the
		// text changes.
		edtSearchStock.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					// The query is trimmed and uppercased, then matched as a substring of CODE,
					// which is case-sensitive. For example, " ab" becomes "AB" and matches "XABC".
					String query = s.toString().trim().toUpperCase();
					switch (CURRENT_SHOW) {
					case SHOW_ALL:
						fitter(dataALL, query);
						break;
					case SHOW_HOSE:
						fitter(dataHOSE, query);
						break;
					case SHOW_HNX:
						fitter(dataHNX, query);
						break;
					case SHOW_UPCOM:
						fitter(dataUPCOM, query);
						break;
					}

					// When nothing matches, dataSearch stays empty and the adapter shows no rows.
					if (mAdapter != null) {
						mAdapter.setData(dataSearch);
						mAdapter.notifyDataSetChanged();
					}

				} else {
					// Emptying the field restores the full list of the current tab through
					// refresh.
					refresh();
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		edtSearchStock
				.setOnKeyListener(new android.view.View.OnKeyListener() {
					// Key-up of Enter trims the text, which fires the watcher again, then hides
					// the keyboard. It returns true to consume the key; any other key returns
					// false and passes on.
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						// If the event is a key-up event on the "enter"
						// button
						if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
								&& (event.getAction() == KeyEvent.ACTION_UP)) {
							edtSearchStock.setText(edtSearchStock.getText()
									.toString().trim());

							InputMethodManager imm = (InputMethodManager) mContext
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(
									v.getApplicationWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);

							return true;
						}
						return false;
					}
				});
	}
	/**
	 * Adds each code in the set that is not yet listed, keeping the existing order. indexOf is a
	 * linear scan, so the cost grows with both list sizes.
	 */
	private void setCodeShow(ArrayList<HashMap<String, Object>> dataSet)
	{
		if (dataSet != null && listCode != null)
		{
			for (HashMap<String, Object> data : dataSet)
			{
				if (listCode.indexOf(data.get("CODE").toString()) == -1)
				{
					listCode.add(data.get("CODE").toString());
				}
			}
		}
		if (mAdapter != null)
		{
			mAdapter.setListShow(listCode);
			mAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Removes the set's codes from listCode, then pushes the list to the adapter.
	 * List.remove(Object) drops only the first match for each code.
	 */
	private void removeCodeShow(ArrayList<HashMap<String, Object>> dataSet)
	{
		if (dataSet!= null && listCode != null)
		{
			for (HashMap<String, Object> data : dataSet)
			{
				listCode.remove(data.get("CODE").toString());
			}
		}
		if (mAdapter != null)
		{
			mAdapter.setListShow(listCode);
			mAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Clears dataSearch and refills it with the items whose CODE contains the query. If the tab
	 * list is empty, dataSearch is not touched.
	 */
	private void fitter(ArrayList<HashMap<String, Object>> data, String code) {
		if (data.size() > 0) {
			if (dataSearch != null && dataSearch.size() > 0) {
				dataSearch.clear();
			}

			for (HashMap<String, Object> item : data) {
				if (item.get("CODE").toString().contains(code)) {
					dataSearch.add(item);
				}
			}
		}
	}

	/**
	 * Null or empty codes are not written. Otherwise the code is stored under the key "pref
	 * current price code".
	 */
	private void saveSearchSym(String symCode) {
		if (!TextUtils.isEmpty(symCode)) {
			PreferenceUtils.writeString(this.getApplicationContext(),
					"pref current price code", symCode);
		}
	}

	/**
	 * Each tab button sets CURRENT_SHOW and redraws through refresh; clicks from any other view
	 * are ignored.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.search_stock_btn_all:
			CURRENT_SHOW = SHOW_ALL;
			refresh();
			break;
		case R.id.search_stock_btn_hnx:
			CURRENT_SHOW = SHOW_HNX;
			refresh();
			break;
		case R.id.search_stock_btn_hose:
			CURRENT_SHOW = SHOW_HOSE;
			refresh();
			break;
		case R.id.search_stock_btn_upcom:
			CURRENT_SHOW = SHOW_UPCOM;
			refresh();
			break;

		default:
			break;
		}
	}
}
