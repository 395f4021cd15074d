/*
 * Shows a prompt as a full-screen activity with a square dialog box inside it. initView sizes the
 * root layout to the display's pixel size and sizes the box from the display width, then wires the
 * close image. initData then fills the tip text and single-button label from the intent extras, so
 * it must run after initView has looked up those views. Tapping the close image finishes the
 * activity; no other view has a click handler here.
 */
package com.brivelin.xichangtruck;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivelin.xichangtruck.util.XCObject;

public class DialogActivity extends Activity {
	private LinearLayout llMain;
	private LinearLayout llDialog;//提示框布局
	private TextView tvTipText;//提示文字显示
	private LinearLayout llSingleButton;//单个按钮
	private LinearLayout llDoubleButton;//2个按钮
	private Button btnSingle;//单个按钮
	private Button btnLeft;//2个按钮左边
	private Button btnRight;//2个按钮右边
	private ImageView imgCancelDialog;//关闭图片

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_activity);
		initView();
		initData();
	}

	/**
	 * Looks up every view, sizes the layout and attaches the click handler.
	 */
	private void initView() {
		llMain = (LinearLayout) findViewById(R.id.llMain);
		//动态设置根布局
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;
		int height = metric.heightPixels;

		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) llMain.getLayoutParams();
		param.width = width;
		param.height = height;

		llMain.setLayoutParams(param);
		//动态设置dialog
		llDialog = (LinearLayout) findViewById(R.id.llDialog);
		tvTipText = (TextView) findViewById(R.id.tvTipText);
		llSingleButton = (LinearLayout) findViewById(R.id.llSingleButton);
		llDoubleButton = (LinearLayout) findViewById(R.id.llDoubleButton);
		btnSingle = (Button) findViewById(R.id.singleButton);
		btnLeft = (Button) findViewById(R.id.btnLeft);
		btnRight = (Button) findViewById(R.id.btnRight);
		imgCancelDialog= (ImageView) findViewById(R.id.imgCancel);

		WindowManager wm = this.getWindowManager();
		// The box side is the display width minus what XCObject.convertDipOrPx returns for 80; if
		// that is 240 on a 1080-pixel-wide display, the box is 840 by 840.
		int dialog_width = wm.getDefaultDisplay().getWidth() - XCObject.convertDipOrPx(DialogActivity.this, 80);
		LinearLayout.LayoutParams	paramDialog = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		paramDialog.width = dialog_width;
		// Height is set equal to the width, so the box is always square.
		paramDialog.height = dialog_width;
		llDialog.setLayoutParams(paramDialog);

		imgCancelDialog.setOnClickListener(onclick_handler);
	}
	
	
	
	/**
	 * With no extras, the views keep their layout defaults. A missing "dialog_type" reads as 0, so
	 * it takes the single-button branch; any other type leaves the button label unchanged.
	 */
	private void initData() {
		Bundle bd = getIntent().getExtras();
		if (bd!=null) {
			tvTipText.setText(bd.getString("dialog_tip_text"));
			int dialog_type = bd.getInt("dialog_type");
			if (dialog_type==0) {//0 单个按钮 1两个按钮
				btnSingle.setText(bd.getString("single_button_text"));
			}
		}
	}
	
	
	/**
	 * Only the close image is registered with this listener, so the switch needs just that one
	 * case.
	 */
	View.OnClickListener onclick_handler = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imgCancel:
				finish();
				break;

			}
		}
	};
	
	
	
	
	
}
