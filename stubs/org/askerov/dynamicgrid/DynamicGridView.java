// Replacement for DynamicGrid (not on Maven Central): a GridView that, in edit mode, moves the dragged
// cell to the cell under the finger, reorders its adapter and tells the OnDragListener each move.
package org.askerov.dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListAdapter;

public class DynamicGridView extends GridView {
    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

    private OnDragListener dragListener;
    private boolean editMode;
    private int dragPosition = INVALID_POSITION;

    public DynamicGridView(Context context) {
        this(context, null);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof BaseDynamicGridAdapter) {
            setNumColumns(((BaseDynamicGridAdapter) adapter).getColumnCount());
        }
    }

    public void setOnDragListener(OnDragListener listener) {
        dragListener = listener;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void startEditMode(int position) {
        editMode = true;
        startDrag(position);
    }

    public void stopEditMode() {
        editMode = false;
        dragPosition = INVALID_POSITION;
    }

    private void startDrag(int position) {
        dragPosition = position;
        if (position != INVALID_POSITION && dragListener != null) {
            dragListener.onDragStarted(position);
        }
    }

    /**
     * In edit mode every touch goes to dragging and nothing is drawn under the finger; the library
     * floats a copy of the dragged cell and animates the cells it passes.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!editMode) {
            return super.onTouchEvent(ev);
        }
        int at = pointToPosition((int) ev.getX(), (int) ev.getY());
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(at);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragPosition != INVALID_POSITION && at != INVALID_POSITION && at != dragPosition) {
                    ((BaseDynamicGridAdapter) getAdapter()).reorderItems(dragPosition, at);
                    if (dragListener != null) {
                        dragListener.onDragPositionsChanged(dragPosition, at);
                    }
                    dragPosition = at;
                }
                break;
            default:
                dragPosition = INVALID_POSITION;
        }
        return true;
    }
}
