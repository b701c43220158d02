// Stand-in for the camp app's servers (not available): the endpoints, with the logic of accounts, camps, campers, orders, coupons and content.
package campbackend;

import static campbackend.CampBackend.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Registers the backend's endpoints, each as on(path, handler), with the request passed to the
 * handler as a Call. Handlers read fields with c.str and num, keep state in the shared users and
 * codes maps and in lists picked by mine(kind, key), and read fixed content from the seed through
 * obj and arr. A handler refuses a request by throwing Fail with a code and a message. Whatever it
 * returns is the answer: a JSON value, null, Raw or Picture.
 */
class CampApi {
    /**
     * Prefix for most paths; paths outside it are written out in full.
     */
    static final String V = "app/v1/";

    static void register() {
        // Each group adds its own handlers; content also adds one handler per seed photo URL, so
        // the seed has to be loaded before this runs.
        account();
        camps();
        campers();
        orders();
        myPage();
        content();
    }

    // ---- sign-in and profile ----

    static void account() {
        on(V + "user/getcaptcha", c -> {
            String phone = c.str("Mobile");
            // Only an eleven-digit phone gets a code; anything else is refused before a code is
            // made.
            if (!phone.matches("\\d{11}")) {
                throw new Fail(1, "手机号格式不正确");
            }
            // Codes are six digits, zero-padded (42 becomes 000042), and are kept per phone, with
            // a newer code replacing the old one; the code is printed to the console.
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            codes.put(phone, code);
            System.out.println("[campbackend] SMS code for " + phone + ": " + code);
            return null;
        });
        on(V + "user/verifycaptcha", c -> {
            String phone = c.str("mobile", "Mobile");
            String code = c.str("captcha", "Captcha");
            // A phone with no stored code gives null, which never equals the sent code. The code
            // is not removed after use, so it can be verified again.
            if (!code.equals(codes.get(phone))) {
                throw new Fail(1, "验证码错误");
            }
            return null;
        });
        on(V + "user/login", c -> {
            JsonObject u = users.get(c.str("Mobile"));
            if (u == null) {
                // An unregistered phone fails with -101, and the message starts with the same
                // number.
                throw new Fail(-101, "-101 手机号未注册");
            }
            if (!u.get("password").getAsString().equals(c.str("Password"))) {
                throw new Fail(3, "密码错误");
            }
            return login(c.str("Mobile"));
        });
        on(V + "user/fastlogin", c -> {
            String phone = c.str("Mobile");
            // fastlogin both signs in and registers: newUser leaves an existing account as it is,
            // and otherwise makes a new one with an empty password.
            checkCode(phone, c.str("Captcha"));
            newUser(phone, "");
            return login(phone);
        });
        on(V + "user/register", c -> {
            String phone = c.str("Mobile");
            // An existing phone is refused before the code is checked.
            if (users.containsKey(phone)) {
                throw new Fail(4, "手机号已注册");
            }
            checkCode(phone, c.str("Captcha"));
            newUser(phone, c.str("Password"));
            return login(phone);
        });
        on(V + "user/resetpasswd", c -> {
            String phone = c.str("Mobile");
            JsonObject u = users.get(phone);
            if (u == null) {
                throw new Fail(2, "手机号未注册");
            }
            checkCode(phone, c.str("Captcha"));
            u.addProperty("password", c.str("Password"));
            return null;
        });
        // WeChat sign-in stand-in: no WeChat account is bound to a phone here, so the app asks to bind one
        on(V + "user/wechatlogin", c -> {
            throw new Fail(-116, "请绑定手机号");
        });
        on(V + "user/bindphone", c -> {
            String phone = c.str("mobile");
            checkCode(phone, c.str("captcha"));
            // For a phone that is already registered, newUser returns the existing account, so pwd
            // is not applied to it; the account is still marked as bound to WeChat.
            JsonObject u = newUser(phone, c.str("pwd"));
            u.addProperty("bindWechat", true);
            // An empty name keeps the one newUser gave.
            if (!c.str("name").isEmpty()) {
                u.addProperty("name", c.str("name"));
            }
            return login(phone);
        });
        on(V + "user/bindwechat", c -> {
            users.get(c.user()).addProperty("bindWechat", true);
            return null;
        });
        // Answers with the stored user object itself, with the fields newUser set.
        on(V + "user/getinfo", c -> users.get(c.user()));
        on(V + "user/setname", c -> set(c, "name", c.str("Name")));
        on(V + "user/setavatar", c -> set(c, "avatarUrl", c.str("AvatarUrl")));
        on(V + "user/setarea", c -> set(c, "location", c.str("Location")));
        on(V + "user/setinfo", c -> {
            set(c, "name", c.str("name"));
            set(c, "location", c.str("city"));
            // city is stored as location, the same field setarea writes.
            return set(c, "inviteUserCode", c.str("inviteCode"));
        });
        on(V + "user/set-alias-invite-code", c -> {
            // The code is upper-cased before the check, so abc and ABC count as one code; it is
            // refused when any user, the caller included, already holds it as an own or custom
            // code.
            String code = c.str("Code").toUpperCase();
            for (JsonObject u : users.values()) {
                if (code.equals(u.get("aliasInviteCode").getAsString()) || code.equals(u.get("inviteCode").getAsString())) {
                    throw new Fail(5, "邀请码已被使用");
                }
            }
            return set(c, "aliasInviteCode", code);
        });
        // a friend's invite code gives the new user the invitation coupon
        on(V + "user/setinvitecode", c -> {
            String code = c.str("InviteCode").toUpperCase();
            JsonObject friend = null;
            // The loop does not stop at a match, so if several users hold the code, the last one
            // found is taken as the friend.
            for (JsonObject u : users.values()) {
                if (code.equals(u.get("inviteCode").getAsString()) || code.equals(u.get("aliasInviteCode").getAsString())) {
                    friend = u;
                }
            }
            // The caller's own code is refused, just like a code no one holds.
            if (friend == null || friend == users.get(c.user())) {
                throw new Fail(6, "邀请码无效");
            }
            set(c, "inviteUserCode", code);
            // The coupon is worth 100 yuan with no minimum and is usable (status 0); it is also
            // returned on its own in the answer's coupons array.
            JsonObject coupon = new JsonObject();
            coupon.addProperty("id", newId("q"));
            coupon.addProperty("name", "好友邀请券");
            coupon.addProperty("price", 100);
            coupon.addProperty("condition", "无门槛");
            coupon.addProperty("validDate", "2027-12-31");
            coupon.addProperty("status", 0);
            coupon.addProperty("statusName", "可使用");
            mine("coupons", c.phone).add(coupon);
            JsonArray got = new JsonArray();
            got.add(coupon);
            return wrap("coupons", got);
        });
        on(V + "config", c -> obj("config"));
        // The districts are kept as one string in the seed and sent as a string value.
        on(V + "districts", c -> new JsonPrimitive(seed.get("districts").getAsString()));
        on(V + "feedback", c -> {
            if (c.str("Content").isEmpty()) {
                throw new Fail(1, "反馈内容为空");
            }
            // All feedback, whoever sends it, is kept under the single key all.
            mine("feedback", "all").add(c.data);
            return null;
        });
    }

    static JsonObject newUser(String phone, String password) {
        JsonObject u = users.get(phone);
        if (u == null) {
            // An existing account is returned untouched. A new one takes its default name and own
            // invite code from the phone: for 13900000001, substring(7) gives 0001 and
            // substring(5) gives 000001, so the name is 营友0001 and the code C000001. The balance
            // starts at 0 fen.
            u = new JsonObject();
            u.addProperty("mobile", phone);
            u.addProperty("password", password);
            u.addProperty("name", "营友" + phone.substring(7));
            u.addProperty("location", "");
            u.addProperty("avatarUrl", "");
            u.addProperty("inviteCode", "C" + phone.substring(5));
            u.addProperty("aliasInviteCode", "");
            u.addProperty("inviteUserCode", "");
            u.addProperty("channelUser", false);
            u.addProperty("enterpriseCertified", false);
            u.addProperty("bindWechat", false);
            u.addProperty("balance", 0);
            users.put(phone, u);
        }
        return u;
    }

    /**
     * Writes one field on the caller's account and returns null, so an endpoint can answer with
     * this call directly.
     */
    static Object set(Call c, String field, String value) {
        users.get(c.user()).addProperty(field, value);
        return null;
    }

    // ---- camps ----

    static void camps() {
        on(V + "index", c -> obj("recommend"));
        on(V + "camp/condition", c -> obj("filter"));
        on(V + "hot-search", c -> wrap("words", arr("hotSearch")));
        // Answers the subject stored under Id; an unknown Id gives null.
        on(V + "subjectconfig", c -> obj("subjects").get(c.str("Id")));
        // keyword, city, guard and time type filters; price or default order; pages of perPage
        on(V + "camp/sortandfilter", c -> {
            // Builds the filtered list in seed order. The keyword must appear in the name, city or
            // intro, and the city must match exactly. The guard and time types filter only when
            // above 0, and num gives 0 for a missing or unreadable value.
            JsonArray found = new JsonArray();
            String kw = c.str("keywords");
            for (JsonElement e : arr("camps")) {
                JsonObject camp = e.getAsJsonObject();
                if (!kw.isEmpty() && !(camp.get("campName").getAsString().contains(kw) || camp.get("campCity").getAsString().contains(kw)
                        || camp.get("campIntro").getAsString().contains(kw))) {
                    continue;
                }
                if (!c.str("city").isEmpty() && !camp.get("campCity").getAsString().equals(c.str("city"))) {
                    continue;
                }
                if (num(c, "campGuardType") > 0 && camp.get("campGuardType").getAsInt() != num(c, "campGuardType")) {
                    continue;
                }
                if (num(c, "campTimeType") > 0 && camp.get("campTimeType").getAsInt() != num(c, "campTimeType")) {
                    continue;
                }
                found.add(camp);
            }
            // A sortMethod containing price sorts by campPrice from low to high, reversed when it
            // also contains desc; any other value keeps the seed order.
            if (c.str("sortMethod").contains("price")) {
                java.util.List<JsonElement> l = new java.util.ArrayList<>();
                found.forEach(l::add);
                l.sort((a, b) -> Double.compare(a.getAsJsonObject().get("campPrice").getAsDouble(), b.getAsJsonObject().get("campPrice").getAsDouble()));
                if (c.str("sortMethod").contains("desc")) {
                    java.util.Collections.reverse(l);
                }
                found = new JsonArray();
                l.forEach(found::add);
            }
            // A perPage of 0, missing or unreadable means 10, and a currentPage below 1 means 1.
            // With 23 camps and 10 per page, lastPage is (23 + 9) / 10 = 3 and page 3 holds items
            // 20 to 22. A page past the last is empty, and with no camps at all lastPage is still
            // 1.
            int per = Math.max(1, num(c, "perPage") == 0 ? 10 : num(c, "perPage"));
            int page = Math.max(1, num(c, "currentPage"));
            JsonArray pageItems = new JsonArray();
            for (int i = (page - 1) * per; i < Math.min(found.size(), page * per); i++) {
                pageItems.add(found.get(i));
            }
            JsonObject r = wrap("camps", pageItems);
            r.addProperty("lastPage", Math.max(1, (found.size() + per - 1) / per));
            return r;
        });
        on(V + "camp/campdetail", c -> {
            JsonObject d = obj("campDetails").getAsJsonObject(c.str("CampId"));
            if (d == null) {
                throw new Fail(7, "营地不存在");
            }
            // Works on a copy, so the per-request fields added below never change the seed's
            // detail.
            d = d.deepCopy();
            // 0 when no one is signed in, since c.phone is then null; otherwise 1 if the camp is
            // in the caller's favourites.
            d.addProperty("IsFavorite", c.phone != null && find(mine("favorites", c.phone), "objectId", c.str("CampId")) != null ? 1 : 0);
            JsonArray asks = new JsonArray();
            // Each stored ask is sent as an object holding just its content, and Count is the
            // number of asks.
            mine("asks", c.str("CampId")).forEach(e -> asks.add(wrap("Content", e.getAsJsonObject().get("content"))));
            d.add("AskList", wrap("List", asks));
            d.getAsJsonObject("AskList").addProperty("Count", asks.size());
            // the comments posted on the camp's terms, newest first, then the seed's
            JsonArray posted = mine("campComments", c.str("CampId"));
            JsonArray comments = new JsonArray();
            // Posted comments come newest first, then the seed's: if a is posted and then b, the
            // order is b, a, then the seed list, and Count covers both.
            for (int i = posted.size() - 1; i >= 0; i--) {
                comments.add(posted.get(i));
            }
            comments.addAll(d.getAsJsonObject("CommentList").getAsJsonArray("List"));
            d.add("CommentList", wrap("List", comments));
            d.getAsJsonObject("CommentList").addProperty("Count", comments.size());
            return d;
        });
        on("unified/v1/user/favorite/toggle", c -> {
            // One endpoint both adds and removes: a camp already favourited is removed, otherwise
            // it is added. Only adding requires the camp to exist.
            JsonArray favs = mine("favorites", c.user());
            JsonObject f = find(favs, "objectId", c.str("RefId"));
            if (f != null) {
                favs.remove(f);
            } else {
                JsonObject camp = find(arr("camps"), "campId", c.str("RefId"));
                if (camp == null) {
                    throw new Fail(7, "营地不存在");
                }
                f = new JsonObject();
                f.addProperty("id", newId("fav"));
                f.addProperty("objectId", c.str("RefId"));
                f.addProperty("objectType", "camp");
                JsonObject o = new JsonObject();
                o.addProperty("id", c.str("RefId"));
                o.add("name", camp.get("campName"));
                o.add("city", camp.get("campCity"));
                o.add("cover", camp.get("imgUrl"));
                o.add("intro", camp.get("campIntro"));
                // getAsInt drops any fraction of campPrice.
                o.addProperty("minPrice", camp.get("campPrice").getAsInt());
                f.add("object", o);
                favs.add(f);
            }
            return null;
        });
        on("unified/v1/user/favorite/get-list", c -> {
            JsonObject r = wrap("list", mine("favorites", c.user()));
            r.addProperty("count", r.getAsJsonArray("list").size());
            r.addProperty("currentPage", 1);
            r.addProperty("lastPage", 1);
            return r;
        });
        // Reads the same per-camp asks that camp/ask fills, although the key is CampId here and
        // campId there.
        on(V + "camp/ask-list", c -> wrap("list", mine("asks", c.str("CampId"))));
        on(V + "camp/ask", c -> {
            // Called only for its effect; the result is unused.
            c.user();
            if (c.str("content").isEmpty()) {
                throw new Fail(1, "请输入您的问题");
            }
            JsonObject ask = new JsonObject();
            ask.addProperty("content", c.str("content"));
            mine("asks", c.str("campId")).add(ask);
            return null;
        });
    }

    static int num(Call c, String key) {
        // An empty value or one that is not a whole number gives 0: 36.5 becomes 0, while -3 stays
        // -3.
        String s = c.str(key);
        try {
            return s.isEmpty() ? 0 : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- campers ----

    static void campers() {
        on(V + "my/camper/list", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : mine("campers", c.user())) {
                JsonObject d = e.getAsJsonObject();
                JsonObject camper = new JsonObject();
                camper.add("id", d.get("camperId"));
                camper.add("name", d.get("name"));
                camper.add("type", d.get("type"));
                camper.addProperty("reportUrl", "");
                out.add(camper);
            }
            return wrap("campers", out);
        });
        on(V + "my/camper/detail", c -> {
            JsonObject d = find(mine("campers", c.user()), "camperId", c.str("CamperId"));
            if (d == null) {
                throw new Fail(8, "营员不存在");
            }
            // Answers with the stored camper object itself.
            return d;
        });
        // a new camper from the quick form (camperName...) or the full form (name...)
        on(V + "my/camper/add", c -> {
            JsonObject d = new JsonObject();
            // The name is read from either form's key; a missing name is refused before anything
            // is stored.
            String name = c.str("name", "camperName");
            if (name.isEmpty()) {
                throw new Fail(1, "请输入营员姓名");
            }
            d.addProperty("camperId", newId("p"));
            d.addProperty("name", name);
            // Each form sends one of the two keys, so the sum is simply the value sent; 0, meaning
            // neither was sent, becomes type 1. Gender is summed from gender and sex in the same
            // way.
            d.addProperty("type", num(c, "type") + num(c, "camperType") == 0 ? 1 : num(c, "type") + num(c, "camperType"));
            d.addProperty("gender", num(c, "gender") + num(c, "sex"));
            d.addProperty("identityType", c.str("identityType"));
            d.addProperty("identityNo", c.str("identityNo"));
            d.addProperty("height", c.str("height"));
            d.addProperty("weight", c.str("weight"));
            // num turns a size such as 36.5 into 0, so a half size is stored as 0 rather than
            // failing.
            d.addProperty("shoeSize", num(c, "shoeSize"));
            d.addProperty("healthCondition", c.str("healthCondition", "allergicHis"));
            d.addProperty("fitToCamp", 1);
            d.addProperty("avatar", c.str("avatar"));
            mine("campers", c.user()).add(d);
            return null;
        });
        on(V + "my/camper/edit", c -> {
            JsonObject d = find(mine("campers", c.user()), "camperId", c.str("camperId"));
            if (d == null) {
                throw new Fail(8, "营员不存在");
            }
            // Every request field is copied onto the camper, replacing the fields it names and
            // adding new ones; camperId is copied too, with the value just matched.
            for (String k : c.data.keySet()) {
                d.add(k, c.data.get(k));
            }
            return null;
        });
        on(V + "my/camper/delete", c -> {
            JsonArray list = mine("campers", c.user());
            // Ids with no camper are skipped, so deleting twice does nothing the second time.
            for (JsonElement id : c.data.getAsJsonArray("CamperIdList")) {
                JsonObject d = find(list, "camperId", id.getAsString());
                if (d != null) {
                    list.remove(d);
                }
            }
            return null;
        });
        on(V + "my/camper/read-report", c -> null);
        // newest first: the sign-up page ticks a camper just added as the list's first
        on(V + "order/camperlist", c -> {
            // Answers a reversed copy, so the stored list keeps its order.
            JsonArray campers = mine("campers", c.user());
            JsonArray newestFirst = new JsonArray();
            for (int i = campers.size() - 1; i >= 0; i--) {
                newestFirst.add(campers.get(i));
            }
            return wrap("CamperList", newestFirst);
        });
    }

    // ---- orders and payment ----

    static void orders() {
        // an unpaid order of the term; placing the same order again gives the same unpaid order
        on(V + "order/createorder", c -> {
            // An unknown TermId is refused, and a BuyCount below 1 counts as 1.
            JsonObject term = obj("terms").getAsJsonObject(c.str("TermId"));
            if (term == null) {
                throw new Fail(9, "营期不存在");
            }
            int count = Math.max(1, num(c, "BuyCount"));
            JsonArray orders = mine("orders", c.user());
            // An unpaid order for the same term and count is answered as it stands, with its
            // campers, coupon and price unchanged, so placing the order again creates no second
            // order and uses no second coupon.
            for (JsonElement e : orders) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("OrderStatus").getAsInt() == 0 && o.get("TermId").getAsString().equals(c.str("TermId")) && o.get("BuyCount").getAsInt() == count) {
                    return response(c, o);
                }
            }
            JsonObject camp = obj("campDetails").getAsJsonObject(term.get("campId").getAsString());
            JsonObject o = new JsonObject();
            o.addProperty("OrderId", newId("o"));
            o.add("TermId", c.data.get("TermId"));
            o.addProperty("BuyCount", count);
            // The price is the term's price times the count; for example, 2 campers at 99000 give
            // 198000.
            o.addProperty("OrderPrice", term.get("price").getAsInt() * count);
            // a family camp's order costs the price of its family size
            if (num(c, "ParentalPriceType") > 0 && term.has("parentalPrices")) {
                // For a family camp, the price of the chosen size replaces price times count; the
                // size type's number is the key into parentalPrices.
                o.add("OrderPrice", term.getAsJsonObject("parentalPrices").get(c.str("ParentalPriceType")));
            }
            o.add("CampName", camp.get("CampName"));
            o.add("CampCity", camp.get("CampCity"));
            o.add("CampPlace", camp.get("CampPlace"));
            o.add("CampGuardType", camp.get("CampGuardType"));
            o.add("CampTimeType", camp.get("CampTimeType"));
            o.add("CampNights", camp.get("CampNights"));
            o.add("CampDays", camp.get("CampDays"));
            o.add("CampStartTime", term.get("startDate"));
            // The first of the camp's pictures becomes the order's picture.
            o.addProperty("CampPic", camp.getAsJsonArray("PicUrl").get(0).getAsString());
            o.addProperty("ParentalPriceType", num(c, "ParentalPriceType"));
            o.addProperty("OrderStatus", 0);
            o.addProperty("InvoiceStatus", 0);
            // CreateTime is in seconds; response and order detail put the expiry 1800 s (30
            // minutes) later.
            o.addProperty("CreateTime", System.currentTimeMillis() / 1000);
            o.add("CamperIdList", c.data.has("CamperIdList") ? c.data.get("CamperIdList") : new JsonArray());
            o.addProperty("InviteCode", c.str("InviteCode"));
            o.addProperty("PayAgency", 0);
            o.addProperty("BalancePrice", 0);
            o.addProperty("CouponPrice", 0);
            o.addProperty("CouponCount", 0);
            // the coupon chosen is used by the order and takes its amount (in yuan) off the price
            if (!c.str("couponIds").isEmpty()) {
                // The coupon is looked up among the caller's coupons by id; a missing coupon, or
                // one not usable (status 0), is refused, so a used coupon cannot be used again.
                JsonObject q = find(mine("coupons", c.phone), "id", c.str("couponIds"));
                if (q == null || q.get("status").getAsInt() != 0) {
                    throw new Fail(21, "优惠券不可用");
                }
                int price = o.get("OrderPrice").getAsInt();
                // The coupon's price is in yuan and the order's in fen, so a 100-yuan coupon takes
                // off 10000.
                int off = q.get("price").getAsInt() * 100;
                // a discount coupon takes its share off, at most its amount
                if (q.has("discount") && q.get("discount").getAsInt() > 0) {
                    // A discount coupon takes off price × (100 − discount) / 100, capped at its
                    // amount, or capped at the price when its amount is 0. For 198000 at discount
                    // 90 with an amount of 100, that is 19800 against 10000, so 10000 comes off.
                    // The cap at the price keeps OrderPrice from going below 0.
                    off = Math.min(price * (100 - q.get("discount").getAsInt()) / 100, off > 0 ? off : price);
                }
                off = Math.min(off, price);
                o.addProperty("CouponPrice", off);
                o.addProperty("CouponCount", 1);
                o.addProperty("OrderPrice", price - off);
                // The coupon is marked used as soon as the order is made, whether or not the order
                // is ever paid.
                q.addProperty("status", 1);
                q.addProperty("statusName", "已使用");
            }
            orders.add(o);
            return response(c, o);
        });
        // the balance used (in fen) pays the order when it covers the price (answered with code 10001);
        // else the rest goes through the payment stand-in, which answers unpaid, and the balance is taken when the order is paid.
        // The charge only names the order.
        on(V + "order/applypay", c -> {
            // Only an unpaid order (status 0) can be paid.
            JsonObject o = order(c, c.str("orderId"));
            if (o.get("OrderStatus").getAsInt() != 0) {
                throw new Fail(10, "订单已支付");
            }
            // The balance asked for is capped at the account's balance, and none is used when none
            // is asked. It is stored on the order, but it is only taken from the account in
            // markPaid.
            long balance = Math.min(c.data.has("balance") ? c.data.get("balance").getAsLong() : 0, users.get(c.phone).get("balance").getAsLong());
            o.addProperty("BalancePrice", balance);
            // When the balance covers the price the order is paid at once: PayAgency 11, then
            // markPaid, and the success is answered through Fail with 10001. Because markPaid runs
            // before the throw, the paid state stays. With 200000 fen asked and available against
            // 188000, 12000 fen remains.
            if (balance >= o.get("OrderPrice").getAsLong()) {
                o.addProperty("PayAgency", 11);
                markPaid(c.phone, o.get("OrderId").getAsString());
                throw new Fail(10001, "10001 已用余额支付");
            }
            // Otherwise the order records the channel sent, and the answer's data is the JSON text
            // of an object holding only order_no.
            o.addProperty("PayAgency", num(c, "channel"));
            JsonObject charge = new JsonObject();
            charge.addProperty("data", wrap("order_no", o.get("OrderId")).toString());
            return charge;
        });
        on(V + "order/payresult", c -> {
            JsonObject o = order(c, c.str("orderId"));
            // Answers an order only once it is paid; an unpaid order fails with 11.
            if (o.get("OrderStatus").getAsInt() == 0) {
                throw new Fail(11, "订单未支付");
            }
            return o;
        });
        on(V + "my/order/list", c -> wrap("OrderList", mine("orders", c.user())));
        on(V + "my/order/detail", c -> {
            JsonObject o = order(c, c.str("id"));
            JsonObject d = new JsonObject();
            d.add("OrderId", o.get("OrderId"));
            d.add("Status", o.get("OrderStatus"));
            JsonObject base = new JsonObject();
            base.add("CampName", o.get("CampName"));
            base.add("ParentalPriceType", o.get("ParentalPriceType"));
            base.add("CampTimeType", o.get("CampTimeType"));
            base.add("CampGuardType", o.get("CampGuardType"));
            base.add("BuyCount", o.get("BuyCount"));
            JsonObject term = obj("terms").getAsJsonObject(o.get("TermId").getAsString());
            base.add("ClassName", term.get("courseName"));
            base.add("TermBeginTime", term.get("startDate"));
            base.add("TermEndTime", term.get("endDate"));
            // TermPrice is the period's price, not multiplied by the count, while ActualPrice is
            // the order's price after the coupon.
            base.addProperty("TermPrice", periodPrice(o));
            base.add("CouponCount", o.get("CouponCount"));
            base.add("CouponPrice", o.get("CouponPrice"));
            base.add("ActualPrice", o.get("OrderPrice"));
            base.add("BalancePrice", o.get("BalancePrice"));
            d.add("CampBaseData", base);
            d.add("CamperList", campersOf(c, o));
            d.addProperty("OrderExpireTime", o.get("CreateTime").getAsLong() + 1800);
            d.addProperty("ContactPhoneNo", "4001234567");
            // UserBalance is the account's current balance in fen.
            d.addProperty("UserBalance", users.get(c.phone).get("balance").getAsLong());
            JsonObject pay = new JsonObject();
            pay.add("OrderCreateTime", o.get("CreateTime"));
            pay.add("PayAgency", o.get("PayAgency"));
            d.add("OrderPayData", pay);
            d.add("InviteCode", o.get("InviteCode"));
            return d;
        });
        on(V + "my/order/camperlist", c -> campersOf(c, order(c, c.str("id"))));
        on(V + "order/addcamper", c -> {
            JsonObject o = order(c, c.str("OrderId"));
            // The order's campers are replaced by the list sent. A paid order without campers
            // (status 1) moves to 2, the same status markPaid gives a paid order that already has
            // campers.
            o.add("CamperIdList", c.data.get("CamperList"));
            if (o.get("OrderStatus").getAsInt() == 1) {
                o.addProperty("OrderStatus", 2);
            }
            return null;
        });
        // a paid order can be refunded (the refund is then checked); an unpaid one is closed
        on(V + "my/order/cancel", c -> {
            JsonObject o = order(c, c.str("id"));
            // Unpaid (0) becomes closed (3), and paid (1 or 2) becomes 4, to be refunded; any
            // other status is refused, so cancelling twice fails the second time.
            int s = o.get("OrderStatus").getAsInt();
            if (s == 0) {
                o.addProperty("OrderStatus", 3);
            } else if (s == 1 || s == 2) {
                o.addProperty("OrderStatus", 4);
            } else {
                throw new Fail(12, "该订单不能退款");
            }
            return null;
        });
        on(V + "my/order/deleteorder", c -> {
            JsonObject o = order(c, c.str("id"));
            int s = o.get("OrderStatus").getAsInt();
            // Only orders in status 3, 6 or 10 may be deleted, so an unpaid order has to be
            // cancelled first.
            if (s != 3 && s != 6 && s != 10) {
                throw new Fail(13, "该订单不能删除");
            }
            mine("orders", c.phone).remove(o);
            return null;
        });
        on(V + "my/order/addinvitecode", c -> {
            JsonObject o = order(c, c.str("OrderId"));
            // inviter throws for a code no one holds, so only a code someone holds is stored on
            // the order, kept exactly as sent.
            inviter(c.str("InviteCode"));
            o.add("InviteCode", c.data.get("InviteCode"));
            return null;
        });
        on(V + "order/checkinvitecode", c -> {
            c.user();
            // Only checks the code; nothing is stored.
            inviter(c.str("InviteCode"));
            return null;
        });
        on(V + "order/invoice/save", c -> {
            for (JsonElement e : mine("orders", c.user())) {
                if (e.getAsJsonObject().get("OrderId").getAsString().equals(c.str("OrderNo"))) {
                    e.getAsJsonObject().addProperty("InvoiceStatus", 1);
                    JsonObject inv = new JsonObject();
                    inv.addProperty("statusName", "开票中");
                    inv.add("title", c.data.get("Title"));
                    inv.add("taxId", c.data.get("TaxNo"));
                    // a company's invoice has its tax number; it is for the order's camp and goes to the e-mail given
                    inv.addProperty("type", c.str("TaxNo").isEmpty() ? 1 : 2);
                    inv.add("content", e.getAsJsonObject().get("CampName"));
                    inv.add("consigneeName", users.get(c.phone).get("name"));
                    inv.add("phoneNo", users.get(c.phone).get("mobile"));
                    for (String k : new String[] {"province", "city", "district", "expressCompany", "expressNo"}) {
                        inv.addProperty(k, "");
                    }
                    inv.add("address", c.data.get("Email"));
                    // money is OrderPrice in yuan: 188000 gives 1880.0.
                    inv.addProperty("money", e.getAsJsonObject().get("OrderPrice").getAsInt() / 100f);
                    e.getAsJsonObject().add("Invoice", inv);
                    return null;
                }
            }
            // Reached only when none of the caller's orders has that OrderNo.
            throw new Fail(14, "订单不存在");
        });
        on(V + "order/invoice/get", c -> {
            JsonObject o = order(c, c.str("OrderId"));
            if (!o.has("Invoice")) {
                throw new Fail(15, "尚未申请发票");
            }
            return o.get("Invoice");
        });
    }

    /** The user who holds this invite code (own or custom); a code no one holds is refused. */
    static JsonObject inviter(String code) {
        // Matches an own or custom code regardless of case and answers the first holder found; an
        // empty code never matches.
        for (JsonObject u : users.values()) {
            if (!code.isEmpty() && (code.equalsIgnoreCase(u.get("inviteCode").getAsString()) || code.equalsIgnoreCase(u.get("aliasInviteCode").getAsString()))) {
                return u;
            }
        }
        throw new Fail(6, "邀请码无效");
    }

    /** What the pay screens show of an order. */
    static JsonObject response(Call c, JsonObject o) {
        // campPeroidPrice is the period price from periodPrice, and actualPrice is what is left to
        // pay after the coupon, in fen.
        JsonObject term = obj("terms").getAsJsonObject(o.get("TermId").getAsString());
        JsonObject r = new JsonObject();
        r.add("orderId", o.get("OrderId"));
        r.add("campName", o.get("CampName"));
        r.add("courseName", term.get("courseName"));
        r.add("startDate", term.get("startDate"));
        r.add("endDate", term.get("endDate"));
        r.addProperty("campPeroidPrice", periodPrice(o));
        r.add("camperCount", o.get("BuyCount"));
        r.add("campGuardType", o.get("CampGuardType"));
        r.add("campTimeType", o.get("CampTimeType"));
        r.add("couponPrice", o.get("CouponPrice"));
        r.add("couponCount", o.get("CouponCount"));
        r.addProperty("actualPrice", o.get("OrderPrice").getAsInt());
        r.addProperty("expireTime", o.get("CreateTime").getAsLong() + 1800);
        // userBalance is the caller's whole balance, not just the part used on the order.
        r.addProperty("userBalance", users.get(c.user()).get("balance").getAsLong());
        return r;
    }

    /** The price of the order's period: a family camp's is that of its family size. */
    static int periodPrice(JsonObject o) {
        JsonObject term = obj("terms").getAsJsonObject(o.get("TermId").getAsString());
        // ParentalPriceType 0 uses the term's price; any other type uses that key in
        // parentalPrices when the term has them, so type 2 reads parentalPrices.2.
        String type = o.get("ParentalPriceType").getAsString();
        return !type.equals("0") && term.has("parentalPrices") ? term.getAsJsonObject("parentalPrices").get(type).getAsInt() : term.get("price").getAsInt();
    }

    static JsonObject order(Call c, String id) {
        // Only the caller's orders are searched, so another account's order id fails with 14, just
        // like an unknown one.
        JsonObject o = find(mine("orders", c.user()), "OrderId", id);
        if (o == null) {
            throw new Fail(14, "订单不存在");
        }
        return o;
    }

    static JsonArray campersOf(Call c, JsonObject o) {
        JsonArray out = new JsonArray();
        // Keeps the order's camper order and skips ids whose camper has been deleted.
        for (JsonElement id : o.getAsJsonArray("CamperIdList")) {
            JsonObject d = find(mine("campers", c.phone), "camperId", id.getAsString());
            if (d != null) {
                out.add(d);
            }
        }
        return out;
    }

    /** A test's own call: the payment of this order went through. */
    public static synchronized void markPaid(String phone, String orderId) {
        // Called by applypay and by tests. The status becomes 2 when the order already has campers
        // and 1 otherwise, which is the 1 that addcamper later moves to 2.
        JsonObject o = find(mine("orders", phone), "OrderId", orderId);
        o.addProperty("OrderStatus", o.getAsJsonArray("CamperIdList").size() > 0 ? 2 : 1);
        o.addProperty("PayTime", System.currentTimeMillis() / 1000);
        // the balance used on the order is taken now
        JsonObject u = users.get(phone);
        // The order's BalancePrice, in fen, is taken off here; when none was used the balance is
        // unchanged.
        u.addProperty("balance", u.get("balance").getAsLong() - o.get("BalancePrice").getAsLong());
        // the order's term joins the user's camps (my/termhistory/list), not begun yet
        JsonObject term = new JsonObject();
        term.addProperty("Id", newId("ot"));
        // These order fields are copied onto the term entry under the same names.
        for (String k : new String[] {"OrderId", "TermId", "CampName", "CampPic", "CampCity", "CampPlace", "CampTimeType", "CampGuardType", "CampNights", "CampDays", "CampStartTime"}) {
            term.add(k, o.get(k));
        }
        // The camp id comes from the seed's term, and the service phone from the camp's detail.
        String campId = obj("terms").getAsJsonObject(o.get("TermId").getAsString()).get("campId").getAsString();
        term.addProperty("CampId", campId);
        term.addProperty("Status", "待开营");
        term.addProperty("StatusHighlight", 1);
        term.addProperty("ShowOption", 0);
        term.addProperty("OrderTermStatus", 2);
        term.addProperty("CommentTimes", 0);
        term.addProperty("EventStatus", 0);
        // TransferStatus starts at 0, meaning no leg has been added; my/transfer/add sets its
        // bits.
        term.addProperty("TransferStatus", 0);
        term.add("ServiceTel", obj("campDetails").getAsJsonObject(campId).get("CampContactPhone"));
        mine("termHistory", phone).add(term);
    }

    // ---- my page: coupons, wallet, messages, reminders, traffic, enterprise ----

    static void myPage() {
        on(V + "my/coupon/list", c -> wrap("coupons", coupons(c.user(), c.str("Type", "available"))));
        on(V + "my/coupon/dispose", c -> coupon(c, 3, "赠送中"));
        on(V + "my/coupon/recall", c -> coupon(c, 0, "可使用"));
        on(V + "my/balance/bill-list", c -> {
            JsonObject w = wrap("details", mine("bills", c.user()));
            w.addProperty("balance", users.get(c.phone).get("balance").getAsInt());
            return w;
        });
        on(V + "my/channel/get-userinfo", c -> {
            JsonObject u = users.get(c.user());
            JsonObject i = new JsonObject();
            i.add("inviteCode", u.get("inviteCode"));
            i.add("aliasInviteCode", u.get("aliasInviteCode"));
            int invited = 0;
            // Counts the users whose inviter code is this user's own or custom code; a user with
            // no inviter code is never counted.
            for (JsonObject other : users.values()) {
                if (!other.get("inviteUserCode").getAsString().isEmpty()
                        && (other.get("inviteUserCode").getAsString().equals(u.get("inviteCode").getAsString())
                        || other.get("inviteUserCode").getAsString().equals(u.get("aliasInviteCode").getAsString()))) {
                    invited++;
                }
            }
            i.addProperty("inviteCount", invited);
            // rewardMoney is the account's balance rather than a separate total.
            i.addProperty("rewardMoney", u.get("balance").getAsLong());
            return i;
        });
        on(V + "my/channel/get-bill-list", c -> {
            JsonObject r = wrap("recommendDetails", new JsonArray());
            r.addProperty("lastPage", 1);
            return r;
        });
        on(V + "my/notice/list", c -> {
            JsonObject r = wrap("msgs", mine("notices", c.user()));
            r.addProperty("lastPage", 1);
            return r;
        });
        on(V + "my/notice/read", c -> {
            JsonObject n = find(mine("notices", c.user()), "id", c.str("Id"));
            if (n != null) {
                // Marks the notice read; an unknown id is ignored.
                n.addProperty("read", true);
            }
            return null;
        });
        on(V + "my/event/status", c -> {
            JsonObject s = new JsonObject();
            int unpaid = 0;
            for (JsonElement e : mine("orders", c.user())) {
                if (e.getAsJsonObject().get("OrderStatus").getAsInt() == 0) {
                    unpaid++;
                }
            }
            int unread = 0;
            for (JsonElement e : mine("notices", c.phone)) {
                // An unread notice is one without a read field, which notice/read adds; an unpaid
                // order is one in status 0.
                if (!e.getAsJsonObject().has("read")) {
                    unread++;
                }
            }
            s.addProperty("unpaidOrder", unpaid);
            s.addProperty("unreadMsg", unread);
            s.addProperty("coupons", coupons(c.phone, "1").size());
            s.addProperty("unreadCoupons", 0);
            // total adds unpaid orders and unread notices; coupons are counted separately.
            s.addProperty("total", unpaid + unread);
            return s;
        });
        on(V + "my/termhistory/list", c -> {
            JsonObject data = wrap("TermHistoryList", mine("termHistory", c.user()));
            data.add("Banners", new JsonArray());
            JsonObject r = wrap("Data", data);
            r.addProperty("code", 0);
            // Raw carries its own code and the Data wrapper built here.
            return new Raw(r);
        });
        on(V + "my/transfer/detail", c -> {
            JsonObject t = new JsonObject();
            for (JsonElement e : mine("transfers", c.user())) {
                JsonObject i = e.getAsJsonObject();
                if (i.get("orderId").getAsString().equals(c.str("OrderId"))) {
                    // Leg type 1 answers as pickInfo and any other type as sendInfo; transfer/add
                    // keeps one entry per leg, so each key is filled at most once.
                    t.add(i.get("trafficInfoType").getAsInt() == 1 ? "pickInfo" : "sendInfo", i);
                }
            }
            return t;
        });
        on(V + "my/transfer/flight", c -> {
            // Numbers are matched upper-cased, so mu5101 finds MU5101.
            JsonElement f = obj("flights").get(c.str("No").toUpperCase());
            if (f == null) {
                throw new Fail(16, "没有查到该航班");
            }
            // the flight of the asked date
            JsonObject flight = f.getAsJsonObject().deepCopy();
            // The copy keeps the seed's bare times. Each time gets the asked day in front: Date
            // 2027-7-11 with 09:00:00 gives 2027-07-11 09:00:00. A Date not in y-M-d form makes
            // day() throw.
            for (JsonElement l : flight.getAsJsonArray("lines")) {
                for (String k : new String[] {"departureTime", "arrivalTime"}) {
                    l.getAsJsonObject().addProperty(k, day(c.str("Date")) + " " + l.getAsJsonObject().get(k).getAsString());
                }
            }
            return wrap("flight", flight);
        });
        on(V + "my/transfer/train", c -> {
            JsonElement t = obj("trains").get(c.str("No").toUpperCase());
            if (t == null) {
                throw new Fail(17, "没有查到该车次");
            }
            // the train of the asked date, as the flight query answers
            JsonObject train = t.getAsJsonObject().deepCopy();
            for (JsonElement s : train.getAsJsonArray("stationList")) {
                for (String k : new String[] {"departureTime", "arrivalTime"}) {
                    String time = day(c.str("Date")) + " " + s.getAsJsonObject().get(k).getAsString();
                    s.getAsJsonObject().addProperty(k, time);
                    // Each time also gets its epoch seconds under the matching Timestamp key, such
                    // as departureTimestamp.
                    s.getAsJsonObject().addProperty(k.replace("Time", "Timestamp"), epoch(time));
                }
            }
            return wrap("train", train);
        });
        on(V + "my/transfer/receiver-list", c -> {
            JsonArray r = new JsonArray();
            for (JsonElement e : mine("campers", c.user())) {
                JsonObject p = new JsonObject();
                p.add("name", e.getAsJsonObject().get("name"));
                p.add("idType", e.getAsJsonObject().get("identityType"));
                p.add("idNo", e.getAsJsonObject().get("identityNo"));
                // Every receiver carries the account's phone, whichever camper it is.
                p.add("mobile", users.get(c.phone).get("mobile"));
                r.add(p);
            }
            return wrap("receivers", r);
        });
        on(V + "my/transfer/add", c -> {
            JsonArray list = mine("transfers", c.user());
            // An earlier entry for the same order and leg is removed first, so each leg keeps only
            // its latest info; the break ends the loop as soon as the list has changed.
            for (JsonElement e : list) {
                JsonObject i = e.getAsJsonObject();
                if (i.get("orderId").getAsString().equals(c.str("orderId")) && i.get("trafficInfoType").getAsInt() == num(c, "trafficInfoType")) {
                    list.remove(i);
                    break;
                }
            }
            // The saved entry is a copy of the request, with the number also stored under
            // trafficNo.
            JsonObject info = c.data.deepCopy();
            info.add("trafficNo", c.data.get("no"));
            // the leg, its times' timestamps as the queries give them, and the terminals (a train has none)
            info.addProperty("infoType", num(c, "trafficInfoType"));
            for (String k : new String[] {"departureTime", "arrivalTime"}) {
                // The sent times must be in the form epoch parses, which is how the queries give
                // them.
                info.addProperty(k.replace("Time", "Timestamp"), epoch(c.str(k)));
            }
            info.addProperty("fromTerminal", c.str("fromTerminal"));
            info.addProperty("toTerminal", c.str("toTerminal"));
            // a flight's airline, as the flight query gives it
            JsonElement flight = obj("flights").get(c.str("no").toUpperCase());
            // Only a number found in the seed's flights gets an airline; a train number leaves
            // vehicleCompany out.
            if (flight != null) {
                info.add("vehicleCompany", flight.getAsJsonObject().get("company"));
            }
            info.add("receiverIdNo", c.data.get("receiverIdNumber"));
            list.add(info);
            // the order's term: 1 with the outbound leg, 2 with the return leg, 3 with both
            JsonObject term = find(mine("termHistory", c.phone), "OrderId", c.str("orderId"));
            if (term != null) {
                // OR-ing the leg type keeps legs added earlier: outbound 1 and then return 2 give
                // 3, and adding the same leg again leaves the value unchanged.
                term.addProperty("TransferStatus", term.get("TransferStatus").getAsInt() | num(c, "trafficInfoType"));
            }
            return null;
        });
        on(V + "enterprise/list", c -> arr("companies"));
        on(V + "enterprise/send-email-captcha", c -> {
            String email = c.str("Email");
            // Only an address containing @ gets a code; the code is printed like the SMS code and
            // kept by e-mail address in the same codes map.
            if (!email.contains("@")) {
                throw new Fail(18, "邮箱格式不正确");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            codes.put(email, code);
            System.out.println("[campbackend] e-mail code for " + email + ": " + code);
            return null;
        });
        on(V + "enterprise/email-certify", c -> {
            JsonObject company = find(arr("companies"), "id", c.str("EnterpriseId"));
            String email = c.str("Email");
            // The domain is whatever follows the first @: name@host gives host. An unknown company
            // or an unlisted domain is refused before the code is checked.
            if (company == null || !company.getAsJsonArray("emailDomains").contains(new JsonPrimitive(email.substring(email.indexOf('@') + 1)))) {
                throw new Fail(19, "邮箱不属于该企业");
            }
            checkCode(email, c.str("Captcha"));
            JsonObject u = users.get(c.user());
            u.addProperty("enterpriseCertified", true);
            u.add("enterpriseName", company.get("name"));
            u.addProperty("email", email);
            return certifyInfo(u);
        });
        on(V + "enterprise/certify-info", c -> certifyInfo(users.get(c.user())));
    }

    /** A time as the traffic queries give it ("2027-07-11 09:00:00", China time), in epoch seconds. */
    static long epoch(String time) {
        // Parsed with one-digit months and days allowed, and read as Shanghai time (UTC+8):
        // 2027-07-11 09:00:00 gives the epoch second of 01:00 UTC that day.
        return java.time.LocalDateTime.parse(time, java.time.format.DateTimeFormatter.ofPattern("yyyy-M-d HH:mm:ss"))
                .atZone(java.time.ZoneId.of("Asia/Shanghai")).toEpochSecond();
    }

    /** The asked date ("2027-7-11", as the app sends it) as yyyy-MM-dd, as the traffic queries answer it. */
    static String day(String date) {
        // 2027-7-11 becomes 2027-07-11.
        return java.time.LocalDate.parse(date, java.time.format.DateTimeFormatter.ofPattern("yyyy-M-d")).toString();
    }

    static JsonObject certifyInfo(JsonObject u) {
        // An uncertified account fails with 20.
        if (!u.get("enterpriseCertified").getAsBoolean()) {
            throw new Fail(20, "尚未认证");
        }
        JsonObject i = new JsonObject();
        i.add("enterpriseName", u.get("enterpriseName"));
        i.add("email", u.get("email"));
        return i;
    }

    /** The user's usable coupons (type "1"), or the others (type "0", the history); all for no type. */
    static JsonArray coupons(String phone, String type) {
        JsonArray out = new JsonArray();
        for (JsonElement e : mine("coupons", phone)) {
            // Type 1 keeps usable coupons (status 0); any other non-empty type keeps the rest,
            // such as used (1) or being given away (3).
            if (type.isEmpty() || (e.getAsJsonObject().get("status").getAsInt() == 0) == type.equals("1")) {
                out.add(e);
            }
        }
        return out;
    }

    static Object coupon(Call c, int status, String name) {
        // Only the caller's coupons are searched; dispose sets 3 and recall sets 0, without
        // checking the status beforehand.
        JsonObject q = find(mine("coupons", c.user()), "id", c.str("Id"));
        if (q == null) {
            throw new Fail(21, "优惠券不存在");
        }
        q.addProperty("status", status);
        q.addProperty("statusName", name);
        return null;
    }

    // ---- content: discover, articles, photos, videos, comments ----

    static void content() {
        on("unified/v1/operation/find/index", c -> obj("discover"));
        // An unknown article id answers an empty articleList instead of null.
        on("unified/v1/operation/article/get-special-detail", c -> obj("articles").get(c.str("Id")) == null
                ? wrap("articleList", new JsonArray()) : obj("articles").get(c.str("Id")));
        on(V + "my/termphoto/list", c -> obj("photos"));
        on(V + "operation/photo/special", c -> wrap("selections", arr("selections")));
        // The album is always the first section of the photos, whatever is asked.
        on(V + "operation/photo/album", c -> obj("photos").getAsJsonArray("sections").get(0));
        on(V + "operation/video/list", c -> wrap("videos", arr("videos")));
        on(V + "operation/video/get", c -> {
            JsonObject v = find(arr("videos"), "id", c.str("Id"));
            if (v == null) {
                throw new Fail(22, "视频不存在");
            }
            // Works on a copy, so adding the comments, and the full video list as moreVideoList,
            // leaves the seed's video unchanged; commentNum counts the comments posted under this
            // id.
            v = v.deepCopy();
            v.add("comments", mine("comments", c.str("Id")));
            v.addProperty("commentNum", v.getAsJsonArray("comments").size());
            v.add("moreVideoList", arr("videos"));
            return v;
        });
        on(V + "operation/video/appreciate", c -> {
            JsonObject v = find(arr("videos"), "id", c.str("Id"));
            // like is kept as a string: it is parsed, raised by one and written back onto the
            // seed's video itself, so likes build up across requests.
            int likes = Integer.parseInt(v.get("like").getAsString()) + 1;
            v.addProperty("like", String.valueOf(likes));
            return wrap("count", new JsonPrimitive(likes));
        });
        on(V + "operation/video/share", c -> null);
        on(V + "operation/comment/post", c -> {
            JsonObject u = users.get(c.user());
            JsonObject comment = new JsonObject();
            comment.addProperty("id", newId("cm"));
            comment.add("nickname", u.get("name"));
            comment.add("avatarUrl", u.get("avatarUrl"));
            comment.add("content", c.data.get("content"));
            // createTime is always 刚刚. Comments are kept per categoryId, which video/get reads
            // using the video's id.
            comment.addProperty("createTime", "刚刚");
            comment.addProperty("likes", 0);
            comment.add("replys", new JsonArray());
            mine("comments", c.str("categoryId")).add(comment);
            return comment;
        });
        on(V + "operation/comment/like", c -> {
            if (!seed.has("comments")) {
                throw new Fail(23, "评论不存在");
            }
            // Searches each list in the seed's comments; the first comment with the id gets one
            // more like and liked set, and is returned.
            for (JsonElement list : seed.getAsJsonObject("comments").entrySet().stream().map(java.util.Map.Entry::getValue).toArray(JsonElement[]::new)) {
                JsonObject cm = find(list.getAsJsonArray(), "id", c.str("Id"));
                if (cm != null) {
                    cm.addProperty("likes", cm.get("likes").getAsInt() + 1);
                    cm.addProperty("liked", true);
                    return cm;
                }
            }
            throw new Fail(23, "评论不存在");
        });
        // a comment on the user's camp term goes to the camp's page
        on("unified/v1/camp/comment/post", c -> {
            JsonObject u = users.get(c.user());
            if (c.str("Content").isEmpty()) {
                throw new Fail(1, "请输入评价内容");
            }
            // The term is looked up by its Id among the caller's camps, so comments are only
            // accepted on a term the caller has, which markPaid adds for a paid order.
            JsonObject term = find(mine("termHistory", c.phone), "Id", c.str("OrderTermId"));
            if (term == null) {
                throw new Fail(9, "营期不存在");
            }
            // CommentTimes counts the comments posted on the term.
            term.addProperty("CommentTimes", term.get("CommentTimes").getAsInt() + 1);
            JsonObject comment = new JsonObject();
            comment.add("Avatar", u.get("avatarUrl"));
            comment.add("Nickname", u.get("name"));
            comment.addProperty("Content", c.str("Content"));
            comment.addProperty("CreateTime", System.currentTimeMillis() / 1000);
            comment.add("Photos", new JsonArray());
            // Stored under the term's camp id, which campdetail reads and lists first.
            mine("campComments", term.get("CampId").getAsString()).add(comment);
            return null;
        });
        // the photo store: the seed's camp photos, drawn in a colour of their own
        for (JsonElement section : obj("photos").getAsJsonArray("sections")) {
            for (JsonElement image : section.getAsJsonObject().getAsJsonArray("images")) {
                String url = image.getAsJsonObject().get("url").getAsString();
                // Each photo's own URL is its path; url is a new variable on each pass, so every
                // handler draws its own photo.
                on(url, c -> photo(url));
            }
        }
        // The agreement page is a Raw object holding the text.
        on("agreement.html", c -> new Raw(wrap("text", new JsonPrimitive("报名协议"))));
        // avatars: the object store keeps the bytes it is given; its keys are handed out here for an hour
        on("oss", c -> null);
        // STS keys expire one hour from now, written as an ISO-8601 instant to the second; each
        // call hands out a new SecurityToken.
        on("oss/sts", c -> {
            JsonObject sts = new JsonObject();
            sts.addProperty("StatusCode", 200);
            sts.addProperty("AccessKeyId", "camp");
            sts.addProperty("AccessKeySecret", "camp");
            sts.addProperty("SecurityToken", newId("sts"));
            sts.addProperty("Expiration", java.time.Instant.now().plusSeconds(3600).truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString());
            return new Raw(sts);
        });
    }

    static Picture photo(String url) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(300, 300, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        // The colour is the low 24 bits of the URL's String.hashCode, which Java specifies, so a
        // photo has the same colour on every run and different URLs mostly get different colours.
        g.setColor(new java.awt.Color(url.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 300, 300);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            // Encoded as JPEG; if writing fails, the request fails with 24.
            javax.imageio.ImageIO.write(image, "jpg", out);
        } catch (java.io.IOException e) {
            throw new Fail(24, "照片出错");
        }
        return new Picture(out.toByteArray());
    }
}
