/*
 * Tests the notice and news screens of tab 4 against the article lists in Market. setUp starts the
 * app and goes to the main screen. Each test picks its screen, works the stock search, date picker
 * or type picker through the helpers, and waits until the list titles equal what newestFirst
 * selects from Market with the same filter and page size. rows reads every adapter row with its
 * texts joined by "|", titles keeps the part before the first "|", and tap clicks a position with
 * a freshly built row view.
 */
package com.lorvidor.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalnotor.mts.R;
import com.lorvidor.activity.SearchStockActivity;
import com.lorvidor.testing.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import standin.Market;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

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

    @Test
    public void noticeListShowsTheNewestPageAndATappedNoticesText() {
        Activity screen = app.pick(4, 2);
        ListView list = screen.findViewById(R.id.news_notice_listview);
        // Dates are yyyyMMdd strings, so comparing them as strings orders them by day.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // A notice page holds up to nine notices dated today or earlier, newest first.
        List<Market.Article> page = newestFirst(app.market.notices, a -> a.date.compareTo(today) <= 0, 9);
        // There must be more notices than fit on the page, so the list shows only part of them.
        assertTrue(page.size() < app.market.notices.size());
        App.waitFor("notice rows", () -> rows(list).size() == page.size());
        List<String> expected = new ArrayList<>();
        for (Market.Article a : page) {
            expected.add(a.title + "|" + a.writer + " : " + a.date + " " + a.time);
        }
        assertEquals(expected, rows(list));

        Market.Article last = page.get(page.size() - 1);
        tap(list, page.size() - 1);
        App.waitFor("notice text", () -> App.text(screen, R.id.news_notice_txt_title).equals(last.title));
        assertEquals(last.writer + " : " + last.date, App.text(screen, R.id.news_notice_txt_details));
        assertEquals(last.contents, App.text(screen, R.id.news_notice_txt_content));
        // Once the text is shown, the list is no longer visible.
        assertTrue(!list.isShown());
    }

    @Test
    public void newsListFollowsTheChosenStockAndDateAndShowsATappedItem() {
        Activity screen = openNews();
        ListView list = screen.findViewById(R.id.news_view_controller_listview);
        // the stock with the most news on one day, and that day
        Market.Article pick = app.market.news.stream().filter(a -> !a.code.isEmpty())
                .max(Comparator.comparingLong(a -> app.market.news.stream()
                        .filter(b -> b.date.equals(a.date) && b.code.equals(a.code)).count())).get();

        // the stock search opens over the tab host, which Android pauses and resumes around it
        Instrumentation host = new Instrumentation();
        // A plain Instrumentation is enough to call the pause and resume callbacks directly.
        host.callActivityOnPause(app.mainActivity);
        screen.findViewById(R.id.news_view_controller_layout_stock).performClick();
        SearchStockActivity search = app.follow(SearchStockActivity.class);
        ((EditText) search.findViewById(R.id.edt_search_stock)).setText(pick.code);
        ListView stocks = search.findViewById(R.id.list_search_stock_all);
        // Typing the code must narrow the search list to one row, which is tapped to choose the
        // stock.
        App.waitFor("search rows", () -> stocks.getAdapter().getCount() == 1);
        tap(stocks, 0);
        host.callActivityOnResume(app.mainActivity);
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // After the choice, the list shows up to ten of today's news for that stock.
        List<String> ofToday = titles(newestFirst(app.market.news, a -> a.date.equals(today) && a.code.equals(pick.code), 10));
        App.waitFor("today's news of " + pick.code, () -> titles(list).equals(ofToday));
        App.settle(500);

        pickDate(screen, pick.date);
        List<Market.Article> shown = newestFirst(app.market.news,
                a -> a.date.equals(pick.date) && a.code.equals(pick.code), 10);
        App.waitFor("news of " + pick.code + " on " + pick.date, () -> titles(list).equals(titles(shown)));
        // The picked day must also have news of other stocks, so the stock filter visibly narrows
        // the list.
        assertTrue(shown.size() < app.market.news.stream().filter(a -> a.date.equals(pick.date)).count());
        Market.Article first = shown.get(0);
        // News rows give title, date and time, then writer, which is a different order from notice
        // rows.
        assertEquals(first.title + "|" + first.date + " " + first.time + " : " + first.writer, rows(list).get(0));

        tap(list, 0);
        App.waitFor("news text", () -> App.text(screen, R.id.news_view_controller_details_txt_title).equals(first.title));
        assertEquals(first.date + " : " + first.writer, App.text(screen, R.id.news_view_controller_details_txt_details));
        assertEquals(first.contents, App.text(screen, R.id.news_view_controller_details_txt_content));
    }

    @Test
    public void typePickerShowsThatTypesNewsAndAllShowsEveryType() {
        Activity screen = openNews();
        ListView list = screen.findViewById(R.id.news_view_controller_listview);
        // the day with the most news
        String day = app.market.news.stream().max(Comparator.comparingLong(a -> app.market.news.stream()
                .filter(b -> b.date.equals(a.date)).count())).get().date;
        pickDate(screen, day);
        List<String> all = titles(newestFirst(app.market.news, a -> a.date.equals(day), 10));
        App.waitFor("the news of " + day, () -> titles(list).equals(all));
        App.settle(500);

        pickType(screen, 2);
        // Type item 2 is expected to be "market news", and it must be a non-empty, strict part of
        // the day's news.
        List<String> market = titles(newestFirst(app.market.news, a -> a.date.equals(day) && a.type.equals("market news"), 10));
        assertTrue(market.size() > 0 && market.size() < all.size());
        App.waitFor("the market news of " + day, () -> titles(list).equals(market));
        assertEquals("market news", App.text(screen, R.id.news_view_controller_btn_select_type));
        App.settle(500);

        // Item 0 brings back every type.
        pickType(screen, 0);
        App.waitFor("every news of " + day + " again", () -> titles(list).equals(all));
    }

    /** Notices and news popup, News: the screen once its first list has come. */
    private Activity openNews() {
        Activity screen = app.pick(4, 3);
        ListView list = screen.findViewById(R.id.news_view_controller_listview);
        App.waitFor("first news list", () -> list.getAdapter() != null);
        App.settle(500);
        return screen;
    }

    /** The date button, then the day (yyyyMMdd) set on the picker it opens. */
    private static void pickDate(Activity screen, String day) {
        screen.findViewById(R.id.news_view_controller_btn_select_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        int date = Integer.parseInt(day);
        // The yyyyMMdd number is split arithmetically: year d / 10000, month d / 100 % 100 and day
        // d % 100. DatePicker months count from 0, hence the − 1.
        picker.updateDate(date / 10000, date / 100 % 100 - 1, date % 100);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The type button, then item pos of the picker it opens. */
    private static void pickType(Activity screen, int pos) {
        // The previous latest dialog is kept, so the wait can tell when the picker has opened.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.news_view_controller_btn_select_type).performClick();
        android.app.AlertDialog picker = App.waitFor("the type picker", () -> ShadowDialog.getLatestDialog() != before
                ? (android.app.AlertDialog) ShadowDialog.getLatestDialog() : null);
        tap(picker.getListView(), pos);
    }

    private static List<Market.Article> newestFirst(List<Market.Article> all, Predicate<Market.Article> wanted, int count) {
        // Sorting on date + time as strings orders articles by publishing time as long as both are
        // fixed-width digit strings. reversed puts the newest first, and limit keeps one page.
        return all.stream().filter(wanted).sorted(Comparator.comparing((Market.Article a) -> a.date + a.time).reversed())
                .limit(count).collect(Collectors.toList());
    }

    private static List<String> titles(List<Market.Article> articles) {
        return articles.stream().map(a -> a.title).collect(Collectors.toList());
    }

    private static List<String> titles(ListView list) {
        // The bar is escaped because split takes a regex, and an unescaped | matches the empty
        // string.
        return rows(list).stream().map(r -> r.split("\\|")[0]).collect(Collectors.toList());
    }

    /** Each row as the screen shows it: its texts joined by "|". */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.add(String.join("|", App.texts(adapter.getView(i, null, list))));
        }
        return out;
    }

    private static void tap(ListView list, int position) {
        // A row view is built for the click because none may be drawn. The position is also passed
        // as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }
}
