/*
 * Stand-in trading server (not the real trading back end): the replies of the app's market area.
 */
package standin;

final class MarketHandlers {

    private MarketHandlers() {
    }

    static void register(TradingServer server) {
    }
}
