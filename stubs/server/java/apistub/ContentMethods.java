// Part of the API server replacement (see ApiServer): home, information, recommends, new products, search, scan.
package apistub;

final class ContentMethods {
    private ContentMethods() {
    }

    static void register(ApiServer api) {
    }
}
