// Part of the API server replacement (see ApiServer): log in, register, codes, password, profile, VIP and score.
// Codes are kept per phone (a test reads them with codeSentTo); VIP cards and score logs come from data/account.json.
package apistub;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public final class AccountMethods {

    /** What a code is asked for (the app's `type`): 1 register, 2 reset a password, 4 bind a VIP card. */
    static final int FOR_REGISTER = 1, FOR_PASSWORD = 2, FOR_VIP = 4;

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Map<ApiServer, AccountMethods> GROUPS = Collections.synchronizedMap(new WeakHashMap<>());

    private final ApiServer api;
    private final SecureRandom random = new SecureRandom();
    /** The last code sent for "type:phone". */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** The last code sent to a phone, whatever it was for. */
    private final Map<String, String> lastCodes = new ConcurrentHashMap<>();
    /** VIP cards: card_num, name, phone (the phone the store registered the card with). */
    private final List<Map<String, Object>> cards;
    /** Score changes of the cards, oldest first: card_num, log, score (+/-), add_time. */
    private final List<Map<String, Object>> scoreLogs;

    private AccountMethods(ApiServer api) {
        this.api = api;
        cards = Collections.synchronizedList(api.state.seedList("vipCards"));
        scoreLogs = Collections.synchronizedList(api.state.seedList("scoreLogs"));
    }

    /** The last verification code the server sent to the phone (as a text message would), or null. */
    public static String codeSentTo(ApiServer api, String phone) {
        AccountMethods group = GROUPS.get(api);
        return group == null ? null : group.lastCodes.get(phone);
    }

    static void register(ApiServer api) {
        AccountMethods group = new AccountMethods(api);
        GROUPS.put(api, group);
        api.on("sendVcode", group::sendCode);
        api.on("sign", group::registerAccount);
        api.on("findPassword", group::resetPassword);
        api.on("bindPhone", group::bindPhone);
        api.on("bindvip", group::bindVip);
        api.on("myVipInfo", group::myVipInfo);
        api.on("vipScorelog", group::scoreLog);
        api.on("modify", group::changeInfo);
        api.on("modifyPwd", group::changePassword);
        api.on("logout", group::logout);
    }

    // ---- codes, register, forgotten password ----

    private Object sendCode(ApiServer.Request r) {
        String phone = r.get("phone", "").trim();
        int type = r.getInt("type", 0);
        if (!PHONE.matcher(phone).matches()) return State.fail(1, "手机号格式不正确");
        Map<String, Object> owner = userByPhone(phone);
        if (type == FOR_REGISTER && owner != null) return State.fail(1, "该手机号已注册");
        if (type == FOR_PASSWORD && owner == null) return State.fail(1, "该手机号未注册");
        if (type == FOR_VIP && api.state.currentUser(r) == null) return State.loginExpired();
        if (type != FOR_REGISTER && type != FOR_PASSWORD && type != FOR_VIP) return State.fail(1, "验证码类型不正确");
        Map<String, Object> answer = State.ok(State.map("vcode", newCode(type, phone)));
        answer.put("message", "验证码获取成功,请注意查收");
        return answer;
    }

    private Object registerAccount(ApiServer.Request r) {
        String phone = r.get("phone", "").trim();
        String password = r.get("password", "");
        if (!PHONE.matcher(phone).matches()) return State.fail(1, "手机号格式不正确");
        if (password.isEmpty()) return State.fail(1, "请输入密码");
        if (!takeCode(FOR_REGISTER, phone, r.get("vcode"))) return State.fail(1, "验证码不正确");
        synchronized (api.state.users) {
            if (userByPhone(phone) != null) return State.fail(1, "该手机号已注册");
            long id = 0;
            for (Map<String, Object> user : api.state.users) {
                try {
                    id = Math.max(id, Long.parseLong(State.idText(user.get("id"))));
                } catch (NumberFormatException ignored) {
                    // ids that are not numbers take no part in numbering
                }
            }
            api.state.users.add(State.map("id", String.valueOf(id + 1), "phone", phone, "password", password,
                    "nichen", "", "sex", "0", "header_thumb", "", "store_name", "", "type", "0",
                    "is_tuidan", "0", "is_store", "0"));
        }
        Map<String, Object> answer = State.ok(State.map());
        answer.put("message", "注册成功");
        return answer;
    }

    private Object resetPassword(ApiServer.Request r) {
        String phone = r.get("phone", "").trim();
        String password = r.get("password", "");
        Map<String, Object> user = userByPhone(phone);
        if (user == null) return State.fail(1, "该手机号未注册");
        if (password.isEmpty()) return State.fail(1, "请输入新密码");
        if (!takeCode(FOR_PASSWORD, phone, r.get("vcode"))) return State.fail(1, "验证码不正确");
        user.put("password", password);
        Map<String, Object> answer = State.ok(null);
        answer.put("message", "密码重置成功");
        return answer;
    }

    /**
     * Binds a phone to the signed-in account (csc_phone; the account's own phone when none is
     * given) and sends it a code.
     */
    private Object bindPhone(ApiServer.Request r) {
        Map<String, Object> user = api.state.currentUser(r);
        if (user == null) return State.loginExpired();
        String phone = r.get("csc_phone", String.valueOf(user.get("phone"))).trim();
        if (!PHONE.matcher(phone).matches()) return State.fail(1, "手机号格式不正确");
        user.put("csc_phone", phone);
        Map<String, Object> answer = State.ok(State.map("vcode", newCode(r.getInt("type", 0), phone)));
        answer.put("message", "验证码获取成功,请注意查收");
        return answer;
    }

    // ---- VIP card and score ----

    private Object bindVip(ApiServer.Request r) {
        Map<String, Object> user = api.state.currentUser(r);
        if (user == null) return State.loginExpired();
        String cardNum = r.get("card_num", "").trim();
        String phone = r.get("phone", "").trim();
        if (cardNum.isEmpty()) return State.fail(1, "请输入卡号");
        if (!PHONE.matcher(phone).matches()) return State.fail(1, "手机号格式不正确");
        if (cardNumOf(user) != null) return State.fail(1, "您已绑定会员卡");
        Map<String, Object> card = card(cardNum);
        if (card == null) return State.fail(1, "会员卡不存在");
        if (!phone.equals(card.get("phone"))) return State.fail(1, "手机号与会员卡登记的手机号不一致");
        synchronized (api.state.users) {
            for (Map<String, Object> other : api.state.users) {
                if (cardNum.equals(cardNumOf(other))) return State.fail(1, "该会员卡已被绑定");
            }
            if (!takeCode(FOR_VIP, phone, r.get("vcode"))) return State.fail(1, "验证码不正确");
            user.put("card", cardInfo(card));
        }
        Map<String, Object> answer = State.ok(cardInfo(card));
        answer.put("message", "绑定成功");
        return answer;
    }

    private Object myVipInfo(ApiServer.Request r) {
        Map<String, Object> user = api.state.currentUser(r);
        if (user == null) return State.loginExpired();
        Map<String, Object> card = card(cardNumOf(user));
        return card == null ? State.fail(1, "您还没有绑定会员卡") : State.ok(cardInfo(card));
    }

    /** The score log of the user's card, newest first; type 0 all, 2 income, 1 expense; pageNow from 0. */
    private Object scoreLog(ApiServer.Request r) {
        Map<String, Object> user = api.state.currentUser(r);
        if (user == null) return State.loginExpired();
        String cardNum = cardNumOf(user);
        if (cardNum == null) return State.fail(1, "您还没有绑定会员卡");
        int type = r.getInt("type", 0);
        List<Map<String, Object>> all = new ArrayList<>();
        long total = 0;
        for (Map<String, Object> log : logsOf(cardNum)) {
            long score = score(log);
            total += score;
            if (type == 2 && score < 0 || type == 1 && score >= 0) continue;
            all.add(0, State.map("log", log.get("log"), "score", (score > 0 ? "+" : "") + score,
                    "total_score", String.valueOf(total), "add_time", log.get("add_time")));
        }
        return State.ok(State.page(all, r.getInt("pageNow", 0) + 1, Math.max(1, r.getInt("pageSize", 20))));
    }

    // ---- profile, password, log out ----

    private Object changeInfo(ApiServer.Request r) {
        Map<String, Object> user = api.state.currentUser(r);
        if (user == null) return State.loginExpired();
        String nickname = r.get("nichen", "");
        int sex = r.getInt("sex", -1);
        if (nickname.length() > 10) return State.fail(1, "昵称长度不能超过10个");
        if (sex < 0 || sex > 2) return State.fail(1, "性别不正确");
        user.put("nichen", nickname);
        user.put("sex", String.valueOf(sex));
        String header = r.get("header", "");
        if (!header.isEmpty()) user.put("header_thumb", header);
        Map<String, Object> answer = State.ok(State.map("header_thumb", user.get("header_thumb")));
        answer.put("message", "修改成功");
        return answer;
    }

    private Object changePassword(ApiServer.Request r) {
        Map<String, Object> user = api.state.currentUser(r);
        if (user == null) return State.loginExpired();
        String newPassword = r.get("new_password", "");
        if (!String.valueOf(user.get("password")).equals(r.get("old_password", ""))) return State.fail(1, "原密码不正确");
        if (newPassword.isEmpty()) return State.fail(1, "请输入新密码");
        user.put("password", newPassword);
        Map<String, Object> answer = State.ok(null);
        answer.put("message", "密码修改成功");
        return answer;
    }

    private Object logout(ApiServer.Request r) {
        String token = r.get("token");
        if (token == null || api.state.sessions.remove(token) == null) return State.loginExpired();
        Map<String, Object> answer = State.ok(null);
        answer.put("message", "退出成功");
        return answer;
    }

    // ---- helpers ----

    private String newCode(int type, String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(type + ":" + phone, code);
        lastCodes.put(phone, code);
        return code;
    }

    /** Whether the code is the one sent to the phone for this purpose; a right code is used up. */
    private boolean takeCode(int type, String phone, String code) {
        return code != null && codes.remove(type + ":" + phone, code.trim());
    }

    private Map<String, Object> userByPhone(String phone) {
        synchronized (api.state.users) {
            for (Map<String, Object> user : api.state.users) {
                if (phone.equals(user.get("phone"))) return user;
            }
        }
        return null;
    }

    private Map<String, Object> card(Object cardNum) {
        synchronized (cards) {
            for (Map<String, Object> card : cards) {
                if (String.valueOf(cardNum).equals(card.get("card_num"))) return card;
            }
        }
        return null;
    }

    private List<Map<String, Object>> logsOf(Object cardNum) {
        List<Map<String, Object>> logs = new ArrayList<>();
        synchronized (scoreLogs) {
            for (Map<String, Object> log : scoreLogs) {
                if (String.valueOf(cardNum).equals(log.get("card_num"))) logs.add(log);
            }
        }
        return logs;
    }

    private static long score(Map<String, Object> log) {
        Object score = log.get("score");
        return score instanceof Number ? ((Number) score).longValue() : Long.parseLong(String.valueOf(score).replace("+", ""));
    }

    /** The number of the card bound to the user, or null. */
    private static String cardNumOf(Map<String, Object> user) {
        Object card = user.get("card");
        Object cardNum = card instanceof Map ? ((Map<?, ?>) card).get("card_num") : null;
        return cardNum == null || "".equals(cardNum) ? null : String.valueOf(cardNum);
    }

    /** Card info with the scores summed from the card's log: earned, used and what is left. */
    private Map<String, Object> cardInfo(Map<String, Object> card) {
        Object cardNum = card.get("card_num");
        long earned = 0, used = 0;
        for (Map<String, Object> log : logsOf(cardNum)) {
            long score = score(log);
            if (score >= 0) earned += score;
            else used -= score;
        }
        return State.map("name", card.get("name"), "card_num", cardNum,
                "score_xf", String.valueOf(earned), "score_use", String.valueOf(used),
                "score_sy", String.valueOf(earned - used), "qrimg", "");
    }
}
