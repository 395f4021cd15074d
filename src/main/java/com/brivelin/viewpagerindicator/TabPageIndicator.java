/*
 * Keeps a row of text tabs in step with a ViewPager. setViewPager registers this view as the
 * pager's page-change listener and builds one TabView per adapter page. A tab click sets the
 * pager's current item, and each onPageSelected marks that tab selected and posts a scroll that
 * centres it. Scroll and state callbacks are passed on to the one optional outside listener. A
 * pager must be bound before notifyDataSetChanged or setCurrentItem runs, and mTabSelector holds
 * the single pending centring scroll.
 */
package com.brivelin.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivelin.xichangtruck.R;

/**
 * 页面标题指示器：每页一个标签，跟随ViewPager切换，点标签切换到那一页。
 * Tabs take their look from vpiTabPageIndicatorStyle in the theme (Theme_PageIndicatorDefaults);
 * when the theme lacks it they use Widget.TabPageIndicator. Tabs share the width when they fit and
 * scroll sideways when they do not.
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {
    /**
     * Text given to a tab whose adapter title is null.
     */
    private static final CharSequence EMPTY_TITLE = "";

    private final LinearLayout mTabLayout;
    /**
     * Context the tabs are built with: the given one when its theme defines
     * vpiTabPageIndicatorStyle, otherwise one wrapped with Theme_PageIndicatorDefaults; only
     * TabViews use it, the tab row itself uses the plain context.
     */
    private final Context mTabContext;

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;

    /**
     * Pending centring scroll posted by animateToTab; its run sets this back to null.
     */
    private Runnable mTabSelector;

    /**
     * Tabs exist only after notifyDataSetChanged, which needs a bound pager, so mViewPager is set
     * here; when the page changes, the pager calls onPageSelected, which updates the selected tab.
     */
    private final OnClickListener mTabClickListener = new OnClickListener() {
        public void onClick(View view) {
            TabView tabView = (TabView) view;
            mViewPager.setCurrentItem(tabView.getIndex());
        }
    };

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the tab row to at least this view's width, so the weight-1 tabs share the
        // spare width when they fit.
        setFillViewport(true);

        TypedValue value = new TypedValue();
        // Resolving the attribute tells whether the caller's theme already styles the tabs.
        if (context.getTheme().resolveAttribute(R.attr.vpiTabPageIndicatorStyle, value, true)) {
            mTabContext = context;
        } else {
            mTabContext = new android.view.ContextThemeWrapper(context, R.style.Theme_PageIndicatorDefaults);
        }

        mTabLayout = new LinearLayout(context);
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 平滑滚动，让选中的标签居中。
     */
    private void animateToTab(final int position) {
        // An out-of-range position, such as the current item when there are no tabs, gives null
        // and nothing scrolls.
        final View tabView = mTabLayout.getChildAt(position);
        if (tabView == null) {
            return;
        }
        // Drops a scroll still waiting from an earlier selection, so only the latest one runs.
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
        // Posted rather than run now, so tab positions and widths come from a finished layout.
        mTabSelector = new Runnable() {
            public void run() {
                // The left edge minus half the free width centres the tab: a 400 px view and a tab
                // at left 500, 100 px wide, give 500 - 150 = 350, so the tab sits at 150..250 on
                // screen.
                final int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                mTabSelector = null;
            }
        };
        post(mTabSelector);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A scroll still queued is removed so it doesn't run on a detached view.
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
    }

    private void addTab(int index, CharSequence text, int iconResId) {
        final TabView tabView = new TabView(mTabContext);
        // Page index the click listener hands back to the pager.
        tabView.mIndex = index;
        tabView.setFocusable(true);
        tabView.setOnClickListener(mTabClickListener);
        tabView.setText(text);
        // Icon id 0 means no icon; any other id is drawn left of the text.
        if (iconResId != 0) {
            tabView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        }
        // Weight 1 on every tab splits any spare row width evenly between them.
        mTabLayout.addView(tabView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The tab is marked before the outside listener hears of the change.
        selectTab(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Rebinding the same pager returns early, so this view isn't added as its listener twice.
        if (mViewPager == view) {
            return;
        }
        // Unhooks from the previous pager so its page changes stop driving these tabs.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        // view must be non-null, as it is dereferenced here.
        view.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * 按适配器的页面标题重建标签，并选中ViewPager的当前页。
     */
    @Override
    public void notifyDataSetChanged() {
        // Old tabs are cleared first, so a repeat call rebuilds the row instead of appending to
        // it.
        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        IconPagerAdapter iconAdapter = null;
        // Only an IconPagerAdapter supplies icons; with any other adapter every tab gets id 0 and
        // no icon.
        if (adapter instanceof IconPagerAdapter) {
            iconAdapter = (IconPagerAdapter) adapter;
        }
        // No adapter means no tabs, and selectTab below then selects nothing.
        final int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            if (title == null) {
                title = EMPTY_TITLE;
            }
            int iconResId = 0;
            if (iconAdapter != null) {
                iconResId = iconAdapter.getIconResId(i);
            }
            addTab(i, title, iconResId);
        }
        // Rebuilding dropped all selection state, so the pager's current page is marked again.
        selectTab(mViewPager.getCurrentItem());
        requestLayout();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        // Runs after binding because setCurrentItem throws while no pager is bound.
        setCurrentItem(initialPosition);
    }

    /**
     * 切换到第item页。The pager keeps item within its pages, and the listener hears
     * onPageSelected only when the page really changes.
     */
    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mViewPager.setCurrentItem(item);
        // Marks the tab for the page the pager settled on, e.g. item 9 on a 3-page pager selects
        // tab 2; this is needed here because an unchanged page brings no onPageSelected.
        selectTab(mViewPager.getCurrentItem());
    }

    private void selectTab(int item) {
        // When item is in range, exactly one tab ends up selected and only that one is scrolled to
        // the centre; when it is out of range, none is selected.
        final int tabCount = mTabLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final View child = mTabLayout.getChildAt(i);
            final boolean isSelected = (i == item);
            child.setSelected(isSelected);
            if (isSelected) {
                animateToTab(item);
            }
        }
    }

    /**
     * Only stores the listener: nothing is called until the pager next scrolls or changes page.
     */
    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    /**
     * Tab text view styled through vpiTabPageIndicatorStyle, resolved in the context it is created
     * with, and carrying its page index.
     */
    private class TabView extends TextView {
        private int mIndex;

        public TabView(Context context) {
            super(context, null, R.attr.vpiTabPageIndicatorStyle);
        }

        public int getIndex() {
            return mIndex;
        }
    }
}
