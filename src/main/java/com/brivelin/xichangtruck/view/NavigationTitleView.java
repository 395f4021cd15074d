/*
 * A title-bar ViewGroup that inflates navigator_title_bar once in init and hosts it as its only
 * child, with setters for the title, a progress spinner and three buttons. The left and right
 * buttons report through one NavigationTitleViewListener, and the second right button through a
 * separate HCNavigationTitleRBT2Listener. All three click handlers share one timestamp, so a click
 * on any button within 800 ms of the previous click on any of them shows a toast instead of
 * calling a listener. The button setters derive each button's width from its background image's
 * aspect ratio and add the TouchdownView alpha effect.
 */
package com.brivelin.xichangtruck.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.util.XCObject;

public class NavigationTitleView extends ViewGroup {
	private Button left_button, right_button, right_button2;
	private TextView title_text_view = null;
	private ProgressBar progress_indicator = null;
	
	private LayoutInflater layoutInflater = null;
	private RelativeLayout root_view = null;
	
	// Click Time Restrictor
	private static final long CLICK_TIME = 800; // in millisecond(ms)
	/**
	 * Time of the last click on any of the three buttons; the starting value of -1 is far enough
	 * in the past that the first click always passes.
	 */
	long preTimeStamp = -1;
	
	// Interface Listener
	public interface NavigationTitleViewListener {
		void onTitleLeftButtonClick();
		void OnTitleRightButtonClick();
	}
	
	public interface HCNavigationTitleRBT2Listener {
		void OnTitleRightButton2Click();
	}
	
	
	//**注册**在本页面三个button上面的点击监听器
	public void registerNavigationTitleListener(NavigationTitleViewListener in_listener) {
		// Going by the click handlers, this listener serves only the left and right buttons; the
		// second right button uses listener2.
		listener = in_listener;
	}
	
	public void registerNavigationTitleListener2(HCNavigationTitleRBT2Listener in_listener) {
		listener2 = in_listener;
	}
		
	// Click listener
	private NavigationTitleViewListener listener = null;
	private HCNavigationTitleRBT2Listener listener2 = null;
	// Title Text related interface
	public void setTitle(String title) {
		title_text_view.setText(title);
		title_text_view.requestFocus();
	}
	public String getTitle() {
		return (String)title_text_view.getText();
	}
	
	//**本页面最左边按钮的显示和隐藏
	public void showLeftButton(boolean show) {
		if (show) {
			left_button.setVisibility(VISIBLE);
		} else {
			// INVISIBLE keeps the button's space, so the title does not shift when buttons are
			// hidden.
			left_button.setVisibility(INVISIBLE);
		}
	}
	
	//**本页面最右边按钮的显示和隐藏
	public void showRightButton2(boolean show) {
		if (show) {
			right_button2.setVisibility(VISIBLE);
		} else {
			right_button2.setVisibility(INVISIBLE);
		}
	}
	
	public void showRightButton(boolean show) {
		if (show) {
			right_button.setVisibility(VISIBLE);
		} else {
			right_button.setVisibility(INVISIBLE);
		}		
	}
	
	//******本页面左边按钮的显示图片样式 *******
	public void setLeftButtonParams(Bitmap bm) {
		// Unlike the String overload, this keeps the current width and doesn't resize to the
		// bitmap.
		left_button.setBackground(new BitmapDrawable(bm));
		TouchdownView.OnTouchdown(left_button, 0.5f);
	}
	
	//本页面左边按钮的显示文字及图片样式
	public void setLeftButtonParams(String txt, int resourceID, int width) {
		left_button.setText(txt);
		// setBackgroundResource(0) leaves the button with no background.
		left_button.setBackgroundDrawable(null);
		left_button.setBackgroundResource(resourceID);
		//跟据左侧按钮的resourceID（drawable图片的ID）的宽高比，计算按钮的宽度
		if (resourceID != 0) {
			Drawable da = getResources().getDrawable(resourceID);
			float rate = 1;
			// For a state list, the ratio comes from the drawable for its current state; any other
			// drawable type keeps rate 1, so the button is as wide as the navigator button height.
			if (da instanceof StateListDrawable) {
				Drawable tw = da.getCurrent();
				if (tw instanceof BitmapDrawable) {
					Bitmap bm = ((BitmapDrawable)tw).getBitmap();
					rate = (float)bm.getWidth() / (float)bm.getHeight();
				}
			} else if (da instanceof BitmapDrawable) {
				Bitmap bm = ((BitmapDrawable)da).getBitmap();
				rate = (float)bm.getWidth() / (float)bm.getHeight();
			}
			
			// Worked example: a 120×60 bitmap gives rate 2.0, so with a navigator_button_height of
			// 44 px the width is 88 px.
			int tmp_width = (int) (getResources().getDimensionPixelSize(R.dimen.navigator_button_height) * rate);
			LayoutParams params = (LayoutParams)left_button.getLayoutParams();
			int pix_width = tmp_width;
			params.width = pix_width;
			
			left_button.setLayoutParams(params);
			left_button.requestLayout();
		} else {
			// With no image, the button wraps its text.
			LayoutParams params = (LayoutParams)left_button.getLayoutParams();
			params.width = LayoutParams.WRAP_CONTENT;
			
			left_button.setLayoutParams(params);
			left_button.requestLayout();
		}
		
		// setOnTouchListener replaces any earlier touch listener, so repeated calls don't stack
		// effects.
		TouchdownView.OnTouchdown(left_button, 0.5f);
	}
	
	//本页面右边按钮的显示文字及图片样式
	public void setRightButton2Params(String txt, int resourceID, int width){
		setRButtonParams(right_button2, txt, resourceID, width);
	}
	
	//本页面右边按钮的显示文字及图片样式
	public void setRightButtonParams(String txt, int resourceID, int width) {
		setRButtonParams(right_button, txt, resourceID, width);
	}
	
	/**
	 * Same sizing as setLeftButtonParams, except that resource 0 keeps the previous width instead
	 * of switching to WRAP_CONTENT.
	 */
	private void setRButtonParams(Button r_bt, String txt, int resourceID, int width) {
		r_bt.setText(txt);
		r_bt.setBackgroundDrawable(null);
		r_bt.setBackgroundResource(resourceID);
		
		if (resourceID != 0) {
			Drawable da = getResources().getDrawable(resourceID);
			float rate = 1;
			if (da instanceof StateListDrawable) {
				Drawable tw = da.getCurrent();
				if (tw instanceof BitmapDrawable) {
					Bitmap bm = ((BitmapDrawable)tw).getBitmap();
					rate = (float)bm.getWidth() / (float)bm.getHeight();
				}
			} else if (da instanceof BitmapDrawable) {
				Bitmap bm = ((BitmapDrawable)da).getBitmap();
				rate = (float)bm.getWidth() / (float)bm.getHeight();
			}
			
			int tmp_width = (int) (getResources().getDimensionPixelSize(R.dimen.navigator_button_height) * rate);
			LayoutParams params = (LayoutParams)r_bt.getLayoutParams();
			int pix_width = tmp_width;
			
			params.width = pix_width;
			r_bt.setLayoutParams(params);
			r_bt.requestLayout();
		}
		TouchdownView.OnTouchdown(r_bt, 0.5f);
	}
	
	// Progress show control
	public void showProgress(boolean show) {
		if (show) {
			progress_indicator.setVisibility(VISIBLE);
		} else {
			progress_indicator.setVisibility(INVISIBLE);
		}	
	}
	
 	/**
 	 * Centres the title and fixes its width. The width passes through XCObject.convertDipOrPx
 	 * before use.
 	 */
 	public void setProgressLoacation(int width) {
 		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)(title_text_view.getLayoutParams());
 		// addRule adds to the rules already on the params, so any alignment rules from the layout
 		// stay in force alongside CENTER_IN_PARENT.
 		params.addRule(RelativeLayout.CENTER_IN_PARENT);
 		params.width = XCObject.convertDipOrPx(getContext(), width);
 		title_text_view.setLayoutParams(params);
 		title_text_view.requestLayout();
 	}
 	
	@Override
	public RelativeLayout getRootView() {
		return root_view;
	}
	private void init() {
		layoutInflater = (LayoutInflater)getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		root_view = (RelativeLayout)layoutInflater.inflate(R.layout.navigator_title_bar, null);
		layoutInflater = null;
		
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		left_button = (Button)root_view.findViewById(R.id.sqa_navigation_left_button);
		right_button = (Button)root_view.findViewById(R.id.sqa_navigation_right_button);
		right_button2 = (Button)root_view.findViewById(R.id.sqa_navigation_right_button2);		//两个按钮
		title_text_view = (TextView)root_view.findViewById(R.id.sqa_navigation_title);
		title_text_view.setSelected(true);
		progress_indicator = (ProgressBar)root_view.findViewById(R.id.main_load_progressbar);
		
		//**注册**左按钮的点击监听器，点击过快时只提示
		left_button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A click less than CLICK_TIME after the last one only shows a toast, but the
				// timestamp is still updated, so fast taps keep extending the lockout. For
				// example, clicks at 0, 500 and 1000 ms: the one at 500 is rejected and resets the
				// stamp, so the one at 1000 is rejected too.
				if(System.currentTimeMillis() - preTimeStamp < CLICK_TIME){
					preTimeStamp = System.currentTimeMillis();
					Toast.makeText(getContext(), "您点击的速度太快啦！", Toast.LENGTH_SHORT).show();
				}else{
					preTimeStamp = System.currentTimeMillis();
					if (listener != null) {
						listener.onTitleLeftButtonClick();	//**真正被调用**
					}
				}
			}
		});
		
		// Same throttle and shared timestamp, calling the right-button method of the shared
		// listener.
		right_button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(System.currentTimeMillis() - preTimeStamp < CLICK_TIME){
					preTimeStamp = System.currentTimeMillis();
					Toast.makeText(getContext(), "您点击的速度太快啦！", Toast.LENGTH_SHORT).show();
				}else{
					preTimeStamp = System.currentTimeMillis();
					if (listener != null) {
						listener.OnTitleRightButtonClick();	//**真正被调用**
					}
				}
			}
		});
		
		// Uses listener2, so this button does nothing until registerNavigationTitleListener2 has
		// been called.
		right_button2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(System.currentTimeMillis() - preTimeStamp < CLICK_TIME){
					preTimeStamp = System.currentTimeMillis();
					Toast.makeText(getContext(), "您点击的速度太快啦！", Toast.LENGTH_SHORT).show();
				}else{
					preTimeStamp = System.currentTimeMillis();
					if (listener2 != null) {
						listener2.OnTitleRightButton2Click();	//**真正被调用**
					}
				}
			}
		});
		
		// Add 本页面所有的元素
		addView(root_view, params);
	}
	
	public NavigationTitleView(Context context) {
		super(context);
		init();
	}
	
	public NavigationTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// As in LoadingView, the final size is the inflated root's measured size clamped by
		// resolveSize.
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		int maxWidth = root_view.getMeasuredWidth();
		int maxHeight = root_view.getMeasuredHeight();

		setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec),
				resolveSize(maxHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The single child fills this view's bounds, given in local coordinates.
		root_view.layout(0, 0, r - l, b - t);
	}
}
