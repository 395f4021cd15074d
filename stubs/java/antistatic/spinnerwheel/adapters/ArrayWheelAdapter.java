// Stand-in for the wheel picker widget's array adapter: one item per array entry.
package antistatic.spinnerwheel.adapters;

import android.content.Context;

/**
 * 字符型滚轮：数组里的每一项，文字取 toString()。
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    private final T[] mItems;

    public ArrayWheelAdapter(Context context, T[] items) {
        mItems = items;
    }

    @Override
    public int getItemsCount() {
        return mItems.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= mItems.length) {
            return null;
        }
        T item = mItems[index];
        if (item instanceof CharSequence) {
            return (CharSequence) item;
        }
        return item.toString();
    }
}
