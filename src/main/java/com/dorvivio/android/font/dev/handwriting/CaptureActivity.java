/*
 * Renders sample images of every bundled TrueType font. onCreate inflates the layout named "aaa"
 * by name. onResume then waits and posts a task that, for each .ttf file in the assets "fonts"
 * folder, applies that typeface to the text view, draws the "rl" container into a bitmap and
 * writes it as a PNG under /sdcard. getIdByStr resolves each resource id by name at runtime rather
 * than through R.
 */
package com.dorvivio.android.font.dev.handwriting;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(getIdByStr("aaa", "layout"));
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	try{
    		// Runs on the main thread, so the screen is blocked for 200 ms before the capture is
    		// even scheduled.
    		Thread.sleep(200);
    	}
    	catch(InterruptedException e){
    		e.printStackTrace();
    	}
    
    	// Posting 300 ms later lets layout finish, so rl.getWidth() is nonzero;
    	// Bitmap.createBitmap throws on a width of 0.
    	new Handler().postDelayed(new Runnable() {
    		
    		@Override
    		public void run() {
			 
    			TextView tv = (TextView) findViewById(getIdByStr("client_download_title", "id"));
    		
    			RelativeLayout rl =(RelativeLayout) findViewById(getIdByStr("rl", "id"));
 
    			try {
    				String[] fl = getAssets().list("fonts");
    				for (String fn : fl) {
    					// Lowercasing first means "A.TTF" matches as well as "a.ttf".
    					if(fn.toLowerCase().endsWith("ttf")){
    						// For title "Demo" and asset "x.ttf" the path is
    						// /sdcard/Demo-x.ttf.png; an existing file is overwritten by the
    						// stream below.
    						File outputFile = new File("/sdcard/" + getTitle()+ "-" + fn + ".png");
    						if(!outputFile.exists()){
    							outputFile.createNewFile();
    						}
    						Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/" + fn);
    						tv.setTypeface(tf);
    						// Height is fixed at 800 px, so anything in rl below that is clipped.
    						Bitmap bmp = Bitmap.createBitmap(rl.getWidth(), 800, Bitmap.Config.ARGB_8888);
    						Canvas canvas = new Canvas(bmp);
    						rl.draw(canvas);
    						try (FileOutputStream out = new FileOutputStream(outputFile)) {
    							bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
    						}
    					}
    				}
    				// Reached only if no IOException occurred; one failure skips all remaining
    				// fonts and the toast.
    				Toast.makeText(CaptureActivity.this, "done", Toast.LENGTH_SHORT).show();
    			} catch (IOException ex) {
    				ex.printStackTrace();
    			}
    		}
    	}
    	, 300);
    }
    
	private int getIdByStr(String resource_name, String type)
	{
    	// Returns 0 when no resource of that name and type exists.
    	return getResources().getIdentifier(resource_name, type, getPackageName());
	}
}
