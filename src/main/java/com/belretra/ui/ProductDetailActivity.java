/*
 * Shows one product's details for a selected student and lets the user pick colour, size and
 * quantity, then add the item to the shopping cart. onCreate binds the views, loads the dot
 * animations, wires the listeners and reads the intent extras. If either the ClothInfoBean or the
 * StudentInfoInnerClass extra is missing, it shows a tip and calls skipToLogin. initData fetches
 * the details on a worker thread and posts a ProductDetailsBean to viewHandler, which fills the
 * screen through updateView and copies the fields into cib. The shared cib bean carries quantity,
 * colour, size and price; addToCarEvent serializes it on another thread, and sessionHandler
 * reports the cart result. A banner gallery pages through image URLs over a very large position
 * range, and a row of dots tracks the image being shown.
 */
package com.belretra.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belretra.R;
import com.belretra.application.SysApplication;
import com.belretra.beans.ClothInfoBean;
import com.belretra.beans.ProductDetailsBean;
import com.belretra.beans.ResponseInfo;
import com.belretra.beans.StudentInfoInnerClass;
import com.belretra.dialog.ProgressBarDialog;
import com.belretra.user.UserService;
import com.belretra.util.JsonUtil;
import com.belretra.util.ToastUtils;
import com.belretra.util.Utils;
import com.belretra.view.FocusGallery;
import com.belretra.view.MyUnifyPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品详情界面
 */
@SuppressLint("HandlerLeak")
public class ProductDetailActivity extends BaseActivity {

	public static final String INTENT_EXTRA_BEAN_TAG = "ClothInfoBean";// 上个界面的bundle传递的信息
	public static final String ORDER_DETAILS = "order_details";//是否从订单详情界面发来的请求的标识
	public static final String StudentInfoInnerClass = "StudentInfoInnerClass";// 上个界面的studenInfo传递的信息
	private ClothInfoBean cib;// 商品详情bean
	private StudentInfoInnerClass siic;// 学生信息
	/**
	 * When true, intentEvent hides the add button and the quantity steppers and disables size and
	 * quantity editing; the stepper handlers then skip rewriting goodsCount.
	 */
	private boolean isOrderDetails;//是否从订单详情界面进来的标识
	private LinearLayout desLl1;
	private LinearLayout desLl2;
	private LinearLayout desLl3;
	private LinearLayout count_ll;

	private TextView studentName;// 从上一个界面传递而来的学生信息
	private TextView studentSize;// 从上一个界面传递而来的学生信息
	private TextView clothDescTv;// 商品描述
	private TextView clothPriceTv;// 商品价格

	private TextView nameTv;// 名字
	private TextView clothVersionTv;// 商品编码

	private TextView productDes1;// 图片描述一
	private TextView productDes2;// 图片描述二
	private TextView productDes3;// 图片描述三

	private ImageView produceImgIv1;// 图片一
	private ImageView produceImgIv2;// 图片二
	private ImageView produceImgIv3;// 图片三

	private CheckBox colourCb;// 颜色
	private CheckBox sizeCb;// 尺码

	private ImageView goodsCountSubstract;// 商品数量减号
	private EditText goodsCount;// 商品数量填写框
	private ImageView goodsCountAddIv;// 商品数量加号

	private MyUnifyPopupWindow colorMup;// 颜色
	private MyUnifyPopupWindow sizeMup;// 尺码

	private Button addToShoppingCarBtn;// 加入购物车

	private TextView backBtn;// 返回按钮
	private TextView title;// 标题

	/** Gallery控件 ***********/
	private LinearLayout pointLayout;//存放点的容器
	private FocusGallery showGallery;
	/**
	 * Worked example: with 4 images, 362880 % 4 = 0, so the gallery starts on the first image and
	 * the first dot while still being able to move backwards.
	 */
	private int sign = 362880;//记录上次选中的位置，362880可被2~9整除
	private List<String> mImageUrls = new ArrayList<String>();//保存图片资源的url地址
	private ScaleAnimation animPoint1;
	private ScaleAnimation animPoint2;
	private ShowGalleryAdapter mShowGalleryAdapter;
	// 跳转时传递的type
	private String type = "";
	/**
	 * The size popup gets this suffix; addCarInfoCheck strips "cm" again before storing the size
	 * in cib.
	 */
	private final String endTxt = "cm";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.product_details_activity);
		// findView must run first because the later calls dereference the views. intentEvent runs
		// after setClickEvent, so its goodsCount.setText goes through the TextWatcher, which
		// writes the clamped quantity into cib.
		findView();
		initAnims();
		setClickEvent();
		intentEvent();
		noNeedLogin = false;
	}

	// 加入购物车时信息检测
	private boolean addCarInfoCheck() {
		// Checks colour, then size, then quantity, and stops with a toast at the first failure.
		// Each step that passes writes into cib, so a failed check can still leave a new colour or
		// size in the bean.
		boolean result = false;
		// 颜色
		if (isStringEmpty(colourCb.getText().toString())) {
			Utils.showShortToast(this, "请选择颜色");
		} else {
			cib.setColour(colourCb.getText().toString());
			// 尺码
			if (isStringEmpty(sizeCb.getText().toString())) {
				Utils.showShortToast(this, "请选择尺码");
			} else {
				// A size label such as "160cm" is stored as "160".
				cib.setSize(sizeCb.getText().toString().replace("cm", ""));
				// 数量
				if (cib.getClothNum() < 1) {
					Utils.showShortToast(this, "请填写商品数量");
				} else {
					// 总价
					try {
						// The total is the typed quantity times the unit price, for example "3" ×
						// "59.5" gives "178.5". Text that is not an integer lands in the catch and
						// the method returns false.
						cib.setClothAllPrice(String
								.valueOf(Integer.valueOf(
										goodsCount.getText().toString())
										* Double.valueOf(cib.getClothPrice())));
					} catch (NumberFormatException e) {
						ToastUtils.getInstance().showShortToast("购买信息错误，请重新填写");
						e.printStackTrace();
						return result;
					}
					// 状态
					cib.setDealState("I");
					
					result = true;
				}
			}
		}

		return result;
	}

	private void initAnims() {

		// animPoint1 plays on the dot that becomes selected and animPoint2 on the dot being left;
		// see setPointStatus.
		animPoint1 = (ScaleAnimation) AnimationUtils.loadAnimation(this, R.anim.anim_point1);
		animPoint2 = (ScaleAnimation) AnimationUtils.loadAnimation(this, R.anim.anim_point2);

	}
	
	//定时切换图片
	private void galleyPointTimeTask(){
		
		// Runs only with more than one image. It resets sign and the selection to 362880 so the
		// first image and dot show. Removing pending what=0 messages before posting keeps repeated
		// loads down to a single message scheduled after 4000 ms.
		if (mImageUrls.size() > 1) {//以实际长度的n倍作为itemId进行首次的定位
			sign = 362880;
			showGallery.setSelection(sign);
			showGallery.myHandler.removeMessages(0);
			showGallery.myHandler.sendEmptyMessageDelayed(0, 4000);
		}
		
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 获取上个界面传递来的bean
	 */
	private void intentEvent() {
		cib = (ClothInfoBean) getIntent().getSerializableExtra(INTENT_EXTRA_BEAN_TAG);
		siic = (StudentInfoInnerClass) getIntent().getSerializableExtra(StudentInfoInnerClass);
		isOrderDetails = getIntent().getBooleanExtra(ORDER_DETAILS, false);
		// Reset on each call so a reuse through onNewIntent without a "type" extra does not keep
		// the previous value.
		type = "";
		if (getIntent().getStringExtra("type") != null) {
			type = getIntent().getStringExtra("type");
		}
		if (cib == null || siic == null) {
			ToastUtils.getInstance().showShortToast(getResString(R.string.none_default_studentInfo_tip));
			SysApplication.getInstance().skipToLogin(this);
		} else {
			// 如果是从订单详情进来的请求
			if (isOrderDetails) {
				// When coming from order details, the stored size and quantity are shown
				// read-only.
				sizeCb.setText(Utils.fillNullTv(cib.getSize()));
				goodsCount.setText(String.valueOf(cib.getClothNum()));
				addToShoppingCarBtn.setVisibility(View.GONE);
				sizeCb.setEnabled(false);
				goodsCountSubstract.setVisibility(View.GONE);
				goodsCountAddIv.setVisibility(View.GONE);
				goodsCount.setEnabled(false);
			}else{
				// A fresh view always starts the quantity at 1.
				cib.setClothNum(1);
				goodsCount.setText(String.valueOf(cib.getClothNum()));
				goodsCount.setEnabled(true);
				addToShoppingCarBtn.setVisibility(View.VISIBLE);
				sizeCb.setEnabled(true);
				goodsCountSubstract.setVisibility(View.VISIBLE);
				goodsCountAddIv.setVisibility(View.VISIBLE);
				count_ll.setVisibility(View.VISIBLE);
			}
			mImageUrls.clear();
			// The "default" placeholder gives the adapter one item, which getView draws from a
			// local drawable until updateView supplies the real URLs.
			mImageUrls.add("default");//在未请求到接口,图片的数据之前，给加载一个默认值
			// With one URL, setPointLayout clears the dot row and adds no dots.
			setPointLayout(mImageUrls.size());//在存放点之前，先重置点
			mShowGalleryAdapter = new ShowGalleryAdapter();
			showGallery.setAdapter(mShowGalleryAdapter);
			showGallery.setOnItemSelectedListener(new GalleryListener());
			// 如果只有一张图片
			if (mImageUrls.size() == 1) {
                // With a single item, getCount returns 1, so position 0 is the only valid
                // selection.
                showGallery.setSelection(0);
            } else {
                //以实际长度的n倍作为itemId(n倍足够大就可以了),这样能保证mImageUrls.get(position)的数据该position对应的原始数据
    			showGallery.setSelection(362880);
            }
			// 学生信息的显示
			studentName.setText(Utils.fillNullTv(siic.getName()));
			studentSize.setText(Utils.fillNullTv(siic.getSize()));
			
		}

	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes the getIntent calls inside intentEvent read the new extras instead of
		// the ones from the first launch.
		setIntent(intent);
		// Reruns setup with the new extras when an existing instance is opened again. The popups
		// hold the old product's colours and sizes, so they are built again.
		colorMup = null;
		sizeMup = null;
		intentEvent();//在activity有实例时，被重复跳转时重新初始化数据
	}

	/**
	 * 获取数据
	 */
	@Override
	public void initData() {
		// The progress dialog opened here is closed in viewHandler, on both success and failure.
		ProgressBarDialog.getInstance(ProductDetailActivity.this).showProgressbar("加载中...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The network request runs off the UI thread. Each id is passed through
				// Utils.fillNullReq before it is sent.
				ProductDetailsBean pdb = RequestUtils().clothDetail(UserService.getInstance().getUserId(),// 当前登录用户id
						Utils.fillNullReq(cib.getClothid()), // 商品id
						Utils.fillNullReq(siic.getStudentSystemId()));// 当前选中的学生Id
				// The result goes to viewHandler, which was created on the activity's thread,
				// because views may only be touched there.
				Message msg = viewHandler.obtainMessage();
				msg.obj = pdb;
				viewHandler.sendMessage(msg);
			}
		}).start();
	}

	// 填充数据
	private void updateView(ProductDetailsBean pdb) {
		// 描述
		clothDescTv.setText(Utils.fillNullTv(pdb.getClothDesc()));
		// 价格
		clothPriceTv.setText(Utils.fillNullTv(pdb.getClothPrice()));
		// 名字
		nameTv.setText(Utils.fillNullTv(pdb.getName()));
		// 商品编码
		clothVersionTv.setText(Utils.fillNullTv(pdb.getClothCode()));

		// 颜色
		final String[] colorArray = Utils.fillNull(pdb.getColour()).replace("[", "").replace("]", "").replace("\"", "").split(",");
		// 尺码
		final String[] sizeArray = Utils.fillNull(pdb.getSize()).replace("[", "").replace("]", "").replace("\"", "").split(",");
		// Both arrays come from stripping brackets and quotes from a list string and splitting on
		// commas. For example, '["120","130"]' becomes {"120","130"}, and the first entry of each
		// becomes the default choice.
		if (colorArray != null && colorArray.length > 0 && sizeArray != null && sizeArray.length > 0) {
			colourCb.setText(Utils.fillNullTv(colorArray[0]));

			sizeCb.setText(Utils.fillNullTv(sizeArray[0]) + "cm");
			// 检测尺码
			if (!type.equalsIgnoreCase("product_detail_zhiding_size")) {
				for (int i = 0; i < sizeArray.length; i++) {
					if (sizeArray[i].equalsIgnoreCase(siic.getSize())) {
						sizeCb.setText(sizeArray[i] + "cm");
						break;
					}
				}
			} else {
				sizeCb.setText(Utils.fillNull(cib.getSize()).replace("[", "").replace("]", "").replace("\"", "") + "cm");
			}

			// 颜色点击
			colourCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// The popup is built once and reused; onNewIntent nulls it so the next click
					// builds it with the new product's colours.
					if (colorMup == null) {
						colorMup = new MyUnifyPopupWindow(ProductDetailActivity.this, colourCb, colorArray);
					}
					// Only checking the box opens the popup; unchecking does nothing here.
					if (isChecked)
						colorMup.showPopupWindow();

				}
			});

			// 尺码点击
			sizeCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Built lazily like colorMup, with the "cm" suffix set once at creation.
					if (sizeMup == null) {
						sizeMup = new MyUnifyPopupWindow(ProductDetailActivity.this, sizeCb, sizeArray);
						sizeMup.setEndTxt(endTxt);
					}
					if (isChecked) {
						sizeMup.showPopupWindow();
					}
				}
			});
		}

		// 轮播图片
		mImageUrls.clear();
		Log.i("sample.dev", "pdb.getPicList1():" + pdb.getPicList1());
		// Brackets, quotes and backslashes are removed and the rest is split on "|". For example,
		// '["a.jpg|b.jpg"]' gives {a.jpg, b.jpg}; removing backslashes undoes escaped slashes in
		// the URLs.
		String[] arryUrl = pdb.getPicList1().replace("[", "").replace("]", "").replace("\"", "").replace("\\", "").split("\\|");
		// The result is copied into a new ArrayList because Arrays.asList is fixed-size, and the
		// next load calls clear() on this list.
		mImageUrls = new ArrayList<String>(Arrays.asList(arryUrl)); 
		// The dots are rebuilt for the new count before the timer restarts and the adapter
		// refreshes.
		setPointLayout(mImageUrls.size());
		galleyPointTimeTask();
		// The refresh lets getCount switch between 1 and Integer.MAX_VALUE for the new list.
		mShowGalleryAdapter.notifyDataSetChanged();

		// 图片二、其它按照图片二的描述的个数进行填写
		String PicList2 = pdb.getPicList2();//Json字符串
		try {
			JSONArray myJsonArray = new JSONArray(PicList2);
			int size = myJsonArray.length();
			// PicList2 is a JSON array of objects with "des" and "pic" fields. Its length decides
			// how many of the three rows are visible; for example, 2 entries show rows 1 and 2 and
			// hide row 3.
			if (size < 1) {
				desLl1.setVisibility(View.GONE);
				desLl2.setVisibility(View.GONE);
				desLl3.setVisibility(View.GONE);
			}else if(size < 2){
				desLl1.setVisibility(View.VISIBLE);
				desLl2.setVisibility(View.GONE);
				desLl3.setVisibility(View.GONE);
			}else if(size < 3){
				desLl1.setVisibility(View.VISIBLE);
				desLl2.setVisibility(View.VISIBLE);
				desLl3.setVisibility(View.GONE);
			}else{
				desLl1.setVisibility(View.VISIBLE);
				desLl2.setVisibility(View.VISIBLE);
				desLl3.setVisibility(View.VISIBLE);
			}
			for (int i = 0; i < size; i++) {
				// Entries after the third have no row and are ignored.
				if(i > 2){
					break;
				}
				JSONObject myjObject = myJsonArray.getJSONObject(i);
				String desPro = myjObject.getString("des");
				String picPro = myjObject.getString("pic");
				Log.i("sample.dev", "desPro" + (i + 1) + ":" + desPro);
				Log.i("sample.dev", "picPro" + (i + 1) + ":" + picPro);
				if (i == 0) {
					productDes1.setText(Utils.fillNullTv(desPro));
					startImgRequest(Utils.fillNull(picPro).replace("\\", ""), produceImgIv1, R.drawable.bannner_show_default);
				} else if (i == 1) {
					productDes2.setText(Utils.fillNullTv(desPro));
					startImgRequest(Utils.fillNull(picPro).replace("\\", ""), produceImgIv2, R.drawable.bannner_show_default);
				} else if (i == 2) {
					productDes3.setText(Utils.fillNullTv(desPro));
					startImgRequest(Utils.fillNull(picPro).replace("\\", ""), produceImgIv3, R.drawable.bannner_show_default);
				} 
			}
		} catch (Exception e) {
			// A malformed PicList2, or an entry without "des" or "pic", ends the loop here.
			// Visibility already set stays, and later rows keep their old text and image.
			e.printStackTrace();
		}

	}

	private void findView() {
		backBtn = (TextView) findViewById(R.id.activity_title_back);
		title = (TextView) findViewById(R.id.activity_title_content);
		title.setText("商品详情");

		desLl1 = (LinearLayout) findViewById(R.id.product_details_desLl1);
		desLl2 = (LinearLayout) findViewById(R.id.product_details_desLl2);
		desLl3 = (LinearLayout) findViewById(R.id.product_details_desLl3);
			
		studentName = (TextView) findViewById(R.id.product_details_studentName);
		studentSize = (TextView) findViewById(R.id.product_details_studentSize);
		clothDescTv = (TextView) findViewById(R.id.product_details_clothDescTv);
		clothPriceTv = (TextView) findViewById(R.id.product_details_clothPriceTv);

		nameTv = (TextView) findViewById(R.id.product_details_nameTv);
		clothVersionTv = (TextView) findViewById(R.id.product_details_clothVersionTv);
		goodsCount = (EditText) findViewById(R.id.product_details_goodsCount);
		productDes1 = (TextView) findViewById(R.id.product_details_productDes1);
		productDes2 = (TextView) findViewById(R.id.product_details_productDes2);
		productDes3 = (TextView) findViewById(R.id.product_details_productDes3);

		colourCb = (CheckBox) findViewById(R.id.product_details_colourCb);
		sizeCb = (CheckBox) findViewById(R.id.product_details_sizeCb);

		goodsCountSubstract = (ImageView) findViewById(R.id.product_details_goodsCountSubstract);
		goodsCountAddIv = (ImageView) findViewById(R.id.product_details_goodsCountAddIv);

		produceImgIv1 = (ImageView) findViewById(R.id.product_details_produceImgIv1);
		produceImgIv2 = (ImageView) findViewById(R.id.product_details_produceImgIv2);
		produceImgIv3 = (ImageView) findViewById(R.id.product_details_produceImgIv3);

		addToShoppingCarBtn = (Button) findViewById(R.id.product_details_addToShoppingCarBtn);
		
		pointLayout = (LinearLayout) findViewById(R.id.point_layout);
		showGallery = (FocusGallery) findViewById(R.id.bannner_gallery);
		count_ll = (LinearLayout) findViewById(R.id.count_ll);
	}

	private void setClickEvent() {

		backBtn.setOnClickListener(clickListener);
		addToShoppingCarBtn.setOnClickListener(clickListener);

		// 商品数量填写监听
		goodsCount.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				
				// Clamps the typed quantity to 1..9999: "0" becomes 1, "12000" becomes 9999, and
				// "" or "abc" becomes 1. setText is called only when the value was out of range,
				// so the nested afterTextChanged it triggers sees a valid value and does not
				// recurse again.
				int count = 1;
				try {
					int countTem = Integer.valueOf(s.toString());
					if(countTem < 1){
						count = 1;
					}else if(countTem > 9999){
						count = 9999;
					}else{
						count = countTem;
					}
					if (countTem < 1 || countTem > 9999) {
						goodsCount.setText(String.valueOf(count));
					}
				}catch (NumberFormatException e){
					goodsCount.setText("1");
					count = 1;
				}
				// cib's quantity is what the stepper buttons and addToCarEvent read, so the text
				// field and the bean stay in step through this line.
				cib.setClothNum(count);
			}
		});

		goodsCountSubstract.setOnClickListener(clickListener);
		goodsCountAddIv.setOnClickListener(clickListener);

	}

	// 点击事件
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 减少商品数量
			case R.id.product_details_goodsCountSubstract:
				// The steppers use the same 1..9999 bounds as the TextWatcher; setting the text
				// then runs the watcher, which stores the same value.
				cib.setClothNum(cib.getClothNum() > 1 ? cib.getClothNum() - 1 : 1);
				if(!isOrderDetails)
					goodsCount.setText(String.valueOf(cib.getClothNum()));
				break;
			// 增加商品数量
			case R.id.product_details_goodsCountAddIv:
				cib.setClothNum(cib.getClothNum() < 9999 ? cib.getClothNum() + 1 : 9999);
				if(!isOrderDetails)
					goodsCount.setText(String.valueOf(cib.getClothNum()));
				break;
			// 加入购物车
			case R.id.product_details_addToShoppingCarBtn:
				addToCarEvent();
				break;
			// 返回按钮
			case R.id.activity_title_back:
				ProductDetailActivity.this.onBackPressed();
				break;
			}

		}

	};

	// 增加购物车点击事件
	private void addToCarEvent() {
		// 信息检测
		if (addCarInfoCheck()) {
			ProgressBarDialog.getInstance(ProductDetailActivity.this).showProgressbar("请稍后...");
			// 添加到购物车
			new Thread() {
				public void run() {
					// 总价
					cib.setClothAllPrice(String.valueOf(cib.getClothNum() * Double.parseDouble(cib.getClothPrice())));
					// The whole bean is serialized and wrapped in brackets, so the request carries
					// a one-element JSON array.
					String cardInfo = JsonUtil.object2Json(cib);
					Log.i("sample.dev", "JsonUtil.object2Json(cardInfo):" + cardInfo);
					ResponseInfo response = RequestUtils().carAdd(UserService.getInstance().getUserId(),// 登录用户Id
							siic.getStudentSystemId(),// 选中学生的id
							"ADD",// 添加操作
							// 购物车商品集合（json格式字符串)
							"[" + cardInfo + "]");
					Message msg = sessionHandler.obtainMessage();
					msg.what = 0;
					msg.obj = response;
					sessionHandler.sendMessage(msg);
				};
			}.start();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onPause() {
		super.onPause();
	}

	class GalleryListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// The huge gallery position is mapped to an image index. For example, with 3 images,
			// position 362885 gives 362885 % 3 = 2, the third dot. A single image has no dots, so
			// it is skipped.
			if (mImageUrls.size() != 1) {
				int count = 0;
				if (mImageUrls != null && mImageUrls.size() > 0) {
					count = position % mImageUrls.size();
				}
				setPointStatus(count, position);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

	}
	
	private void setPointStatus(int count , int position){
		// Highlights dot count and turns the others off. When position differs from sign,
		// animPoint2 plays on the previous dot, sign % size, and sign moves to position. Example
		// with 3 images: sign 362880 and position 362881 play animPoint1 on dot 1 and animPoint2
		// on dot 0, and sign becomes 362881.
		for (int i = 0; i < mImageUrls.size(); i++) {
			if (i == count) {
				pointLayout.getChildAt(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.pointon_bg));
				pointLayout.getChildAt(i).startAnimation(animPoint1);
				if(position - sign < 0 || position - sign > 0){
					//说明滑动过
					pointLayout.getChildAt(sign % mImageUrls.size()).startAnimation(animPoint2);
					sign = position;
				}
				
			} else {
				pointLayout.getChildAt(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.pointoff_bg));
				pointLayout.getChildAt(i).clearAnimation();
			}
		}
	}
	
	/**
	 * 根据手机分辨率从 DP 转成 PX
	 * 
	 * @param context
	 * @param dipValue
	 * @return
	 */
	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel; for example,
		// 7 dp at density 2.0 gives 14.5, which becomes 14.
		return (int) (dipValue * scale + 0.5f);
	}
	
	private void setPointLayout(int num){
		
		// The old dots are removed so a reload never stacks a second row.
		pointLayout.removeAllViews();
		if(num == 1){
			return;
		}
		for (int i = 0; i < num; i++) {
			ImageView img = new ImageView(this);
			img.setBackgroundDrawable(getResources().getDrawable(R.drawable.pointon_bg));
			// Each dot is a 7 dp square, with margins of 9 dp left and top, 2 dp right and 5 dp
			// bottom.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dip2px(this, 7), dip2px(this, 7));
			lp.setMargins(dip2px(this, 9), dip2px(this, 9), dip2px(this, 2), dip2px(this, 5));
			img.setLayoutParams(lp);
			pointLayout.addView(img);
		}
		// setPointStatus(0, 0) sees 0 ≠ sign and sets sign to 0, so the next line must restore
		// 362880; otherwise the first selection at 362880 would count as a move.
		setPointStatus(0, 0);
		sign = 362880;//重置选中位置的记录
		
	}
	
	class ShowGalleryAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// 如果只有一张图片
			if (mImageUrls.size() == 1) {
				return mImageUrls.size();
			}
			// 可以重复滑动
			return Integer.MAX_VALUE;
		}

		@Override
		public Object getItem(int position) {
			return mImageUrls.get(position % mImageUrls.size());
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled view is reused only if its tag is a ViewHolder; anything else is inflated
			// again.
			if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.product_details_gallery_item, null);
				holder.imageView = (ImageView) convertView.findViewById(R.id.image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (mImageUrls != null && mImageUrls.size() > 0) {
				String urlImg = mImageUrls.get(position % mImageUrls.size());
				// The placeholder set in intentEvent draws the local default image without any
				// request.
				if (urlImg.equals("default")) {
					holder.imageView.setImageResource(R.drawable.bannner_show_default);
				} else {
					startImgRequest(urlImg, holder.imageView, R.drawable.bannner_show_default);
				}
			}
			return convertView;
		}
		
	}
	
	class ViewHolder{
		ImageView imageView;
	}

	private Handler viewHandler = new Handler() {
		public void handleMessage(Message msg) {
			ProgressBarDialog.getInstance(ProductDetailActivity.this).closeProgressbar();
			ProductDetailsBean pdb = (ProductDetailsBean) msg.obj;
			// A null bean or a non-zero iResult counts as failure. The toast prefers the server's
			// sMsg over the generic text, and the add button is disabled so an incomplete cib
			// cannot be sent.
			if (pdb == null || pdb.getiResult() != 0) {
				// 如果请求没有成功,禁止加入按钮的功能
				ToastUtils.getInstance().showShortToast(
						pdb == null ? getResString(R.string.request_failed_tip)
								: isStringEmpty(pdb.getsMsg()) ? getResString(R.string.request_failed_tip) : pdb.getsMsg());
				addToShoppingCarBtn.setEnabled(false);
			} else {
				// updateView runs before cib is updated below, so its zhiding-size branch reads
				// the size cib arrived with.
				addToShoppingCarBtn.setEnabled(true);
				// 填充界面内容
				updateView(pdb);
				// 当查询商品详情成功时，为当前的商品bean设置属性
				cib.setClothid(pdb.getClothid());
				cib.setClothCode(pdb.getClothCode());
				cib.setClothDesc(pdb.getClothDesc());
				cib.setName(pdb.getName());
				// This stores the raw colour list string; addCarInfoCheck later overwrites it with
				// the single selected colour.
				cib.setColour(pdb.getColour());
				cib.setLining(pdb.getLining());
				cib.setThickInfo(pdb.getThickInfo());
				cib.setStye(pdb.getStye());
				// With type product_detail_zhiding_size the bean keeps the size it came with, which
				// updateView shows again on the next load.
				if (!type.equalsIgnoreCase("product_detail_zhiding_size"))
					cib.setSize(pdb.getSize());
				// The price stays a string and is parsed as a double at add-to-cart time.
				cib.setClothPrice(pdb.getClothPrice());
			}
		}
	};

	private Handler sessionHandler = new Handler() {
		public void handleMessage(Message msg) {
			ProgressBarDialog.getInstance(ProductDetailActivity.this).closeProgressbar();
			ResponseInfo ri = (ResponseInfo) msg.obj;
			// On success, a toast appears only when the server sent a message. On failure, the
			// server message is used if present, otherwise the generic request-failed text.
			if (ri != null && ri.getiResult() == 0) {
				// 提示信息的弹出
				if (!isStringEmpty(ri.getsMsg())) {
					ToastUtils.getInstance().showShortToast(ri.getsMsg());
				}
			} else {
				ToastUtils.getInstance().showShortToast(
						ri != null && ri.getsMsg() != null ? ri.getsMsg() : getResources().getString(R.string.request_failed_tip));
			}
		}
	};

}
