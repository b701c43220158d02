/*
 * Defines the app's HTTP contract for a Retrofit client, whose annotations alone generate the
 * implementation. Every method is a form-encoded POST to a path relative to the client's base URL
 * and returns an RxJava Observable, which callers subscribe to so that the request runs. Most
 * calls send a session string under the Auth key and a request payload under Data. Sign-in,
 * registration and public catalogue calls send only Data, and a few send only Auth or other keys.
 * Nearly every response is wrapped in HttpResult, so callers unwrap that envelope to reach the
 * typed payload.
 */
package com.lorlara.camp.api;

import com.lorlara.camp.bean.CampDetail;
import com.lorlara.camp.bean.CamperDetail;
import com.lorlara.camp.bean.Campers;
import com.lorlara.camp.bean.Camps;
import com.lorlara.camp.bean.Charge;
import com.lorlara.camp.bean.Config;
import com.lorlara.camp.bean.HttpResult;
import com.lorlara.camp.bean.LoginAuth;
import com.lorlara.camp.bean.Orders;
import com.lorlara.camp.bean.OutdoorCamp;
import com.lorlara.camp.bean.Recommend;
import com.lorlara.camp.bean.User;
import com.lorlara.camp.bean.response.ArticleList;
import com.lorlara.camp.bean.response.CampCollectsBean;
import com.lorlara.camp.bean.response.CampCommentMoreTerms;
import com.lorlara.camp.bean.response.CampImgSections;
import com.lorlara.camp.bean.response.CampImgSelections;
import com.lorlara.camp.bean.response.ChannelInfo;
import com.lorlara.camp.bean.response.CommentOrReply;
import com.lorlara.camp.bean.response.Company;
import com.lorlara.camp.bean.response.ConsultListBean;
import com.lorlara.camp.bean.response.Coupons;
import com.lorlara.camp.bean.response.CreateOrderResponse;
import com.lorlara.camp.bean.response.DiscoverPage;
import com.lorlara.camp.bean.response.EnterpriseUserInfo;
import com.lorlara.camp.bean.response.FastEntrance;
import com.lorlara.camp.bean.response.Flights;
import com.lorlara.camp.bean.response.HotSearch;
import com.lorlara.camp.bean.response.InvoiceDetail;
import com.lorlara.camp.bean.response.MyMsg;
import com.lorlara.camp.bean.response.MyRecommend;
import com.lorlara.camp.bean.response.OrderDetail;
import com.lorlara.camp.bean.response.OrderEditCamper;
import com.lorlara.camp.bean.response.OutdoorCampFilter;
import com.lorlara.camp.bean.response.ReceiverList;
import com.lorlara.camp.bean.response.RemindStatus;
import com.lorlara.camp.bean.response.SplashImage;
import com.lorlara.camp.bean.response.TrafficInfos;
import com.lorlara.camp.bean.response.Trains;
import com.lorlara.camp.bean.response.VideoDetail;
import com.lorlara.camp.bean.response.VideoLikeCount;
import com.lorlara.camp.bean.response.VideoSelections;
import com.lorlara.camp.bean.response.Wallet;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Method names are free to change, but the path strings and form keys must match the server
 * exactly. A FormUrlEncoded method must declare at least one Field parameter, or Retrofit rejects
 * it when the method is first used. A null argument to a Field parameter omits that key from the
 * body instead of sending an empty value.
 */
public interface ApiService {

    /**
     * Sends only the Auth value, so the company account is resolved from the session alone.
     * emailCertify returns the same EnterpriseUserInfo type after an email step, so one screen can
     * render either result.
     */
    @FormUrlEncoded
    @POST("app/v1/enterprise/certify-info")
    Observable<HttpResult<EnterpriseUserInfo>> getEnterpriseCertifyInfo(@Field("Auth") String authEncrypted);

    /**
     * The raw HttpResult carries no type argument, so the caller learns only success or failure
     * from the envelope. The same holds for the other raw-typed mutations in this interface, such
     * as cancelOrder, setUserInfo and addTransfer.
     */
    @FormUrlEncoded
    @POST("app/v1/order/checkinvitecode")
    Observable<HttpResult> checkInviteCode(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    @FormUrlEncoded
    @POST("app/v1/my/order/cancel")
    Observable<HttpResult> cancelOrder(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    @FormUrlEncoded
    @POST("app/v1/user/setinfo")
    Observable<HttpResult> setUserInfo(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    /**
     * Returns the same CamperDetail type as getCamperDetail but from the order path, so one view
     * can show a camper as recorded on an order. editCamperSnapshot writes changes back through
     * the matching order path.
     */
    @FormUrlEncoded
    @POST("app/v1/my/order/getcampersnapshot")
    Observable<HttpResult<CamperDetail>> getCamperSnapshot(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    @FormUrlEncoded
    @POST("app/v1/order/checkcampertermconflict")
    Observable<HttpResult> checkCamperTermConflict(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    /**
     * The transfer calls share one path prefix. detail and receiver-list read existing data,
     * flight and train return Flights and Trains lookups, and add submits a new entry without a
     * typed payload.
     */
    @FormUrlEncoded
    @POST("app/v1/my/transfer/detail")
    Observable<HttpResult<TrafficInfos>> getTransferDetail(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    @FormUrlEncoded
    @POST("app/v1/my/transfer/flight")
    Observable<HttpResult<Flights>> getTransferFlight(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    @FormUrlEncoded
    @POST("app/v1/my/transfer/receiver-list")
    Observable<HttpResult<ReceiverList>> getTransferReceiverList(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    @FormUrlEncoded
    @POST("app/v1/my/transfer/add")
    Observable<HttpResult> addTransfer(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    @FormUrlEncoded
    @POST("app/v1/my/transfer/train")
    Observable<HttpResult<Trains>> getTransferTrain(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    /**
     * Reuses CampImgSections, the same container type whose nested Section is returned by
     * getPhotoAlbum for a single album.
     */
    @FormUrlEncoded
    @POST("app/v1/my/termphoto/list")
    Observable<HttpResult<CampImgSections>> listTermPhotos(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    @FormUrlEncoded
    @POST("app/v1/order/invoice/save")
    Observable<HttpResult> saveInvoice(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    @FormUrlEncoded
    @POST("app/v1/order/invoice/get")
    Observable<HttpResult<InvoiceDetail>> getInvoice(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    @FormUrlEncoded
    @POST("app/v1/operation/video/list")
    Observable<HttpResult<VideoSelections>> listVideos(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    @FormUrlEncoded
    @POST("app/v1/operation/video/get")
    Observable<HttpResult<VideoDetail>> getVideo(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    @FormUrlEncoded
    @POST("app/v1/my/coupon/list")
    Observable<HttpResult<Coupons>> listCoupons(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    @FormUrlEncoded
    @POST("app/v1/my/balance/bill-list")
    Observable<HttpResult<Wallet>> listBalanceBills(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    @FormUrlEncoded
    @POST("app/v1/camp/follow")
    Observable<HttpResult> followCamp(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    @FormUrlEncoded
    @POST("app/v1/operation/photo/special")
    Observable<HttpResult<CampImgSelections>> getSpecialPhotos(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    /**
     * Posting yields a CommentOrReply, while likeComment below returns the liked item as a
     * VideoDetail.Comment. The caller therefore handles two different shapes for the same comment.
     */
    @FormUrlEncoded
    @POST("app/v1/operation/comment/post")
    Observable<HttpResult<CommentOrReply>> postComment(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    @FormUrlEncoded
    @POST("app/v1/operation/comment/like")
    Observable<HttpResult<VideoDetail.Comment>> likeComment(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    @FormUrlEncoded
    @POST("app/v1/my/notice/read")
    Observable<HttpResult> markNoticeRead(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    @FormUrlEncoded
    @POST("app/v1/operation/video/share")
    Observable<HttpResult> shareVideo(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    @FormUrlEncoded
    @POST("app/v1/my/channel/get-bill-list")
    Observable<HttpResult<MyRecommend>> getChannelBillList(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    @FormUrlEncoded
    @POST("app/v1/user/set-alias-invite-code")
    Observable<HttpResult> setAliasInviteCode(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    @FormUrlEncoded
    @POST("app/v1/enterprise/email-certify")
    Observable<HttpResult<EnterpriseUserInfo>> emailCertify(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    /**
     * Sends an int under Channel with no Auth field, so it can run before anyone signs in.
     * Retrofit converts the int to its decimal string in the form body.
     */
    @FormUrlEncoded
    @POST("app/v1/config")
    Observable<HttpResult<Config>> getConfig(@Field("Channel") int channel);

    /**
     * Needs only the Auth value, which may be null before sign-in, in which case Retrofit omits
     * the key.
     */
    @FormUrlEncoded
    @POST("app/v1/launch-cover")
    Observable<HttpResult<SplashImage>> getLaunchCover(@Field("Auth") String authEncrypted);

    /**
     * Declares the payload as another HttpResult, so the converter parses the data field with the
     * same envelope shape. Any result inside must be read from that inner object.
     * sendEnterpriseEmailCaptcha, toggleFavorite and postAsk use the same nesting.
     */
    @FormUrlEncoded
    @POST("app/v1/my/camper/read-report")
    Observable<HttpResult<HttpResult>> readCamperReport(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    @FormUrlEncoded
    @POST("app/v1/enterprise/send-email-captcha")
    Observable<HttpResult<HttpResult>> sendEnterpriseEmailCaptcha(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    /**
     * This and the other unified paths, except the favorite ones, send lowercase auth and data
     * keys. Form keys go out exactly as written, so these differ from the capitalised keys of the
     * app paths.
     */
    @FormUrlEncoded
    @POST("unified/v1/camp/comment/post")
    Observable<HttpResult<CampCommentMoreTerms>> postUnifiedCampComment(@Field("auth") String authEncrypted, @Field("data") String dataEncrypted);

    @FormUrlEncoded
    @POST("app/v1/my/coupon/dispose")
    Observable<HttpResult> disposeCoupon(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    @FormUrlEncoded
    @POST("app/v1/my/coupon/recall")
    Observable<HttpResult> recallCoupon(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    @FormUrlEncoded
    @POST("unified/v1/operation/find/index")
    Observable<HttpResult<DiscoverPage>> getDiscoverPage(@Field("auth") String authEncrypted, @Field("data") String dataEncrypted);

    @FormUrlEncoded
    @POST("unified/v1/operation/article/get-special-detail")
    Observable<HttpResult<ArticleList>> getArticleSpecialDetail(@Field("auth") String authEncrypted, @Field("data") String dataEncrypted);

    /**
     * Only Auth is sent, so there are no paging or filter fields, and the server returns the order
     * list for the session.
     */
    @FormUrlEncoded
    @POST("app/v1/my/order/list")
    Observable<HttpResult<Orders>> listOrders(@Field("Auth") String authEncrypted);

    /**
     * Unlike most unified paths, this call and toggleFavorite send capitalised Auth and Data keys.
     */
    @FormUrlEncoded
    @POST("unified/v1/user/favorite/get-list")
    Observable<HttpResult<CampCollectsBean>> listFavorites(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    /**
     * The only call here whose Observable emits the body type directly rather than an HttpResult
     * wrapper. The converter therefore maps the whole response body onto Camps.
     */
    @FormUrlEncoded
    @POST("app/v1/my/termhistory/list")
    Observable<Camps> listTermHistory(@Field("Auth") String authEncrypted);

    @FormUrlEncoded
    @POST("unified/v1/user/favorite/toggle")
    Observable<HttpResult<HttpResult>> toggleFavorite(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    /**
     * The sign-in family returns LoginAuth and sends Data without Auth, since no session exists
     * yet. The other members are login, fastLogin, register and bindPhone.
     */
    @FormUrlEncoded
    @POST("app/v1/user/wechatlogin")
    Observable<HttpResult<LoginAuth>> wechatLogin(@Field("Data") String dataEncrypted);

    @FormUrlEncoded
    @POST("app/v1/camp/ask-list")
    Observable<HttpResult<ConsultListBean>> listAsks(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    @FormUrlEncoded
    @POST("app/v1/user/bindphone")
    Observable<HttpResult<LoginAuth>> bindPhone(@Field("Data") String dataEncrypted);

    @FormUrlEncoded
    @POST("app/v1/camp/ask")
    Observable<HttpResult<HttpResult>> postAsk(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    /**
     * Feedback is sent with Data only, so nothing in this call ties it to the session key.
     */
    @FormUrlEncoded
    @POST("app/v1/feedback")
    Observable<HttpResult> postFeedback(@Field("Data") String dataEncrypted);

    @FormUrlEncoded
    @POST("app/v1/my/order/detail")
    Observable<HttpResult<OrderDetail>> getOrderDetail(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    /**
     * Category browsing sends no Auth, while sortAndFilterCamps returns the same OutdoorCamp type
     * with Auth included.
     */
    @FormUrlEncoded
    @POST("app/v1/camp/getcamplistbycategory")
    Observable<HttpResult<OutdoorCamp>> listCampsByCategory(@Field("Data") String dataEncrypted);

    @FormUrlEncoded
    @POST("app/v1/my/order/deleteorder")
    Observable<HttpResult> deleteOrder(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    @FormUrlEncoded
    @POST("app/v1/user/login")
    Observable<HttpResult<LoginAuth>> login(@Field("Data") String dataEncrypted);

    @FormUrlEncoded
    @POST("app/v1/camp/campdetail")
    Observable<HttpResult<CampDetail>> getCampDetail(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    /**
     * getCaptcha, verifyCaptcha and resetPassword all run without a session and return a bare
     * envelope. Any verification state therefore lives on the server between these calls.
     */
    @FormUrlEncoded
    @POST("app/v1/user/getcaptcha")
    Observable<HttpResult> getCaptcha(@Field("Data") String dataEncrypted);

    @FormUrlEncoded
    @POST("app/v1/my/camper/add")
    Observable<HttpResult> addCamper(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    @FormUrlEncoded
    @POST("app/v1/user/fastlogin")
    Observable<HttpResult<LoginAuth>> fastLogin(@Field("Data") String dataEncrypted);

    @FormUrlEncoded
    @POST("app/v1/my/camper/delete")
    Observable<HttpResult> deleteCamper(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    @FormUrlEncoded
    @POST("app/v1/user/register")
    Observable<HttpResult<LoginAuth>> register(@Field("Data") String dataEncrypted);

    @FormUrlEncoded
    @POST("app/v1/my/camper/detail")
    Observable<HttpResult<CamperDetail>> getCamperDetail(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    @FormUrlEncoded
    @POST("app/v1/user/resetpasswd")
    Observable<HttpResult> resetPassword(@Field("Data") String dataEncrypted);

    @FormUrlEncoded
    @POST("app/v1/user/setavatar")
    Observable<HttpResult> setAvatar(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    /**
     * Auth alone selects the user. getInfo has no Data field, unlike setinfo and setname, which
     * carry the new values in Data.
     */
    @FormUrlEncoded
    @POST("app/v1/user/getinfo")
    Observable<HttpResult<User>> getUserInfo(@Field("Auth") String authEncrypted);

    @FormUrlEncoded
    @POST("app/v1/user/setname")
    Observable<HttpResult> setName(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    /**
     * The home index is fetched with Data only, so it works for signed-out users.
     */
    @FormUrlEncoded
    @POST("app/v1/index")
    Observable<HttpResult<Recommend>> getIndex(@Field("Data") String dataEncrypted);

    /**
     * Each subscription to the returned Observable sends a new POST. Resubscribing or retrying
     * this stream therefore submits the order request again, and the same applies to applyPay.
     */
    @FormUrlEncoded
    @POST("app/v1/order/createorder")
    Observable<HttpResult<CreateOrderResponse>> createOrder(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    @FormUrlEncoded
    @POST("app/v1/user/verifycaptcha")
    Observable<HttpResult> verifyCaptcha(@Field("Data") String dataEncrypted);

    /**
     * Charge holds whatever the server returns to start a payment. getPayResult queries the
     * outcome afterwards through a separate call.
     */
    @FormUrlEncoded
    @POST("app/v1/order/applypay")
    Observable<HttpResult<Charge>> applyPay(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    /**
     * The key is a lowercase auth, and the parameter is named auth rather than authEncrypted. The
     * value is sent exactly as the caller passes it.
     */
    @FormUrlEncoded
    @POST("app/v1/user/logout")
    Observable<HttpResult> logout(@Field("auth") String auth);

    @FormUrlEncoded
    @POST("app/v1/camp/sortandfilter")
    Observable<HttpResult<OutdoorCamp>> sortAndFilterCamps(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    /**
     * The payload is the nested FastEntrance.Subject type rather than a top-level bean.
     */
    @FormUrlEncoded
    @POST("app/v1/subjectconfig")
    Observable<HttpResult<FastEntrance.Subject>> getSubjectConfig(@Field("Data") String dataEncrypted);

    @FormUrlEncoded
    @POST("app/v1/user/bindwechat")
    Observable<HttpResult> bindWechat(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    /**
     * Filter conditions need only Auth. The chosen values are then sent to sortAndFilterCamps in
     * its Data field.
     */
    @FormUrlEncoded
    @POST("app/v1/camp/condition")
    Observable<HttpResult<OutdoorCampFilter>> getCampCondition(@Field("Auth") String authEncrypted);

    /**
     * The first parameter is bound to the "Auth" form key and the second to the "Data" form
     * key.
     */
    @FormUrlEncoded
    @POST("app/v1/my/camper/list")
    Observable<HttpResult<Campers>> listCampers(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    /**
     * Auth alone selects whose reminder status is returned, so it changes when the session
     * changes.
     */
    @FormUrlEncoded
    @POST("app/v1/my/event/status")
    Observable<HttpResult<RemindStatus>> getEventStatus(@Field("Auth") String authEncrypted);

    /**
     * This order-flow list returns OrderEditCamper, while listOrderCampers on the my/order path
     * returns a plain List of CamperDetail.
     */
    @FormUrlEncoded
    @POST("app/v1/order/camperlist")
    Observable<HttpResult<OrderEditCamper>> listOrderEditCampers(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    /**
     * Retrofit ignores annotation order. The parameter named arrayEncrypted is still bound to the
     * Auth key, so whatever the caller passes is sent as Auth.
     */
    @POST("app/v1/hot-search")
    @FormUrlEncoded
    Observable<HttpResult<HotSearch>> getHotSearch(@Field("Auth") String arrayEncrypted);

    @FormUrlEncoded
    @POST("app/v1/my/camper/edit")
    Observable<HttpResult> editCamper(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    /**
     * The payload type is String, so the data field must deserialize as a string for the caller to
     * parse further. The parameter named dataStr goes out under the Auth key.
     */
    @FormUrlEncoded
    @POST("app/v1/districts")
    Observable<HttpResult<String>> getDistricts(@Field("Auth") String dataStr);

    @FormUrlEncoded
    @POST("app/v1/my/order/editcampersnapshot")
    Observable<HttpResult> editCamperSnapshot(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    /**
     * Only Data is sent, with no Auth field, so any user identity must be carried inside that
     * payload.
     */
    @FormUrlEncoded
    @POST("app/v1/operation/video/appreciate")
    Observable<HttpResult<VideoLikeCount>> appreciateVideo(@Field("Data") String dataEncrypted);

    @FormUrlEncoded
    @POST("app/v1/order/addcamper")
    Observable<HttpResult> addOrderCamper(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    /**
     * Returns a single CampImgSections.Section and sends no Auth, unlike listTermPhotos, which
     * returns the whole sections container.
     */
    @FormUrlEncoded
    @POST("app/v1/operation/photo/album")
    Observable<HttpResult<CampImgSections.Section>> getPhotoAlbum(@Field("Data") String dataEncrypted);

    /**
     * The payload is a List, so an empty order yields an empty list rather than a wrapper object.
     */
    @FormUrlEncoded
    @POST("app/v1/my/order/camperlist")
    Observable<HttpResult<List<CamperDetail>>> listOrderCampers(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    /**
     * Auth alone selects the notices. markNoticeRead takes a Data payload to mark them as read.
     */
    @FormUrlEncoded
    @POST("app/v1/my/notice/list")
    Observable<HttpResult<MyMsg>> listNotices(@Field("Auth") String authEncrypted);

    /**
     * addInviteCode works on an existing order, while checkInviteCode uses the order path before
     * one is created.
     */
    @FormUrlEncoded
    @POST("app/v1/my/order/addinvitecode")
    Observable<HttpResult> addInviteCode(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    @FormUrlEncoded
    @POST("app/v1/my/channel/get-userinfo")
    Observable<HttpResult<ChannelInfo>> getChannelUserInfo(@Field("Auth") String authEncrypted);

    /**
     * Setting an invite code returns a Coupons payload, the same type listCoupons returns.
     */
    @FormUrlEncoded
    @POST("app/v1/user/setinvitecode")
    Observable<HttpResult<Coupons>> setInviteCode(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);

    /**
     * The payload is a plain List of Company. An empty list means no enterprises for the session.
     */
    @FormUrlEncoded
    @POST("app/v1/enterprise/list")
    Observable<HttpResult<List<Company>>> listEnterprises(@Field("Auth") String authEncrypted);

    @FormUrlEncoded
    @POST("app/v1/user/setarea")
    Observable<HttpResult> setArea(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);


    /**
     * PaySuccess is referenced by its full name because it is not among the imports.
     */
    @FormUrlEncoded
    @POST("app/v1/order/payresult")
    Observable<HttpResult<com.lorlara.camp.bean.PaySuccess>> getPayResult(@Field("Auth") String authEncrypted, @Field("Data") String dataEncrypted);
}
