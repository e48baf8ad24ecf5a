/*
 * Shows the sanben layout and turns the back key into a return to PriceEduListActivity, passing
 * this activity's own intent extras with "name" set and finishing itself.
 */
package com.zalreza.price.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zalreza.price.R;

public class PriceEduSanbenActivtiy extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sanben);
        
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // The launching intent must carry extras; otherwise bundle is null and putString
            // throws.
            Bundle bundle=getIntent().getExtras();
            bundle.putString("name", "教育收费");
            Intent intent = new Intent(PriceEduSanbenActivtiy.this,PriceEduListActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            this.finish();
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }
    
    
}
