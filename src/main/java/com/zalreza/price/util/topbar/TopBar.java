/*
 * A compound header view that inflates the topbar layout into itself. It holds a left button, a
 * right button and a center text. TopBar listens to both buttons itself and passes each click to
 * an optional listener that a caller sets, so listeners can be replaced at any time. init runs
 * from the constructor, so the getters and setters work as soon as the view is built, whether it
 * is made in code or inflated from XML. The other methods change a button's text, background or
 * visibility.
 */
package com.zalreza.price.util.topbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalreza.price.R;

public class TopBar extends RelativeLayout implements View.OnClickListener {
	private Button leftBtn, rightBtn;
	private TextView centerView;

	private Context mcontext;
	/**
	 * This stays null until a caller sets it, and a click with no listener set is ignored.
	 */
	private android.view.View.OnClickListener leftButtonOnclickLister;
	private android.view.View.OnClickListener rightButtonOnclickLister;

	public void setLeftButtonOnclickLister(
			android.view.View.OnClickListener leftButtonOnclickLister) {
		this.leftButtonOnclickLister = leftButtonOnclickLister;
	}

	public void setRightButtonOnclickLister(
			android.view.View.OnClickListener rightButtonOnclickLister) {
		this.rightButtonOnclickLister = rightButtonOnclickLister;
	}

	public void setTextViewText(String text) {
		centerView.setText(text);
	}

	public TopBar(Context context) {
		// Passing null attrs sends both constructors through the same path, so init always runs.
		this(context, null);
	}

	public TopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mcontext = context;
		init();
	}

	private void init() {
		// With attachToRoot set to true, the layout's views become children of this
		// RelativeLayout, which is why the findViewById calls below find them.
		LayoutInflater.from(mcontext).inflate(R.layout.topbar, this, true);
		leftBtn = (Button) findViewById(R.id.btn_top_left);
		rightBtn = (Button) findViewById(R.id.btn_top_right);
		centerView = (TextView) findViewById(R.id.view_top_center);
		// Clicks go to TopBar, not to the caller's listener. The caller's listener fields can then
		// be changed later without registering again on the buttons.
		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_top_left:
			leftButtonOnclick(v);
			break;

		case R.id.btn_top_right:
			rightButtonOnclick(v);
			break;
		}

	}

	public Button getLeftButton() {

		return leftBtn;

	}

	public Button getRightButton() {

		return rightBtn;
	}

	private void rightButtonOnclick(View v) {

		if (rightButtonOnclickLister != null) {
			rightButtonOnclickLister.onClick(v);
		}
	}

	private void leftButtonOnclick(View v) {

		if (leftButtonOnclickLister != null) {
			leftButtonOnclickLister.onClick(v);
		}
	}

	public void setLeftButtonText(int resid) {
		leftBtn.setText(resid);

	}

	public void setRightButtonText(int resid) {
		rightBtn.setText(resid);
	}

	public void setLeftButtonBackground(int resid) {
		leftBtn.setBackgroundDrawable(mcontext.getResources()
				.getDrawable(resid));

	}

	public void setRightButtonBackground(int resid) {
		rightBtn.setBackgroundDrawable(mcontext.getResources()
				.getDrawable(resid));

	}

	public void showLeftButton(boolean flag) {

		if (flag) {
			leftBtn.setVisibility(Button.VISIBLE);
		} else {
			// INVISIBLE keeps the button's space in the layout, so the center text does not shift
			// when a button is hidden.
			leftBtn.setVisibility(Button.INVISIBLE);
		}

	}

	public void showRightButton(boolean flag) {

		if (flag) {
			rightBtn.setVisibility(Button.VISIBLE);
		} else {
			rightBtn.setVisibility(Button.INVISIBLE);
		}

	}
}
