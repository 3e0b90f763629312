package com.belretra.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belretra.R;

/**
 * 模板Fragment
 */
public class ExampleFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.example_screen, null);
		return fragmentView;
	}

	@Override
	public void initData() {
	}
}
