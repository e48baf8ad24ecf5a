/*
 * Binds traffic rescue charge records to rows showing the charge item, charge standard,
 * description and related document, with an optional search keyword drawn in green in any of the
 * four. getView inflates traffic_lzsj_item only for new rows, caches the four TextViews in a
 * ViewHolder tag and styles the two link-like fields once. Every bind then attaches two click
 * handlers: the description opens one of five rescue service screens chosen by the category string
 * lb, and the related-document text opens a fixed web page through an ACTION_VIEW intent. Since lb
 * belongs to the adapter and not to a record, every row in one adapter opens the same screen.
 */
package com.zalreza.price.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalreza.price.R;
import com.zalreza.price.bean.PriceTrafficLzsjBean;
import com.zalreza.price.ui.PriceTrafficLzsjFragment;
import com.zalreza.price.ui.TraffiRescueBgfwActivtiy;
import com.zalreza.price.ui.TraffiRescueClqxfwActivtiy;
import com.zalreza.price.ui.TraffiRescueDcfwActivtiy;
import com.zalreza.price.ui.TraffiRescueHwzyfwActivtiy;
import com.zalreza.price.ui.TraffiRescueTcfwActivtiy;

import java.util.List;

/**
 * 交通救援收费项目的适配器
 */
public class TrafficLzsjAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private List<PriceTrafficLzsjBean> lzsjList;
	/**
	 * Search keyword; null or empty turns highlighting off for all four fields.
	 */
	private String s;
	/**
	 * Category string, compared by exact equality when the description is clicked to pick the
	 * screen to open.
	 */
	private String lb;

	public TrafficLzsjAdapter(Context mContext) {
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
	}

	public TrafficLzsjAdapter(PriceTrafficLzsjFragment lzsjFragment,
			List<PriceTrafficLzsjBean> lzsjList, String s, String lb) {
		this.mContext = lzsjFragment.getActivity();
		this.lzsjList = lzsjList;
		this.s = s;
		this.lb = lb;
	}

	/**
	 * Without a keyword s stays null, so rows show plain text while the description links still
	 * follow lb.
	 */
	public TrafficLzsjAdapter(PriceTrafficLzsjFragment lzsjFragment,
			List<PriceTrafficLzsjBean> lzsjList, String lb) {
		this.mContext = lzsjFragment.getActivity();
		this.lzsjList = lzsjList;
		this.lb = lb;
	}

	public TrafficLzsjAdapter(Context c, List<PriceTrafficLzsjBean> lzsjList) {
		this.mContext = c;
		this.lzsjList = lzsjList;
	}

	@Override
	public int getCount() {

		return lzsjList.size();
	}

	@Override
	public Object getItem(int position) {
		return lzsjList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.traffic_lzsj_item, null);

			holder = new ViewHolder();

			// 拿到收费项目的TextView
			holder.txt_charge_project = (TextView) convertView
					.findViewById(R.id.txt_charge_project);
			// 拿到收费标准
			holder.txt_charge = (TextView) convertView
					.findViewById(R.id.txt_charge);
			// 拿到说明
			holder.txt_sm = (TextView) convertView.findViewById(R.id.txt_sm);
			// The link color and underline are applied only at inflation, because a recycled row
			// keeps them from its first use.
			holder.txt_sm.setTextColor(Color.rgb(93, 93, 255));// 设置字体颜色
			holder.txt_sm.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 底部横线
			// 拿到相关文件(设置相关文件TextView，字体颜色和下划线)
			holder.txt_edu_relevant_documents = (TextView) convertView
					.findViewById(R.id.txt_edu_relevant_documents);
			holder.txt_edu_relevant_documents.setTextColor(Color.rgb(93, 93, 255));// 设置字体颜色
			holder.txt_edu_relevant_documents.getPaint().setFlags(
					Paint.UNDERLINE_TEXT_FLAG); // 底部横线

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 按类别打开对应的救援服务页面
		holder.txt_sm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The categories are tested in order and each opens its own screen; a value
				// matching none of the five makes the click do nothing.
				if (lb.equals("\u62d6\u8f66\u670d\u52a1")) {
					Intent intent = new Intent();
					intent.setClass(mContext, TraffiRescueTcfwActivtiy.class);
					mContext.startActivity(intent);
				} else if (lb.equals("\u540a\u8f66\u670d\u52a1")) {
					Intent intent = new Intent();
					intent.setClass(mContext, TraffiRescueDcfwActivtiy.class);
					mContext.startActivity(intent);
				} else if (lb.equals("\u8d27\u7269\u8f6c\u8fd0\u670d\u52a1")) {
					Intent intent = new Intent();
					intent.setClass(mContext, TraffiRescueHwzyfwActivtiy.class);
					mContext.startActivity(intent);
				} else if (lb.equals("\u4fdd\u7ba1\u670d\u52a1")) {
					Intent intent = new Intent();
					intent.setClass(mContext, TraffiRescueBgfwActivtiy.class);
					mContext.startActivity(intent);
				} else if (lb.equals("\u8f66\u8f86\u62a2\u4fee\u670d\u52a1")) {
					Intent intent = new Intent();
					intent.setClass(mContext,
							TraffiRescueClqxfwActivtiy.class);
					mContext.startActivity(intent);
				}
			}
		});

		PriceTrafficLzsjBean pdb = lzsjList.get(position);
		String sfxm = pdb.getSfxm();
		// Only the first, case-sensitive occurrence is colored; e.g. item "Tow truck" with keyword
		// "truck" gives i = 4 and colors characters 4 to 8.
		if (s != null && !s.equals("")) {
			int i = sfxm.indexOf(s);
			if (i != -1) {
				SpannableString sp = new SpannableString(sfxm);
				// 更改字体颜色
				ForegroundColorSpan fcs = new ForegroundColorSpan(Color.GREEN);
				sp.setSpan(fcs, i, i + s.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_charge_project.setText(sp);
			} else {
				// Plain text is set in every branch so a recycled row drops any span left from its
				// previous item.
				holder.txt_charge_project.setText(pdb.getSfxm());
			}
		} else {
			holder.txt_charge_project.setText(pdb.getSfxm());
		}

		// 设置收费标准
		String sfbz = pdb.getSfbz();
		if (s != null && !s.equals("")) {
			int i = sfbz.indexOf(s);
			if (i != -1) {
				SpannableString sp = new SpannableString(sfbz);
				// 更改字体颜色
				ForegroundColorSpan fcs = new ForegroundColorSpan(Color.GREEN);
				sp.setSpan(fcs, i, i + s.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_charge.setText(sp);
			} else {
				holder.txt_charge.setText(pdb.getSfbz());
			}
		} else {
			holder.txt_charge.setText(pdb.getSfbz());
		}

		// 设置说明
		String sm = pdb.getSm();
		// The description stays a link while highlighted: the span recolors only the matched range
		// and the link color covers the rest.
		if (s != null && !s.equals("")) {
			int i = sm.indexOf(s);
			if (i != -1) {
				SpannableString sp = new SpannableString(sm);
				// 更改字体颜色
				ForegroundColorSpan fcs = new ForegroundColorSpan(Color.GREEN);
				sp.setSpan(fcs, i, i + s.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_sm.setText(sp);
			} else {
				holder.txt_sm.setText(pdb.getSm());
			}
		} else {
			holder.txt_sm.setText(pdb.getSm());
		}

		// 设置相关文件
		String xgwj = pdb.getXgwj();
		// Related-document text is matched separately, so one row can show highlights in several
		// fields.
		if (s != null && !s.equals("")) {
			int i = xgwj.indexOf(s);
			if (i != -1) {
				SpannableString sp = new SpannableString(xgwj);
				// 更改字体颜色
				ForegroundColorSpan fcs = new ForegroundColorSpan(Color.GREEN);
				sp.setSpan(fcs, i, i + s.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_edu_relevant_documents.setText(sp);
			} else {
				holder.txt_edu_relevant_documents.setText(pdb.getXgwj());
			}
		} else {
			holder.txt_edu_relevant_documents.setText(pdb.getXgwj());
		}
		// 相关文件的超链接
		holder.txt_edu_relevant_documents
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String URL = "http://www.price-policy.example/policy/list.aspx";
						Uri uri = Uri.parse(URL);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						mContext.startActivity(intent);
					}
				});

		return convertView;
	}

	/**
	 * Caches the four views found at inflation so rebinding a recycled row skips findViewById.
	 */
	static class ViewHolder {

		TextView txt_charge_project;
		TextView txt_charge;
		TextView txt_sm;
		TextView txt_edu_relevant_documents;

	}

}
