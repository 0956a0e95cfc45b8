/*
 * Draws a floating card for one CompanyItemBean inside a window owned by the given WindowManager.
 * The card has a frame bitmap, the company icon, the name and up to three lines of info. Each
 * onDraw picks sizes from a bucket of CCShowService.screenWidth, then scales further offsets
 * against a 480x854 reference screen. Touches drag the window by rewriting layoutParams. On
 * release the on-screen position is stored in LocalConfig as initx and inity. A press that began
 * in the card's top-right corner also sends message 2 to CCShowService.instance.uiHandler; that
 * test reads frameWidth, so it relies on an earlier onDraw.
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

public class MiniView extends View {
	CompanyItemBean item = null;

    /**
     * Finger position in screen coordinates from the latest event; rawY is moved up 50 pixels
     * before it becomes the window y.
     */
    private float rawX = 0;
    private float rawY = 0;

    /**
     * Press point inside the view at ACTION_DOWN; subtracting it keeps the grabbed spot under the
     * finger while dragging.
     */
    private float startX     = 0;
    private float startY     = 0;

    private WindowManager       windowManager = null;
    private WindowManager.LayoutParams layoutParams  = null;		
	
	/**
	 * Filled by onDraw per width bucket; a bucket that skips a field keeps its earlier value, so
	 * charsPerLine stays 13, maxNameLength 8 and extraOffset 0 unless overridden.
	 */
	private int textSize=0;
	private int nameTextSize=0;
	private int charsPerLine=13;
	private int maxNameLength = 8;
	private int yOffset = 0;
	private int offset = 0;
	private String displayText="";
	private int extraOffset=0;
	private int iconSize =0;
	private int frameWidth=0;
	private int frameHeight=0;

    
	/**
	 * Integer scaling from an 854-pixel reference height, multiplying before dividing: 35 on a
	 * 1280-pixel screen gives 44800/854 = 52.
	 */
	private static int scaleHeight(int height){
		return height*CCShowService.screenHeight/854;
	}
	
	/**
	 * Same scaling against a 480-pixel width: 66 on a 720-pixel screen gives 47520/480 = 99.
	 */
	private static int scaleWidth(int width){
		return width*CCShowService.screenWidth/480;
	}
	
	public MiniView(Context context, CompanyItemBean item, WindowManager windowManager, WindowManager.LayoutParams layoutParams) {
		super(context);
		this.item = item;
		this.windowManager = windowManager;
		this.layoutParams = layoutParams;
	}

	/**
	 * Null is passed as the source rectangle, so the whole bitmap is stretched into the box at x,
	 * y of the given width and height.
	 */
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
		super.onDraw(canvas);
		try {
			if(CCShowService.screenWidth<320){
				iconSize = 120;
				frameWidth = 149;
				frameHeight = 204;		
				charsPerLine = 11;
				textSize=10;
				nameTextSize=14;
				yOffset = 70;
				offset = 10;
				maxNameLength = 7;
			}
			else if (CCShowService.screenWidth>=320 && CCShowService.screenWidth<480){
				iconSize = 150;
				frameWidth = 197;
				frameHeight = 272;
				textSize=14;
				offset = 10;
				yOffset = 40;
				nameTextSize=18;
				extraOffset=5;
			}
			else if(CCShowService.screenWidth>=480 && CCShowService.screenWidth<720){
				iconSize = 240;
				frameWidth = 308;
				maxNameLength = 9;
				yOffset =35;
				frameHeight = 422;				
				charsPerLine = 13;
				textSize=20;
				nameTextSize=23;
			}
			else{
				yOffset = 25;
				frameWidth = 469;
				frameHeight = 642;
				maxNameLength = 9;
				iconSize = 400;
				textSize=28;
				nameTextSize=36;
			}

			Log.d("TAG","fwidth = "+frameWidth);
			Log.d("TAG","fheight = "+frameHeight);
		
			// The frame is read from the classpath on every draw. Any exception here or later is
			// caught at the end of onDraw and printed, and the rest of the card is not drawn.
			InputStream is =getClass().getClassLoader().getResourceAsStream("com/caldavel/third/app/isw_b.png");
			Bitmap	mapFrame = BitmapFactory.decodeStream(is);


			drawBitmapRect(canvas, mapFrame, 0, 0, frameWidth, frameHeight);
			
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			Bitmap map = null;
			if (!WinksTools.isEmpty(item.iconPath)) {
				InputStream in = null;
				try {
					in = new FileInputStream(item.iconPath);
					byte[] data = WinksTools.readStream(in);
					// the stored icon has its first two bytes masked
					for (int i = 0; i < 2; i++) {
						// A file shorter than two bytes throws here. The catch below prints it and
						// map stays null, so no icon is drawn.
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
				map = BitmapFactory.decodeStream(getClass().getClassLoader().getResourceAsStream(
						"com/caldavel/third/app/isw_defaulticon.png"));
			}

			// The icon is centred horizontally, e.g. (308 - 240) / 2 = 34. Its top uses width
			// scaling. The name baseline uses height scaling, with larger values at exactly 240
			// and 320 pixels wide.
			int iconX=(frameWidth-iconSize)/2;
			int iconY=scaleWidth(66);
			int nameTextY=scaleHeight(35);
			if(CCShowService.screenWidth==240){
				nameTextY=scaleHeight(45);
			}
			else if (CCShowService.screenWidth==320){
				nameTextY=scaleHeight(47);
			}
			if (map != null) {
				drawBitmapRect(canvas, map, iconX, iconY,  iconSize, iconSize);
			}


			Paint paint = new Paint();
			paint.setColor(Color.BLACK);
			paint.setTextSize(nameTextSize);
			paint.setTextAlign(Align.CENTER);
			// The cut is written back into the shared bean and still exceeds the limit, so later
			// draws cut it to the same text: with limit 8, ABCDEFGHIJK stays ABCDEFGH...
			if (item.name.length() > maxNameLength) {
				item.name = item.name.substring(0, maxNameLength) + "...";
			}
			canvas.drawText(item.name, frameWidth / 2+10, nameTextY, paint);
			
			paint.setTextSize(textSize);
			// Info is split into charsPerLine chunks, drawn upward from the frame bottom at
			// yOffset, yOffset+20 and yOffset+40. With 13 per line, 30 characters give 0-12,
			// 13-25, then 26-29 plus "...". Over 39 characters the third line keeps only 12 before
			// "...".
			if (item.info.length() > charsPerLine) {
				if (item.info.length() > (charsPerLine*2)) {
					if (item.info.length() > (charsPerLine*3)) {
						canvas.drawText(item.info.substring(charsPerLine*2, (charsPerLine*3) - 1) + "...",
								frameWidth / 2, frameHeight - scaleHeight(yOffset)+offset-extraOffset, paint);
					} else {
						canvas.drawText(item.info.substring(charsPerLine*2, item.info.length()) + "...",
								frameWidth / 2, frameHeight - scaleHeight(yOffset)+offset-extraOffset, paint);
					}
					canvas.drawText(item.info.substring(charsPerLine, charsPerLine*2),
							frameWidth / 2, frameHeight - scaleHeight(yOffset+20)+offset/2-extraOffset, paint);
				} else {
					canvas.drawText(item.info.substring(charsPerLine, item.info
							.length()), frameWidth / 2, frameHeight
							- scaleHeight(yOffset+20)+offset/2-extraOffset, paint);
				}
				displayText = item.info.substring(0,charsPerLine);
			} else {
				displayText = item.info;
			}
			canvas.drawText(displayText, frameWidth / 2, frameHeight
					- scaleHeight(yOffset+40)-extraOffset, paint);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each event is passed on to View.onTouchEvent after handling.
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
            	
	        	
            	String str = "startX=" + startX + "startY"+startY;
            	LOG.logInfo();
            	// The corner is a square of side scaleWidth(60) at the frame's top right. At 480
            	// pixels wide with a 308 frame, x must lie between 248 and 308 and y between 0 and
            	// 60, both exclusive.
            	if (startX >(frameWidth-scaleWidth(60)) && startX <frameWidth && startY > 0 && startY < scaleWidth(60)) {
            		LOG.logInfo();
            		CCShowService.instance.uiHandler.sendEmptyMessage(2);
            	}            	
            	
                break;
            }
	            
            default:
                break;
        }
        
        return super.onTouchEvent(e);
	}    
   
    /**
     * Raw (300, 450) gives y 400; with a press at (20, 30), the window origin moves to (280, 370).
     */
    private void updatePosition(View v){
    	
        layoutParams.x   = (int)(rawX - startX);
        layoutParams.y   = (int)(rawY - startY);

        windowManager.updateViewLayout(v, layoutParams);
    }    
}
