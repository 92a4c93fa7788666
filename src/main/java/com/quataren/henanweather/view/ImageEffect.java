/*
 * Paints a fixed composition of the warning image on a white background: a slanted, half-height
 * copy behind the upright image, a second upright copy lower down, and a rounded rectangle
 * followed by the decoded bitmap beside that copy. The constructor's paint is used only for the
 * rounded rectangle.
 */
package com.quataren.henanweather.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.quataren.henanweather.R;

public class ImageEffect extends View {
	Paint paint = new Paint();
	
	public ImageEffect(Context context) {
		super(context);
		//打开抗锯齿功能
		paint.setAntiAlias(true);
		//阴影：（Raduis，x轴偏移量，y轴偏移量，颜色）
		paint.setShadowLayer(5.0f, 5.0f, 5.0f, Color.BLACK);
		//以 SRC_IN 模式绘制圆角矩形
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	}
	@Override
    public void onDraw(Canvas canvas) {  
        super.onDraw(canvas); 
        
        int x = 20;
		int y = 50;
		
		//倒影
		Drawable d = getResources().getDrawable(R.drawable.warning);
		// mutate() gives this copy its own drawable state, so it is no longer shared with d and
		// d1, which load the same resource.
		Drawable d0 = getResources().getDrawable(R.drawable.warning).mutate();
		Drawable d1 = getResources().getDrawable(R.drawable.warning);
		
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.warning);
		int PicWidth = d.getIntrinsicWidth();
		int PicHeight = d.getIntrinsicHeight();
		// Second copy sits 100 px below the top edge plus one image height; the bitmap drawn last
		// lines up with its top.
		d1.setBounds(x, PicHeight+100, PicWidth +x, PicHeight+PicHeight+100);
		d.setBounds(x, y, PicWidth +x, PicHeight+y);
		d0.setBounds(0, 0, PicWidth, PicHeight);
		canvas.drawColor(Color.WHITE);  
		// The save/restore pair keeps the translate, skew and scale from reaching the later draws.
		canvas.save(Canvas.MATRIX_SAVE_FLAG);
        // With a 64x64 image, the point (0,64) of d0 is scaled to (0,32), skewed to (-28.8,32) and
        // translated by (48,82) to (19.2,114). The slanted copy's bottom therefore meets the
        // bottom of d at y=114, while its top sits at d's middle, y=82.
        canvas.translate((int)(0.9* PicWidth / 2)+x, PicHeight/2+y);   
        canvas.skew(-0.9f, 0);  
        canvas.scale(1.0f, 0.5f);
		d0.draw(canvas);
		d.clearColorFilter();
		canvas.restore();
		canvas.save(Canvas.MATRIX_SAVE_FLAG);
		d.draw(canvas);
		canvas.restore();
		canvas.save(Canvas.MATRIX_SAVE_FLAG);
		d1.draw(canvas);
		canvas.restore();
		// The rectangle is inset 3 px at left and top and 2 px at right and bottom from where the
		// bitmap is drawn next.
		Rect rect = new Rect(PicWidth+40+3, PicHeight+100+3, PicWidth*2+40-2, PicHeight*2+100-2);  
		RectF rec = new RectF(rect); 
		canvas.drawRoundRect(rec, 10, 10, paint);  
		canvas.drawBitmap(bmp, PicWidth+40, PicHeight+100, null);
    }  
}
