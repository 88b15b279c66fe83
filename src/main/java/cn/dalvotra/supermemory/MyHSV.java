/*
 * Shows a row of 52 card images inside a horizontal scroll view, overlapping them by giving card i
 * a left margin of i times mChildWidthShow inside the single RelativeLayout child. Each image
 * comes either from a resource id (showPicWay 0) or from mImageWorker (showPicWay 1), with
 * pukeDatas supplying the ids and pukeDatas[52] serving as the face shown before a card is set.
 * The scroll position decides which cards hold images, through onScrollXChanged and bitmapLoaded.
 * onTouchEvent and scrollRunnable report touch, fling and idle states through the Handler passed
 * to setHandler. The init methods rebuild imageViews, so one of them must run before any method
 * that indexes it.
 */
package cn.dalvotra.supermemory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.dalvotra.supermemory.tools.ImageCache;
import cn.dalvotra.supermemory.tools.ImageResizer;

/**
 * 自定义的横向滚动控件，实现图片左边紧邻的平滑效果
 */
@SuppressLint("ClickableViewAccessibility")
public class MyHSV extends HorizontalScrollView implements View.OnClickListener {
	
	/**
	 * Set through setmScreenWitdh; it must hold the real width before setmChildWidthShow runs,
	 * because that method divides it by the card step.
	 */
	public int mScreenWitdh;
	public int mChildHeight = 70;
	public int showJianGe = 5;
	
	/**
	 * Horizontal step between neighbouring cards in pixels, so it is the slice of each card that
	 * the next card leaves uncovered; onScrollXChanged also divides scrollX by it to get a card
	 * index.
	 */
	public int mChildWidthShow = 50;
	public float showPer = 0.23f;
	
	/**
	 * Number of cards kept loaded around the scroll position; setmChildWidthShow recomputes it and
	 * keeps it between 7 and 52.
	 */
	public int mCountOneScreen = 10;

	public Activity activity = null;
	/**
	 * Resource ids for the cards; several methods read index 52 as the placeholder face, so those
	 * methods need an array of at least 53 entries.
	 */
	Integer[] pukeDatas = null;
	Integer[] pukeDatasNo = null;
	Integer[] pukeDatasInput = null;

	public ImageResizer mImageWorker = null;

	private RelativeLayout mContainer;

	/**
	 * Tag attached to each view built by initImageViewInScrollView or initImageViewInScrollView2;
	 * setPai4View reads it back, records the shown resource id in imageNo and sets alreadyLoaded.
	 */
	public class ViewHolder {
		public int viewNo = -1;
		public int paiNo = 52;
		public int imageNo = 0;
		public boolean alreadyLoaded = false;
	}

	// 对外供回调的接口
	public interface OnItemClickListener {
		void wantToChange(View v);
	}

	private OnItemClickListener mOnClickListener;

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnClickListener = listener;
	}

	private Handler mHandler;

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	public interface ScrollViewListener {
		void onScrollChanged(ScrollType scrollType);
	}

	public void setOnScrollStateChangedListener(ScrollViewListener listener) {
		scrollViewListener = listener;
	}

	/**
	 * scroll_type 滚动事件的三种类型
	 */
	enum ScrollType {
		IDLE, TOUCH_SCROLL, FLING
	}

	// 滚动状态变化的监听
	private ScrollViewListener scrollViewListener;

	// scrollview在滑动时 滑动的距离
	private int currentX = -9999999;

	// 滚动事件的类型设置为IDLE
	private ScrollType scrollType = ScrollType.IDLE;

	/**
	 * Polling interval of scrollRunnable, in milliseconds.
	 */
	private int scrollDealy = 50;

	/**
	 * Detects the end of a fling by sampling getScrollX every scrollDealy ms after the finger
	 * lifts. While the position keeps changing it reports FLING and reschedules itself; once two
	 * samples match it reports IDLE and stops. Example: positions 400, 430, 430 produce FLING,
	 * FLING, IDLE.
	 */
	private Runnable scrollRunnable = new Runnable() {

		public void run() {

			if (getScrollX() == currentX) {
				// 距离没变化，说明停了
				scrollType = ScrollType.IDLE;
				if (scrollViewListener != null) {
					scrollViewListener.onScrollChanged(scrollType);
				}
				// Drops every queued copy, including ones from repeated ACTION_UP posts, so
				// polling stops completely.
				mHandler.removeCallbacks(this);
				return;
			}

			scrollType = ScrollType.FLING;

			if (scrollViewListener != null) {
				scrollViewListener.onScrollChanged(scrollType);
			}
			// 每隔delay时检测一次
			currentX = getScrollX();
			mHandler.postDelayed(this, scrollDealy);
		}
	};

	/**
	 * 停止停留检测
	 */
	public void stopRunnable() {

		// Needs setHandler to have been called first, because every Handler use in this class goes
		// through mHandler.
		mHandler.removeCallbacks(scrollRunnable);
	}

	public MyHSV(Context context) {
		super(context);
	}

	public MyHSV(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor creates mImageWorker, so initCache and all showPicWay 1 loading
		// depend on the view being built through it, as XML inflation does.
		mImageWorker = new ImageResizer(context);

	}

	public MyHSV(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	//缓存机制
	public void initCache(Context context)
	{
		// Gives mImageWorker an ImageCache built from params named Image_cache_param; call it
		// before the loading methods if those loads should go through the cache.
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(
				context, "Image_cache_param");
		ImageCache mImageCache = new ImageCache(cacheParams);
		mImageWorker.setImageCache(mImageCache);

	}

	// 在此可以为子控件添加点击事件
	@Override
	public void onClick(View v) {
		// When a listener is registered this only resets the background of all 52 cards; the
		// listener itself is called by the per-card handler that setPai4View installs.
		if (mOnClickListener != null) {
			 for(int i=0;i<52;i++){
				 
				 imageViews[i].setBackgroundColor(0);
			 }
		}
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public ImageView getImageView1st() {
		return imageView1st;
	}

	public int getmChildWidthShow() {
		return mChildWidthShow;
	}

	public void setmChildWidthShow(int mWidth) {
		// Example: mWidth 200 gives a step of (int)(200*0.23)=46; on a 1080 px screen, 1080/46=23
		// plus 2 gives 25 cards, which lies inside the 7..52 clamp.
		this.mChildWidthShow = (int) (mWidth * showPer);
		
		mCountOneScreen = mScreenWitdh / mChildWidthShow + 2;
		if (mCountOneScreen < 7) {
			mCountOneScreen = 7;
		}
		if (mCountOneScreen > 52) {
			mCountOneScreen = 52;
		}
		
	}

	public int getmScreenWitdh() {
		return mScreenWitdh;
	}

	public void setmScreenWitdh(int mScreenWitdh) {
		this.mScreenWitdh = mScreenWitdh;
	}

	public void setPukeDatas(Integer[] pukeDatas) {
		this.pukeDatas = pukeDatas;
	}

	public void setPukeDatasInput(int index, int value) {
		pukeDatasInput[index] = value;
	}

	public void setPukeDatasInput(Integer[] pukeDatasInput) {
		this.pukeDatasInput = pukeDatasInput;
	}

	public void setPukeDatasNo(Integer[] pukeDatasNo) {
		this.pukeDatasNo = pukeDatasNo;
	}


	/**
	 * Detaches each card bitmap from its view before dropping the view. The bitmaps may be shared
	 * or cached, so they are left for the system to reclaim rather than recycled here.
	 */
	public void clearAllViews() {
		// The loop below assumes imageViews has at least 52 slots, which both
		// initImageViewInScrollView and initFirstChildren3 allocate.
		mContainer = (RelativeLayout) getChildAt(0);

		for(int i=0;i<52;i++){
				// 释放图片
				if(imageViews[i] != null){
					Drawable img =imageViews[i].getDrawable();  
					if (img != null && img instanceof BitmapDrawable) {  
				         Bitmap bmp = ((BitmapDrawable) img).getBitmap();  
				         if (bmp != null) {  
				             imageViews[i].setImageDrawable(null);  
				         }  
				     } 
				}
			
			imageViews[i] = null;
		}
		mContainer.removeAllViews();

	}

	/**
	 * Replaces the container's content with a single card at the left edge showing pukeDatas[52].
	 * imageViews is left untouched, so imageView1st is the only handle to this view.
	 */
	public void initFirstChildren() {

		mContainer = (RelativeLayout) getChildAt(0);
		mContainer.removeAllViews();
 
		imageView1st = new ImageView(activity);

		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		params1.setMargins(0, 0, 0, 0);
		mContainer.addView(imageView1st, 0, params1);

		if (showPicWay == 0) {
			try {
				imageView1st.setImageResource(pukeDatas[52]);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (showPicWay == 1) {

			try {
				mImageWorker.loadImage(pukeDatas[52], imageView1st);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		

	}

	/**
	 * Starts the result layout. It places pukeDatas[0] at the left edge and allocates 104 slots in
	 * imageViews, 52 for the top row and 52 for the input row, with this view in slot 0.
	 * initImageViewInScrollView3 must follow, since it adds children at container indices 1
	 * upward.
	 */
	public void initFirstChildren3(Integer[] pukeDatas) {

		mContainer = (RelativeLayout) getChildAt(0);
		mContainer.removeAllViews();
 
		imageView1st = new ImageView(activity);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		params2.setMargins(0, 0, 0, 0);
		mContainer.addView(imageView1st, 0, params2);

		try {
			if (showPicWay == 0) {
				imageView1st.setImageResource(pukeDatas[0]);
			} else if (showPicWay == 1) {

				mImageWorker.loadImage(pukeDatas[0], imageView1st);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		imageViews = new ImageView[104];
		imageViews[0] = imageView1st;

	}
	
	/**
	 * Adds cards 1..51 of the original order along the top. Below them, at vertical offset
	 * mChildHeight, it adds the 52 answers, each taken from pukeDatas2 when the input at that
	 * position equals the answer and from pukeDatas3 otherwise, both indexed by the answer. The
	 * pukeDatas parameter here shadows the field.
	 */
	public void initImageViewInScrollView3(Integer[] inputs,
			Integer[] answers, Integer[] pukeDatas, Integer[] pukeDatas2,
			Integer[] pukeDatas3) {

		mContainer = (RelativeLayout) getChildAt(0);

		// 原牌
		for (int i = 1; i < 52; i++) {
			ImageView imgView = new ImageView(activity);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
			params.setMargins(mChildWidthShow * i, 0, 0, 0);// 设置边距

			imageViews[i] = imgView;

			mContainer.addView(imgView, i, params);

			try {
				if (showPicWay == 0) {

					imgView.setImageResource(pukeDatas[i]);

				} else if (showPicWay == 1) {
					
					mImageWorker.loadImage(pukeDatas[i], imgView);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 输入的牌。

		for (int i = 0; i < 52; i++) {
			ImageView imgView = new ImageView(activity);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
			params.setMargins(mChildWidthShow * i, mChildHeight, 0, 0);// 设置边距

			imageViews[i + 52] = imgView;

			mContainer.addView(imgView, i + 52, params);

			try {
				if (showPicWay == 0) {
					// Example: with answers[3]=10, the slot shows pukeDatas2[10] when inputs[3] ==
					// answers[3] and pukeDatas3[10] otherwise, so the image set marks the same
					// card right or wrong.
					if (inputs[i] == answers[i]) {
						// 输入与原始值相同
						imgView.setImageResource(pukeDatas2[answers[i]]);
					} else {
						// 输入与原始值不同
						imgView.setImageResource(pukeDatas3[answers[i]]);
					}
				} else if (showPicWay == 1) {
					if (inputs[i] == answers[i]) {

						mImageWorker.loadImage(pukeDatas2[answers[i]], imgView);
					} else {

						mImageWorker.loadImage(pukeDatas3[answers[i]], imgView);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	
	
	/**
	 * Builds 52 empty, tagged card views and marks every slot unloaded. Images arrive later from
	 * initScreenChildren or onScrollXChanged, which depend on bitmapLoaded being reset here.
	 */
	public void initImageViewInScrollView() {
		mContainer = (RelativeLayout) getChildAt(0);
		mContainer.removeAllViews();
						
		imageViews = new ImageView[52 ];

		for (int i = 0; i < 52 ; i++) {
			ImageView imgView = new ImageView(activity);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
			params.setMargins(mChildWidthShow * i, 0, 0, 0);// 设置边距

			imageViews[i] = imgView;
			ViewHolder vh = new ViewHolder();
			vh.viewNo = i;
			vh.imageNo = pukeDatas[i];
			vh.alreadyLoaded = false;
			imgView.setTag(vh);
			mContainer.addView(imgView, i, params);
			bitmapLoaded[i] = false;
			

		}
	}
	
	
	
	/**
	 * Builds 52 placeholder cards, all showing pukeDatas[52], to be filled in one at a time by
	 * setPai4View. Each tag's imageNo starts as the placeholder id.
	 */
	public void initImageViewInScrollView2() {
		mContainer = (RelativeLayout) getChildAt(0);
		mContainer.removeAllViews();
						
		imageViews = new ImageView[52 ];

		for (int i = 0; i < 52 ; i++) {
			ImageView imgView = new ImageView(activity);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
			params.setMargins(mChildWidthShow * i, 0, 0, 0);// 设置边距

			imageViews[i] = imgView;
			ViewHolder vh = new ViewHolder();
			vh.viewNo = i;
			vh.imageNo = pukeDatas[52];
			vh.alreadyLoaded = false;
			imgView.setTag(vh);
			mContainer.addView(imgView, i, params);
			bitmapLoaded[i] = false;
			
			//设置初始化默认显示的图

			if (showPicWay == 0) {
				try {
					imageViews[i].setImageResource(pukeDatas[52]);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (showPicWay == 1) {

				try {
					mImageWorker.loadImage(pukeDatas[52], imageViews[i]);
				
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		//设置初始化时禁止点击，否则初始化后可能是空的图片都可以被点击，会有冲突
			imageViews[i].setClickable(false);
			imageViews[i].setFocusable(false);
			

		}
	}

	/**
	 * Loads all 52 cards at once, whatever the scroll position, and marks each one loaded, so a
	 * later onScrollXChanged only clears the cards outside the window.
	 */
	public void initScreenChildren() {

		for (int i = 0; i < 52; i++) {
			//0表示系统自带的资源方式。1则是自己写的缩放的资源方式
			if (showPicWay == 0) {
				try {
					imageViews[i].setImageResource(pukeDatas[i]);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (showPicWay == 1) {

				try {
					mImageWorker.loadImage(pukeDatas[i], imageViews[i]);
				
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			bitmapLoaded[i] = true;
		}
		
		
		

	}
	
	
	/**
	 * Per-card flag that is true while the card's view holds an image. It lets onScrollXChanged
	 * load or clear a card only when its state changes, instead of on every scroll event.
	 */
	public boolean[] bitmapLoaded = new boolean[52 ];

	public void onScrollXChanged() {

		// Index of the leftmost card at the current scroll. Example: scrollX 230 with a 46 px step
		// gives 5, so with mCountOneScreen 25 cards 5..29 are loaded and all the others are
		// cleared.
		int startIndex = getScrollX() / mChildWidthShow;
		
		for (int i = 0; i < 52; i++) {
			
			if ((i<startIndex || i>= mCountOneScreen + startIndex )  && bitmapLoaded[i]) {
				//超过范围而且是之前已经显示的了，则需要清空
				
				try {
					// Resource id 0 leaves the view with no drawable.
					imageViews[i].setImageResource(0);
					bitmapLoaded[i] = false;
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			} else if (i>=startIndex && i < mCountOneScreen + startIndex  &&  !bitmapLoaded[i]) {
				//当范围内而且是之前没显示的，才需要显示到这个图
				
				//0表示系统自带的资源方式。1则是自己写的缩放的资源方式
				if (showPicWay == 0) {
					try {
						imageViews[i].setImageResource(pukeDatas[i]);
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (showPicWay == 1) {

					try {
						mImageWorker.loadImage(pukeDatas[i], imageViews[i]);
					
					
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				
				
				bitmapLoaded[i] = true;
				
			}
			

		}
		
		
		

	}

	public void onScrollXChangedInput() {

		// Caps scrolling at (howmany - mCountOneScreen + 5) card steps. Example: howmany 20,
		// mCountOneScreen 25 and a step of 46 give a limit of 0, so any scroll snaps back to the
		// start.
		if((howmany- mCountOneScreen+5 )*mChildWidthShow< getScrollX() ){
			
			scrollTo((howmany- mCountOneScreen+5 )*mChildWidthShow, 0);
			return;
		}

	}

	/**
	 * 把第pai张牌的图显示到第pos个view上，并设置点击监听
	 */
	public void setPai4View(int pai, int pos) {

		// pai indexes pukeDatas and pos indexes imageViews. The view at pos must carry a
		// ViewHolder tag, and only initImageViewInScrollView and initImageViewInScrollView2 attach
		// one.
		mContainer = (RelativeLayout) getChildAt(0);
		if (showPicWay == 0) {
			try {

				imageViews[pos].setImageResource(pukeDatas[pai]);

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (showPicWay == 1) {

			try {

				mImageWorker.loadImage(pukeDatas[pai], imageViews[pos]);
				
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		
		
		// Pairs with initImageViewInScrollView2, which leaves placeholders unclickable, so only
		// cards that have been set respond to taps.
		imageViews[pos].setClickable(true);
		imageViews[pos].setFocusable(true);
		
		//单独设置显示图的资源后的点击监听事件
		// 对InputView 设置Click
		imageViews[pos].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Forwards to the listener registered through setOnItemClickListener; a tap
					// before one is registered ends in the catch and is only logged.
					mOnClickListener.wantToChange(v);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
		
		ViewHolder vh = (ViewHolder)imageViews[pos].getTag();
		vh.imageNo= pukeDatas[pai];
		vh.alreadyLoaded = true;
		imageViews[pos].setTag(vh);
		

	}
	

	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		
		
		// A move marks a touch scroll and cancels polling; lifting the finger starts
		// scrollRunnable, which follows the fling until it settles. This path needs setHandler and
		// setOnScrollStateChangedListener to have been called beforehand.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			scrollType = ScrollType.TOUCH_SCROLL;
			scrollViewListener.onScrollChanged(scrollType);
			
			mHandler.removeCallbacks(scrollRunnable); 
			break;
		case MotionEvent.ACTION_UP:
			//执行停留监测
			mHandler.post(scrollRunnable); 
			break;

		default:
			break;
		}
               
		// Defers to HorizontalScrollView so that scrolling and flinging still take place.
		return super.onTouchEvent(ev);
	}
	
	public ImageView[] imageViews = null;
	public View curImageView = null;
	public ImageView imageView1st = null;
	/**
	 * 0 loads through setImageResource and 1, the default, through mImageWorker.
	 */
	public int showPicWay = 1;
	/**
	 * Used by onScrollXChangedInput to limit how far the row can scroll.
	 */
	public int howmany = 0;

boolean finishInit = false;
	
	
	
	

}
