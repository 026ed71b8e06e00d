/*
 * Stand-in trading server (not the real trading back end): the replies of the app's stock area.
 */
package standin;

final class StockHandlers {

    private StockHandlers() {
    }

    static void register(TradingServer server) {
    }
}
