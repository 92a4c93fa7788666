/*
 * Shows one disaster-prevention topic, whose title comes from the "item_result" extra, and lets
 * the user flip to neighbouring topics with horizontal swipes. The title's position in Date.title
 * becomes number, the page index. Each page is loaded by turning number into a string, asking
 * Date.getMessage_Rsult for that page's title, and asking Date.getMessage for its text. Touch
 * events reach the GestureDetector through dispatchTouchEvent, which drives onFling.
 */
package com.quataren.henanweather;

import android.app.Activity;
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

import com.quataren.henanweather.util.Date;

import java.util.Arrays;

/**
 * 农业气象灾害防御详细内容显示类
 */
public class MeteorologicalFangHaiMessageActivity extends Activity implements OnTouchListener,OnGestureListener{
	EditText message_EditText;
	private TextView message_title_TextView;
	String item_result;
	private Button back_Button;
	private TextView title_TextView;
	/**
	 * Horizontal travel in pixels that a fling must exceed to count as a page turn.
	 */
	private final int minSwipeDistance = 180;// 最小距离  
	/**
	 * Zero means any fling with nonzero horizontal speed passes the velocity test.
	 */
	private final int minVelocity = 0;// 最小速度  
	String get_message;
	String num;
	/**
	 * Page index, valid range 0 to 40; it starts at the topic that opened the screen.
	 */
	int number;
	private GestureDetector mGestureDetector; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_meteorological_knowledge_page_message);
		item_result=getIntent().getStringExtra("item_result");
		// indexOf gives -1 when the title is not in Date.title. With number at -1, neither swipe
		// branch in onFling matches, so paging does nothing.
		number=Arrays.asList(Date.title).indexOf(item_result);
		initView();
		initGesture();
		String result=Date.getMessage(item_result);
		System.out.println(result+"====lllllllllll");
		message_EditText.setText(result);
		message_title_TextView.setText(item_result);
		back_Button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});
	}
	private void initView() {
			title_TextView=(TextView)findViewById(R.id.title_textview);
			title_TextView.setText("农气灾害防御");
			back_Button=(Button)findViewById(R.id.title_back_button1);
			message_EditText=(EditText)findViewById(R.id.meteorological_crop_index_message_editText1);
			message_title_TextView=(TextView)findViewById(R.id.meteorological_crop_index_message_title_textView1);	

		}
	private void initGesture() { 
		// The activity itself is the listener, so onFling below receives the detected gestures.
		mGestureDetector = new GestureDetector(this);  
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		 // A left swipe (start x minus end x over 180, e.g. 500 to 250) moves forward. At page 40
		 // it reloads page 40 and shows a last-page toast; from 0 to 39 it advances one page, e.g.
		 // 12 to 13.
		 if (e1.getX() - e2.getX() > minSwipeDistance  
	                && Math.abs(velocityX) > minVelocity) { // 向左滑动，显示下一页  
			 if(number==40){
				 num=Integer.toString(number);
				 item_result=Date.getMessage_Rsult(num);
				 message_title_TextView.setText(item_result);
				 get_message=Date.getMessage(item_result);
				 message_EditText.setText(get_message);			
				Toast.makeText(this, "最后一页", Toast.LENGTH_SHORT).show();
			 }else if(number<40&number>-1){
					number += 1;
					num=Integer.toString(number);
					item_result=Date.getMessage_Rsult(num);
					message_title_TextView.setText(item_result);
					get_message=Date.getMessage(item_result);
					message_EditText.setText(get_message);
					}
			 }  else if (e2.getX() - e1.getX() > minSwipeDistance  
	            && Math.abs(velocityX) > minVelocity) { // 向右滑动，显示上一页  
			 // A right swipe moves back. Page 0 reloads itself with a first-page toast, and pages
			 // 1 to 41 step back one.
			 if(number==0){
					num=Integer.toString(number);
					item_result=Date.getMessage_Rsult(num);
					get_message=Date.getMessage(item_result);
					message_title_TextView.setText(item_result);
					message_EditText.setText(get_message);	
					Toast.makeText(this, "第一页", Toast.LENGTH_SHORT).show();
			 }else if(number<42&number>0){
				number -= 1;
				num=Integer.toString(number);
				item_result=Date.getMessage_Rsult(num);
				message_title_TextView.setText(item_result);
				get_message=Date.getMessage(item_result);
				message_EditText.setText(get_message);
				}
			 }
		
		// dispatchTouchEvent discards this return value, so it has no effect on that path.
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {
		
		
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {

		
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		
		return false;
	}
		
	@Override  
    public boolean onTouch(View v, MotionEvent event) {  
        return mGestureDetector.onTouchEvent(event);  
    }  

	@Override
	public boolean onDown(MotionEvent event) {
		
		return false;
	}
   @Override  
    public boolean dispatchTouchEvent(MotionEvent ev) {  
        // Feeds every touch to the detector before normal dispatch, so flings are caught wherever
        // they start on screen, including over the EditText.
        mGestureDetector.onTouchEvent(ev);  
        return super.dispatchTouchEvent(ev);  
    }
}
