/*
 * Shows one of ten bundled asset pages in a WebView with JavaScript enabled and gives the page's
 * scripts a small Java object. The page is chosen by the integer extra "key". Any key press
 * returns to ShowActivity.
 */
package cn.dalvotra.supermemory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class StudyActivity extends Activity {
	String[] pageNames = {"zero.htm","one.htm","two.htm","three.htm","four.htm","five.htm","six.htm","seven.htm","eight.htm","nine.htm"};
	private final String URLPATH = "file:///android_asset/";

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_study);
		WebView webView = (WebView) findViewById(R.id.webView1);
		// Page scripts reach the ProxyBridge instance through the global name AliansBridge.
		webView.addJavascriptInterface(new ProxyBridge(), "AliansBridge");
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		
		// The intent must carry extras with "key" in 0 to 9, the pageNames indices. Missing extras
		// throw NullPointerException, and other values throw ArrayIndexOutOfBoundsException.
		Bundle bundle = getIntent().getExtras();
		int kyenum = bundle.getInt("key");
		webView.loadUrl(URLPATH + pageNames[kyenum]);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.study, menu);
		return true;
	}
	
	 @Override  
	    public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    	// Every key, not only Back, starts ShowActivity and finishes this activity before the
	    	// event goes to the superclass.
	    	Intent intent = new Intent();
	    	intent.setClass(this, 
	    			ShowActivity.class);
	    	this.startActivity(intent);
	    	finish();
	        return super.onKeyDown(keyCode, event);  
	    } 

	public class ProxyBridge {
		public int one() { return 1; }
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		// The activity itself is handed to StaticValues.getCurScreen. Every item, matched or not,
		// is reported as handled by returning true.
		case R.id.jieTuBaoChun:
			Activity activity = this;
			StaticValues.getCurScreen(activity);
			
			break;
		}
		return true;
	}
}
