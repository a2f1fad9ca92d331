// Stand-in for the membership and pay server (unnamed.ApiService.Tertiary): the products it offers,
// the orders it places for a pay channel, the payments the channel's SDK reports for them, and the
// membership they give an account. An order counts as paid only when payStatus brings the trade
// sign a pay SDK returns for that order's pay info (see stubs/billing/PaySdk); the SDK stand-ins
// answer unpaid unless a test's own call lets the next payment go through. Requests come packed as
// AccountApi reads them; answers are AccountApi's envelope.
package server;

import com.sun.net.httpserver.HttpServer;

import billing.PaySdk;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

public final class PurchaseApi {
    /** payTypeCode of an Alipay auto-renew order (OrderRecordData.isAliSubOrder). */
    static final int ALI_SUB = 12;

    /** One product on offer. priceType 0 one-time, 2 subscription; isVipPackage 0 an Alipay auto-renew sign. */
    public static final class Product {
        public final String pid;
        public final String subject;
        public final String title;
        public final double price;
        public final int priceType;
        public final int month;
        public int isShow = 1;
        public int isVipPackage = 1;

        public Product(String pid, String subject, String title, double price, int priceType, int month) {
            this.pid = pid;
            this.subject = subject;
            this.title = title;
            this.price = price;
            this.priceType = priceType;
            this.month = month;
        }
    }

    private static final class Order {
        String orderNo;
        String outTradeNo;
        String payInfo;
        String payType;
        AccountApi.User user;
        Product product;
        long created;
        Long paid;
        long validUntil;
    }

    private final AccountApi accounts;
    private final Random random = new Random();
    private final List<Product> products = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    /** Products an account signed for auto-renew, per user id. */
    private final Map<String, List<String>> signs = new HashMap<>();

    private PurchaseApi(AccountApi accounts) {
        this.accounts = accounts;
    }

    /** Registers the product and order endpoints on the server; an account's membership is its vipUntil. */
    public static PurchaseApi register(HttpServer http, AccountApi accounts) {
        PurchaseApi api = new PurchaseApi(accounts);
        for (Map.Entry<String, Function<Map<String, String>, Object[]>> e : api.endpoints().entrySet()) {
            http.createContext("/" + e.getKey(), exchange -> {
                Object[] answer;
                synchronized (api.accounts) {
                    answer = e.getValue().apply(AccountApi.fields(exchange));
                }
                AccountApi.answer(exchange, (Integer) answer[0], (String) answer[1], answer[2]);
            });
        }
        return api;
    }

    /** Puts a product on offer. */
    public Product offer(Product product) {
        synchronized (accounts) {
            products.add(product);
        }
        return product;
    }

    /** Whether the account of a phone holds a membership now. */
    public boolean isMember(String mobile) {
        synchronized (accounts) {
            AccountApi.User user = accounts.user(mobile);
            return user != null && user.vipUntil > System.currentTimeMillis();
        }
    }

    private Map<String, Function<Map<String, String>, Object[]>> endpoints() {
        Map<String, Function<Map<String, String>, Object[]>> m = new LinkedHashMap<>();
        m.put("memberProductListAll", f -> ok(list(false, true)));
        m.put("memberProductListShow", f -> ok(list(true, false)));
        m.put("memberProductListContainAliSub", f -> ok(list(true, "1".equals(f.get("aliSub")))));
        m.put("payOrder", f -> signedIn(f, user -> order(user, f.get("payType"), product(f.get("pid")), null)));
        m.put("payOrderWithSubject", f -> signedIn(f, user ->
                order(user, f.get("payType"), product(f.get("pid")), f.get("paySubject"))));
        m.put("payOrderByProduct", f -> signedIn(f, user -> {
            Product product = product(f.get("productId"));
            return product == null || product.isVipPackage != 0 ? fail("不是自动续费商品")
                    : order(user, String.valueOf(ALI_SUB), product, null);
        }));
        m.put("payStatus", f -> signedIn(f, user -> {
            Order order = orders.get(f.get("orderNo"));
            if (order == null || order.user != user) {
                return fail("订单不存在");
            }
            if (order.paid == null) {
                if (!PaySdk.sign(order.payInfo).equals(f.get("tradeSign"))) {
                    return fail("订单未支付");
                }
                pay(order);
            }
            return ok(Map.of("subStatus", "NORMAL"));
        }));
        m.put("aliSubStatus", f -> signedIn(f, user -> ok(Map.of("subStatus",
                signs.getOrDefault(user.userId, List.of()).contains(f.get("productId")) ? "NORMAL" : "UNSIGN"))));
        m.put("aliUnSub", f -> signedIn(f, user ->
                signs.getOrDefault(user.userId, new ArrayList<>()).remove(f.get("productId")) ? ok(null) : fail("未签约")));
        m.put("orderRecords", f -> signedIn(f, user -> ok(records(user, false))));
        m.put("orderRecordsWithAliSub", f -> signedIn(f, user -> ok(records(user, true))));
        return m;
    }

    private List<Map<String, Object>> list(boolean shownOnly, boolean withAliSub) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Product p : products) {
            if ((!shownOnly || p.isShow == 1) && (withAliSub || p.isVipPackage != 0)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("pid", p.pid);
                item.put("productId", p.pid);
                item.put("subject", p.subject);
                item.put("title", p.title);
                item.put("price", p.price);
                item.put("priceType", p.priceType);
                item.put("month", p.month);
                item.put("isShow", p.isShow);
                item.put("is_vip_package", p.isVipPackage);
                list.add(item);
            }
        }
        return list;
    }

    private Product product(String pid) {
        for (Product p : products) {
            if (p.pid.equals(pid)) {
                return p;
            }
        }
        return null;
    }

    private Object[] order(AccountApi.User user, String payType, Product product, String subject) {
        if (product == null) {
            return fail("商品不存在");
        }
        if (payType == null || payType.isEmpty()) {
            return fail("支付方式错误");
        }
        Order order = new Order();
        order.orderNo = "NO" + System.currentTimeMillis() + orders.size();
        order.outTradeNo = Long.toHexString(random.nextLong());
        order.payType = payType;
        order.user = user;
        order.product = product;
        order.created = System.currentTimeMillis();
        // what the pay channel's SDK is handed to collect the amount
        order.payInfo = "orderNo=" + order.orderNo + "&subject=" + (subject != null ? subject : product.subject)
                + "&amount=" + product.price + "&nonce=" + order.outTradeNo;
        orders.put(order.orderNo, order);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("productId", product.pid);
        data.put("orderNo", order.orderNo);
        data.put("outTradeNo", order.outTradeNo);
        data.put("payInfo", order.payInfo);
        data.put("sign_type", "SHA-256");
        return ok(data);
    }

    /** A paid order extends the account's membership by the product's months (no months: for life). */
    private void pay(Order order) {
        long now = System.currentTimeMillis();
        order.paid = now;
        order.validUntil = order.product.month <= 0 || order.user.vipUntil == Long.MAX_VALUE ? Long.MAX_VALUE
                : Math.max(now, order.user.vipUntil) + order.product.month * 31L * 24 * 3600 * 1000;
        order.user.vipUntil = order.validUntil;
        if (String.valueOf(ALI_SUB).equals(order.payType)) {
            signs.computeIfAbsent(order.user.userId, k -> new ArrayList<>()).add(order.product.pid);
        }
    }

    private List<Map<String, Object>> records(AccountApi.User user, boolean withAliSub) {
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Order o : orders.values()) {
            boolean aliSub = String.valueOf(ALI_SUB).equals(o.payType);
            if (o.user == user && o.paid != null && (withAliSub || !aliSub)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("orderNo", o.orderNo);
                item.put("payAmount", o.product.price);
                item.put("payType", o.payType);
                item.put("payTypeCode", Integer.parseInt(o.payType));
                item.put("productId", o.product.pid);
                item.put("createTime", time.format(new Date(o.created)));
                item.put("payTime", time.format(new Date(o.paid)));
                item.put("validTime", time.format(new Date(o.validUntil)));
                item.put("orderStatus", "PAID");
                list.add(item);
            }
        }
        return list;
    }

    private Object[] signedIn(Map<String, String> f, Function<AccountApi.User, Object[]> job) {
        AccountApi.User user = accounts.userOf(f.get("token"));
        return user == null ? new Object[] {AccountApi.TOKEN_INVALID, "登录已失效，请重新登录", null} : job.apply(user);
    }

    private static Object[] ok(Object data) {
        return new Object[] {AccountApi.OK, "成功", data};
    }

    private static Object[] fail(String msg) {
        return new Object[] {AccountApi.FAILED, msg, null};
    }
}
