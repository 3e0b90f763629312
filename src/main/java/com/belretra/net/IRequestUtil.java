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

/**
 * Every argument is a String, including counts, page numbers, prices and ids. Callers format
 * numbers as text, and the compiler cannot catch two swapped arguments, so order must follow each
 * declaration exactly. This matters most for studentChange with 21 values and studentDetail with
 * 14. The first argument is always the user's phone number.
 */
public interface IRequestUtil {

	/**获取主页相关信息**/
	/**
	 * @return HomeAboutInfoBean
	 */
	public HomeAboutInfoBean mainInfo(String registerTel);

	/**获取校服相关详细信息**/
	/**
	 * @param registerTel
	 * @param studentSystemId
	 * @return BelreTraSubBean
	 */

	public BelreTraSubBean clothAllInfo(String registerTel, String studentSystemId);

	/**获取省份/城市/学校/年级/班级/学生滚动数据**/
	/**
	 * @param registerTel
	 * @return ProviceRelatedDataBean
	 */
	public ProviceRelatedDataBean schoolInfo(String registerTel);
	/**校服添加**/
	/**
	 * 
	 * @param registerTel
	 * @param studentSystemId
	 * @return BelreTraSubBean
	 */
	public BelreTraSubBean clothAddInfo(String registerTel, String studentSystemId);
	/**获取注册验证码**/
	/**
	 * @param userId
	 * @return RegistAuthCodeBean
	 */
	public RegistAuthCodeBean obtainAuthCode(String userId);

	/**获取添加到购物车商品数量**/
	/**
	 * @param registerTel
	 * @return ResponseInfo
	 */
	public ResponseInfo carNum(String registerTel);
	
	/**添加到购物车**/
	/**
	 * @param registerTel
	 * @param studentSystemId
	 * @param carType
	 * @param carInfo
	 * @return ResponseInfo
	 */
	public ResponseInfo carAdd(String registerTel, String studentSystemId, String carType,
			String carInfo);
	/**注册**/
	/**
	 * 
	 * @param telephone
	 * @param password
	 * @param authCode
	 * @return RegistAuthCodeBean
	 */
	public RegistAuthCodeBean register(String telephone, String password, String authCode);

	/**信息分发**/
	/**
	 * 
	 * @param registerTel
	 * @return SubUnifyBean
	 */
	public SubUnifyBean carInfoDispatch(String registerTel, String startNum,
			String pageNum);

	/**商品详情**/
	/**
	 * @param registerTel
	 * @param clothid
	 * @return ProductDetailsBean
	 */
	public ProductDetailsBean clothDetail(String registerTel,
			String clothid, String studentSystemId);

	/**添加收货地址**/
	/**
	 * 
	 * @param registerTel
	 * @return ResponseInfo
	 */
	public ResponseInfo addrAdd(String registerTel, String addrID,
			String sendName, String sendTel, String provice, String city,
			String area, String sendStreet, String sendaddrDetail, String mainAddrID,
			String sendDeal);

	/**获取收货地址**/
	/**
	 * 
	 * @param registerTel
	 * @return SubUnifyBean
	 */
	public SubUnifyBean addrInfo(String registerTel);

	/**发送消息已读状态**/
	/**
	 * 
	 * @param registerTel
	 * @param infoID
	 * @return ResponseInfo
	 */
	public ResponseInfo sendMsgRead(String registerTel, String infoID);

	/**发送消息**/
	/**
	 * 
	 * @param registerTel
	 * @param startNum
	 * @param pageNum
	 * @return SubUnifyBean
	 */
	public SubUnifyBean sendMsg(String registerTel, String startNum,
			String pageNum);

	/**更新学生信息**/
	/**
	 * 
	 * @param registerTel
	 *            手机号
	 * @param studentSystemId
	 *            学生系统id
	 * @param studentID
	 *            学号
	 * @param name
	 *            姓名
	 * @param provice
	 *            省份编号
	 * @param city
	 *            城市地区编号
	 * @param schoolName
	 *            学校名称
	 * @param GradeYear
	 *            入学年份
	 * @param gradeName
	 * 
	 *            年级
	 * @param className
	 *            班级名称
	 * @param sex
	 *            性别
	 * @param height
	 *            身高
	 * @param weight
	 *            体重
	 * @param size
	 *            尺码
	 * @param dressType
	 *            量体色系（分冬装、春秋装、夏装等）
	 * @param xt_jk
	 *            量体色系
	 * @param xt_xw
	 *            量体色系
	 * @param xt_yw
	 *            量体色系
	 * @param xt_tw
	 *            量体色系
	 * @param xt_bc
	 *            量体色系
	 * @param xt_kc
	 *            量体色系
	 * @return ResponseInfo
	 */
	public ResponseInfo studentChange(String registerTel, String studentSystemId,
			String studentID, String name, String provice, String city,
			String schoolName, String GradeYear, String gradeName,
			String className, String sex, String height,
			String weight, String size, String dressType,
			String xt_jk, String xt_xw, String xt_yw,
			String xt_tw, String xt_bc, String xt_kc);

	/**查看所有学生信息**/
	/**
	 * 
	 * @param registerTel
	 * @return StudentDetailInfoBean
	 */
	public StudentDetailInfoBean studentDispatch(String registerTel);

	/**以下是商品定单相关接口**/

	/**
	 * @param registerTel
	 * @param startNum
	 * @param pageNum
	 * @return SubUnifyBean
	 */
	public SubUnifyBean bookInfoDispatch(String registerTel, String startNum,
			String pageNum);

	/**获取订单后校服详情**/
	/**
	 * @param registerTel
	 * 
	 * @return OrderStatusDetailBean
	 */
	public OrderStatusDetailBean bookInfoDetail(String registerTel,
			String bookId);

	/**订单确认**/
	/**
	 * 
	 * @param registerTel
	 * @param bookId
	 * @return ResponseInfo
	 */
	public ResponseInfo bookConfirm(String registerTel, String bookId, String bookState);


	/**订单附加收货地址、订单发票、课本书收货地址**/
	/**
	 * @param registerTel
	 * @param bookId
	 * @param sendAddrID
	 * @return OrderPriceBean
	 */
	public OrderPriceBean bookAddAddr(String registerTel, String bookId,
			String sendAddrID);

	/**
	 * 
	 * @param registerTel
	 * @param bookId
	 * @return OrderPriceBean
	 */
	public OrderPriceBean bookNewPrice(String registerTel, String bookId);

	/**
	 * @param registerTel
	 * @param bookId
	 * @param sendNum
	 * @return SubExpressBean
	 */
	public SubExpressBean bookWL(String registerTel, String bookId,
			String sendNum);

	/**
	 * 
	 * @param registerTel
	 * @return ResponseInfo
	 */
	public ResponseInfo bookAllInfoDeal(String registerTel, String size,
			String studentSystemId, String clothPrice);

	/**支付宝充款**/
	ResponseInfo alipay(String registerTel, String bookId,
			String allPrice, String subject, String body);

	/**购物车生单**/
	/**
	 * 
	 * @param registerTel
	 * @param clothAllPrice
	 * @param carIdList
	 * @return AddToOrderResBean
	 */
	public AddToOrderResBean carToBook(String registerTel, String clothAllPrice,
			String carIdList);

	/**学生信息详情**/
	public LoginInfoBean studentDetail(String registerTel,
			String studentSystemId, String gradeName, String className,
			String height, String weight, String size,
			String dressType, String xt_jk, String xt_xw,
			String xt_yw, String xt_tw, String xt_bc, String xt_kc);

	/**
	 * 检查学生信息
	 * @param registerTel
	 * @param provice  省份编号 
	 * @param city 城市地区编号  
	 * @param schoolName  学校名称  
	 * @param GradeYear   入学年份  
	 * @param gradeName  年级
	 * @param className   班级名称  
	 * @param name
	 * @param studentID
	 * @param sex
	 * @return
	 */
	public LoginInfoBean studentCheck(String registerTel, String provice, String city, String schoolName,
										   String GradeYear, String gradeName, String className,
										   String name, String studentID, String sex);
	/**
	 * 
	 * @param registerTel
	 * @return ResponseInfo
	 */
	public ResponseInfo deleteInfo(String registerTel, String deleteFlag, String infoID);

	/**商品回退**/
	/**
	 * 
	 * @param registerTel
	 * @param dealType
	 * @param bookId
	 * @param payPrice
	 * @return ResponseInfo
	 */
	public ResponseInfo tuiHuanHuo(String registerTel, String dealType,
			String bookId, String payPrice, String tuiPrice,
			String tuiReason);

	/**
	 * 
	 * @param registerTel
	 * @param versionID
	 * @param appType
	 * @return
	 */
	public ResponseInfo versionInfo(String registerTel, String versionID, String appType);

	/**
	 * 获取我的团购订单
	 * @param registerTel
	 * @param studentSystemId
	 * @return
	 */
	public SelectOrderNumberBean getMyTuanGouOrder(String registerTel, String studentSystemId);

	/**
	 * 获取留言
	 * @param registerTel
	 * @param startNum
	 * @return LiuYanBean
     */
	public LiuYanBean getLiuYanMessage(String registerTel,String startNum,String pageNum);

	/**
	 * 发表留言
	 * @param registerTel
	 * @param msgInfo
	 * @return ResponseInfo
	 */
	public ResponseInfo submitLiuYanMessage(String registerTel,String msgInfo);
	/**
	 * 通过订单ID获取单一学生信息
	 * @param registerTel 当前用户phone
	 * @param studentSystemId 学生系统id
	 * @return GetSingleStudentDetailInfoBean
	 */
	public GetSingleStudentDetailInfoBean studentOneInfo(String registerTel,String studentSystemId);
	/**
	 * 获取我的退换货
	 * @param registerTel 当前用户phone
	 * @param startNum 开始索引号
	 * @return ReturnGoodsBean
	 */
	public ReturnGoodsBean getMyReturnGoods(String registerTel,String startNum,String pageNum);

	/**
	 * 提交退换货快递单号
	 * @param registerTel 当前用户phone
	 * @param bookId 订单编号
	 * @return ResponseInfo
	 */
	public ResponseInfo submitTuiHuanHuoKuaiDiDanHao(String registerTel,String bookId,String ttSendName,String ttSendNum);

	/**
	 * 用户登录
	 * @param loginName
	 * @param password
	 * @return LoginInfoBean
	 */
	public LoginInfoBean login(String loginName,String password,String deviceToken);

	/**
	 * 找回密码
	 * @param loginName
	 * @return RegistAuthCodeBean
	 */
	public RegistAuthCodeBean findBackPassword(String loginName,String passWord,String authCode);

	/**
	 * 跳转支付宝支付
	 * @param registerTel
	 * @param bookId
	 * @param allPrice
	 * @param alipayStr
	 * @return
	 */
	public ResponseInfo alipayBack(String registerTel,String bookId,String allPrice,String alipayStr,String alipayAcct);

}
