/*
 * Shows one crop-index entry at a time and lets the user page through entries 0 to 19 with
 * title-bar arrows or horizontal swipes. The entry title arrives as the "item_result" extra;
 * Util.getNumberResult turns it into the page number and Util.getMessage supplies the text.
 * changeContent is the shared page turn: it clamps number, looks up that page's title with
 * Util.getMessage_Rsult, reloads the text and sets arrow visibility. Every touch passes through
 * dispatchTouchEvent to the gesture detector, whose onFling calls changeContent.
 */
package com.quataren.henanweather;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quataren.henanweather.util.Util;

public class MeteorologicalCropIndexMessageActivity extends Activity implements OnTouchListener,
OnGestureListener
{
	
	private Button back_Button; // 返回按钮
	private TextView title_TextView,preTextView,nextTextView; // 左上角标题文本框

	private TextView message_title_TextView;
	EditText message_EditText;
	String item_result, get_message, num;
	int number;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_meteorological_crop_index_message);

		Intent intent = getIntent();
		item_result = intent.getStringExtra("item_result");
		//获取图表编号
		number = Integer.valueOf(Util.getNumberResult(item_result));
		initView();
		//获取相应项目的说明信息并进行显示
		String result = Util.getMessage(item_result);
		message_EditText.setText(result);
		message_title_TextView.setText(item_result);
		//初始化手势操作
		initGesture();	

		back_Button.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				finish();
			}
		});
		preTextView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				number--;
				changeContent();
			}
		});
		nextTextView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				number++;
				changeContent();
			}
		});
	}

	private void initView()
	{
		title_TextView = (TextView) findViewById(R.id.title_textview);
		title_TextView.setText("作物气象指标");

		back_Button = (Button) findViewById(R.id.title_back_button1);

		message_EditText = (EditText) findViewById(R.id.meteorological_crop_index_message_editText1);
		message_title_TextView = (TextView) findViewById(R.id.meteorological_crop_index_message_title_textView1);
		
		preTextView = (TextView) findViewById(R.id.title_textview_pre);
		nextTextView = (TextView) findViewById(R.id.title_textview_next);
		preTextView.setVisibility(View.VISIBLE);
		nextTextView.setVisibility(View.VISIBLE);
		// Only one arrow is hidden at start, since number can't be both 0 and 19.
		if(number == 0)
		{
			preTextView.setVisibility(View.GONE);
		}
		else if(number == 19)
		{
			nextTextView.setVisibility(View.GONE);
		}
	}
	//初始化手势操作
	private void initGesture()
	{
		mGestureDetector = new GestureDetector(this);
	}
	//切换界面
	private void changeContent()
	{
		// Clamping keeps number within 0 to 19; at 19 a next tap makes 20, which clamps back to 19
		// and reloads the same page with the last-page toast.
		if (number < 0)
		{
			number = 0;
		}
		else if(number > 19)
		{
			number = 19;
		}
		num = Integer.toString(number);
		
		// The title is looked up again from the number rather than kept, so title and text always
		// follow number.
		item_result = Util.getMessage_Rsult(num);
		message_title_TextView.setText(item_result);
		get_message = Util.getMessage(item_result);
		message_EditText.setText(get_message);
		if(number == 0)
		{
			preTextView.setVisibility(View.GONE);
			Toast.makeText(MeteorologicalCropIndexMessageActivity.this, "第一页", Toast.LENGTH_SHORT).show();
		}
		else
		{
			preTextView.setVisibility(View.VISIBLE);
		}
		if(number == 19)
		{
			nextTextView.setVisibility(View.GONE);
			Toast.makeText(MeteorologicalCropIndexMessageActivity.this, "最后一页", Toast.LENGTH_SHORT).show();

		}
		else
		{
			nextTextView.setVisibility(View.VISIBLE);
		}
	}
	
	// 手势操作
	private GestureDetector mGestureDetector;
	/**
	 * Pixels the finger must travel sideways for a fling to turn the page; with minVelocity 0 any
	 * nonzero horizontal speed is enough.
	 */
	private final int minSwipeDistance = 180;
	private final int minVelocity = 0;

	public boolean onTouch(View v, MotionEvent event)
	{
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e)
	{
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY)
	{
		// A leftward swipe from x 500 to x 300 moves 200 px, more than 180, and goes to the next
		// page.
		if (e1.getX() - e2.getX() > minSwipeDistance
				&& Math.abs(velocityX) > minVelocity)
		{
			// At the last page the same entry is reloaded and a toast says no page follows.
			if (number == 19) // 最后一页
			{
				// 设置最后一页
				num = Integer.toString(number);
				item_result = Util.getMessage_Rsult(num);
				message_title_TextView.setText(item_result);
				get_message = Util.getMessage(item_result);
				message_EditText.setText(get_message);
				/*
				 * 如果不是最后一页则向页码增大的方向 移动
				 */
				Toast.makeText(MeteorologicalCropIndexMessageActivity.this, "最后一页", Toast.LENGTH_SHORT).show();
			}
			else if (number > -1 & number < 19)
			{
				number = number + 1;
				changeContent();
			}
		}
		else if (e2.getX() - e1.getX() > minSwipeDistance
				&& Math.abs(velocityX) > minVelocity)
		{
			// A rightward swipe of over 180 px goes back a page; at page 0 the first entry is
			// reloaded instead.
			if (number == 0) // 第一页
			{
				// 设置第一页
				num = Integer.toString(number);
				item_result = Util.getMessage_Rsult(num);
				get_message = Util.getMessage(item_result);
				message_title_TextView.setText(item_result);
				message_EditText.setText(get_message);
				/*
				 * 如果不是第一页则向页码减小的方向 移动
				 */
				Toast.makeText(MeteorologicalCropIndexMessageActivity.this, "第一页", Toast.LENGTH_SHORT).show();
			}
			else if (number > 0 & number < 20)
			{
				number = number - 1;
				changeContent();
			}
		}
		// Returns false whether or not a page turned.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY)
	{
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e)
	{
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		return false;
	}

	// 定义触摸方法：
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// Feeds every touch to the detector before normal dispatch, so swipes register even over
		// the text field while the event still reaches the views.
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
}
