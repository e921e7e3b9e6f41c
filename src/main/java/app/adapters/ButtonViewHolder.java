/*
 * An ItemViewHolder fixed to one resource id; callers supply only the parent.
 */
package app.adapters;

import android.view.ViewGroup;

import holder.ItemViewHolder;

public final class ButtonViewHolder
extends ItemViewHolder {
    public ButtonViewHolder(ViewGroup viewGroup) {
        super(2131492976, viewGroup);
    }
}
