/*
 * Builds a numeric keypad whose keys are ImageButtons showing bitmaps drawn at run time. The
 * two-argument constructor inflates the keypad layout and finds the background button, ten digit
 * buttons, and the Del and Confirm buttons. setButtonColor only stores an RGB fill. setWidthHeight
 * then sizes a 3-by-4 grid, paints each key's bitmap with that fill and a centred label, and sets
 * it on its button. Call setButtonColor before setWidthHeight, because the colour is read only
 * there.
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
import android.widget.ImageButton;
import android.widget.RelativeLayout;

public class SoftInputNumberWithoutTextView extends RelativeLayout {

	/**
	 * Filled by the two-argument constructor; under the one-argument constructor these stay null.
	 */
	private ImageButton softInputBack = null;
	private ImageButton softInput0 = null;
	private ImageButton softInput1 = null;
	private ImageButton softInput2 = null;
	private ImageButton softInput3 = null;
	private ImageButton softInput4 = null;
	private ImageButton softInput5 = null;
	private ImageButton softInput6 = null;
	private ImageButton softInput7 = null;
	private ImageButton softInput8 = null;
	private ImageButton softInput9 = null;
	private ImageButton softInputDel = null;
	private ImageButton softInputConfirm = null;
	
	/**
	 * Each call to setWidthHeight draws these per-key bitmaps anew and replaces the old ones. The
	 * Drawable, Paint and Canvas fields below hold the matching wrapper and drawing tools for the
	 * same keys.
	 */
	private Bitmap softInputBitmapBack = null;
	private Bitmap softInputBitmap0 = null;
	private Bitmap softInputBitmap1 = null;
	private Bitmap softInputBitmap2 = null;
	private Bitmap softInputBitmap3 = null;
	private Bitmap softInputBitmap4 = null;
	private Bitmap softInputBitmap5 = null;
	private Bitmap softInputBitmap6 = null;
	private Bitmap softInputBitmap7 = null;
	private Bitmap softInputBitmap8 = null;
	private Bitmap softInputBitmap9 = null;
	private Bitmap softInputBitmapDel = null;
	private Bitmap softInputBitmapConfirm = null;
	
	private Drawable softInputDrawableBack = null;
	private Drawable softInputDrawable0 = null;
	private Drawable softInputDrawable1 = null;
	private Drawable softInputDrawable2 = null;
	private Drawable softInputDrawable3 = null;
	private Drawable softInputDrawable4 = null;
	private Drawable softInputDrawable5 = null;
	private Drawable softInputDrawable6 = null;
	private Drawable softInputDrawable7 = null;
	private Drawable softInputDrawable8 = null;
	private Drawable softInputDrawable9 = null;
	private Drawable softInputDrawableDel = null;
	private Drawable softInputDrawableConfirm = null;
	
	private Paint softInputpaint0 = null;
	private Paint softInputpaint1 = null;
	private Paint softInputpaint2 = null;
	private Paint softInputpaint3 = null;
	private Paint softInputpaint4 = null;
	private Paint softInputpaint5 = null;
	private Paint softInputpaint6 = null;
	private Paint softInputpaint7 = null;
	private Paint softInputpaint8 = null;
	private Paint softInputpaint9 = null;
	private Paint softInputpaintDel = null;
	private Paint softInputpaintConfirm = null;
	
	private Canvas softInputcanvasBack = null;
	private Canvas softInputcanvas0 = null;
	private Canvas softInputcanvas1 = null;
	private Canvas softInputcanvas2 = null;
	private Canvas softInputcanvas3 = null;
	private Canvas softInputcanvas4 = null;
	private Canvas softInputcanvas5 = null;
	private Canvas softInputcanvas6 = null;
	private Canvas softInputcanvas7 = null;
	private Canvas softInputcanvas8 = null;
	private Canvas softInputcanvas9 = null;
	private Canvas softInputcanvasDel = null;
	private Canvas softInputcanvasConfirm = null;

	/**
	 * Key fill components, 192 each by default. They are read only in setWidthHeight, so a
	 * setButtonColor call shows only after the next setWidthHeight call.
	 */
	int colorR = 192;
	int colorG = 192;
	int colorB = 192;
	
	/**
	 * setWidthHeight overwrites this with its _ConfirmName argument before drawing, so the Confirm
	 * key always shows the caller's text.
	 */
	String ConfirmName = "确定";
	
	LayoutInflater inflater = null;
	
	/**
	 * This constructor does not inflate the layout, so every button field stays null and
	 * setWidthHeight would throw NullPointerException. The keypad works only through the
	 * two-argument constructor, which LayoutInflater uses when the view is declared in an XML
	 * layout.
	 */
	public SoftInputNumberWithoutTextView(Context context)
	{
		super(context);
	}

	public SoftInputNumberWithoutTextView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		// Inflating with this view as root attaches the layout's buttons as children here, which
		// is why findViewById on this view finds them.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.soft_input_number_without_textview, this);
		
		softInputBack = (ImageButton) findViewById(R.id.softInputwBack);
		softInput0 = (ImageButton) findViewById(R.id.softInputw0);
		softInput1 = (ImageButton) findViewById(R.id.softInputw1);
		softInput2 = (ImageButton) findViewById(R.id.softInputw2);
		softInput3 = (ImageButton) findViewById(R.id.softInputw3);
		softInput4 = (ImageButton) findViewById(R.id.softInputw4);
		softInput5 = (ImageButton) findViewById(R.id.softInputw5);
		softInput6 = (ImageButton) findViewById(R.id.softInputw6);
		softInput7 = (ImageButton) findViewById(R.id.softInputw7);
		softInput8 = (ImageButton) findViewById(R.id.softInputw8);
		softInput9 = (ImageButton) findViewById(R.id.softInputw9);
		softInputDel = (ImageButton) findViewById(R.id.softInputwDel);
		softInputConfirm = (ImageButton) findViewById(R.id.softInputwConfirm);
    }
	
	/**
	 * The components are used later with Color.rgb, so each is expected in 0 to 255.
	 */
	public void setButtonColor(int myR,int myG,int myB)
	{
		colorR = myR;
		colorG = myG;
		colorB = myB;
	}
	
	/**
	 * Sizes are in pixels, and fixed margins are subtracted before dividing into the grid. For
	 * width 332 and height 440: buttonWidth = (332-32)/3 = 100 and buttonHeight = (440-40)/4 =
	 * 100. A width under 35 or a height under 44 gives a size of zero or less, and then
	 * Bitmap.createBitmap throws IllegalArgumentException.
	 */
	public void setWidthHeight(int width,int height,String _ConfirmName,Activity softInputActivity)
	{
		ConfirmName = _ConfirmName;
		int buttonWidth = (int)((width - 20 - 12)/3.0f);
		int buttonHeight = (int)((height - 25 - 15)/4.0f);
		
		// The background bitmap spans the full given width and height and is plain white, with no
		// text.
		softInputBitmapBack = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		softInputcanvasBack = new Canvas(softInputBitmapBack);
		softInputcanvasBack.drawColor(Color.WHITE);
		softInputDrawableBack = new BitmapDrawable(getResources(), softInputBitmapBack);
		softInputBack.setImageDrawable(softInputDrawableBack);
	
		softInputBitmap0 = Bitmap.createBitmap(buttonWidth, buttonHeight, Bitmap.Config.ARGB_8888);
		softInputpaint0 = new Paint();
		softInputcanvas0 = new Canvas(softInputBitmap0);
		// The whole bitmap is filled with the stored colour first and the glyph is drawn
		// afterwards; in the other order the fill would hide the text.
		softInputcanvas0.drawColor(Color.rgb(colorR, colorG, colorB));
		softInputpaint0.setTextAlign(Paint.Align.CENTER);
		softInputpaint0.setAntiAlias(true);
		softInputpaint0.setStrokeWidth(10);
		// StaticValues.getDrawTextSize gets the glyph "0" and a box of 60% of the key's width and
		// height (60 by 60 for a 100-pixel key). Element 0 of its result becomes the text size,
		// and element 2 goes to the baseline helper. Digits 1 to 9 reuse both values, so every
		// digit is drawn at the size measured for "0".
		int nshuzi0 = (int)(buttonWidth*0.6f);
		
		int[] arrshut = StaticValues.getDrawTextSize(softInputpaint0,"0",nshuzi0,(int)(buttonHeight*0.6f));
		softInputpaint0.setTextSize(arrshut[0]);
		// With centre alignment and x at buttonWidth/2, the glyph is centred horizontally. The
		// digit keys take their baseline from getTextBaselineShuZi, while the two label keys use
		// getTextBaselineHanZi.
		softInputcanvas0.drawText("0", buttonWidth/2, StaticValues.getTextBaselineShuZi(buttonHeight,softInputpaint0,arrshut[2]), softInputpaint0);
		// The BitmapDrawable built with getResources() takes the display density from the
		// resources. The ImageButton shows it as its image.
		softInputDrawable0 = new BitmapDrawable(getResources(), softInputBitmap0);
		softInput0.setImageDrawable(softInputDrawable0);

		
		// Digits 1 to 9 repeat the steps for 0 with the shared size values. Each key gets its own
		// Bitmap, Canvas and Paint, so no key's drawing touches another's.
		softInputBitmap1 = Bitmap.createBitmap(buttonWidth, buttonHeight, Bitmap.Config.ARGB_8888);
		softInputpaint1 = new Paint();
		softInputcanvas1 = new Canvas(softInputBitmap1);
		softInputcanvas1.drawColor(Color.rgb(colorR, colorG, colorB));
		softInputpaint1.setTextAlign(Paint.Align.CENTER);
		softInputpaint1.setAntiAlias(true);
		softInputpaint1.setStrokeWidth(10);
		softInputpaint1.setTextSize(arrshut[0]);
		softInputcanvas1.drawText("1", buttonWidth/2, StaticValues.getTextBaselineShuZi(buttonHeight,softInputpaint1,arrshut[2]), softInputpaint1);
		softInputDrawable1 = new BitmapDrawable(getResources(), softInputBitmap1);
		softInput1.setImageDrawable(softInputDrawable1);
		
		softInputBitmap2 = Bitmap.createBitmap(buttonWidth, buttonHeight, Bitmap.Config.ARGB_8888);
		softInputpaint2 = new Paint();
		softInputcanvas2 = new Canvas(softInputBitmap2);
		softInputcanvas2.drawColor(Color.rgb(colorR, colorG, colorB));
		softInputpaint2.setTextAlign(Paint.Align.CENTER);
		softInputpaint2.setAntiAlias(true);
		softInputpaint2.setStrokeWidth(10);
		softInputpaint2.setTextSize(arrshut[0]);
		softInputcanvas2.drawText("2", buttonWidth/2, StaticValues.getTextBaselineShuZi(buttonHeight,softInputpaint2,arrshut[2]), softInputpaint2);
		softInputDrawable2 = new BitmapDrawable(getResources(), softInputBitmap2);
		softInput2.setImageDrawable(softInputDrawable2);
		
		softInputBitmap3 = Bitmap.createBitmap(buttonWidth, buttonHeight, Bitmap.Config.ARGB_8888);
		softInputpaint3 = new Paint();
		softInputcanvas3 = new Canvas(softInputBitmap3);
		softInputcanvas3.drawColor(Color.rgb(colorR, colorG, colorB));
		softInputpaint3.setTextAlign(Paint.Align.CENTER);
		softInputpaint3.setAntiAlias(true);
		softInputpaint3.setStrokeWidth(10);
		softInputpaint3.setTextSize(arrshut[0]);
		softInputcanvas3.drawText("3", buttonWidth/2, StaticValues.getTextBaselineShuZi(buttonHeight,softInputpaint3,arrshut[2]), softInputpaint3);
		softInputDrawable3 = new BitmapDrawable(getResources(), softInputBitmap3);
		softInput3.setImageDrawable(softInputDrawable3);
		
		softInputBitmap4 = Bitmap.createBitmap(buttonWidth, buttonHeight, Bitmap.Config.ARGB_8888);
		softInputpaint4 = new Paint();
		softInputcanvas4 = new Canvas(softInputBitmap4);
		softInputcanvas4.drawColor(Color.rgb(colorR, colorG, colorB));
		softInputpaint4.setTextAlign(Paint.Align.CENTER);
		softInputpaint4.setAntiAlias(true);
		softInputpaint4.setStrokeWidth(10);
		softInputpaint4.setTextSize(arrshut[0]);
		softInputcanvas4.drawText("4", buttonWidth/2, StaticValues.getTextBaselineShuZi(buttonHeight,softInputpaint4,arrshut[2]), softInputpaint4);
		softInputDrawable4 = new BitmapDrawable(getResources(), softInputBitmap4);
		softInput4.setImageDrawable(softInputDrawable4);
		
		softInputBitmap5 = Bitmap.createBitmap(buttonWidth, buttonHeight, Bitmap.Config.ARGB_8888);
		softInputpaint5 = new Paint();
		softInputcanvas5 = new Canvas(softInputBitmap5);
		softInputcanvas5.drawColor(Color.rgb(colorR, colorG, colorB));
		softInputpaint5.setTextAlign(Paint.Align.CENTER);
		softInputpaint5.setAntiAlias(true);
		softInputpaint5.setStrokeWidth(10);
		softInputpaint5.setTextSize(arrshut[0]);
		softInputcanvas5.drawText("5", buttonWidth/2, StaticValues.getTextBaselineShuZi(buttonHeight,softInputpaint5,arrshut[2]), softInputpaint5);
		softInputDrawable5 = new BitmapDrawable(getResources(), softInputBitmap5);
		softInput5.setImageDrawable(softInputDrawable5);
		
		softInputBitmap6 = Bitmap.createBitmap(buttonWidth, buttonHeight, Bitmap.Config.ARGB_8888);
		softInputpaint6 = new Paint();
		softInputcanvas6 = new Canvas(softInputBitmap6);
		softInputcanvas6.drawColor(Color.rgb(colorR, colorG, colorB));
		softInputpaint6.setTextAlign(Paint.Align.CENTER);
		softInputpaint6.setAntiAlias(true);
		softInputpaint6.setStrokeWidth(10);
		softInputpaint6.setTextSize(arrshut[0]);
		softInputcanvas6.drawText("6", buttonWidth/2, StaticValues.getTextBaselineShuZi(buttonHeight,softInputpaint6,arrshut[2]), softInputpaint6);
		softInputDrawable6 = new BitmapDrawable(getResources(), softInputBitmap6);
		softInput6.setImageDrawable(softInputDrawable6);
		
		softInputBitmap7 = Bitmap.createBitmap(buttonWidth, buttonHeight, Bitmap.Config.ARGB_8888);
		softInputpaint7 = new Paint();
		softInputcanvas7 = new Canvas(softInputBitmap7);
		softInputcanvas7.drawColor(Color.rgb(colorR, colorG, colorB));
		softInputpaint7.setTextAlign(Paint.Align.CENTER);
		softInputpaint7.setAntiAlias(true);
		softInputpaint7.setStrokeWidth(10);
		softInputpaint7.setTextSize(arrshut[0]);
		softInputcanvas7.drawText("7", buttonWidth/2, StaticValues.getTextBaselineShuZi(buttonHeight,softInputpaint7,arrshut[2]), softInputpaint7);
		softInputDrawable7 = new BitmapDrawable(getResources(), softInputBitmap7);
		softInput7.setImageDrawable(softInputDrawable7);
		
		softInputBitmap8 = Bitmap.createBitmap(buttonWidth, buttonHeight, Bitmap.Config.ARGB_8888);
		softInputpaint8 = new Paint();
		softInputcanvas8 = new Canvas(softInputBitmap8);
		softInputcanvas8.drawColor(Color.rgb(colorR, colorG, colorB));
		softInputpaint8.setTextAlign(Paint.Align.CENTER);
		softInputpaint8.setAntiAlias(true);
		softInputpaint8.setStrokeWidth(10);
		softInputpaint8.setTextSize(arrshut[0]);
		softInputcanvas8.drawText("8", buttonWidth/2, StaticValues.getTextBaselineShuZi(buttonHeight,softInputpaint8,arrshut[2]), softInputpaint8);
		softInputDrawable8 = new BitmapDrawable(getResources(), softInputBitmap8);
		softInput8.setImageDrawable(softInputDrawable8);
		
		softInputBitmap9 = Bitmap.createBitmap(buttonWidth, buttonHeight, Bitmap.Config.ARGB_8888);
		softInputpaint9 = new Paint();
		softInputcanvas9 = new Canvas(softInputBitmap9);
		softInputcanvas9.drawColor(Color.rgb(colorR, colorG, colorB));
		softInputpaint9.setTextAlign(Paint.Align.CENTER);
		softInputpaint9.setAntiAlias(true);
		softInputpaint9.setStrokeWidth(10);
		softInputpaint9.setTextSize(arrshut[0]);
		softInputcanvas9.drawText("9", buttonWidth/2, StaticValues.getTextBaselineShuZi(buttonHeight,softInputpaint9,arrshut[2]), softInputpaint9);
		softInputDrawable9 = new BitmapDrawable(getResources(), softInputBitmap9);
		softInput9.setImageDrawable(softInputDrawable9);
		
		// The Del key uses the same fill and paint settings as the digits but carries a fixed
		// two-character label.
		softInputBitmapDel = Bitmap.createBitmap(buttonWidth, buttonHeight, Bitmap.Config.ARGB_8888);
		softInputpaintDel = new Paint();
		softInputcanvasDel = new Canvas(softInputBitmapDel);
		softInputcanvasDel.drawColor(Color.rgb(colorR, colorG, colorB));
		softInputpaintDel.setTextAlign(Paint.Align.CENTER);
		softInputpaintDel.setAntiAlias(true);
		softInputpaintDel.setStrokeWidth(10);
		
		// The label size is measured on the Del label itself, inside the same 60% box as the
		// digits.
		int[] arrSoftDel = StaticValues.getDrawTextSize(softInputpaintDel, "撤销", (int)(buttonWidth*0.6f),(int)(buttonHeight*0.6f));
		softInputpaintDel.setTextSize(arrSoftDel[0]);
		softInputcanvasDel.drawText("撤销", buttonWidth/2, StaticValues.getTextBaselineHanZi(buttonHeight, softInputpaintDel,arrSoftDel[2]), softInputpaintDel);
		softInputDrawableDel = new BitmapDrawable(getResources(), softInputBitmapDel);
		softInputDel.setImageDrawable(softInputDrawableDel);
		
		softInputBitmapConfirm = Bitmap.createBitmap(buttonWidth, buttonHeight, Bitmap.Config.ARGB_8888);
		softInputpaintConfirm = new Paint();
		softInputcanvasConfirm = new Canvas(softInputBitmapConfirm);
		softInputcanvasConfirm.drawColor(Color.rgb(colorR, colorG, colorB));
		softInputpaintConfirm.setTextAlign(Paint.Align.CENTER);
		softInputpaintConfirm.setAntiAlias(true);
		softInputpaintConfirm.setStrokeWidth(10);
		// Confirm reuses the size and baseline values measured for the Del label rather than
		// measuring ConfirmName. Both label keys therefore share one text size, whatever text is
		// passed in.
		softInputpaintConfirm.setTextSize(arrSoftDel[0]);
		softInputcanvasConfirm.drawText(ConfirmName, buttonWidth/2, StaticValues.getTextBaselineHanZi(buttonHeight, softInputpaintConfirm,arrSoftDel[2]), softInputpaintConfirm);
		softInputDrawableConfirm = new BitmapDrawable(getResources(), softInputBitmapConfirm);
		softInputConfirm.setImageDrawable(softInputDrawableConfirm);
	}
}
