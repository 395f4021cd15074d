/*
 * Shows the truck-binding form: two EditText fields, etNum and etDeadWeight, plus five selection
 * rows for company, brand, model, length and manufacture year. Each row has a text label and an
 * arrow image, and both views register the same click listener, as does the bind button. The
 * listener acts only on the bind button, which opens DialogActivity.
 */
package com.brivelin.xichangtruck.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivelin.xichangtruck.DialogActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.view.NavigationTitleView;

/**
 * 车辆绑定
 */
public class TruckBindActivity extends Activity implements NavigationTitleView.NavigationTitleViewListener{
    private NavigationTitleView navigation_title;
    private EditText etNum,etDeadWeight;
    /**
     * Each label pairs with one arrow image below, and both are registered on onclick_handler, so
     * a tap on either view reaches the same listener.
     */
    private TextView tvCompany,tvBrand,tvModel,tvLength,tvManufatureYear;
    private Button btnBind;
    private ImageView imgArrowRCompany,imgArrowRBrand,imgArrowRModel,imgArrowRLength,imgArrowRManufatureYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_truck_bind);
        initView();
    }

    /**
     * Called once from onCreate. Every view found here is used at once to set a title or listener,
     * so each id must exist in activity_truck_bind.
     */
    private void initView() {
        navigation_title = (NavigationTitleView)findViewById(R.id.navigator_tv);
        navigation_title.setTitle("车辆绑定");
        navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
        navigation_title.showLeftButton(true);
        navigation_title.registerNavigationTitleListener(this);

        etNum = (EditText)findViewById(R.id.etNum);
        etDeadWeight = (EditText)findViewById(R.id.etDeadWeight);

        tvCompany = (TextView)findViewById(R.id.tvCompany);
        tvBrand = (TextView)findViewById(R.id.tvBrand);
        tvModel = (TextView)findViewById(R.id.tvModel);
        tvLength = (TextView)findViewById(R.id.tvLength);
        tvManufatureYear = (TextView)findViewById(R.id.tvManufactureYear);

        imgArrowRCompany = (ImageView)findViewById(R.id.imgArrowRCompany);
        imgArrowRBrand = (ImageView)findViewById(R.id.imgArrowRBrand);
        imgArrowRModel = (ImageView)findViewById(R.id.imgArrowRModel);
        imgArrowRLength = (ImageView)findViewById(R.id.imgArrowRLength);
        imgArrowRManufatureYear = (ImageView)findViewById(R.id.imgArrowRYear);

        btnBind = (Button)findViewById(R.id.btnBind);

        tvCompany.setOnClickListener(onclick_handler);
        imgArrowRCompany.setOnClickListener(onclick_handler);
        tvBrand.setOnClickListener(onclick_handler);
        imgArrowRBrand.setOnClickListener(onclick_handler);
        tvModel.setOnClickListener(onclick_handler);
        imgArrowRModel.setOnClickListener(onclick_handler);
        tvLength.setOnClickListener(onclick_handler);
        imgArrowRLength.setOnClickListener(onclick_handler);
        tvManufatureYear.setOnClickListener(onclick_handler);
        imgArrowRManufatureYear.setOnClickListener(onclick_handler);
        btnBind.setOnClickListener(onclick_handler);
    }
    @Override
    public void onTitleLeftButtonClick() {
        // The back arrow behaves like the system back key.
        onBackPressed();
    }

    @Override
    public void OnTitleRightButtonClick() {

    }
    //页面控件点击事件响应,绑定按钮打开对话框页面
    View.OnClickListener onclick_handler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The switch has a case only for btnBind, so taps on the five labels and arrows match
            // nothing and return without effect.
            switch(v.getId()){
                case R.id.btnBind:
                    // Started without extras and without asking for a result, so this intent
                    // carries none of the form's values and this screen learns nothing of how the
                    // dialog ended.
                    Intent intent = new Intent(TruckBindActivity.this,DialogActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };
}
