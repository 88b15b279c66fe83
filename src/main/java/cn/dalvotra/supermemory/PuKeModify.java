package cn.dalvotra.supermemory;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

public class PuKeModify extends RelativeLayout {
	
	
	public PuKeModify(Context context) {
		super(context);
		
	}
	
	public PuKeModify(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        layoutInflater.inflate(R.layout.puke_modify, this);  
        
        
	} // end PuKeModify


	
}
