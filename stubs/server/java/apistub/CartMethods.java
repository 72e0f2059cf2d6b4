// Part of the API server replacement (see ApiServer): cart, checkout, addresses, pay methods, shop orders.
package apistub;

final class CartMethods {
    private CartMethods() {
    }

    static void register(ApiServer api) {
    }
}
