/*
 * Binds ListItem rows into item_layout from one of three sources, checked in order: detail, then
 * folder, then task. Folder-like rows set their own icon and return early with the image view
 * hidden: non-zero kinds, folders with children, the "加载更多" entry and tasks without progress.
 * Other rows fall through to the tail, which sets the title, shows the image view and picks an
 * icon from the file name. If all three sources are null, the tail still runs with an empty name.
 */
package app.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.yunpan.appmanage.R;

import holder.ItemViewHolder;
import model.FileDetail;
import model.FolderItem;
import model.TaskItem;
import recycler.ItemAdapter;
import util.DeviceState;

// 自定义文件列表适配器，继承自 ItemAdapter
public final class FileRowAdapter extends ItemAdapter {
	@Override
	public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position, final Object Data) {
		final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
		ListItem listItem = (ListItem) Data;
		String fileName = "";
		FileDetail fileDetail = listItem.detail;
		if (fileDetail != null) {
			fileName = fileDetail.name;
			itemViewHolder.setText(R.id.title, fileName);
			String date = fileDetail.time;
			if (date != null) {
				// The 'T' separator becomes a space and anything past 19 characters is cut, so a
				// timestamp with fractional seconds or a zone suffix keeps only its date and time
				// to the second.
				date = date.replace("T", " ");
				if (date.length() > 19) {
					date = date.substring(0, 19);
				}
			} else {
				date = "";
			}
			itemViewHolder.setVisible(R.id.second_line, true);
			// Kind 0 is a plain file and falls through to the tail. Kind 3 gets the archive icon,
			// kind 1 the folder icon and any other kind the back icon.
			if (fileDetail.kind != 0) {
				itemViewHolder.setText(R.id.second_line, date);
				if (fileDetail.kind == 3) {
					itemViewHolder.setImageRes(R.id.picture, R.drawable.icon_archive);
				} else {
					itemViewHolder.setImageRes(R.id.picture, (fileDetail.kind == 1) ? R.drawable.icon_type_folder : R.drawable.icon_cursor_back);
				}
				itemViewHolder.setVisible(R.id.image, false);
				return;
			}
			itemViewHolder.setText(R.id.second_line, "大小：" + DeviceState.formatSize(fileDetail.size) + "    " + date);
		} else {
			FolderItem folderItem = listItem.folder;
			if (folderItem != null) {
				fileName = folderItem.name;
				// A folder with children shows the back icon if its name contains the "  返回上级目录"
				// marker, leading spaces included, and the folder icon otherwise.
				if (!folderItem.children.isEmpty()) {
					itemViewHolder.setText(R.id.title, fileName);
					itemViewHolder.setImageRes(R.id.picture, !fileName.contains("  返回上级目录") ? R.drawable.icon_type_folder : R.drawable.icon_cursor_back);
					itemViewHolder.setVisible(R.id.second_line, false);
					itemViewHolder.setVisible(R.id.image, false);
					return;
				} else if (fileName.trim().equals("加载更多")) {
					itemViewHolder.setText(R.id.title, fileName);
					itemViewHolder.setImageRes(R.id.picture, R.drawable.icon_refresh);
					itemViewHolder.setVisible(R.id.second_line, false);
					itemViewHolder.setVisible(R.id.image, false);
					return;
				}
				itemViewHolder.setVisible(R.id.second_line, true);
				itemViewHolder.setText(R.id.second_line, "大小：" + folderItem.count + "    " + folderItem.total);
			} else {
				TaskItem taskItem = listItem.task;
				if (taskItem != null) {
					// A task with progress 0 or less is drawn as a navigation or folder row. Its
					// markers are matched with their exact leading spaces, so a label lacking them
					// gets the folder icon.
					if (taskItem.progress <= 0) {
						String label = taskItem.label;
						if (label.contains("    返回上级目录")) {
							itemViewHolder.setImageRes(R.id.picture, R.drawable.icon_cursor_back);
						} else if (label.contains("   加载更多")) {
							itemViewHolder.setImageRes(R.id.picture, R.drawable.icon_refresh);
						} else {
							itemViewHolder.setImageRes(R.id.picture, R.drawable.icon_type_folder);
						}
						itemViewHolder.setText(R.id.title, label);
						itemViewHolder.setVisible(R.id.second_line, true);
						itemViewHolder.setText(R.id.second_line, taskItem.title);
						itemViewHolder.setVisible(R.id.image, false);
						return;
					}
					fileName = taskItem.text;
					itemViewHolder.setVisible(R.id.second_line, true);
					// 格式化任务大小
					long size = taskItem.size;
					String sizeText;
					// Each tier divides by the next power of 1024, and the label is one unit above
					// the divisor. For example, size 500 gives "500 KB" and size 2048 gives "2.00
					// MB". String.format uses the default locale for the decimal mark.
					if (size < 1024L) {
						sizeText = size + " KB";
					} else if (size < 1048576L) {
						sizeText = String.format("%.2f", size / 1024.0).concat(" MB");
					} else if (size < 1073741824L) {
						sizeText = String.format("%.2f", size / 1.048576E06).concat(" GB");
					} else if (size < 1099511627776L) {
						sizeText = String.format("%.2f", size / 1.073741824E09).concat(" TB");
					} else {
						sizeText = String.format("%.2f", size / 1.099511627776E12).concat(" PB");
					}
					itemViewHolder.setText(R.id.second_line, taskItem.title + "     " + sizeText);
				}
			}
		}
		// Shared tail for file-like rows of all three sources.
		itemViewHolder.setText(R.id.title, fileName);
		itemViewHolder.setVisible(R.id.image, true);
		// The first matching type check sets the icon; a name matching none gets the default.
		if (DeviceState.isApk(fileName)) {
			itemViewHolder.setImageRes(R.id.picture, R.drawable.icon_file);
		} else if (DeviceState.isImage(fileName)) {
			itemViewHolder.setImageRes(R.id.picture, R.drawable.ic_form_layout);
		} else if (DeviceState.isVideo(fileName)) {
			itemViewHolder.setImageRes(R.id.picture, R.drawable.ic_movie);
		} else if (DeviceState.isArchive(fileName)) {
			itemViewHolder.setImageRes(R.id.picture, R.drawable.ic_archive);
		} else if (DeviceState.isDocument(fileName)) {
			itemViewHolder.setImageRes(R.id.picture, R.drawable.icon_play);
		} else {
			itemViewHolder.setImageRes(R.id.picture, R.drawable.ic_toast);
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int type) {
		return new ItemViewHolder(R.layout.item_layout, parent);
	}
}
