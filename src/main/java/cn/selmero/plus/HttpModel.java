/*
 * Builds every server address the app calls as static strings, fixed once when the class
 * initializes. Each base address (member API, village API, pay, H5, notify, share, image host) is
 * chosen in order: HOST from the plus.host property if set, otherwise the debug or release host
 * picked by isDebug. Endpoint fields then join a base with a path. Java initializes static fields
 * in the order they are written, so each base must be declared above the fields that use it.
 * Fields ending in "?", "=" or "/" expect the caller to append a query value or a further path
 * segment.
 */
package cn.selmero.plus;

public class HttpModel {
    /**
     * A value of 1 selects the dev/test hosts and any other value selects the release hosts. It is
     * read only while the static fields initialize, so assigning it at runtime leaves every URL
     * below unchanged.
     */
    public static int isDebug = 0;
    // a setting (system property plus.host, e.g. http://127.0.0.1:8080/) points every host at one server
    public static String HOST = System.getProperty("plus.host");
    public static String SERVER = HOST != null ? HOST + "member/" : isDebug == 1 ? "http://api.devmall.example/member/" : "http://api.main.mall.example/member/";
    public static String SERVERDOMIN = HOST != null ? HOST.replaceAll("^http://|/$", "") : isDebug == 1 ? "api.main.mall-test.example" : "api.main.mall.example";
    /**
     * Unlike the other bases, this one has no trailing slash.
     */
    public static String PAYH5 = HOST != null ? HOST + "pay/app" : isDebug == 1 ? "http://pay.main.mall.example/app" : "http://pay.main.mall.example/app";
    public static String H5 = HOST != null ? HOST + "h5/" : isDebug == 1 ? "http://app.m.devmall.example/" : "http://app.m.main.mall.example/";
    /**
     * Ignores HOST and depends only on isDebug; it feeds the release branch of URL_H5_TOU_SERVER.
     */
    public static String H5DOMIN = isDebug == 1 ? "mall-test.example" : "mall.example";
    public static String NOTIFYSERVE = HOST != null ? HOST + "notify/" : isDebug == 1 ? "http://m.mall-test.example/" : "http://m.mall.example/";
    public static String SHARE = HOST != null ? HOST + "share/" : isDebug == 1 ? "http://m.main.mall-test.example/" : "http://m.main.mall.example/";
    public static String URL_H5_TOU_SERVER = HOST != null ? H5 + "html/" : "http://app.m.main." + H5DOMIN + "/html/";
    /**
     * SERVER already ends in "/", so the member paths below start without one.
     */
    public static String ADDRESS = SERVER + "address";
    public static String AREA = SERVER + "base/area";//省市区数据
    public static String GENGXIN = SERVER + "ver";
    /**
     * The trailing slash leaves room for the caller to append a further path segment.
     */
    public static String PRODUCT = SERVER + "product/";
    public static String CART = SERVER + "cart";//购物车
    public static String CARTSELECT = SERVER + "cart/settle";//购物车选择
    /**
     * Ends in "empty=", so the caller appends the parameter value; BADGE, HOMETODO, RANK and
     * similar fields follow the same pattern.
     */
    public static String CARTDELETE = SERVER + "cart/remove?empty=";
    public static String READMSG  = SERVER + "message/read";
    public static String BADGE  = SERVER + "badge?since=";
    public static String BADGED  = SERVER + "badge/discovery?since=";
    public static String FAVOR  = SERVER + "favor/index/v1";
    public static String FAVORPRO  = SERVER + "favor/product";
    public static String FAVORSHOP  = SERVER + "favor/shop?keyword=";
    public static String FAVORACTION  = SERVER + "favor/prompt?action=";
    public static String HOME  = SERVER + "home/v2";
    public static String HOMETODO  = SERVER + "home/v1/todo?since=";
    public static String HOMEFRIEND  = SERVER + "home/v2/friend?last=";
    public static String XIANGCHOU  = SERVER + "contribution/shop/me/helping/v2";
    public static String RANK  = SERVER + "shop/rank?p=";
    public static String MESSAGE  = SERVER + "message";
    public static String BUYNOW  = SERVER + "cart/express";
    public static String TRADE  = SERVER + "trade";
    public static String TRADEEXPRESS  = SERVER + "trade/express";
    public static String PAYALI  = SERVER + "payment/ali";
    public static String PAYWX  = SERVER + "payment/wechat";
    public static String TRADESDO  = SERVER + "trade/do";
    public static String SHANGPINSHOUCANG  = SERVER + "favorite/product";
    public static String ME = SERVER + "me";
    public static String TRACK = SERVER + "account/track";
    /**
     * Built on the H5 base rather than SERVER. It ends in "?", so the caller appends the query
     * string.
     */
    public static String ORDERDETAIL = H5 + "html/trade/detail.html?";
    public static String FRIEND_CONTACTS = SERVER + "contact";//伴友首页
    public static String GONGZHUHOME = SERVER + "contribution/shop/candidate?p=";
    public static String SEARCH_LIST = SERVER + "product?keyword=";//产品搜索
    public static String SHOP_OPEN_ADD = SERVER + "contact/relative-shop";//创业好友添加
    public static String SHOP_ADDLIST = SERVER + "contact/relative-shop?";//添加好友搜索
    public static String CONTACTS_REQUEST = SERVER + "contact/request?";//好友申请
    public static String CONTACTS_REQUEST_PUT = SERVER + "contact/request";//好友申请
    public static String SHOP_ADDLIST_DELETE = SERVER + "contact/remove";//删除好友
    public static String CONTACTS_POST = SERVER + "contact/book";//匹配通讯录
    public static String CCONTACTS_GET = SERVER + "contact/book?";//匹配通讯录
    public static String MYQINYOU = SERVER + "contact/relative";//我的亲友
    public static String RECOMMAND = SERVER + "contact/recommendation?";//发现推荐
    public static String COLLECT_PRODUCT = SERVER + "favorite/product";//收藏(产品)
    public static String COLLECT_SHOP = SERVER + "favorite/shop?";//收藏(门店)
    public static String COLLECT_PRODUCT_DELETE = SERVER + "favorite/product/remove";//删除收藏(产品)
    public static String COLLECT_PRODUCT_DELETE_MULTY = SERVER + "favorite/product/remove/multi";//删除收藏(产品)多个
    public static String COLLECT_SHOP_ADD  = SERVER + "favorite/shop";//添加收藏(门店)
    public static String COLLECT_SHOP_DELETE  = SERVER + "favorite/shop/remove";//删除收藏(门店)
    public static String COLLECT_SHOP_DELETE_MULTY  = SERVER + "favorite/shop/remove/multi";//删除收藏(门店)多个
    public static String MY_MESSAGE  = SERVER + "me";
    /**
     * Concatenating with "" leaves exactly the SERVER base, with no path.
     */
    public static String MY_MESSAGE_EDIT  = "" + SERVER;
    public static String POST_AVATER  = SERVER + "upload/me/avatar";//头像上传
    public static String POST_PHOTO  = SERVER + "upload/photo";//图片上传
    public static String POST_PHOTOS  = SERVER + "upload/photo/multi";//多图上传
    public static String MY_PAGE  = SERVER + "contact/me";//我的个人中心信息接口
    public static String FRIEND_PAGE  = SERVER + "contact/";//好友个人中心信息接口
    public static String PASSWORD_EDIT  = SERVER + "account/password";//修改密码
    public static String FRIEND_SEARCH  = SERVER + "contact/search?keyword=";//搜索个人中心好友信息接口
    /**
     * Same string as PRODUCT and ORDER_EVALUATE_LIST; the three differ only by name, so the
     * caller's appended path decides which resource is reached.
     */
    public static String ORDER_EVALUATE_LIST_STATICS  = SERVER + "product/";//产品评论统计数据
    public static String ORDER_EVALUATE_LIST  = SERVER + "product/";//产品评论列表
    public static String COMMENT  = SERVER + "trade/comment";//发表评论
    public static String ZHU_LI_PAI_HANG_GE_REN  = SERVER + "contact/me/rank";//个人排行
    public static String AI_XIN_HANG_GE_REN  = SERVER + "contact/me/favor-rank";//个人排行(爱心)
    public static String ZHU_LI_PAI_HANG  = SERVER + "contact/rank";//伴友排行
    public static String FA_SONG_YAO_QING_ZHU_LI  = SERVER + "contact/contribution/invitation";//发送助力邀请
    public static String FA_SONG_AI_XIN_ZHU_LI  = SERVER + "contact/donation/invitation";//赠送爱心(助力)
    public static String AI_XIN_WALLET = SERVER + "favor-wallet";
    public static String AIXIN_LEIMU = SERVER + "base/category?market=3";//爱心类目
    public static String AIXIN_SHOP = SERVER + "favor/shop/";//爱心门店
    public static String AIXIN_QIYEZHUYE_JIANSUO = SERVER + "favor/product?";
    public static String AIXIN_QIYEBANG = SERVER + "favor/shop/rank?p=";//爱心排行榜
    public static String AIXIN_SHANGPIN_TUIJINA = SERVER + "favor/product?";//爱心商品推荐
    public static String BAOXIANHOME = SERVER + "insurance/index/v1";//保险首页
    public static String BAOXIANFAMILY = SERVER + "insurance/family/";
    public static String BAOXIANPRODUCT = SERVER + "insurance/product/";
    public static String BAODANXINXI = SERVER + "insurance/order/";
    public static String BAODANLIEBIAO = SERVER + "insurance/involved";//保x单列表
    public static String CUNPINPAI = SERVER + "landmark/application";//申请村品牌入口
    /**
     * Second API base, used by the account, SMS and landmark endpoints. Java rejects a simple-name
     * read of a static field in an initializer written above its declaration, so this line must
     * stay above LOGIN and the lines after it.
     */
    public static String VILLAGESERVER = HOST != null ? HOST + "village/" : isDebug == 1 ? "http://api2.devmall.example/" : "http://api2.village.example/";
    /**
     * These account and SMS endpoints sit on VILLAGESERVER, not SERVER, even though the member API
     * has its own account/ paths.
     */
    public static String LOGIN = VILLAGESERVER+"account/signin";//登陆
    public static String SMSLOGIN = VILLAGESERVER+"account/sms-signin";//快捷登陆
    public static String INITPWD = VILLAGESERVER+"account/password";//设置或者修改密码
    public static String IMGTOKEN = VILLAGESERVER+"sms/visual";//图形验证码
    public static String SMSTOKEN = VILLAGESERVER+"sms/token";//验证短信验证码
    public static String ACCOUNTCHECK = VILLAGESERVER+"account/check";//手机号检测
    public static String SMSSEND = VILLAGESERVER+"sms/send";//发送短信
    /**
     * Has no debug variant and no trailing slash: with HOST set it is HOST + "img", otherwise a
     * fixed image host.
     */
    public static String IMAGE_HEADER_GET  = HOST != null ? HOST + "img" : "http://cdn.img.example";
    public static String REGIST  = VILLAGESERVER+"account/signup";
    public static String LANDMARKMINE = VILLAGESERVER+"landmark/portal/mine";//我的门户列表
    /**
     * Ends in "portal_id=", so the caller appends the portal identifier.
     */
    public static String LANDMARKGLANCE = VILLAGESERVER+"landmark/portal/glance?portal_id=";//门户简略信息、订单与货币号码
    public static String LANDMARKNEWSGLANCE = VILLAGESERVER+"landmark/news/glance?portal_id=";//首页消息
    public static String LANDMARKNEWS = VILLAGESERVER+"landmark/news?portal_id=";//新消息列表
    public static String LANDMARKNEW = VILLAGESERVER+"landmark/news/";//消息明细
    public static String LANDMARKNEWS2 = VILLAGESERVER+"landmark/news";//新消息列表
    /**
     * Identical string to LANDMARKNEWSGLANCE.
     */
    public static String LANDMARKNEWSG = VILLAGESERVER+"landmark/news/glance?portal_id=";//新首页消息
    public static String LANDMARKMOMENT = VILLAGESERVER+"landmark/moment";//动态列表
    public static String LANDMARKMESSAGE = VILLAGESERVER+"landmark/moment/message";//发布消息
    public static String LANDMARKMEMBER = VILLAGESERVER+"landmark/member";//乡亲列表
    public static String LANDMARKINVITATION = VILLAGESERVER+"landmark/member/invitation";//邀请入住
    public static String LANDMARKAREA = VILLAGESERVER+"landmark/area";//查找匹配地区的门户列表
    /**
     * The caller appends the area value after "area=".
     */
    public static String LANDMARKMATCH = VILLAGESERVER+"landmark/portal/match?area=";//匹配到的门户的详细信息
    public static String LANDMARKMEMBERAPPLICATION = VILLAGESERVER+"landmark/member/application";//入住门户
    public static String LANDMARKMEPORTAL = VILLAGESERVER+"landmark/portal/application";//开通村门户
    public static String LANDMARKMEQUIT = VILLAGESERVER+"landmark/member/quit";//离开门户
    public static String LANDMARKJDCLASSIFY = VILLAGESERVER+"jd/category";//京东分类
    /**
     * Village-side counterpart of ADDRESS; the two differ only in base, VILLAGESERVER versus
     * SERVER.
     */
    public static String LANDMARKADDRESS = VILLAGESERVER+"address";//地址
    public static String LANDMARKJDAREA = VILLAGESERVER+"jd/area";//京东地址
    /**
     * Ends in "/" so the caller appends a further path segment; LANDMARKJDFREIGHT and LANDMARKNEW
     * work the same way.
     */
    public static String LANDMARKJDPRODUCT = VILLAGESERVER+"product/";//京东商品详情
    public static String LANDMARKJDFREIGHT = VILLAGESERVER+"jd/product/";//京东运费、地区查询
    public static String LANDMARKCARD = VILLAGESERVER+"cart";//购物车
    public static String LANDMARKGOPAY = VILLAGESERVER+"trade/gopay";//提交订单
    public static String LANDMARKTRADE = VILLAGESERVER+"trade";//查询订单结果
    /**
     * Uses "favourite", while the member API's collect fields use "favorite"; the spelling belongs
     * to each server's path and must be kept.
     */
    public static String LANDMARKFAVOUR = VILLAGESERVER+"favourite/product";//收藏商品
}
