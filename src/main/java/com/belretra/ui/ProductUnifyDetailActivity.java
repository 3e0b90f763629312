/*
 * Shows one product's details for a student and lets the user choose colour, size and quantity,
 * then add it to the cart. intentEvent fills the views from the ClothInfoBean and
 * StudentInfoInnerClass extras. initData fetches fuller details on a worker thread, and
 * viewHandler passes them to updateView on the main thread. The shared cib bean collects the
 * user's choices and is sent by addToCarEvent; sessionHandler handles that reply. mImageUrls backs
 * both the looping gallery and its row of dots, and sign records the last gallery position whose
 * dot was animated. intentEvent needs findView to have run first, and initData reads the cib and
 * siic that intentEvent sets.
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
 * 商品详情
 */
@SuppressLint("HandlerLeak")
public class ProductUnifyDetailActivity extends BaseActivity {
	/**
	 * Extra keys for the product bean; the key below has the same name as the
	 * StudentInfoInnerClass type, so in an expression inside this class that name means this
	 * String.
	 */
	public static final String INTENT_EXTRA_BEAN_TAG = "ClothInfoBean";
	public static final String StudentInfoInnerClass = "StudentInfoInnerClass";
	/**
	 * Product being shown; colour, size, count, total price and deal state are written into it
	 * before it is serialised for the cart.
	 */
	private ClothInfoBean cib;
	private TextView backBtn,title;
	private FocusGallery showGallery;
	private LinearLayout pointLayout;
	private TextView studentName,studentSize;
	private TextView clothDescTv,clothPriceTv,nameTv,clothVersionTv,productDes1,productDes2,productDes3;
	private CheckBox colourCb,sizeCb;
	private LinearLayout desLl1,desLl2,desLl3;
	private MyUnifyPopupWindow sizeMup,colorMup;
	private EditText goodsCount;
	private ImageView produceImgIv1,produceImgIv2,produceImgIv3,goodsCountSubstract,goodsCountAddIv;
	private Button addToShoppingCarBtn; 
	/**
	 * When true, the size and quantity fields are disabled and the add-to-cart button is hidden.
	 */
	private boolean isOrderDetails;

	private ShowGalleryAdapter mShowGalleryAdapter;
	/**
	 * 用于小点动画
	 */
	private ScaleAnimation animPoint1, animPoint2;
	/**
	 * Gallery position whose dot was last animated; 362880 is also the start selection, so with 3
	 * images 362880 % 3 = 0 picks the first image.
	 */
	private int sign = 362880;
	/**
	 * Holds only the "default" placeholder until updateView replaces the list with the fetched
	 * URLs.
	 */
	private List<String> mImageUrls = new ArrayList<String>();
	private StudentInfoInnerClass siic;
	/**
	 * Mode from the "type" extra; the value "product_detail_zhiding_size" switches how the size
	 * label is chosen.
	 */
	private String type="";
	
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.product_unify_details_activity);
		// The views must be found before intentEvent writes into them.
		findView();
		initAnims();
		setClickEvent();
		intentEvent();
		noNeedLogin=false;
	}
	
	/**
	 * Checks colour, then size, then quantity, writing each into cib as it passes, so a later
	 * failure leaves the earlier fields already stored. Each failure shows a toast and returns
	 * false.
	 */
	private boolean addCarInfoCheck() {
		if(isStringEmpty(colourCb.getText().toString())){
			Utils.showShortToast(this, "请选择颜色");
			return false;
		}
		cib.setColour(colourCb.getText().toString());
		if(isStringEmpty(sizeCb.getText().toString())){
			Utils.showShortToast(this, "请选择尺码");
			return false;
		}
		// The "cm" suffix added for display is stripped, so "120cm" is stored as "120".
		cib.setSize(sizeCb.getText().toString().replace("cm", ""));
		if(cib.getClothNum()<1){
			Utils.showShortToast(this, "请填写商品数量");
			return false;
		}
		try {
			// Total price comes from the field text times the bean price, e.g. "3" and "49.5" give
			// "148.5"; non-numeric text in either raises NumberFormatException.
			cib.setClothAllPrice(String.valueOf(Integer.valueOf(goodsCount.getText().toString()) * Double.valueOf(cib.getClothPrice())));
		} catch (NumberFormatException e) {
			ToastUtils.getInstance().showShortToast("购买信息错误，请重新填写");
			e.printStackTrace();
			return false;
		}
		cib.setDealState("I");
		return true;
	}
	

	/**
	 * animPoint1 plays on the newly selected dot and animPoint2 on the dot that was selected
	 * before.
	 */
	private void initAnims() {
		animPoint1 = (ScaleAnimation) AnimationUtils.loadAnimation(this, R.anim.anim_point1);
		animPoint2 = (ScaleAnimation) AnimationUtils.loadAnimation(this, R.anim.anim_point2);
	}
	
	/**
	 * Runs only with two or more images: it resets the selection to the start position, then
	 * clears any pending message 0 on the gallery's handler so only one is queued, and posts it
	 * again 4000 ms later.
	 */
	private void galleyPointTimeTask(){
		if(mImageUrls.size()>1){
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
	
	private void intentEvent() {
		cib= (ClothInfoBean) getIntent().getSerializableExtra(INTENT_EXTRA_BEAN_TAG);
		type="";
		if(getIntent().getStringExtra("type")!=null)
			type=getIntent().getStringExtra("type");
		// With no product bean the user is sent to login after a toast, and nothing else is set
		// up.
		if (cib == null) {
			ToastUtils.getInstance().showShortToast(getResString(R.string.none_default_studentInfo_tip));
			SysApplication.getInstance().skipToLogin(this);
		}else {
			isOrderDetails=getIntent().getBooleanExtra("order_details", false);
			// Order-details mode shows the stored size and quantity as read-only; otherwise the
			// quantity starts at 1.
			if (isOrderDetails) {
				sizeCb.setText(Utils.fillNullTv(cib.getSize()));
				goodsCount.setText(String.valueOf(cib.getClothNum()));
				addToShoppingCarBtn.setVisibility(View.GONE);
				sizeCb.setEnabled(false);
				goodsCount.setEnabled(false);
			}else {
				cib.setClothNum(1);
				// Setting the text also fires the quantity watcher, which stores the same value
				// into cib again.
				goodsCount.setText(String.valueOf(cib.getClothNum()));
				addToShoppingCarBtn.setVisibility(View.VISIBLE);
				sizeCb.setEnabled(true);
				goodsCount.setEnabled(true);
			}
		
			siic= (StudentInfoInnerClass) getIntent().getSerializableExtra(StudentInfoInnerClass);
			
			// A single "default" entry makes the adapter show the local banner, and setPointLayout
			// draws no dots for one item.
			mImageUrls.clear();
			mImageUrls.add("default");
			setPointLayout(mImageUrls.size());
			mShowGalleryAdapter = new ShowGalleryAdapter();
			showGallery.setAdapter(mShowGalleryAdapter);
			showGallery.setOnItemSelectedListener(new GalleryListener());
			if (mImageUrls.size() == 1) {
				showGallery.setSelection(0);
			} else {
				showGallery.setSelection(362880);
			}
			studentName.setText(Utils.fillNullTv(siic.getName()));
			studentSize.setText(Utils.fillNullTv(siic.getSize()));
			
			clothDescTv.setText(Utils.fillNullTv(cib.getClothDesc()));
			clothPriceTv.setText(Utils.fillNullTv(cib.getClothPrice()));
			nameTv.setText(Utils.fillNullTv(cib.getName()));
			clothVersionTv.setText(Utils.fillNullTv(cib.getClothCode()));

			
			// Bracket and quote characters are removed and the rest is split on commas, e.g.
			// ["Red","Blue"] becomes Red and Blue; an empty string yields one empty element, so
			// the first-item defaults below still run.
			final String[] colorArray = Utils.fillNull(cib.getColour()).replace("[", "").replace("]", "").replace("\"", "").split(",");
			final String[] sizeArray=Utils.fillNull(cib.getSize()).replace("[", "").replace("]", "").replace("\"", "").split(",");
			if (colorArray!=null&&colorArray.length>0&&sizeArray!=null&&sizeArray.length>0) {
				colourCb.setText(Utils.fillNullTv(colorArray[0]));
				sizeCb.setText(Utils.fillNullTv(sizeArray[0])+"cm");
				
				// Outside the special type, the size matching the student's size is preselected,
				// e.g. sizes 110,120,130 and student size 120 give "120cm". In the special type
				// the whole cleaned size string gets the suffix, e.g. "110,120cm".
				if (!type.equalsIgnoreCase("product_detail_zhiding_size")) {
					for (int i = 0; i < sizeArray.length; i++) {
						if (sizeArray[i].equalsIgnoreCase(siic.getSize())) {
							sizeCb.setText(sizeArray[i]+"cm");
							break;
						}
					}
				}else {
					sizeCb.setText(Utils.fillNull(cib.getSize()).replace("[", "").replace("]", "").replace("\"", "")+"cm");
				}
				
				
				// The popup is built on the first toggle with the array captured here and then
				// reused; it opens only when the box becomes checked.
				colourCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
						if (colorMup==null) {
							colorMup=new MyUnifyPopupWindow(ProductUnifyDetailActivity.this,colourCb, colorArray);
						}
						if (isChecked) {
							colorMup.showPopupWindow();
						}
					}
				});
				sizeCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
						if (sizeMup==null) {
							sizeMup=new MyUnifyPopupWindow(ProductUnifyDetailActivity.this,sizeCb, sizeArray);
							sizeMup.setEndTxt(endTxt);
						}
						if (isChecked) {
							sizeMup.showPopupWindow();
						}
					}
				});
			}
			
		
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent is stored first so that getIntent() inside intentEvent reads the new
		// extras. The popups hold the old product's colours and sizes, so they are built again.
		setIntent(intent);
		colorMup = null;
		sizeMup = null;
		intentEvent();
	}
	
	@Override
	public void initData() {
		// The ids are passed through fillNullReq before the request, and the result, which may be
		// null, goes to viewHandler.
		ProgressBarDialog.getInstance(this).showProgressbar("加载中...");
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				ProductDetailsBean pdb=RequestUtils().clothDetail(UserService.getInstance().getUserId(),Utils.fillNullReq(cib.getClothid()),Utils.fillNullReq(siic.getStudentSystemId()));
				Message msg=viewHandler.obtainMessage();
				msg.obj=pdb;
				viewHandler.sendMessage(msg);
			}
		}).start();
	}
	
	private final String endTxt="cm";
	/**
	 * Created on the main thread, so its handleMessage runs there and may touch views; it closes
	 * the progress dialog first, then updates on iResult 0 or shows the server message or a
	 * default text.
	 */
	private Handler viewHandler=new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			ProgressBarDialog.getInstance(ProductUnifyDetailActivity.this).closeProgressbar();
			ProductDetailsBean pdb=(ProductDetailsBean) msg.obj;
			if (pdb!=null&&pdb.getiResult() == 0) {
				updateView(pdb);
			}else {
				ToastUtils.getInstance().showShortToast(pdb==null||isStringEmpty(pdb.getsMsg())? getResString(R.string.request_failed_tip):pdb.getsMsg());
			}
		}
	};
	
	/**
	 * Refreshes the texts and choices from the fetched details in the same way as intentEvent. A
	 * popup already built keeps the array it was built with, because popups are only created while
	 * null.
	 */
	private void updateView(ProductDetailsBean pdb){
		clothDescTv.setText(Utils.fillNullTv(pdb.getClothDesc()));
		clothPriceTv.setText(Utils.fillNullTv(pdb.getClothPrice()));
		nameTv.setText(Utils.fillNullTv(pdb.getName()));
		clothVersionTv.setText(Utils.fillNullTv(pdb.getClothCode()));
		
		final String[] colorArray = Utils.fillNull(pdb.getColour()).replace("[", "").replace("]", "").replace("\"", "").split(",");
		final String[] sizeArray=Utils.fillNull(pdb.getSize()).replace("[", "").replace("]", "").replace("\"", "").split(",");
		if (colorArray!=null&&colorArray.length>0&&sizeArray!=null&&sizeArray.length>0) {
			colourCb.setText(Utils.fillNullTv(colorArray[0]));
			sizeCb.setText(Utils.fillNullTv(sizeArray[0])+"cm");
			
			if (!type.equalsIgnoreCase("product_detail_zhiding_size")) {
				for (int i = 0; i < sizeArray.length; i++) {
					if (sizeArray[i].equalsIgnoreCase(siic.getSize())) {
						sizeCb.setText(sizeArray[i]+"cm");
						break;
					}
				}
			}else {
				sizeCb.setText(Utils.fillNull(cib.getSize()).replace("[", "").replace("]", "").replace("\"", "")+"cm");
			}
			
			
			colourCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (colorMup==null) {
						colorMup=new MyUnifyPopupWindow(ProductUnifyDetailActivity.this,colourCb, colorArray);
					}
					if (isChecked) {
						colorMup.showPopupWindow();
					}
				}
			});
			
			sizeCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					if (sizeMup==null) {
						sizeMup=new MyUnifyPopupWindow(ProductUnifyDetailActivity.this,sizeCb, sizeArray);
					}
					if (isChecked) {
						sizeMup.showPopupWindow();
					}
				}
			});
		}
		
		mImageUrls.clear();
		Log.i("alex.sample", "pdb.getPicList1():" + pdb.getPicList1());
		// The picture list is cleaned of brackets, quotes and backslashes and split on "|", e.g.
		// ["a.jpg|b.jpg"] gives a.jpg and b.jpg; removing backslashes turns \/ into /.
		String arryUrl[] = pdb.getPicList1().replace("[", "").replace("]", "").replace("\"", "").replace("\\", "").split("\\|");
		
		// A new list object is assigned, and the adapter reads the field on each call, so it sees
		// the new URLs after notifyDataSetChanged.
		mImageUrls = new ArrayList<String>(Arrays.asList(arryUrl));
		setPointLayout(mImageUrls.size());
		galleyPointTimeTask();
		mShowGalleryAdapter.notifyDataSetChanged();
		String PicList2=pdb.getPicList2();
		try {
			// PicList2 is a JSON array of objects with "des" and "pic": 0 items hide all three
			// blocks, 1 shows the first, 2 the first two, and 3 or more show all three.
			JSONArray myJsonArray = new JSONArray(PicList2);
			String desPro = null;
			String picPro = null;
			int size=myJsonArray.length();
			if (size<1) {
				desLl1.setVisibility(View.GONE);
				desLl2.setVisibility(View.GONE);
				desLl3.setVisibility(View.GONE);
			}else if (size<2) {
				desLl1.setVisibility(View.VISIBLE);
				desLl2.setVisibility(View.GONE);
				desLl3.setVisibility(View.GONE);
			}else if (size<3) {
				desLl1.setVisibility(View.VISIBLE);
				desLl2.setVisibility(View.VISIBLE);
				desLl3.setVisibility(View.GONE);
			}else {
				desLl1.setVisibility(View.VISIBLE);
				desLl2.setVisibility(View.VISIBLE);
				desLl3.setVisibility(View.VISIBLE);
			}
			// Only the first three entries are used; visibility is set before this loop, so an
			// exception partway leaves a shown block with its earlier content.
			for (int index = 0; index < size && index <= 2; index++) {
				JSONObject myjObject = myJsonArray.getJSONObject(index);
				desPro = myjObject.getString("des");
				picPro = myjObject.getString("pic");
				Log.i("alex.sample", "desPro" + (index + 1) + ":" + desPro);
				Log.i("alex.sample", "picPro" + (index + 1) + ":" + picPro);
				if (index == 0) {
					productDes1.setText(Utils.fillNullTv(desPro));
					startImgRequest(Utils.fillNull(picPro).replace("\\", ""), produceImgIv1, R.drawable.bannner_show_default);
				} else if (index == 1) {
					productDes2.setText(Utils.fillNullTv(desPro));
					startImgRequest(Utils.fillNull(picPro).replace("\\", ""), produceImgIv2, R.drawable.bannner_show_default);
				} else if (index == 2) {
					productDes3.setText(Utils.fillNullTv(desPro));
					startImgRequest(Utils.fillNull(picPro).replace("\\", ""), produceImgIv3, R.drawable.bannner_show_default);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void findView() {
		backBtn = (TextView) findViewById(R.id.activity_title_back);
		title = (TextView) findViewById(R.id.activity_title_content);
		
		title.setText("商品详情");
		desLl1=(LinearLayout) findViewById(R.id.product_details_desLl1);
		desLl2=(LinearLayout) findViewById(R.id.product_details_desLl2);
		desLl3=(LinearLayout) findViewById(R.id.product_details_desLl3);
		
		studentName=(TextView) findViewById(R.id.product_details_studentName);
		studentSize=(TextView) findViewById(R.id.product_details_studentSize);
		
		clothDescTv=(TextView) findViewById(R.id.product_details_clothDescTv);
		clothPriceTv=(TextView) findViewById(R.id.product_details_clothPriceTv);
		nameTv=(TextView) findViewById(R.id.product_details_nameTv);
		clothVersionTv=(TextView) findViewById(R.id.product_details_clothVersionTv);
		
		goodsCount=(EditText) findViewById(R.id.product_details_goodsCount);
		
		productDes1=(TextView) findViewById(R.id.product_details_productDes1);
		productDes2=(TextView) findViewById(R.id.product_details_productDes2);
		productDes3=(TextView) findViewById(R.id.product_details_productDes3);
		
		colourCb=(CheckBox) findViewById(R.id.product_details_colourCb);
		sizeCb=(CheckBox) findViewById(R.id.product_details_sizeCb);
		goodsCountSubstract=(ImageView) findViewById(R.id.product_details_goodsCountSubstract);
		goodsCountAddIv=(ImageView) findViewById(R.id.product_details_goodsCountAddIv);
		
		produceImgIv1=(ImageView) findViewById(R.id.product_details_produceImgIv1);
		produceImgIv2=(ImageView) findViewById(R.id.product_details_produceImgIv2);
		produceImgIv3=(ImageView) findViewById(R.id.product_details_produceImgIv3);
		
		addToShoppingCarBtn=(Button) findViewById(R.id.product_details_addToShoppingCarBtn);
		
		pointLayout = (LinearLayout) findViewById(R.id.point_layout);
		showGallery = (FocusGallery) findViewById(R.id.bannner_gallery);

	}

	
	private void setClickEvent() {
		backBtn.setOnClickListener(clickListener);
		addToShoppingCarBtn.setOnClickListener(clickListener);
		// Only afterTextChanged does work; the other two callbacks are empty.
		goodsCount.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The typed quantity is clamped to 0..9999. Values outside 0..9999 and non-numeric
				// text, including empty text, are rewritten in the field. A stored count of 0 is
				// then rejected by addCarInfoCheck.
				int count=0;
				try {
					int countTem= Integer.valueOf(s.toString());
					if (countTem<0) {
						count=0;
					}else if (countTem>9999) {
						count=9999;
					}else {
						count=countTem;
					}
					
					if (countTem<0||countTem>9999) {
						goodsCount.setText(String.valueOf(count));
					}
				} catch (NumberFormatException e) {
					goodsCount.setText("0");
				}
				// The clamped value is stored even when the field was rewritten, which fires this
				// watcher once more with the same value.
				cib.setClothNum(count);
			}
			
		});
		goodsCountSubstract.setOnClickListener(clickListener);
		goodsCountAddIv.setOnClickListener(clickListener);
	}

	/**
	 * Minus stops at 1 and plus stops at 9999. In order-details mode the stored count changes but
	 * the disabled field is not rewritten.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.activity_title_back:
				onBackPressed();
				break;
			case R.id.product_details_goodsCountSubstract:
				cib.setClothNum(cib.getClothNum()>1 ?cib.getClothNum()-1:1);
				if (!isOrderDetails) {
					goodsCount.setText(String.valueOf(cib.getClothNum()));
				}
				break;
			case R.id.product_details_goodsCountAddIv:
				cib.setClothNum(cib.getClothNum()<9999 ?cib.getClothNum()+1:9999);
				if (!isOrderDetails) {
					goodsCount.setText(String.valueOf(cib.getClothNum()));
				}
				break;
			case R.id.product_details_addToShoppingCarBtn:
				addToCarEvent();
				break;
			
			default:
				break;
			}
		}
	};
	


	// 加入购物车：请求与 ProductDetailActivity 相同，carType 为 "ALL"（统购），结果交 sessionHandler
	private void addToCarEvent() {
		if (addCarInfoCheck()) {
			ProgressBarDialog.getInstance(this).showProgressbar("请稍后...");
			new Thread() {
				public void run() {
					ResponseInfo response = RequestUtils().carAdd(UserService.getInstance().getUserId(),
							siic.getStudentSystemId(), "ALL", "[" + JsonUtil.object2Json(cib) + "]");
					Message msg = sessionHandler.obtainMessage();
					msg.obj = response;
					sessionHandler.sendMessage(msg);
				}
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

	/**
	 * The dot at index count is switched on and animated, and the others are switched off with
	 * their animations cleared. When position differs from sign, the dot at sign % size gets
	 * animPoint2 and sign becomes position. With 3 dots, sign 362880 and position 362881, dot 1
	 * lights and dot 0 plays animPoint2 after its clear.
	 */
	private void setPointStatus(int count, int position) {
		for (int i = 0; i < mImageUrls.size(); i++) {
			if (i == count) {
				pointLayout.getChildAt(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.pointon_bg));
				pointLayout.getChildAt(i).startAnimation(animPoint1);
				if ((position - sign) < 0
						|| (position - sign) > 0) {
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
	 * Adds 0.5 before truncating to round to the nearest pixel, e.g. 7 dp at density 1.5 gives
	 * 10.5 + 0.5 = 11.
	 */
	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int)(dipValue * scale + 0.5f);
	}
	/**
	 * Rebuilds one 7 dp dot per image and draws none for a single image. setPointStatus(0, 0)
	 * changes sign to 0, so sign is set back to the start position afterwards.
	 */
	private void setPointLayout(int num){
		pointLayout.removeAllViews();
		if (num==1) {
			return;
		}
		for (int i = 0; i < num; i++) {
			ImageView img = new ImageView(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dip2px(this, 7), dip2px(this, 7));
			lp.setMargins(dip2px(this, 9), dip2px(this, 9), dip2px(this, 2), dip2px(this, 5));
			img.setBackgroundDrawable(getResources().getDrawable(R.drawable.pointon_bg));
			img.setLayoutParams(lp);
			pointLayout.addView(img);
		}
		setPointStatus(0, 0);
		sign=362880;
	}
	

	/**
	 * Turns the endless adapter position into an image index by modulo, e.g. 362882 with 3 images
	 * gives 2; it skips a single image, which has no dots.
	 */
	class GalleryListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			if(mImageUrls.size()!=1){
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

	class ShowGalleryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A single image gives a count of 1; otherwise the count is Integer.MAX_VALUE so
			// positions loop through the images by modulo from the large start selection.
			return mImageUrls.size() == 1 ? mImageUrls.size() : Integer.MAX_VALUE;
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
			// A recycled view is reused only when its tag is a ViewHolder; otherwise a new item is
			// inflated and tagged.
			if (convertView != null && convertView.getTag() instanceof ViewHolder) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.product_details_gallery_item, null);
				holder.imageView = (ImageView) convertView.findViewById(R.id.image);
				convertView.setTag(holder);
			}
			if (mImageUrls != null && mImageUrls.size() > 0) {
				String urlImg = mImageUrls.get(position % mImageUrls.size());
				// The placeholder entry uses the local default drawable rather than a network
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

	class ViewHolder {
		ImageView imageView;
	}
	
	
	/**
	 * On iResult 0 it shows any server message, opens HomeFrameworkActivity with home_tab_set 1
	 * and finishes this screen. Otherwise it shows the server message, or a default text when the
	 * response or its message is null.
	 */
	private Handler sessionHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			ProgressBarDialog.getInstance(ProductUnifyDetailActivity.this).closeProgressbar();
			ResponseInfo ri = (ResponseInfo) msg.obj;
			if (ri != null && ri.getiResult() == 0) {
				if(!isStringEmpty(ri.getsMsg())){
					ToastUtils.getInstance().showShortToast(ri.getsMsg());
				}
				Intent mIntent = new Intent(ProductUnifyDetailActivity.this, HomeFrameworkActivity.class);
				mIntent.putExtra("home_tab_set", 1);
				startActivity(mIntent);
				finish();
			}else {
				String content;
				if (ri != null && ri.getsMsg() != null) {
					content = ri.getsMsg();
				}else {
					content=getResources().getString(R.string.request_failed_tip);
				}
				ToastUtils.getInstance().showShortToast(content);
			}
		}

	};
	
}
