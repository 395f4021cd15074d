// Stand-in for the wheel picker widget's base view: shows the adapter's current item, moves to an
// item and tells its change listeners.
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import antistatic.spinnerwheel.adapters.WheelViewAdapter;

/**
 * 滚轮基类。显示当前项的文字；setCurrentItem 移到某一项（循环时绕回，否则夹在两端之间），
 * 当前项变了就通知 OnWheelChangedListener。
 */
public abstract class AbstractWheel extends LinearLayout {

    private WheelViewAdapter mViewAdapter;
    private int mCurrentItem = 0;
    private boolean mCyclic = false;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
    private final TextView mItemView;

    public AbstractWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setGravity(Gravity.CENTER);
        // This stub draws one centred TextView holding only the current item's text, whereas the
        // library's wheel draws its items from the adapter's views and scrolls between them.
        mItemView = new TextView(context);
        mItemView.setGravity(Gravity.CENTER);
        addView(mItemView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public WheelViewAdapter getViewAdapter() {
        return mViewAdapter;
    }

    /**
     * 换数据源。当前项的位置不动，调用方随后用 setCurrentItem 移到新数据源里的一项。
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        mViewAdapter = viewAdapter;
        updateItemView();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * 移到第 index 项。没有数据源或数据源为空时不动。
     */
    public void setCurrentItem(int index) {
        int count = mViewAdapter != null ? mViewAdapter.getItemsCount() : 0;
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (mCyclic) {
                index = ((index % count) + count) % count;
            } else {
                // A non-cyclic index out of range is clamped to the nearest end here, whereas the
                // library's setCurrentItem returns without moving.
                index = Math.max(0, Math.min(index, count - 1));
            }
        }
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            updateItemView();
            notifyChangingListeners(old, index);
        }
    }

    /** 是否循环：转到最后一项再往后就回到第一项 */
    public void setCyclic(boolean isCyclic) {
        mCyclic = isCyclic;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(mChangingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    /** 显示当前项的文字；位置超出新数据源时显示最近的一项 */
    private void updateItemView() {
        int count = mViewAdapter != null ? mViewAdapter.getItemsCount() : 0;
        if (count == 0) {
            mItemView.setText("");
            return;
        }
        int shown = Math.max(0, Math.min(mCurrentItem, count - 1));
        mItemView.setText(mViewAdapter.getItemText(shown));
    }
}
