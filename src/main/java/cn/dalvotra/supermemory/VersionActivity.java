/*
 * Shows the bundled version.htm page in a WebView with JavaScript enabled, and exposes a
 * ProxyBridge to the page under the name AliansBridge. The WebView is stored in
 * StaticValues.versionWebview before StaticValues.get_software_version runs, twice, 500 ms apart.
 */
package cn.dalvotra.supermemory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

public class VersionActivity extends Activity {
	WebView webview; 
	private final String URLPATH = "file:///android_asset/";
	String htmlFileName="version.htm";
	
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"}) 
    @Override 
    protected void onCreate(Bundle savedInstanceState) { 
            super.onCreate(savedInstanceState); 
            setContentView(R.layout.activity_version); 
             
            webview = (WebView)findViewById(R.id.versionView);
           
            ProxyBridge aliansJSbrige = new ProxyBridge(); 
            webview.addJavascriptInterface(aliansJSbrige, "AliansBridge");
            webview.getSettings().setJavaScriptEnabled(true); 

            webview.loadUrl(URLPATH+htmlFileName);
            StaticValues.versionWebview =webview;
            StaticValues.get_software_version("JiYi",VersionActivity.this);
            
        	// The pause blocks the thread running onCreate for the full 500 ms before the second
        	// call.
        	try {
    			Thread.sleep(500);
    		} catch (InterruptedException e) {
    			e.printStackTrace();
    		}
            
            StaticValues.get_software_version("JiYi",VersionActivity.this);
    }
    
    @Override 
    public boolean onCreateOptionsMenu(Menu menu) { 
             
            return true; 
    } 
    
    public class ProxyBridge 
    { 
            /**
             * Bridge method offered to the page; it always returns 1.
             */
            public int one() 
            { 
                    return 1; 
            } 
    } 
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Any key, not only back, reopens the main menu and finishes this screen before the
			// default handling runs.
			Intent intent = new Intent();
			intent.setClass(this, SuperMemoryActivity.class);
			startActivity(intent);
			finish();
		return super.onKeyDown(keyCode, event);
	}	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
		  case R.id.jieTuBaoChun:
	    		StaticValues.getCurScreen(VersionActivity.this);
	    		
	   		     break;			
		}
		return true;
	}		

}
