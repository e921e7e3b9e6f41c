/*
 * Holds an inflated row view and adds no fields or behaviour to RecyclerView.ViewHolder.
 */
package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of FileSizeAdapter. */
public final class FileViewHolder extends RecyclerView.ViewHolder {
    public FileViewHolder(View itemView) {
        super(itemView);
    }
}
