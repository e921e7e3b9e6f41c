/*
 * Lists FileItem entries in a RecyclerView, each row showing the file's path relative to its
 * parent, the size of the same-named file under dirPath, and its newSize. Clicks on the
 * delete_button and just_this_button buttons go to ItemRemoveClickListener with the adapter, the
 * item and a mode of 0 or 1. The two buttons are also linked to each other by FocusKeyListener for
 * key navigation.
 */
package app.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yunpan.appmanage.R;

import java.io.File;
import java.util.ArrayList;

import app.callback.DeleteCallback;

/**
 * Files listed with their original and new sizes. Each shows its path from its own folder, and
 * its original is the file of that name in dirPath.
 */
public final class FileSizeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public final DeleteCallback listener;
    /**
     * Raw list that must hold only FileItem entries, since onBindViewHolder casts each one;
     * getItemCount follows its size.
     */
    public final ArrayList items = new ArrayList();
    public final String basePath;
    public final String dirPath;

    public FileSizeAdapter(DeleteCallback listener, String basePath, String dirPath)
    {
        this.listener = listener;
        this.basePath = basePath;
        this.dirPath = dirPath;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        FileViewHolder viewHolder = (FileViewHolder) holder;
        Log.e("删除item",position+"");
        FileItem fileEntry = (FileItem) items.get(position);

        ((TextView) viewHolder.itemView.findViewById(R.id.tv_title)).setText(fileEntry.path.substring(fileEntry.parent.length()));
        ((TextView) viewHolder.itemView.findViewById(R.id.tv_size)).setText("原大小："+new File(dirPath+fileEntry.path.substring(fileEntry.parent.length())).length()+"     新大小："+fileEntry.newSize);
        TextView deleteButton = (TextView) viewHolder.itemView.findViewById(R.id.delete_button);
        // Listeners are rebuilt on each bind so a recycled row's buttons refer to the item now
        // shown. Mode 0 goes to the delete button and mode 1 to the other.
        deleteButton.setOnClickListener(new ItemRemoveClickListener(this, fileEntry, 0));
        TextView justThisButton = (TextView) viewHolder.itemView.findViewById(R.id.just_this_button);
        justThisButton.setOnClickListener(new ItemRemoveClickListener(this, fileEntry, 1));
        // Each button's key listener holds the other button, with 0 set on the delete button and 1
        // on the other.
        deleteButton.setOnKeyListener(new FocusKeyListener(justThisButton, 0));
        justThisButton.setOnKeyListener(new FocusKeyListener(deleteButton, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new FileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.re_item_name,parent,false));
    }

    @Override
    public final int getItemCount()
    {
        return items.size();
    }
}
