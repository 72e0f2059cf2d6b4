// Part of the API server replacement (see ApiServer): the global answer (entry-page URLs, versions, H5 URLs), device, baseTips.
package apistub;

final class GlobalMethods {
    private GlobalMethods() {
    }

    static void register(ApiServer api) {
    }
}
