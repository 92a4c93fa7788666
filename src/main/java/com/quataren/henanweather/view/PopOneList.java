/*
 * Shows a centered popup that lists the given strings under a title for a single choice, sized to
 * 80% of the display width and height. Tapping a row records its string, highlights the row and
 * enables OK. OK closes the popup and posts a message with what 2 and the chosen string to the
 * supplied handler, while Back only closes it. The adapter and the button listeners share the
 * outer fields result, btn_ok and adapter.
 */
package com.quataren.henanweather.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quataren.henanweather.R;

import java.util.List;

public class PopOneList {

	private final Activity mActivity;
	private final View view;
	private final PopupWindow popupWindow;
	private final Handler mhandler;
	
	List<String> strs;
	String title;
	ListView list;
	PupopAdapter adapter;
	TextView textView_title;
	Button btn_back, btn_ok;
	String result = "";

	public PopOneList(Activity act, Handler handler, List<String> strs, String title) {
		super();
		this.mActivity = act;
		this.mhandler = handler;
		this.strs = strs;
		this.title = title;
		view = LayoutInflater.from(mActivity).inflate(R.layout.popuwindow_onelist, null);
		// initView must run before the title is set, since it looks up textView_title. Its
		// listeners read popupWindow only when clicked, which is after the constructor has
		// assigned it.
		initView();
		int w = mActivity.getWindowManager().getDefaultDisplay().getWidth();
		int h = mActivity.getWindowManager().getDefaultDisplay().getHeight();
		textView_title.setText(title);
		// On a 1080x1920 display the popup is 864x1536; the int casts truncate any fraction.
		popupWindow = new PopupWindow(view, (int)(w*0.8), (int)(h*0.8));
		popupWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(
				R.color.gray));
	}

	private void initView() {
		textView_title = (TextView)view.findViewById(R.id.textView_popu1_title);
		
		btn_back = (Button)view.findViewById(R.id.button_popu1_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		
		btn_ok = (Button)view.findViewById(R.id.button_popu1_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				Message msg = new Message();
				msg.what = 2;
				msg.obj = result;
				mhandler.sendMessage(msg);
			}
		});
		// OK stays disabled until a row is tapped, so the message cannot carry the initial empty
		// result.
		btn_ok.setEnabled(false);
		
		list = (ListView)view.findViewById(R.id.listView_popu1_list);
		adapter = new PupopAdapter(mActivity);
		list.setAdapter(adapter);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}

	public void showPupop(View par) {
		popupWindow.showAtLocation(par, Gravity.CENTER, 0, 0);
		// 使其聚集
		popupWindow.setFocusable(true);
		// 设置允许在外点击消失
		popupWindow.setOutsideTouchable(true);
		// 刷新状态
		popupWindow.update();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}
	
	//自定义Adapter
	class PupopAdapter extends BaseAdapter{
		private final Context mContext;
		private List<View> viewlist;
		/**
		 * A value of -1 means no row is highlighted.
		 */
		private int selectedPosition = -1;
		public PupopAdapter(Context mContext) {
			super();
			this.mContext = mContext;
		}
		public void setSelectedPosition(int pos) {
			selectedPosition = pos;
		}
		
		@Override
		public int getCount() {
			return strs.size();
		}

		@Override
		public Object getItem(int position) {
			return strs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View arg1, ViewGroup arg2) {
			// A fresh row is inflated on every call and arg1 is not reused, so only the selected
			// row gets a background and no old highlight has to be cleared.
			View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_pupop, null);
			
			TextView tv = (TextView)view.findViewById(R.id.textView_itempupop);
			tv.setText(strs.get(position));
			
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					result = strs.get(position);
					btn_ok.setEnabled(true);
					setSelectedPosition(position);
					// Invalidating makes the list rebuild its rows, which moves the highlight to
					// the tapped position.
					adapter.notifyDataSetInvalidated();
				}
			});
			// 对选定的设置背景为天蓝色
			if (selectedPosition == position) {
				tv.setBackgroundColor(Color.rgb(135, 218, 252));
			}
			
			return view;
		}

	}
}
