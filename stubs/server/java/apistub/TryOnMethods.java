// Part of the API server replacement (see ApiServer): try-on room and purchase records.
package apistub;

final class TryOnMethods {
    private TryOnMethods() {
    }

    static void register(ApiServer api) {
    }
}
