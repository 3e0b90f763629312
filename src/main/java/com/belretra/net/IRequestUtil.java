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
 * Every argument is a String, including counts, page numbers, coordinates and ids. Callers format
 * numbers as text, and the compiler cannot catch two swapped arguments, so order must follow each
 * declaration exactly. This matters most for studentChange with 21 values and studentDetail with
 * 14. In studentChange, postCode sits between schoolCode and addressProvince, and shopId between
 * remark and contactorPhoneType. The methods without a serviceId take belreTraId first and
 * phone second. carToBook's serviceId2 and serviceId3 are positional like the rest.
 */
public interface IRequestUtil {

	/**获取主页相关信息**/
	/**
	 * @return HomeAboutInfoBean
	 */
	public HomeAboutInfoBean mainInfo(String serviceId);

	/**获取校服相关详细信息**/
	/**
	 * @param serviceId
	 * @param schoolId
	 * @return BelreTraSubBean
	 */

	public BelreTraSubBean clothAllInfo(String serviceId, String schoolId);

	/**获取省份/城市/学校/年级/班级/学生滚动数据**/
	/**
	 * @param serviceId
	 * @return ProviceRelatedDataBean
	 */
	public ProviceRelatedDataBean schoolInfo(String serviceId);
	/**校服添加**/
	/**
	 * 
	 * @param serviceId
	 * @param clothIds
	 * @return BelreTraSubBean
	 */
	public BelreTraSubBean clothAddInfo(String serviceId, String clothIds);
	/**获取注册验证码**/
	/**
	 * @param serviceId
	 * @return RegistAuthCodeBean
	 */
	public RegistAuthCodeBean obtainAuthCode(String serviceId);

	/**获取添加到购物车商品数量**/
	/**
	 * @param serviceId
	 * @return ResponseInfo
	 */
	public ResponseInfo carNum(String serviceId);
	
	/**添加到购物车**/
	/**
	 * @param serviceId
	 * @param modelType
	 * @param number
	 * @param clothId
	 * @return ResponseInfo
	 */
	public ResponseInfo carAdd(String serviceId, String modelType, String number,
			String clothId);
	/**注册**/
	/**
	 * 
	 * @param serviceId
	 * @param mobile
	 * @param password
	 * @return RegistAuthCodeBean
	 */
	public RegistAuthCodeBean register(String serviceId, String mobile, String password);

	/**信息分发**/
	/**
	 * 
	 * @param serviceId
	 * @return SubUnifyBean
	 */
	public SubUnifyBean carInfoDispatch(String serviceId, String backType,
			String schoolId);

	/**商品详情**/
	/**
	 * @param serviceId
	 * @param belreTraId
	 * @return ProductDetailsBean
	 */
	public ProductDetailsBean clothDetail(String serviceId,
			String belreTraId, String imageCount);

	/**添加收货地址**/
	/**
	 * 
	 * @param serviceId
	 * @return ResponseInfo
	 */
	public ResponseInfo addrAdd(String serviceId, String receiver,
			String phone, String province, String city, String district,
			String address, String emailcode, String lng, String lat,
			String phonetype);

	/**获取收货地址**/
	/**
	 * 
	 * @param serviceId
	 * @return SubUnifyBean
	 */
	public SubUnifyBean addrInfo(String serviceId);

	/**发送消息已读状态**/
	/**
	 * 
	 * @param serviceId
	 * @param id
	 * @return ResponseInfo
	 */
	public ResponseInfo sendMsgRead(String serviceId, String id);

	/**发送消息**/
	/**
	 * 
	 * @param serviceId
	 * @param pageIndex
	 * @param pageCount
	 * @return SubUnifyBean
	 */
	public SubUnifyBean sendMsg(String serviceId, String pageIndex,
			String pageCount);

	/**更新学生信息**/
	/**
	 * 
	 * @param serviceId
	 *            请求接口标识
	 * @param authToken
	 *            session
	 * @param phone
	 *            电话
	 * @param name
	 *            联系人
	 * @param sex
	 *            学生性别
	 * @param provinceId
	 *            省份id
	 * @param cityId
	 *            城市id
	 * @param schoolId
	 *            学校id
	 * @param gradeId
	 * 
	 *            年级id
	 * @param schoolRollId
	 *            班级名称
	 * @param schoolCode
	 *            学号
	 * @param addressProvince
	 *            地址(省份)
	 * @param addressCity
	 *            城市
	 * @param addressDistrict
	 *            区域
	 * @param addressDetail
	 *            联系人详细地址
	 * @param number
	 *            学生姓名
	 * @param clientName
	 *            客户姓名（当前登录用户姓名）
	 * @param remark
	 *            内容附言
	 * @param contactorPhoneType
	 *            联系电话类型
	 * @return ResponseInfo
	 */
	public ResponseInfo studentChange(String serviceId, String authToken,
			String phone, String name, String sex, String provinceId,
			String cityId, String schoolId, String gradeId,
			String schoolRollId, String schoolCode, String postCode,
			String addressProvince, String addressCity, String addressDistrict,
			String addressDetail, String number, String clientName,
			String remark, String shopId, String contactorPhoneType);

	/**查看所有学生信息**/
	/**
	 * 
	 * @param serviceId
	 * @return StudentDetailInfoBean
	 */
	public StudentDetailInfoBean studentDispatch(String serviceId);

	/**以下是商品定单相关接口**/

	/**
	 * @param serviceId
	 * @param status
	 * @param pageIndex
	 * @return SubUnifyBean
	 */
	public SubUnifyBean bookInfoDispatch(String serviceId, String status,
			String pageIndex);

	/**获取订单后校服详情**/
	/**
	 * @param serviceId
	 * 
	 * @return OrderStatusDetailBean
	 */
	public OrderStatusDetailBean bookInfoDetail(String serviceId,
			String clientOrderId);

	/**订单确认**/
	/**
	 * 
	 * @param serviceId
	 * @param orderId
	 * @return ResponseInfo
	 */
	public ResponseInfo bookConfirm(String serviceId, String orderId, String bizserial);


	/**订单附加收货地址、订单发票、课本书收货地址**/
	/**
	 * @param serviceId
	 * @param xiaofei
	 * @param jiaokeshu
	 * @return OrderPriceBean
	 */
	public OrderPriceBean bookAddAddr(String serviceId, String xiaofei,
			String jiaokeshu);

	/**
	 * 
	 * @param serviceId
	 * @param clothPrices
	 * @return OrderPriceBean
	 */
	public OrderPriceBean bookNewPrice(String serviceId, String clothPrices);

	/**
	 * @param serviceId
	 * @param fromType
	 * @param orderId
	 * @return SubExpressBean
	 */
	public SubExpressBean bookWL(String serviceId, String fromType,
			String orderId);

	/**
	 * 
	 * @param serviceId
	 * @return ResponseInfo
	 */
	public ResponseInfo bookAllInfoDeal(String serviceId, String xiaofelists,
			String shopidlists, String numberlists);

	/**支付宝充款**/
	ResponseInfo alipay(String serviceId, String schoolOrderId,
			String bizserial, String paymentType, String paymentId);

	/**购物车生单**/
	/**
	 * 
	 * @param serviceId
	 * @param serviceId2
	 * @param serviceId3
	 * @return AddToOrderResBean
	 */
	public AddToOrderResBean carToBook(String serviceId, String serviceId2,
			String serviceId3);

	/**学生信息详情**/
	public LoginInfoBean studentDetail(String serviceId,
			String authToken, String ownerPhone, String ownerName,
			String nickName, String studentSex, String provinceId,
			String cityId, String schoolId, String universityId,
			String gradeNum, String departmentId, String clazzId, String type);

	/**
	 * 检查学生信息
	 * @param serviceId
	 * @param phone  手机号码 
	 * @param name 接收人姓名  
	 * @param sex  性别  
	 * @param provinceid   省份id  
	 * @param cityid  城市id
	 * @param schoolid   学校id  
	 * @param roleid
	 * @param modelId
	 * @param studentType
	 * @return
	 */
	public LoginInfoBean studentCheck(String serviceId, String phone, String name, String sex,
										   String provinceid, String cityid, String schoolid,
										   String roleid, String modelId, String studentType);
	/**
	 * 
	 * @param serviceId
	 * @return ResponseInfo
	 */
	public ResponseInfo deleteInfo(String serviceId, String ownerId, String authToken);

	/**商品回退**/
	/**
	 * 
	 * @param serviceId
	 * @param shoppingcartId
	 * @param orderId
	 * @param jiaokeshu
	 * @return ResponseInfo
	 */
	public ResponseInfo tuiHuanHuo(String serviceId, String shoppingcartId,
			String orderId, String jiaokeshu, String tuihuanhuoyuanyin,
			String bizserial);

	/**
	 * 
	 * @param serviceId
	 * @param shopId
	 * @param type
	 * @return
	 */
	public ResponseInfo versionInfo(String serviceId, String shopId, String type);

	/**
	 * 获取我的团购订单
	 * @param belreTraId
	 * @param phone
	 * @return
	 */
	public SelectOrderNumberBean getMyTuanGouOrder(String belreTraId, String phone);

	/**
	 * 获取留言
	 * @param belreTraId
	 * @param phone
	 * @return LiuYanBean
     */
	public LiuYanBean getLiuYanMessage(String belreTraId,String phone,String keArch);

	/**
	 * 发表留言
	 * @param belreTraId
	 * @param phone
	 * @return ResponseInfo
	 */
	public ResponseInfo submitLiuYanMessage(String belreTraId,String phone);
	/**
	 * 通过订单ID获取单一学生信息
	 * @param belreTraId orderId
	 * @param phone 当前用户phone
	 * @return GetSingleStudentDetailInfoBean
	 */
	public GetSingleStudentDetailInfoBean studentOneInfo(String belreTraId,String phone);
	/**
	 * 获取我的退换货
	 * @param belreTraId orderId
	 * @param phone 当前用户phone
	 * @return ReturnGoodsBean
	 */
	public ReturnGoodsBean getMyReturnGoods(String belreTraId,String phone,String padding);

	/**
	 * 提交退换货快递单号
	 * @param belreTraId orderId
	 * @param phone 当前用户phone
	 * @return ResponseInfo
	 */
	public ResponseInfo submitTuiHuanHuoKuaiDiDanHao(String belreTraId,String phone,String cangku,String kuaidi);

	/**
	 * 用户登录
	 * @param loginName
	 * @param password
	 * @return LoginInfoBean
	 */
	public LoginInfoBean login(String loginName,String password,String notLogin);

	/**
	 * 找回密码
	 * @param loginName
	 * @return RegistAuthCodeBean
	 */
	public RegistAuthCodeBean findBackPassword(String loginName,String passWord,String authCode);

	/**
	 * 跳转支付宝支付
	 * @param page
	 * @param bizserial
	 * @param payMethod
	 * @param phone
	 * @return
	 */
	public ResponseInfo alipayBack(String page,String bizserial,String payMethod,String phone,String page1);

}
