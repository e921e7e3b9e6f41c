package recycler;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one list adapter base, on BaseRecyclerViewAdapterHelper 4. It keeps the rows in the
 * public field items, which the library reads and changes through getItems/setItems (a new list
 * shows at once), and adds the
 * names the callers use that the library spells otherwise.
 */
public abstract class ItemAdapter extends BaseQuickAdapter<Object, RecyclerView.ViewHolder> {
    public List<Object> items = new ArrayList<>();

    @Override
    public List<Object> getItems() {
        return items;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setItems(List<?> items) {
        this.items = (List<Object>) items;
        notifyDataSetChanged();
    }

    public int getCount() {
        return items.size();
    }

    public void setItem(int position, Object item) {
        set(position, item);
    }

    public void addItem(Object item) {
        add(item);
    }
}
