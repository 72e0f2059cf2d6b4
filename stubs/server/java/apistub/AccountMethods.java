// Part of the API server replacement (see ApiServer): log in, register, codes, password, profile, VIP and score.
package apistub;

final class AccountMethods {
    private AccountMethods() {
    }

    static void register(ApiServer api) {
    }
}
