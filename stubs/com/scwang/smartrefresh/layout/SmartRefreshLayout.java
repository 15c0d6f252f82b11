// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by any registry):
// a layout hosting one content view with a header above it and a footer below it. Pulling the
// content down past the header's height (when the content cannot scroll up) starts a refresh,
// pulling up past the footer's height (when it cannot scroll down) starts a load-more; so do
// autoRefresh() and, with auto load-more, reaching the end of the list. finishRefresh() and
// finishLoadMore() close them. A header or footer declared in the XML is used; otherwise the
// default creators make them.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * This stub does not implement the nested-scrolling parent and child interfaces that the library's
 * SmartRefreshLayout implements, so a pull is detected only from this view's own touch events and
 * never from scrolling that a nested child reports.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /**
     * These states stay private in this stub and no header or footer ever hears of them, unlike
     * the library, which reports each change of its refresh state to the header and footer through
     * onStateChanged.
     */
    private enum State { NONE, PULLING_DOWN, PULLING_UP, REFRESHING, LOADING, FINISHING }

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private final float mDragRate = 0.5f;

    private View mContent;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private int mHeaderHeight;
    private int mFooterHeight;
    private int[] mPrimaryColors;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mHeaderTranslationContent = true;

    private State mState = State.NONE;
    private int mSpinner;
    private ValueAnimator mAnimator;

    private float mDownY;
    private boolean mDragging;
    private int mDragDirection;

    private final ViewTreeObserver.OnScrollChangedListener mScrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkAutoLoadMore();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipChildren(true);
        setClipToPadding(true);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    // ---------------------------------------------------------------- settings

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        mHeaderTranslationContent = enabled;
        applySpinner();
        return this;
    }

    @Override
    public SmartRefreshLayout setPrimaryColorsId(int... primaryColorIds) {
        int[] colors = new int[primaryColorIds.length];
        for (int i = 0; i < primaryColorIds.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), primaryColorIds[i]);
        }
        mPrimaryColors = colors;
        if (mHeader != null) {
            mHeader.setPrimaryColors(colors);
        }
        if (mFooter != null) {
            mFooter.setPrimaryColors(colors);
        }
        return this;
    }

    // ---------------------------------------------------------------- refresh / load-more

    @Override
    public boolean autoRefresh() {
        if (mState != State.NONE || !mEnableRefresh) {
            return false;
        }
        ensureHeaderFooter();
        mState = State.REFRESHING;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState != State.REFRESHING) {
                    return;
                }
                animateSpinner(headerHeight());
                if (mHeader != null) {
                    mHeader.onStartAnimator(SmartRefreshLayout.this, headerHeight());
                }
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (mState == State.REFRESHING) {
            finish(mHeader);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (mState == State.LOADING) {
            finish(mFooter);
        }
        return this;
    }

    private void startRefresh() {
        mState = State.REFRESHING;
        animateSpinner(headerHeight());
        if (mHeader != null) {
            mHeader.onStartAnimator(this, headerHeight());
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        mState = State.LOADING;
        animateSpinner(-footerHeight());
        if (mFooter != null) {
            mFooter.onStartAnimator(this, footerHeight());
        }
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    private void finish(RefreshInternal part) {
        mState = State.FINISHING;
        int delay = part != null ? part.onFinish(this, true) : 0;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateSpinner(0);
            }
        }, Math.max(0, delay));
    }

    private void checkAutoLoadMore() {
        if (mState != State.NONE || !mEnableLoadMore || !mEnableAutoLoadMore || mLoadMoreListener == null) {
            return;
        }
        View scrollable = findScrollable(mContent);
        if (scrollable != null && scrollable.canScrollVertically(-1) && !scrollable.canScrollVertically(1)) {
            ensureHeaderFooter();
            startLoadMore();
        }
    }

    // ---------------------------------------------------------------- spinner

    private void animateSpinner(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        final boolean closing = target == 0;
        mAnimator = ValueAnimator.ofInt(mSpinner, target);
        mAnimator.setDuration(250);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mCancelled) {
                    return;
                }
                mAnimator = null;
                if (closing && mState != State.REFRESHING && mState != State.LOADING) {
                    mState = State.NONE;
                }
            }
        });
        mAnimator.start();
    }

    private void setSpinner(int spinner, boolean dragging) {
        mSpinner = spinner;
        applySpinner();
        if (spinner >= 0 && mHeader != null) {
            int h = headerHeight();
            mHeader.onMoving(dragging, h == 0 ? 0f : spinner / (float) h, spinner, h);
        }
        if (spinner <= 0 && mFooter != null) {
            int h = footerHeight();
            mFooter.onMoving(dragging, h == 0 ? 0f : -spinner / (float) h, -spinner, h);
        }
    }

    private void applySpinner() {
        if (mHeader != null) {
            mHeader.getView().setTranslationY(Math.max(mSpinner, 0));
        }
        if (mFooter != null) {
            mFooter.getView().setTranslationY(Math.min(mSpinner, 0));
        }
        if (mContent != null) {
            mContent.setTranslationY(mSpinner > 0 && !mHeaderTranslationContent ? 0 : mSpinner);
        }
    }

    private int headerHeight() {
        if (mHeaderHeight > 0) {
            return mHeaderHeight;
        }
        return dp(60);
    }

    private int footerHeight() {
        if (mFooterHeight > 0) {
            return mFooterHeight;
        }
        return dp(60);
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mState == State.REFRESHING || mState == State.LOADING || mState == State.FINISHING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                return mState == State.NONE;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    checkStartDrag(ev.getY());
                }
                if (mDragging) {
                    float moved = (ev.getY() - mDownY) - mDragDirection * mTouchSlop;
                    // The spinner here follows the finger linearly at the drag rate and has no
                    // upper bound, unlike the library, which damps the pull once it passes the
                    // header or footer height and caps it at a multiple of that height.
                    int spinner = (int) (moved * mDragRate);
                    spinner = mDragDirection > 0 ? Math.max(0, spinner) : Math.min(0, spinner);
                    setSpinner(spinner, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    boolean cancelled = ev.getActionMasked() == MotionEvent.ACTION_CANCEL;
                    if (!cancelled && mDragDirection > 0 && mSpinner >= headerHeight()) {
                        startRefresh();
                    } else if (!cancelled && mDragDirection < 0 && -mSpinner >= footerHeight()) {
                        startLoadMore();
                    } else {
                        animateSpinner(0);
                    }
                    if (mState == State.PULLING_DOWN || mState == State.PULLING_UP) {
                        mState = State.NONE;
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void checkStartDrag(float y) {
        if (mDragging || mState != State.NONE) {
            return;
        }
        float dy = y - mDownY;
        if (Math.abs(dy) <= mTouchSlop) {
            return;
        }
        View scrollable = findScrollable(mContent);
        if (dy > 0 && mEnableRefresh && (scrollable == null || !scrollable.canScrollVertically(-1))) {
            ensureHeaderFooter();
            mDragging = true;
            mDragDirection = 1;
            mState = State.PULLING_DOWN;
        } else if (dy < 0 && mEnableLoadMore && (scrollable == null || !scrollable.canScrollVertically(1))) {
            ensureHeaderFooter();
            mDragging = true;
            mDragDirection = -1;
            mState = State.PULLING_UP;
        }
        if (mDragging && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /** The view that scrolls inside the content: the content itself or its first scrolling descendant. */
    private static View findScrollable(View view) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return null;
        }
        if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView
                || view.canScrollVertically(1) || view.canScrollVertically(-1)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- children and layout

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureHeaderFooter();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureHeaderFooter();
        getViewTreeObserver().addOnScrollChangedListener(mScrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollWatcher);
        mHandler.removeCallbacksAndMessages(null);
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // A pending refresh or load dies with the window; a later attach starts afresh.
        mState = State.NONE;
        mDragging = false;
        setSpinner(0, false);
        super.onDetachedFromWindow();
    }

    /**
     * A header or footer found or created here never gets an onInitialized call in this stub,
     * unlike the library, which initializes each one with its kernel, its height and its maximum
     * drag height before use.
     */
    private void ensureHeaderFooter() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                mHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter) {
                mFooter = (RefreshFooter) child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
        if (mHeader == null) {
            RefreshHeader header = sHeaderCreator != null
                    ? sHeaderCreator.createRefreshHeader(getContext(), this)
                    : new WaterDropHeader(getContext());
            mHeader = header;
            addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mFooter == null) {
            RefreshFooter footer = sFooterCreator != null
                    ? sFooterCreator.createRefreshFooter(getContext(), this)
                    : new ClassicsFooter(getContext());
            mFooter = footer;
            addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mPrimaryColors != null) {
            mHeader.setPrimaryColors(mPrimaryColors);
            mFooter.setPrimaryColors(mPrimaryColors);
        }
        // The header is drawn over the content when the content does not move with it.
        mHeader.getView().bringToFront();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            if (child == mHeader || child == mFooter) {
                int hSpec = lp.height > 0
                        ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), hSpec);
                if (child == mHeader) {
                    mHeaderHeight = child.getMeasuredHeight();
                } else {
                    mFooterHeight = child.getMeasuredHeight();
                }
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                contentWidth = Math.max(contentWidth, child.getMeasuredWidth());
                contentHeight = Math.max(contentHeight, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(
                resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (child == mHeader) {
                child.layout(left, top - h, left + w, top);
            } else if (child == mFooter) {
                child.layout(left, bottom, left + w, bottom + h);
            } else {
                child.layout(left, top, left + w, top + h);
            }
        }
        applySpinner();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new LayoutParams(p);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
