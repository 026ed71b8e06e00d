/*
 * Stand-in trading server (not the real trading back end): the replies of the market-stocks menu:
 * rankings, new listings, announcements, put-through deals, rights and stock increases.
 */
package standin;

final class RankingHandlers {

    private RankingHandlers() {
    }

    static void register(TradingServer server) {
    }
}
