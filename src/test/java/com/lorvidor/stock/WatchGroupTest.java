package com.lorvidor.stock;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jalnotor.mts.R;
import com.lorvidor.Util.Utils;
import com.lorvidor.activity.SearchStockActivity;
import com.lorvidor.activity.StockGroupActivity;
import com.lorvidor.activity.StockGroupDetailsActivity;
import com.lorvidor.testing.App;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Market;

/** The watch groups the server keeps for the user, their live prices and their edits. */
@RunWith(RobolectricTestRunner.class)
public class WatchGroupTest {

    private App app;
    /**
     * Reassigned when a test opens the details screen again, together with list.
     */
    private Activity details;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        app = App.start();
        app.toMain();
        details = app.pick(1, 1);
        list = details.findViewById(R.id.stock_my_group_details_list);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The codes the list shows, once it shows n rows. */
    private List<String> codes(int n) {
        // Waits for exactly n rows, so a list still holding the old count keeps it waiting.
        App.waitFor(n + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == n);
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // The first text of each row is the stock code.
            codes.add(App.texts(row(i)).get(0));
        }
        return codes;
    }

    /** The codes of the rows the laid-out list has drawn, once it holds n and no more. */
    private List<String> drawn(int n) {
        // The adapter must hold n rows before the laid-out children are counted.
        codes(n);
        // Exactly n children shows that no extra row is drawn.
        App.waitFor(n + " rows drawn", () -> list.getChildCount() == n);
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            codes.add(CurrentPriceTest.row(details, R.id.stock_my_group_details_list, i).get(0));
        }
        return codes;
    }

    private View row(int i) {
        // A fresh row view with no recycled view; its buttons can be clicked even when it is not
        // laid out.
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void firstGroupShowsItsStocksWithLivePrices() {
        // The seeded first group holds VNM, FPT and HPG.
        assertEquals(List.of("VNM", "FPT", "HPG"), codes(3));
        assertEquals("Favorites", App.text(details, R.id.stock_my_group_details_txt_name));
        Market.Stock fpt = app.market.stocks.get("FPT");
        // A row's texts are code, last price, change, "(", rate, ")" and volume.
        assertEquals(List.of("FPT", Utils.formatStockVolume(fpt.last), String.valueOf(fpt.change()), "(",
                Utils.formatPriceRate(fpt.rate()), ")", Utils.formatStockVolume(fpt.volume)), App.texts(row(1)));

        App.waitFor("FPT subscribed", () -> app.server.subscribed(0x11, "FPT"));
        // A trade 500 above FPT's last price for 1000 shares; row 1 must follow it.
        app.market.trade("FPT", fpt.last + 500, 1000, "13:20:00");
        App.waitFor("FPT's trade", () -> App.texts(row(1)).subList(0, 2)
                .equals(List.of("FPT", Utils.formatStockVolume(fpt.last))));
    }

    @Test
    public void stocksAddedAndDeletedAreKeptByTheServer() {
        codes(3);
        details.findViewById(R.id.stock_my_group_details_btn_add_stock).performClick();
        SearchStockActivity search = (SearchStockActivity) App.current(1);
        ((EditText) search.findViewById(R.id.edt_search_stock)).setText("SSI");
        ListView found = search.findViewById(R.id.list_search_stock_all);
        App.waitFor("SSI found", () -> found.getAdapter().getCount() == 1);
        found.performItemClick(null, 0, 0);
        // The picked stock is added at the end of the group.
        assertEquals(List.of("VNM", "FPT", "HPG", "SSI"), codes(4));

        // Current price writes its own code where the search left SSI; back on My stocks it is not added.
        app.pick(1, 0);
        details = app.pick(1, 1);
        list = details.findViewById(R.id.stock_my_group_details_list);
        App.settle(1000);
        // The pause gives a second add of SSI time to show, and drawn then checks the laid-out
        // list still holds four rows.
        assertEquals(List.of("VNM", "FPT", "HPG", "SSI"), drawn(4));

        details.findViewById(R.id.stock_my_group_details_btn_edit).performClick();
        // The pause lets edit mode redraw before row views are built.
        App.settle(200);
        View fpt = row(1);
        fpt.findViewById(R.id.stock_my_group_details_items_img_delete).performClick();
        // The row's delete icon exposes its delete button, which removes FPT.
        fpt.findViewById(R.id.stock_my_group_details_items_btn_delete).performClick();
        assertEquals(List.of("VNM", "HPG", "SSI"), codes(3));
    }

    @Test
    public void groupsCreatedRenamedDeletedAndSelected() {
        codes(3);
        details.findViewById(R.id.stock_my_group_details_layout_name).performClick();
        StockGroupActivity groups = (StockGroupActivity) App.current(1);
        ListView names = groups.findViewById(R.id.stock_my_group_list);
        // The server starts with two groups.
        assertEquals(List.of("Favorites", "Banks"), names(names, 2));

        groups.findViewById(R.id.stock_my_group_img_add_group).performClick();
        ((EditText) groups.findViewById(R.id.stock_my_group_edt_create_group)).setText("Cổ phiếu");
        groups.findViewById(R.id.stock_my_group_btn_done).performClick();
        // The new group, with its non-ASCII name, is listed last.
        assertEquals(List.of("Favorites", "Banks", "Cổ phiếu"), names(names, 3));
        // A new group begun and cancelled leaves the next Done to rename.
        groups.findViewById(R.id.stock_my_group_img_add_group).performClick();
        groups.findViewById(R.id.stock_my_group_btn_cancel).performClick();

        groups.findViewById(R.id.stock_my_group_btn_edit).performClick();
        App.settle(200);
        // The group created above, at index 2.
        View created = names.getAdapter().getView(2, null, names);
        created.findViewById(R.id.stock_my_group_items_delete).performClick();
        // The delete icon exposes the row's edit button, which starts a rename that Done applies
        // with the typed name.
        created.findViewById(R.id.stock_my_group_items_btn_edit).performClick();
        ((EditText) groups.findViewById(R.id.stock_my_group_edt_create_group)).setText("Cổ phiếu công nghệ");
        groups.findViewById(R.id.stock_my_group_btn_done).performClick();
        App.waitFor("renamed", () -> names(names, 3).get(2).equals("Cổ phiếu công nghệ"));

        groups.findViewById(R.id.stock_my_group_btn_edit).performClick();
        App.settle(200);
        View favorites = names.getAdapter().getView(0, null, names);
        favorites.findViewById(R.id.stock_my_group_items_delete).performClick();
        favorites.findViewById(R.id.stock_my_group_items_btn_delete).performClick();
        // Deleting Favorites leaves Banks first.
        assertEquals(List.of("Banks", "Cổ phiếu công nghệ"), names(names, 2));

        names.getAdapter().getView(0, null, names).findViewById(R.id.stock_my_group_items_layout_name).performClick();
        // Tapping a group name goes back to the details screen on tab 1, which then shows that
        // group and its stocks.
        assertEquals(StockGroupDetailsActivity.class, App.current(1).getClass());
        App.waitFor("Banks shown", () -> App.text(details, R.id.stock_my_group_details_txt_name).equals("Banks"));
        assertEquals(List.of("VCB", "SHB"), codes(2));
    }

    private static List<String> names(ListView list, int n) {
        App.waitFor(n + " groups", () -> list.getAdapter() != null && list.getAdapter().getCount() == n);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            names.add(App.texts(list.getAdapter().getView(i, null, list)).get(0));
        }
        return names;
    }
}
