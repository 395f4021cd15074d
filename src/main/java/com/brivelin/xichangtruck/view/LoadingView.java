/*
 * A full-size overlay that inflates loading_status_layout once in init and keeps it as its only
 * child. It switches among five panes: loading, network error, no data, no favourite data, and a
 * text message. Each show…Info method makes one pane visible and hides the other four, while
 * show() and hide() toggle the whole overlay. Taps on the network-error area, the reload button or
 * the network tips text go to the one registered LoadingViewListener's onReload. The inner
 * container swallows touches so they don't reach views underneath, and the two no-data images are
 * sized once from their container width after the first layout.
 */
package com.brivelin.xichangtruck.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.util.XCObject;

/*
 * 加载（进度）页面视图(+隐藏显示)
 * */
public class LoadingView extends ViewGroup {
	/**
	 * Used only during init and then set back to null.
	 */
	private LayoutInflater mlayoutInflater = null;
	private RelativeLayout loading_root_view = null;
	
	private View loading_info_container = null;
	private View network_error_container = null;
	private ImageButton refresh_button = null;
	
	private View no_data_container = null;
	private View no_fav_data_container = null;
	
	private ImageView loadingTips = null;
	private ImageView networkTips = null;
	private ImageView nodataTips = null;
	private ImageView nofavdataTips = null;
	
	private TextView msg_txt_view = null;
	
	private RelativeLayout rlcontainer;

	private static String GIF_LOCAL_URL = "file:///android_asset/loading.gif";
	
	public LoadingView(Context context) {
		super(context);
		init();
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void show(){
		setVisibility(VISIBLE);
	}
	/**
	 * 调用后若想重新显示需再次调用show()
	 * */
	public void hide(){
		// INVISIBLE, not GONE, so the overlay still takes up its space in the parent.
		setVisibility(INVISIBLE);
	}
	
	// only for showing loading-status
	public void showLoadingStatus() {
		// Each of these methods sets all five panes, so the result doesn't depend on which pane
		// was showing before; a pane added to the layout must also be hidden in every one of them.
		loading_info_container.setVisibility(VISIBLE);
		
		network_error_container.setVisibility(INVISIBLE);
		no_data_container.setVisibility(INVISIBLE);
		no_fav_data_container.setVisibility(INVISIBLE);
		msg_txt_view.setVisibility(INVISIBLE);
	}
	
	public void showNetworkInfo() {
		loading_info_container.setVisibility(INVISIBLE);
		
		network_error_container.setVisibility(VISIBLE);
		no_data_container.setVisibility(INVISIBLE);
		no_fav_data_container.setVisibility(INVISIBLE);
		msg_txt_view.setVisibility(INVISIBLE);
	}
	public void showNoDataInfo() {
		loading_info_container.setVisibility(INVISIBLE);
		
		network_error_container.setVisibility(INVISIBLE);
		no_data_container.setVisibility(VISIBLE);
		no_fav_data_container.setVisibility(INVISIBLE);
		msg_txt_view.setVisibility(INVISIBLE);
	}
	public void showNoFavDataInfo() {
		loading_info_container.setVisibility(INVISIBLE);
		
		network_error_container.setVisibility(INVISIBLE);
		no_data_container.setVisibility(INVISIBLE);
		no_fav_data_container.setVisibility(VISIBLE);
		msg_txt_view.setVisibility(INVISIBLE);
	}
	public void showMessageInfo(String in_msg) {
		loading_info_container.setVisibility(INVISIBLE);
		
		network_error_container.setVisibility(INVISIBLE);
		no_data_container.setVisibility(INVISIBLE);
		no_fav_data_container.setVisibility(INVISIBLE);
		msg_txt_view.setVisibility(VISIBLE);
		msg_txt_view.setText(in_msg);
	}
	
	// Interface
	public interface LoadingViewListener {
		void onReload();
	}
	
	/**
	 * Only one listener is kept: registering again replaces it, and while it is null the reload
	 * taps do nothing.
	 */
	private LoadingViewListener mListener = null;
	public void registerReloadListener(LoadingViewListener in_listener) {
		mListener = in_listener;
	}
	
	private TextView tv_network_tips;
	
	private void init() {	
		// Layout Inflater
		mlayoutInflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so the XML root's layout params are dropped and the
		// FILL_PARENT params below apply when it is added.
		loading_root_view = (RelativeLayout) mlayoutInflater.inflate(R.layout.loading_status_layout, null);
		mlayoutInflater = null;
		// Layout Params
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Container
		loading_info_container = loading_root_view.findViewById(R.id.loading_info_container);
		network_error_container = loading_root_view.findViewById(R.id.network_error_info_container);
		no_data_container = loading_root_view.findViewById(R.id.no_data_container);
		no_fav_data_container = loading_root_view.findViewById(R.id.fav_no_data_container);
		refresh_button = (ImageButton) loading_root_view.findViewById(R.id.reload_button);
		
		rlcontainer = (RelativeLayout) loading_root_view.findViewById(R.id.rlcontainer);
		nodataTips = (ImageView) loading_root_view.findViewById(R.id.imv_no_data);
		nofavdataTips = (ImageView) loading_root_view.findViewById(R.id.imv_fav_no_data);
		
		// 拦截触摸事件，不向下层传递
		rlcontainer.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes every touch on the container, so taps don't pass through
				// the overlay to views beneath it.
				return true;
			}
		});
		
		tv_network_tips = (TextView)loading_root_view.findViewById(R.id.tv_network_tips);
		
		// Text View
		msg_txt_view = (TextView)loading_root_view.findViewById(R.id.txt_msg_tips);
	
		// The listener is never removed, so onGlobalLayout runs on every later layout pass;
		// isFirst limits the resizing to the first one.
		ViewTreeObserver vo = no_data_container.getViewTreeObserver();
		vo.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			boolean isFirst = true;
			
			@Override
			public void onGlobalLayout() {
				if(isFirst){
					isFirst = false;
					// The cast requires the no-data image's parent to be a LinearLayout; any other
					// parent type throws ClassCastException here.
					LinearLayout.LayoutParams param = (android.widget.LinearLayout.LayoutParams) nodataTips.getLayoutParams();
					// Worked example: a 300 px wide container gives a width of 120 px and a height
					// of (int)(1.1916666666666667 × 120) = 143 px.
					param.width = (int) (0.4 * no_data_container.getWidth());
					param.height = (int) (1.1916666666666667 * param.width);
					// If the bitmap can't be read, the exception is swallowed and the new size
					// below is still applied.
					try {
						Bitmap bm = XCObject.readBitMap(getContext(), R.drawable.main_load_no_data);
						nodataTips.setImageBitmap(bm);
					} catch (Exception e) {
						
					}
					// setLayoutParams and requestLayout start another layout pass, which is why
					// the one-shot flag is needed.
					nodataTips.setLayoutParams(param);
					nodataTips.requestLayout();
				}
			}
		});
		
		vo = no_fav_data_container.getViewTreeObserver();
		vo.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			boolean isFirst = true;
			
			@Override
			public void onGlobalLayout() {
				if(isFirst){
					isFirst = false;
					// Same sizing and drawable as the no-data image, but here the image's parent
					// must be a RelativeLayout.
					RelativeLayout.LayoutParams param = (android.widget.RelativeLayout.LayoutParams) nofavdataTips.getLayoutParams();
					param.width = (int) (0.4 * no_fav_data_container.getWidth());
					param.height = (int) (1.1916666666666667 * param.width);
					try {
						Bitmap bm = XCObject.readBitMap(getContext(), R.drawable.main_load_no_data);
						nofavdataTips.setImageBitmap(bm);
					} catch (Exception e) {
						
					}
					nofavdataTips.setLayoutParams(param);
					nofavdataTips.requestLayout();
				}
			}
		});		
		
		// All three reload targets call the same listener.
		network_error_container.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mListener != null){
					mListener.onReload();
				}
			}
		});
		
		refresh_button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mListener != null){
					mListener.onReload();
				}
			}
		});
		
		tv_network_tips.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mListener != null){
					mListener.onReload();
				}
			}
		});

		// Add
		addView(loading_root_view, params);		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super gives a provisional size; measureChildren then measures the inflated root with the
		// same specs, and resolveSize clamps its measured size to the parent's constraints.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		int maxWidth = loading_root_view.getMeasuredWidth();
		int maxHeight = loading_root_view.getMeasuredHeight();

		setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec),
				resolveSize(maxHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The single child fills this view; child coordinates are relative to this view, hence r -
		// l and b - t.
		loading_root_view.layout(0, 0, r - l, b - t);
	}
}
