/*
 * Shows totalNum images stacked vertically in a ScrollView, one ImageView per item at a top margin
 * of mChildHeightShow times its index. Bitmaps are kept only in a sliding window of
 * mCountOneScreen views that starts at firstPaiIndex. initDatas sizes the window, resets the
 * shared StaticValues caches and fills the first screen. onScrollXChanged then shifts the window
 * one view at a time, clearing views that leave it and loading views that enter through
 * StaticValues.loadShuZiBitmap. update_locked is set while views are rebuilt, so scroll handling
 * skips that period.
 */
package cn.dalvotra.supermemory;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView implements View.OnClickListener {
	// 必须实现public MyScrollView(Context context, AttributeSet attrs)这个构造方法
	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Screen size is read once, at construction, from the default display.
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		mScreenWitdh = outMetrics.widthPixels;
		mScreenHeight = outMetrics.heightPixels;
	}

	private RelativeLayout mContainer;
	public int mChildHeight;
	public int mChildWidth;

	public int mChildHeightShow = 20;
	// 表示一个屏幕最多可以展示的view的个数
	public int mCountOneScreen;

	public int firstPaiIndex = 0;

	public class ViewHolder {
		int viewNo;

	}

	// 对外供回调的接口
	public interface OnItemClickListener {
		void onClick(View v);
	}

	private OnItemClickListener mOnClickListener;

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnClickListener = listener;
	}

	public Activity activity = null;

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public int mScreenWitdh;

	public int mScreenHeight;

	public int reqHeight = 200;

	public int reqWidth = 200;

	public int totalNum = 10;

	public int showHeight = 900;

	public ImageView[] imageViews = null;

	public int gotScrollY = 0;

	public void initDatas(int reqW, int reqH, int num, int showHeight) {

		// Call after setActivity and with reqH above zero: the activity is used for loading, and
		// reqH becomes the divisor of showHeight.
		update_locked = true;

		this.reqHeight = reqH;
		this.reqWidth = reqW;
		this.totalNum = num;
		this.showHeight = showHeight;

		StaticValues.mMemoryCacheIndex.clear();

		for (int i = 0; i < totalNum; i++) {
			// Marks every index as not yet cached in the shared map, which is keyed by the index
			// as a string.
			StaticValues.mMemoryCacheIndex.put(String.valueOf(i), false);
		}

		mChildHeight = reqHeight;
		mChildWidth = reqWidth;
		mChildHeightShow = mChildHeight;
		// 一屏显示的条数
		mCountOneScreen = showHeight / mChildHeightShow;
		// Example: showHeight 900 and reqH 200 give 900/200=4, plus one for the remainder of 100,
		// plus one more below, so 6 views per screen; the loop after that preloads up to 8
		// bitmaps.
		if (showHeight % mChildHeightShow > 0) {
			mCountOneScreen++;
		}

		// 多加1
		mCountOneScreen++;

		// 清空缓存
		StaticValues.mMemoryCache.evictAll();

		// Preloads two more than a screen so the first scroll steps find their bitmaps ready.
		for (int i = 0; i < mCountOneScreen + 2 && i < num; i++) {
			// 预加载部分图
			StaticValues.preLoadShuZiBitmap(i, activity, reqH);
		}

		firstPaiIndex = 0;

		initScreenChildren();

		update_locked = false;

	}

	/**
	 * Shows a single bitmap as item 0 and registers it in the shared cache under key 0. A null
	 * bitmap leaves the container as it was and shows an alert instead.
	 */
	public void initDatasSJ(Bitmap bm) {

		update_locked = true;

		StaticValues.mMemoryCacheIndex.clear();
		StaticValues.mMemoryCacheIndex.put(String.valueOf(0), false);

		StaticValues.mMemoryCache.evictAll();

		// 加入缓存
		if (bm != null) {
			StaticValues.mMemoryCache.put(String.valueOf(0), bm);
			// 缓存标上true
			StaticValues.mMemoryCacheIndex.put(String.valueOf(0), true);
			mContainer = (RelativeLayout) getChildAt(0);
			// 清空原先的
			mContainer.removeAllViews();

			ImageView imgView = new ImageView(activity);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
			params.setMargins(0, 0, 0, 0);// 设置边距
			mContainer.addView(imgView, 0, params);

			imgView.setImageBitmap(bm);

		} else {
			AlertDialogWin.showAlertDialog(activity, "获取视图异常", "bitmap为空", "确定");
		}

		update_locked = false;

	}

	public void appendViewMove(int index) {

		// Indices past the last view are ignored; this happens when the window's tail runs beyond
		// totalNum.
		if (index <= imageViews.length - 1) {

			StaticValues.loadShuZiBitmap(index, imageViews[index], activity,
					reqWidth, reqHeight);

		}
	}

	public void clearImageViewInScrollView() {

		for (int i = 0; i < imageViews.length; i++) {

			imageViews[i].setImageBitmap(null);

		}
	}

	public void clearChildren() {

		mContainer = (RelativeLayout) getChildAt(0);
		mContainer.removeAllViews();

	}

	public void initImageViewInScrollView() {
		update_locked = true;

		mContainer = (RelativeLayout) getChildAt(0);
		mContainer.removeAllViews();
		// The views get no image here; loading is left to initScreenChildren and the scroll
		// window.
		imageViews = new ImageView[totalNum];

		for (int i = 0; i < totalNum; i++) {
			ImageView imgView = new ImageView(activity);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
			params.setMargins(0, mChildHeightShow * i, 0, 0);// 设置边距

			imageViews[i] = imgView;

			mContainer.addView(imgView, i, params);

		}

		update_locked = false;
	}

	public void initScreenChildren() {

		update_locked = true;

		// 清空原先的
		initImageViewInScrollView();

		// 填充一屏所需要的图
		for (int i = 0; i < mCountOneScreen; i++) {

			try {
				// 判断是否超过
				if (i <= imageViews.length - 1) {

					StaticValues.loadShuZiBitmap(i, imageViews[i], activity,
							reqWidth, reqHeight);

				}

			} catch (Exception e) {
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(activity, "初始第一屏loadShuZiBitmap异常", e
						.getMessage()
						+ e.toString(), "确定");
			}

		}

		update_locked = false;

	}

	/**
	 * 插入头一个view
	 */
	public void insertFirstOne() {

		// Moves the window start up by one and loads the view that now opens the window; at index
		// 0 the start stays where it is.
		firstPaiIndex--;

		if (firstPaiIndex < 0) {
			firstPaiIndex = 0;
			return;
		}

		StaticValues.loadShuZiBitmap(firstPaiIndex, imageViews[firstPaiIndex],
				activity, reqWidth, reqHeight);
	}

	/**
	 * 移除（前）一个view
	 */
	public void removeFirstOne() {
		mContainer = (RelativeLayout) getChildAt(0);

		// Clears the view leaving the top of the window before advancing; the start is capped at
		// StaticValues.picNums - 1.
		imageViews[firstPaiIndex].setImageBitmap(null);
		firstPaiIndex++;
		if (firstPaiIndex < 0) {
			firstPaiIndex = 0;

		}

		if (firstPaiIndex > StaticValues.picNums - 1) {
			firstPaiIndex = StaticValues.picNums - 1;
		}
	}

	public void removeLastOne(int index) {
		if (index <= imageViews.length - 1) {
			imageViews[index].setImageBitmap(null);
		}
	}

	@Override
	public void onClick(View v) {
		if (mOnClickListener != null) {

			// Relies on mContainer having been set by an earlier init or scroll call.
			for (int i = 0; i < mContainer.getChildCount(); i++) {
				mContainer.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
			}
			mOnClickListener.onClick(v);
		}
	}

	// 更新中锁定，期间不处理滚动
	boolean update_locked = false;

	/**
	 * 判断其index
	 */
	public void onScrollXChanged() {
		// 正在更新时锁住了，则不再向下执行
		if (update_locked) {
			return;
		}
		mContainer = (RelativeLayout) getChildAt(0);

		gotScrollY = getScrollY();

		// Example: with firstPaiIndex 0, a window of 6 and a height of 200, scrollY 450 gives
		// index 2. The first loop then runs twice, clearing views 0 and 1, loading views 6 and 7
		// and leaving firstPaiIndex at 2. Scrolling back to 250 gives 1, so the second loop clears
		// view 7 and loads view 1.
		int tempCountIndex = gotScrollY / mChildHeightShow;

		// Capped at totalNum so that a scroll past the last item cannot push the window beyond the
		// data.
		if (tempCountIndex > totalNum) {
			tempCountIndex = totalNum;
		}

		while (tempCountIndex > firstPaiIndex) {
			//向下滚动时，加载尾，去除头

			// 把第一个移除，原来的第二个变为第一个
			removeFirstOne();

			//向下滚动时，加载尾
			appendViewMove(firstPaiIndex + mCountOneScreen - 1);

		}
		while (tempCountIndex < firstPaiIndex) {
			//向上滚动时，去除尾，加载头

			removeLastOne(firstPaiIndex + mCountOneScreen - 1);

			// 往前删除一个后，更新索引值
			// 向上滚动时，加载头
			insertFirstOne();

		}

	}

	public void tryPreLoadShuZiBitmap() {
		update_locked = true;
		// 这个是当前可见的，最后一张图片的序号
		int lastVisibleIndex = firstPaiIndex + mCountOneScreen - 1;

		// 预加载当前可见范围前一张和后一张图

		for (int i = 0; i < imageViews.length; i++) {
			// 当前可见范围的前一张
			if (i >= firstPaiIndex - 1 && i < firstPaiIndex
			// 当前可见范围的后一张
					|| i > lastVisibleIndex && i <= lastVisibleIndex + 1) {
				// 如果没加载过，则加载之,其实它内部也会判断，如果加载过，是不会重复加载的
				StaticValues.preLoadShuZiBitmap(i, activity, reqHeight);

			}

		}
		update_locked = false;
	}
}
