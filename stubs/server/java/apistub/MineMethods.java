// Part of the API server replacement (see ApiServer): personal centre, favourites, customers, profit, coupons, rankings, reports.
package apistub;

final class MineMethods {
    private MineMethods() {
    }

    static void register(ApiServer api) {
    }
}
