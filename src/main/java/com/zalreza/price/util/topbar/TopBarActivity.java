/*
 * A demo screen that hosts a TopBar from the topbarmain layout. It sets the text of both buttons
 * and the right background, hides the left button, and gives the left button a listener that shows
 * a toast.
 */
package com.zalreza.price.util.topbar;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.zalreza.price.R;

public class TopBarActivity extends Activity {

	private TopBar topBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topbarmain);

		topBar = (TopBar) findViewById(R.id.topbar);

		topBar.setLeftButtonText(R.string.setting);// 设置LeftButton文字 左侧setting
		// A hidden button receives no touches, so this listener only fires after
		// showLeftButton(true) is called. The right button has no listener, so its clicks are
		// dropped.
		topBar.showLeftButton(false); // 是否在界面中显示btn
		topBar.setRightButtonText(R.string.app_name);
		topBar.setRightButtonBackground(R.drawable.btn_right);
		topBar.setLeftButtonOnclickLister(new View.OnClickListener() {// 设置左侧按钮的单击监听器

					@Override
					public void onClick(View v) // 自定义响应函数
					{
						Toast.makeText(TopBarActivity.this, "左边按钮", 5000)
								.show();
					}

				});

	}
}
