/*
 * Runs a timed recall drill. Each round an item is drawn into one shared bitmap: a number or text
 * label, chosen by StaticValues.feiTuSelectPeiDui1, or, in mode 2, an image. Four buttons then
 * offer answers, one of them correct, labelled by feiTuSelectPeiDui2. While the toggle button is
 * checked, handlerFlying and update_thread trade a message about every 100 ms, and each exchange
 * calls runAll once. runAll either starts a new item with fresh answers or moves the current one,
 * turning it away from the edges and counting a miss when it reaches the left wall. A correct
 * button press sets needOneNewImage, so the next tick replaces the item.
 */
package cn.dalvotra.supermemory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

@SuppressLint("HandlerLeak")
public class FeiTuZaiNaoActivity extends Activity {
	/**飞图在脑的运行线程开关*/  
	boolean 	isLive=true;
	/**
	 * When true, the next runAll tick picks a new item, draws it and rebuilds the answers. It is
	 * set by a correct answer or a left-wall miss, and cleared once the new item is shown.
	 */
	boolean 	needOneNewImage=true;
	
	/**
	 * Running totals, shown in textView1 and textView2 each time one changes.
	 */
	int 		rightNums=0,wrongNums=0;
	/**
	 * curX/curY are where the moving item is drawn. stepLongX/Y are base steps that get scaled by
	 * speed into the per-tick stepLongXRun/YRun. curKey is the 1-based button that holds the right
	 * answer. The three warning values are position limits, recomputed by the moving draw methods.
	 */
	int 		curX=0,curY=0,stepNums=0,
				stepLongX=10,stepLongY=5,
				stepLongXRun=10,stepLongYRun=5,
				curKey,curResId,
				upWarning=0,downWarning=9999,
				rightWarning=9999,
				showWidth=0,showHeight=0,
				curTextNum;
	/**
	 * Set in runAll from the warning limits and read by setNewStepLong to steer away from an edge.
	 * refuseRight is only cleared by initNewImageV, so once the right limit is hit the item keeps
	 * heading left until the next item.
	 */
	boolean 	refuseUp=false,refuseDown=false,refuseRight=false;
	/**
	 * Border stroke width in pixels, also used as the margin in the image position limits.
	 */
	int 		xianKuan=4;
	/**
	 * The last three picked item numbers, oldest first, shifted along by runAll on every new item.
	 */
	int[] 		oldNum={-1,-1,-1};
	/** 全局变量end **/
	 /**图片不动更新绘图，只改变button******/
	private void drawImages(Canvas curCanvas,Paint curPaint,int resid)
	{
		/**fill whole background**/
		curCanvas.drawColor(Color.WHITE);//图片背景白色
		// A resid of 0 skips the image, leaving only the white fill and the border.
		if (resid!=0) {							
			//设置图片参数
			BitmapFactory.Options opt=new BitmapFactory.Options();
			// Decodes at full size, unlike the moving overload, which decodes at half size.
			opt.inSampleSize=1;
			//创建要加载的图片资源
			Bitmap image1 = BitmapFactory.decodeResource(this.getResources(), resid, opt);
			// Records the drawn size in StaticValues, then centres the image. For example,
			// showWidth 600 and an image 200 wide give a left edge of 200.
			StaticValues.runningImageWidth=image1.getWidth();
			StaticValues.runningImageHeight=image1.getHeight();
			//第二、三个参数为左上角的坐标
			curCanvas.drawBitmap(image1, (showWidth-image1.getWidth())/2, (showHeight-image1.getHeight())/2, curPaint);//把Bitmap类型的图片画到Canvas上
		}
        /**draw border**/
		curPaint.setColor(Color.BLUE);
		// The border rectangle runs along the bitmap edges. With the stroke centred on the edge,
		// only half of xianKuan is visible.
		curPaint.setStyle(Style.STROKE);
		curPaint.setStrokeWidth(xianKuan*1.0f);
		//参数依次为左、上、右、下，画出边框
		curCanvas.drawRect(0, 0,showWidth, showHeight , curPaint);
		// Resets the shared paint so the next draw does not inherit the blue stroke style.
		curPaint.reset();
		
		/**绘图完毕后显示到ImageView上**/
		StaticValues.drawable1=new BitmapDrawable(getResources(), StaticValues.bitmap1);
		StaticValues.imageView1.setImageDrawable(StaticValues.drawable1);
	}
	/**图片运动更新绘图方法,要同时改变图片*****【0，0】是左上角****/
	private void drawImages(Canvas curCanvas,Paint curPaint,int curX,int curY,int resid)
	{
		curCanvas.drawColor(Color.WHITE);//图片背景白色
		/**设置图片参数**/
		if (resid!=0) {
			BitmapFactory.Options opt=new BitmapFactory.Options();
			// inSampleSize 2 decodes at about half width and height, so a moving image is smaller
			// than a static one.
			opt.inSampleSize=2;
			/**创建要加载的图片资源**/
			Bitmap image1 = BitmapFactory.decodeResource(this.getResources(), resid, opt);
			StaticValues.runningImageWidth=image1.getWidth();
			StaticValues.runningImageHeight=image1.getHeight();
			/**warning queue**/
			this.upWarning=xianKuan+0+1;
			this.downWarning=showHeight-image1.getHeight()-xianKuan-0-1;
			this.rightWarning=showWidth-image1.getWidth()-xianKuan-0-1;
			/**第二、三个参数为左上角的坐标*/
			curCanvas.drawBitmap(image1, curX, curY, curPaint);//把Bitmap类型的图片画到Canvas上
		}
		/**draw border**/
		curPaint.setColor(Color.BLUE);
		curPaint.setStyle(Style.STROKE);
		curPaint.setStrokeWidth(xianKuan*1.0f);
		/**参数依次为左、上、右、下，画出边框*/
		curCanvas.drawRect(0, 0,showWidth, showHeight , curPaint);
		curPaint.reset();
		/**绘图完毕后显示到ImageView上**/
		StaticValues.drawable1=new BitmapDrawable(getResources(), StaticValues.bitmap1);
		StaticValues.imageView1.setImageDrawable(StaticValues.drawable1);
	}
	
	/**图片不动更新绘图，其它类型****/
	private void drawImagesOther(Canvas curCanvas,Paint curPaint,int num) {
		curCanvas.drawColor(Color.WHITE);	//图片背景白色
		/**创建要加载的图片资源*/
		Bitmap image1 = StaticValues.getBitmapFromResItemNo(num, 2);
		StaticValues.runningImageWidth=image1.getWidth();
		StaticValues.runningImageHeight=image1.getHeight();
		// Centred the same way as in the static resource overload.
		curCanvas.drawBitmap(image1, (showWidth-image1.getWidth())/2, (showHeight-image1.getHeight())/2, curPaint);//把Bitmap类型的图片画到Canvas上
        /**draw border**/
		curPaint.setColor(Color.BLUE);
		curPaint.setStyle(Style.STROKE);
		curPaint.setStrokeWidth(xianKuan*1.0f);
		/**参数依次为左、上、右、下，画出边框*/
		curCanvas.drawRect(0, 0,showWidth, showHeight , curPaint);
		curPaint.reset();
		/**绘图完毕后显示到ImageView上**/
		StaticValues.drawable1=new BitmapDrawable(getResources(), StaticValues.bitmap1);
		StaticValues.imageView1.setImageDrawable(StaticValues.drawable1);
	}
	
	/**图片运动更新绘图,其它类型*****【0，0】是左上角**/
	private void drawImagesOther(Canvas curCanvas,Paint curPaint,int curX,int curY,int num) {
		curCanvas.drawColor(Color.WHITE);									//图片背景白色
		
		/**创建要加载的图片资源*/
		Bitmap image1 = StaticValues.getBitmapFromResItemNo(num, 2);
		StaticValues.runningImageWidth=image1.getWidth();
		StaticValues.runningImageHeight=image1.getHeight();
		
		/**warning queue*/
		this.upWarning=xianKuan+0+1;
		this.downWarning=showHeight-image1.getHeight()-xianKuan-0-1;
		this.rightWarning=showWidth-image1.getWidth()-xianKuan-0-1;
		
		curCanvas.drawBitmap(image1,curX,curY,curPaint);//把Bitmap类型的图片画到Canvas上,第二、三个为左上角坐标
        /**draw border**/
		curPaint.setColor(Color.BLUE);
		curPaint.setStyle(Style.STROKE);
		curPaint.setStrokeWidth(xianKuan*1.0f);
		/**参数依次为左、上、右、下，画出边框*/
		curCanvas.drawRect(0, 0,showWidth, showHeight , curPaint);
		curPaint.reset();
		/**绘图完毕后显示到ImageView上**/
		StaticValues.drawable1=new BitmapDrawable(getResources(), StaticValues.bitmap1);
		StaticValues.imageView1.setImageDrawable(StaticValues.drawable1);
	}

   /**图片不运动,只改变button*************/
	private void drawImagesText(Canvas curCanvas,Paint curPaint,int curTextS) {
		/**fill whole background*/
		curCanvas.drawColor(Color.WHITE);//图片背景白色
		
        /**draw border**/
		curPaint.setColor(Color.BLUE);
		curPaint.setStyle(Style.STROKE);
		curPaint.setStrokeWidth(xianKuan*1.0f);
		/**参数依次为左、上、右、下，画出边框*/
		curCanvas.drawRect(0, 0,showWidth, showHeight , curPaint);
		curPaint.reset();
		//=================================================
		//画出汉字
		int wordWidth=(int) (showWidth/2f);
		int wordHeight=(int) (showHeight/2f);
		
		curPaint.setColor(Color.BLACK);
		curPaint.setAntiAlias(true);
		curPaint.setTextAlign(Align.CENTER);
		curPaint.setStrokeWidth(10f);
		
		// Only element [0], the chosen text size, is used here; the moving overload also uses [1]
		// and [2].
		int[] mTwoSize=StaticValues.getDrawTextSize(curPaint, "是五个汉字", wordWidth, wordHeight);//计算字体大小,返回文字大小等信息
		
		curPaint.setTextSize(mTwoSize[0]);	//修改字体大小,添加文字
		String curStr="";
		// Label per display mode. In mode 1, values of 100 or more get a leading zero, so 105
		// shows as "05". Modes 4, 8 and 10 show the index plus one. The other modes look the index
		// up in name arrays. Mode 2 is not handled and leaves the label empty.
		if (StaticValues.feiTuSelectPeiDui1==1) {
			if (curTextS<100) {
				curStr=String.valueOf(curTextS);
			}else {
				curStr="0"+String.valueOf(curTextS-100);
			}
		}else if (StaticValues.feiTuSelectPeiDui1==4||StaticValues.feiTuSelectPeiDui1==8||StaticValues.feiTuSelectPeiDui1==10) {
			curStr=String.valueOf((curTextS+1));
		}else if (StaticValues.feiTuSelectPeiDui1==3) {
			curStr=StaticValues.getRes110ItemName(curTextS);
		}else if (StaticValues.feiTuSelectPeiDui1==5) {
			curStr=StaticValues.sheng34MingArr[curTextS];
		}else if (StaticValues.feiTuSelectPeiDui1==6) {
			curStr=StaticValues.sheng34ShengHuiArr[curTextS];
		}else if (StaticValues.feiTuSelectPeiDui1==7) {
			curStr=StaticValues.sheng34JianChenArr[curTextS];
		}else if (StaticValues.feiTuSelectPeiDui1==9) {
			curStr=StaticValues.ji36Arr[curTextS];
		}else if (StaticValues.feiTuSelectPeiDui1==11) {
			curStr=StaticValues.sanZiJingArr[curTextS];
		}
		// With Align.CENTER, x is the horizontal centre and y is the baseline, so the text sits
		// just above the middle.
		curCanvas.drawText(curStr,showWidth/2,showHeight/2,curPaint);
		/**绘图完毕后显示到ImageView上**/
		StaticValues.drawable1=new BitmapDrawable(getResources(), StaticValues.bitmap1);
		StaticValues.imageView1.setImageDrawable(StaticValues.drawable1);
	}/**图片不运动,只改变button <end>**/
	
	/**图片运动更新绘图****【0，0】是左上角** */
	private void drawImagesText(Canvas curCanvas,Paint curPaint,int curX,int curY,int num) {
		//图片背景白色
		curCanvas.drawColor(Color.WHITE);
		
        /**draw border**/
		curPaint.setColor(Color.BLUE);
		curPaint.setStyle(Style.STROKE);
		curPaint.setStrokeWidth(xianKuan*1.0f);
		//参数依次为左、上、右、下，画出边框
		curCanvas.drawRect(0, 0,showWidth, showHeight , curPaint);
		curPaint.reset();
		//------------------------------------------------
		int wordWidth=(int) (showWidth/4f);
		int wordHeight=(int) (showHeight/4f);
		//画出汉字
		curPaint.setColor(Color.BLACK);
		curPaint.setAntiAlias(true);
		// No text alignment is set after the reset, so the paint default (left) applies. curX is
		// then the left edge of the text and curY its baseline.
		curPaint.setStrokeWidth(10f);
		
		int[] mTwoSize=StaticValues.getDrawTextSize(curPaint,"是五个汉字", wordWidth, wordHeight);//计算字体大小,返回文字大小等信息
		curPaint.setTextSize(mTwoSize[0]);	//修改字体大小,添加文字
		String curStr="";
		// Same mode-to-label mapping as the static text overload.
		if (StaticValues.feiTuSelectPeiDui1==1) {
			if (num<100) {
				curStr=String.valueOf(num);
			}else {
				curStr="0"+String.valueOf(num-100);
			}
		}else if (StaticValues.feiTuSelectPeiDui1==4||StaticValues.feiTuSelectPeiDui1==8||StaticValues.feiTuSelectPeiDui1==10) {
			curStr=String.valueOf((num+1));
		}else if (StaticValues.feiTuSelectPeiDui1==3) {
			curStr=StaticValues.getRes110ItemName(num);
		}else if (StaticValues.feiTuSelectPeiDui1==5) {
			curStr=StaticValues.sheng34MingArr[num];
		}else if (StaticValues.feiTuSelectPeiDui1==6) {
			curStr=StaticValues.sheng34ShengHuiArr[num];
		}else if (StaticValues.feiTuSelectPeiDui1==7) {
			curStr=StaticValues.sheng34JianChenArr[num];
		}else if (StaticValues.feiTuSelectPeiDui1==9) {
			curStr=StaticValues.ji36Arr[num];
		}else if (StaticValues.feiTuSelectPeiDui1==11) {
			curStr=StaticValues.sanZiJingArr[num];
		}
		
		/**warning queue**/
		this.upWarning=mTwoSize[2];
		this.downWarning=showHeight-(int) (mTwoSize[2]/5f)-0;
		this.rightWarning=showWidth-(wordWidth-mTwoSize[1])/2-mTwoSize[1]-1;
		
		curCanvas.drawText(curStr,curX,curY,curPaint);
		/**绘图完毕后显示到ImageView上**/
		StaticValues.drawable1=new BitmapDrawable(getResources(), StaticValues.bitmap1);
		StaticValues.imageView1.setImageDrawable(StaticValues.drawable1);
	}/**图片运动更新绘图****【0，0】是左上角**/
	
	private void getHitImage(int num) {
		/**记录是否答中*************/
		if (this.curKey==num) {
			this.needOneNewImage=true;
			this.rightNums++;
		}else {
			this.wrongNums++;
		}
		StaticValues.textView1.setText("正确："+ this.rightNums);
		StaticValues.textView2.setText("错误："+ this.wrongNums);
	}

	/**更新选择***************/
	private void updateXuanZe(int rightAnswer) {
		// Empties all four buttons first. In a label mode with no case below (such as 2), the
		// buttons stay blank.
		this.clearXuanZe();
		
		// Truncating Math.random()*3.99999 gives 0 to 3, so curKey is 1 to 4, matching the button
		// numbers passed to getHitImage.
		int curXuanzeKey=(int)(Math.random() * 3.99999);
		this.curKey=curXuanzeKey+1;
		
		int curNum1,curNum2,curNum3,curNum4;
		if (curXuanzeKey==0) {
			curNum1=rightAnswer;
		} else {
			// Wrong answers are drawn by retrying until a value differs from the right answer. The
			// feiTuSelectBegin to feiTuSelectEnd range must yield at least four distinct values,
			// or a later loop cannot finish.
			do {
				curNum1=StaticValues.getRandomAny(StaticValues.feiTuSelectBegin, StaticValues.feiTuSelectEnd);
			} while (curNum1==rightAnswer);
		}
		// Button labels follow feiTuSelectPeiDui2, which can differ from the display mode, so the
		// item and its answers may be in different forms.
		switch (StaticValues.feiTuSelectPeiDui2) {
		case 1:
			if (curNum1<100) {
				this.setButtonText(StaticValues.button1,curNum1);
			}else {
				String curStr="0"+String.valueOf(curNum1-100);
				this.setButtonText(StaticValues.button1,curStr);
			}
			break;
		case 3:
			this.setButtonText(StaticValues.button1,StaticValues.getRes110ItemName(curNum1));
			break;
		case 4:
		case 8:
		case 10:
			this.setButtonText(StaticValues.button1,(curNum1+1));
			break;
		case 5:
			this.setButtonText(StaticValues.button1,StaticValues.sheng34MingArr[curNum1]);
			break;
		case 6:
			this.setButtonText(StaticValues.button1,StaticValues.sheng34ShengHuiArr[curNum1]);
			break;
		case 7:
			this.setButtonText(StaticValues.button1,StaticValues.sheng34JianChenArr[curNum1]);
			break;
		case 9:
			this.setButtonText(StaticValues.button1,StaticValues.ji36Arr[curNum1]);
			break;
		case 11:
			this.setButtonText(StaticValues.button1,StaticValues.sanZiJingArr[curNum1]);
			break;
		}
		
		// The second button excludes the right answer and the first button's value, so the four
		// buttons never repeat.
		if (curXuanzeKey==1) {
			curNum2=rightAnswer;
		} else {
			do {
				curNum2=StaticValues.getRandomAny(StaticValues.feiTuSelectBegin, StaticValues.feiTuSelectEnd);
			} while (curNum2==rightAnswer||curNum2==curNum1);
		}
		switch (StaticValues.feiTuSelectPeiDui2) {
		case 1:
			if (curNum2<100) {
				this.setButtonText(StaticValues.button2,curNum2);
			}else {
				String curStr="0"+String.valueOf(curNum2-100);
				this.setButtonText(StaticValues.button2,curStr);
			}
			break;
		case 3:
			this.setButtonText(StaticValues.button2,StaticValues.getRes110ItemName(curNum2));
			break;
		case 4:
		case 8:
		case 10:
			this.setButtonText(StaticValues.button2,(curNum2+1));
			break;
		case 5:
			this.setButtonText(StaticValues.button2,StaticValues.sheng34MingArr[curNum2]);
			break;
		case 6:
			this.setButtonText(StaticValues.button2,StaticValues.sheng34ShengHuiArr[curNum2]);
			break;
		case 7:
			this.setButtonText(StaticValues.button2,StaticValues.sheng34JianChenArr[curNum2]);
			break;
		case 9:
			this.setButtonText(StaticValues.button2,StaticValues.ji36Arr[curNum2]);
			break;
		case 11:
			this.setButtonText(StaticValues.button2,StaticValues.sanZiJingArr[curNum2]);
			break;
		}
		
		// The third button also excludes both earlier buttons.
		if (curXuanzeKey==2) {
			curNum3=rightAnswer;
		} else {
			do {
				curNum3=StaticValues.getRandomAny(StaticValues.feiTuSelectBegin, StaticValues.feiTuSelectEnd);
			} while (curNum3==rightAnswer||curNum3==curNum1||curNum3==curNum2);
		}
		switch (StaticValues.feiTuSelectPeiDui2) {
		case 1:
			if (curNum3<100) {
				this.setButtonText(StaticValues.button3,curNum3);
			}else {
				String curStr="0"+String.valueOf(curNum3-100);
				this.setButtonText(StaticValues.button3,curStr);
			}
			break;
		case 3:
			this.setButtonText(StaticValues.button3,StaticValues.getRes110ItemName(curNum3));
			break;
		case 4:
		case 8:
		case 10:
			this.setButtonText(StaticValues.button3,(curNum3+1));
			break;
		case 5:
			this.setButtonText(StaticValues.button3,StaticValues.sheng34MingArr[curNum3]);
			break;
		case 6:
			this.setButtonText(StaticValues.button3,StaticValues.sheng34ShengHuiArr[curNum3]);
			break;
		case 7:
			this.setButtonText(StaticValues.button3,StaticValues.sheng34JianChenArr[curNum3]);
			break;
		case 9:
			this.setButtonText(StaticValues.button3,StaticValues.ji36Arr[curNum3]);
			break;
		case 11:
			this.setButtonText(StaticValues.button3,StaticValues.sanZiJingArr[curNum3]);
			break;
		}
		
		// The fourth button excludes the answer and all three earlier buttons.
		if (curXuanzeKey==3) {
			curNum4=rightAnswer;
		} else {
			do {
				curNum4=StaticValues.getRandomAny(StaticValues.feiTuSelectBegin, StaticValues.feiTuSelectEnd);
			} while (curNum4==rightAnswer||curNum4==curNum1||curNum4==curNum2||curNum4==curNum3);
		}
		// Same labelling switch as the first button.
		switch (StaticValues.feiTuSelectPeiDui2) {
		case 1:
			if (curNum4<100) {
				this.setButtonText(StaticValues.button4,curNum4);
			}else {
				String curStr="0"+String.valueOf(curNum4-100);
				this.setButtonText(StaticValues.button4,curStr);
			}
			break;
		case 3:
			this.setButtonText(StaticValues.button4,StaticValues.getRes110ItemName(curNum4));
			break;
		case 4:
		case 8:
		case 10:
			this.setButtonText(StaticValues.button4,(curNum4+1));
			break;
		case 5:
			this.setButtonText(StaticValues.button4,StaticValues.sheng34MingArr[curNum4]);
			break;
		case 6:
			this.setButtonText(StaticValues.button4,StaticValues.sheng34ShengHuiArr[curNum4]);
			break;
		case 7:
			this.setButtonText(StaticValues.button4,StaticValues.sheng34JianChenArr[curNum4]);
			break;
		case 9:
			this.setButtonText(StaticValues.button4,StaticValues.ji36Arr[curNum4]);
			break;
		case 11:
			this.setButtonText(StaticValues.button4,StaticValues.sanZiJingArr[curNum4]);
			break;
		}
	}
	
	private void runAll() {
		// The edge flags compare the current position with the limits from the previous draw.
		if (this.curY<=upWarning) {
			this.refuseUp=true;
		}else {
			this.refuseUp=false;
		}
		if (this.curY>=downWarning) {
			this.refuseDown=true;
		}else {
			this.refuseDown=false;
		}
		// Unlike the up and down flags, this one is never cleared here, so the leftward turn
		// persists.
		if (curX>=rightWarning) {
			this.refuseRight=true;
		}
		/**需要新的图片*/
		if (this.needOneNewImage) {
			// Clears the edge flags and makes the x step positive before a new item starts.
			this.initNewImageV();
			
			/**得到新图片需随机产生新的步长**/
			this.setNewStepLong();
			
			// The loop body runs exactly once, because curNumIsUsed is cleared unconditionally.
			// The pick is then pushed into the history; for example, {3,7,9} with pick 5 becomes
			// {7,9,5}.
			int curNum=-1;
			boolean curNumIsUsed=true;
			while (curNumIsUsed) {
				curNum=StaticValues.getRandomAny(StaticValues.feiTuSelectBegin, StaticValues.feiTuSelectEnd);
				int i=0;
				for (i = 0; i < this.oldNum.length; i++) {
					if (this.oldNum[i]==curNum) {break;}
				}
				//只取一次，不因重复而重新选取
				curNumIsUsed=false;
				
				for (i = 0; i < this.oldNum.length-1; i++) {
					this.oldNum[i]=this.oldNum[i+1];	//往前挪一位
				}
				this.oldNum[this.oldNum.length-1]=curNum;	//把新的放到末尾
			}
			
			/**得到新图片需随机重新设定坐标**/
			this.curX=10;
			this.curY=(int) (Math.random()*(this.showHeight - 0.0001-200)+100);
			this.curTextNum=curNum;
			
			 /**判断是什么图片******************/
			switch (StaticValues.feiTuSelectPeiDui1) {
			case 1:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
				if (StaticValues.feiTuSelectSpeed==0) {
					this.drawImagesText(StaticValues.canvas1, StaticValues.paint1,curNum);
				}else {
					this.drawImagesText(StaticValues.canvas1, StaticValues.paint1,this.curX,this.curY,curNum);
				}
				break;
			// Mode 2 draws an image, taken from the default resource table or from StaticValues by
			// item number, depending on isDefault110Res.
			case 2:
				/**先得到新的图片序号******************/
				this.curResId=ImageResource.images110Arr[curNum];
				/**此鼠标坐标涉及到是否到了边界**/
				if (StaticValues.feiTuSelectSpeed==0) {
					if (StaticValues.isDefault110Res) {
						this.drawImages(StaticValues.canvas1, StaticValues.paint1, this.curResId);
					}else {
						this.drawImagesOther(StaticValues.canvas1, StaticValues.paint1, this.curTextNum);
					}
				}else {
					if (StaticValues.isDefault110Res) {
						this.drawImages(StaticValues.canvas1, StaticValues.paint1,this.curX,this.curY,this.curResId);
					}else {
						this.drawImagesOther(StaticValues.canvas1,StaticValues.paint1,this.curX,this.curY,this.curTextNum);
					}
				}
				break;
			}
			
			/**更新选择**************然后关闭更新新图片开关************/
			this.updateXuanZe(curNum);
			this.needOneNewImage=false;
			return;
		}else {//end needOneNewImage
			// At speed 0 the item never moves or times out; only a correct answer replaces it.
			if (StaticValues.feiTuSelectSpeed!=0) {
				/**每走30步随机产生新的步长**/
				stepNums++;
				// Picks a new random step every 30 ticks, about three seconds at the 100 ms pace.
				if (stepNums>=30) {
					this.setNewStepLong();
					stepNums=0;
				}
				// Reaching the left wall while moving left counts as a miss. The item is still
				// moved and drawn this tick, and the next tick picks a new one.
				if (curX<=0 && stepLongXRun<0) {//已经到达左边壁
					this.wrongNums++;
					StaticValues.textView2.setText("错误："+ this.wrongNums);
					this.needOneNewImage=true;
				}else if((this.refuseRight && stepLongXRun>0) 
						||(this.refuseUp && stepLongYRun<0) 
						||(this.refuseDown && stepLongYRun>0)){
					setNewStepLong();
				}
				this.curX=this.curX+this.stepLongXRun;
				this.curY=this.curY+this.stepLongYRun;
				// Clamps the position to the limits so an oversized step cannot carry the item
				// past the border.
				if (curY<this.upWarning) {this.curY=this.upWarning;}
				if (curX>this.rightWarning) {this.curX=this.rightWarning;}
				if (curY>this.downWarning) {this.curY=this.downWarning;}
				
				// Redraws with the same draw method family used when the item was created.
				if (StaticValues.feiTuSelectPeiDui1==2) { /**判断是什么图片******************/
					if (StaticValues.isDefault110Res) {
						this.drawImages(StaticValues.canvas1, StaticValues.paint1,this.curX,this.curY,this.curResId);
					}else {
						this.drawImagesOther(StaticValues.canvas1, StaticValues.paint1,this.curX,this.curY,this.curTextNum);
					}
				}else {
					this.drawImagesText(StaticValues.canvas1, StaticValues.paint1,this.curX,this.curY,this.curTextNum);
				}
			}
		}
	}
	
	private void setNewStepLong() {
		// The x step is base times speed times a factor from 0.5 to 1.5, so speed 2 gives 10 to 29
		// pixels. It is made negative while refuseRight is set.
		int curTempXY=this.stepLongX*StaticValues.feiTuSelectSpeed;
		int curTempY=this.stepLongY*StaticValues.feiTuSelectSpeed;
		if (this.refuseRight) {
			this.stepLongXRun=(int)((curTempXY*(Math.random()+0.5)))*(-1);
		}else {
			this.stepLongXRun=(int)((curTempXY*(Math.random()+0.5)));
		}
		do {
			// The y step ranges from -3 to +3 times base times speed, so speed 2 gives -30 to 29.
			// It is retried until it points away from a refused edge, which requires that refuseUp
			// and refuseDown are not both set.
			this.stepLongYRun=(int)((curTempY*(Math.random()-0.5)*6));
		} while ((this.refuseUp && this.stepLongYRun<=0)
				||(this.refuseDown && this.stepLongYRun>=0)) ;
	}
	
	/**更新界面更新图片序号 *********把有关的变量设置初始******************/
	private void initNewImageV() {
		this.refuseUp=false;
		this.refuseDown=false;
		this.refuseRight=false;
		// Flips a leftward step back to rightward for the next item.
		if (this.stepLongXRun<0) {this.stepLongXRun=this.stepLongXRun*(-1);}
	}
	
	/**清除button内容******************/
	private void clearXuanZe() {
		// Clears all four answer buttons at once.
		StaticValues.button1.setText(null);
		StaticValues.button2.setText(null);
		StaticValues.button3.setText(null);
		StaticValues.button4.setText(null);
	}

	/**
	 * Overloads let the same call site pass either a number or a ready-made string.
	 */
	private void setButtonText(Button curButton,int a) {
		curButton.setText(String.valueOf(a));
	}
	private void setButtonText(Button curButton,String a) {
		curButton.setText(a);
	}

	private void refuseSomething4Start() {
		// Answer buttons are disabled while the drill is paused, so no answers are counted then.
		StaticValues.button1.setClickable(false);
		StaticValues.button2.setClickable(false);
		StaticValues.button3.setClickable(false);
		StaticValues.button4.setClickable(false);
	}
	
	private void allowSomething4Start() {
		// Re-enabled when the toggle starts or resumes the drill.
		StaticValues.button1.setClickable(true);
		StaticValues.button2.setClickable(true);
		StaticValues.button3.setClickable(true);
		StaticValues.button4.setClickable(true);
	}

	
	
	private void finishRun() {
		// A false isLive makes the next handler message cancel the loop instead of running a tick.
		this.isLive=false;
		/**释放图片****/
		StaticValues.bitmap1=null;
		// Returns to SuperMemoryActivity and closes this screen.
		this.startActivity(new Intent(FeiTuZaiNaoActivity.this,SuperMemoryActivity.class));
		this.finish();
	}
	
	/**飞图在脑的运行线程*/  
	Handler handlerFlying = new Handler(){
		// Each message runs one runAll tick and, while the toggle is checked, posts update_thread
		// again. That chain of post, delayed message and tick is the whole game loop.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			//msg.arg1为count值
			if (isLive) {
				runAll();					//运行

				// removeCallbacks only drops pending posts of update_thread; a message already
				// sent is still handled.
				if(StaticValues.toggleButton1.isChecked())
					handlerFlying.post(update_thread);
				else
					handlerFlying.removeCallbacks(update_thread);

			}else {
				handlerFlying.removeCallbacks(update_thread);
			}
		};
	};
	
	/**步进值*/  
	Runnable update_thread=new Runnable()
	{
		// Counter sent as arg1 and increased once per tick.
		int count=1;
		@Override
		public void run()
		{    
			// Sends the message with a 100 ms delay, which sets the tick pace.
			Message msg=handlerFlying.obtainMessage();
			msg.arg1=count;
				
			handlerFlying.sendMessageDelayed(msg, 100);//发送消息
			count++;

		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The views, paint, canvas and bitmap are stored in StaticValues fields, which every draw
		// method reads.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fei_tu_zai_nao);
		
		StaticValues.imageView1 = (ImageView) findViewById(R.id.showImageWin);
		StaticValues.button1=(Button) findViewById(R.id.XuanZe1);
		StaticValues.button2=(Button) findViewById(R.id.XuanZe2);
		StaticValues.button3=(Button) findViewById(R.id.XuanZe3);
		StaticValues.button4=(Button) findViewById(R.id.XuanZe4);
		StaticValues.button5=(Button) findViewById(R.id.backhome);
		StaticValues.toggleButton1=(ToggleButton) findViewById(R.id.flying);
		StaticValues.textView1=(TextView) findViewById(R.id.rightnum);
		StaticValues.textView2=(TextView) findViewById(R.id.wrongnum);
		
		// Drawing area size, used for the bitmap, the border and all position limits.
		this.showWidth=StaticValues.getWinHeight(FeiTuZaiNaoActivity.this)-200;
		this.showHeight=StaticValues.getWinWidth(FeiTuZaiNaoActivity.this);
	
		/**申请数据内存，后面各个不同图片都在这里画，这样好保存画面为图片***********/
		StaticValues.bitmap1 = Bitmap.createBitmap(showWidth, showHeight, Bitmap.Config.ARGB_8888);
			
		StaticValues.paint1 = new Paint();	   // 画笔
		
		/**new画布对象，也可以叫建立一个bitmap的映射******<end>*/
		StaticValues.canvas1 = new Canvas(StaticValues.bitmap1);
		
		 /**画布背景颜色************************/
		StaticValues.canvas1.drawColor(Color.WHITE);
		
		/**设置字体颜色********************/
		StaticValues.textView1.setText("正确：0");
		StaticValues.textView2.setText("错误：0");
		StaticValues.textView1.setTextColor(Color.WHITE);
		StaticValues.textView2.setTextColor(Color.WHITE);
	
		// A resid of 0 draws only the white fill and the border as the opening frame.
		this.drawImages(StaticValues.canvas1, StaticValues.paint1, 10,10,0);

		/**toggleButton***********************/
		StaticValues.toggleButton1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// From the first click on, the unchecked label reads as a resume prompt.
				StaticValues.toggleButton1.setTextOff("继续");
				//开工
				if(StaticValues.toggleButton1.isChecked()){
					allowSomething4Start();
					handlerFlying.post(update_thread);
				}else {
					refuseSomething4Start();
					handlerFlying.removeCallbacks(update_thread);
					handlerFlying.removeMessages(0);
				}
			} 
		});
		
		StaticValues.button5.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finishRun();
			}

		});
		// Each answer button passes its 1-based number to getHitImage, matching curKey.
		StaticValues.button1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				getHitImage(1);//判断是否答中
			}
		});
		StaticValues.button2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				getHitImage(2);//判断是否答中
			}
		});
		StaticValues.button3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				getHitImage(3);//判断是否答中
			}

		});
		StaticValues.button4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				getHitImage(4);//判断是否答中
			}
		});
		// Answer buttons stay disabled until the toggle is first checked; setting a click
		// listener makes a button clickable, so this comes after the listeners.
		this.refuseSomething4Start();
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.fei_tu_zai_nao, menu);
		return true;
	}
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
    	// The back key ends the drill and returns home before the default back handling runs.
    	if(keyCode == KeyEvent.KEYCODE_BACK){
    		finishRun();
    	}
    	return super.onKeyDown(keyCode, event);
    }
	/**点击系统设置菜单项*/
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// One menu item saves a screenshot through StaticValues and the other opens the settings
		// screen. Every item is reported as handled.
		switch(item.getItemId()){		
		case R.id.jieTuBaoChun:
			StaticValues.getCurScreen(FeiTuZaiNaoActivity.this);
			break;
		case R.id.allSetting:
			this.startActivity(new Intent(FeiTuZaiNaoActivity.this,SysSettingActivity.class));
			break;
		}
		return true;
	}
}
