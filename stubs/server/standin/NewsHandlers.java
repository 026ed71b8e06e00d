/*
 * Stand-in trading server (not the real trading back end): the replies of the app's news area.
 */
package standin;

final class NewsHandlers {

    private NewsHandlers() {
    }

    static void register(TradingServer server) {
    }
}
