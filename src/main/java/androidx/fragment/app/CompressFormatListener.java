package androidx.fragment.app;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter4.BaseQuickAdapter;

import app.adapters.OptionItem;
import app.dialog.CompressDialog;
import recycler.ItemAdapter;

/**
 * A format of the compress dialog chosen: it becomes the extension and the only checked one; .zip
 * shows the level and the password, .7z the level only, .tar neither.
 */
public final class CompressFormatListener implements BaseQuickAdapter.OnItemClickListener<Object> {
    public final CompressDialog dialog;
    public final ItemAdapter adapter;
    public final LinearLayout levelPanel;
    public final LinearLayout passwordPanel;

    public CompressFormatListener(CompressDialog dialog, ItemAdapter adapter, LinearLayout levelPanel, LinearLayout passwordPanel) {
        this.dialog = dialog;
        this.adapter = adapter;
        this.levelPanel = levelPanel;
        this.passwordPanel = passwordPanel;
    }

    @Override
    public void onClick(BaseQuickAdapter<Object, ?> a, View view, int position) {
        for (int i = 0; i < adapter.getCount(); i++) {
            ((OptionItem) adapter.items.get(i)).checked = i == position;
        }
        adapter.notifyDataSetChanged();
        String title = ((OptionItem) adapter.items.get(position)).title;
        dialog.extension = title.contains("(") ? title.substring(0, title.indexOf('(')) : title;
        levelPanel.setVisibility(dialog.extension.equals(".tar") ? View.GONE : View.VISIBLE);
        passwordPanel.setVisibility(dialog.extension.equals(".zip") ? View.VISIBLE : View.GONE);
        // The window grows to the screen, then takes the new size of the dialog's content.
        dialog.resize(true);
        levelPanel.post(new androidx.activity.DialogWork(17, dialog));
    }
}
