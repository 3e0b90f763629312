/*
 * Lazily creates one shared IRequestUtil implementation whose methods return response beans for
 * the app's account, student, order and payment requests. login builds a fixed successful
 * LoginInfoBean locally and makes no request. obtainAuthCode, register and findBackPassword each
 * fill a map of string parameters and pass it with the bean class to ServerProcess.postData, which
 * supplies the result. Every other method returns null, so callers must check before using the
 * result. setInstance can replace or clear the shared object that getInstance hands out.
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

import java.util.HashMap;
import java.util.Map;

/**
 * 此文件负责的是 规定接口数据
 */
public class RequestSimulateUtil
        implements IRequestUtil {
    /**
     * Shared object; getInstance creates it the first time it is null, and setInstance can
     * overwrite it.
     */
    private static RequestSimulateUtil instance;

    /**
     * Private, so outside code gets the object through getInstance rather than constructing its
     * own.
     */
    private RequestSimulateUtil() {

    }

    /**
     * Builds the instance only when the field is null and otherwise returns the existing one, so
     * repeated calls share one object; after setInstance(null) the next call creates a new one.
     */
    public static RequestSimulateUtil getInstance() {
        if (instance == null) {
            instance = new RequestSimulateUtil();
        }
        return instance;
    }

    //登录
    @Override
    public LoginInfoBean login(String username, String password, String deviceToken) {
        // The result does not depend on username, password or deviceToken: each call returns a new
        // bean with result code 0, the success message, flag "R" and the same fixed session id,
        // whatever credentials are passed.
        LoginInfoBean response = new LoginInfoBean();
        response.setiResult(0);
        response.setsMsg("恭喜您，登录成功");
        response.setMsgFlag("R");
        response.setSessionID("0013800000000484");
        return response;
    }

    //获取验证码
    @Override
    public RegistAuthCodeBean obtainAuthCode(String userId) {
        // Keys and values are all strings; postData receives the map together with
        // RegistAuthCodeBean.class, and the cast on return relies on it producing an object of
        // that class.
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("serviceid", "msgSend");
        // All three account requests in this class send this same fixed session id instead of the
        // one login returns.
        paramMap.put("sessionID", "00000000");
        // Only serviceid and msgType change between the three account requests (10 here, 11 for
        // register, 13 for findBackPassword); the other fixed keys are identical.
        paramMap.put("msgType", "10");
        paramMap.put("msgFlag", "R");
        // The userId argument is sent under the key registerTel, the same key the other two
        // account requests use for it.
        paramMap.put("registerTel", userId);

        return (RegistAuthCodeBean) ServerProcess.postData(RegistAuthCodeBean.class, paramMap);
    }

    //注册
    @Override
    public RegistAuthCodeBean register(String userId, String password, String outhCode) {
        // Same fixed keys as obtainAuthCode, plus the password under pwd and the outhCode argument
        // under msgSendNum.
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("serviceid", "register");
        paramMap.put("sessionID", "00000000");
        paramMap.put("msgType", "11");
        paramMap.put("msgFlag", "R");
        paramMap.put("registerTel", userId);
        paramMap.put("pwd", password);
        paramMap.put("msgSendNum", outhCode);

        return (RegistAuthCodeBean) ServerProcess.postData(RegistAuthCodeBean.class, paramMap);
    }

    //找回密码
    @Override
    public RegistAuthCodeBean findBackPassword(String userId, String password, String outhCode) {
        // Sends exactly the keys register sends, so serviceid and msgType are the only values that
        // tell the two requests apart; the new password goes under pwd.
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("serviceid", "chPwd");
        paramMap.put("sessionID", "00000000");
        paramMap.put("msgType", "13");
        paramMap.put("msgFlag", "R");
        paramMap.put("registerTel", userId);
        paramMap.put("pwd", password);
        paramMap.put("msgSendNum", outhCode);

        return (RegistAuthCodeBean) ServerProcess.postData(RegistAuthCodeBean.class, paramMap);
    }

    //获取学校地址
    @Override
    public ProviceRelatedDataBean schoolInfo(String registerTel) {
        // No request is made and no bean is built; callers receive null and must check for it
        // before reading any field.
        return null;
    }

    //学生验证
    @Override
    public LoginInfoBean studentCheck(String registerTel, String provice, String city, String schoolName,
                                      String GradeYear, String gradeName, String className, String name,
                                      String studentID, String sex) {
        // None of the ten arguments is used; the result is null, not a LoginInfoBean with a
        // failure code.
        return null;
    }

    //学生身体情况提交
    @Override
    public LoginInfoBean studentDetail(String registerTel, String studentSystemId, String gradeName,
                                       String className, String height, String weight, String size,
                                       String dressType, String xt_jk, String xt_xw, String xt_yw,
                                       String xt_tw, String xt_bc, String xt_kc) {
        return null;
    }


    //获取学生列表
    @Override
    public StudentDetailInfoBean studentDispatch(String registerTel) {
        // Returns null rather than an empty StudentDetailInfoBean, so callers cannot read a
        // zero-length list from it.
        return null;
    }

    //学生修改
    @Override
    public ResponseInfo studentChange(String registerTel, String studentSystemId, String studentID, String name,
                                      String provice, String city, String schoolName, String GradeYear,
                                      String gradeName, String className, String sex, String height,
                                      String weight, String size, String dressType, String xt_jk, String xt_xw,
                                      String xt_yw, String xt_tw, String xt_bc, String xt_kc) {
        return null;
    }

    @Override
    //首页信息
    public HomeAboutInfoBean mainInfo(String registerTel) {
        return null;
    }

    @Override
    //顶部消息
    public SubUnifyBean sendMsg(String registerTel, String startNum, String pageNum) {
        // startNum and pageNum are ignored; no page is fetched and the result is null for any
        // values.
        return null;
    }

    @Override
    //地址管理
    public SubUnifyBean addrInfo(String registerTel) {
        return null;
    }

    @Override
    public ResponseInfo addrAdd(String registerTel, String addrID, String sendName, String sendTel,
                                String provice, String city, String area, String sendStreet, String sendaddrDetail,
                                String mainAddrID, String sendDeal) {
        return null;
    }

    @Override
    //服装详情
    public ProductDetailsBean clothDetail(String registerTel, String clothid, String studentSystemId) {
        return null;
    }

    @Override
    //服装总览
    public BelreTraSubBean clothAllInfo(String registerTel, String studentSystemId) {
        return null;
    }

    @Override
    public BelreTraSubBean clothAddInfo(String registerTel, String studentSystemId) {
        return null;
    }

    @Override
    public ResponseInfo carAdd(String registerTel, String studentSystemId, String carType, String carInfo) {
        // No cart entry is recorded; carType and carInfo are not used.
        return null;
    }

    @Override
    //购物车显示
    public SubUnifyBean carInfoDispatch(String registerTel, String startNum, String pageNum) {
        return null;
    }

    @Override
    //退换货订单
    public ReturnGoodsBean getMyReturnGoods(String registerTel, String startNum, String pageNum) {
        return null;
    }

    @Override
    //团购订单
    public SelectOrderNumberBean getMyTuanGouOrder(String registerTel, String studentSystemId) {
        return null;
    }

    @Override
    //购物车生成订单
    public AddToOrderResBean carToBook(String registerTel, String clothAllPrice, String carIdList) {
        // clothAllPrice and carIdList are not read, and no order bean is returned.
        return null;
    }

    @Override
    //我的收货地址选择
    public OrderPriceBean bookAddAddr(String registerTel, String bookId, String sendAddrID) {
        return null;
    }

    @Override
    //订单新价格
    public OrderPriceBean bookNewPrice(String registerTel, String bookId) {
        return null;
    }

    @Override
    //订单列表显示
    public SubUnifyBean bookInfoDispatch(String registerTel, String startNum, String pageNum) {
        // Paging arguments have no effect here; every call yields null.
        return null;
    }

    //填写物流信息
    @Override
    public ResponseInfo submitTuiHuanHuoKuaiDiDanHao(String registerTel, String bookId, String ttSendName,
                                                     String ttSendNum) {
        return null;
    }

    //退换货申请
    @Override
    public ResponseInfo tuiHuanHuo(String registerTel, String dealType, String bookId, String payPrice,
                                   String tuiPrice, String tuiReason) {
        return null;
    }

    //确认收货
    @Override
    public ResponseInfo bookConfirm(String registerTel, String bookId, String bookState) {
        return null;
    }

    @Override
    //获取明细
    public OrderStatusDetailBean bookInfoDetail(String registerTel, String bookId) {
        return null;
    }

    @Override
    //物流详情
    public SubExpressBean bookWL(String registerTel, String bookId, String sendNum) {
        return null;
    }

    @Override
    //支付宝支付
    public ResponseInfo alipay(String registerTel, String bookId, String allPrice, String subject, String body) {
        // No payment request is prepared; the amount, subject and body arguments are not used and
        // the result is null.
        return null;
    }

    //支付宝支付结果回传
    @Override
    public ResponseInfo alipayBack(String registerTel, String bookId, String allPrice, String alipayStr,
                                   String alipayAcct) {
        // alipayStr and alipayAcct are not forwarded anywhere; the method returns null.
        return null;
    }

    //购物车数量
    @Override
    public ResponseInfo carNum(String registerTel) {
        return null;
    }

    //获取学生信息
    @Override
    public GetSingleStudentDetailInfoBean studentOneInfo(String registerTel, String studentSystemId) {
        return null;
    }

    //获取留言信息
    @Override
    public LiuYanBean getLiuYanMessage(String registerTel, String startNum, String pageNum) {
        return null;
    }

    //提交留言信息
    @Override
    public ResponseInfo submitLiuYanMessage(String registerTel, String msgInfo) {
        return null;
    }

    //删除信息
    @Override
    public ResponseInfo deleteInfo(String registerTel, String deleteFlag, String infoID) {
        return null;
    }

    @Override
    public ResponseInfo bookAllInfoDeal(String registerTel, String size, String studentSystemId, String clothPrice) {
        return null;
    }

    //消息已读
    @Override
    public ResponseInfo sendMsgRead(String registerTel, String infoID) {
        return null;
    }

    //版本信息
    @Override
    public ResponseInfo versionInfo(String registerTel, String versionID, String appType) {
        // versionID and appType are not compared or sent, so callers get null for every version.
        return null;
    }

    /**
     * Overwrites the shared object that getInstance returns; passing null makes the next
     * getInstance call build a fresh one.
     */
    public static void setInstance(RequestSimulateUtil instance) {
        RequestSimulateUtil.instance = instance;
    }
}
