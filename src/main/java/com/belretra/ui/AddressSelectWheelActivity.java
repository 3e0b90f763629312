package com.belretra.ui;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belretra.R;
import com.belretra.application.SysApplication;
import com.belretra.wheel.OnWheelChangedListener;
import com.belretra.wheel.WheelView;
import com.belretra.wheel.WheelViewAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 省/市/区三级联动选择。确认后重新启动调用者（intent_component_name），
 * 通过intent_extra传回 "省&市&区"，由调用者的onNewIntent接收。
 */
public class AddressSelectWheelActivity extends BaseActivity implements OnWheelChangedListener {

	private WheelView provinceWheel, cityWheel, districtWheel;
	// 省 -> (市 -> 区)，数据来自assets/regions.txt
	private final Map<String, Map<String, String[]>> regions = new LinkedHashMap<String, Map<String, String[]>>();
	private String[] provinces, cities, districts;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.address_select_wheel_activity);
		((TextView) findViewById(R.id.activity_title_content)).setText("选择地区");
		findViewById(R.id.activity_title_back).setOnClickListener(clickListener);
		findViewById(R.id.address_select_confirmBtn).setOnClickListener(clickListener);
		provinceWheel = (WheelView) findViewById(R.id.id_province);
		cityWheel = (WheelView) findViewById(R.id.id_city);
		districtWheel = (WheelView) findViewById(R.id.id_district);
		provinceWheel.setVisibleItems(7);
		cityWheel.setVisibleItems(7);
		districtWheel.setVisibleItems(7);
		loadRegions();
		provinces = regions.keySet().toArray(new String[0]);
		provinceWheel.setViewAdapter(new TextWheelAdapter(this, provinces));
		updateCities();
		provinceWheel.addChangingListener(this);
		cityWheel.addChangingListener(this);
	}

	@Override
	public void initData() {
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == provinceWheel) {
			updateCities();
		} else if (wheel == cityWheel) {
			updateDistricts();
		}
	}

	private void updateCities() {
		cities = regions.get(provinces[provinceWheel.getCurrentItem()]).keySet().toArray(new String[0]);
		cityWheel.setViewAdapter(new TextWheelAdapter(this, cities));
		updateDistricts();
	}

	private void updateDistricts() {
		districts = regions.get(provinces[provinceWheel.getCurrentItem()]).get(cities[cityWheel.getCurrentItem()]);
		districtWheel.setViewAdapter(new TextWheelAdapter(this, districts));
	}

	/** 每行：省 市 区1 区2 ...（空白分隔） */
	private void loadRegions() {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("regions.txt"), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] parts = line.trim().split("\\s+");
				if (parts.length < 3) {
					continue;
				}
				Map<String, String[]> cityMap = regions.get(parts[0]);
				if (cityMap == null) {
					cityMap = new LinkedHashMap<String, String[]>();
					regions.put(parts[0], cityMap);
				}
				cityMap.put(parts[1], Arrays.copyOfRange(parts, 2, parts.length));
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.activity_title_back:
				onBackPressed();
				break;
			case R.id.address_select_confirmBtn:
				Intent intent = new Intent();
				intent.setClassName(AddressSelectWheelActivity.this, getIntent().getStringExtra("intent_component_name"));
				// 回到等待中的调用者，由其onNewIntent取结果
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("intent_extra", provinces[provinceWheel.getCurrentItem()] + "&"
						+ cities[cityWheel.getCurrentItem()] + "&" + districts[districtWheel.getCurrentItem()]);
				startActivity(intent);
				finish();
				break;
			}
		}
	};

	/** 滚轮的文字项 */
	private static class TextWheelAdapter implements WheelViewAdapter {
		private final Context context;
		private final String[] items;

		TextWheelAdapter(Context context, String[] items) {
			this.context = context;
			this.items = items;
		}

		@Override
		public int getItemsCount() {
			return items.length;
		}

		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			return textView(items[index]);
		}

		@Override
		public View getEmptyItem(View convertView, ViewGroup parent) {
			return textView("");
		}

		private TextView textView(String text) {
			TextView tv = new TextView(context);
			tv.setText(text);
			tv.setTextSize(16);
			tv.setTextColor(0xFF333333);
			tv.setGravity(Gravity.CENTER);
			tv.setSingleLine();
			int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
			tv.setPadding(0, padding, 0, padding);
			return tv;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
		}
	}
}
