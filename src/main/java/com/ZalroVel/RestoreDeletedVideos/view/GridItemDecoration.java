/*
 * Spaces the cells of a grid of mGridSize columns by mSizeGridSpacingPx, with no gap above the
 * first row or at the outer edges. Left and right offsets depend on each item's column, and
 * mNeedLeftSpacing carries state between calls, so the results depend on the order in which items
 * are measured.
 */
package com.ZalroVel.RestoreDeletedVideos.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private int mGridSize;

    private boolean mNeedLeftSpacing = false;

    private int mSizeGridSpacingPx;

    public GridItemDecoration(int sizeGridSpacingPx, int gridSize) {
        mSizeGridSpacingPx = sizeGridSpacingPx;
        mGridSize = gridSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example: width 1000, spacing 20 and 3 columns give colWidth (1000-40)/3 = 320 and
        // originRightSpacing 333 - 320 = 13.
        float colWidth = (parent.getWidth() - (float) mSizeGridSpacingPx * (mGridSize - 1)) / mGridSize;
        // space left over in each cell once the columns take their width
        int originRightSpacing = parent.getWidth() / mGridSize - (int) colWidth;
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) view.getLayoutParams();

        int viewPosition = param.getViewAdapterPosition();
        // The first row gets no top gap; every later row gets the full spacing above it.
        if (viewPosition < mGridSize) {
            outRect.top = 0;
        } else {
            outRect.top = mSizeGridSpacingPx;
        }
        // First column: nothing on the left and originRightSpacing on the right, and the flag
        // tells the next item to take the rest of the gap.
        if (viewPosition % mGridSize == 0) {
            outRect.left = 0;
            outRect.right = originRightSpacing;
            mNeedLeftSpacing = true;
        } else if ((viewPosition + 1) % mGridSize == 0) {
            mNeedLeftSpacing = false;
            outRect.right = 0;
            outRect.left = originRightSpacing;
        } else if (mNeedLeftSpacing) {
            mNeedLeftSpacing = false;
            outRect.left = mSizeGridSpacingPx - originRightSpacing;

            if ((viewPosition + 2) % mGridSize == 0) {
                outRect.right = mSizeGridSpacingPx - originRightSpacing;
            } else {
                outRect.right = mSizeGridSpacingPx / 2;
            }
        } else if ((viewPosition + 2) % mGridSize == 0) {
            mNeedLeftSpacing = false;
            outRect.left = mSizeGridSpacingPx / 2;
            outRect.right = mSizeGridSpacingPx - originRightSpacing;
        } else {
            mNeedLeftSpacing = false;
            outRect.left = mSizeGridSpacingPx / 2;
            outRect.right = mSizeGridSpacingPx / 2;
        }
        outRect.bottom = 0;

    }
}
