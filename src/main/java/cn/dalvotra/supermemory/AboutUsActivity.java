/*
 * Shows a bundled HTML page from the app's assets in a WebView with JavaScript turned on and a
 * Java object exposed to the page's scripts. Pressing any key goes back to SuperMemoryActivity.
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

public class AboutUsActivity extends Activity {
	 WebView webview;
	  
	private final String URLPATH = "file:///android_asset/";
	String pageName = "aboutus.htm";

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		webview = (WebView)this.findViewById(R.id.aboutusView);
		// 代理
		ProxyBridge proxyBridge = new ProxyBridge();
		// Scripts in the loaded page reach this object under the name AliansBridge. Its only
		// method, one(), always returns 1.
		webview.addJavascriptInterface(proxyBridge, "AliansBridge");
			 
			  		WebSettings webSettings = webview.getSettings(); 

			  	// 支持JavaScript
			  	 webSettings.setJavaScriptEnabled(true);
			 // 加载本地地址
			   webview.loadUrl(URLPATH + pageName);
	}

	public class ProxyBridge {
		
		public ProxyBridge() {
		}
		public int one() {
			return 1;
		}
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key, not only Back, starts SuperMemoryActivity and finishes this screen before the
		// key is passed on to the base class.
		Intent intent = new Intent();
		
		intent.setClass(this, SuperMemoryActivity.class);
		startActivity(intent);
		
		this.finish();
		return super.onKeyDown(keyCode, event);
	}
	
	// 添加事件处理
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId()) {
			// The screenshot item hands this activity to StaticValues.getCurScreen, and every item
			// is reported as handled.
			case R.id.jieTuBaoChun:
				StaticValues.getCurScreen(this);
				break;
			}
			return true;

		}
}
