/*
 * Binds PriceGovDepartmentBean rows into govdepart_item views for a ListView, filling six
 * TextViews per row and caching them in a ViewHolder kept as the row's tag. A keyword passed to
 * the three-argument constructor makes getView colour its first occurrence in each field green.
 * The related-documents view is styled as a link once when a row is created, and on every bind it
 * gets a click listener that opens a fixed web address through an ACTION_VIEW intent. setData
 * swaps the backing list reference that getCount, getItem and getView all read.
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
import com.zalreza.price.bean.PriceGovDepartmentBean;
import com.zalreza.price.ui.PriceGovDepartFragment;

import java.util.List;

/**
 * The list and keyword are shared by all getView calls; the keyword stays null unless the
 * three-argument constructor is used.
 */
public class GovDepartAdapter extends BaseAdapter {
	private Context mContext;
	private List<PriceGovDepartmentBean> govList;
	private LayoutInflater inflater;
	private String keyword;

	public GovDepartAdapter(Context context) {
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);

	}

	public GovDepartAdapter(PriceGovDepartFragment priceGov,
			List<PriceGovDepartmentBean> govList, String keyword) {
		// The fragment's activity is read once here, so the fragment must be attached when the
		// adapter is built.
		this.mContext = priceGov.getActivity();
		this.govList = govList;
		this.keyword = keyword;

	}

	public GovDepartAdapter(PriceGovDepartFragment priceGov,
			List<PriceGovDepartmentBean> govList) {
		mContext = priceGov.getActivity();
		this.govList = govList;
	}

	public GovDepartAdapter(Context context, List<PriceGovDepartmentBean> govList) {
		this.mContext = context;
		this.govList = govList;
	}

	@Override
	public int getCount() {
		return govList.size();
	}

	@Override
	public Object getItem(int position) {
		return govList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is returned as the id, so ids are not tied to particular beans.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A new row is inflated only when the list view offers nothing to recycle; recycled rows
		// keep their holder and styling.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.govdepart_item, null);
			holder = new ViewHolder();
			holder.txt_charge_project = (TextView) convertView
					.findViewById(R.id.txt_charge_project);
			holder.txt_billunit = (TextView) convertView
					.findViewById(R.id.txt_billunit);
			holder.txt_charge = (TextView) convertView
					.findViewById(R.id.txt_charge);
			holder.txt_imposingunit = (TextView) convertView
					.findViewById(R.id.txt_imposingunit);
			holder.txt_relevant_documents = (TextView) convertView
					.findViewById(R.id.txt_relevant_documents);
			holder.txt_relevant_documents.setTextColor(Color
					.rgb(93, 93, 255));
			// The blue underline is applied only at creation, and recycled rows keep it.
			holder.txt_relevant_documents.getPaint().setFlags(
					Paint.UNDERLINE_TEXT_FLAG); // 下划线        
			holder.txt_charge_scope = (TextView) convertView
					.findViewById(R.id.txt_charge_scope);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PriceGovDepartmentBean pdb = govList.get(position);
		// 收费项目
		String sfxm = pdb.getSfxm();
		// Only the first match is highlighted: for field "XYZXY" and keyword "XY", i is 0 and
		// green covers indexes 0 to 2, end exclusive. A field read here must be non-null, since
		// indexOf is called on it.
		if (keyword != null && !keyword.equals("")) {
			int i = sfxm.indexOf(keyword);
			if (i != -1) {
				SpannableString sp = new SpannableString(sfxm);
				sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, i
						+ keyword.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_charge_project.setText(sp);
			} else {
				// Setting plain text also clears a span left on a recycled row by an earlier bind.
				holder.txt_charge_project.setText(pdb.getSfxm());
			}
		} else {
			holder.txt_charge_project.setText(pdb.getSfxm());
		}
		// 计费单位
		String jfdw = pdb.getJfdw();
		if (keyword != null && !keyword.equals("")) {
			int i = jfdw.indexOf(keyword);
			if (i != -1) {
				SpannableString sp = new SpannableString(jfdw);
				sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, i
						+ keyword.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_billunit.setText(sp);
			} else {
				holder.txt_billunit.setText(pdb.getJfdw());
			}
		} else {
			holder.txt_billunit.setText(pdb.getJfdw());
		}
		// 收费标准
		String sfbz = pdb.getSfbz();
		if (keyword != null && !keyword.equals("")) {
			int i = sfbz.indexOf(keyword);
			if (i != -1) {
				SpannableString sp = new SpannableString(sfbz);
				sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, i
						+ keyword.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_charge.setText(sp);
			} else {
				holder.txt_charge.setText(pdb.getSfbz());
			}
		} else {
			holder.txt_charge.setText(pdb.getSfbz());
		}
		// 征收单位
		String zsdw = pdb.getZsdw();
		if (keyword != null && !keyword.equals("")) {
			int i = zsdw.indexOf(keyword);
			if (i != -1) {
				SpannableString sp = new SpannableString(zsdw);
				sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, i
						+ keyword.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_imposingunit.setText(sp);
			} else {
				holder.txt_imposingunit.setText(pdb.getZsdw());
			}
		} else {
			holder.txt_imposingunit.setText(pdb.getZsdw());
		}
		// 收费对象和范围
		String sfdxhfw = pdb.getSfdxhfw();
		if (keyword != null && !keyword.equals("")) {
			int i = sfdxhfw.indexOf(keyword);
			if (i != -1) {
				SpannableString sp = new SpannableString(sfdxhfw);
				sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, i
						+ keyword.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_charge_scope.setText(sp);
			} else {
				holder.txt_charge_scope.setText(pdb.getSfdxhfw());
			}
		} else {
			holder.txt_charge_scope.setText(pdb.getSfdxhfw());
		}
		// 相关文件
		String sfbzyjwj = pdb.getSfbzyjwj();
		if (keyword != null && !keyword.equals("")) {
			int i = sfbzyjwj.indexOf(keyword);
			if (i != -1) {
				SpannableString sp = new SpannableString(sfbzyjwj);
				sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, i
						+ keyword.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_relevant_documents.setText(sp);
			} else {
				holder.txt_relevant_documents.setText(pdb.getSfbzyjwj());
			}
		} else {
			holder.txt_relevant_documents.setText(pdb.getSfbzyjwj());
		}
		// 相关文件
		holder.txt_relevant_documents.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				String URL = "http://www.price-portal.example/policy/list.aspx";
				   Uri uri = Uri.parse(URL);
				   Intent intent = new Intent(Intent.ACTION_VIEW,uri);
				   // mContext is used to start the activity, so it must be able to launch one;
				   // with an activity context, no new-task flag is needed.
				   mContext.startActivity(intent);
				
			}
		});

		return convertView;
	}
	/**
	 * Only the reference is replaced; the list view shows the new data after the caller notifies
	 * it of the change.
	 */
	public void setData(List<PriceGovDepartmentBean> list) {
		this.govList=list;
	}
	/**
	 * Holds the six TextViews found when a row is created, so recycled rows are rebound without
	 * lookups.
	 */
	static class ViewHolder {
		TextView txt_charge_project;
		TextView txt_billunit;
		TextView txt_charge;
		TextView txt_imposingunit;
		TextView txt_charge_scope;
		TextView txt_relevant_documents;
		
	}

}
