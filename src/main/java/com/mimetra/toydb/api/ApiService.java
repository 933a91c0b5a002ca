/*
 * Declares the app's HTTP endpoints as a Retrofit service interface with one abstract method per
 * endpoint, so a Retrofit instance built elsewhere can generate the implementation. Every method
 * returns an RxJava Observable, so no request is sent until something subscribes, and each
 * subscription makes its own request. All but one method are POST calls that take a prebuilt
 * okhttp RequestBody as the whole request body, so the caller serializes the payload. The only GET
 * sends the phone number as a query parameter and yields the raw ResponseBody instead of a parsed
 * result object.
 */
package com.mimetra.toydb.api;

import com.mimetra.toydb.bean.BulletinResult;
import com.mimetra.toydb.bean.ChangeImageResult;
import com.mimetra.toydb.bean.ChangeLabelResult;
import com.mimetra.toydb.bean.ChangeNameResult;
import com.mimetra.toydb.bean.CodeResult;
import com.mimetra.toydb.bean.DeleteMomentResult;
import com.mimetra.toydb.bean.MessageResult;
import com.mimetra.toydb.bean.MyAttenResult;
import com.mimetra.toydb.bean.MyCollectionResult;
import com.mimetra.toydb.bean.MyEssayResult;
import com.mimetra.toydb.bean.MyFansResult;
import com.mimetra.toydb.bean.MyIdeaResult;
import com.mimetra.toydb.bean.MyReportResult;
import com.mimetra.toydb.bean.MyVideoResult;
import com.mimetra.toydb.bean.PushCodeResult;
import com.mimetra.toydb.bean.QiniuResult;
import com.mimetra.toydb.bean.SendMessageResult;
import com.mimetra.toydb.bean.UploadResult;
import com.mimetra.toydb.bean.login.LoginInfo;
import com.mimetra.toydb.model.barcode.bean.BarcodeResult;
import com.mimetra.toydb.model.bean.AttentionResult;
import com.mimetra.toydb.model.bean.CollectResult;
import com.mimetra.toydb.model.bean.DiscussResult;
import com.mimetra.toydb.model.bean.ReportResult;
import com.mimetra.toydb.model.bean.ReprintResult;
import com.mimetra.toydb.model.bean.SendDiscussReslut;
import com.mimetra.toydb.model.bean.ZanResult;
import com.mimetra.toydb.model.detailinfo.bean.DetailInfoResult;
import com.mimetra.toydb.model.discount.bean.DiscountInfoResult;
import com.mimetra.toydb.model.discount.bean.DiscountResult;
import com.mimetra.toydb.model.firm.bean.FirmInfoResult;
import com.mimetra.toydb.model.firm.bean.FirmListResult;
import com.mimetra.toydb.model.friends.bean.FriendsListResult;
import com.mimetra.toydb.model.homepage.bean.HomepageResult;
import com.mimetra.toydb.model.login.bean.WXResult;
import com.mimetra.toydb.model.person.bean.PersonInfoResult;
import com.mimetra.toydb.model.person.bean.PersonListResult;
import com.mimetra.toydb.model.publish.bean.PublishResult;
import com.mimetra.toydb.model.recommend.bean.RecommendResult;
import com.mimetra.toydb.model.register.bean.RegisterInfo;
import com.mimetra.toydb.model.register.bean.SmsResult;
import com.mimetra.toydb.model.register.bean.SmsVerifyResult;
import com.mimetra.toydb.model.search.bean.SearchResult;
import com.mimetra.toydb.model.special.bean.SpecialListResult;
import com.mimetra.toydb.model.toy.bean.ToyGradeResult;
import com.mimetra.toydb.model.toy.bean.ToyInfoResult;
import com.mimetra.toydb.model.toy.bean.ToyResult;
import com.mimetra.toydb.model.toy.bean.ToyToPicResult;
import com.mimetra.toydb.model.toy.bean.ToyToToyResult;
import com.mimetra.toydb.model.toy.bean.ToyToTutorResult;
import com.mimetra.toydb.model.toy.bean.ToyToVideoResult;
import com.mimetra.toydb.model.toy.bean.ToyToinfoResult;
import com.mimetra.toydb.model.toy.bean.TutorInfoResult;
import com.mimetra.toydb.model.video.bean.VideoInfoResult;
import com.mimetra.toydb.model.video.bean.VideoListResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths without a leading slash resolve against the Retrofit base URL. The two paths that start
 * with a slash, moment deletion and barcode submission, resolve against the host root and drop any
 * path segment of the base URL. Some result types are shared: follow and unfollow both yield
 * AttentionResult, collect and uncollect both yield CollectResult, and toy comments and the
 * message list both yield DiscussResult. Returning Observable needs an RxJava 2 call adapter
 * registered on the Retrofit instance.
 */
public interface ApiService {
    /**
     * 获取验证码
     *
     * @param phone 手机号
     */

    @GET("regis/pngcode")
    Observable<ResponseBody> getRegister(@Query("phone") String phone
    );

    /**
     * 验证图片验证码
     */
    @POST("regis/smscode")
    Observable<SmsResult> getSmsCode(@Body RequestBody smsBody);

    /**
     * 校验短信验证码
     */
    @POST("regis/smsverify")
    Observable<SmsVerifyResult> judgeSmsCode(@Body RequestBody verifyBody);

    /**
     * 注册
     */
    @POST("regis/register")
    Observable<RegisterInfo> register(@Body RequestBody passWordBody);

    /**
     * 登录
     */
    @POST("login")
    Observable<LoginInfo> login(@Body RequestBody passWordBody);

    /**
     * 微信登录
     */
    @POST("login/weixin")
    Observable<WXResult> loginWX(@Body RequestBody passWordBody);

    /**
     * 获取个人信息
     */
    @POST("v1/userinfo")
    Observable<PersonInfoResult> postPersonInfo(@Body RequestBody body);

    /**
     * 获取七牛token
     */
    @POST("v1/qiniu")
    Observable<QiniuResult> postQiniuToken(@Body RequestBody body);

    /**
     * 修改头像
     */
    @POST("v1/user/update/avatat")
    Observable<ChangeImageResult> postChangeImage(@Body RequestBody body);

    /**
     * 修改昵称
     */
    @POST("v1/user/update/nick")
    Observable<ChangeNameResult> postChangeName(@Body RequestBody body);

    /**
     * 修改标签
     */
    @POST("v1/user/update/signature")
    Observable<ChangeLabelResult> postChangeLabel(@Body RequestBody body);

    /**
     * 扫描二维码
     */
    @POST("v1/barcode")
    Observable<CodeResult> postCode(@Body RequestBody body);

    /**
     * 公布信息列表
     */
    @POST("v1/topic/infolist")
    Observable<BulletinResult> postBulletin(@Body RequestBody body);

    /**
     * 我的关注
     */
    @POST("v1/myattention")
    Observable<MyAttenResult> postMyAtten(@Body RequestBody body);

    /**
     * 我的粉丝
     */
    @POST("v1/myfans")
    Observable<MyFansResult> postMyFans(@Body RequestBody body);

    /**
     * 取消关注
     */
    @POST("v1/remove/fans")
    Observable<AttentionResult> postCancelAtten(@Body RequestBody body);

    /**
     * 我的举报
     */
    @POST("v1/myrport")
    Observable<MyReportResult> getMyReport(@Body RequestBody body);

    /**
     * 我的消息
     */
    @POST("v1/user/message")
    Observable<MessageResult> postMessage(@Body RequestBody body);

    /**
     * 获取首页列表
     */
    @POST("v1/index/list")
    Observable<HomepageResult> homepageData(@Body RequestBody body);

    /**
     * 获取搜索
     */
    @POST("v1/search")
    Observable<SearchResult> postSearch(@Body RequestBody body);

    /**
     * 获取活动列表
     */
    @POST("v1/promotion/list")
    Observable<DiscountResult> discountData(@Body RequestBody body);

    /**
     * 获取活动详情
     */
    @POST("v1/promotion/details")
    Observable<DiscountInfoResult> discountInfo(@Body RequestBody body);

    /**
     * 获取推荐列表
     */
    @POST("v1/user/recommend")
    Observable<RecommendResult> postRecommend(@Body RequestBody body);

    /**
     * 获取详情信息
     */
    @POST("v1/index/list/details")
    Observable<DetailInfoResult> detailInfo(@Body RequestBody body);

    /**
     * 关注
     */
    @POST("v1/push/fans")
    Observable<AttentionResult> postAttention(@Body RequestBody body);

    /**
     * 收藏
     */
    @POST("v1/collect")
    Observable<CollectResult> postCollect(@Body RequestBody body);

    /**
     * 取消收藏
     */
    @POST("v1/cancel/collect")
    Observable<CollectResult> postCancelCollcet(@Body RequestBody body);

    /**
     * 品牌系列玩具列表
     */
    @POST("v1/factory/series/details")
    Observable<ToyResult> postToyListFromFirm(@Body RequestBody body);


    /**
     * 品牌详情
     */
    @POST("v1/factory/details")
    Observable<FirmInfoResult> postFirmInfo(@Body RequestBody body);

    /**
     * 品牌列表
     */
    @POST("v1/factory/list")
    Observable<FirmListResult> postFirmList(@Body RequestBody body);

    /**
     * 玩具列表全部
     */
    @POST("v1/toy/list")
    Observable<ToyResult> postToyListFromToyDB(@Body RequestBody body);

    /**
     * 玩具详情
     */
    @POST("v1/toy/details")
    Observable<ToyInfoResult> postToyInfo(@Body RequestBody body);

    /**
     * 玩具-图片列表
     */
    @POST("v1/toy/imglist")
    Observable<ToyToPicResult> postToyToPic(@Body RequestBody body);


    /**
     * 玩具-讨论区列表
     */
    @POST("v1/toy/commentlist")
    Observable<DiscussResult> postToyToDis(@Body RequestBody body);


    /**
     * 玩具-教程列表
     */
    @POST("v1/toy/tutoriallist")
    Observable<ToyToTutorResult> postToyToTutor(@Body RequestBody body);

    /**
     * 玩具-推荐玩具列表
     */
    @POST("v1/toy/refTotoy")
    Observable<ToyToToyResult> postToyToToy(@Body RequestBody body);

    /**
     * 玩具-玩具资讯列表
     */
    @POST("v1/toy/informationlist")
    Observable<ToyToinfoResult> postToyToInfo(@Body RequestBody body);


    /**
     * 玩具-商品视频列表
     */
    @POST("v1/toy/videolist")
    Observable<ToyToVideoResult> postToyToVideo(@Body RequestBody body);


    /**
     * 提交扫码条形码获取图片
     */
    @POST("v1/toy/submission")
    Observable<PushCodeResult> postCodeAndImage(@Body RequestBody body);

    /**
     * 朋友圈列表
     */
    @POST("v1/moment/list")
    Observable<FriendsListResult> postFriendsList(@Body RequestBody body);

    /**
     * 发布朋友圈
     */
    @POST("v1/moment/push")
    Observable<PublishResult> postPublish(@Body RequestBody body);

    /**
     * 删除朋友圈
     */
    @POST("/v1/moment/delete")
    Observable<DeleteMomentResult> postDeleltMoment(@Body RequestBody body);

    /**
     * 朋友圈评论
     */
    @POST("v1/push/comment")
    Observable<SendDiscussReslut> postSendDiscuss(@Body RequestBody body);


    /**
     * 视频-列表
     */
    @POST("v1/video/list")
    Observable<VideoListResult> postVideoList(@Body RequestBody body);

    /**
     * 视频-详情
     */
    @POST("v1/video/details")
    Observable<VideoInfoResult> postVideoInfo(@Body RequestBody body);

    /**
     * 获取用户信息列表
     */
    @POST("v1/userinfo/list")
    Observable<PersonListResult> postPersonList(@Body RequestBody body);

    /**
     * 消息接口（讨论区、赞、关注）
     */
    @POST("v1/comment/list")
    Observable<DiscussResult> postDiscuss(@Body RequestBody body);

    /**
     * 我的藏品
     */
    @POST("v1/mymarked")
    Observable<MyCollectionResult> postMarked(@Body RequestBody body);

    /**
     * 提交条形码
     */
    @POST("/barcode")
    Observable<BarcodeResult> postBarcode(@Body RequestBody body);


    /**
     * 教程详情数据
     */
    @POST("v1/tutorial/details")
    Observable<TutorInfoResult> postTutorInfo(@Body RequestBody body);

    /**
     * 举报接口
     */
    @POST("v1/report")
    Observable<ReportResult> postReport(@Body RequestBody body);

    /**
     * 点赞接口
     */
    @POST("v1/push/zan")
    Observable<ZanResult> postZan(@Body RequestBody body);

    /**
     * 我的朋友圈
     */
    @POST("v1/mymoment")
    Observable<FriendsListResult> postMyMoment(@Body RequestBody body);

    /**
     * 玩乐秀数据
     */
    @POST("v1/myvideo")
    Observable<MyVideoResult> postMyVideo(@Body RequestBody body);

    /**
     * 转载视频
     */
    @POST("v1/moment/reprint")
    Observable<ReprintResult> postReprint(@Body RequestBody body);

    /**
     * 留言
     */
    @POST("v1/comment/push")
    Observable<SendMessageResult> postSendMessage(@Body RequestBody body);


    /**
     * 回复
     */
    @POST("v1/comment/reply")
    Observable<SendMessageResult> postSendReply(@Body RequestBody body);

    /**
     * 玩具评分
     */
    @POST("v1/toy/point")
    Observable<ToyGradeResult> postToyGrade(@Body RequestBody body);

    /**
     * 专题列表
     */
    @POST("v1/topic/list")
    Observable<SpecialListResult> specliaList(@Body RequestBody body);

    /**
     * 上传视频
     */
    @POST("v1/video/push")
    Observable<UploadResult> postUpload(@Body RequestBody body);


    /**
     * 我的资讯
     */
    @POST("v1/myinformation")
    Observable<MyEssayResult> postMyInfo(@Body RequestBody body);


    /**
     * 我的建议
     */
    @POST("v1/suggestion/push")
    Observable<MyIdeaResult> postMyIdea(@Body RequestBody body);

}
