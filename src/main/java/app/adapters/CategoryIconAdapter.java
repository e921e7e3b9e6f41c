/*
 * Binds plain string labels to rows, setting the label text and choosing an icon from it. Most
 * labels are compared by exact equality, a few by substring, and the checks run in order so the
 * first match wins. A label that matches nothing gets the same icon as one of the substring
 * checks, so every row receives an icon.
 */
package app.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import recycler.ItemAdapter;
import holder.ItemViewHolder;

public final class CategoryIconAdapter
extends ItemAdapter {
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n, Object object) {
        ItemViewHolder itemViewHolder = (ItemViewHolder)viewHolder;
        String label = (String)object;
        itemViewHolder.setText(2131297120, label);
        // Exact match, so a label with extra text around this word falls through to the later
        // checks.
        if (label.equals("\u6700\u65b0")) {
            itemViewHolder.setImageResource(2131297070, 2131165506);
            return;
        }
        if (label.equals("\u5b89\u88c5\u5305")) {
            itemViewHolder.setImageResource(2131297070, 2131165308);
            return;
        }
        if (label.equals("\u538b\u7f29\u5305")) {
            itemViewHolder.setImageResource(2131297070, 2131165525);
            return;
        }
        if (label.equals("\u56fe\u7247")) {
            itemViewHolder.setImageResource(2131297070, 2131165586);
            return;
        }
        if (label.equals("\u89c6\u9891")) {
            itemViewHolder.setImageResource(2131297070, 2131165466);
            return;
        }
        if (label.equals("\u97f3\u4e50")) {
            itemViewHolder.setImageResource(2131297070, 2131165504);
            return;
        }
        // Substring test: the keyword may appear anywhere in the label. Because it runs before the
        // exact checks that follow, any label containing it stops here.
        if (label.contains("\u6587\u6863")) {
            itemViewHolder.setImageResource(2131297070, 2131165730);
            return;
        }
        if (label.contains("\u641c\u7d22")) {
            itemViewHolder.setImageResource(2131297070, 2131165530);
            return;
        }
        if (label.equals("\u6587\u4ef6")) {
            itemViewHolder.setImageResource(2131297070, 2131165733);
            return;
        }
        if (label.equals("\u6587\u4ef6\u5939")) {
            itemViewHolder.setImageResource(2131297070, 2131165368);
            return;
        }
        // Any label containing a '>' character gets this icon, unless an earlier check already
        // matched.
        if (label.contains(">")) {
            itemViewHolder.setImageResource(2131297070, 2131165531);
            return;
        }
        if (label.contains("\u5929\u5185")) {
            itemViewHolder.setImageResource(2131297070, 2131165661);
            return;
        }
        // The fallback uses the same drawable as the second substring check above.
        itemViewHolder.setImageResource(2131297070, 2131165530);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int n) {
        // The view type is ignored; all rows share one resource id.
        return new ItemViewHolder(2131493011, viewGroup);
    }
}
