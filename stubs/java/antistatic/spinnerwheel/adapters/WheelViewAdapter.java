// Stand-in for the wheel picker widget's adapter type: what a wheel reads of its items.
package antistatic.spinnerwheel.adapters;

/**
 * 滚轮的数据源：条目数和每个条目的文字。
 */
public interface WheelViewAdapter {

    int getItemsCount();

    /** 第 index 项的文字，越界时为 null */
    CharSequence getItemText(int index);
}
