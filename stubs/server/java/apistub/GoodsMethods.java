// Part of the API server replacement (see ApiServer): categories, brands, goods lists, filters, goods details, collect, fast buy, best shots.
package apistub;

final class GoodsMethods {
    private GoodsMethods() {
    }

    static void register(ApiServer api) {
    }
}
