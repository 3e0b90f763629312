/*
 * Builds and sends every request of the app's service API for login, student records, addresses,
 * school uniforms, the cart, orders, returns, payment, messages and app updates. Each method fills
 * a new string map with a service id, its own msgType code, the request flag "R", a session id,
 * the phone number under registerTel and its own fields, then adds the fixed version and
 * clientType. It passes the map and a response bean class to ServerProcess.postData and casts the
 * result to that bean. The only state kept is the single shared instance; the session id is read
 * from UserService at the time of each call.
 */
package com.belretra.net;

import com.belretra.beans.AddToOrderResBean;
import com.belretra.beans.GetSingleStudentDetailInfoBean;
import com.belretra.beans.HomeAboutInfoBean;
import com.belretra.beans.LiuYanBean;
import com.belretra.beans.LoginInfoBean;
import com.belretra.beans.OrderPriceBean;
import com.belretra.beans.OrderStatusDetailBean;
import com.belretra.beans.ProductDetailsBean;
import com.belretra.beans.ProviceRelatedDataBean;
import com.belretra.beans.RegistAuthCodeBean;
import com.belretra.beans.ResponseInfo;
import com.belretra.beans.ReturnGoodsBean;
import com.belretra.beans.BelreTraSubBean;
import com.belretra.beans.SelectOrderNumberBean;
import com.belretra.beans.StudentDetailInfoBean;
import com.belretra.beans.SubExpressBean;
import com.belretra.beans.SubUnifyBean;
import com.belretra.reflect.ServerProcess;
import com.belretra.user.UserService;

import java.util.HashMap;
import java.util.Map;

/*services接口公有请求参数
 * serviceid  string 约定的服务id字符串.
 * sessionID  string 用户登录会话id
 * msgType      string 服务类型
 * msgFlag        string 处理标记： R─请求
 * version     string 版本号，始终为300
 * clientType   string 设备类型：其值为：android
 * registerTel  string 手机号
 */
public class RequestPackUtil implements IRequestUtil {
	/**
	 * Holds the one shared instance. It stays null until the first getInstance call creates it,
	 * and is never replaced after that.
	 */
	private static RequestPackUtil instance;

	/**
	 * Private, so getInstance is the only way to get an instance and all callers share one object.
	 */
	private RequestPackUtil() {
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call. The
	 * class has no per-request fields; each method builds its own map, so sharing the instance
	 * carries nothing from one request to the next.
	 */
	public static RequestPackUtil getInstance() {
		if (instance == null) {
			instance = new RequestPackUtil();
		}
		return instance;
	}

	/**
	 * 登录接口
	 */
	@Override
	public LoginInfoBean login(String login_name, String password,
			String token) {
		// A fresh map is built on each call, so no value from an earlier request can reach this
		// one. login_name goes out under registerTel, the key every method here uses for the phone
		// number, and the token argument goes under deviceToken.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("serviceid", "Login");
		// Only login and obtainAuthCode send this fixed literal as the session id. Every other
		// method reads the session id from UserService when it is called.
		paramMap.put("sessionID", "00000000");
		paramMap.put("msgType", "12");
		paramMap.put("msgFlag", "R");
		paramMap.put("registerTel", login_name);
		paramMap.put("pwd", password);
		paramMap.put("deviceToken", token);
		// version and clientType are put after the method's own fields. Because HashMap.put
		// replaces an existing key, a field added above under either name would be overwritten by
		// these fixed values. Every method in the class ends with this same pair.
		paramMap.put("version", "300");
		paramMap.put("clientType", "android");

		// postData gets the expected bean class with the map, and the cast names the same class.
		// Changing one without the other gives a ClassCastException at run time. If postData
		// returns null, the cast passes null through unchanged, so callers must check for it.
		return (LoginInfoBean) ServerProcess.postData(LoginInfoBean.class, paramMap);
	}

	/**
	 * @param userId
	 *            手机号
	 * @return 获取验证码
	 */
	@Override
	public RegistAuthCodeBean obtainAuthCode(String userId) {
		// The phone number comes in as userId and goes out under registerTel. Apart from the
		// shared fields it is the only value sent. The same fixed session literal as login is
		// used.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("serviceid", "smsSend");
		paramMap.put("sessionID", "00000000");
		paramMap.put("msgType", "10");
		paramMap.put("msgFlag", "R");
		paramMap.put("registerTel", userId);
		paramMap.put("version", "300");
		paramMap.put("clientType", "android");

		return (RegistAuthCodeBean) ServerProcess.postData(
				RegistAuthCodeBean.class, paramMap);
	}

	/**
	 * @param telephone
	 *            手机号
	 * @param pass_word
	 *            密码
	 * @param authCode
	 *            验证码
	 * @return 注册
	 */
	@Override
	public RegistAuthCodeBean register(String telephone, String pass_word,
			String authCode) {
		// Sends the phone, the password under pwd and the verification code under msgSendNum, and
		// parses the reply as RegistAuthCodeBean, the same type obtainAuthCode returns.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("serviceid", "register");
		// From here on each method asks UserService for the session id at call time. A session id
		// stored there after this object was created is therefore still picked up by the next
		// request.
		paramMap.put("sessionID", UserService.getInstance().getRecSessionId());
		paramMap.put("msgType", "11");
		paramMap.put("msgFlag", "R");
		paramMap.put("registerTel", telephone);
		paramMap.put("pwd", pass_word);
		paramMap.put("msgSendNum", authCode);
		paramMap.put("version", "300");
		paramMap.put("clientType", "android");

		return (RegistAuthCodeBean) ServerProcess.postData(
				RegistAuthCodeBean.class, paramMap);
	}

	/**
	 * @param telephone
	 *            手机号
	 * @param pass_word
	 *            密码
	 * @param authCode
	 *            验证码
	 * @return 找回密码
	 */
	@Override
	public RegistAuthCodeBean findBackPassword(String telephone,
			String pass_word, String authCode) {
		// Sends the same three fields under the same keys as register and expects the same
		// response type. Only serviceid and msgType tell the two requests apart, so those two
		// values must stay paired for each method.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("serviceid", "chPwd");
		paramMap.put("sessionID", UserService.getInstance().getRecSessionId());
		paramMap.put("msgType", "13");
		paramMap.put("msgFlag", "R");
		paramMap.put("registerTel", telephone);
		paramMap.put("pwd", pass_word);
		paramMap.put("msgSendNum", authCode);
		paramMap.put("version", "300");
		paramMap.put("clientType", "android");

		return (RegistAuthCodeBean) ServerProcess.postData(
				RegistAuthCodeBean.class, paramMap);
	}

	/**
	 * 获取省市学校等相关信息
	 * 
	 * @param registerTel  String 手机号
	 */
	@Override
	public ProviceRelatedDataBean schoolInfo(String registerTel) {
		// Besides the shared fields, only the phone number is sent; the reply is parsed as
		// ProviceRelatedDataBean.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("serviceid", "schoolInfo");
		paramMap.put("sessionID", UserService.getInstance().getRecSessionId());
		paramMap.put("msgType", "20");
		paramMap.put("msgFlag", "R");
		paramMap.put("registerTel", registerTel);
		paramMap.put("version", "300");
		paramMap.put("clientType", "android");
		return (ProviceRelatedDataBean) ServerProcess.postData(
				ProviceRelatedDataBean.class, paramMap);
	}

	/**
	 * 学生信息验证接口
	 * 
	 * @param registerTel  String 手机号.
	 * @param provice  省份编号字符串.
	 * @param city  String 城市地区编号字符串
	 * @param schooName  String 学校名称字符串
	 * @param GradeYear  String 入学年份字符串
	 * @param gradeName  String 年级名称字符串
	 * @param calssName  String 班级名字
	 * @param name  String 姓名
	 * @param studentID  String 学号
	 * @param sex  String 性别
	 */
	@Override
	public LoginInfoBean studentCheck(String registerTel, String provice,
			String city, String schooName, String GradeYear, String gradeName,
			String calssName, String name, String studentID, String sex) {
		// Every argument is passed through unchanged, but some keys differ from the parameter
		// names: schooName goes under schoolName, calssName under className and GradeYear under
		// gradeYear. Map keys are case-sensitive strings, so the key spelling, not the parameter
		// name, is what postData receives. The reply is parsed as LoginInfoBean, the type login
		// also returns.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("serviceid", "studentCheck");
		paramMap.put("sessionID", UserService.getInstance().getRecSessionId());
		paramMap.put("msgType", "21");
		paramMap.put("msgFlag", "R");
		paramMap.put("registerTel", registerTel);
		paramMap.put("provice", provice);
		paramMap.put("city", city);
		paramMap.put("schoolName", schooName);
		paramMap.put("gradeYear", GradeYear);
		paramMap.put("gradeName", gradeName);
		paramMap.put("className", calssName);
		paramMap.put("name", name);
		paramMap.put("studentID", studentID);
		paramMap.put("sex", sex);
		paramMap.put("version", "300");
		paramMap.put("clientType", "android");
		return (LoginInfoBean) ServerProcess.postData(LoginInfoBean.class,
				paramMap);
	}

	/**
	 * 学生详情接口
	 * 
	 * @param registerTel  String 手机号.
	 * @param studentSystemId String 学生系统id
	 * @param gradeName  String 年级
	 * @param className  String 班级
	 * @param height  String 身高
	 * @param weight  String 体重
	 * @param size  String 尺码
	 * @param dressType  String 量体色系（分冬装、春秋装、夏装等）
	 * @param xt_jk  String 量体色系
	 * @param xt_xw  String 量体色系
	 * @param xt_yw  String 量体色系
	 * @param xt_tw  String 量体色系
	 * @param xt_bc  String 量体色系
	 * @param xt_kc  String 量体色系
	 */
	@Override
	public LoginInfoBean studentDetail(String registerTel,
			String studentSystemId, String gradeName, String className,
			String height, String weight, String size, String dressType,
			String xt_jk, String xt_xw, String xt_yw, String xt_tw,
			String xt_bc, String xt_kc) {
		// Sends the measurement record of one student, picked by studentSystemId. The six xt_
		// values go under keys spelled exactly like their parameters. Like studentCheck, the reply
		// is parsed as LoginInfoBean.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("serviceid", "studentDetail");
		paramMap.put("sessionID", UserService.getInstance().getRecSessionId());
		paramMap.put("msgType", "22");
		paramMap.put("msgFlag", "R");
		paramMap.put("registerTel", registerTel);
		paramMap.put("studentSystemId", studentSystemId);
		paramMap.put("gradeName", gradeName);
		paramMap.put("className", className);
		paramMap.put("height", height);
		paramMap.put("weight", weight);
		paramMap.put("size", size);
		paramMap.put("dressType", dressType);
		paramMap.put("xt_jk", xt_jk);

		paramMap.put("xt_xw", xt_xw);
		paramMap.put("xt_yw", xt_yw);
		paramMap.put("xt_tw", xt_tw);
		paramMap.put("xt_bc", xt_bc);
		paramMap.put("xt_kc", xt_kc);

		paramMap.put("version", "300");
		paramMap.put("clientType", "android");
		return (LoginInfoBean) ServerProcess.postData(LoginInfoBean.class,
				paramMap);
	}

	/**
	 * 学生列表接口
	 * 
	 * @param registerTel  String 手机号
	 */
	@Override
	public StudentDetailInfoBean studentDispatch(String registerTel) {
		// Only the phone number is sent, with no paging fields; the reply is parsed as
		// StudentDetailInfoBean.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("serviceid", "studentDispatch");
		paramMap.put("sessionID", UserService.getInstance().getRecSessionId());
		paramMap.put("msgType", "23");
		paramMap.put("msgFlag", "R");
		paramMap.put("registerTel", registerTel);
		paramMap.put("version", "300");
		paramMap.put("clientType", "android");
		return (StudentDetailInfoBean) ServerProcess.postData(
				StudentDetailInfoBean.class, paramMap);
	}

	/**
	 * 学生信息修改接口
	 * 
	 * @param registerTel  String 手机号.
	 * @param studentSystemId  String 学生系统id
	 * @param gradeName  String 年级
	 * @param className  String 班级
	 * @param height  String 身高
	 * @param weight  String 体重
	 * @param size  String 尺码
	 * @param dressType  String 量体色系（分冬装、春秋装、夏装等）
	 * @param xt_jk  String 量体色系
	 * @param xt_xw  String 量体色系
	 * @param xt_yw  String 量体色系
	 * @param xt_tw  String 量体色系
	 * @param xt_bc  String 量体色系
	 * @param xt_kc  String 量体色系
	 */
	@Override
	public ResponseInfo studentChange(String registerTel,
			String studentSystemId, String studentID, String name,
			String provice, String city, String schooName, String GradeYear,
			String gradeName, String className, String sex, String height,
			String weight, String size, String dressType, String xt_jk,
			String xt_xw, String xt_yw, String xt_tw, String xt_bc, String xt_kc) {
		// Sends in one request the identity fields that studentCheck sends and the measurement
		// fields that studentDetail sends, for the student picked by studentSystemId. schooName
		// goes under schoolName, and GradeYear goes under the key GradeYear. The reply is a plain
		// ResponseInfo.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("serviceid", "studentChange");
		paramMap.put("sessionID", UserService.getInstance().getRecSessionId());
		paramMap.put("msgType", "24");
		paramMap.put("msgFlag", "R");
		paramMap.put("registerTel", registerTel);
		paramMap.put("studentSystemId", studentSystemId);
		paramMap.put("studentID", studentID);
		paramMap.put("name", name);

		paramMap.put("provice", provice);
		paramMap.put("city", city);
		paramMap.put("schoolName", schooName);
		paramMap.put("GradeYear", GradeYear);

		paramMap.put("gradeName", gradeName);
		paramMap.put("className", className);
		paramMap.put("sex", sex);
		paramMap.put("height", height);
		paramMap.put("weight", weight);
		paramMap.put("size", size);
		paramMap.put("dressType", dressType);
		paramMap.put("xt_jk", xt_jk);

		paramMap.put("xt_xw", xt_xw);
		paramMap.put("xt_yw", xt_yw);
		paramMap.put("xt_tw", xt_tw);
		paramMap.put("xt_bc", xt_bc);
		paramMap.put("xt_kc", xt_kc);

		paramMap.put("version", "300");
		paramMap.put("clientType", "android");
		return (ResponseInfo) ServerProcess.postData(ResponseInfo.class,
				paramMap);
	}

	/**
	 * 首页订单提醒数量接口
	 * 
	 * @param registerTel  String 手机
	 */
	@Override
	public HomeAboutInfoBean mainInfo(String registerTel) {
		// Besides the shared fields, only the phone number is sent; the reply is parsed as
		// HomeAboutInfoBean.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("serviceid", "mainInfo");
		paramMap.put("sessionID", UserService.getInstance().getRecSessionId());
		paramMap.put("msgType", "52");
		paramMap.put("msgFlag", "R");
		paramMap.put("registerTel", registerTel);
		paramMap.put("version", "300");
		paramMap.put("clientType", "android");
		return (HomeAboutInfoBean) ServerProcess.postData(
				HomeAboutInfoBean.class, paramMap);
	}

	/**
	 * 消息通知列表接口
	 * 
	 * @param registerTel  String 手机号.
	 * @param startNum  String 开始索引号(初始为0,查看更多则加1)
	 * @param pageNum  String 每页最大数(初始10)
	 */
	@Override
	public SubUnifyBean sendMsg(String registerTel, String startNum,
			String pageNum) {
		// startNum and pageNum are passed on as the caller's strings, with no parsing or range
		// check here. The caller keeps track of which page comes next. Under the convention in the
		// documentation above, the first call sends "0" and "10", and asking for more sends "1"
		// with the same page size.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("serviceid", "sendMsg");
		paramMap.put("sessionID", UserService.getInstance().getRecSessionId());
		paramMap.put("msgType", "51");
		paramMap.put("msgFlag", "R");
		paramMap.put("registerTel", registerTel);
		paramMap.put("startNum", startNum);
		paramMap.put("pageNum", pageNum);
		paramMap.put("version", "300");
		paramMap.put("clientType", "android");
		return (SubUnifyBean) ServerProcess.postData(SubUnifyBean.class,
				paramMap);
	}

	/**
	 * 地址列表接口
	 * 
	 * @param registerTel  String 手机号.
	 */
	@Override
	public SubUnifyBean addrInfo(String registerTel) {
		// Besides the shared fields, only the phone number is sent. The reply is parsed as
		// SubUnifyBean, the same type sendMsg, carInfoDispatch and bookInfoDispatch return.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("serviceid", "addrInfo");
		paramMap.put("sessionID", UserService.getInstance().getRecSessionId());
		paramMap.put("msgType", "39");
		paramMap.put("msgFlag", "R");
		paramMap.put("registerTel", registerTel);
		paramMap.put("version", "300");
		paramMap.put("clientType", "android");
		return (SubUnifyBean) ServerProcess.postData(SubUnifyBean.class,
				paramMap);
	}

	/**
	 * 地址新增/修改接口
	 * 
	 * @param registerTel  String 手机号.
	 * @param addrID  String 地址索引id(新增地址时传空 修改地址则传修改的地址索引id)
	 * @param sendName  String 送货人姓名
	 * @param sendTel  String 送货人电话
	 * @param provice  String 送货人省份
	 * @param city  String 送货人城市
	 * @param area  String 送货人地区
	 * @param sendStreet  String 送货人街道名
	 * @param sendaddrDetail  String 送货人详细地址
	 * @param mainAddrID  String 1：主要地址，0：次要地址（默认 0）
	 * @param sendDeal  String 1は新增。2は修正。3は削除。
	 */
	@Override
	public ResponseInfo addrAdd(String registerTel, String addrID,
			String sendName, String sendTel, String provice, String city,
			String area, String sendStreet, String sendaddrDetail,
			String mainAddrID, String sendDeal) {
		// Passes all eleven arguments through unchanged. Whether the call adds, edits or deletes
		// an address depends only on the sendDeal and addrID values the caller supplies, so this
		// one builder serves all three actions and makes no check that the two agree.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("serviceid", "addrAdd");
		paramMap.put("sessionID", UserService.getInstance().getRecSessionId());
		paramMap.put("msgType", "38");
		paramMap.put("msgFlag", "R");
		paramMap.put("registerTel", registerTel);
		paramMap.put("addrID", addrID);
		paramMap.put("sendName", sendName);
		paramMap.put("sendTel", sendTel);
		paramMap.put("provice", provice);
		paramMap.put("city", city);
		paramMap.put("area", area);
		paramMap.put("sendStreet", sendStreet);
		paramMap.put("sendaddrDetail", sendaddrDetail);
		paramMap.put("mainAddrID", mainAddrID);
		paramMap.put("sendDeal", sendDeal);
		paramMap.put("version", "300");
		paramMap.put("clientType", "android");
		return (ResponseInfo) ServerProcess.postData(ResponseInfo.class,
				paramMap);
	}

	/**
	 * 校服列表接口
	 * 
	 * @param registerTel  String 手机号.
	 * @param studentSystemId  String 学生系统id
	 */
	@Override
	public BelreTraSubBean clothAllInfo(String registerTel,
			String studentSystemId) {
		// Sends the phone number and studentSystemId; the reply is parsed as BelreTraSubBean.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("serviceid", "clothAllInfo");
		paramMap.put("sessionID", UserService.getInstance().getRecSessionId());
		paramMap.put("msgType", "30");
		paramMap.put("msgFlag", "R");
		paramMap.put("registerTel", registerTel);
		paramMap.put("studentSystemId", studentSystemId);
		paramMap.put("version", "300");
		paramMap.put("clientType", "android");
		return (BelreTraSubBean) ServerProcess.postData(
				BelreTraSubBean.class, paramMap);
	}

	/**
	 * 加订版
	 * 
	 * @param registerTel  String 手机号.
	 * @param studentSystemId  String 学生系统id
	 */
	@Override
	public BelreTraSubBean clothAddInfo(String registerTel,
			String studentSystemId) {
		// Sends the same two fields as clothAllInfo and expects the same BelreTraSubBean reply.
		// Only serviceid and msgType differ between the two.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("serviceid", "clothAddInfo");
		paramMap.put("sessionID", UserService.getInstance().getRecSessionId());
		paramMap.put("msgType", "31");
		paramMap.put("msgFlag", "R");
		paramMap.put("registerTel", registerTel);
		paramMap.put("studentSystemId", studentSystemId);
		paramMap.put("version", "300");
		paramMap.put("clientType", "android");
		return (BelreTraSubBean) ServerProcess.postData(
				BelreTraSubBean.class, paramMap);
	}

	/**
	 * @param registerTel
	 *            :手机号
	 * @param clothid
	 *            :校服格式视频链接后的所带的字符串
	 */
	@Override
	public ProductDetailsBean clothDetail(String registerTel, String clothid,
			String studentSystemId) {
		// studentSystemId is sent along with clothid, so callers must supply both. The reply is
		// parsed as ProductDetailsBean.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("serviceid", "clothDetail");
		paramMap.put("sessionID", UserService.getInstance().getRecSessionId());
		paramMap.put("msgType", "32");
		paramMap.put("msgFlag", "R");
		paramMap.put("registerTel", registerTel);
		paramMap.put("clothid", clothid);
		paramMap.put("studentSystemId", studentSystemId);
		paramMap.put("version", "300");
		paramMap.put("clientType", "android");
		return (ProductDetailsBean) ServerProcess.postData(
				ProductDetailsBean.class, paramMap);
	}

	/**
	 * @param registerTel
	 *            :手机号
	 * @param studentSystemId
	 * @param carType
	 *            0:校服 1:加订版 2:加购品牌 3:赠品 4:先领后
	 * @param carInfo
	 *            订购数量.颜色.尺码.定制信息.校服品牌id.款式ID(,4000=400元)
	 */
	@Override
	public ResponseInfo carAdd(String registerTel, String studentSystemId,
			String carType, String carInfo) {
		// carType and carInfo are sent as plain strings. Composing carInfo in the dotted layout
		// described above is up to the caller, since nothing here splits, checks or formats it.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("serviceid", "carAdd");
		paramMap.put("sessionID", UserService.getInstance().getRecSessionId());
		paramMap.put("msgType", "33");
		paramMap.put("msgFlag", "R");
		paramMap.put("registerTel", registerTel);
		paramMap.put("studentSystemId", studentSystemId);
		paramMap.put("carType", carType);
		paramMap.put("carInfo", carInfo);
		paramMap.put("version", "300");
		paramMap.put("clientType", "android");
		return (ResponseInfo) ServerProcess.postData(ResponseInfo.class,
				paramMap);
	}

	/**
	 * 已关注校服列表接口
	 * 
	 * @param registerTel  String 手机号.
	 * @param startNum  String 开始索引号(初始为0,查看更多则加1)
	 * @param pageNum  String 每页最大数(初始10)
	 */
	@Override
	public SubUnifyBean carInfoDispatch(String registerTel, String startNum,
			String pageNum) {
		// Uses the same startNum and pageNum paging fields as sendMsg, passed through unchanged,
		// and expects a SubUnifyBean.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("serviceid", "carInfoDispatch");
		paramMap.put("sessionID", UserService.getInstance().getRecSessionId());
		paramMap.put("msgType", "35");
		paramMap.put("msgFlag", "R");
		paramMap.put("registerTel", registerTel);
		paramMap.put("startNum", startNum);
		paramMap.put("pageNum", pageNum);
		paramMap.put("version", "300");
		paramMap.put("clientType", "android");
		return (SubUnifyBean) ServerProcess.postData(SubUnifyBean.class,
				paramMap);
	}

	/**
	 * 我的退换货列表接口
	 * 
	 * @param registerTel  String 手机号.
	 * @param startNum  String 开始索引号(初始为0,查看更多则加1)
	 * @param pageNum  String 每页最大数(初始10)
	 */
	@Override
	public ReturnGoodsBean getMyReturnGoods(String registerTel,
			String startNum, String pageNum) {
		// The serviceid is bookTuiInfoDispatch, which differs from the method name. The paging
		// fields are put before registerTel here, but HashMap keeps no insertion order, so the
		// order of the put calls has no effect on the map.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("serviceid", "bookTuiInfoDispatch");
		paramMap.put("sessionID", UserService.getInstance().getRecSessionId());
		paramMap.put("msgType", "46");
		paramMap.put("msgFlag", "R");
		paramMap.put("startNum", startNum);
		paramMap.put("pageNum", pageNum);
		paramMap.put("registerTel", registerTel);
		paramMap.put("version", "300");
		paramMap.put("clientType", "android");
		return (ReturnGoodsBean) ServerProcess.postData(ReturnGoodsBean.class,
				paramMap);
	}

	/**
	 * 获取团购单号接口
	 * 
	 * @param registerTel
	 *            String 手机号.
	 * @param studentSystemId
	 *            String 学生系统id
	 */
	@Override
	public SelectOrderNumberBean getMyTuanGouOrder(String registerTel,
			String studentSystemId) {
		// The serviceid bookTuanInfo is sent with the phone number and studentSystemId; the reply
		// is parsed as SelectOrderNumberBean.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("serviceid", "bookTuanInfo");
		paramMap.put("sessionID", UserService.getInstance().getRecSessionId());
		paramMap.put("msgType", "42");
		paramMap.put("msgFlag", "R");
		paramMap.put("registerTel", registerTel);
		paramMap.put("studentSystemId", studentSystemId);
		paramMap.put("version", "300");
		paramMap.put("clientType", "android");
		return (SelectOrderNumberBean) ServerProcess.postData(
				SelectOrderNumberBean.class, paramMap);
	}

	/**
	 * carToBookNew 购物车结算接口
	 * 
	 * @param registerTel
	 *            String 手机号.
	 * @param clothAllPrice
	 *            String 总价
	 * @param carIdList
	 *            String 购物车id列表(vector<string>,穿 总价. 后台算出的总价和前台总价对比)
	 */
	@Override
	public AddToOrderResBean carToBook(String registerTel,
			String clothAllPrice, String carIdList) {
		// The serviceid is carToBookNew, not the method name, and its msgType is the three-digit
		// "342". The total price is passed as the caller's string with no arithmetic here. Per the
		// documentation above, it is compared against a total computed elsewhere.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("serviceid", "carToBookNew");
		paramMap.put("sessionID", UserService.getInstance().getRecSessionId());
		paramMap.put("msgType", "342");
		paramMap.put("msgFlag", "R");
		paramMap.put("registerTel", registerTel);
		paramMap.put("clothAllPrice", clothAllPrice);
		// The carIdList argument goes out under the key clothInfoList. Renaming the parameter
		// changes nothing that is sent, but changing this key string would.
		paramMap.put("clothInfoList", carIdList);
		paramMap.put("version", "300");
		paramMap.put("clientType", "android");
		return (AddToOrderResBean) ServerProcess.postData(
				AddToOrderResBean.class, paramMap);
	}

	/**
	 * bookAddAddr 订单确认接口
	 * 
	 * @param registerTel
	 *            String 手机号.
	 * @param bookId
	 *            String 订单编号
	 * @param sendAddrID
	 *            String 送货地址id
	 */
	@Override
	public OrderPriceBean bookAddAddr(String registerTel, String bookId,
			String sendAddrID) {
		// Sends the order number and the chosen delivery address id. The reply is parsed as
		// OrderPriceBean, the same type bookNewPrice returns.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("serviceid", "bookAddAddr");
		paramMap.put("sessionID", UserService.getInstance().getRecSessionId());
		paramMap.put("msgType", "341");
		paramMap.put("msgFlag", "R");
		paramMap.put("registerTel", registerTel);
		paramMap.put("bookId", bookId);
		paramMap.put("sendAddrID", sendAddrID);
		paramMap.put("version", "300");
		paramMap.put("clientType", "android");
		return (OrderPriceBean) ServerProcess.postData(OrderPriceBean.class,
				paramMap);
	}

	/**
	 * 订单列表接口
	 * 
	 * @param registerTel  String 手机号.
	 * @param startNum  String 开始索引号(初始为0,查看更多则加1)
	 * @param pageNum  String 每页最大数(初始10)
	 */
	@Override
	public SubUnifyBean bookInfoDispatch(String registerTel, String startNum,
			String pageNum) {
		// Same paging fields as sendMsg, passed through unchanged; the reply is parsed as
		// SubUnifyBean.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("serviceid", "bookInfoDispatch");
		paramMap.put("sessionID", UserService.getInstance().getRecSessionId());
		paramMap.put("msgType", "36");
		paramMap.put("msgFlag", "R");
		paramMap.put("registerTel", registerTel);
		paramMap.put("startNum", startNum);
		paramMap.put("pageNum", pageNum);
		paramMap.put("version", "300");
		paramMap.put("clientType", "android");
		return (SubUnifyBean) ServerProcess.postData(SubUnifyBean.class,
				paramMap);
	}

	/**
	 * bookNewPrice 获取支付页金额接口
	 * 
	 * @param registerTel
	 *            String 手机号.
	 * @param bookId
	 *            String 订单编号
	 */
	@Override
	public OrderPriceBean bookNewPrice(String registerTel, String bookId) {
		// Sends only the order number besides the shared fields and expects an OrderPriceBean,
		// like bookAddAddr.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("serviceid", "bookNewPrice");
		paramMap.put("sessionID", UserService.getInstance().getRecSessionId());
		paramMap.put("msgType", "37");
		paramMap.put("msgFlag", "R");
		paramMap.put("registerTel", registerTel);
		paramMap.put("bookId", bookId);
		paramMap.put("version", "300");
		paramMap.put("clientType", "android");
		return (OrderPriceBean) ServerProcess.postData(OrderPriceBean.class,
				paramMap);
	}

	/**
	 * sendKDInfo 退换货物退货快递信息发送接口
	 * 
	 * @param registerTel
	 *            String 手机号.
	 * @param bookId
	 *            String 订单编号
	 * @param ttSendName
	 *            String 退货物快递公司
	 * @param ttSendNum
	 *            String 退货物单号
	 */
	@Override
	public ResponseInfo submitTuiHuanHuoKuaiDiDanHao(String registerTel,
			String bookId, String ttSendName, String ttSendNum) {
		// The serviceid is sendKDInfo. The courier name and tracking number are passed through
		// unchanged under ttSendName and ttSendNum.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("serviceid", "sendKDInfo");
		paramMap.put("sessionID", UserService.getInstance().getRecSessionId());
		paramMap.put("msgType", "44");
		paramMap.put("msgFlag", "R");
		paramMap.put("registerTel", registerTel);
		paramMap.put("bookId", bookId);
		paramMap.put("ttSendName", ttSendName);
		paramMap.put("ttSendNum", ttSendNum);
		paramMap.put("version", "300");
		paramMap.put("clientType", "android");
		return (ResponseInfo) ServerProcess.postData(ResponseInfo.class,
				paramMap);
	}

	/**
	 * 退换货物接口
	 * 
	 * @param registerTel
	 *            String 手机号.
	 * @param dealType
	 *            String 处理种别：0: 退货 1：换货(1はキャンセル手続き 2は申请退换货物 3は付款转账)
	 * @param bookId
	 *            String 订单编号
	 * @param payPrice
	 *            String 付款金额
	 * @param tuiPrice
	 *            String 退款金额（换货为0）
	 * @param tuiReason
	 *            String 退或换原因.
	 */
	@Override
	public ResponseInfo tuiHuanHuo(String registerTel, String dealType,
			String bookId, String payPrice, String tuiPrice, String tuiReason) {
		// The serviceid is bookTuiInfo. payPrice and tuiPrice go out as the caller's strings with
		// no arithmetic or check here, so for an exchange the caller must supply the zero refund
		// itself. dealType is not compared with the price fields.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("serviceid", "bookTuiInfo");
		paramMap.put("sessionID", UserService.getInstance().getRecSessionId());
		paramMap.put("msgType", "43");
		paramMap.put("msgFlag", "R");
		paramMap.put("registerTel", registerTel);
		paramMap.put("dealType", dealType);
		paramMap.put("bookId", bookId);
		paramMap.put("payPrice", payPrice);
		paramMap.put("tuiPrice", tuiPrice);
		paramMap.put("tuiReason", tuiReason);

		paramMap.put("version", "300");
		paramMap.put("clientType", "android");
		return (ResponseInfo) ServerProcess.postData(ResponseInfo.class,
				paramMap);
	}

	/**
	 * bookConfirm 确认收货接口
	 * 
	 * @param registerTel
	 *            String 手机号.
	 * @param bookId
	 *            String 订单编号
	 * @param bookState
	 *            String 0は受領、2は評価
	 */
	@Override
	public ResponseInfo bookConfirm(String registerTel, String bookId,
			String bookState) {
		// bookState is sent as given. Which confirmation step the request stands for depends only
		// on that value, so the same builder serves each state listed above.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("serviceid", "bookConfirm");
		paramMap.put("sessionID", UserService.getInstance().getRecSessionId());
		paramMap.put("msgType", "45");
		paramMap.put("msgFlag", "R");
		paramMap.put("registerTel", registerTel);
		paramMap.put("bookId", bookId);
		paramMap.put("bookState", bookState);
		paramMap.put("version", "300");
		paramMap.put("clientType", "android");
		return (ResponseInfo) ServerProcess.postData(ResponseInfo.class,
				paramMap);
	}

	/**
	 * 单个订单详情接口
	 * 
	 * @param registerTel
	 *            String 手机号.
	 * @param bookId
	 *            String 订单编号
	 */
	@Override
	public OrderStatusDetailBean bookInfoDetail(String registerTel,
			String bookId) {
		// Asks for the detail of one order by bookId and parses the reply as
		// OrderStatusDetailBean.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("serviceid", "bookInfoDetail");
		paramMap.put("sessionID", UserService.getInstance().getRecSessionId());
		paramMap.put("msgType", "40");
		paramMap.put("msgFlag", "R");
		paramMap.put("registerTel", registerTel);
		paramMap.put("bookId", bookId);
		// The paging values are fixed, not taken from arguments. Every call asks for start index
		// "0" with a page size of "10", so this method can only ever request the first page of up
		// to ten entries.
		paramMap.put("startNum", "0");
		paramMap.put("pageNum", "10");
		paramMap.put("version", "300");
		paramMap.put("clientType", "android");
		return (OrderStatusDetailBean) ServerProcess.postData(
				OrderStatusDetailBean.class, paramMap);
	}

	/**
	 * 物流详情接口
	 * 
	 * @param registerTel
	 *            String 手机号.
	 * @param bookId
	 *            String 订单编号
	 * @param sendNum
	 *            String 物流公司单号
	 */
	@Override
	public SubExpressBean bookWL(String registerTel, String bookId,
			String sendNum) {
		// Sends the order number and the courier tracking number under sendNum; the reply is
		// parsed as SubExpressBean.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("serviceid", "bookWL");
		paramMap.put("sessionID", UserService.getInstance().getRecSessionId());
		paramMap.put("msgType", "41");
		paramMap.put("msgFlag", "R");
		paramMap.put("registerTel", registerTel);
		paramMap.put("bookId", bookId);
		paramMap.put("sendNum", sendNum);
		paramMap.put("version", "300");
		paramMap.put("clientType", "android");
		return (SubExpressBean) ServerProcess.postData(SubExpressBean.class,
				paramMap);
	}

	/**
	 * alipay 支付宝接口
	 * 
	 * @param registerTel
	 *            String 手机号.
	 * @param bookId
	 *            String 订单编号
	 * @param allPrice
	 *            String 付款金额
	 */
	@Override
	public ResponseInfo alipay(String registerTel, String bookId,
			String allPrice, String subject, String body) {
		// bookId and allPrice are passed on as the caller's strings with no formatting or
		// rounding. The amount sent is exactly the text the caller built.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("serviceid", "alipay");
		paramMap.put("sessionID", UserService.getInstance().getRecSessionId());
		paramMap.put("msgType", "66");
		paramMap.put("msgFlag", "R");
		paramMap.put("registerTel", registerTel);
		paramMap.put("bookId", bookId);
		paramMap.put("allPrice", allPrice);
		paramMap.put("subject", "校服订购");
		paramMap.put("body", "校服订购");
		paramMap.put("version", "300");
		paramMap.put("clientType", "android");
		return (ResponseInfo) ServerProcess.postData(ResponseInfo.class,
				paramMap);
	}

	/**
	 * alipayBack 支付宝回传
	 * 
	 * @param registerTel
	 *            String 手机号.
	 * @param bookId
	 *            String 订单编号
	 * @param allPrice
	 *            String 付款金额
	 * @param alipayAcct
	 * @param alipayStr
	 *            String 支付宝回传信息
	 */
	@Override
	public ResponseInfo alipayBack(String registerTel, String bookId,
			String allPrice, String alipayStr, String alipayAcct) {
		// The reply to this request is a plain ResponseInfo. The amount and the order number are
		// sent again here alongside the payment result.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("serviceid", "alipayBack");
		paramMap.put("sessionID", UserService.getInstance().getRecSessionId());
		paramMap.put("msgType", "67");
		paramMap.put("msgFlag", "R");
		paramMap.put("registerTel", registerTel);
		paramMap.put("bookId", bookId);
		paramMap.put("allPrice", allPrice);
		// The signature takes alipayStr fourth and alipayAcct fifth, which is the reverse of the
		// documentation order above. Callers must pass them in signature order, and each goes
		// under the key of the same name.
		paramMap.put("alipayStr", alipayStr);
		paramMap.put("alipayAcct", alipayAcct);
		paramMap.put("version", "300");
		paramMap.put("clientType", "android");
		return (ResponseInfo) ServerProcess.postData(ResponseInfo.class,
				paramMap);
	}

	/**
	 * carNum 校服中心砖下刷新购物车中校服数量接口
	 * 
	 * @param registerTel
	 *            String 手机号.
	 */
	@Override
	public ResponseInfo carNum(String registerTel) {
		// Besides the shared fields, only the phone number is sent; the reply is a plain
		// ResponseInfo.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("serviceid", "carNum");
		paramMap.put("sessionID", UserService.getInstance().getRecSessionId());
		paramMap.put("msgType", "60");
		paramMap.put("msgFlag", "R");
		paramMap.put("registerTel", registerTel);
		paramMap.put("version", "300");
		paramMap.put("clientType", "android");
		return (ResponseInfo) ServerProcess.postData(ResponseInfo.class,
				paramMap);
	}

	/**
	 * studentOneInfo 获取特定学生详细信息接口
	 * 
	 * @param registerTel
	 *            String 手机号.
	 */
	@Override
	public  GetSingleStudentDetailInfoBean studentOneInfo(String registerTel, String studentSystemId ) {
		// Sends the phone number and studentSystemId; the reply is parsed as
		// GetSingleStudentDetailInfoBean.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("serviceid", "studentOneInfo");
		paramMap.put("sessionID", UserService.getInstance().getRecSessionId());
		paramMap.put("msgType", "25");
		paramMap.put("msgFlag", "R");
		paramMap.put("registerTel", registerTel);
		paramMap.put("studentSystemId", studentSystemId);
		paramMap.put("version", "300");
		paramMap.put("clientType", "android");
		return ( GetSingleStudentDetailInfoBean) ServerProcess.postData(
				 GetSingleStudentDetailInfoBean.class, paramMap);
	}

	/**
	 * kefuMsgDispatch 留言列表
	 * 
	 * @param registerTel
	 *            String 手机号.
	 * @param startNum
	 *            String 开始索引号(初始为0,查看更多则加1)
	 * @param pageNum
	 *            String 每页最大数(初始10)
	 */
	@Override
	public LiuYanBean getLiuYanMessage(String registerTel, String startNum,
			String pageNum) {
		// The serviceid is kefuMsgDispatch. It uses the same startNum and pageNum paging as the
		// other list requests, passed through unchanged, and parses the reply as LiuYanBean.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("serviceid", "kefuMsgDispatch");
		paramMap.put("sessionID", UserService.getInstance().getRecSessionId());
		paramMap.put("msgType", "71");
		paramMap.put("msgFlag", "R");
		paramMap.put("registerTel", registerTel);
		paramMap.put("startNum", startNum);
		paramMap.put("pageNum", pageNum);
		paramMap.put("version", "300");
		paramMap.put("clientType", "android");
		return (LiuYanBean) ServerProcess.postData(LiuYanBean.class, paramMap);
	}

	/**
	 * kefuMsg 留言提交
	 * 
	 * @param registerTel
	 *            String 手机号.
	 * @param msgInfo
	 *            String 留言内容
	 */
	@Override
	public ResponseInfo submitLiuYanMessage(String registerTel, String msgInfo) {
		// The serviceid is kefuMsg. The message text is put into the map exactly as given, with no
		// trimming or length check; how it is encoded for sending is left to postData.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("serviceid", "kefuMsg");
		paramMap.put("sessionID", UserService.getInstance().getRecSessionId());
		paramMap.put("msgType", "70");
		paramMap.put("msgFlag", "R");
		paramMap.put("registerTel", registerTel);
		paramMap.put("msgInfo", msgInfo);
		paramMap.put("version", "300");
		paramMap.put("clientType", "android");
		return (ResponseInfo) ServerProcess.postData(ResponseInfo.class,
				paramMap);
	}

	/**
	 * deleteInfo 删除信息接口
	 * 
	 * @param registerTel
	 *            String 手机号.
	 * 
	 * @param deleteFlag
	 *            删除种类：0: 校服入手动态 1：购物车 2：订单列表  3：地址栏 4:订单详情 5:学校风采
	 * @param infoID
	 *            String 删除的信息id(相册传空,购物车传订单id值(0,1\3之分),地址栏传0为非默认,传1为默认.,订单详情为orderid,校服里存的是ProductID)
	 */
	@Override
	public ResponseInfo deleteInfo(String registerTel, String deleteFlag,
			String infoID) {
		// Both deleteFlag and infoID are sent as given. Together they pick what is deleted, so one
		// builder serves every kind listed above. Nothing here checks that infoID matches the kind
		// chosen by deleteFlag.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("serviceid", "deleteInfo");
		paramMap.put("sessionID", UserService.getInstance().getRecSessionId());
		paramMap.put("msgType", "72");
		paramMap.put("msgFlag", "R");
		paramMap.put("registerTel", registerTel);
		paramMap.put("deleteFlag", deleteFlag);
		paramMap.put("infoID", infoID);
		paramMap.put("version", "300");
		paramMap.put("clientType", "android");
		return (ResponseInfo) ServerProcess.postData(ResponseInfo.class,
				paramMap);
	}

	/**
	 * 多套校服一起结算功能
	 * 
	 * @param registerTel
	 *            String 手机号.
	 * 
	 * @param size
	 *            规格.颜色.尺寸ID（校服持有的）
	 * @param studentSystemId
	 *            学生系统id
	 * @param clothPrice
	 *            衣服原来总价
	 */
	@Override
	public ResponseInfo bookAllInfoDeal(String registerTel, String size,
			String studentSystemId, String clothPrice) {
		// size, studentSystemId and clothPrice are passed through unchanged; clothPrice is the
		// caller's string, and no price arithmetic is done here.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("serviceid", "bookAllInfoDeal");
		paramMap.put("sessionID", UserService.getInstance().getRecSessionId());
		paramMap.put("msgType", "75");
		paramMap.put("msgFlag", "R");
		paramMap.put("registerTel", registerTel);
		paramMap.put("size", size);
		paramMap.put("studentSystemId", studentSystemId);
		paramMap.put("clothPrice", clothPrice);
		paramMap.put("version", "300");
		paramMap.put("clientType", "android");
		return (ResponseInfo) ServerProcess.postData(ResponseInfo.class,
				paramMap);
	}

	/**
	 * 至读取信息接口
	 * 
	 * @param registerTel
	 *            String 手机号.
	 * 
	 * @param infoID
	 *            消息id
	 */
	@Override
	public ResponseInfo sendMsgRead(String registerTel, String infoID) {
		// The serviceid is comMsgRead, not the method name. Only infoID is sent besides the shared
		// fields.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("serviceid", "comMsgRead");
		paramMap.put("sessionID", UserService.getInstance().getRecSessionId());
		paramMap.put("msgType", "54");
		paramMap.put("msgFlag", "R");
		paramMap.put("registerTel", registerTel);
		paramMap.put("infoID", infoID);
		paramMap.put("version", "300");
		paramMap.put("clientType", "android");
		return (ResponseInfo) ServerProcess.postData(ResponseInfo.class,
				paramMap);
	}

	/**
	 * versionInfo app更新接口
	 * 
	 * @param registerTel
	 *            String 手机号.
	 * @param appType
	 *            android:安卓 ipad:ipad app
	 * @param versionID
	 *            版本号
	 */
	@Override
	public ResponseInfo versionInfo(String registerTel, String versionID,
			String appType) {
		// The signature takes versionID before appType, the reverse of the documentation order
		// above. versionID is a separate key from the fixed version field, so both go into the map
		// and neither replaces the other.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("serviceid", "versionInfo");
		paramMap.put("sessionID", UserService.getInstance().getRecSessionId());
		paramMap.put("msgType", "73");
		paramMap.put("msgFlag", "R");
		paramMap.put("registerTel", registerTel);
		paramMap.put("versionID", versionID);
		paramMap.put("appType", appType);
		paramMap.put("version", "300");
		paramMap.put("clientType", "android");
		return (ResponseInfo) ServerProcess.postData(ResponseInfo.class,
				paramMap);
	}
}
