package search;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/** The search panel; here only the members the key listener reads. */
public class SearchPanel {
    public TvRecyclerView resultList;
    public EditText searchInput;
    public RecyclerView sideList;
}
