/*
 * Shows the report screen with three buttons. A click on the first or third places a phone call to
 * a number held in Constant.preferKey. A click on the second opens a web page through ACTION_VIEW.
 * After each action the host activity is closed.
 */
package com.zalreza.price.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zalreza.price.R;
import com.zalreza.price.constant.Constant;

public class ReportFragment extends Fragment implements View.OnClickListener{

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager attaches the returned view itself.
		View view = inflater.inflate(R.layout.jubao, container, false);

		Button phone = (Button) view.findViewById(R.id.jubao3);
		Button net = (Button) view.findViewById(R.id.jubao4);
		Button hotline = (Button) view.findViewById(R.id.jubao5);
		// All three buttons share this one listener, and onClick tells them apart by view id.
		phone.setOnClickListener(this);
		net.setOnClickListener(this);
		hotline.setOnClickListener(this);

		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.jubao3:
			// ACTION_CALL dials right away without showing the dialer, so the app needs the
			// CALL_PHONE permission.
			Intent myIntentDial = new Intent(
					Intent.ACTION_CALL,
					Uri.parse("tel:" + Constant.preferKey.JUBAO_NUMBER3));

			startActivity(myIntentDial);
			// The host activity closes once the call or browser is handed the intent, so back does
			// not return to this screen.
			getActivity().finish();
			break;
		case R.id.jubao4:
			String URL = "http://www.price-bureau.example/tsjb.asp";
			Uri uri = Uri.parse(URL);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			getActivity().finish();
			break;
		case R.id.jubao5:
			Intent myIntentDial1 = new Intent(
					Intent.ACTION_CALL,
					Uri.parse("tel:" + Constant.preferKey.JUBAO_NUMBER5));

			startActivity(myIntentDial1);
			getActivity().finish();
			break;

		}

	}

}
