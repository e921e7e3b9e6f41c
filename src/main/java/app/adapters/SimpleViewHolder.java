/*
 * An ItemViewHolder fixed to one resource id; callers supply only the parent.
 */
package app.adapters;

import android.view.ViewGroup;

import holder.ItemViewHolder;

public final class SimpleViewHolder
extends ItemViewHolder {
    public SimpleViewHolder(ViewGroup viewGroup) {
        super(2131492989, viewGroup);
    }
}
