/*
 * Gathers app-wide constants: a debug switch, the parameter names and values sent with interface
 * calls, server and web page addresses, a password pattern, the grade list, and string keys used
 * to pass data between screens and label refund states. The password pattern needs at least one
 * letter and one digit and 6 to 10 alphanumerics in total. For example, "abc123" passes, while
 * "abcdef" (no digit) and "abc1234567x" (11 characters) fail. Literal primitives and strings are
 * compile-time constants that the compiler copies into callers, so changing one needs a full
 * rebuild.
 */
package com.belretra.constants;

/**
 * Only SERVER_URL and XIN_SHOU_ZHI_YIN read system properties, and they read them once, when this
 * class is first initialized. A property set after that is ignored.
 */
public class Constants {
	
	/**
	 * CrashApplication copies this value into its debug flag at startup.
	 */
	public static final boolean IS_DEBUG = true; // 是否是debug模式
	
	// 项目名
	public static final String PROJECT_NAME = "BelreTra";
	
	// 接口版本控制
	/**控制项**/
	public static final String INTERFACE_VERSION_KEY = "version";
	/**值**/
	public static final String INTERFACE_VERSION_VALUE = "300";
	
	// 默认调度页展示订单条数
	public static final int DISPATCH_PAGE_NUM = 10;
	
	// 接口服务地址
	public static final String SERVER_URL = System.getProperty("belretra.server.url", "http://203.0.113.10:9999/v1/");
	
	// 需要绑定设备对象的接口，如注册、设备切换
	public static final String DEVICE_TOKEN = "deviceToken";
	
	// 客户端类型
	public static final String PHONE_TYPE = "clientType";
	
	// android 客户端
	public static final String ANDROID_TYPE = "android";
	
	// 字符集
	public static final String CHARSET_NAME = "UTF-8";
	
	// new version
	public static final String NEW_VERSION_FLAG = "new";
	
	// 0：有新版本，5：是最新版本
	public static final int NEW_VERSION = 0;
	/**
	 * The version codes are 0 and 5; any other value matches neither constant.
	 */
	public static final int NO_NEW_VERSION = 5;
	
	// 密码匹配规则
	public static final String PASSWORD_MATCHER = "^(?=.*?[a-zA-Z])(?=.*?[0-9])[a-zA-Z0-9]{6,10}$";	
	
	// 商品详情指定尺寸大小
	public static final  String PRODUCT_DETAIL_ZHIDING_SIZE = "product_detail_zhiding_size";
	
	// 年级检点
	public static final String[] gradeCbCbArray = new String[]{"一年级","二年级","三年级","四年级","五年级",
														"六年级","七年级","八年级","九年级","初一",
														"初二","初三","高一","高二","高三","大一","大二","大三","大四"};
	
	// 生产环境图片URL
	public static final String IMG_URL_ORDERUNIFY = "http://203.0.113.20/images/yifu/tonggou.jpg";		// 订单统购图片
	/**
	 * The image addresses are fixed literals, not built from SERVER_URL, so overriding the server
	 * property does not move them.
	 */
	public static final String IMG_URL_ORDERADD = "http://203.0.113.20/images/yifu/zengding.jpg";		// 订单增订图片
	public static final String IMG_URL_ORDER = "http://203.0.113.20/images/yifu/dingdan.jpg";			// 订单按单图片
	public static final String IMG_URL_SHOPPINGCAR = "http://203.0.113.20/images/yifu/gouwuche.jpg";	// 购物车图片
	
	// 了解产品
	public static final String HOME_KNOWPRODUCT_URL = "http://203.0.113.10/ioswebapp/knowproduct_app.html";
	// 信息荣誉
	public static final String HOME_HONOR = "http://203.0.113.10/ioswebapp/honor_app.html";
	// 校园文化
	public static final String HOME_CULTURE_URL = "http://203.0.113.10/ioswebapp/culture_app.html";
	// 新手指引
	public static final String XIN_SHOU_ZHI_YIN = System.getProperty("belretra.web.url", "http://203.0.113.10") + "/ioswebapp/knowapp.html";
	
	
	// 销售流程跳转识别码
	public static final String NORMAL_ORDER = "normal_order";//按单销售
	/**
	 * These flow markers are plain strings, so code that branches on them should compare with
	 * equals.
	 */
	public static final String TUANGOU_ORDER = "tuangou_order";// 团购销售
	
	// 单据审核存储标识
	public static final String ORDER_FEE_4TUIHUANHUO = "order_fee_4tuihuanhuo";// 订单售价存储标识：退换货申请列表需要
	
	// 单据状态
	public static final String TUIHUANHUO_STATE_DAISHENPI = "待审批";
	/**
	 * These state labels are Chinese display text and share no values with the numeric dealState
	 * codes in TuiHuanHuoBean. Turning a code into a label therefore needs an explicit mapping.
	 */
	public static final String TUIHUANHUO_STATE_YITUIHUAN = "已退款";
	public static final String TUIHUANHUO_STATE_DAITUIKUAN = "待退款";
	public static final String TUIHUANHUO_STATE_DAIJIJIAN = "待寄件";
	public static final String TUIHUANHUO_STATE_YIWANCHENG = "已完成";
	
	// 消息推送消息内容
	public static final String MESSAGE_CONTENT = "message_content";
	
	// 点击消息查看学生消息时，传入两个boolean值，用以标识ID是否匹配，用以区分是查看自身消息还是学生消息
	public static final String CHAKAN_STUDENT_INFO = "chakan_student_info";
	
	// 修改自身消息常量
	public static final String MODIFY_STUDENT_INFO = "modify_student_info";
	
	// 忘记密码
	public static final String FORGET_PD = "forget_password";
	
	// 修改密码：显示原密码
	public static final String MODIFY_PD = "modify_password";
}
