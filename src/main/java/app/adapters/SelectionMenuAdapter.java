/*
 * Binds FileItem entries as menu rows; only the name is read, shown as text and used to pick an
 * icon. The first check uses equality and the rest use substrings, in a fixed order where the
 * first match wins. Several keywords share one drawable, and an unmatched name falls back to the
 * drawable FileThumbnailAdapter uses for directories.
 */
package app.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import recycler.ItemAdapter;
import holder.ItemViewHolder;

public final class SelectionMenuAdapter
extends ItemAdapter {
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n, Object object) {
        ItemViewHolder itemViewHolder = (ItemViewHolder)viewHolder;
        object = (FileItem)object;
        itemViewHolder.setText(2131297120, ((FileItem)object).name);
        // Exact match only; from the next check on, matching uses contains.
        if (((FileItem)object).name.equals("\u5168\u9009")) {
            itemViewHolder.setImageResource(2131297070, 2131165340);
            return;
        }
        if (((FileItem)object).name.contains("\u4e0d\u9009")) {
            itemViewHolder.setImageResource(2131297070, 2131165339);
            return;
        }
        // This check and the next two reuse the drawable of the first check.
        if (((FileItem)object).name.contains("\u6587\u4ef6")) {
            itemViewHolder.setImageResource(2131297070, 2131165340);
            return;
        }
        if (((FileItem)object).name.contains("\u76ee\u5f55")) {
            itemViewHolder.setImageResource(2131297070, 2131165340);
            return;
        }
        if (((FileItem)object).name.contains("\u5e94\u7528")) {
            itemViewHolder.setImageResource(2131297070, 2131165340);
            return;
        }
        // The keywords from here down that also appear in ActionItemAdapter map to the same
        // drawables there.
        if (((FileItem)object).name.contains("\u5220\u9664")) {
            itemViewHolder.setImageResource(2131297070, 2131165344);
            return;
        }
        if (((FileItem)object).name.contains("\u590d\u5236")) {
            itemViewHolder.setImageResource(2131297070, 2131165342);
            return;
        }
        if (((FileItem)object).name.contains("\u526a\u5207")) {
            itemViewHolder.setImageResource(2131297070, 2131165558);
            return;
        }
        if (((FileItem)object).name.contains("\u5b89\u88c5")) {
            itemViewHolder.setImageResource(2131297070, 2131165521);
            return;
        }
        if (((FileItem)object).name.contains("\u9000\u51fa")) {
            itemViewHolder.setImageResource(2131297070, 2131165527);
            return;
        }
        if (((FileItem)object).name.contains("\u4f20\u9001")) {
            itemViewHolder.setImageResource(2131297070, 2131165555);
            return;
        }
        if (((FileItem)object).name.contains("\u538b\u7f29")) {
            itemViewHolder.setImageResource(2131297070, 2131165525);
            return;
        }
        // Fallback for names that match none of the keywords.
        itemViewHolder.setImageResource(2131297070, 2131165368);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int n) {
        // The view type is ignored; one resource id serves all rows.
        return new ItemViewHolder(2131493019, viewGroup);
    }
}
