// Stand-in for cn.dlc.commonlibrary (the developer's common library, not served by any registry):
// adds spacing between RecyclerView items.
package cn.dlc.commonlibrary.utils.rv_tool;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewUtil {

    private RecyclerViewUtil() {
    }

    /** Gap of spacePx between neighbouring items (between rows and between columns of a grid). */
    public static void addSpace(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager, int spacePx) {
        recyclerView.addItemDecoration(new SpaceDecoration(layoutManager, spacePx, spacePx));
    }

    /** As addSpace, the gap read from a dimension resource. */
    public static void addSpaceByRes(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager, int spaceRes) {
        int space = recyclerView.getResources().getDimensionPixelSize(spaceRes);
        recyclerView.addItemDecoration(new SpaceDecoration(layoutManager, space, space));
    }

    /** Grid form: horizontalRes between columns, verticalRes between rows. */
    public static void addSpaceByRes(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager,
                                     int horizontalRes, int verticalRes) {
        int horizontal = recyclerView.getResources().getDimensionPixelSize(horizontalRes);
        int vertical = recyclerView.getResources().getDimensionPixelSize(verticalRes);
        recyclerView.addItemDecoration(new SpaceDecoration(layoutManager, horizontal, vertical));
    }

    private static final class SpaceDecoration extends RecyclerView.ItemDecoration {
        private final RecyclerView.LayoutManager mLayoutManager;
        private final int mHorizontal;
        private final int mVertical;

        SpaceDecoration(RecyclerView.LayoutManager layoutManager, int horizontal, int vertical) {
            mLayoutManager = layoutManager;
            mHorizontal = horizontal;
            mVertical = vertical;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (mLayoutManager instanceof GridLayoutManager) {
                int spanCount = ((GridLayoutManager) mLayoutManager).getSpanCount();
                int column = position % spanCount;
                // Each item takes its share of the gaps so that all columns keep the same width.
                outRect.left = column * mHorizontal / spanCount;
                outRect.right = mHorizontal - (column + 1) * mHorizontal / spanCount;
                if (position >= spanCount) {
                    outRect.top = mVertical;
                }
            } else if (mLayoutManager instanceof LinearLayoutManager
                    && ((LinearLayoutManager) mLayoutManager).getOrientation() == RecyclerView.HORIZONTAL) {
                if (position > 0) {
                    outRect.left = mHorizontal;
                }
            } else if (position > 0) {
                outRect.top = mVertical;
            }
        }
    }
}
