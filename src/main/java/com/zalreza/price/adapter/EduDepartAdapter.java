/*
 * Binds a list of PriceGovDepartmentBean records to rows of six TextViews and colours the first
 * match of an optional search keyword green inside each field. The list view calls getCount,
 * getItem and getView. getView inflates govdepart_item only when no recycled row is offered,
 * caches its views in a ViewHolder stored as the row's tag, and then rewrites every field from the
 * bean at that position. The keyword is fixed at construction and shared by all rows, while
 * setData can swap the list. Tapping the documents field opens a fixed web page through an
 * ACTION_VIEW intent, using the stored context.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalreza.price.R;
import com.zalreza.price.bean.PriceGovDepartmentBean;
import com.zalreza.price.ui.PriceEduDepartFragment;

import java.util.List;

public class EduDepartAdapter extends BaseAdapter {
	private Context mContext;
	private List<PriceGovDepartmentBean> govList;
	private LayoutInflater inflater;

	/**
	 * Highlighting is off when this is null or empty. Matching goes through String.indexOf, so it
	 * is case-sensitive.
	 */
	private String keyword;

	/**
	 * getActivity() is read once here, so the fragment must already be attached to an activity.
	 * That context is later used to inflate rows and to launch the browser.
	 */
	public EduDepartAdapter(PriceEduDepartFragment eduDepart,
			List<PriceGovDepartmentBean> govList, String keyword) {
		this.mContext = eduDepart.getActivity();
		this.govList = govList;
		this.keyword = keyword;
	}

	/**
	 * Leaves keyword null, so rows show plain text with no highlighting.
	 */
	public EduDepartAdapter(PriceEduDepartFragment eduDepart,
			List<PriceGovDepartmentBean> govList) {
		this.mContext = eduDepart.getActivity();
		this.govList = govList;
	}

	public EduDepartAdapter(Context mContext,
			List<PriceGovDepartmentBean> govList) {
		this.mContext = mContext;
		this.govList = govList;
	}

	/**
	 * Leaves govList null, so setData has to run before the list view first asks for getCount.
	 */
	public EduDepartAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
	}

	public int getCount() {
		return govList.size();
	}

	public Object getItem(int position) {
		return govList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means no recycled row is available, so inflation and the findViewById
		// lookups happen only here and not on every rebind.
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
			// Colour and underline are applied once at inflation. They stay on the view through
			// recycling, because the binding code below only changes text.
			holder.txt_relevant_documents.setTextColor(Color.rgb(93, 93, 255));
			holder.txt_relevant_documents.getPaint().setFlags(
					Paint.UNDERLINE_TEXT_FLAG);
			holder.txt_charge_scope = (TextView) convertView
					.findViewById(R.id.txt_charge_scope);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// highlight the first occurrence of the search keyword in each field
		PriceGovDepartmentBean pdb = govList.get(position);
		String sfxm = pdb.getSfxm();
		// Every branch calls setText, so a recycled view never keeps the previous row's text or
		// green span. Example: keyword "ab" in "xabyab" gives i = 1, so only characters 1 and 2
		// are coloured and the second match stays plain.
		if (keyword != null && !keyword.equals("")) {
			int i = sfxm.indexOf(keyword);
			if (i != -1) {
				SpannableString sp = new SpannableString(sfxm);
				ForegroundColorSpan c = new ForegroundColorSpan(Color.GREEN);
				sp.setSpan(c, i, i + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_charge_project.setText(sp);
			} else {
				holder.txt_charge_project.setText(pdb.getSfxm());
			}
		} else {
			holder.txt_charge_project.setText(pdb.getSfxm());
		}

		String jfdw = pdb.getJfdw();
		if (keyword != null && !keyword.equals("")) {
			int i = jfdw.indexOf(keyword);
			if (i != -1) {
				SpannableString sp = new SpannableString(jfdw);
				ForegroundColorSpan c = new ForegroundColorSpan(Color.GREEN);
				sp.setSpan(c, i, i + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_billunit.setText(sp);
			} else {
				holder.txt_billunit.setText(pdb.getJfdw());
			}
		} else {
			holder.txt_billunit.setText(pdb.getJfdw());
		}

		String sfbz = pdb.getSfbz();
		if (keyword != null && !keyword.equals("")) {
			int i = sfbz.indexOf(keyword);
			if (i != -1) {
				SpannableString sp = new SpannableString(sfbz);
				ForegroundColorSpan c = new ForegroundColorSpan(Color.GREEN);
				sp.setSpan(c, i, i + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_charge.setText(sp);
			} else {
				holder.txt_charge.setText(pdb.getSfbz());
			}

		} else {
			holder.txt_charge.setText(pdb.getSfbz());
		}

		String zsdw = pdb.getZsdw();
		if (keyword != null && !keyword.equals("")) {
			int i = zsdw.indexOf(keyword);
			if (i != -1) {
				SpannableString sp = new SpannableString(zsdw);
				ForegroundColorSpan c = new ForegroundColorSpan(Color.GREEN);
				sp.setSpan(c, i, i + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_imposingunit.setText(sp);
			} else {
				holder.txt_imposingunit.setText(pdb.getZsdw());
			}

		} else {
			holder.txt_imposingunit.setText(pdb.getZsdw());
		}

		String sfdxhfw = pdb.getSfdxhfw();
		if (keyword != null && !keyword.equals("")) {
			int i = sfdxhfw.indexOf(keyword);
			if (i != -1) {
				SpannableString sp = new SpannableString(sfdxhfw);
				ForegroundColorSpan c = new ForegroundColorSpan(Color.GREEN);
				sp.setSpan(c, i, i + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_charge_scope.setText(sp);
			} else {
				holder.txt_charge_scope.setText(pdb.getSfdxhfw());
			}
		} else {
			holder.txt_charge_scope.setText(pdb.getSfdxhfw());
		}

		String sfbzyjwj = pdb.getSfbzyjwj();
		if (keyword != null && !keyword.equals("")) {
			int i = sfbzyjwj.indexOf(keyword);
			if (i != -1) {
				SpannableString sp = new SpannableString(sfbzyjwj);
				ForegroundColorSpan c = new ForegroundColorSpan(Color.GREEN);
				sp.setSpan(c, i, i + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_relevant_documents.setText(sp);
			} else {
				holder.txt_relevant_documents.setText(pdb.getSfbzyjwj());
			}

		} else {
			holder.txt_relevant_documents.setText(pdb.getSfbzyjwj());
		}

		// A new listener replaces the old one on every bind. It ignores which row was tapped and
		// always opens the same address. startActivity throws ActivityNotFoundException if no app
		// can handle the intent.
		holder.txt_relevant_documents.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String URL = "http://www.policy-portal.example/policy/list.aspx";
				Uri uri = Uri.parse(URL);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				mContext.startActivity(intent);
			}
		});

		return convertView;

	}

	/**
	 * Caches the six TextViews of one row so getView can rebind a recycled row without searching
	 * its view tree.
	 */
	static class ViewHolder {
		TextView txt_charge_project;
		TextView txt_billunit;
		TextView txt_charge;
		TextView txt_imposingunit;
		TextView txt_relevant_documents;
		TextView txt_charge_scope;
	}

	/**
	 * Only swaps the reference; the list view redraws after notifyDataSetChanged is called on this
	 * adapter.
	 */
	public void setData(List<PriceGovDepartmentBean> list) {
		this.govList = list;
	}

}
