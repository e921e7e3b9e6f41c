/*
 * An ItemViewHolder fixed to one resource id; callers supply only the parent.
 */
package app.adapters;

import android.view.ViewGroup;

import holder.ItemViewHolder;

public final class DividerViewHolder
extends ItemViewHolder {
    public DividerViewHolder(ViewGroup viewGroup) {
        super(2131492990, viewGroup);
    }
}
