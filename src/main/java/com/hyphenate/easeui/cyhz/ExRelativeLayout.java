/*
 * RelativeLayout that logs each touch callback and decides whether to take a gesture away from its
 * children. The decision rests on a flag, which starts true. onTouchEvent clears the flag on a
 * down event, a task posted on each down sets it again interval ms later, and
 * onInterceptTouchEvent reads it.
 */
package com.hyphenate.easeui.cyhz;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class ExRelativeLayout extends RelativeLayout {
	private long startTime=0;
	private long interval=2000;
	private boolean isIntercept=true;
	public ExRelativeLayout(Context context) {
		super(context);
	}
	public ExRelativeLayout(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public ExRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }
    @Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
			Log.e("sj", "dispatchTouchEvent........");
			boolean result= super.dispatchTouchEvent(ev);
			
		
			return result;
	}
    @Override
	public boolean onTouchEvent(MotionEvent event) {
			Log.e("sj", "onTouchEvent........");
			boolean result=false;
			 switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				isIntercept=false;
				break;
				
			}
			
			
			
			result= super.onTouchEvent(event);
			return result;
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		Log.e("sj", "onInterceptTouchEvent........");
		boolean result =false;
		 switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startTime=event.getDownTime();
			Log.e("time", "down time---->>"+startTime);
			// Each down posts a task that sets the flag after 2000 ms. If a child took the down
			// while the flag was false and the finger stays down past that time, the next move
			// returns true and the layout takes over the gesture.
			postDelayed(new Runnable() {
						
				@Override
				public void run() {
					isIntercept=true;
				}
			}, interval);
			result=isIntercept;
			
			break;
			case MotionEvent.ACTION_UP:
				// A set flag is cleared on release and the up event is intercepted; otherwise the
				// default decision applies.
				if(isIntercept)
				{
					isIntercept=false;
					result=true;
				}else
				result= super.onInterceptTouchEvent(event);
				
				break;
		default:
			result=isIntercept;
			
			break;

		
		}
		
		return result;
	}

}
