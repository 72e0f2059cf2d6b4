// Part of the API server replacement (see ApiServer): registers each group of API methods.
package apistub;

final class Methods {
    private Methods() {
    }

    static void registerAll(ApiServer api) {
        GlobalMethods.register(api);
        AccountMethods.register(api);
        GoodsMethods.register(api);
        CartMethods.register(api);
        OrderMethods.register(api);
        MineMethods.register(api);
        TryOnMethods.register(api);
        ContentMethods.register(api);
        PageMethods.register(api);
    }
}
