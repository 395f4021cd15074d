/*
 * Shows a bottom popup screen with scroll wheels for picking one value and returns the choice to
 * the launching activity. The int extra "pv_type" chooses the wheel set: a single wheel of fixed
 * text labels, a single wheel of names taken from the passed FinanceProTypeEntity or SupplyEntity
 * lists, or a year/month/day picker with one of three year ranges. The "update_text" extra
 * preselects the current value. The setup routines and the wheel listeners write the choice into
 * the shared field pvSelectedValue, either as a list label or as a "yyyy-MM-dd" string. Tapping
 * the confirm view returns that string under "pv_select_value" with pvType as the result code, and
 * any click closes the screen.
 */
package com.brivelin.xichangtruck.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import com.ixvivel.networkmodule.entity.FinanceProTypeEntity;
import com.ixvivel.networkmodule.entity.SupplyEntity;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.brivelin.xichangtruck.R;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Meant to be started for a result: the caller reads the pick from the result Intent and tells
 * picker types apart by the result code, which is the pv_type it sent.
 */
public class SelectPicPopupWindow extends Activity implements View.OnClickListener {
	private final String TAG = SelectPicPopupWindow.class.getSimpleName();

    private LinearLayout popLayout;
    private TextView tvCancel, tvConfirm;
    private LinearLayout llPickView;
    private WheelVerticalView wheelView;

    private LinearLayout llDateWheelView, llDecimalWheelView, llIntegerWheelView;
    private WheelVerticalView wvYear, wvMonth, wvDay;
    private WheelVerticalView wvHeight, wvWegiht;
    private WheelVerticalView wvInt, wvDec;
    /**
     * Single value handed back on confirm; written by initPickerView, by the three date
     * initialisers, and by every wheel change listener, so it always mirrors the last wheel that
     * moved.
     */
    private String pvSelectedValue;
    private String pvSelHeigth;
    private LinearLayout rlRoot;

    /**
     * Stays -1 until intViews reads the extra; also reused unchanged as the result code in
     * onClick.
     */
    private int pvType = -1;

    private Animation animation_in, animation_out;
    /**
     * Preset value from the caller, a list label or a "yyyy-MM-dd" date depending on pvType; used
     * both to preselect a list item and to seed the date wheels.
     */
    private String update_text = "";
    /**
     * Starts empty but is replaced by whatever the "list" extra holds, which can be null, so
     * readers must null-check it as case 22 does.
     */
    private List<FinanceProTypeEntity> financeProTypeEntities = new ArrayList<>();
    /**
     * Filled from the "supply" extra in the same way and null-checked in case 24.
     */
    private List<SupplyEntity> supplyEntities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_wheel_view);
        // Zeroes the window decor padding so the popup layout can extend to the window edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // Reset before setup so a type that fills no wheel confirms an empty string rather than
        // null.
        pvSelectedValue = "";
        intViews();
    }

    private void intViews() {
		// A missing extra yields -1, which makes initPickerView skip all wheel setup.
		pvType = getIntent().getIntExtra("pv_type", -1);

        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        popLayout = (LinearLayout) findViewById(R.id.pop_layout);
        llPickView = (LinearLayout) findViewById(R.id.llPickView);

        Bundle bd = this.getIntent().getExtras();
        // Without extras, update_text stays "" and both lists stay empty, so list types 22 and 24
        // show no items.
        if (bd != null) {
            update_text = bd.getString("update_text");
            // getSerializable returns null for an absent key, which overwrites the empty default
            // list with null.
            financeProTypeEntities = (List<FinanceProTypeEntity>) bd.getSerializable("list");
            supplyEntities = (List<SupplyEntity>) bd.getSerializable("supply");
        }
        // Must run after the extras are read, because the switch reads update_text and both entity
        // lists.
        initPickerView(pvType);
        animation_in = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        animation_out = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
    }

    /**
     * Hides every wheel container, then shows the one pvType needs and fills it. List types
     * collect labels into pvDatas and share one adapter block below; date types 2, 16 and 23 hand
     * update_text to a date initialiser and leave pvDatas empty. A pvType of zero or less touches
     * nothing, so the layout keeps its inflated visibility and pvSelectedValue stays "".
     */
    private View initPickerView(final int pvType) {
        List<String> pvDatas = new ArrayList<String>();
        // Guard keeps the -1 default, or any non-positive type, from hiding the containers.
        if (pvType > 0) {
            wheelView = (WheelVerticalView) findViewById(R.id.wheelView);
            wheelView.setVisibility(View.GONE);

            llDateWheelView = (LinearLayout) findViewById(R.id.llDateWheelView);
            llDateWheelView.setVisibility(View.GONE);

            llDecimalWheelView = (LinearLayout) findViewById(R.id.llDecimalWheelView);
            llDecimalWheelView.setVisibility(View.GONE);

            llIntegerWheelView = (LinearLayout) findViewById(R.id.llIntegerWheelView);
            llIntegerWheelView.setVisibility(View.GONE);

            pvDatas.clear();
            // Types 1, 7, 8, 9, 17, 20 and 21 use fixed labels; 22 and 24 use names from the
            // extras; any other positive type leaves all containers hidden.
            switch (pvType) {
                case 1: {//性别
                    wheelView.setVisibility(View.VISIBLE);
                    pvDatas.add("男");
                    pvDatas.add("女");
                    break;
                }
                case 2: {//生日
                    llDateWheelView.setVisibility(View.VISIBLE);
                    // An empty birthday is allowed here; initDatePickerView then defaults the
                    // wheels to today.
                    String birthday = update_text;
                    initDatePickerView(birthday);
                    break;
                }
                case 7: {
                    wheelView.setVisibility(View.VISIBLE);
                    pvDatas.add("A1");
                    pvDatas.add("A2");
                    pvDatas.add("A3");
                    pvDatas.add("B1");
                    pvDatas.add("B2");
                    pvDatas.add("C1");
                    break;
                }
                case 8: {
                    wheelView.setVisibility(View.VISIBLE);
                    pvDatas.add("1年");
                    pvDatas.add("2年");
                    pvDatas.add("3年");
                    pvDatas.add("4年");
                    pvDatas.add("5年");
                    pvDatas.add("6年");
                    pvDatas.add("7年");
                    pvDatas.add("8年");
                    pvDatas.add("9年");
                    pvDatas.add("10年");
                    pvDatas.add("10+年");
                    break;
                }
                case 9: {
                    wheelView.setVisibility(View.VISIBLE);
                    pvDatas.add("平板");
                    pvDatas.add("高栏");
                    pvDatas.add("厢式");
                    pvDatas.add("危险品");
                    pvDatas.add("冷藏");
                    pvDatas.add("高低板");
                    pvDatas.add("搅拌车");
                    pvDatas.add("泵车");
                    pvDatas.add("自卸车");
                    pvDatas.add("其他");
                    break;
                }
            	case 16: {
            		llDateWheelView.setVisibility(View.VISIBLE);
            		String insurance_date = update_text;
            		// Substituting today's date when the preset is empty means
            		// initInsuranceDatePickerView always receives a date and always widens its
            		// month and day wheels.
            		if (!StringUtils.isNotEmpty(insurance_date)) {
            			SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd");
            			insurance_date = simpleFormat.format(new Date());
            		}
            		initInsuranceDatePickerView(insurance_date);
                    break;
            	}
            	case 17: {
            		wheelView.setVisibility(View.VISIBLE);
            		pvDatas.add("6个月");
            		pvDatas.add("12个月");
            		pvDatas.add("18个月");
            		pvDatas.add("24个月");
                    break;
            	}
                case 20: {
                    wheelView.setVisibility(View.VISIBLE);
                    pvDatas.add("绑定车辆");
                    pvDatas.add("手动输入");
                    break;
                }
                case 21: {
                    wheelView.setVisibility(View.VISIBLE);
                    pvDatas.add("5%");
                    pvDatas.add("10%");
                    pvDatas.add("15%");
                    pvDatas.add("20%");
                    pvDatas.add("25%");
                    pvDatas.add("30%");
                    break;
                }
                case 22:
                    wheelView.setVisibility(View.VISIBLE);
                    // A null or empty list leaves pvDatas empty, so the wheel is shown without an
                    // adapter and confirm returns "".
                    if (financeProTypeEntities != null && financeProTypeEntities.size() > 0) {
                        for (int i = 0; i < financeProTypeEntities.size(); i++) {
                            pvDatas.add(financeProTypeEntities.get(i).getName());
                        }
                    }
                    break;
                case 23: {
                    llDateWheelView.setVisibility(View.VISIBLE);
                    String check_in_date = update_text;
                    // No empty check here because initCheckinDatePickerView substitutes today's
                    // date itself.
                    initCheckinDatePickerView(check_in_date);
                    break;
                }
                case 24:
                    wheelView.setVisibility(View.VISIBLE);
                    // Same rule as case 22: null or empty supply data leaves the visible wheel
                    // without items.
                    if (supplyEntities != null && supplyEntities.size() > 0) {
                        for (int i = 0; i < supplyEntities.size(); i++) {
                            pvDatas.add(supplyEntities.get(i).getUsername());
                        }
                    }
                    break;
                default:
                    break;
            }

            // Skipped for the date types and for empty entity lists, so the single wheel's adapter
            // and listener are only set up when there is something to show.
            if (pvDatas.size() > 0) {
                String[] adapterSource = pvDatas.toArray(new String[pvDatas.size()]);
                @SuppressWarnings("unchecked")
                ArrayWheelAdapter<String> strListAdapter = new ArrayWheelAdapter<String>(this, adapterSource);
                wheelView.setViewAdapter(strListAdapter);

                // Preselection: the index of the label equal to update_text, with 0 when nothing
                // matches. Since the loop does not stop, the last equal label would win; for
                // example, update_text "B1" with type 7 gives position 3.
                int position = 0;
                if (StringUtils.isNotEmpty(update_text)) {
                    for (int i = 0; i < pvDatas.size(); i++) {
                        if (update_text.equals(pvDatas.get(i))) {
                            position = i;
                        }
                    }
                }
                wheelView.setCurrentItem(position);
                // Seeds the returned value with the preselected label so confirming without
                // scrolling still returns it, for example "男" for type 1 with no preset.
                pvSelectedValue = strListAdapter.getItemText(position).toString();
                wheelView.setCyclic(false);

                // Each scroll replaces pvSelectedValue with the label at the new index, read back
                // through the wheel's own adapter.
                wheelView.addChangingListener(new OnWheelChangedListener() {
                    @Override
                    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                        pvSelectedValue = ((ArrayWheelAdapter<String>) wheel.getViewAdapter()).getItemText(newValue).toString();
                    }
                });
            }
        }
        return wheelView;
    }


    private String pvSelWeight;
    /**
     * Sets up two wheels for a number with two decimal digits: an integer wheel labelled 100 to
     * 250 and a fraction wheel labelled 30 to 150, each preselected from the given string. Both
     * listeners rebuild pvSelWeight from the two labels currently shown. The string must parse as
     * a double when it is not empty.
     */
    private void initDecimalView(String weight) {
        int pvSelIntIndex = 0;
        int pvSelDecimalIndex = 0;
        int minInt = 100;
        int maxInt = 250;
        int minDec = 30;
        int maxDec = 150;
        if (StringUtils.isNotEmpty(weight)) {
            // "#.00" always yields two fraction digits, so the split gives the integer and the
            // hundredths; for example "120.5" formats to "120.50", which splits into 120 and 50.
            DecimalFormat df = new DecimalFormat("#.00");
            String[] arrayweight = df.format(Double.parseDouble(weight)).split("\\.");
            int defaultInt = Integer.parseInt(arrayweight[0]);
            int defaultDecimal = 0;
            if (arrayweight.length > 1 && StringUtils.isNotEmpty(arrayweight[0])) {
                defaultDecimal = Integer.parseInt(arrayweight[1]);
            }

            // The integer index is the offset from minInt, so 120 becomes index 20; a value below
            // minInt falls back to index 0.
            if (defaultInt - minInt >= 0 && defaultInt - minInt <= maxInt) {
                pvSelIntIndex = defaultInt - minInt;
            } else {
                pvSelIntIndex = 0;
            }

            // The fraction value is used directly as the index when it lies between minDec and
            // maxDec; for example 50 gives index 50, and 5 falls back to 0.
            if (defaultDecimal >= minDec && defaultDecimal <= maxDec) {
                pvSelDecimalIndex = defaultDecimal;
            } else {
                pvSelDecimalIndex = 0;
            }
        }

        wvInt = (WheelVerticalView) findViewById(R.id.wvInteger);
        wvDec = (WheelVerticalView) findViewById(R.id.wvDecimal);
        wvInt.setViewAdapter(new NumericWheelAdapter(this, minInt, maxInt));
        wvInt.setCurrentItem(pvSelIntIndex);
        wvInt.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                // Both wheels are read from their adapters' label text rather than from newValue,
                // so the result always pairs the labels currently shown on the two wheels.
                int currentSelectInt = Integer.parseInt(((NumericWheelAdapter) wvInt.getViewAdapter()).getItemText(wvInt.getCurrentItem()).toString().trim());
                int currentSelectDec = Integer.parseInt(((NumericWheelAdapter) wvDec.getViewAdapter()).getItemText(wvDec.getCurrentItem()).toString().trim());
                // The fraction is zero-padded to two digits, so integer 120 with fraction 5 gives
                // "120.05".
                pvSelWeight = MessageFormat.format("{0}.{1}", currentSelectInt, String.format("%02d", currentSelectDec));
            }
        });
        // "%02d" makes the fraction labels at least two digits wide, matching the padding used
        // when pvSelWeight is built.
        wvDec.setViewAdapter(new NumericWheelAdapter(this, minDec, maxDec, "%02d"));
        wvDec.setCurrentItem(pvSelDecimalIndex);
        wvDec.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                int currentSelectInt = Integer.parseInt(((NumericWheelAdapter) wvInt.getViewAdapter()).getItemText(wvInt.getCurrentItem()).toString().trim());
                int currentSelectDec = Integer.parseInt(((NumericWheelAdapter) wvDec.getViewAdapter()).getItemText(wvDec.getCurrentItem()).toString().trim());
                pvSelWeight = MessageFormat.format("{0}.{1}", currentSelectInt, String.format("%02d", currentSelectDec));
            }
        });
    }

    /**
     * 初始化出身日期item
     *
     * @param birthday
     */
    private void initDatePickerView(String birthday) {
        // The year wheel covers the current year and the 99 before it (100 items), so index 99 is
        // the current year.
        int defalutYearIndex = 99; //默认显示
        int defalutMonthIndex = 0;
        int defalutDateIndex = 0;
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);//获取当前系统年份
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Without a birthday the month and day indices point at today, and month and day also cap
        // the wheels at today.
        defalutMonthIndex = month;
        defalutDateIndex = day - 1;
        if (StringUtils.isNotEmpty(birthday)) {
            // A non-empty birthday must have three numeric parts separated by "-"; anything else
            // throws while parsing.
            String[] arrayBirthday = birthday.split("-");
            int defaultYear = Integer.parseInt(arrayBirthday[0]);
            int defaultMonth = Integer.parseInt(arrayBirthday[1]);
            int defaultDate = Integer.parseInt(arrayBirthday[2]);
            // The index counts back from the last item; a birthday 30 years before the current
            // year gives 99 - 30 = 69.
            defalutYearIndex = 99 - (year - defaultYear);
            defalutMonthIndex = defaultMonth - 1;
            defalutDateIndex = defaultDate - 1;
            // Past years open all twelve months and the full length of the preset month. In the
            // current year the month wheel still ends at the current month, and the day wheel
            // widens only when the preset month is earlier than the current one; otherwise it
            // stays capped at today's day.
            if (year > defaultYear) {
                month = 11;
                day = getDateOfMonth(defaultYear, defaultMonth);
            } else if (month + 1 > defaultMonth) {
                day = getDateOfMonth(defaultYear, defaultMonth);
            }
        }

        wvYear = (WheelVerticalView) findViewById(R.id.wvYear);
        wvMonth = (WheelVerticalView) findViewById(R.id.wvMonth);
        wvDay = (WheelVerticalView) findViewById(R.id.wvDay);

        // "%04d" keeps year labels four digits wide so they parse back cleanly in the listeners.
        wvYear.setViewAdapter(new NumericWheelAdapter(this, year - 99, year, "%04d"));
        wvYear.setCurrentItem(defalutYearIndex);
        // Added after the initial item is set. It reads wvMonth and wvDay, whose adapters are
        // assigned further below, so those wheels must be configured before a user can move the
        // year.
        wvYear.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                Calendar cal = Calendar.getInstance();
                int currentSelectYear = Integer.parseInt(((NumericWheelAdapter) wvYear.getViewAdapter()).getItemText(wvYear.getCurrentItem()).toString().trim());
                int currentSelectMonth = Integer.parseInt(((NumericWheelAdapter) wvMonth.getViewAdapter()).getItemText(wvMonth.getCurrentItem()).toString().trim());
                int currentSelectDay = Integer.parseInt(((NumericWheelAdapter) wvDay.getViewAdapter()).getItemText(wvDay.getCurrentItem()).toString().trim());
                // For the current year the month wheel is cut to the current month; a later month
                // is pulled back to it and the day wheel then ends at today. Any other year gets
                // twelve months and the real length of the selected month.
                if (currentSelectYear == cal.get(Calendar.YEAR)) {
                    wvMonth.setViewAdapter(new NumericWheelAdapter(SelectPicPopupWindow.this, 1, cal.get(Calendar.MONTH) + 1, "%02d"));
                    if (currentSelectMonth > cal.get(Calendar.MONTH) + 1) {
                        currentSelectMonth = cal.get(Calendar.MONTH) + 1;
                        wvMonth.setCurrentItem(currentSelectMonth - 1);
                        wvDay.setViewAdapter(new NumericWheelAdapter(SelectPicPopupWindow.this, 1, cal.get(Calendar.DAY_OF_MONTH), "%02d"));
                        if (currentSelectDay > cal.get(Calendar.DAY_OF_MONTH)) {
                            currentSelectDay = cal.get(Calendar.DAY_OF_MONTH);
                        }
                        wvDay.setCurrentItem(currentSelectDay - 1);
                    } else {
                        // Clamps the day to the new month's length; for example, day 31 with month
                        // 04 becomes 30.
                        int dayOfNewMonth = getDateOfMonth(currentSelectYear, currentSelectMonth);
                        wvDay.setViewAdapter(new NumericWheelAdapter(SelectPicPopupWindow.this, 1, dayOfNewMonth, "%02d"));
                        if (currentSelectDay > dayOfNewMonth) {
                            currentSelectDay = dayOfNewMonth;
                        }
                        wvDay.setCurrentItem(currentSelectDay - 1);
                    }
                } else {
                    wvMonth.setViewAdapter(new NumericWheelAdapter(SelectPicPopupWindow.this, 1, 12, "%02d"));
                    wvMonth.setCurrentItem(currentSelectMonth - 1);
                    // Leap years change February's length here, so day 29 of month 02 becomes 28
                    // when moved to a non-leap year.
                    int dayOfNewMonth = getDateOfMonth(currentSelectYear, currentSelectMonth);
                    wvDay.setViewAdapter(new NumericWheelAdapter(SelectPicPopupWindow.this, 1, dayOfNewMonth, "%02d"));
                    if (currentSelectDay > dayOfNewMonth) {
                        currentSelectDay = dayOfNewMonth;
                    }
                    wvDay.setCurrentItem(currentSelectDay - 1);
                }

                // Each part is pre-formatted as a string, so MessageFormat inserts it as is
                // instead of formatting a number, which could add grouping separators to the year.
                pvSelectedValue = MessageFormat.format("{0}-{1}-{2}", String.format("%04d", currentSelectYear), String.format("%02d", currentSelectMonth), String.format("%02d", currentSelectDay));
            }
        });
        // The month wheel starts as 1 to month + 1, which is the current month unless the preset
        // branch above set month to 11 for all twelve.
        wvMonth.setViewAdapter(new NumericWheelAdapter(this, 1, month + 1, "%02d"));
        wvMonth.setCurrentItem(defalutMonthIndex);
        // On a month change only the day wheel is rebuilt. It is capped at today in the current
        // month of the current year and at the month's real length otherwise, and the kept day is
        // clamped to fit.
        wvMonth.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                Calendar cal = Calendar.getInstance();
                int currentSelectYear = Integer.parseInt(((NumericWheelAdapter) wvYear.getViewAdapter()).getItemText(wvYear.getCurrentItem()).toString().trim());
                int currentSelectMonth = Integer.parseInt(((NumericWheelAdapter) wvMonth.getViewAdapter()).getItemText(wvMonth.getCurrentItem()).toString().trim());
                Log.d(TAG, "wvDay.getCurrentItem():" + wvDay.getCurrentItem());
                Log.d(TAG, "wvDay.getItemsCount():" + wvDay.getViewAdapter().getItemsCount());
                Log.d(TAG, "wvMonth change listener");
                int currentSelectDay = Integer.parseInt(((NumericWheelAdapter) wvDay.getViewAdapter()).getItemText(wvDay.getCurrentItem()).toString().trim());
                // MONTH from Calendar is zero-based, so adding 1 matches the 1-based wheel labels.
                if (currentSelectYear == cal.get(Calendar.YEAR) && currentSelectMonth == cal.get(Calendar.MONTH) + 1) {
                    wvDay.setViewAdapter(new NumericWheelAdapter(SelectPicPopupWindow.this, 1, cal.get(Calendar.DAY_OF_MONTH), "%02d"));
                    if (currentSelectDay > cal.get(Calendar.DAY_OF_MONTH)) { //相同时就为当前天数
                        currentSelectDay = cal.get(Calendar.DAY_OF_MONTH);
                    }
                } else {
                    int dayOfNewMonth = getDateOfMonth(currentSelectYear, currentSelectMonth);
                    wvDay.setViewAdapter(new NumericWheelAdapter(SelectPicPopupWindow.this, 1, dayOfNewMonth, "%02d"));
                    if (currentSelectDay > dayOfNewMonth) {
                        currentSelectDay = dayOfNewMonth;
                    }
                }
                // The day index is reapplied after the adapter swap so the wheel shows the clamped
                // day, for example index 29 for day 30.
                wvDay.setCurrentItem(currentSelectDay - 1);
                pvSelectedValue = MessageFormat.format("{0}-{1}-{2}", String.format("%04d", currentSelectYear), String.format("%02d", currentSelectMonth), String.format("%02d", currentSelectDay));
            }
        });

        // The day wheel ends at today's day, or at the preset month's length when the branch above
        // widened it.
        wvDay.setViewAdapter(new NumericWheelAdapter(this, 1, day, "%02d"));
        wvDay.setCurrentItem(defalutDateIndex);
        // Changing the day never alters the other wheels, so this only rebuilds the "yyyy-MM-dd"
        // value.
        wvDay.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                Log.d(TAG, "wvDay change listener");
                int currentSelectYear = Integer.parseInt(((NumericWheelAdapter) wvYear.getViewAdapter()).getItemText(wvYear.getCurrentItem()).toString().trim());
                int currentSelectMonth = Integer.parseInt(((NumericWheelAdapter) wvMonth.getViewAdapter()).getItemText(wvMonth.getCurrentItem()).toString().trim());
                int currentSelectDay = Integer.parseInt(((NumericWheelAdapter) wvDay.getViewAdapter()).getItemText(wvDay.getCurrentItem()).toString().trim());
                pvSelectedValue = MessageFormat.format("{0}-{1}-{2}", String.format("%04d", currentSelectYear), String.format("%02d", currentSelectMonth), String.format("%02d", currentSelectDay));
            }
        });
        // Until a wheel moves, the returned value is built from the wheels' current items as set
        // above.
        pvSelectedValue = MessageFormat.format("{0}-{1}-{2}", String.format("%04d", year - 99 + wvYear.getCurrentItem()), String.format("%02d", wvMonth.getCurrentItem() + 1), String.format("%02d", wvDay.getCurrentItem() + 1));
        Log.i("select", pvSelectedValue);
    }

    /**
     * 初始化指定日期item（年份可选范围为当前年份及之前17年）
     *
     * @param checkin_date
     */
    private void initCheckinDatePickerView(String checkin_date) {
        // The year wheel here holds the current year and the 17 before it (18 items), so the index
        // counts back from 17.
        int defalutYearIndex = 0; //默认显示
        int defalutMonthIndex = 0;
        int defalutDateIndex = 0;
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);//获取当前系统年份
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // An empty check-in date is replaced by today in "yyyy-MM-dd" form, which makes the
        // following if always true.
        if (!StringUtils.isNotEmpty(checkin_date)) {
            SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd");
            checkin_date = simpleFormat.format(new Date());
        }
        if (StringUtils.isNotEmpty(checkin_date)) {
            String[] arrayBirthday = checkin_date.split("-");
            int defaultYear = Integer.parseInt(arrayBirthday[0]);
            int defaultMonth = Integer.parseInt(arrayBirthday[1]);
            int defaultDate = Integer.parseInt(arrayBirthday[2]);
            // A date 5 years before the current year gives index 17 - 5 = 12; today's date gives
            // 17.
            defalutYearIndex = 17 - (year - defaultYear);
            defalutMonthIndex = defaultMonth - 1;
            defalutDateIndex = defaultDate - 1;
            // Same widening rule as in initDatePickerView: past years get twelve months and the
            // preset month's full length, while the current year stays capped at the current
            // month.
            if (year > defaultYear) {
                month = 11;
                day = getDateOfMonth(defaultYear, defaultMonth);
            } else if (month + 1 > defaultMonth) {
                day = getDateOfMonth(defaultYear, defaultMonth);
            }
        }

        wvYear = (WheelVerticalView) findViewById(R.id.wvYear);
        wvMonth = (WheelVerticalView) findViewById(R.id.wvMonth);
        wvDay = (WheelVerticalView) findViewById(R.id.wvDay);

        // Range is year - 17 to year, which is why the final value adds the index to year - 17.
        wvYear.setViewAdapter(new NumericWheelAdapter(this, year - 17, year, "%04d"));
        wvYear.setCurrentItem(defalutYearIndex);
        // Same clamping as the birthday year listener, so no date after today can be chosen.
        wvYear.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                Calendar cal = Calendar.getInstance();
                int currentSelectYear = Integer.parseInt(((NumericWheelAdapter) wvYear.getViewAdapter()).getItemText(wvYear.getCurrentItem()).toString().trim());
                int currentSelectMonth = Integer.parseInt(((NumericWheelAdapter) wvMonth.getViewAdapter()).getItemText(wvMonth.getCurrentItem()).toString().trim());
                int currentSelectDay = Integer.parseInt(((NumericWheelAdapter) wvDay.getViewAdapter()).getItemText(wvDay.getCurrentItem()).toString().trim());
                if (currentSelectYear == cal.get(Calendar.YEAR)) {
                    wvMonth.setViewAdapter(new NumericWheelAdapter(SelectPicPopupWindow.this, 1, cal.get(Calendar.MONTH) + 1, "%02d"));
                    if (currentSelectMonth > cal.get(Calendar.MONTH) + 1) {
                        currentSelectMonth = cal.get(Calendar.MONTH) + 1;
                        wvMonth.setCurrentItem(currentSelectMonth - 1);
                        wvDay.setViewAdapter(new NumericWheelAdapter(SelectPicPopupWindow.this, 1, cal.get(Calendar.DAY_OF_MONTH), "%02d"));
                        if (currentSelectDay > cal.get(Calendar.DAY_OF_MONTH)) {
                            currentSelectDay = cal.get(Calendar.DAY_OF_MONTH);
                        }
                        wvDay.setCurrentItem(currentSelectDay - 1);
                    } else {
                        int dayOfNewMonth = getDateOfMonth(currentSelectYear, currentSelectMonth);
                        wvDay.setViewAdapter(new NumericWheelAdapter(SelectPicPopupWindow.this, 1, dayOfNewMonth, "%02d"));
                        if (currentSelectDay > dayOfNewMonth) {
                            currentSelectDay = dayOfNewMonth;
                        }
                        wvDay.setCurrentItem(currentSelectDay - 1);
                    }
                } else {
                    wvMonth.setViewAdapter(new NumericWheelAdapter(SelectPicPopupWindow.this, 1, 12, "%02d"));
                    wvMonth.setCurrentItem(currentSelectMonth - 1);
                    int dayOfNewMonth = getDateOfMonth(currentSelectYear, currentSelectMonth);
                    wvDay.setViewAdapter(new NumericWheelAdapter(SelectPicPopupWindow.this, 1, dayOfNewMonth, "%02d"));
                    if (currentSelectDay > dayOfNewMonth) {
                        currentSelectDay = dayOfNewMonth;
                    }
                    wvDay.setCurrentItem(currentSelectDay - 1);
                }

                pvSelectedValue = MessageFormat.format("{0}-{1}-{2}", String.format("%04d", currentSelectYear), String.format("%02d", currentSelectMonth), String.format("%02d", currentSelectDay));
            }
        });
        // Ends at the current month unless the preset lies in an earlier year.
        wvMonth.setViewAdapter(new NumericWheelAdapter(this, 1, month + 1, "%02d"));
        wvMonth.setCurrentItem(defalutMonthIndex);
        // Rebuilds only the day wheel: capped at today in the current month and year, otherwise
        // the month's real length, with the kept day clamped.
        wvMonth.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {

                Calendar cal = Calendar.getInstance();
                int currentSelectYear = Integer.parseInt(((NumericWheelAdapter) wvYear.getViewAdapter()).getItemText(wvYear.getCurrentItem()).toString().trim());
                int currentSelectMonth = Integer.parseInt(((NumericWheelAdapter) wvMonth.getViewAdapter()).getItemText(wvMonth.getCurrentItem()).toString().trim());
                Log.d(TAG, "wvDay.getCurrentItem():" + wvDay.getCurrentItem());
                Log.d(TAG, "wvDay.getItemsCount():" + wvDay.getViewAdapter().getItemsCount());
                Log.d(TAG, "wvMonth change listener");
                int currentSelectDay = Integer.parseInt(((NumericWheelAdapter) wvDay.getViewAdapter()).getItemText(wvDay.getCurrentItem()).toString().trim());
                if (currentSelectYear == cal.get(Calendar.YEAR) && currentSelectMonth == cal.get(Calendar.MONTH) + 1) {
                    wvDay.setViewAdapter(new NumericWheelAdapter(SelectPicPopupWindow.this, 1, cal.get(Calendar.DAY_OF_MONTH), "%02d"));
                    if (currentSelectDay > cal.get(Calendar.DAY_OF_MONTH)) { //相同时就为当前天数
                        currentSelectDay = cal.get(Calendar.DAY_OF_MONTH);
                    }
                } else {
                    int dayOfNewMonth = getDateOfMonth(currentSelectYear, currentSelectMonth);
                    wvDay.setViewAdapter(new NumericWheelAdapter(SelectPicPopupWindow.this, 1, dayOfNewMonth, "%02d"));
                    if (currentSelectDay > dayOfNewMonth) {
                        currentSelectDay = dayOfNewMonth;
                    }
                }
                wvDay.setCurrentItem(currentSelectDay - 1);
                pvSelectedValue = MessageFormat.format("{0}-{1}-{2}", String.format("%04d", currentSelectYear), String.format("%02d", currentSelectMonth), String.format("%02d", currentSelectDay));
            }
        });

        wvDay.setViewAdapter(new NumericWheelAdapter(this, 1, day, "%02d"));
        wvDay.setCurrentItem(defalutDateIndex);
        // Only recomposes the value, since moving the day cannot make the year or month invalid.
        wvDay.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                Log.d(TAG, "wvDay change listener");
                int currentSelectYear = Integer.parseInt(((NumericWheelAdapter) wvYear.getViewAdapter()).getItemText(wvYear.getCurrentItem()).toString().trim());
                int currentSelectMonth = Integer.parseInt(((NumericWheelAdapter) wvMonth.getViewAdapter()).getItemText(wvMonth.getCurrentItem()).toString().trim());
                int currentSelectDay = Integer.parseInt(((NumericWheelAdapter) wvDay.getViewAdapter()).getItemText(wvDay.getCurrentItem()).toString().trim());
                pvSelectedValue = MessageFormat.format("{0}-{1}-{2}", String.format("%04d", currentSelectYear), String.format("%02d", currentSelectMonth), String.format("%02d", currentSelectDay));
            }
        });
        // Uses year - 17 because index 0 of this year wheel is 17 years back.
        pvSelectedValue = MessageFormat.format("{0}-{1}-{2}", String.format("%04d", year - 17 + wvYear.getCurrentItem()), String.format("%02d", wvMonth.getCurrentItem() + 1), String.format("%02d", wvDay.getCurrentItem() + 1));
    }

    /**
     * 初始化车辆保险到期日期item
     *
     * @param birthday
     */
    private void initInsuranceDatePickerView(String birthday) {
        // Dates here may lie up to two years ahead, so unlike the other two pickers no wheel is
        // ever capped at today.
        int defalutYearIndex = 0; //默认显示
        int defalutMonthIndex = 0;
        int defalutDateIndex = 0;
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);//获取当前系统年份
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        if (StringUtils.isNotEmpty(birthday)) {
            String[] arrayBirthday = birthday.split("-");
            int defaultYear = Integer.parseInt(arrayBirthday[0]);
            int defaultMonth = Integer.parseInt(arrayBirthday[1]);
            int defaultDate = Integer.parseInt(arrayBirthday[2]);
            // Index 3 is the current year on a wheel that starts 3 years back; a preset in the
            // next year gives 3 - (-1) = 4.
            defalutYearIndex = 3 - (year - defaultYear);
            defalutMonthIndex = defaultMonth - 1;
            defalutDateIndex = defaultDate - 1;
            // Expiry dates may lie ahead, so every year gets all twelve months and the day wheel
            // the full length of the preset month.
            month = 11;
            day = getDateOfMonth(defaultYear, defaultMonth);
        }

        wvYear = (WheelVerticalView) findViewById(R.id.wvYear);
        wvMonth = (WheelVerticalView) findViewById(R.id.wvMonth);
        wvDay = (WheelVerticalView) findViewById(R.id.wvDay);

        // Six years in all: three before the current one, the current one and two after it.
        wvYear.setViewAdapter(new NumericWheelAdapter(this, year - 3, year + 2, "%04d"));
        wvYear.setCurrentItem(defalutYearIndex);
        // Always restores all twelve months and sizes the day wheel to the selected month,
        // clamping the day, for example 31 in month 06 to 30.
        wvYear.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                Calendar cal = Calendar.getInstance();
                int currentSelectYear = Integer.parseInt(((NumericWheelAdapter) wvYear.getViewAdapter()).getItemText(wvYear.getCurrentItem()).toString().trim());
                int currentSelectMonth = Integer.parseInt(((NumericWheelAdapter) wvMonth.getViewAdapter()).getItemText(wvMonth.getCurrentItem()).toString().trim());
                int currentSelectDay = Integer.parseInt(((NumericWheelAdapter) wvDay.getViewAdapter()).getItemText(wvDay.getCurrentItem()).toString().trim());
                wvMonth.setViewAdapter(new NumericWheelAdapter(SelectPicPopupWindow.this, 1, 12, "%02d"));
                wvMonth.setCurrentItem(currentSelectMonth - 1);
                int dayOfNewMonth = getDateOfMonth(currentSelectYear, currentSelectMonth);
                wvDay.setViewAdapter(new NumericWheelAdapter(SelectPicPopupWindow.this, 1, dayOfNewMonth, "%02d"));
                if (currentSelectDay > dayOfNewMonth) {
                    currentSelectDay = dayOfNewMonth;
                }
                wvDay.setCurrentItem(currentSelectDay - 1);

                pvSelectedValue = MessageFormat.format("{0}-{1}-{2}", String.format("%04d", currentSelectYear), String.format("%02d", currentSelectMonth), String.format("%02d", currentSelectDay));
            }
        });
        wvMonth.setViewAdapter(new NumericWheelAdapter(this, 1, month + 1, "%02d"));
        wvMonth.setCurrentItem(defalutMonthIndex);
        // Resizes the day wheel to the chosen month's length with no today limit; for example, day
        // 31 moved to month 02 of a non-leap year becomes 28.
        wvMonth.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                Calendar cal = Calendar.getInstance();
                int currentSelectYear = Integer.parseInt(((NumericWheelAdapter) wvYear.getViewAdapter()).getItemText(wvYear.getCurrentItem()).toString().trim());
                int currentSelectMonth = Integer.parseInt(((NumericWheelAdapter) wvMonth.getViewAdapter()).getItemText(wvMonth.getCurrentItem()).toString().trim());
                Log.d(TAG, "wvDay.getCurrentItem():" + wvDay.getCurrentItem());
                Log.d(TAG, "wvDay.getItemsCount():" + wvDay.getViewAdapter().getItemsCount());
                Log.d(TAG, "wvMonth change listener");
                int currentSelectDay = Integer.parseInt(((NumericWheelAdapter) wvDay.getViewAdapter()).getItemText(wvDay.getCurrentItem()).toString().trim());
                int dayOfNewMonth = getDateOfMonth(currentSelectYear, currentSelectMonth);
                wvDay.setViewAdapter(new NumericWheelAdapter(SelectPicPopupWindow.this, 1, dayOfNewMonth, "%02d"));
                if (currentSelectDay > dayOfNewMonth) {
                    currentSelectDay = dayOfNewMonth;
                }
                wvDay.setCurrentItem(currentSelectDay - 1);
                pvSelectedValue = MessageFormat.format("{0}-{1}-{2}", String.format("%04d", currentSelectYear), String.format("%02d", currentSelectMonth), String.format("%02d", currentSelectDay));
            }
        });

        wvDay.setViewAdapter(new NumericWheelAdapter(this, 1, day, "%02d"));
        wvDay.setCurrentItem(defalutDateIndex);
        // Only recomposes the value, because the day cannot invalidate the year or month.
        wvDay.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                Log.d(TAG, "wvDay change listener");
                int currentSelectYear = Integer.parseInt(((NumericWheelAdapter) wvYear.getViewAdapter()).getItemText(wvYear.getCurrentItem()).toString().trim());
                int currentSelectMonth = Integer.parseInt(((NumericWheelAdapter) wvMonth.getViewAdapter()).getItemText(wvMonth.getCurrentItem()).toString().trim());
                int currentSelectDay = Integer.parseInt(((NumericWheelAdapter) wvDay.getViewAdapter()).getItemText(wvDay.getCurrentItem()).toString().trim());
                pvSelectedValue = MessageFormat.format("{0}-{1}-{2}", String.format("%04d", currentSelectYear), String.format("%02d", currentSelectMonth), String.format("%02d", currentSelectDay));
            }
        });
        // Offsets by year - 3 because that is the first year on this wheel.
        pvSelectedValue = MessageFormat.format("{0}-{1}-{2}", String.format("%04d", year - 3 + wvYear.getCurrentItem()), String.format("%02d", wvMonth.getCurrentItem() + 1), String.format("%02d", wvDay.getCurrentItem() + 1));
    }

    /**
     * 根据年 月 获取对应的月份天数
     */
    private int getDateOfMonth(int year, int month) {
        // Clearing first leaves the day of month at 1, so setting a shorter month cannot roll over
        // from today's day into the next month and skew the count.
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(Calendar.YEAR, year);
        // Callers pass a 1-based month; Calendar months are zero-based, so 1 is subtracted.
        cal.set(Calendar.MONTH, month - 1);
        // Returns the month's real length, for example 30 for month 4 and 29 for month 2 in a leap
        // year.
        int dateOfMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        return dateOfMonth;
    }

    /**
     * Marks every touch that no view handled as consumed, so touches outside the wheels are not
     * passed on.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }


    /**
     * Only the confirm view sets a result; cancel and any other click just close the screen, so
     * the caller receives the default cancelled result.
     */
    @Override
    public void onClick(View v) {
         switch (v.getId()) {
             case R.id.tvConfirm: {
                 Intent intent = new Intent();
                 intent.putExtra("pv_select_value", pvSelectedValue);
                 // The result code is pvType, not RESULT_OK, so one caller can route results from
                 // several picker types.
                 setResult(pvType, intent);
                 break;
             }
             default:
                 break;
         }
         // Runs after every click, including confirm, so the popup always closes once a view is
         // tapped.
         finish();
    }
}
