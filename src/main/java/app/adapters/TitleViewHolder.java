/*
 * An ItemViewHolder fixed to one resource id; callers supply only the parent.
 */
package app.adapters;

import android.view.ViewGroup;

import holder.ItemViewHolder;

public final class TitleViewHolder
extends ItemViewHolder {
    public TitleViewHolder(ViewGroup viewGroup) {
        super(2131492978, viewGroup);
    }
}
