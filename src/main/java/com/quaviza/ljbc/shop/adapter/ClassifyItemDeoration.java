/*
 * Adds 4-pixel gaps between items laid out as two columns. Every item gets a bottom gap, and
 * positions above 1 also get a top gap. Odd positions get space on their left and even positions
 * on their right; for example, position 3 gets top 4, bottom 4 and left 4.
 */
package com.quaviza.ljbc.shop.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ClassifyItemDeoration extends RecyclerView.ItemDecoration {
    
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        
        //除第一行外
        if (parent.getChildAdapterPosition(view) > 1) {
            outRect.top = 4;
        }
        
        outRect.bottom = 4;
        
        
        
        if (parent.getChildAdapterPosition(view)%2 != 0) {
            //奇数
            outRect.left = 4;
        } else {
            //偶数
            outRect.right = 4;
        }
        
        
        
    }
    
}
