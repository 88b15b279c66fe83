/*
 * A numeric keypad view that builds every key face in code and edits a number in its own display
 * box: digit keys append to the display, the delete key removes the last character, and the
 * confirm key copies the display into an external TextView. The two-argument constructor inflates
 * the layout, finds the buttons, styles the display and attaches two handlers to each key, a click
 * handler that edits the text and a touch handler that swaps the key between a gray normal image
 * and a cyan pressed image. setWidthHeight sizes the display and renders both image sets from the
 * given pixel size into fields that the touch handlers read when an event arrives. setOutput must
 * be called before confirm is tapped, and setWidthHeight must run before keys are pressed, so that
 * the target and both image sets exist.
 */
package cn.dalvotra.supermemory;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 自定义软键盘：数字软键盘
 */
public class SoftInputNumber extends RelativeLayout {
	//字段：图片框类列表（软键盘前背景图框-1格，0-9：10格，删除1格，确定1格）
	private ImageButton softInputBack,softInput0,softInput1,softInput2,softInput3,softInput4,softInput5,softInput6,
						softInput7,softInput8,softInput9,softInputDel,softInputConfirm;
	//字段：文本显示框类：1个
	private TextView softInputShow;
	//字段：位图列表（软键盘前背景图，0-9的图：10个，删除的图，确定的图）
	private Bitmap softInputBitmapBack,softInputBitmap0,softInputBitmap1,softInputBitmap2,softInputBitmap3,softInputBitmap4,
				softInputBitmap5,softInputBitmap6,softInputBitmap7,softInputBitmap8,softInputBitmap9,softInputBitmapDel,softInputBitmapConfirm;
	//字段：图形列表（软键盘前背景图，0-9的图：10个，删除的图，确定的图）
	private Drawable softInputDrawableBack,softInputDrawable0,softInputDrawable1,softInputDrawable2,softInputDrawable3,softInputDrawable4,
					softInputDrawable5,softInputDrawable6,softInputDrawable7,softInputDrawable8,softInputDrawable9,softInputDrawableDel,softInputDrawableConfirm;
	//字段：画笔列表（绘制0-9的笔：10个，绘制删除的笔，绘制确定的笔)
	private Paint softInputpaint0,softInputpaint1,softInputpaint2,softInputpaint3,softInputpaint4,
			softInputpaint5,softInputpaint6,softInputpaint7,softInputpaint8,softInputpaint9,softInputpaintDel,softInputpaintConfirm;
	//字段：画布列表（软键盘前背景图，0-9的图：10个，删除的图，确定的图）
	private Canvas softInputcanvasBack,softInputcanvas0,softInputcanvas1,softInputcanvas2,softInputcanvas3,softInputcanvas4,
			softInputcanvas5,softInputcanvas6,softInputcanvas7,softInputcanvas8,softInputcanvas9,softInputcanvasDel,softInputcanvasConfirm;
	//字段：a位图列表，按下状态（0-9的图：10个，删除的图，确定的图）
	private Bitmap softInputaBitmap0,softInputaBitmap1,softInputaBitmap2,softInputaBitmap3,softInputaBitmap4,
			softInputaBitmap5,softInputaBitmap6,softInputaBitmap7,softInputaBitmap8,softInputaBitmap9,softInputaBitmapDel,softInputaBitmapConfirm;
	//字段：a图形列表，按下状态（0-9的图：10个，删除的图，确定的图）
	private Drawable softInputaDrawable0,softInputaDrawable1,softInputaDrawable2,softInputaDrawable3,softInputaDrawable4,
			softInputaDrawable5,softInputaDrawable6,softInputaDrawable7,softInputaDrawable8,softInputaDrawable9,softInputaDrawableDel,softInputaDrawableConfirm;
	//字段：a画笔列表（绘制0-9的笔：10个，绘制删除的笔，绘制确定的笔)
	private Paint softInputapaint0,softInputapaint1,softInputapaint2,softInputapaint3,softInputapaint4,
			softInputapaint5,softInputapaint6,softInputapaint7,softInputapaint8,softInputapaint9,softInputapaintDel,softInputapaintConfirm;
	//字段：a画布列表，按下状态（0-9的图：10个，删除的图，确定的图）
	private Canvas softInputacanvas0,softInputacanvas1,softInputacanvas2,softInputacanvas3,softInputacanvas4,
			softInputacanvas5,softInputacanvas6,softInputacanvas7,softInputacanvas8,softInputacanvas9,softInputacanvasDel,softInputacanvasConfirm;

	//字段：目标文本框类
	private TextView outputText = null;

	//构造方法1：
	public SoftInputNumber(Context context) {
		// Only chains to RelativeLayout: no layout is inflated and no button is looked up, so
		// every button field and softInputShow stay null on this path, while the other methods
		// rely on fields that only the two-argument constructor fills.
		super(context);
	}
	//构造方法2：（R.layout.soft_input_number：在xml文件中定义的，14个图片按键组件，一个文本显示框组件（id为：softInputShow))
	public SoftInputNumber(Context context, AttributeSet attrs) {
		// This is the constructor the framework calls when the view is declared in an XML layout,
		// and all the key wiring lives here.
		super(context, attrs);
		//利用布局填充器，得到所有组件
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the inflated children directly under this
		// RelativeLayout, which is why the findViewById calls below, made on this view, can find
		// them.
		inflater.inflate(R.layout.soft_input_number, this);

		//引用组件：软键盘文本框
		softInputShow = (TextView) this.findViewById(R.id.softInputShow);
		//引用组件：软键盘图形按钮（软键盘前背景图，0-9：10个，删除，确定）
		softInputBack = (ImageButton) this.findViewById(R.id.softInputBack);
		// Each id must exist in R.layout.soft_input_number, because findViewById returns null for
		// an id it cannot find and the listener calls below would then be made on null.
		softInput0 = (ImageButton) this.findViewById(R.id.softInput0);
		softInput1 = (ImageButton) this.findViewById(R.id.softInput1);
		softInput2 = (ImageButton) this.findViewById(R.id.softInput2);
		softInput3 = (ImageButton) this.findViewById(R.id.softInput3);
		softInput4 = (ImageButton) this.findViewById(R.id.softInput4);
		softInput5 = (ImageButton) this.findViewById(R.id.softInput5);
		softInput6 = (ImageButton) this.findViewById(R.id.softInput6);
		softInput7 = (ImageButton) this.findViewById(R.id.softInput7);
		softInput8 = (ImageButton) this.findViewById(R.id.softInput8);
		softInput9 = (ImageButton) this.findViewById(R.id.softInput9);
		softInputDel = (ImageButton) this.findViewById(R.id.softInputDel);
		softInputConfirm = (ImageButton) this.findViewById(R.id.softInputConfirm);

		//基本属性：文本框--字体颜色、大小
		softInputShow.setTextColor(Color.BLACK);
		// The single-argument setTextSize uses scaled pixels, so the 20 follows the user's font
		// scale.
		softInputShow.setTextSize(20);

		//监听事件：文本框输入框事件（接收组件图形按钮）
		softInput1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View softInputView) {
				// A digit key appends its character to whatever the display holds, with no length
				// limit and no handling of leading zeros; for example, "12" followed by a tap on 3
				// gives "123", and tapping 0 on an empty display gives "0".
				softInputShow.setText(softInputShow.getText().toString()+"1");
			}});
		// Keys 2 through 9 repeat the same append, each with its own digit string.
		softInput2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View softInputView) {
				softInputShow.setText(softInputShow.getText().toString()+"2");
			}});
		softInput3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View softInputView) {
				softInputShow.setText(softInputShow.getText().toString()+"3");
			}});
		softInput4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View softInputView) {
				softInputShow.setText(softInputShow.getText().toString()+"4");
			}});
		softInput5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View softInputView) {
				softInputShow.setText(softInputShow.getText().toString()+"5");
			}});
		softInput6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View softInputView) {
				softInputShow.setText(softInputShow.getText().toString()+"6");
			}});
		softInput7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View softInputView) {
				softInputShow.setText(softInputShow.getText().toString()+"7");
			}});
		softInput8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View softInputView) {
				softInputShow.setText(softInputShow.getText().toString()+"8");
			}});
		softInput9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View softInputView) {
				softInputShow.setText(softInputShow.getText().toString()+"9");
			}});
		// Zero is wired last but behaves exactly like the other digit keys.
		softInput0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View softInputView) {
				softInputShow.setText(softInputShow.getText().toString()+"0");
			}});
		softInputDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View softInputView) {
				// The current display is read as a String so it can be shortened.
				String oldText = softInputShow.getText().toString();
				// The length check keeps an empty display empty; without it, substring(0, -1)
				// would throw StringIndexOutOfBoundsException.
				if (oldText.length() > 0) {
					// Only the last character is dropped, so "123" becomes "12" and a single "7"
					// becomes "".
					oldText = oldText.substring(0, oldText.length() -1);
				}
				softInputShow.setText(oldText);
			}});
		softInputConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View softInputView) {
				// The display is copied but not cleared, so pressing confirm again writes the same
				// text again, and further digits keep extending it.
				String outputStr = softInputShow.getText().toString();
				// outputText starts null and is only set through setOutput, so setOutput has to be
				// called before this key is tapped.
				outputText.setText(outputStr);
			}});

		//监听事件：按下、松开（接收组件图形按钮）
		softInputConfirm.setOnTouchListener(new OnTouchListener() {
			// The pressed and normal drawables are read from the fields when the event arrives, so
			// the handler shows whatever setWidthHeight rendered most recently.
			public boolean onTouch(View softInputView, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN) {	//按下后：青色
					softInputConfirm.setImageDrawable(softInputaDrawableConfirm);
				}
				if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {	//松开后：灰色
					// ACTION_UP and ACTION_CANCEL both end the gesture, and both restore the
					// normal image.
					softInputConfirm.setImageDrawable(softInputDrawableConfirm);
				}
				// Returning false leaves the touch unconsumed, so the button's own handling still
				// runs and the confirm click listener above still fires; returning true would
				// swallow the tap and only the image swap would happen.
				return false;
			}});
		// The delete key uses the same pattern: the cyan image on ACTION_DOWN, and the gray image
		// again on ACTION_UP or ACTION_CANCEL.
		softInputDel.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View softInputView, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN) {	//按下后：青色
					softInputDel.setImageDrawable(softInputaDrawableDel);
				}
				if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {	//松开后：灰色
					softInputDel.setImageDrawable(softInputDrawableDel);
				}
				// As with confirm, returning false lets the delete click handler still trim the
				// display.
				return false;
			}});
		// The ten digit keys below repeat this press and release swap, and each one reads its own
		// pair of normal and pressed drawable fields.
		softInput0.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View softInputView, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN) {	//按下后：青色
					softInput0.setImageDrawable(softInputaDrawable0);
				}
				if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {	//松开后：灰色
					softInput0.setImageDrawable(softInputDrawable0);
				}
				// Because the event is not consumed, the 0 click handler still appends its digit
				// after the image swap.
				return false;
			}});
		softInput1.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View softInputView, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN) {	//按下后：青色
					softInput1.setImageDrawable(softInputaDrawable1);
				}
				if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {	//松开后：灰色
					softInput1.setImageDrawable(softInputDrawable1);
				}
				return false;
			}});
		softInput2.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View softInputView, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN) {	//按下后：青色
					softInput2.setImageDrawable(softInputaDrawable2);
				}
				if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {	//松开后：灰色
					softInput2.setImageDrawable(softInputDrawable2);
				}
				return false;
			}});
		softInput3.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View softInputView, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN) {	//按下后：青色
					softInput3.setImageDrawable(softInputaDrawable3);
				}
				if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {	//松开后：灰色
					softInput3.setImageDrawable(softInputDrawable3);
				}
				return false;
			}});
		softInput4.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View softInputView, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN) {	//按下后：青色
					softInput4.setImageDrawable(softInputaDrawable4);
				}
				if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {	//松开后：灰色
					softInput4.setImageDrawable(softInputDrawable4);
				}
				return false;
			}});
		softInput5.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View softInputView, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN) {	//按下后：青色
					softInput5.setImageDrawable(softInputaDrawable5);
				}
				if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {	//松开后：灰色
					softInput5.setImageDrawable(softInputDrawable5);
				}
				return false;
			}});
		softInput6.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View softInputView, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN) {	//按下后：青色
					softInput6.setImageDrawable(softInputaDrawable6);
				}
				if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {	//松开后：灰色
					softInput6.setImageDrawable(softInputDrawable6);
				}
				return false;
			}});
		softInput7.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View softInputView, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN) {	//按下后：青色
					softInput7.setImageDrawable(softInputaDrawable7);
				}
				if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {	//松开后：灰色
					softInput7.setImageDrawable(softInputDrawable7);
				}
				return false;
			}});
		softInput8.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View softInputView, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN) {	//按下后：青色
					softInput8.setImageDrawable(softInputaDrawable8);
				}
				if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {	//松开后：灰色
					softInput8.setImageDrawable(softInputDrawable8);
				}
				return false;
			}});
		softInput9.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View softInputView, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN) {	//按下后：青色
					softInput9.setImageDrawable(softInputaDrawable9);
				}
				if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {	//松开后：灰色
					softInput9.setImageDrawable(softInputDrawable9);
				}
				// This handler is the last touch handler; like the others, it returns false so the
				// digit's click handler still runs.
				return false;
			}});
	}

	//目标文本框设置
	public void setOutput(TextView output) {
		// Stores the TextView that the confirm key writes to; a later call replaces it, so one
		// keypad can fill different fields in turn.
		outputText = output;
	}

	//接收数据（宽，高）（软键盘前背景图，0-9的图：10个，删除的图，确定的图）
	public void setWidthHeight(int softInputWidth, int softInputHeight, Activity activity) { //输入本组件的宽和高
		//设置文本框
		softInputShow.setWidth(softInputWidth - 16);
		// The display width is 16 pixels less than softInputWidth, and its height is fixed at 40
		// pixels whatever softInputHeight is; both setters take pixels, and the same 40 appears
		// again in the height subtraction below.
		softInputShow.setHeight(40);

		//获取共用属性：单个组件的宽和高
		int softInputItemWidth = (int)((softInputWidth - 20 - 12)/3.0f);
		// The key width is softInputWidth minus 32 divided by 3.0, and the key height is
		// softInputHeight minus 85 divided by 4.0, with the int cast truncating. For example, 320
		// by 400 gives (320-32)/3.0 = 96 and (400-85)/4.0 = 78.75, truncated to 78.
		int softInputItemHeight = (int)((softInputHeight - 30 - 40 - 15)/4.0f);

		// 软键盘背景
		softInputBitmapBack = Bitmap.createBitmap(softInputWidth, softInputHeight, Bitmap.Config.ARGB_8888); //获取图片
		// The background bitmap spans the full size passed in, and the Canvas writes directly into
		// that bitmap, so the fill on the next line changes the pixels the drawable will show.
		softInputcanvasBack = new Canvas(softInputBitmapBack);// 得到画布
		softInputcanvasBack.drawColor(Color.WHITE); //得到白色的图
		// Building the BitmapDrawable with this view's Resources gives it the context's display
		// density when it is drawn.
		softInputDrawableBack = new BitmapDrawable(this.getResources(), softInputBitmapBack);
		softInputBack.setImageDrawable(softInputDrawableBack);

		// Bitmap.createBitmap rejects a width or height of zero or less, so softInputWidth must be
		// at least 35 and softInputHeight at least 89 for the key sizes above to reach 1. Each
		// ARGB_8888 key image takes 4 bytes per pixel, which is 29952 bytes at 96 by 78, and one
		// call creates 24 such images.
		softInputBitmap0 = Bitmap.createBitmap(softInputItemWidth, softInputItemHeight, Bitmap.Config.ARGB_8888); //获取图片
		softInputpaint0 = new Paint();//得到画笔
		softInputcanvas0 = new Canvas(softInputBitmap0);// 得到画布
		// The gray 192,192,192 fill marks the normal state; the pressed set further down uses cyan
		// instead.
		softInputcanvas0.drawColor(Color.rgb(192, 192, 192)); //得到灰色的图
		//数字文字
		softInputpaint0.setTextAlign(Paint.Align.CENTER);
		softInputpaint0.setAntiAlias(true);// // 抗锯齿
		softInputpaint0.setStrokeWidth(10); // 设置画笔粗细
		// The text is fitted into a box 60 percent of the key size, so 96 by 78 gives 57 by 46
		// after the int casts (57.6 and 46.8 truncated). Index 0 of the result becomes the text
		// size and index 2 goes to the baseline helper, and this single measurement of "0" is
		// reused for all ten gray digit keys.
		int[] softInputItemTextSize = StaticValues.getDrawTextSize(softInputpaint0, "0", (int) (softInputItemWidth * 0.6f), (int) (softInputItemHeight * 0.6f));
		softInputpaint0.setTextSize(softInputItemTextSize[0]);
		//文字绘制
		softInputcanvas0.drawText("0", softInputItemWidth / 2, StaticValues.getTextBaselineShuZi(softInputItemHeight, softInputpaint0, softInputItemTextSize[2]), softInputpaint0);
		// This drawable wraps the bitmap that was just painted; it is the same object the release
		// handler restores to softInput0.
		softInputDrawable0 = new BitmapDrawable(this.getResources(), softInputBitmap0);
		softInput0.setImageDrawable(softInputDrawable0);

		softInputBitmap1 = Bitmap.createBitmap(softInputItemWidth, softInputItemHeight, Bitmap.Config.ARGB_8888); //获取图片
		softInputpaint1 = new Paint();//得到画笔
		softInputcanvas1 = new Canvas(softInputBitmap1);// 得到画布
		softInputcanvas1.drawColor(Color.rgb(192, 192, 192)); //得到灰色的图
		//数字文字
		softInputpaint1.setTextAlign(Paint.Align.CENTER);
		softInputpaint1.setAntiAlias(true);// // 抗锯齿
		softInputpaint1.setStrokeWidth(10); // 设置画笔粗细
		// Digit 1 takes index 0 of the size measured for "0" instead of measuring "1", so every
		// digit is drawn at one text size.
		softInputpaint1.setTextSize(softInputItemTextSize[0]);
		//文字绘制
		softInputcanvas1.drawText("1", softInputItemWidth / 2, StaticValues.getTextBaselineShuZi(softInputItemHeight, softInputpaint1, softInputItemTextSize[2]), softInputpaint1);
		softInputDrawable1 = new BitmapDrawable(this.getResources(), softInputBitmap1);
		// Assigning the drawable replaces any image the button had before, so the key now shows
		// its gray face with the digit.
		softInput1.setImageDrawable(softInputDrawable1);

		softInputBitmap2 = Bitmap.createBitmap(softInputItemWidth, softInputItemHeight, Bitmap.Config.ARGB_8888); //获取图片
		softInputpaint2 = new Paint();//得到画笔
		softInputcanvas2 = new Canvas(softInputBitmap2);// 得到画布
		softInputcanvas2.drawColor(Color.rgb(192, 192, 192)); //得到灰色的图
		//数字文字
		softInputpaint2.setTextAlign(Paint.Align.CENTER);
		softInputpaint2.setAntiAlias(true);// // 抗锯齿
		softInputpaint2.setStrokeWidth(10); // 设置画笔粗细
		softInputpaint2.setTextSize(softInputItemTextSize[0]);
		//文字绘制
		softInputcanvas2.drawText("2", softInputItemWidth / 2, StaticValues.getTextBaselineShuZi(softInputItemHeight, softInputpaint2, softInputItemTextSize[2]), softInputpaint2);
		softInputDrawable2 = new BitmapDrawable(this.getResources(), softInputBitmap2);
		softInput2.setImageDrawable(softInputDrawable2);

		softInputBitmap3 = Bitmap.createBitmap(softInputItemWidth, softInputItemHeight, Bitmap.Config.ARGB_8888); //获取图片
		softInputpaint3 = new Paint();//得到画笔
		softInputcanvas3 = new Canvas(softInputBitmap3);// 得到画布
		softInputcanvas3.drawColor(Color.rgb(192, 192, 192)); //得到灰色的图
		//数字文字
		softInputpaint3.setTextAlign(Paint.Align.CENTER);
		softInputpaint3.setAntiAlias(true);// // 抗锯齿
		softInputpaint3.setStrokeWidth(10); // 设置画笔粗细
		softInputpaint3.setTextSize(softInputItemTextSize[0]);
		//文字绘制
		softInputcanvas3.drawText("3", softInputItemWidth / 2, StaticValues.getTextBaselineShuZi(softInputItemHeight, softInputpaint3, softInputItemTextSize[2]), softInputpaint3);
		softInputDrawable3 = new BitmapDrawable(this.getResources(), softInputBitmap3);
		softInput3.setImageDrawable(softInputDrawable3);

		// Digits 4 through 9 follow the same steps: gray fill, center alignment, the shared size,
		// the digit drawn at the same x with the same baseline helper, then wrapping and assigning
		// the drawable.
		softInputBitmap4 = Bitmap.createBitmap(softInputItemWidth, softInputItemHeight, Bitmap.Config.ARGB_8888); //获取图片
		softInputpaint4 = new Paint();//得到画笔
		softInputcanvas4 = new Canvas(softInputBitmap4);// 得到画布
		softInputcanvas4.drawColor(Color.rgb(192, 192, 192)); //得到灰色的图
		//数字文字
		softInputpaint4.setTextAlign(Paint.Align.CENTER);
		softInputpaint4.setAntiAlias(true);// // 抗锯齿
		softInputpaint4.setStrokeWidth(10); // 设置画笔粗细
		softInputpaint4.setTextSize(softInputItemTextSize[0]);
		//文字绘制
		softInputcanvas4.drawText("4", softInputItemWidth / 2, StaticValues.getTextBaselineShuZi(softInputItemHeight, softInputpaint4, softInputItemTextSize[2]), softInputpaint4);
		softInputDrawable4 = new BitmapDrawable(this.getResources(), softInputBitmap4);
		softInput4.setImageDrawable(softInputDrawable4);

		softInputBitmap5 = Bitmap.createBitmap(softInputItemWidth, softInputItemHeight, Bitmap.Config.ARGB_8888); //获取图片
		softInputpaint5 = new Paint();//得到画笔
		softInputcanvas5 = new Canvas(softInputBitmap5);// 得到画布
		softInputcanvas5.drawColor(Color.rgb(192, 192, 192)); //得到灰色的图
		//数字文字
		softInputpaint5.setTextAlign(Paint.Align.CENTER);
		softInputpaint5.setAntiAlias(true);// // 抗锯齿
		softInputpaint5.setStrokeWidth(10); // 设置画笔粗细
		softInputpaint5.setTextSize(softInputItemTextSize[0]);
		//文字绘制
		softInputcanvas5.drawText("5", softInputItemWidth / 2, StaticValues.getTextBaselineShuZi(softInputItemHeight, softInputpaint5, softInputItemTextSize[2]), softInputpaint5);
		softInputDrawable5 = new BitmapDrawable(this.getResources(), softInputBitmap5);
		// The midpoint x and the baseline are computed the same way for every digit, so the digits
		// line up across keys.
		softInput5.setImageDrawable(softInputDrawable5);

		softInputBitmap6 = Bitmap.createBitmap(softInputItemWidth, softInputItemHeight, Bitmap.Config.ARGB_8888); //获取图片
		softInputpaint6 = new Paint();//得到画笔
		softInputcanvas6 = new Canvas(softInputBitmap6);// 得到画布
		softInputcanvas6.drawColor(Color.rgb(192, 192, 192)); //得到灰色的图
		//数字文字
		softInputpaint6.setTextAlign(Paint.Align.CENTER);
		softInputpaint6.setAntiAlias(true);// // 抗锯齿
		softInputpaint6.setStrokeWidth(10); // 设置画笔粗细
		softInputpaint6.setTextSize(softInputItemTextSize[0]);
		//文字绘制
		softInputcanvas6.drawText("6", softInputItemWidth / 2, StaticValues.getTextBaselineShuZi(softInputItemHeight, softInputpaint6, softInputItemTextSize[2]), softInputpaint6);
		softInputDrawable6 = new BitmapDrawable(this.getResources(), softInputBitmap6);
		softInput6.setImageDrawable(softInputDrawable6);

		softInputBitmap7 = Bitmap.createBitmap(softInputItemWidth, softInputItemHeight, Bitmap.Config.ARGB_8888); //获取图片
		softInputpaint7 = new Paint();//得到画笔
		softInputcanvas7 = new Canvas(softInputBitmap7);// 得到画布
		softInputcanvas7.drawColor(Color.rgb(192, 192, 192)); //得到灰色的图
		//数字文字
		softInputpaint7.setTextAlign(Paint.Align.CENTER);
		softInputpaint7.setAntiAlias(true);// // 抗锯齿
		softInputpaint7.setStrokeWidth(10); // 设置画笔粗细
		softInputpaint7.setTextSize(softInputItemTextSize[0]);
		//文字绘制
		softInputcanvas7.drawText("7", softInputItemWidth / 2, StaticValues.getTextBaselineShuZi(softInputItemHeight, softInputpaint7, softInputItemTextSize[2]), softInputpaint7);
		softInputDrawable7 = new BitmapDrawable(this.getResources(), softInputBitmap7);
		softInput7.setImageDrawable(softInputDrawable7);

		softInputBitmap8 = Bitmap.createBitmap(softInputItemWidth, softInputItemHeight, Bitmap.Config.ARGB_8888); //获取图片
		softInputpaint8 = new Paint();//得到画笔
		softInputcanvas8 = new Canvas(softInputBitmap8);// 得到画布
		softInputcanvas8.drawColor(Color.rgb(192, 192, 192)); //得到灰色的图
		//数字文字
		softInputpaint8.setTextAlign(Paint.Align.CENTER);
		softInputpaint8.setAntiAlias(true);// // 抗锯齿
		softInputpaint8.setStrokeWidth(10); // 设置画笔粗细
		softInputpaint8.setTextSize(softInputItemTextSize[0]);
		//文字绘制
		softInputcanvas8.drawText("8", softInputItemWidth / 2, StaticValues.getTextBaselineShuZi(softInputItemHeight, softInputpaint8, softInputItemTextSize[2]), softInputpaint8);
		softInputDrawable8 = new BitmapDrawable(this.getResources(), softInputBitmap8);
		softInput8.setImageDrawable(softInputDrawable8);

		softInputBitmap9 = Bitmap.createBitmap(softInputItemWidth, softInputItemHeight, Bitmap.Config.ARGB_8888); //获取图片
		softInputpaint9 = new Paint();//得到画笔
		softInputcanvas9 = new Canvas(softInputBitmap9);// 得到画布
		softInputcanvas9.drawColor(Color.rgb(192, 192, 192)); //得到灰色的图
		//数字文字
		softInputpaint9.setTextAlign(Paint.Align.CENTER);
		softInputpaint9.setAntiAlias(true);// // 抗锯齿
		softInputpaint9.setStrokeWidth(10); // 设置画笔粗细
		softInputpaint9.setTextSize(softInputItemTextSize[0]);
		//文字绘制
		softInputcanvas9.drawText("9", softInputItemWidth / 2, StaticValues.getTextBaselineShuZi(softInputItemHeight, softInputpaint9, softInputItemTextSize[2]), softInputpaint9);
		softInputDrawable9 = new BitmapDrawable(this.getResources(), softInputBitmap9);
		// After this line all ten gray digit faces are assigned; the delete and confirm keys
		// follow with text labels.
		softInput9.setImageDrawable(softInputDrawable9);

		softInputBitmapDel = Bitmap.createBitmap(softInputItemWidth, softInputItemHeight, Bitmap.Config.ARGB_8888); //获取图片
		softInputpaintDel = new Paint();//得到画笔
		softInputcanvasDel = new Canvas(softInputBitmapDel);// 得到画布
		softInputcanvasDel.drawColor(Color.rgb(192, 192, 192)); //得到灰色的图
		//汉字文字
		softInputpaintDel.setTextAlign(Paint.Align.CENTER);
		softInputpaintDel.setAntiAlias(true);// // 抗锯齿
		softInputpaintDel.setStrokeWidth(10); // 设置画笔粗细
		// The delete label "撤销" is measured on its own, in the same 60 percent box as the digits,
		// and the result is reused for the confirm label below.
		int[] softInputDelTextSize = StaticValues.getDrawTextSize(softInputpaintDel, "撤销", (int) (softInputItemWidth * 0.6f), (int) (softInputItemHeight * 0.6f));
		softInputpaintDel.setTextSize(softInputDelTextSize[0]);
		//文字绘制
		softInputcanvasDel.drawText("撤销", softInputItemWidth / 2, StaticValues.getTextBaselineHanZi(softInputItemHeight, softInputpaintDel, softInputDelTextSize[2]), softInputpaintDel);
		softInputDrawableDel = new BitmapDrawable(this.getResources(), softInputBitmapDel);
		softInputDel.setImageDrawable(softInputDrawableDel);

		softInputBitmapConfirm = Bitmap.createBitmap(softInputItemWidth, softInputItemHeight, Bitmap.Config.ARGB_8888); //获取图片
		softInputpaintConfirm = new Paint();//得到画笔
		softInputcanvasConfirm = new Canvas(softInputBitmapConfirm);// 得到画布
		softInputcanvasConfirm.drawColor(Color.rgb(192, 192, 192)); //得到灰色的图
		//汉字文字
		softInputpaintConfirm.setTextAlign(Paint.Align.CENTER);
		softInputpaintConfirm.setAntiAlias(true);// // 抗锯齿
		softInputpaintConfirm.setStrokeWidth(10); // 设置画笔粗细
		// Confirm takes its text size from the "撤销" measurement instead of measuring "确定"; both
		// labels have two characters, so they render at the same size.
		softInputpaintConfirm.setTextSize(softInputDelTextSize[0]);
		//文字绘制
		softInputcanvasConfirm.drawText("确定", softInputItemWidth / 2, StaticValues.getTextBaselineHanZi(softInputItemHeight, softInputpaintConfirm, softInputDelTextSize[2]), softInputpaintConfirm);
		softInputDrawableConfirm = new BitmapDrawable(this.getResources(), softInputBitmapConfirm);
		// At this point all twelve keys show their gray faces; the cyan images built below are not
		// assigned here, and only the touch handlers put them on the buttons.
		softInputConfirm.setImageDrawable(softInputDrawableConfirm);

		//按下状态的图（青色背景）
		softInputaBitmap0 = Bitmap.createBitmap(softInputItemWidth, softInputItemHeight, Bitmap.Config.ARGB_8888); //获取图片
		softInputapaint0 = new Paint();//得到画笔
		softInputacanvas0 = new Canvas(softInputaBitmap0);// 得到画布
		softInputacanvas0.drawColor(Color.rgb(0, 255, 255)); //得到青色的图
		//数字文字
		softInputapaint0.setTextAlign(Paint.Align.CENTER);
		softInputapaint0.setAntiAlias(true);// // 抗锯齿
		softInputapaint0.setStrokeWidth(10); // 设置画笔粗细
		// The pressed digits get their own measurement of "0", made with the same inputs as the
		// gray set, and all ten pressed digits share it.
		int[] softInputaItemTextSize = StaticValues.getDrawTextSize(softInputapaint0, "0", (int) (softInputItemWidth * 0.6f), (int) (softInputItemHeight * 0.6f));
		softInputapaint0.setTextSize(softInputaItemTextSize[0]);
		//文字绘制
		softInputacanvas0.drawText("0", softInputItemWidth / 2, StaticValues.getTextBaselineShuZi(softInputItemHeight, softInputapaint0, softInputaItemTextSize[2]), softInputapaint0);
		// This drawable is not assigned to softInput0 here; the 0 key's ACTION_DOWN handler reads
		// this field and shows it.
		softInputaDrawable0 = new BitmapDrawable(this.getResources(), softInputaBitmap0);

		softInputaBitmap1 = Bitmap.createBitmap(softInputItemWidth, softInputItemHeight, Bitmap.Config.ARGB_8888); //获取图片
		softInputapaint1 = new Paint();//得到画笔
		softInputacanvas1 = new Canvas(softInputaBitmap1);// 得到画布
		softInputacanvas1.drawColor(Color.rgb(0, 255, 255)); //得到青色的图
		//数字文字
		softInputapaint1.setTextAlign(Paint.Align.CENTER);
		softInputapaint1.setAntiAlias(true);// // 抗锯齿
		softInputapaint1.setStrokeWidth(10); // 设置画笔粗细
		softInputapaint1.setTextSize(softInputaItemTextSize[0]);
		//文字绘制
		softInputacanvas1.drawText("1", softInputItemWidth / 2, StaticValues.getTextBaselineShuZi(softInputItemHeight, softInputapaint1, softInputaItemTextSize[2]), softInputapaint1);
		// As with 0, only the touch handler for key 1 ever displays this pressed image.
		softInputaDrawable1 = new BitmapDrawable(this.getResources(), softInputaBitmap1);

		softInputaBitmap2 = Bitmap.createBitmap(softInputItemWidth, softInputItemHeight, Bitmap.Config.ARGB_8888); //获取图片
		softInputapaint2 = new Paint();//得到画笔
		softInputacanvas2 = new Canvas(softInputaBitmap2);// 得到画布
		softInputacanvas2.drawColor(Color.rgb(0, 255, 255)); //得到青色的图
		//数字文字
		softInputapaint2.setTextAlign(Paint.Align.CENTER);
		softInputapaint2.setAntiAlias(true);// // 抗锯齿
		softInputapaint2.setStrokeWidth(10); // 设置画笔粗细
		softInputapaint2.setTextSize(softInputaItemTextSize[0]);
		//文字绘制
		softInputacanvas2.drawText("2", softInputItemWidth / 2, StaticValues.getTextBaselineShuZi(softInputItemHeight, softInputapaint2, softInputaItemTextSize[2]), softInputapaint2);
		softInputaDrawable2 = new BitmapDrawable(this.getResources(), softInputaBitmap2);

		softInputaBitmap3 = Bitmap.createBitmap(softInputItemWidth, softInputItemHeight, Bitmap.Config.ARGB_8888); //获取图片
		softInputapaint3 = new Paint();//得到画笔
		softInputacanvas3 = new Canvas(softInputaBitmap3);// 得到画布
		softInputacanvas3.drawColor(Color.rgb(0, 255, 255)); //得到青色的图
		//数字文字
		softInputapaint3.setTextAlign(Paint.Align.CENTER);
		softInputapaint3.setAntiAlias(true);// // 抗锯齿
		softInputapaint3.setStrokeWidth(10); // 设置画笔粗细
		softInputapaint3.setTextSize(softInputaItemTextSize[0]);
		//文字绘制
		softInputacanvas3.drawText("3", softInputItemWidth / 2, StaticValues.getTextBaselineShuZi(softInputItemHeight, softInputapaint3, softInputaItemTextSize[2]), softInputapaint3);
		softInputaDrawable3 = new BitmapDrawable(this.getResources(), softInputaBitmap3);

		softInputaBitmap4 = Bitmap.createBitmap(softInputItemWidth, softInputItemHeight, Bitmap.Config.ARGB_8888); //获取图片
		softInputapaint4 = new Paint();//得到画笔
		softInputacanvas4 = new Canvas(softInputaBitmap4);// 得到画布
		softInputacanvas4.drawColor(Color.rgb(0, 255, 255)); //得到青色的图
		//数字文字
		softInputapaint4.setTextAlign(Paint.Align.CENTER);
		softInputapaint4.setAntiAlias(true);// // 抗锯齿
		softInputapaint4.setStrokeWidth(10); // 设置画笔粗细
		softInputapaint4.setTextSize(softInputaItemTextSize[0]);
		//文字绘制
		softInputacanvas4.drawText("4", softInputItemWidth / 2, StaticValues.getTextBaselineShuZi(softInputItemHeight, softInputapaint4, softInputaItemTextSize[2]), softInputapaint4);
		softInputaDrawable4 = new BitmapDrawable(this.getResources(), softInputaBitmap4);

		softInputaBitmap5 = Bitmap.createBitmap(softInputItemWidth, softInputItemHeight, Bitmap.Config.ARGB_8888); //获取图片
		softInputapaint5 = new Paint();//得到画笔
		softInputacanvas5 = new Canvas(softInputaBitmap5);// 得到画布
		softInputacanvas5.drawColor(Color.rgb(0, 255, 255)); //得到青色的图
		//数字文字
		softInputapaint5.setTextAlign(Paint.Align.CENTER);
		softInputapaint5.setAntiAlias(true);// // 抗锯齿
		softInputapaint5.setStrokeWidth(10); // 设置画笔粗细
		softInputapaint5.setTextSize(softInputaItemTextSize[0]);
		//文字绘制
		softInputacanvas5.drawText("5", softInputItemWidth / 2, StaticValues.getTextBaselineShuZi(softInputItemHeight, softInputapaint5, softInputaItemTextSize[2]), softInputapaint5);
		// The pressed digits 2 through 9 use the same x, the same baseline helper and the shared
		// pressed size, so each pressed face lines up with its gray face.
		softInputaDrawable5 = new BitmapDrawable(this.getResources(), softInputaBitmap5);

		softInputaBitmap6 = Bitmap.createBitmap(softInputItemWidth, softInputItemHeight, Bitmap.Config.ARGB_8888); //获取图片
		softInputapaint6 = new Paint();//得到画笔
		softInputacanvas6 = new Canvas(softInputaBitmap6);// 得到画布
		softInputacanvas6.drawColor(Color.rgb(0, 255, 255)); //得到青色的图
		//数字文字
		softInputapaint6.setTextAlign(Paint.Align.CENTER);
		softInputapaint6.setAntiAlias(true);// // 抗锯齿
		softInputapaint6.setStrokeWidth(10); // 设置画笔粗细
		softInputapaint6.setTextSize(softInputaItemTextSize[0]);
		//文字绘制
		softInputacanvas6.drawText("6", softInputItemWidth / 2, StaticValues.getTextBaselineShuZi(softInputItemHeight, softInputapaint6, softInputaItemTextSize[2]), softInputapaint6);
		softInputaDrawable6 = new BitmapDrawable(this.getResources(), softInputaBitmap6);

		softInputaBitmap7 = Bitmap.createBitmap(softInputItemWidth, softInputItemHeight, Bitmap.Config.ARGB_8888); //获取图片
		softInputapaint7 = new Paint();//得到画笔
		softInputacanvas7 = new Canvas(softInputaBitmap7);// 得到画布
		softInputacanvas7.drawColor(Color.rgb(0, 255, 255)); //得到青色的图
		//数字文字
		softInputapaint7.setTextAlign(Paint.Align.CENTER);
		softInputapaint7.setAntiAlias(true);// // 抗锯齿
		softInputapaint7.setStrokeWidth(10); // 设置画笔粗细
		softInputapaint7.setTextSize(softInputaItemTextSize[0]);
		//文字绘制
		softInputacanvas7.drawText("7", softInputItemWidth / 2, StaticValues.getTextBaselineShuZi(softInputItemHeight, softInputapaint7, softInputaItemTextSize[2]), softInputapaint7);
		softInputaDrawable7 = new BitmapDrawable(this.getResources(), softInputaBitmap7);

		softInputaBitmap8 = Bitmap.createBitmap(softInputItemWidth, softInputItemHeight, Bitmap.Config.ARGB_8888); //获取图片
		softInputapaint8 = new Paint();//得到画笔
		softInputacanvas8 = new Canvas(softInputaBitmap8);// 得到画布
		softInputacanvas8.drawColor(Color.rgb(0, 255, 255)); //得到青色的图
		//数字文字
		softInputapaint8.setTextAlign(Paint.Align.CENTER);
		softInputapaint8.setAntiAlias(true);// // 抗锯齿
		softInputapaint8.setStrokeWidth(10); // 设置画笔粗细
		softInputapaint8.setTextSize(softInputaItemTextSize[0]);
		//文字绘制
		softInputacanvas8.drawText("8", softInputItemWidth / 2, StaticValues.getTextBaselineShuZi(softInputItemHeight, softInputapaint8, softInputaItemTextSize[2]), softInputapaint8);
		softInputaDrawable8 = new BitmapDrawable(this.getResources(), softInputaBitmap8);

		softInputaBitmap9 = Bitmap.createBitmap(softInputItemWidth, softInputItemHeight, Bitmap.Config.ARGB_8888); //获取图片
		softInputapaint9 = new Paint();//得到画笔
		softInputacanvas9 = new Canvas(softInputaBitmap9);// 得到画布
		softInputacanvas9.drawColor(Color.rgb(0, 255, 255)); //得到青色的图
		//数字文字
		softInputapaint9.setTextAlign(Paint.Align.CENTER);
		softInputapaint9.setAntiAlias(true);// // 抗锯齿
		softInputapaint9.setStrokeWidth(10); // 设置画笔粗细
		softInputapaint9.setTextSize(softInputaItemTextSize[0]);
		//文字绘制
		softInputacanvas9.drawText("9", softInputItemWidth / 2, StaticValues.getTextBaselineShuZi(softInputItemHeight, softInputapaint9, softInputaItemTextSize[2]), softInputapaint9);
		softInputaDrawable9 = new BitmapDrawable(this.getResources(), softInputaBitmap9);

		softInputaBitmapDel = Bitmap.createBitmap(softInputItemWidth, softInputItemHeight, Bitmap.Config.ARGB_8888); //获取图片
		softInputapaintDel = new Paint();//得到画笔
		softInputacanvasDel = new Canvas(softInputaBitmapDel);// 得到画布
		softInputacanvasDel.drawColor(Color.rgb(0, 255, 255)); //得到青色的图
		//汉字文字
		softInputapaintDel.setTextAlign(Paint.Align.CENTER);
		softInputapaintDel.setAntiAlias(true);// // 抗锯齿
		softInputapaintDel.setStrokeWidth(10); // 设置画笔粗细
		// The pressed delete label is measured once, like the gray one, and the result is reused
		// for the pressed confirm label.
		int[] softInputaDelTextSize = StaticValues.getDrawTextSize(softInputapaintDel, "撤销", (int) (softInputItemWidth * 0.6f), (int) (softInputItemHeight * 0.6f));
		softInputapaintDel.setTextSize(softInputaDelTextSize[0]);
		//文字绘制
		softInputacanvasDel.drawText("撤销", softInputItemWidth / 2, StaticValues.getTextBaselineHanZi(softInputItemHeight, softInputapaintDel, softInputaDelTextSize[2]), softInputapaintDel);
		softInputaDrawableDel = new BitmapDrawable(this.getResources(), softInputaBitmapDel);

		softInputaBitmapConfirm = Bitmap.createBitmap(softInputItemWidth, softInputItemHeight, Bitmap.Config.ARGB_8888); //获取图片
		softInputapaintConfirm = new Paint();//得到画笔
		softInputacanvasConfirm = new Canvas(softInputaBitmapConfirm);// 得到画布
		softInputacanvasConfirm.drawColor(Color.rgb(0, 255, 255)); //得到青色的图
		//汉字文字
		softInputapaintConfirm.setTextAlign(Paint.Align.CENTER);
		softInputapaintConfirm.setAntiAlias(true);// // 抗锯齿
		softInputapaintConfirm.setStrokeWidth(10); // 设置画笔粗细
		// The pressed confirm label reuses the pressed "撤销" size, which matches how the gray
		// confirm label is sized.
		softInputapaintConfirm.setTextSize(softInputaDelTextSize[0]);
		//文字绘制
		softInputacanvasConfirm.drawText("确定", softInputItemWidth / 2, StaticValues.getTextBaselineHanZi(softInputItemHeight, softInputapaintConfirm, softInputaDelTextSize[2]), softInputapaintConfirm);
		// This is the last drawable the touch handlers need. Calling setWidthHeight again replaces
		// every bitmap and drawable with new ones at the new size, and the handlers use them on
		// their next event because they read the fields each time.
		softInputaDrawableConfirm = new BitmapDrawable(this.getResources(), softInputaBitmapConfirm);
	}

}
