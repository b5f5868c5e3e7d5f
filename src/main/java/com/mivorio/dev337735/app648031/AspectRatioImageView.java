package com.mivorio.dev337735.app648031;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * An ImageView that sizes itself to its drawable's aspect ratio.
 */
public class AspectRatioImageView
  extends ImageView
{
  /** Whether to adjust the width to the aspect ratio. */
  private final boolean adjustWidthToRatio;
  /** Whether to adjust the height to the aspect ratio. */
  private final boolean adjustHeightToRatio;
  /**
   * An optional id of a parent container whose dimensions should be used
   * to constrain the drawable's bounds.
   */
  private final int ratioParentId;
  /**
   * An optional multiplier to apply to the ratioParent width value
   * to be used when determining the maximum width of the image ratio values.
   * */
  private final double widthRatio;
  /**
   * An optional multiplier to apply to the ratioParent height value
   * to be used when determining the maximum height of the image ratio values.
   * */
  private final double heightRatio;
  
  public AspectRatioImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }
  
  public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    
    TypedArray params =
      context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView,
        defStyle, 0);
    // The adjust attribute is a bit set: 0x01 adjusts the width, 0x02 the height, and 3 sets both.
    // The default of 0 leaves measuring to ImageView.
    this.adjustWidthToRatio = (params.getInt(R.styleable.AspectRatioImageView_adjust, 0) & 0x01) == 0x01;
    this.adjustHeightToRatio = (params.getInt(R.styleable.AspectRatioImageView_adjust, 0) & 0x02) == 0x02;
    
    // -1 means no ratio parent, and onMeasure then skips the ancestor search.
    this.ratioParentId = params.getResourceId(R.styleable.AspectRatioImageView_ratioParent, -1);
    
    this.widthRatio = params.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1f);
    this.heightRatio = params.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1f);
    params.recycle();
  }
  
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		
    final int paddingWidth = getPaddingLeft() + getPaddingRight();
    final int paddingHeight = getPaddingTop() + getPaddingBottom();
    
    double maxWidth =
      MeasureSpec.getSize(widthMeasureSpec) - paddingWidth;
    double maxHeight =
      MeasureSpec.getSize(heightMeasureSpec) - paddingHeight;
    
    // Ancestors are searched only when a ratio parent is set and at least one multiplier differs
    // from 1.0.
    if (ratioParentId != -1 && (this.widthRatio != 1.0 || this.heightRatio != 1.0)) {
      View parent = (View) getParent();
      while (parent != null) {
        if (parent.getId() == ratioParentId) {
          // Calculate the ratio max width and height based on the ratio sizes
          final ViewGroup.LayoutParams layoutParams =
            parent.getLayoutParams();
          if (layoutParams != null) {
            double rMaxWidth;
            // A fixed positive layout width wins. MATCH_PARENT and WRAP_CONTENT are negative, so
            // they fall back to the parent's last measured width, which is 0 before its first
            // layout.
            if (layoutParams.width > 0) {
              rMaxWidth = layoutParams.width * this.widthRatio - paddingWidth;
            } else {
              rMaxWidth = parent.getMeasuredWidth() * this.widthRatio - paddingWidth;
            }
            double rMaxHeight;
            if (layoutParams.height > 0) {
              rMaxHeight = layoutParams.height * this.heightRatio - paddingHeight;
            } else {
              rMaxHeight = parent.getMeasuredHeight() * this.heightRatio - paddingHeight;
            }
            
            // Parent limits can only tighten the spec bounds, and only when they are positive. For
            // example, a parent width of 1000 with widthRatio 0.5 and padding 20 gives 480.
            if (rMaxHeight > 0 && maxHeight > rMaxHeight) {
              maxHeight = rMaxHeight;
            }
            if (rMaxWidth > 0 && maxWidth > rMaxWidth) {
              maxWidth = rMaxWidth;
            }
          }
          // Only the nearest ancestor with the id is used. If none matches, the spec bounds stand.
          break;
        }
        
        parent = (View) parent.getParent();
      }
    }
    
    final Drawable drawable;
    if ((drawable = getDrawable()) != null) {
      if (adjustWidthToRatio && adjustHeightToRatio) {
        final double drawableWidth =
          drawable.getIntrinsicWidth();
        final double drawableHeight =
          drawable.getIntrinsicHeight();
        // Drawables without an intrinsic size report -1, so they fall through to plain ImageView
        // measuring.
        if (drawableWidth > 0 && drawableHeight > 0) {
          // The smaller factor makes the image fit both bounds. A 400x200 drawable in 300x300
          // gives factors 0.75 and 1.5, so the size is 300x150 plus padding. Adding 0.5 before the
          // int cast rounds to the nearest pixel. An UNSPECIFIED side (a scrolling container) sets
          // no bound, and with neither side bound the drawable keeps its intrinsic size.
          final double multiplierWidth = widthMode != MeasureSpec.UNSPECIFIED
            ? maxWidth / drawableWidth
            : heightMode != MeasureSpec.UNSPECIFIED ? Double.POSITIVE_INFINITY : 1;
          final double multiplierHeight = heightMode != MeasureSpec.UNSPECIFIED
            ? maxHeight / drawableHeight
            : widthMode != MeasureSpec.UNSPECIFIED ? Double.POSITIVE_INFINITY : 1;
          final double multiplier = Math.min(Math.abs(multiplierWidth), Math.abs(multiplierHeight));
          final int width = (int) (drawableWidth * multiplier + 0.5) + paddingWidth;
          final int height = (int) (drawableHeight * multiplier + 0.5) + paddingHeight;
          
          super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else {
          super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
      } else if (adjustWidthToRatio) {
        final double drawableWidth =
          drawable.getIntrinsicWidth();
        final double drawableHeight =
          drawable.getIntrinsicHeight();
        if (drawableWidth > 0) {
          // Width keeps the incoming spec, and height follows the ratio. With maxWidth 300 and a
          // 400x200 drawable, height is 150 plus padding.
          final int height = (int) (maxWidth * drawableHeight / drawableWidth + 0.5) + paddingHeight;

          super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else {
          super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
      } else if (adjustHeightToRatio) {
        final double drawableWidth =
          drawable.getIntrinsicWidth();
        final double drawableHeight =
          drawable.getIntrinsicHeight();
        if (drawableHeight > 0) {
          // This mirrors the width case: maxHeight 150 with a 400x200 drawable gives width 300
          // plus padding.
          final int width = (int) (drawableWidth * maxHeight / drawableHeight + 0.5) + paddingWidth;

          super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        } else {
          super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
      } else {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      }
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }
}
