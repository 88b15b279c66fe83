/*
 * Shows 52 slots of overlapping images in a horizontal strip, in three modes: browse (imageViews,
 * one per adapter entry), input (imageViewsInput, filled from pukeInputArr) and report
 * (imageViewsReport, three views per slot built from initPuKeArr and inputPukeArr). Each mode's
 * init method measures the first adapter resource and derives child size, step width and
 * mCountOneScreen. It then builds views placed by left margin and loads bitmaps only for the
 * visible window. The onScrollXChanged* handlers, called from outside, turn the scroll offset into
 * a target firstPaiIndex and move the window one slot at a time, freeing one edge and loading the
 * other. update_locked is held during rebuilds so those handlers return early, and all bitmaps go
 * through the StaticValues cache.
 */
package cn.dalvotra.supermemory;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Hashtable;

/**
 * Implements OnClickListener so this object receives clicks from every input-mode view, which
 * initImageViewInScrollViewInput registers, and forwards them to mOnClickListener.
 */
public class MyHorizontalScrollView extends
		HorizontalScrollView implements View.OnClickListener {
	/**
	 * HorizontalListView中的触发时子元素的监听
	 * 
	 */
	public interface OnItemClickListener {
		void onClick(View view);
	}

	/**
	 * Target of forwarded clicks; while it is null, onClick does nothing at all, not even clearing
	 * backgrounds.
	 */
	private OnItemClickListener mOnClickListener;
	public static final String TAG = "MyHorizontalScrollView";
	private RelativeLayout mContainer;
	/**
	 * 获得一屏显示几个条目
	 */
	public int mCountOneScreen;
	/**
	 * 屏幕宽度
	 */
	public  int mScreenWitdh;
	/**
	 * ChildView的宽度
	 */
	public int mChildWidth;
	/**
	 * ChildView高度
	 */
	public int mChildHeight;
	/**
	 * Maps a view to its slot index; browse mode fills it at build time, removes entries as slots
	 * leave the left edge and re-adds them as they return.
	 */
	public Hashtable<View, Integer> viewNum = new Hashtable<View, Integer>();

	// 适配器
	private HorizontalScrollViewAdapter mAdapter;
	// 每个条目的宽度
	public  int mChildWidthShow = 20;
	
	public Activity activity = null;
	/**
	 * Decode target passed to StaticValues.loadBitmap; every init method overwrites both values
	 * and keeps the 365:531 ratio.
	 */
	public int reqHeight = 531;
	public int reqWidth = 365;
	/**
	 * Browse views indexed by slot; container child i is slot i because views are added in slot
	 * order.
	 */
	public ImageView[] imageViews = null;
	public ImageView[] imageViewsInput = null;
	/**
	 * Report views, three per slot at i*3, i*3+1 and i*3+2, 156 in total.
	 */
	public ImageView[] imageViewsReport = null;
	public int totalViewNums = -1;
	/**
	 * Leftmost slot of the loaded window, which runs to firstPaiIndex + mCountOneScreen - 1;
	 * shared by all three modes, reset to 0 by the init methods and clamped to 0..51 by the
	 * remove/insert helpers.
	 */
	public int firstPaiIndex = -1;
	public int gotScrollX = 0;
	public int needRemovePre = 0;
	public int needRemoveLast = 0;
	public int needAddPre = 0;
	public int needAddLast = 0;
	/**
	 * Input-mode slot contents: an adapter index, or -1 for empty. Entries start as null Integers,
	 * so initInputArr must run before any method compares them with -1.
	 */
	public  Integer[] pukeInputArr = new Integer[52];
	/**
	 * While true, the onScrollXChanged* handlers return without moving the window.
	 */
	boolean update_locked = false;
	/**
	 * Report sources, replaced by the arrays passed to initReportDatas: the original adapter index
	 * per slot and the entered one, where -1 means none was entered.
	 */
	Integer[] initPuKeArr = new Integer[52];
	Integer[] inputPukeArr = new Integer[52];
	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		// Screen width is read only here and drives mCountOneScreen in every init method.
		mScreenWitdh = outMetrics.widthPixels;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setOnItemClickListener(OnItemClickListener mOnClickListener) {
		this.mOnClickListener = mOnClickListener;
	}

	/**
	 * 获取选中时的view、index和对应的图片
	 * 
	 * 
	 */
	public  interface CurrentImageChangeListener {
		void onCurrentImgChanged(int position, View viewIndicator);
	}

	
	/**
	 * Empties the container and the view map, but the ImageView arrays still hold the detached
	 * views.
	 */
	public void clearChildren() {
        mContainer = (RelativeLayout) getChildAt(0);
        mContainer.removeAllViews();
        viewNum.clear();
	}

	public void clearImageViewInScrollView() {
		// Requires initImageViewInScrollView to have run; frees bitmaps but leaves the views in
		// place.
		for (int i = 0; i < imageViews.length; i++) {
			imageViews[i].setImageBitmap(null);
		}
	}

	public void clearImageViewInScrollViewInput() {
		for (int i = 0; i < imageViewsInput.length; i++) {
			imageViewsInput[i].setImageBitmap(null);
		}
	}

	public void clearImageViewInScrollViewReport() {
		for (int i = 0; i < imageViewsReport.length; i++) {
			imageViewsReport[i].setImageBitmap(null);
		}
	}

	/**
	 * 初始化数据
	 */
	public int initDatas(HorizontalScrollViewAdapter adapter, int size0) {
		// Blocks scroll handling while the browse strip is rebuilt.
		update_locked = true;
	    reqHeight = size0;
	    this.reqWidth = (int)(reqHeight*365.0F/531.0F);
	    int dwidth = 0;
	    int dheight = 0;
	    this.mAdapter = adapter;
	    // Marks every adapter entry as not cached, keyed by its resource id as a string.
	    StaticValues.mMemoryCacheIndex.clear();
	    for(int i = 0;i < adapter.mDatas.size();i++)
	    {
	    	StaticValues.mMemoryCacheIndex.put(String.valueOf(adapter.mDatas.get(i)), false);
	    }
	    // Decoding bounds only fills outHeight without allocating a bitmap; if the decode throws,
	    // outHeight stays 0 and the fallback below applies.
	    BitmapFactory.Options option = new BitmapFactory.Options();
    	option.inJustDecodeBounds = true;
        try {
		    BitmapFactory.decodeResource(activity.getResources(), adapter.mDatas.get(0), option);
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(this.getActivity(), "测量高度异常", e.getMessage()+e.toString(), "确定");
		}
	    dheight = option.outHeight;
        option.inJustDecodeBounds = false;
        
	    // Caps the child height at size0 and uses size0 when no height was measured; for example,
	    // outHeight 800 with size0 531 gives 531.
	    if(dheight > size0 || dheight == 0)
	    {
	    	dheight = size0;
	    }
		this.mChildHeight = dheight;
		// Keeps the 365:531 aspect, so a height of 531 gives a width of 365.
		dwidth = (int) (dheight * 365.0F / 531.0F);
		this.mChildWidth = dwidth;// 这里的参数大小确定了一屏显示几个
		// Example: width 365 gives step 91; on a 1080-pixel screen 1080/91 is 11 with remainder
		// 79, so the partly visible slot is counted and mCountOneScreen is 12.
		mChildWidthShow = (int) (mChildWidth / 4f);
		mCountOneScreen = mScreenWitdh / mChildWidthShow;
		if ((mScreenWitdh % mChildWidthShow) > 0) {
			mCountOneScreen += 1;
		}
		// Empties the bitmap cache, then preloads the first mCountOneScreen + 2 entries, so the
		// adapter needs at least that many.
		StaticValues.mMemoryCache.evictAll();
		for (int i = 0; i < (mCountOneScreen + 2); i++) { 
			StaticValues.preLoadBitmap(adapter.mDatas.get(i), activity, size0);
		}
		firstPaiIndex = 0;
		initScreenChildren();
		update_locked = false;
		return dheight;
	}
	/**
	 * 初始化数据Input
	 */
	public int initDatasInput(HorizontalScrollViewAdapter adapter, int size0) {
		// Same sizing as initDatas, but it builds clickable input views and loads no bitmaps,
		// since input slots start empty.
		update_locked = true;
	    reqHeight = size0;
	    this.reqWidth = (int)(reqHeight*365.0F/531.0F);
	    int duwidth = 0;
	    int duheight = 0;
	    this.mAdapter = adapter;
	    StaticValues.mMemoryCacheIndex.clear();
	    for(int i = 0;i < adapter.mDatas.size();i++)
	    {
	    	StaticValues.mMemoryCacheIndex.put(String.valueOf(adapter.mDatas.get(i)), false);
	    }
	    BitmapFactory.Options option = new BitmapFactory.Options();
    	option.inJustDecodeBounds = true;
        try {
		    BitmapFactory.decodeResource(activity.getResources(), adapter.mDatas.get(0), option);
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(this.getActivity(), "测量高度异常", e.getMessage()+e.toString(), "确定");
		}
	    duheight = option.outHeight;
        option.inJustDecodeBounds = false;

	    if(duheight > size0 || duheight == 0)
	    {
	    	duheight = size0;
	    }
		this.mChildHeight = duheight;
		duwidth = (int) (duheight * 365.0F / 531.0F);
		this.mChildWidth = duwidth;// 这里的参数大小确定了一屏显示几个
		mChildWidthShow = (int) (mChildWidth / 4f);
		mCountOneScreen = mScreenWitdh / mChildWidthShow;
		if ((mScreenWitdh % mChildWidthShow) > 0) {
			mCountOneScreen += 1;
		}
		StaticValues.mMemoryCache.evictAll();
		initImageViewInScrollViewInput();
		firstPaiIndex = 0;
		update_locked = false;
		return duheight;
	}
	/**
	 * 初始化ImageView个数
	 */
	public void initImageViewInScrollView() {	
		update_locked = true;
        mContainer = (RelativeLayout) getChildAt(0);
        mContainer.removeAllViews();
        viewNum.clear();
        // One view per adapter entry, so scroll code that indexes up to 51 needs at least 52
        // entries.
        this.imageViews = new ImageView[this.mAdapter.mDatas.size()];// 初始化图片个数
     
        for (int i = 0; i < this.mAdapter.mDatas.size(); i++) {
			ImageView image = new ImageView(activity);
			RelativeLayout.LayoutParams layoutP = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// -1 equals RelativeLayout.TRUE; with every view aligned to the parent's left edge,
			// the left margin alone sets its x position, i * mChildWidthShow.
			layoutP.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
			layoutP.setMargins(i*mChildWidthShow, 0, 0, 0);
			this.imageViews[i] = image;
            mContainer.addView(image, i, layoutP);
            viewNum.put(image, i);
		}
        update_locked = false;
	}
	/**
	 * 初始化ViewHolder
	 * 
	 */
	public class ViewHolder {
		/**
		 * Slot index kept in the view tag, so a click listener can tell which slot was tapped.
		 */
		int viewNo;
	}
    /**
     * 初始化ImageView个数Input
     */
    public void initImageViewInScrollViewInput() {	
  	  update_locked = true;
  	   mContainer = (RelativeLayout) getChildAt(0);
  	   mContainer.removeAllViews();
  	   this.imageViewsInput = new ImageView[this.mAdapter.mDatas.size()];// 初始化图片个数
  	   for (int i = 0; i < this.mAdapter.mDatas.size(); i++) {
  			ImageView image = new ImageView(activity);
  			// Every input view reports clicks to this class's onClick.
  			image.setOnClickListener(this);
  			RelativeLayout.LayoutParams layoutP = new RelativeLayout.LayoutParams(
  					RelativeLayout.LayoutParams.WRAP_CONTENT,
  					RelativeLayout.LayoutParams.WRAP_CONTENT);
  			layoutP.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
  			layoutP.setMargins(i*mChildWidthShow, 0, 0, 0);
  			this.imageViewsInput[i] = image;
           mContainer.addView(image, i, layoutP);
           ViewHolder holder = new ViewHolder();
           holder.viewNo = i;
           image.setTag(holder);
  		}
         update_locked = false;
    }
 /**
  * 应用上面的点击事件
  */
  @Override
  public void onClick(View view) {
	// The loop resets every child's background before forwarding, so any background the listener
	// sets afterwards is the only one left.
	if (this.mOnClickListener != null)
	{
		//清除所有views的背景色
		for (int i = 0; i < mContainer.getChildCount(); i++) {
			  View v = mContainer.getChildAt(i);
			  v.setBackgroundColor(Color.TRANSPARENT);
		}
		mOnClickListener.onClick(view);
	}
  }
    /**
     * 初始化ImageView个数Report
     */
    public void initImageViewInScrollViewReport() {	
        update_locked = true;
 	   mContainer = (RelativeLayout) getChildAt(0);
 	   mContainer.removeAllViews();
 	   //52个原数据+52个最终数据+52个判断结果标识
 	   this.imageViewsReport = new ImageView[156];// 初始化图片个数
 	  // j takes 0 then 1, so the first two views of slot i land at i*3 and i*3+1; the third uses
 	  // i*3+j+1, which is i*3+2, and then j returns to 0. For example, slot 2 uses indices 6, 7
 	  // and 8.
 	  int j = 0;
 	   for (int i = 0; i < 52; i ++) {
 		   RelativeLayout.LayoutParams layoutP = new RelativeLayout.LayoutParams(
 					RelativeLayout.LayoutParams.WRAP_CONTENT,
 					RelativeLayout.LayoutParams.WRAP_CONTENT);
 			layoutP.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
 			layoutP.setMargins(i*mChildWidthShow, 0, 0, 0);
 		   ImageView image = new ImageView(activity);
 		   this.imageViewsReport[i*3+j] = image;
 		   mContainer.addView(image, i*3+j, layoutP);
 		  ViewHolder holder = new ViewHolder();
          holder.viewNo = i*3+j;
          image.setTag(holder);
          j += 1;
		// 初始化用户输入的布局参数
 		   layoutP = new RelativeLayout.LayoutParams(
 					RelativeLayout.LayoutParams.WRAP_CONTENT,
 					RelativeLayout.LayoutParams.WRAP_CONTENT);
 			layoutP.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
 			// The input view sits mChildHeight + 75 pixels below the top, under the third view at
 			// mChildHeight + 35, and both share the slot's x offset.
 			layoutP.setMargins(i*mChildWidthShow, (mChildHeight+75), 0, 0);
 		    image = new ImageView(activity);
 		   this.imageViewsReport[i*3+j] = image;
           mContainer.addView(image, i*3+j, layoutP);
           holder = new ViewHolder();
           holder.viewNo = i*3+j;
           image.setTag(holder);
           
         // 初始化正确错误判断的布局参数
 		   layoutP = new RelativeLayout.LayoutParams(
 					RelativeLayout.LayoutParams.WRAP_CONTENT,
 					RelativeLayout.LayoutParams.WRAP_CONTENT);
 			layoutP.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
 			layoutP.setMargins(i*mChildWidthShow, (mChildHeight+35), 0, 0);
 		    image = new ImageView(activity);
 		   this.imageViewsReport[i*3+j+1] = image;
        mContainer.addView(image, i*3+j+1, layoutP);
        holder = new ViewHolder();
        holder.viewNo = i*3+j+1;
        image.setTag(holder);
        j = 0;
 		}
          update_locked = false;
    }
	/**
	 * 初始化展示view
	 */
	public void initScreenChildren() {
		update_locked = true;
		// Rebuilds every view, then loads only the first mCountOneScreen slots; later slots get
		// bitmaps as scrolling reaches them.
		initImageViewInScrollView();
		for (int i = 0; i < mCountOneScreen; i++) {
			try {
				StaticValues.loadBitmap(mAdapter.mDatas.get(i), imageViews[i], activity, reqWidth, reqHeight);
			} catch (Exception e) {
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(this.getActivity(), "初始第一屏loadBitmap异常", e.getMessage()+e.toString(), "确定");
			}
		}
		update_locked = false;
	}

	/**
	 * 清除最左边的元素
	 */

	public void removeFirstOne() {
		// Moves the window right by one: frees the leftmost slot, drops it from viewNum and
		// advances firstPaiIndex, which cannot pass 51.
		mContainer = (RelativeLayout) this.getChildAt(0);
		imageViews[firstPaiIndex].setImageBitmap(null);
        viewNum.remove(imageViews[firstPaiIndex]);
        firstPaiIndex = firstPaiIndex + 1;
		if (firstPaiIndex < 0) {
			firstPaiIndex = 0;
		}
		if (firstPaiIndex > 51) {
			firstPaiIndex = 51;
		}
	}
	
	public void removeFirstOneInput() {
		// Input variant; it frees only the bitmap and leaves viewNum unchanged.
		imageViewsInput[firstPaiIndex].setImageBitmap(null);
        firstPaiIndex = firstPaiIndex + 1;
		if (firstPaiIndex < 0) {
			firstPaiIndex = 0;
		}
		if (firstPaiIndex > 51) {
			firstPaiIndex = 51;
		}
	}
	
	public void removeFirstOneReport() {
		// Frees all three report views of the leftmost slot.
		imageViewsReport[firstPaiIndex*3].setImageBitmap(null);
		imageViewsReport[firstPaiIndex*3+1].setImageBitmap(null);
		imageViewsReport[firstPaiIndex*3+2].setImageBitmap(null);
        firstPaiIndex = firstPaiIndex + 1;
		if (firstPaiIndex < 0) {
			firstPaiIndex = 0;
		}
		if (firstPaiIndex > 51) {
			firstPaiIndex = 51;
		}
	}
	
	/**
	 * 从右边删除
	 */
	public void removeLastOne(int lastIndex) {
 			// The caller passes the rightmost window slot, firstPaiIndex + mCountOneScreen - 1,
 			// before the window moves left.
 			imageViews[lastIndex].setImageBitmap(null);
	}
	
	public void removeLastOneInput(int lastIndex) {
			imageViewsInput[lastIndex].setImageBitmap(null);
	        viewNum.remove(imageViewsInput[lastIndex]);
	}
	
	public void removeLastOneReport(int lastIndex) {
		imageViewsReport[lastIndex*3].setImageBitmap(null);
		imageViewsReport[lastIndex*3+1].setImageBitmap(null);
		imageViewsReport[lastIndex*3+2].setImageBitmap(null);
	}

	public void insertFirstOne() {
		// Moves the window left by one and loads the new leftmost slot; at slot 0 the index stays
		// 0 and nothing is loaded.
		firstPaiIndex = firstPaiIndex - 1;
		if (firstPaiIndex < 0) {
			firstPaiIndex = 0;
		} else {
			StaticValues.loadBitmap(mAdapter.mDatas.get(firstPaiIndex),imageViews[firstPaiIndex],activity, reqWidth, reqHeight);
			viewNum.put(imageViews[firstPaiIndex], firstPaiIndex);
		}
	}
	
	public void insertFirstOneInput() {
		firstPaiIndex = firstPaiIndex - 1;
		if (firstPaiIndex < 0) {
			firstPaiIndex = 0;
		} else if (pukeInputArr[firstPaiIndex] != -1) {
			StaticValues.loadBitmap(mAdapter.mDatas.get(pukeInputArr[firstPaiIndex]),imageViewsInput[firstPaiIndex],activity, reqWidth, reqHeight);
			viewNum.put(imageViewsInput[firstPaiIndex], firstPaiIndex);
		}
	}
	
	public void insertFirstOneReport() {
		firstPaiIndex = firstPaiIndex - 1;
		if (firstPaiIndex < 0) {
			firstPaiIndex = 0;
		} else {
			StaticValues.loadBitmap(mAdapter.mDatas.get(initPuKeArr[firstPaiIndex]),imageViewsReport[firstPaiIndex*3],activity, reqWidth, reqHeight);
			// Second view: the entered index, or adapter entry 54 when inputPukeArr holds -1.
			// Third view: entry 52 when original and input are equal, 53 otherwise.
			int forReportShow = 54;
			if (inputPukeArr[firstPaiIndex]!=-1)
			{
				forReportShow = inputPukeArr[firstPaiIndex];
			}
			StaticValues.loadBitmap(mAdapter.mDatas.get(forReportShow),imageViewsReport[firstPaiIndex*3+1],activity, reqWidth, reqHeight);
			forReportShow = 52;
			if (initPuKeArr[firstPaiIndex] != inputPukeArr[firstPaiIndex])
			{
				forReportShow = 53;
			}
			StaticValues.loadBitmap(mAdapter.mDatas.get(forReportShow),imageViewsReport[firstPaiIndex*3+2],activity, reqWidth, reqHeight);
		}
	}

	public void appendViewMove(int lastIndex) {
		// Loads the slot entering at the right edge; indices above 51 are ignored, which covers
		// the window's right end.
		if (lastIndex <= 51) {
			StaticValues.loadBitmap(mAdapter.mDatas.get(lastIndex), imageViews[lastIndex], activity, reqWidth, reqHeight);
			viewNum.put(imageViews[lastIndex], lastIndex);
		}
	}
	
	public void appendViewInput(int paiNum, int lastIndex) {
		// Stores adapter index paiNum at lastIndex and shows it; values above 51 are ignored
		// entirely. A load happens only when lastIndex is no more than one past the window.
		if (paiNum <= 51) {
			update_locked = true;
			pukeInputArr[lastIndex] = paiNum;
            if (lastIndex <= firstPaiIndex+mCountOneScreen)
            {
            	// Example with 12 per screen and firstPaiIndex 0: entries 0–6 only load; from 7 on
            	// each entry also scrolls one step, and from 12 on the leftmost slot is freed as
            	// well. update_locked keeps a scroll handler invoked during scrollBy from moving
            	// the window.
            	if (lastIndex>(int)((double)mCountOneScreen/2))
            	{
                	scrollBy(mChildWidthShow, 0);
                	if (lastIndex>=mCountOneScreen)
                	{
    	    			removeFirstOneInput();
                	}
    			}
				try {
					StaticValues.loadBitmap(mAdapter.mDatas.get(paiNum), imageViewsInput[lastIndex], activity, reqWidth, reqHeight);
				} catch (Exception e) {
					e.printStackTrace();
					AlertDialogWin.showAlertDialog(this.getActivity(), "输入加载图像异常", e.getMessage()+e.toString(), "确定");
				}
            }
			update_locked = false;
		}

	}
	
	public void appendViewMoveInput(int lastIndex) {
		// Loads the right-edge input slot only when it holds an entry.
		if (lastIndex <= 51 
				&& pukeInputArr[lastIndex]!=-1) {
			StaticValues.loadBitmap(mAdapter.mDatas.get(pukeInputArr[lastIndex]), imageViewsInput[lastIndex], activity, reqWidth, reqHeight);
			viewNum.put(imageViewsInput[lastIndex], lastIndex);
		}
	}
	
	public void appendViewMoveReport(int lastIndex) {
		if (lastIndex <= 51) {
			// Same three-view choice as insertFirstOneReport, applied to the slot entering on the
			// right.
			StaticValues.loadBitmap(mAdapter.mDatas.get(initPuKeArr[lastIndex]), imageViewsReport[lastIndex*3], activity, reqWidth, reqHeight);
			int forReportShow = 54;
			if (inputPukeArr[lastIndex]!=-1)
			{
				forReportShow = inputPukeArr[lastIndex];
			}
			StaticValues.loadBitmap(mAdapter.mDatas.get(forReportShow), imageViewsReport[lastIndex*3+1], activity, reqWidth, reqHeight);
			forReportShow = 52;
			if (initPuKeArr[lastIndex] != inputPukeArr[lastIndex])
			{
				forReportShow = 53;
			}
			StaticValues.loadBitmap(mAdapter.mDatas.get(forReportShow), imageViewsReport[lastIndex*3+2], activity, reqWidth, reqHeight);
		}
	}
	
	public void appendViewReportInit(int paiNum, int lastIndex) {
		    // When the view was never built, an alert naming the index is shown instead of
		    // loading; lastIndex*3 must stay within 0..155.
		    if (imageViewsReport[lastIndex*3] == null)
		    {
				AlertDialogWin.showAlertDialog(this.getActivity(), "ImageView未定义", "imageViewsReport"+lastIndex*3, "确定");
		    }
		    else
		    {
		    StaticValues.loadBitmap(mAdapter.mDatas.get(paiNum), imageViewsReport[lastIndex*3], activity, reqWidth, reqHeight);		    	
		    }

	}
	
	public void appendViewReportInput(int paiNum, int lastIndex) {
		  if (imageViewsReport[lastIndex*3+1] == null)
		    {
				AlertDialogWin.showAlertDialog(this.getActivity(), "ImageView未定义", "imageViewsReport"+(lastIndex*3+1), "确定");
		    }else
		    {
		    StaticValues.loadBitmap(mAdapter.mDatas.get(paiNum), imageViewsReport[lastIndex*3+1], activity, reqWidth, reqHeight);		    	
		    }

	}
	
	public void appendViewReportSign(int paiNum, int lastIndex) {
			if (imageViewsReport[lastIndex*3+2] == null)
		    {
				AlertDialogWin.showAlertDialog(this.getActivity(), "ImageView未定义", "imageViewsReport"+(lastIndex*3+2), "确定");
		    }else
		    {
		    StaticValues.loadBitmap(mAdapter.mDatas.get(paiNum), imageViewsReport[lastIndex*3+2], activity, reqWidth, reqHeight);		    	
		    }

	}

	public void onScrollXChanged() {
        // Ignores scroll events while a rebuild or load is in progress.
        if (update_locked)
        {
        	return;
        }
    	mContainer = (RelativeLayout) this.getChildAt(0);
    	getAllViewInfo();
    	gotScrollX = getScrollX();
	    // Example: scrollX 300 with step 91 gives x = 3. The cap 52 - mCountOneScreen (40 for 12
	    // per screen) keeps the window from passing slot 51.
	    int x = (int)(gotScrollX/mChildWidthShow);
	    if (x>(52-mCountOneScreen))
	    {
	    	x = 52-mCountOneScreen;
	    }
	    if (x>firstPaiIndex)
	    {
	    	// Each step to the right frees the old left slot, then loads the new right edge at the
	    	// updated firstPaiIndex.
	    	while(x>firstPaiIndex)
	    	{
	    		removeFirstOne();
    			appendViewMove(firstPaiIndex + mCountOneScreen-1);
	    	}
	    }
	    else if (x<firstPaiIndex)
	    {
	    	while(x<firstPaiIndex)
	    	{
	   			// Each step to the left frees the current right edge before insertFirstOne moves
	   			// left and loads the new first slot.
	   			removeLastOne(firstPaiIndex + mCountOneScreen-1);
	    		insertFirstOne();
	    	}
	    }
	}
	
	
	public void onScrollXChangedInput() {
        if (update_locked)
        {
        	return;
        }
    	mContainer = (RelativeLayout) this.getChildAt(0);
    	// Fewer children than one screen, as after the container is emptied, means there is no
    	// strip to shift.
    	if (mContainer.getChildCount()<mCountOneScreen)
    	{
    		return;
    	}
    	gotScrollX = getScrollX();
	    int x = (int)(gotScrollX/mChildWidthShow);
	    if (x>(52-mCountOneScreen))
	    {
	    	x = 52-mCountOneScreen;
	    }
	    if (x>firstPaiIndex)
	    {
	    	// x is at most 52 - mCountOneScreen and firstPaiIndex is below x inside the loop, so
	    	// firstPaiIndex + mCountOneScreen stays at most 51.
	    	while(x>firstPaiIndex)
	    	{
	    		// 右侧下一个位置尚无输入时停止滚动
	    		if (pukeInputArr[firstPaiIndex + mCountOneScreen]==-1)
	    		{
	    			return;
	    		}
	    		removeFirstOneInput();
    			appendViewMoveInput(firstPaiIndex + mCountOneScreen-1);
	    	}
	    }
	    else if (x<firstPaiIndex)
	    {
	    	while(x<firstPaiIndex)
	    	{
	    		// Moving left in input mode also drops the right-edge view from viewNum.
	    		removeLastOneInput(firstPaiIndex + mCountOneScreen-1);
	    		insertFirstOneInput();
	    	}
	    }
	}
	
	public void onScrollXChangedReport() {
        if (update_locked)
        {
        	return;
        }
    	mContainer = (RelativeLayout) this.getChildAt(0);
    	gotScrollX = getScrollX();
	    int x = (int)(gotScrollX/mChildWidthShow);
	    if (x>(52-mCountOneScreen))
	    {
	    	x = 52-mCountOneScreen;
	    }
	    if (x>firstPaiIndex)
	    {
	    	while(x>firstPaiIndex)
	    	{
	    		// Same window walk as onScrollXChanged, but every step frees or loads all three
	    		// views of a slot.
	    		removeFirstOneReport();
	    		appendViewMoveReport(firstPaiIndex + mCountOneScreen-1);
	    	}
	    }
	    else if (x<firstPaiIndex)
	    {
	    	while(x<firstPaiIndex)
	    	{
	    		removeLastOneReport(firstPaiIndex + mCountOneScreen-1);
	    		insertFirstOneReport();
	    	}
	    }
	}
	
	public void getAllViewInfo() {
        mContainer = (RelativeLayout) this.getChildAt(0);
        // Only records the container's child count; the window logic does not read it.
        totalViewNums = mContainer.getChildCount();
	}
	
	public void initReportScreen() {
		update_locked = true;
    	mContainer = (RelativeLayout) this.getChildAt(0);
    	try {
			// Builds all 156 report views; a failure here is shown as an alert and filling still
			// continues.
			initImageViewInScrollViewReport();
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(this.getActivity(), "初始化报表组件异常", e.getMessage()+e.toString(), "确定");
		}
    	firstPaiIndex = 0;
		// Fills the first mCountOneScreen slots. Each of the three loads has its own try, so one
		// failing view still lets the other two load, and each shows its own alert.
		for (int i = 0; i < mCountOneScreen; i++) {
			// Adapter entry 52 when original and input match, 53 when they differ; entry 54 stands
			// in when no input was entered.
			int indicationPicNo = 52;
			if (initPuKeArr[i] != inputPukeArr[i])
			{
				indicationPicNo = 53;
			}
			try {
				appendViewReportInit(initPuKeArr[i], i);				
			} catch (Exception e) {
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(this.getActivity(), "追加原数据异常", e.getMessage()+e.toString(), "确定");
			}
			int inputPuke = 54;
			if (inputPukeArr[i]!=-1)
			{
				inputPuke = inputPukeArr[i];
			}
			try {
				appendViewReportInput(inputPuke, i);	
			} catch (Exception e) {
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(this.getActivity(), "追加输入数据异常", e.getMessage()+e.toString(), "确定");
			}
			try {
				appendViewReportSign(indicationPicNo, i);				
			} catch (Exception e) {
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(this.getActivity(), "追加判断数据异常", e.getMessage()+e.toString(), "确定");
			}
			
		}
		update_locked = false;
	}
	
	public void initReportDatas(HorizontalScrollViewAdapter adapter, Integer[] originPukes, Integer[] finalPukes, int size0) {
		update_locked = true;
		int dwidth = 0;
		int duheight = 0;
		this.mAdapter = adapter;
		// Keeps the caller's arrays by reference, so later changes by the caller show up in report
		// scrolling; each needs 52 entries.
		this.initPuKeArr = originPukes;
		this.inputPukeArr = finalPukes;
	    reqHeight = size0;
	    this.reqWidth = (int)(reqHeight*365.0F/531.0F);
	    // Sizing matches initDatas, but the bitmap cache is not evicted here.
	    StaticValues.mMemoryCacheIndex.clear();
	    for(int i = 0;i < adapter.mDatas.size();i++)
	    {
	    	StaticValues.mMemoryCacheIndex.put(String.valueOf(adapter.mDatas.get(i)), false);
	    }
	    BitmapFactory.Options option = new BitmapFactory.Options();
    	option.inJustDecodeBounds = true;
        try {
		    BitmapFactory.decodeResource(activity.getResources(), adapter.mDatas.get(0), option);
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(this.getActivity(), "测量高度异常", e.getMessage()+e.toString(), "确定");
		}
	    duheight = option.outHeight;
        option.inJustDecodeBounds = false;

	    if(duheight > size0 || duheight == 0)
	    {
	    	duheight = size0;
	    }
		this.mChildHeight = duheight;
		dwidth = (int) (duheight * 365.0F / 531.0F);
		this.mChildWidth = dwidth;// 这里的参数大小确定了一屏显示几个
		mChildWidthShow = (int) (mChildWidth / 4f);
		mCountOneScreen = mScreenWitdh / mChildWidthShow;
		if ((mScreenWitdh % mChildWidthShow) > 0) {
			mCountOneScreen += 1;
		}
		try {
			initReportScreen();
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(this.getActivity(), "初始化报表异常", e.getMessage()+e.toString(), "确定");
		}
		update_locked = false;
	}

	public void tryPreLoadBitmap() {
		update_locked = true;
    	mContainer = (RelativeLayout) this.getChildAt(0);
        // Preloads up to 5 entries on each side of the window, using child index i as the slot
        // index. Example: window 10..21 preloads 5..9 and 22..26.
        int lastIndex = firstPaiIndex+mCountOneScreen - 1;
        //预缓存可见区前后各5个View对应的Index
          for (int i = 0; i < mContainer.getChildCount(); i++) {
        	if ((i>=firstPaiIndex-5 && i<firstPaiIndex) || (i>lastIndex && i<=lastIndex+5)) {
        		StaticValues.preLoadBitmap(mAdapter.mDatas.get(i), activity, reqHeight);              
        	}
          }
        update_locked = false;
    }
	
	public void tryPreLoadBitmapReport() {
		update_locked = true;
		int checkWhichView = 0;
    	mContainer = (RelativeLayout) this.getChildAt(checkWhichView);
        int lastIndex = firstPaiIndex+mCountOneScreen - 1;
        //预缓存可见区前后各8个位置对应的图片
          for (int i = 0; i < 52; i++) {
        	// Uses 8 slots on each side, loading the original and, when one exists, the entered
        	// image for each.
        	if ((i>=firstPaiIndex-8 && i<firstPaiIndex) || (i>lastIndex && i<=lastIndex+8)) {
				StaticValues.preLoadBitmap(mAdapter.mDatas.get(initPuKeArr[i]), activity, reqHeight); 
				if(inputPukeArr[i]>-1)
				{
					StaticValues.preLoadBitmap(mAdapter.mDatas.get(inputPukeArr[i]), activity, reqHeight);				
				}
        	}
          }
          
          // Entries 52, 53 and 54 are always preloaded, because every report slot's input or third
          // view may use them.
          StaticValues.preLoadBitmap(mAdapter.mDatas.get(52), activity, reqHeight);
          StaticValues.preLoadBitmap(mAdapter.mDatas.get(53), activity, reqHeight);
          StaticValues.preLoadBitmap(mAdapter.mDatas.get(54), activity, reqHeight);
        update_locked = false;
    }
    
    public void deleteCurWhenInput(int atIndex) {
		update_locked = true;
		// Shifts later entries left by one and empties slot 51; for example [A, B, C, -1, ...]
		// deleting at 1 gives [A, C, -1, ...].
		for (int i = atIndex;i< pukeInputArr.length-1;i++)
		{
			pukeInputArr[i] = pukeInputArr[i+1];
		}
		pukeInputArr[pukeInputArr.length-1] = -1;
		// Redraws from atIndex up to two slots past the window: visible slots with an entry
		// reload, and all others, including those two past the right edge, are cleared.
		for (int i = atIndex;i< firstPaiIndex + mCountOneScreen + 2 && i < pukeInputArr.length;i++)
		{
            if (pukeInputArr[i]!=-1 && i<=firstPaiIndex + mCountOneScreen -1)
            {
				StaticValues.loadBitmap(mAdapter.mDatas.get(pukeInputArr[i]), imageViewsInput[i], activity, reqWidth, reqHeight);
            }else
            {
            	imageViewsInput[i].setImageBitmap(null);
            }
		}
		// Moves the window left while the container holds fewer children than one screen and
		// firstPaiIndex is above 0.
		while(mContainer.getChildCount()<mCountOneScreen && firstPaiIndex>0)
		{
			insertFirstOneInput();	
		}
		update_locked = false;
    }
	
    public void replaceCurWhenInput(int paiNum, int atIndex) {
		update_locked = true;
			// Overwrites one entry and reloads its view, whether or not the slot is inside the
			// window.
			pukeInputArr[atIndex] = paiNum;
			StaticValues.loadBitmap(mAdapter.mDatas.get(pukeInputArr[atIndex]), imageViewsInput[atIndex], activity, reqWidth, reqHeight);
		update_locked = false;
    }
    
    public void insertBeforeWhenInput(int paiNum, int atIndex) {
		update_locked = true;
		// Shifts entries from atIndex rightward by one; whatever was in slot 51 is dropped.
		for (int i = 51;i> atIndex; i--)
		{
			pukeInputArr[i] = pukeInputArr[i-1];
		}
		pukeInputArr[atIndex] = paiNum;
		// The redraw loop reads up to firstPaiIndex + mCountOneScreen + 1, and stops at slot 51
		// so the array access succeeds.
		for (int i = atIndex;i< firstPaiIndex + mCountOneScreen + 2 && i < pukeInputArr.length;i++)
		{
            if (pukeInputArr[i]!=-1 && i<=firstPaiIndex + mCountOneScreen -1)
            {
    			try {
					StaticValues.loadBitmap(mAdapter.mDatas.get(pukeInputArr[i]), imageViewsInput[i], activity, reqWidth, reqHeight);
				} catch (Exception e) {
					e.printStackTrace();
					
				}
            }else
            {
            	imageViewsInput[i].setImageBitmap(null);
            }
		}
		update_locked = false;
    }

	public void removeOneInput(int atIndex) {
		update_locked = true;
		// Empties one slot without shifting the others; viewNum loses the view too.
		pukeInputArr[atIndex] = -1;
		imageViewsInput[atIndex].setImageBitmap(null);
        viewNum.remove(imageViewsInput[atIndex]);
        // Past the first screen, the window moves left one slot and scrolls back one step so the
        // view follows the shorter input.
        if (atIndex>mCountOneScreen-1)
        {
        	insertFirstOneInput();
        	scrollBy(-1*mChildWidthShow, 0);
        }
		update_locked = false;
	}

	public void initInputArr() {
		// Marks all 52 input slots empty; it must run before any input-mode method reads
		// pukeInputArr.
		for (int i = 0;i<52;i++)
		{
			pukeInputArr[i] = -1;

		}
	}
	
}
