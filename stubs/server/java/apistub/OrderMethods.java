// Part of the API server replacement (see ApiServer): orders, logistics and after-sale.
package apistub;

final class OrderMethods {
    private OrderMethods() {
    }

    static void register(ApiServer api) {
    }
}
