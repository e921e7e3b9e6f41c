/*
 * Binds SwitchItem rows: an icon shows the checked state, the title is set, and two click
 * listeners are attached on every bind.
 */
package app.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import recycler.ItemAdapter;
import holder.ItemViewHolder;

public final class SwitchItemAdapter
extends ItemAdapter {
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n, Object object) {
        ItemViewHolder itemViewHolder = (ItemViewHolder)viewHolder;
        object = (SwitchItem)object;
        // Uses the same checked and unchecked drawables that SelectionMenuAdapter uses for its
        // first two checks.
        n = ((SwitchItem)object).checked ? 2131165340 : 2131165339;
        itemViewHolder.setImageResource(2131297070, n);
        itemViewHolder.setText(2131297110, ((SwitchItem)object).title);
        ((ConstraintLayout)itemViewHolder.getView(2131296969)).setOnClickListener(new CompressClickListener(this, (SwitchItem)object, itemViewHolder, 0));
        ((ImageView)itemViewHolder.getView(2131296973)).setOnClickListener(new ActionClickListener(this, 0, itemViewHolder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int n) {
        return new ItemViewHolder(2131493015, viewGroup);
    }
}
