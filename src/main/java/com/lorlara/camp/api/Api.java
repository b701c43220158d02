/*
 * Builds one Retrofit ApiService for the process and exposes one method per server call. Each
 * method turns its arguments into a JSON body with data(), attaches auth() where the endpoint
 * takes a token, and hands the resulting Observable to send(). A reply goes through unwrap() when
 * the caller wants only the data, and optionally through a pick function that pulls out a list or
 * number. It is then subscribed on the io scheduler and delivered on the Android main thread. The
 * only shared state is the singleton and its service, plus MyApplication.appConfig, which
 * getVersionInfo2 overwrites. Results and errors reach the caller only through the Subscriber it
 * passes in.
 */
package com.lorlara.camp.api;

import com.lorlara.camp.bean.ApplyPay;
import com.lorlara.camp.bean.CreateOrder;
import com.lorlara.camp.bean.FastAddCamper;
import com.lorlara.camp.bean.HttpResult;
import com.lorlara.camp.bean.OrderId;
import com.lorlara.camp.bean.request.AddCamperToOrder;
import com.lorlara.camp.bean.request.AddTrafficInfo;
import com.lorlara.camp.bean.request.BindMobile;
import com.lorlara.camp.bean.request.CampCouponCondition;
import com.lorlara.camp.bean.request.CampSortCondition;
import com.lorlara.camp.bean.request.CheckCaptcha;
import com.lorlara.camp.bean.request.PayResult;
import com.lorlara.camp.bean.request.PersonalInfo;
import com.lorlara.camp.bean.request.VideoComment;
import com.lorlara.camp.bean.request.WechatLogin;
import com.lorlara.camp.bean.response.Coupons;
import com.lorlara.camp.MyApplication;
import com.lorlara.camp.util.JSONUtil;
import com.lorlara.camp.util.SPFUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The app's calls to its server: each sends the stored auth token ("Auth") and the request as JSON
 * ("Data") through ApiService, and hands the subscriber either the reply's data (a reply with a
 * non-zero code arrives as an ApiException) or, for calls whose callers read the code themselves,
 * the whole HttpResult. The server's address comes from campbackend.properties.
 */
public class Api {
    /**
     * Created lazily by getInstance; it stays null if the first construction threw, so a later
     * call tries again.
     */
    private static Api instance;
    /**
     * Built once in the constructor and reused by every call; the RxJava call adapter lets
     * ApiService methods return Observables, and the Gson converter maps replies onto HttpResult
     * beans.
     */
    private final ApiService service;

    private Api() {
        // baseUrl() runs here, so a missing or unreadable campbackend.properties makes
        // construction throw IllegalStateException out of getInstance.
        service = new Retrofit.Builder().baseUrl(baseUrl())
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(ApiService.class);
    }

    /**
     * Synchronized so two threads calling at once cannot each construct an Api; the lock is taken
     * on every call, not just the first.
     */
    public static synchronized Api getInstance() {
        if (instance == null) {
            instance = new Api();
        }
        return instance;
    }

    /** http://host:port/ of campbackend.properties; -Dcampbackend.port overrides the port. */
    public static String baseUrl() {
        // The file is read anew on each call and nothing is cached; in this class it is called
        // only once, from the constructor.
        Properties p = new Properties();
        // getResourceAsStream returns null when the resource is absent; try-with-resources skips
        // close for a null resource, and p.load(null) then throws the NullPointerException caught
        // below.
        try (InputStream in = Api.class.getClassLoader().getResourceAsStream("campbackend.properties")) {
            p.load(in);
        } catch (IOException | NullPointerException e) {
            // A read failure and a missing file both surface as the same unchecked exception, with
            // the cause attached.
            throw new IllegalStateException("campbackend.properties missing", e);
        }
        return "http://" + p.getProperty("host") + ":" + System.getProperty("campbackend.port", p.getProperty("port")) + "/";
    }

    /**
     * Looked up at every request rather than kept in the singleton, so a token stored after
     * sign-in is used by the next call without rebuilding Api.
     */
    private static String auth() {
        return SPFUtil.getString("authToken", "");
    }

    /** The request as JSON: a bean, or name/value pairs. */
    private static String data(Object... pairs) {
        // A single argument is always taken as a bean and serialized whole, never read as a key.
        if (pairs.length == 1) {
            return JSONUtil.toJson(pairs[0]);
        }
        // LinkedHashMap keeps the pairs in call order, so data("Mobile", m, "Type", 2) yields a
        // body with Mobile before Type; a repeated key keeps its first position but takes the
        // later value.
        Map<String, Object> m = new LinkedHashMap<>();
        // Steps two at a time; the i + 1 < length test drops a trailing key that has no value.
        // data() with no arguments yields an empty map, which is what getCampers sends.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            // A key that is not a String fails this cast with ClassCastException.
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return JSONUtil.toJson(m);
    }

    private static <T> Observable<T> unwrap(Observable<HttpResult<T>> o) {
        return o.map(new Func1<HttpResult<T>, T>() {
            @Override
            public T call(HttpResult<T> r) {
                // Any non-zero code counts as failure, whatever its value. Throwing inside map
                // turns it into onError on the subscriber, so onNext only ever sees successful
                // data.
                if (r.getCode() != 0) {
                    throw new ApiException(r.getMsg());
                }
                // Only the data field travels on; code and msg are dropped once the reply passes
                // the check.
                return r.getData();
            }
        });
    }

    /**
     * The raw Subscriber and wildcard Observable force this unchecked cast, so nothing at compile
     * time checks that the subscriber's onNext accepts what the Observable emits. subscribeOn(io)
     * runs the request and every map step, unwrap and pick included, off the main thread.
     * observeOn(mainThread) moves onNext, onError and onCompleted onto the Android main thread.
     */
    @SuppressWarnings("unchecked")
    private static void send(Observable<?> o, Subscriber subscriber) {
        ((Observable<Object>) o).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * unwrap runs before pick, so pick only sees replies with code 0; a failed reply skips it and
     * arrives as ApiException.
     */
    private static <T, R> void send(Observable<HttpResult<T>> o, Func1<T, R> pick, Subscriber subscriber) {
        send(unwrap(o).map(pick), subscriber);
    }

    /**
     * Stateless, so one instance serves every coupon call; it passes on only the coupon list of
     * the Coupons reply.
     */
    private static final Func1<Coupons, List<Coupons.Coupon>> COUPONS = new Func1<Coupons, List<Coupons.Coupon>>() {
        @Override
        public List<Coupons.Coupon> call(Coupons c) {
            return c.getCoupons();
        }
    };

    // ---- sign-in and account ----

    public void login(Subscriber subscriber, String mobile, String pwd, String countryNo) {
        // Unwrapped and sent without a token: the subscriber receives the reply's data, and a
        // non-zero code arrives through onError.
        send(unwrap(service.login(data("Mobile", mobile, "Password", pwd, "CountryNo", countryNo))), subscriber);
    }

    public void loginByCaptcha(Subscriber subscriber, String mobile, String captcha, String countryNo) {
        send(unwrap(service.fastLogin(data("Mobile", mobile, "Captcha", captcha, "CountryNo", countryNo))), subscriber);
    }

    /**
     * Shorthand that fixes the country number to "86"; getCaptcha and resetPwd do the same for
     * their full versions.
     */
    public void fastLogin(Subscriber subscriber, String mobile, String captcha) {
        loginByCaptcha(subscriber, mobile, captcha, "86");
    }

    public void register(Subscriber subscriber, String mobile, String captcha, String pwd, String inviteCode, String countryNo) {
        send(unwrap(service.register(data("Mobile", mobile, "Captcha", captcha, "Password", pwd, "InviteCode", inviteCode, "CountryNo", countryNo))), subscriber);
    }

    public void sendCaptcha(Subscriber subscriber, String mobile, int captchaType, String countryNo) {
        // Not unwrapped: the subscriber gets the whole HttpResult and must read its code itself.
        // The same holds for every method here that passes the service's Observable straight to
        // send.
        send(service.getCaptcha(data("Mobile", mobile, "Type", captchaType, "CountryNo", countryNo)), subscriber);
    }

    public void getCaptcha(Subscriber subscriber, String mobile, int captchaType) {
        sendCaptcha(subscriber, mobile, captchaType, "86");
    }

    public void checkCaptcha(Subscriber subscriber, CheckCaptcha checkCaptcha) {
        // The CheckCaptcha bean becomes the whole body through the one-argument form of data().
        send(service.verifyCaptcha(data(checkCaptcha)), subscriber);
    }

    public void resetPassword(Subscriber subscriber, String mobile, String captcha, String pwd, String countryNo) {
        send(service.resetPassword(data("Mobile", mobile, "Captcha", captcha, "Password", pwd, "CountryNo", countryNo)), subscriber);
    }

    public void resetPwd(Subscriber subscriber, String mobile, String captcha, String pwd) {
        resetPassword(subscriber, mobile, captcha, pwd, "86");
    }

    public void wechatLogin(Subscriber subscriber, WechatLogin login) {
        send(service.wechatLogin(data(login)), subscriber);
    }

    public void bindWechat(Subscriber subscriber, WechatLogin login) {
        send(service.bindWechat(auth(), data(login)), subscriber);
    }

    public void bindMobile(Subscriber subscriber, BindMobile bindMobile) {
        send(unwrap(service.bindPhone(data(bindMobile))), subscriber);
    }

    public void getUserInfo(Subscriber subscriber) {
        send(unwrap(service.getUserInfo(auth())), subscriber);
    }

    public void setAvatar(Subscriber subscriber, String avatarUrl) {
        send(service.setAvatar(auth(), data("AvatarUrl", avatarUrl)), subscriber);
    }

    public void setNickName(Subscriber subscriber, String name) {
        send(service.setName(auth(), data("Name", name)), subscriber);
    }

    public void getAreaInfo(Subscriber subscriber, String location) {
        send(service.setArea(auth(), data("Location", location)), subscriber);
    }

    public void updatePersonalInfo(Subscriber subscriber, PersonalInfo info) {
        send(service.setUserInfo(auth(), data(info)), subscriber);
    }

    public void bindInviteCode(Subscriber subscriber, String code) {
        send(service.setAliasInviteCode(auth(), data("Code", code)), subscriber);
    }

    public void getRemindStatus(Subscriber subscriber) {
        send(unwrap(service.getEventStatus(auth())), subscriber);
    }

    public void getVersionInfo2(Subscriber subscriber, int channel) {
        // Fetches the whole Config without a token, keyed only by channel, then passes on just its
        // version info.
        send(unwrap(service.getConfig(channel)).map(new Func1<com.lorlara.camp.bean.Config, com.lorlara.camp.bean.Config.VersionInfo>() {
            @Override
            public com.lorlara.camp.bean.Config.VersionInfo call(com.lorlara.camp.bean.Config config) {
                // Runs on the io thread before the result reaches the subscriber, so
                // MyApplication.appConfig already holds the new Config when onNext fires. On a
                // non-zero code, unwrap throws first and the old value stays.
                MyApplication.appConfig = config;
                return config.getVersionInfo();
            }
        }), subscriber);
    }

    public void getTextContent(Subscriber subscriber) {
        send(unwrap(service.getDistricts(auth())), subscriber);
    }

    // ---- camps ----

    public void getRecommend(Subscriber subscriber, int page) {
        send(unwrap(service.getIndex(data("Page", page))), subscriber);
    }

    public void getOutdoorCamps(Subscriber subscriber, CampSortCondition condition) {
        send(unwrap(service.sortAndFilterCamps(auth(), data(condition))), subscriber);
    }

    public void getOutdoorCampFilter(Subscriber subscriber) {
        send(unwrap(service.getCampCondition(auth())), subscriber);
    }

    public void getFilterConditions(Subscriber subscriber) {
        getOutdoorCampFilter(subscriber);
    }

    public void getHotSearchKeywords(Subscriber subscriber) {
        // Uses send's pick form to hand on only the keyword list; the video, photo, receiver and
        // order lists below follow the same pattern.
        send(service.getHotSearch(auth()), new Func1<com.lorlara.camp.bean.response.HotSearch, List<String>>() {
            @Override
            public List<String> call(com.lorlara.camp.bean.response.HotSearch h) {
                return h.getWords();
            }
        }, subscriber);
    }

    public void getCampDetail(Subscriber subscriber, String campId) {
        send(unwrap(service.getCampDetail(auth(), data("CampId", campId))), subscriber);
    }

    public void toggleFavorite(Subscriber subscriber, String campId) {
        // getFavorites sends the same Type value, so a change here should be made in both places.
        send(service.toggleFavorite(auth(), data("RefId", campId, "Type", 1)), subscriber);
    }

    public void getFavorites(Subscriber subscriber) {
        send(unwrap(service.listFavorites(auth(), data("Type", 1))), subscriber);
    }

    public void getConsults(Subscriber subscriber, String campId) {
        send(unwrap(service.listAsks(auth(), data("CampId", campId))), subscriber);
    }

    public void submitConsult(Subscriber subscriber, com.lorlara.camp.bean.request.SubmitQuestion question) {
        send(service.postAsk(auth(), data(question)), subscriber);
    }

    public void postCampComment(Subscriber subscriber, String orderTermId, String content, int score) {
        send(service.postUnifiedCampComment(auth(), data("OrderTermId", orderTermId, "Content", content, "Score", score)), subscriber);
    }

    public void getArticleList(Subscriber subscriber, String id) {
        send(unwrap(service.getArticleSpecialDetail(auth(), data("Id", id))), subscriber);
    }

    public void feedback(Subscriber subscriber, String content, String contact) {
        send(service.postFeedback(data("Content", content, "Contact", contact)), subscriber);
    }

    public void saveInvoice(Subscriber subscriber, String orderNo, String title, String taxNo, String email) {
        send(service.saveInvoice(auth(), data("OrderNo", orderNo, "Title", title, "TaxNo", taxNo, "Email", email)), subscriber);
    }

    public void addInviteCode(Subscriber subscriber, String orderId, String code) {
        send(service.addInviteCode(auth(), data("OrderId", orderId, "InviteCode", code)), subscriber);
    }

    public void getEnterpriseInfo(Subscriber subscriber) {
        send(unwrap(service.getEnterpriseCertifyInfo(auth())), subscriber);
    }

    public void sendEnterpriseEmailCaptcha(Subscriber subscriber, String email) {
        send(service.sendEnterpriseEmailCaptcha(auth(), data("Email", email)), subscriber);
    }

    public void certifyEnterprise(Subscriber subscriber, String companyId, String email, String captcha) {
        send(unwrap(service.emailCertify(auth(), data("EnterpriseId", companyId, "Email", email, "Captcha", captcha))), subscriber);
    }

    public void getCamperDetail(Subscriber subscriber, String camperId) {
        send(unwrap(service.getCamperDetail(auth(), data("CamperId", camperId))), subscriber);
    }

    public void saveCamper(Subscriber subscriber, com.lorlara.camp.bean.CamperDetail camper) {
        // A null or empty camperId goes to addCamper and any other id goes to editCamper; for
        // example "" adds and "c1" edits. Both replies stay wrapped, so the subscriber checks the
        // code.
        send(camper.getCamperId() == null || camper.getCamperId().isEmpty()
                ? service.addCamper(auth(), data(camper)) : service.editCamper(auth(), data(camper)), subscriber);
    }

    public void getSubject(Subscriber subscriber, String id) {
        send(unwrap(service.getSubjectConfig(data("Id", id))), subscriber);
    }

    public void getDiscoverPage(Subscriber subscriber, int pageSize, int page) {
        // The PerPage/CurrentPage pair is also used by getCampImgSections and getMyRecommend; the
        // page values pass through unchanged.
        send(unwrap(service.getDiscoverPage(auth(), data("PerPage", pageSize, "CurrentPage", page))), subscriber);
    }

    public void getCamps2(Subscriber subscriber) {
        send(service.listTermHistory(auth()), subscriber);
    }

    public void getCampImgSections(Subscriber subscriber, int pageSize, int page) {
        send(unwrap(service.listTermPhotos(auth(), data("PerPage", pageSize, "CurrentPage", page))), subscriber);
    }

    public void getCampImgSection(Subscriber subscriber, String id) {
        send(unwrap(service.getPhotoAlbum(data("Id", id))), subscriber);
    }

    public void getCampImgSelections2(Subscriber subscriber, String id) {
        send(service.getSpecialPhotos(auth(), data("Id", id)), new Func1<com.lorlara.camp.bean.response.CampImgSelections, List<com.lorlara.camp.bean.response.CampImgSelections.CampImgSelection>>() {
            @Override
            public List<com.lorlara.camp.bean.response.CampImgSelections.CampImgSelection> call(com.lorlara.camp.bean.response.CampImgSelections s) {
                return s.getSelections();
            }
        }, subscriber);
    }

    // ---- videos ----

    public void getVideoSelections(Subscriber subscriber, String id) {
        send(service.listVideos(auth(), data("Id", id)), new Func1<com.lorlara.camp.bean.response.VideoSelections, List<com.lorlara.camp.bean.response.VideoSelections.Video>>() {
            @Override
            public List<com.lorlara.camp.bean.response.VideoSelections.Video> call(com.lorlara.camp.bean.response.VideoSelections s) {
                return s.getVideos();
            }
        }, subscriber);
    }

    public void getVideoDetail(Subscriber subscriber, String videoId) {
        send(unwrap(service.getVideo(auth(), data("Id", videoId))), subscriber);
    }

    public void getVideoLikeCount(Subscriber subscriber, String videoId) {
        // pick reduces the reply to its count, so onNext receives an Integer.
        send(service.appreciateVideo(data("Id", videoId)), new Func1<com.lorlara.camp.bean.response.VideoLikeCount, Integer>() {
            @Override
            public Integer call(com.lorlara.camp.bean.response.VideoLikeCount c) {
                return c.getCount();
            }
        }, subscriber);
    }

    public void getVideoComment(Subscriber subscriber, String commentId) {
        send(unwrap(service.likeComment(auth(), data("Id", commentId))), subscriber);
    }

    public void addVideoComment(Subscriber subscriber, VideoComment comment) {
        send(unwrap(service.postComment(auth(), data(comment))), subscriber);
    }

    public void removeFavorite(Subscriber subscriber, String videoId) {
        send(service.shareVideo(auth(), data("Id", videoId)), subscriber);
    }

    // ---- campers ----

    public void getCampers(Subscriber subscriber) {
        // data() with no arguments sends an empty JSON object as the body.
        send(unwrap(service.listCampers(auth(), data())), subscriber);
    }

    public void fastAddCamper(Subscriber subscriber, FastAddCamper camper) {
        // Goes to the same addCamper endpoint as saveCamper's new-camper branch, but with the
        // shorter FastAddCamper body.
        send(service.addCamper(auth(), data(camper)), subscriber);
    }

    public void deleteCampers(Subscriber subscriber, List<String> ids) {
        // The whole id list goes in as a single value under CamperIdList.
        send(service.deleteCamper(auth(), data("CamperIdList", ids)), subscriber);
    }

    public void addCamper(Subscriber subscriber, String camperId) {
        send(service.readCamperReport(auth(), data("CamperId", camperId)), subscriber);
    }

    public void getCampersByCamp(Subscriber subscriber, String campId) {
        send(service.listOrderEditCampers(auth(), data("CampId", campId)), new Func1<com.lorlara.camp.bean.response.OrderEditCamper, List<com.lorlara.camp.bean.CamperDetail>>() {
            @Override
            public List<com.lorlara.camp.bean.CamperDetail> call(com.lorlara.camp.bean.response.OrderEditCamper c) {
                return c.getCampers();
            }
        }, subscriber);
    }

    public void getCampersInOrder(Subscriber subscriber, OrderId orderId) {
        send(unwrap(service.listOrderCampers(auth(), data(orderId))), subscriber);
    }

    /**
     * Convenience overload: wraps the plain id in an OrderId bean so the body has the same shape
     * as the other order calls.
     */
    public void getCampersInOrder(Subscriber subscriber, String orderId) {
        OrderId id = new OrderId();
        id.setId(orderId);
        getCampersInOrder(subscriber, id);
    }

    public void addCamperToOrder(Subscriber subscriber, AddCamperToOrder request) {
        send(service.addOrderCamper(auth(), data(request)), subscriber);
    }

    // ---- orders and payment ----

    public void createOrder(Subscriber subscriber, CreateOrder order) {
        // Left wrapped, so the caller reads the code and data of the created order from the
        // HttpResult itself.
        send(service.createOrder(auth(), data(order)), subscriber);
    }

    public void applyPay(Subscriber subscriber, ApplyPay pay) {
        send(unwrap(service.applyPay(auth(), data(pay))), subscriber);
    }

    public void getPayResult(Subscriber subscriber, PayResult payResult) {
        send(unwrap(service.getPayResult(auth(), data(payResult))), subscriber);
    }

    public void getOrders(Subscriber subscriber) {
        // pick drops the Orders wrapper so that onNext gets the order list.
        send(service.listOrders(auth()), new Func1<com.lorlara.camp.bean.Orders, List<com.lorlara.camp.bean.Orders.Order>>() {
            @Override
            public List<com.lorlara.camp.bean.Orders.Order> call(com.lorlara.camp.bean.Orders o) {
                return o.getOrderList();
            }
        }, subscriber);
    }

    public void getOrderDetail(Subscriber subscriber, OrderId orderId) {
        send(unwrap(service.getOrderDetail(auth(), data(orderId))), subscriber);
    }

    public void deleteOrder(Subscriber subscriber, OrderId orderId) {
        send(service.cancelOrder(auth(), data(orderId)), subscriber);
    }

    public void refundOrder(Subscriber subscriber, OrderId orderId) {
        send(service.deleteOrder(auth(), data(orderId)), subscriber);
    }

    public void getInvoiceDetail(Subscriber subscriber, String orderId) {
        send(unwrap(service.getInvoice(auth(), data("OrderId", orderId))), subscriber);
    }

    // ---- coupons, wallet, invitation ----

    public void getCoupons(Subscriber subscriber, String type, String unread) {
        // Shares COUPONS with getCampCoupons and getCouponsByInviteCode, so all three deliver a
        // List of Coupons.Coupon rather than the Coupons wrapper.
        send(service.listCoupons(auth(), data("Type", type, "Unread", unread)), COUPONS, subscriber);
    }

    public void getCampCoupons(Subscriber subscriber, CampCouponCondition condition) {
        send(service.listCoupons(auth(), data(condition)), COUPONS, subscriber);
    }

    public void getCouponsByInviteCode(Subscriber subscriber, String inviteCode) {
        send(service.setInviteCode(auth(), data("InviteCode", inviteCode)), COUPONS, subscriber);
    }

    public void deleteById(Subscriber subscriber, String couponId) {
        send(service.recallCoupon(auth(), data("Id", couponId)), subscriber);
    }

    public void cancelItem(Subscriber subscriber, String couponId) {
        send(service.disposeCoupon(auth(), data("Id", couponId)), subscriber);
    }

    public void getWallet(Subscriber subscriber) {
        // Type is fixed at 0, so a caller cannot request another value through this method.
        send(unwrap(service.listBalanceBills(auth(), data("Type", 0))), subscriber);
    }

    public void getChannelInfo(Subscriber subscriber) {
        send(unwrap(service.getChannelUserInfo(auth())), subscriber);
    }

    public void getMyRecommend(Subscriber subscriber, int pageSize, int page) {
        send(unwrap(service.getChannelBillList(auth(), data("PerPage", pageSize, "CurrentPage", page))), subscriber);
    }

    public void getCompanies(Subscriber subscriber) {
        send(unwrap(service.listEnterprises(auth())), subscriber);
    }

    // ---- messages and traffic ----

    public void getMyMsgs(Subscriber subscriber, int pageSize, int page) {
        send(unwrap(service.listNotices(auth())), subscriber);
    }

    public void cancelFollow(Subscriber subscriber, String noticeId) {
        send(service.markNoticeRead(auth(), data("Id", noticeId)), subscriber);
    }

    public void getTrafficInfos(Subscriber subscriber, String orderId, String termId) {
        send(unwrap(service.getTransferDetail(auth(), data("OrderId", orderId, "TermId", termId))), subscriber);
    }

    public void getFlights(Subscriber subscriber, String no, String date) {
        send(unwrap(service.getTransferFlight(auth(), data("No", no, "Date", date))), subscriber);
    }

    public void getTrains(Subscriber subscriber, String no, String date) {
        send(unwrap(service.getTransferTrain(auth(), data("No", no, "Date", date))), subscriber);
    }

    public void getReceiverList2(Subscriber subscriber, String termId) {
        send(service.getTransferReceiverList(auth(), data("TermId", termId)), new Func1<com.lorlara.camp.bean.response.ReceiverList, List<com.lorlara.camp.bean.response.ReceiverList.Receiver>>() {
            @Override
            public List<com.lorlara.camp.bean.response.ReceiverList.Receiver> call(com.lorlara.camp.bean.response.ReceiverList r) {
                return r.getReceivers();
            }
        }, subscriber);
    }

    public void addTrafficInfo(Subscriber subscriber, AddTrafficInfo info) {
        send(service.addTransfer(auth(), data(info)), subscriber);
    }
}
