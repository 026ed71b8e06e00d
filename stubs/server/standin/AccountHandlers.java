/*
 * Stand-in trading server (not the real trading back end): the replies of the app's account area.
 */
package standin;

final class AccountHandlers {

    private AccountHandlers() {
    }

    static void register(TradingServer server) {
    }
}
