/*
 * Feeds a ListView from a Vector of AgriculturalMeteorologicalDisastersBean, one row per element,
 * showing each question's title, content and creation date. Tapping a row's answer label flips
 * that bean's answering flag and shows or hides the answer field and its button to match. The flag
 * lives in the bean, not the view, so every bind restores visibility from the bean and a recycled
 * row never keeps another row's open answer box.
 */
package com.quataren.henanweather.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quataren.henanweather.Bean.AgriculturalMeteorologicalDisastersBean;
import com.quataren.henanweather.R;

import java.util.List;
import java.util.Vector;

public class AgriculturalMeteorologicalDisastersAdapter extends BaseAdapter {

	/**
	 * Shared with the caller, not copied; getCount and getItem read it live, so the caller must
	 * call notifyDataSetChanged after changing it.
	 */
	private final Vector<AgriculturalMeteorologicalDisastersBean> vector;
	private final Activity act;
	private List<View> viewlist;
	int itemlayout;
	AgriculturalMeteorologicalDisastersBean info;
	String update_result, id;

	public AgriculturalMeteorologicalDisastersAdapter(Activity act, Vector<AgriculturalMeteorologicalDisastersBean> vector) {
		this.act = act;
		this.vector = vector;
	}


	@Override
	public int getCount() {
		return vector.size();
	}



	@Override
	public Object getItem(int position) {
		return vector.get(position);
	}



	/**
	 * Uses the position itself as the id, so ids change whenever elements are inserted or removed
	 * before a row.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}



	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		
		final ViewHolder holder;
		// A new row view is inflated only when the list has none to recycle; the holder is stored
		// as the view's tag so later binds skip the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(act).inflate(
					R.layout.agricultural_meteorological_item, null);
			holder.title_TextView = (TextView) convertView
					.findViewById(R.id.agricultural_meteorological_item_questiontitle_textView2);
			holder.content_TextView = (TextView) convertView
					.findViewById(R.id.agricultural_meteorological_item_questioncontent_textView2);
			holder.date_TextView = (TextView) convertView
					.findViewById(R.id.agricultural_meteorological_item_createdate_textView2);
			holder.answer_TextView = (TextView) convertView
					.findViewById(R.id.agricultural_meteorological_item_createdate_answer);
			holder.answer_EditText = (EditText) convertView
					.findViewById(R.id.agricultural_meteorological_item_answer_edit);
			holder.answer_button_TextView = (TextView) convertView
					.findViewById(R.id.agricultural_meteorological_item_answer_button);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		
		
		// Declared final because both click listeners below capture it; the listeners are replaced
		// on every bind, so each acts on the bean of the row it was last bound to.
		final AgriculturalMeteorologicalDisastersBean info = (AgriculturalMeteorologicalDisastersBean) getItem(position);
		holder.title_TextView.setText(info.getQuestionTitle());
		holder.content_TextView.setText(info.getQuestionContent());
		holder.date_TextView.setText(info.getCreateDate());
		holder.answer_TextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				info.setAnswering(!info.isAnswering());
				holder.answer_EditText.setVisibility(info.isAnswering() ? View.VISIBLE : View.GONE);
				holder.answer_button_TextView.setVisibility(info.isAnswering() ? View.VISIBLE : View.GONE);
			}
		});
		// Re-applied on every bind because a recycled view may still carry the visibility left by
		// a different row.
		holder.answer_EditText.setVisibility(info.isAnswering() ? View.VISIBLE : View.GONE);
		holder.answer_button_TextView.setVisibility(info.isAnswering() ? View.VISIBLE : View.GONE);
		
		holder.answer_button_TextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Shows the typed answer, then clears the stored input and the field.
				Toast.makeText(act, holder.answer_EditText.getText().toString(), Toast.LENGTH_SHORT).show();
				info.setInputContent(null);
				holder.answer_EditText.setText("");
			}
		});

		return convertView;
	}
	
	public static class ViewHolder {

		public TextView title_TextView;
		public TextView content_TextView;
		public TextView date_TextView;
		
		
		private TextView answer_TextView;
		private EditText answer_EditText;
		private TextView answer_button_TextView;

	}
	

}
