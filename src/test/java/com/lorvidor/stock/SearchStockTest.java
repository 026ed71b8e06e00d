package com.lorvidor.stock;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.jalnotor.mts.R;
import com.lorvidor.Util.Constant;
import com.lorvidor.Util.PreferenceUtils;
import com.lorvidor.activity.SearchStockActivity;
import com.lorvidor.testing.App;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Market;

/** The search screen lists the downloaded master by market, filters it by code and picks one. */
@RunWith(RobolectricTestRunner.class)
public class SearchStockTest {

    private App app;

    @Before
    public void setUp() throws Exception {
        app = App.start();
        app.toMain();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built through getView with no recycled view, so rows not on screen are
            // counted too.
            rows.add(String.join(" ", App.texts(list.getAdapter().getView(i, null, list))));
        }
        return rows;
    }

    /** The master's rows: code and name (English, the language the host's locale gives the app). */
    private List<String> rowsOf(java.util.function.Predicate<Market.Stock> which) {
        // The expected order is the order of the market's stocks map.
        return app.market.stocks.values().stream().filter(which).map(s -> s.code + " " + s.nameEn).collect(Collectors.toList());
    }

    @Test
    public void marketTabsAndCodeFilterListTheMasterAndTheRowPicked() {
        android.app.Activity price = app.pick(1, 0);
        price.findViewById(R.id.stock_current_price_btn_action).performClick();
        price.findViewById(R.id.stock_current_price_btn_search_stock).performClick();
        SearchStockActivity search = app.over(SearchStockActivity.class);
        ListView list = search.findViewById(R.id.list_search_stock_all);
        assertEquals(rowsOf(s -> true), rows(list));
        search.findViewById(R.id.search_stock_btn_hnx).performClick();
        assertEquals(rowsOf(s -> s.market.equals("HNX")), rows(list));
        search.findViewById(R.id.search_stock_btn_upcom).performClick();
        assertEquals(rowsOf(s -> s.market.equals("UPCOM")), rows(list));

        search.findViewById(R.id.search_stock_btn_hose).performClick();
        ((EditText) search.findViewById(R.id.edt_search_stock)).setText("v");
        List<String> found = rowsOf(s -> s.market.equals("HOSE") && s.code.contains("V"));
        assertEquals(found, rows(list));
        // Picks the last match; its code is the first word of the row.
        list.performItemClick(null, found.size() - 1, 0);
        String code = found.get(found.size() - 1).split(" ")[0];
        assertEquals(code, Constant.searchSym);
        assertEquals(code, PreferenceUtils.getString(search, "pref current price code", ""));
        assertEquals(true, search.isFinishing());
    }
}
