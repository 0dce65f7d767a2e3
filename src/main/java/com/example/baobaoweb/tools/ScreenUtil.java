/*
 * Sizes views as fractions of a screen width and height fixed at construction, writing the result
 * into each view's existing layout parameters.
 */
package com.example.baobaoweb.tools;

import android.view.View;
import android.view.ViewGroup;

public class ScreenUtil
{
	private   double DisplayWidth = 0.0;
	private   double DisplayHeight = 0.0;
	/**
	 * Stores the screen dimensions that the sizing methods divide.
	 */
	public ScreenUtil(double screent_width,double screent_height)
	{  
		DisplayWidth=screent_width;
		DisplayHeight=screent_height;
	}

	//设置控件的宽度和高度
	public   void setViewLayoutParams(View view, double p_width, double p_height)
	{ 
		
		// The view must already have layout parameters, or this throws.
		ViewGroup.LayoutParams layout = view.getLayoutParams();
		// Each side is the screen size divided by the factor and rounded to nearest: 720 / 7 =
		// 102.86, plus 0.5 and truncated, gives 103.
		layout.width = (int) ((DisplayWidth / p_width)+0.5);
		layout.height = (int) ((DisplayHeight / p_height)+0.5);	
		
		view.setLayoutParams(layout);
	}

	//判断控件的等比例展示
	public  void setViewLayoutParams(View view, double p_width)
	{
		ViewGroup.LayoutParams layout = view.getLayoutParams();
		layout.width = (int) ((DisplayWidth / p_width)+0.5);
		// Both sides come from the screen width, so the view is square.
		layout.height = (int) ((DisplayWidth / p_width)+0.5);		
		view.setLayoutParams(layout);
	}
	
	//设置控件的宽度
	  public void setViewLayout(View view, double p_width)
	    {
	    	ViewGroup.LayoutParams layout = view.getLayoutParams();
	    	// Sets an absolute width, truncating any fraction rather than rounding it.
	    	layout.width = (int)p_width;    			
	    	view.setLayoutParams(layout);
	    }
	
}
