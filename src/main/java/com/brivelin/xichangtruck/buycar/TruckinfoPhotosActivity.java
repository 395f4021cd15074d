/*
 * Shows a truck's photos full screen, one per page of a CustomViewPager, with a row of dots
 * marking the current photo. The image URLs, truck name, position label and starting page index
 * come from intent extras. With more than one photo, one extra page is added at each end so the
 * pager can wrap around. The pager reports each page it settles on to getCurrentPageIndex. That
 * method jumps from an end page to the matching real page without animation, and otherwise moves
 * the dot highlight.
 */
package com.brivelin.xichangtruck.buycar;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.adapter.CustomViewpagerAdapter;
import com.brivelin.xichangtruck.view.CustomViewPager;
import com.brivelin.xichangtruck.view.NavigationTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 车款/车系图片查看
 * 
 */
public class TruckinfoPhotosActivity extends Activity implements NavigationTitleView.NavigationTitleViewListener, CustomViewPager.ChangeViewCallback 
{
	private NavigationTitleView navigation_title;
	
	private List<String> imgUrls;
	private CustomViewPager vpTopPic;
	private TextView tvPositionName;//位置名称
	private LinearLayout llDot;//小白点

	private List<View> dots = new ArrayList<View>();//小白点控件列表
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	private CustomViewpagerAdapter adapter;
	
	/**
	 * A pager index; when looping, real photos occupy indices 1 through count.
	 */
	private int currentItem = 0;//当前页

	private int screenWidth;//屏幕宽度
	private int photoH;//图片高度
	
	/**
	 * 0-based index of the dot that was last highlighted.
	 */
	private int oldPosition = 0;
	private int nextPage = 0;
	/**
	 * Starting pager index; the default 1 is the first real photo when looping.
	 */
	private int position = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_truckinfo_photo);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	MobclickAgent.onPageStart("查看车辆大图页面");
    	MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
    	super.onPause();
    	MobclickAgent.onPageEnd("查看车辆大图页面");
    	MobclickAgent.onPause(this);
    }
    
    private void initView() 
    {
    	navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
    	navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
    	navigation_title.showLeftButton(true);
    	navigation_title.registerNavigationTitleListener(this);
    	
    	vpTopPic = (CustomViewPager) findViewById(R.id.vpPic);
    	llDot = (LinearLayout) findViewById(R.id.llDot);
    	vpTopPic.setChangeViewCallback(this);
		vpTopPic.setmPager(vpTopPic);
    	
    	tvPositionName = (TextView) findViewById(R.id.tvPositionName);
    	
    	DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        
        // Two thirds of the screen width using integer math, e.g. 1080 px wide gives 720.
        photoH = screenWidth * 2 / 3;
    }
    
    private void initData()
    {
    	Bundle bd = getIntent().getExtras();
    	if( null != bd )
    	{
    		imgUrls = bd.getStringArrayList("img_urls");
    		navigation_title.setTitle(bd.getString("truck_name"));
    		tvPositionName.setText(bd.getString("position_name"));
    		
    		// Bundle.getInt yields 0 if the key is absent.
    		position = bd.getInt("position");
    		
    		showPhotos(imgUrls);
    	}
    }
    
    private void showPhotos(List<String> imgUrls)
    {
    	int count = imgUrls.size();
    	// 多于一张时首尾各多加一页用于循环切换
    	int tmp_count = count;
    	// E.g. 3 URLs give 5 image views at pager indices 0 to 4, with the real photos at 1 to 3;
    	// a single photo gets no extra pages.
    	if( count > 1 )
    	{
    		tmp_count += 2;
    	}
		for ( int i = 0; i < tmp_count; i++ ) 
		{
			ImageView imageview = new ImageView(this);
			imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
			
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			imageview.setLayoutParams(param);
			
			imageViews.add(imageview);
		}
		
		// When looping, the view list is two longer than the URL list.
		adapter = new CustomViewpagerAdapter(this ,imageViews, imgUrls);

		vpTopPic.setAdapter(adapter);
		vpTopPic.setCurrentItem(position);
		
		// Dots are built only when there are several photos; with zero photos the loop runs no
		// times.
		if( count != 1 )
		{	//dot		      
		      for (int i = 0; i < count; i++) 
		      {
		          View view = new View(this);
		          // Each dot is 16 by 16 pixels with a 4-pixel gap to its right.
		          LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(16, 16);//单位为像素
		          param.rightMargin = 4;
		          
		          //当前位置的小点显示选中状态
		          if (i == position-1) 
		          {
		        	  // Dot i stands for pager page i + 1, so position 2 lights dot 1.
		        	  view.setBackgroundResource(R.drawable.shape_circle_solid_ff7700);
		          } else 
		          {
		        	  view.setBackgroundResource(R.drawable.shape_circle_solid_60ffffff);
		          }
		          dots.add(view);
		          llDot.addView(view, param);
		      }
		}
    }

	@Override
	public void onTitleLeftButtonClick() 
	{
		onBackPressed();
	}

	@Override
	public void OnTitleRightButtonClick() 
	{
		
	}

	/**
	 * Called with the pager index the view has reached; e.g. with 3 photos, index 0 jumps to page
	 * 3 and index 4 jumps to page 1.
	 */
	@Override
	public void getCurrentPageIndex(int index) 
	{
		try 
		{
			currentItem = index;
			
			//首尾切换 不带动画效果
			if( index == 0 )
	    	{
				currentItem = imgUrls.size();
	    	}
			else if( index == imgUrls.size() + 1  )
			{
				currentItem = 1;
			}
			
			// Only an index that was not remapped, meaning a real page, reaches the dot update.
			if(index != currentItem)
			{
				vpTopPic.setCurrentItem( currentItem, false );
			}
			else
			{
				// Clears the previous dot, then lights dot currentItem - 1, which here equals
				// index - 1 and becomes the new oldPosition.
				dots.get(oldPosition).setBackgroundResource(R.drawable.shape_circle_solid_60ffffff);
				dots.get(currentItem - 1).setBackgroundResource(R.drawable.shape_circle_solid_ff7700);
				oldPosition = index - 1;
			}
		} 
		catch (Exception e) 
		{
			// With a single photo the dot list is empty, so dots.get throws and lands here;
			// oldPosition is still recorded as index - 1.
			oldPosition = index - 1;
			e.printStackTrace();
		}
	}
	
}
