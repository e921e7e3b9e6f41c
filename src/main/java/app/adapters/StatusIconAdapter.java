/*
 * Shows each ConnectionConfig's label with an icon picked from its integer type.
 */
package app.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import recycler.ItemAdapter;
import holder.ItemViewHolder;

public final class StatusIconAdapter
extends ItemAdapter {
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n, Object object) {
        int n2;
        ItemViewHolder itemViewHolder = (ItemViewHolder)viewHolder;
        object = (ConnectionConfig)object;
        itemViewHolder.setText(2131297110, ((ConnectionConfig)object).label);
        // Types 0 to 7 map to icons, with 4 and 5 sharing one. Any other value, negatives
        // included, gets a default icon: type 9 fails every test and falls to the last else.
        int type = ((ConnectionConfig)object).type;
        if (type == 0) {
            n2 = 2131165303;
        } else if (type == 1) {
            n2 = 2131165664;
        } else if (type == 2) {
            n2 = 2131165589;
        } else if (type == 3) {
            n2 = 2131165691;
        } else if (type != 4 && type != 5) {
            if (type == 6) {
                n2 = 2131165687;
            } else if (type == 7) {
                n2 = 2131165700;
            } else {
                n2 = 2131165368;
            }
        } else {
            n2 = 2131165639;
        }
        itemViewHolder.setImageResource(2131297070, n2);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int n) {
        // The view type is ignored; all rows share one resource id.
        return new ItemViewHolder(2131493028, viewGroup);
    }
}
