package com.owen.tvrecyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for TvRecyclerView (com.owen.tvrecyclerview), which no registry serves: a RecyclerView
 * for the remote control with the members the program calls. A focused child is the selected
 * item; Enter on it is an item click; a direction key that cannot move focus further inside the
 * list goes to the border key listener. Without a layout manager set, items stack vertically.
 */
public class TvRecyclerView extends RecyclerView {
    /** Told when an item loses or gains the selection, and when it is clicked. */
    public interface OnItemListener {
        default void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
        }

        default void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        }

        default void onItemClick(TvRecyclerView parent, View itemView, int position) {
        }
    }

    /** Told of a direction key (View.FOCUS_LEFT, _UP, _RIGHT, _DOWN) at the list's border; true consumes it. */
    public interface OnInBorderKeyEventListener {
        boolean onInBorderKeyEvent(int direction, View focused);
    }

    /** Space in px around each item, left and right. */
    public int mHorizontalSpacingWithMargins;
    public OnItemListener itemListener;
    public OnInBorderKeyEventListener borderListener;
    /** Adapter position of the selected item; -1 for none. */
    public int selectedPosition = -1;
    /** Position set by setSelection and not yet focused; -1 for none. */
    int pendingPosition = -1;
    View selectedView;

    public TvRecyclerView(Context context) {
        this(context, null);
    }

    public TvRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new V7LinearLayoutManager(context, VERTICAL, false));
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                outRect.left = mHorizontalSpacingWithMargins / 2;
                outRect.right = mHorizontalSpacingWithMargins - outRect.left;
            }
        });
    }

    public void setOnItemListener(OnItemListener listener) {
        itemListener = listener;
    }

    public void setOnInBorderKeyEventListener(OnInBorderKeyEventListener listener) {
        borderListener = listener;
    }

    /** Selects the item at position: scrolled to, and focused once laid out if the list has focus. */
    public void setSelection(int position) {
        selectedPosition = position;
        pendingPosition = position;
        scrollToPosition(position);
        focusSelection();
    }

    /** Marks the item at position as selected without moving the focus to it. */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        scrollToPosition(position);
    }

    void focusSelection() {
        ViewHolder holder = findViewHolderForAdapterPosition(pendingPosition);
        if (holder != null) {
            pendingPosition = -1;
            if (hasFocus()) {
                holder.itemView.requestFocus();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pendingPosition >= 0) {
            focusSelection();
        }
    }

    /** Focus entering the list goes to the selected item when it is shown. */
    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        ViewHolder holder = selectedPosition < 0 ? null : findViewHolderForAdapterPosition(selectedPosition);
        if (holder != null && holder.itemView.requestFocus()) {
            return true;
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (child == selectedView) {
            return;
        }
        if (selectedView != null && itemListener != null) {
            itemListener.onItemPreSelected(this, selectedView, getChildAdapterPosition(selectedView));
        }
        selectedView = child;
        selectedPosition = getChildAdapterPosition(child);
        if (itemListener != null) {
            itemListener.onItemSelected(this, child, selectedPosition);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        View child = getFocusedChild();
        int code = event.getKeyCode();
        if (child != null && event.getAction() == KeyEvent.ACTION_DOWN && borderListener != null) {
            int direction = code == KeyEvent.KEYCODE_DPAD_LEFT ? FOCUS_LEFT : code == KeyEvent.KEYCODE_DPAD_UP ? FOCUS_UP
                    : code == KeyEvent.KEYCODE_DPAD_RIGHT ? FOCUS_RIGHT : code == KeyEvent.KEYCODE_DPAD_DOWN ? FOCUS_DOWN : 0;
            if (direction != 0) {
                View focused = findFocus();
                View next = focusSearch(focused, direction);
                if ((next == null || !isInside(next)) && borderListener.onInBorderKeyEvent(direction, focused)) {
                    return true;
                }
            }
        }
        boolean handled = super.dispatchKeyEvent(event);
        if (child != null && event.getAction() == KeyEvent.ACTION_UP && itemListener != null
                && (code == KeyEvent.KEYCODE_DPAD_CENTER || code == KeyEvent.KEYCODE_ENTER || code == KeyEvent.KEYCODE_NUMPAD_ENTER)) {
            itemListener.onItemClick(this, child, getChildAdapterPosition(child));
        }
        return handled;
    }

    boolean isInside(View view) {
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == this) {
                return true;
            }
        }
        return false;
    }
}
