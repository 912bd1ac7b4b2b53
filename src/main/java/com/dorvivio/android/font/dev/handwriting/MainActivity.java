/*
 * Main screen that may show a rating prompt and wires up three controls. onCreate reads two flags
 * from the "commentSp" preferences to decide on the prompt: it is never shown once HAS_RATE is
 * true, always shown while LATER is false, and otherwise shown on a random coin flip. Confirming
 * opens this app's market page and sets HAS_RATE, while declining sets LATER. The controls open
 * the market page of commendPkg, open display settings and close this screen, or show a help
 * dialog. Apart from layout_main, resources are looked up by name through getIdByStr.
 */
package com.dorvivio.android.font.dev.handwriting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lmono.psdk.Initial;
import com.dorvivio.android.font.dev.hksv.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Random;

public class MainActivity extends Activity 
{
	/**
	 * Set true only after a market page was opened; once set, the prompt never appears again.
	 */
	private static final String keyHasRate = "HAS_RATE";
	/**
	 * Set when the user declines, which turns later prompts into a 50% chance.
	 */
	private static final String keyLater = "LATER";
	/**
	 * Package opened by the best-font button; the click handler skips all work if it is null or
	 * blank.
	 */
	String commendPkg = "com.xinmei365.font";
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main);
	    Initial.init(this);
        
        final SharedPreferences sp = getSharedPreferences("commentSp", MODE_PRIVATE);
        boolean hasRate = sp.getBoolean(keyHasRate, false);
        boolean later = sp.getBoolean(keyLater, false);
        
        final String packageName = getPackageName();   
        boolean needShow = false;
    	if (!hasRate) {
    		if (later) {
    			// Seeded with the current time; nextBoolean makes about half of later launches
    			// show the dialog.
    			Random r = new Random(System.currentTimeMillis());
    			needShow = r.nextBoolean();
    		} else {
    			needShow = true;
    		}
    	}
    	
    	if (needShow) {
            AlertDialog.Builder rateDialog = new AlertDialog.Builder(this);
            rateDialog.setTitle("评分 " + getTitle());
            // Inflated with no parent because the dialog supplies the container.
            rateDialog.setView(LayoutInflater.from(this).inflate(getIdByStr("rate_dialog", "layout"), null));
            rateDialog.setPositiveButton(getIdByStr("rate_confirm", "string"), 
          		new DialogInterface.OnClickListener() {
        	      public void onClick(DialogInterface dialog, int whichButton) {
				        dialog.dismiss();
				        try {
				    		String url = "market://details?id=" + packageName;
				    		
				    		Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				    		// Pinning the intent to the Play Store package makes startActivity
				    		// throw if that app is absent; the catch then retries without a
				    		// package so any handler of market: links can open it.
				    		in.setPackage("com.android.vending");
				    		in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				    		startActivity(in);
				    		// Written only after startActivity returns, so if both attempts fail
				    		// the flag stays false and the prompt comes back on the next launch.
				    		sp.edit().putBoolean(keyHasRate, true).commit();
				        } catch (Exception e) {	
				        	try {
				    			Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
				    			intent.setData(Uri.parse("market://details?id=" + packageName));
				    			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				    			startActivity(intent);
				    			sp.edit().putBoolean(keyHasRate, true).commit();
				            } catch (Exception e1) {
				            	e1.printStackTrace();
				            }
				        }
        	      }
          		}
            )
            .setNegativeButton(getIdByStr("rate_cancel", "string"), 
              new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int which) {
				    dialog.dismiss();	
				    // Only LATER is set here; HAS_RATE stays false, so the prompt keeps
				    // reappearing at random.
				    sp.edit().putBoolean(keyLater, true).commit();
			    }
              }
            );
            // The back key cannot dismiss the dialog, so it closes only through one of its two
            // buttons.
            rateDialog.setCancelable(false);
            rateDialog.show();
    	}
      
      TextView tvTitle = (TextView) findViewById(getIdByStr("tvTitle", "id"));
      tvTitle.setText(getTitle());
      
      Button btnSettings = (Button) findViewById(getIdByStr("settings", "id"));
      Button btnBestFont = (Button) findViewById(getIdByStr("bestFonts", "id"));
      TextView tvHelp = (TextView) findViewById(getIdByStr("help", "id"));
      
      btnBestFont.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (commendPkg != null && commendPkg.trim().length() > 0) {
					MobclickAgent.onEvent(MainActivity.this, "click_best_font", commendPkg);
					System.err.println(commendPkg);
					try {
			    		// The first attempt trims the package name; the fallback below uses it as
			    		// stored.
			    		String url = "market://details?id=" + commendPkg.trim();
			    		Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			    		in.setPackage("com.android.vending");
			    		in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    		startActivity(in);
			    		
			        } catch (Exception e) {	
			        	try {
			    			Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
			    			intent.setData(Uri.parse("market://details?id=" + commendPkg));
			    			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    			startActivity(intent);
			            } catch (Exception e1) {
			            	e1.printStackTrace();
			            }
			        }
				}
			}
		});
      
      btnSettings.setOnClickListener(new View.OnClickListener() {
    	
    	@Override
    	public void onClick(View v) {
    		// Opens the system display settings in a new task, shows a hint toast and then
    		// finishes this activity, so returning does not land on this screen.
    		startActivity(new Intent(Settings.ACTION_DISPLAY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    		Toast.makeText(MainActivity.this, getIdByStr("toast_str", "string"), Toast.LENGTH_LONG).show();
    		finish();
    	}
      });
      
      tvHelp.setOnClickListener(new View.OnClickListener() {
    	
    	@Override
    	public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            // The help dialog is rebuilt and its layout re-inflated on every click.
            builder.setTitle(getTitle() + " 帮助");
            builder.setView(LayoutInflater.from(MainActivity.this).inflate(getIdByStr
            	("help_dialog", "layout"), null));
            builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
        	    public void onClick(DialogInterface dialog, int whichButton) {
				    dialog.dismiss();
        	    }
          	});
            builder.show();
    	}
      });
    }
    
    private int getIdByStr(String resource_name, String type){
    	// Returns 0 when the name is not found, and findViewById then gives null.
    	return getResources().getIdentifier(resource_name, type, getPackageName());
    }
    
    //统计启动用时，进入+退出 = 启动(onResume && onPause)
    protected void onResume() 
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}

	protected void onPause() 
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
