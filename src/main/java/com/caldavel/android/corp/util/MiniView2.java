/*
 * Draws a compact floating strip for one CompanyItemBean in a window from the given WindowManager.
 * The company icon sits inside a square frame bitmap, with a bar bitmap to its right carrying the
 * name. Sizes come from a bucket of CCShowService.screenWidth on each onDraw. Dragging moves the
 * window, and on release its screen position is stored in LocalConfig as initx and inity, with no
 * corner action.
 */
package com.caldavel.android.corp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.caldavel.android.corp.bean.CompanyItemBean;
import com.caldavel.third.app.CCShowService;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class MiniView2 extends View {
	CompanyItemBean item = null;

    private float rawX = 0;
    private float rawY = 0;

    private float startX     = 0;
    private float startY     = 0;

    private WindowManager       windowManager = null;
    private WindowManager.LayoutParams layoutParams  = null;		
	
	/**
	 * Set per width bucket in onDraw; extraOffset stays 0 unless the widest bucket sets it to 5.
	 */
	private int textSize=0;
	private int iconOffset = 0;
	private int spacing=0;
	private int extraOffset=0;
	private int extraPadding=0;
	private int frameSize=0;
	private int iconSize =0;
	private int frameWidth=0;
	private int frameHeight=0;
	
	public MiniView2(Context context, CompanyItemBean item, WindowManager windowManager, WindowManager.LayoutParams layoutParams) {
		super(context);
		this.item = item;
		this.windowManager = windowManager;
		this.layoutParams = layoutParams;
	}

	private static void drawBitmapRect(Canvas canvas,Bitmap source,int x,int y,int width,int height){
		Rect src =new Rect();
		Rect dst =new Rect();
		
		src.left=0;
		src.top =0;
		src.right =width+0;
		src.bottom =height+0;

		dst.left=x;
		dst.top=y;
		dst.right=x+width;
		dst.bottom=y+height;
		
		canvas.drawBitmap(source, null, dst, null);		
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		try{
			super.onDraw(canvas);
			if(CCShowService.screenWidth<320){
				iconSize = 35;
				frameSize=44;
				frameWidth = 170;
				frameHeight = 33;		
				spacing=4;
				textSize=18;
			}
			else if (CCShowService.screenWidth>=320 && CCShowService.screenWidth<480){
				iconSize = 46;
				frameSize=56;
				frameWidth = 224;
				frameHeight = 43;
				spacing=6;
				textSize=20;
			}
			else if(CCShowService.screenWidth>=480 && CCShowService.screenWidth<720){
				iconSize = 70;
				frameSize=84;
				frameWidth = 310;
				frameHeight = 63;	
				spacing=9;
				textSize=28;
				extraPadding=4;
			}
			else{
				frameWidth = 480;
				frameHeight = 93;
				iconSize = 103;
				frameSize=125;
				spacing=13;
				textSize=40;
				extraOffset=5;
			}
			
			// The icon is centred in the square. The bar starts at the square's right edge less
			// spacing, so the two overlap, and it is centred vertically on the square. For widths
			// 480-719: icon offset (84-70)/2 = 7, bar at x 75, y (84-63)/2 = 10.
			iconOffset = (frameSize-iconSize)/2;
			int startXoffset=frameSize;		
			int startypffset=(frameSize-frameHeight)/2;
			
			Log.d("TAG","fwidth = "+frameWidth);
			Log.d("TAG","fheight = "+frameHeight);
			
			Bitmap map = null;
			if (!WinksTools.isEmpty(item.iconPath)) {
				InputStream in = null;
				try {
					in = new FileInputStream(item.iconPath);
					byte[] data = WinksTools.readStream(in);
					// the stored icon has its first two bytes masked
					for (int i = 0; i < 2; i++) {
						// A file shorter than two bytes throws here and leaves map null, so only
						// the frame and bar are drawn.
						data[i] ^= 0x12;
					}
					in.close();
					map = WinksTools.toBitmap(data);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				map = BitmapFactory.decodeStream(
						getClass().getClassLoader().getResourceAsStream("com/caldavel/third/app/isw_defaulticon.png"));
			}
			
			// The name baseline is half of the laid-out view height plus the text size: height 84
			// with size 28 gives (84 + 28) / 2 = 56.
			int icony=(getHeight()+textSize)/2-extraOffset;

			
			if (map != null) {
				// The icon is drawn first so the square frame bitmap lands over it.
				drawBitmapRect(canvas, map, iconOffset, iconOffset,  iconSize, iconSize);
			}

			InputStream is =getClass().getClassLoader().getResourceAsStream("com/caldavel/third/app/isw_xf2_icon.png");
			Bitmap	mapFrame = BitmapFactory.decodeStream(is);
			drawBitmapRect(canvas, mapFrame, 0, 0, frameSize, frameSize);

			
			InputStream barIs=getClass().getClassLoader().getResourceAsStream("com/caldavel/third/app/isw_xf2_tiao.png");
			mapFrame = BitmapFactory.decodeStream(barIs);
			drawBitmapRect(canvas, mapFrame, startXoffset-spacing, startypffset, frameWidth, frameHeight);
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (barIs != null) {
				try {
					barIs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			Paint paint = new Paint();
			paint.setColor(Color.BLACK);
			paint.setTextSize(textSize);
			paint.setTextAlign(Align.CENTER);
			
			// The shortened name is written back into the shared bean; later draws cut it to the
			// same text.
			if (item.name.length() > 8) {
				item.name = item.name.substring(0, 8) + "...";
			}
			// The centre x is three fifths of frameWidth at exactly 320 pixels wide and four
			// fifths otherwise, less half the text size: 310 * 4 / 5 - 14 = 234 for widths
			// 480-719.
			if(CCShowService.screenWidth==320){
				canvas.drawText(item.name, frameWidth*3/5 - textSize/2, icony, paint);
			}else{
				canvas.drawText(item.name, frameWidth*4/5 - textSize/2, icony, paint);
			}
			
		} catch (Exception e) {
			// A failure at any step ends the draw there; whatever was already painted stays.
			String str = "e:"+ e.toString();
           	LOG.logInfo();
		}
	}

	/**
	 * The press point is recorded on ACTION_DOWN. The window moves on ACTION_MOVE and ACTION_UP,
	 * and ACTION_UP also saves the position. Each event then goes to View.onTouchEvent.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent e){
        rawX = e.getRawX();
        rawY = e.getRawY() - 50;
        
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                startX = e.getX();
                startY     = e.getY();
                break;
            }
	        	
            case MotionEvent.ACTION_MOVE: {	            	
                updatePosition((View)this);
                break;
            }
	        	
            case MotionEvent.ACTION_UP: {	        		
            	updatePosition((View)this);
            	int[] position = new int[2];
            	getLocationOnScreen(position);
            	LocalConfig.setInt("initx", position[0]);
            	LocalConfig.setInt("inity", position[1]);
            	Log.d("TAG","------X11111111: " +position[0] + "------Y111111111:" + position[1]);
	        	
                break;
            }
	            
            default:
                break;
        }
        
        return super.onTouchEvent(e);
	}    
   
    /**
     * The window origin is the finger's screen position, with y less 50 pixels, minus the press
     * point inside the view.
     */
    private void updatePosition(View v){
    	
        layoutParams.x   = (int)(rawX - startX);
        layoutParams.y   = (int)(rawY - startY);

        windowManager.updateViewLayout(v, layoutParams);
    }    
}
