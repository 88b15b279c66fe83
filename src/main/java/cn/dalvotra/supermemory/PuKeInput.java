package cn.dalvotra.supermemory;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PuKeInput extends RelativeLayout {
	private ImageButton pukeInputHei = null;
	private ImageButton pukeInputHong = null;
	private ImageButton pukeInputMei = null;
	private ImageButton pukeInputFang = null;
	private TextView pukeInputA = null;
	private TextView pukeInput2 = null;
	private TextView pukeInput3 = null;
	private TextView pukeInput4 = null;
	private TextView pukeInput5 = null;
	private TextView pukeInput6 = null;
	private TextView pukeInput7 = null;
	private TextView pukeInput8 = null;
	private TextView pukeInput9 = null;
	private TextView pukeInput10 = null;
	private TextView pukeInputCancel = null;
	private TextView pukeInputJ = null;
	private TextView pukeInputQ = null;
	private TextView pukeInputK = null;
	private TextView pukeInputConfirm = null;
	
	int colorR = 218;
	int colorG = 218;
	int colorB = 218;
	
	int colorR1 = 63;
	int colorG1 = 188;
	int colorB1 = 239;
	
	
	public PuKeInput(Context context) {
		super(context);
	}
	
	public PuKeInput(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        layoutInflater.inflate(R.layout.puke_input, this);  
        
        pukeInputHei = (ImageButton)findViewById(R.id.pukeInputHei);
		pukeInputHong = (ImageButton)findViewById(R.id.pukeInputHong);
		pukeInputMei = (ImageButton)findViewById(R.id.pukeInputMei);
		pukeInputFang = (ImageButton)findViewById(R.id.pukeInputFang);
		pukeInputA = (TextView)findViewById(R.id.pukeInputA);
		pukeInput2 = (TextView)findViewById(R.id.pukeInput2);
		pukeInput3 = (TextView)findViewById(R.id.pukeInput3);
		pukeInput4 = (TextView)findViewById(R.id.pukeInput4);
		pukeInput5 = (TextView)findViewById(R.id.pukeInput5);
		pukeInput6 = (TextView)findViewById(R.id.pukeInput6);
		pukeInput7 = (TextView)findViewById(R.id.pukeInput7);
		pukeInput8 = (TextView)findViewById(R.id.pukeInput8);
		pukeInput9 = (TextView)findViewById(R.id.pukeInput9);
		pukeInput10 = (TextView)findViewById(R.id.pukeInput10);
		pukeInputCancel = (TextView)findViewById(R.id.pukeInputCancel);
		pukeInputJ = (TextView)findViewById(R.id.pukeInputJ);
		pukeInputQ = (TextView)findViewById(R.id.pukeInputQ);
		pukeInputK = (TextView)findViewById(R.id.pukeInputK);
		pukeInputConfirm = (TextView)findViewById(R.id.pukeInputConfirm);
		
		pukeInputA.setTextColor(Color.BLACK);
		pukeInput2.setTextColor(Color.BLACK);
		pukeInput3.setTextColor(Color.BLACK);
		pukeInput4.setTextColor(Color.BLACK);
		pukeInput5.setTextColor(Color.BLACK);
		pukeInput6.setTextColor(Color.BLACK);
		pukeInput7.setTextColor(Color.BLACK);
		pukeInput8.setTextColor(Color.BLACK);
		pukeInput9.setTextColor(Color.BLACK);
		pukeInput10.setTextColor(Color.BLACK);
		pukeInputJ.setTextColor(Color.BLACK);
		pukeInputQ.setTextColor(Color.BLACK);
		pukeInputK.setTextColor(Color.BLACK);
		pukeInputCancel.setTextColor(Color.BLACK);
		pukeInputConfirm.setTextColor(Color.BLACK);
	} // end PuKeInput
	
	/**
	 * 设置扑克牌点击后的输入颜色。
	 */
	public void setButtonColor(int aIndex){
		switch (aIndex) {
		case 1:
			pukeInputA.setBackgroundColor(Color.rgb(colorR, colorG, colorB));
			break;
		case 2:
			pukeInput2.setBackgroundColor(Color.rgb(colorR, colorG, colorB));
			break;
		case 3:
			pukeInput3.setBackgroundColor(Color.rgb(colorR, colorG, colorB));
			break;
		case 4:
			pukeInput4.setBackgroundColor(Color.rgb(colorR, colorG, colorB));
			break;
		case 5:
			pukeInput5.setBackgroundColor(Color.rgb(colorR, colorG, colorB));
			break;
		case 6:
			pukeInput6.setBackgroundColor(Color.rgb(colorR, colorG, colorB));
			break;
		case 7:
			pukeInput7.setBackgroundColor(Color.rgb(colorR, colorG, colorB));
			break;
		case 8:
			pukeInput8.setBackgroundColor(Color.rgb(colorR, colorG, colorB));
			break;
		case 9:
			pukeInput9.setBackgroundColor(Color.rgb(colorR, colorG, colorB));
			break;
		case 10:
			pukeInput10.setBackgroundColor(Color.rgb(colorR, colorG, colorB));
			break;
		case 11:
			pukeInputJ.setBackgroundColor(Color.rgb(colorR, colorG, colorB));
			break;
		case 12:
			pukeInputQ.setBackgroundColor(Color.rgb(colorR, colorG, colorB));
			break;
		case 13:
			pukeInputK.setBackgroundColor(Color.rgb(colorR, colorG, colorB));
			break;
		case 14:
			pukeInputCancel.setBackgroundColor(Color.rgb(colorR, colorG, colorB));
			break;
		case 15:
			pukeInputConfirm.setBackgroundColor(Color.rgb(colorR, colorG, colorB));
			break;
		case 16:
			pukeInputHei.setBackgroundColor(Color.rgb(colorR, colorG, colorB));
			break;
		case 17:
			pukeInputHong.setBackgroundColor(Color.rgb(colorR, colorG, colorB));
			break;
		case 18:
			pukeInputMei.setBackgroundColor(Color.rgb(colorR, colorG, colorB));
			break;
		case 19:
			pukeInputFang.setBackgroundColor(Color.rgb(colorR, colorG, colorB));
			break;
		case 21:
			pukeInputA.setBackgroundColor(Color.rgb(colorR1, colorG1, colorB1));
			break;
		case 22:
			pukeInput2.setBackgroundColor(Color.rgb(colorR1, colorG1, colorB1));
			break;
		case 23:
			pukeInput3.setBackgroundColor(Color.rgb(colorR1, colorG1, colorB1));
			break;
		case 24:
			pukeInput4.setBackgroundColor(Color.rgb(colorR1, colorG1, colorB1));
			break;
		case 25:
			pukeInput5.setBackgroundColor(Color.rgb(colorR1, colorG1, colorB1));
			break;
		case 26:
			pukeInput6.setBackgroundColor(Color.rgb(colorR1, colorG1, colorB1));
			break;
		case 27:
			pukeInput7.setBackgroundColor(Color.rgb(colorR1, colorG1, colorB1));
			break;
		case 28:
			pukeInput8.setBackgroundColor(Color.rgb(colorR1, colorG1, colorB1));
			break;
		case 29:
			pukeInput9.setBackgroundColor(Color.rgb(colorR1, colorG1, colorB1));
			break;
		case 30:
			pukeInput10.setBackgroundColor(Color.rgb(colorR1, colorG1, colorB1));
			break;
		case 31:
			pukeInputJ.setBackgroundColor(Color.rgb(colorR1, colorG1, colorB1));
			break;
		case 32:
			pukeInputQ.setBackgroundColor(Color.rgb(colorR1, colorG1, colorB1));
			break;
		case 33:
			pukeInputK.setBackgroundColor(Color.rgb(colorR1, colorG1, colorB1));
			break;
		case 34:
			pukeInputCancel.setBackgroundColor(Color.rgb(colorR1, colorG1, colorB1));
			break;
		case 35:
			pukeInputConfirm.setBackgroundColor(Color.rgb(colorR1, colorG1, colorB1));
			break;
		case 36:
			pukeInputHei.setBackgroundColor(Color.rgb(colorR1, colorG1, colorB1));
			break;
		case 37:
			pukeInputHong.setBackgroundColor(Color.rgb(colorR1, colorG1, colorB1));
			break;
		case 38:
			pukeInputMei.setBackgroundColor(Color.rgb(colorR1, colorG1, colorB1));
			break;
		case 39:
			pukeInputFang.setBackgroundColor(Color.rgb(colorR1, colorG1, colorB1));
			break;
		default:
			break;
		}
	}// end setButtonColor
}
