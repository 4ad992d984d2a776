/*
 * A selectable tag chip: each constructor inflates item_biaoqian into this FrameLayout and caches
 * the card, check icon and label views. Callers switch its look with checked and unCheck and set
 * the label with setText. The view keeps no selected flag of its own, so the caller has to track
 * which state it last applied.
 */
package cn.selmero.plus.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selmero.plus.R;

@SuppressLint("AppCompatCustomView")
public class BiaoQian extends FrameLayout {
    CardView cardView;
    ImageView img;
    TextView tv;

    /**
     * All three constructors repeat the same inflate-and-lookup steps, so a layout or id change
     * must be made in each of them.
     */
    public BiaoQian(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_biaoqian,this);
        cardView= (CardView) findViewById(R.id.card);
        img= (ImageView) findViewById(R.id.img);
        tv= (TextView) findViewById(R.id.tv);
    }

    public BiaoQian(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_biaoqian,this);
        cardView= (CardView) findViewById(R.id.card);
        img= (ImageView) findViewById(R.id.img);
        tv= (TextView) findViewById(R.id.tv);
    }

    public BiaoQian(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.item_biaoqian,this);
        cardView= (CardView) findViewById(R.id.card);
        img= (ImageView) findViewById(R.id.img);
        tv= (TextView) findViewById(R.id.tv);
    }
 /**
  * Shows the check icon and tints the card with a fixed hex color.
  */
 public void checked(){
     img.setVisibility(VISIBLE);
     cardView.setCardBackgroundColor(Color.parseColor("#FEEDDF"));
 }
    /**
     * Hides the icon with GONE, so it takes no space, and restores the card color from R.color.f5.
     */
    public void unCheck(){
        img.setVisibility(GONE);
        cardView.setCardBackgroundColor(getResources().getColor(R.color.f5));
    }
    public void setText(String s){
        tv.setText(s);
    }
}
