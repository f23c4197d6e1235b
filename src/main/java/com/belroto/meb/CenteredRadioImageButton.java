/*
 * The constructor takes a drawable from the CompoundButton styled attributes and hides the
 * button's own drawable. onDraw paints that saved drawable after the normal radio button drawing,
 * using the current drawable state so that checked and pressed looks still apply.
 */
package com.belroto.meb;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

// Radio button that draws its button drawable centered, scaled down to fit the view.
public class CenteredRadioImageButton extends RadioButton {
    public Drawable buttonImage;

    public CenteredRadioImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CompoundButton, 0, 0);

        this.buttonImage = a.getDrawable(1);
        // A transparent standard drawable keeps the default indicator from being drawn next to the
        // centered one.
        this.setButtonDrawable(android.R.color.transparent);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.buttonImage != null) {
            this.buttonImage.setState(this.getDrawableState());
            int imageHeight = this.buttonImage.getIntrinsicHeight();
            int imageWidth = this.buttonImage.getIntrinsicWidth();
            int width = this.getWidth();
            int height = this.getHeight();
            float scale = 1.0F;
            // Only ever shrinks: a 200x80 image in a 100x50 view gives scale min(0.5, 0.625) = 0.5
            // and a size of 100x40, while a 40x40 image keeps scale 1.
            if (imageWidth > width || imageHeight > height) {
                scale = Math.min((float)width / (float)imageWidth, (float)height / (float)imageHeight);
            }

            float scaledWidth = scale * (float)imageWidth;
            float scaledHeight = scale * (float)imageHeight;
            // Adding 0.5 rounds the centered offset: for 100x40 in 100x50, left is 0 and top is
            // (int)5.5 = 5, giving bounds 0,5,100,45.
            int left = (int)(0.5F + 0.5F * ((float)width - scaledWidth));
            int top = (int)(0.5F + 0.5F * ((float)height - scaledHeight));
            this.buttonImage.setBounds(left, top, (int)((float)left + scaledWidth), (int)((float)top + scaledHeight));
            this.buttonImage.draw(canvas);
        }

    }
}
