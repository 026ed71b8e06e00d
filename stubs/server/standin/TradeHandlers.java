/*
 * Stand-in trading server (not the real trading back end): the replies of the app's trade area.
 */
package standin;

final class TradeHandlers {

    private TradeHandlers() {
    }

    static void register(TradingServer server) {
    }
}
