/*
 * Backs three list kinds chosen by the constructor's mode: apps (0), setting options (1) and files
 * (2). The constructor registers a binder class per item-type key, and getItemViewType must return
 * one of the keys registered for that mode. In mode 0 the key comes from the global icon style, in
 * mode 1 from each item's own type, and otherwise from the global view mode. The static bind
 * helpers fill a holder for an app banner, a settings section or a file row, reading
 * AppState.AppSettings at bind time, so setting changes show on the next bind. File rows first
 * clear recycled images, then may start background threads that load an APK icon or media picture
 * into the row.
 */
package app.adapters;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.emoji2.text.MediaPictureJob;
import androidx.fragment.app.TaskHandle;
import androidx.recyclerview.widget.ApkIconJob;

import com.chad.library.adapter4.BaseMultiItemAdapter;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yunpan.appmanage.R;
import com.yunpan.appmanage.base.App;
import com.yunpan.appmanage.ui.MySubsamplingScaleImageView;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import holder.ItemViewHolder;
import app.core.AppState;
import app.core.Settings;
import app.text.StringUtils;
import util.DeviceState;

// 适配器类，继承自 BaseMultiItemAdapter（使用多种视图类型）
public final class FileBrowserAdapter extends BaseMultiItemAdapter<Object> {
	/**
	 * Fixed for the adapter's life, because item types are registered only once, in the
	 * constructor.
	 */
	public final int mode; // 模式值，用于区分不同类型的适配器实例 0应用列表  1选项列表  2文件列表

	// 根据不同模式初始化适配器
	public FileBrowserAdapter(int mode) {
		this.mode = mode;
		// Any value other than 1 or 2, including 0, falls to the default branch.
		switch (mode) {
			case 1: // 模式1
				this.addItemType(1, new SettingTypeOneBinder(this)); // 注册布局类型1
				this.addItemType(2, new SettingTypeTwoBinder(this)); // 注册布局类型2
				break;
			case 2: // 模式2：按文件浏览模式注册视图绑定器
				this.addItemType(1, new FileViewModeOneBinder(this)); // 注册布局类型1
				this.addItemType(2, new FileViewModeTwoBinder(this)); // 注册布局类型2
				this.addItemType(3, new FileViewModeThreeBinder(this)); // 注册布局类型3
				this.addItemType(4, new FileViewModeFourBinder(this)); // 注册布局类型4
				this.addItemType(5, new FileViewModeFiveBinder(this)); // 注册布局类型5
				break;
			default: // 模式0（默认）：按图标样式注册视图绑定器
				this.addItemType(1, new AppIconStyleOneBinder(this)); // 注册布局类型1
				this.addItemType(2, new AppIconStyleTwoBinder(this)); // 注册布局类型2
				this.addItemType(3, new AppIconStyleThreeBinder(this)); // 注册布局类型3
				this.addItemType(4, new AppIconStyleFourBinder(this)); // 注册布局类型4
				break;
		}
	}

	@Override
	public final int getItemViewType(int position, List Data) {
		// In mode 0 all rows share one type, the global icon style, which must be one of the keys
		// 1–4 registered above.
		switch (mode) {
			case 0:
				return AppState.AppSettings.iconStyle;
			case 1:
				// Mode 1 requires every data item to be a ButtonClickListener; any other item type
				// throws ClassCastException here.
				ButtonClickListener bclb = (ButtonClickListener) Data.get(position);
				return bclb.type;
		}
		// This local shadows the field. View mode 0 maps to type 1 and other values pass through,
		// e.g. viewMode 3 gives type 3.
		int mode = AppState.AppSettings.viewMode;
		if (mode == 0) {
			return 1;
		} else {
			return mode;
		}
	}

	/**
	 * The last position is a fixed tail item with a built-in picture and no badge. Other rows load
	 * "<iconDir><package>.png", or "_banner.png" for icon styles 2 and 3. The badge shows only
	 * for apps that are not enabled.
	 */
	public static final void bindBanner(FileBrowserAdapter adapter, ItemViewHolder holder, final int position, AppInfo appInfo) {
		holder.setText(R.id.title, appInfo.appName);
		RoundedImageView imageView = (RoundedImageView) holder.findView(R.id.picture);
		Settings st = AppState.AppSettings;
		int style = st.iconStyle;
		// Title and picture are hidden independently, so a row can show either, both or neither.
		holder.setGone(R.id.title, !st.showLabel);
		holder.setGone(R.id.picture, !st.showIcon);
		// The tail row is found by position alone, so with a single item that item is drawn as the
		// tail and its package is not used for the picture.
		if (position == adapter.getItemCount() - 1) {
			holder.findView(R.id.new_badge).setVisibility(View.GONE);
			// Styles 2 and 3 take the wide picture; the other styles take the normal one.
			imageView.setImageResource((style > 1 && style < 4) ? R.drawable.branch_pic_2 : R.drawable.branch_pic);
		} else {
			// The badge is set in both branches because a reused holder may still show it from an
			// earlier item.
			if (appInfo.enabled) {
				holder.findView(R.id.new_badge).setVisibility(View.GONE);
			} else {
				holder.findView(R.id.new_badge).setVisibility(View.VISIBLE);
			}
			imageView.setImageURI(Uri.parse("file://" + st.iconDir + appInfo.packageName + ((style > 1 && style < 4) ? "_banner.png" : ".png")));
		}
	}
	public static final void bindSection(FileBrowserAdapter adapter, ItemViewHolder holder, ButtonClickListener clb) {
		holder.setText(R.id.title, clb.title); // 设置标题
		holder.setText(R.id.summary, clb.summary); // 设置摘要
		// The checked flag picks between two rating-bar drawables.
		holder.setImageRes(R.id.picture, clb.checked ? R.drawable.abc_ratingbar_material : R.drawable.abc_ratingbar_indicator_material); // 根据checked状态设置图片
		// Only type 2 sets the detail text; for type 1 the detail view is not touched.
		if (clb.type == 2) { // 若为特定类型则展示详情
			holder.setText(R.id.detail, clb.detail); // 显示详情
		}
	}
	public static final void bindFileItem(ItemViewHolder holder, int position, FileItem fileItem) {
		// A null item is logged with its position, and the holder keeps whatever it showed before.
		if (fileItem == null) {
			Log.e("出错了", "111111111111111111111111111111111   " + position);
			return;
		}
		// Resource 0 clears the check image for unselected items.
		if (fileItem.selected == true) {
			holder.setImageRes(R.id.choice, R.drawable.icon_enter); // 已经选中
		} else {
			holder.setImageRes(R.id.choice, 0); // 设置未选中
		}
		File file = new File(fileItem.path);
		// Read permission is checked once here and reused for image previews, APK icon loading and
		// audio picture loading.
		boolean can = file.canRead();
		// 获取应用设置
		Settings st = AppState.AppSettings;
		// 判断文件浏览模式
		if (st.viewMode <= 1) {
			// The install label is hidden first in view modes 0 and 1; the APK branch below shows
			// it again for readable APKs in those modes.
			holder.setVisible(R.id.iv_login, false);
		}
		// The overlay, the full image and the icon are all cleared because recycled holders would
		// otherwise show the previous item's pictures. Nulling the tag drops the view's link to
		// any task started for the previous item.
		RoundedImageView over_gone = (RoundedImageView)holder.findView(R.id.pollen_background);
		over_gone.setImageDrawable(null);
		MySubsamplingScaleImageView picture = (MySubsamplingScaleImageView) holder.findView(R.id.pollen_item_product_pic_iv);
		picture.recycle();
		RoundedImageView imageView = (RoundedImageView) holder.findView(R.id.member_tag_iv);
		imageView.setImageDrawable(null);
		imageView.setTag(null);
		if (fileItem.directory) { // 如果是目录
			// 设置目录图标
			if (fileItem.name.equals("Download") && DeviceState.info.getStoragePath().equals(fileItem.parent)) {
				// The special icon applies only to a folder named exactly "Download" whose parent
				// equals the storage path reported by DeviceState.
				imageView.setImageResource(R.drawable.rv_download_icon);
			} else {
				imageView.setImageResource(R.drawable.download_circle);
			}
			holder.setText(R.id.checkBoxTask4Music, fileItem.name); // 显示目录名
			// 显示目录的信息
			String extra = fileItem.date;
			// Size -2 appends the no-permission note, -1 appends nothing, and any other value
			// appends the formatted size after two spaces.
			if (fileItem.size == -2L) {
				extra = StringUtils.concat(extra, "  无权查看");
			} else if (fileItem.size != -1L) {
				extra = StringUtils.of(extra, "  ")
						.append(DeviceState.formatSize(fileItem.size))
						.toString();
			}
			// Both flags must be on. The first app that matches wins, thanks to the break, so only
			// one app icon is overlaid and only one app name is appended.
			if (st.appIcon && st.knownFolderIcons) {
				Iterator it = st.knownApps.iterator();
				while (it.hasNext()) {
					AppInfo obj = (AppInfo)it.next();
					// A package name without a dot can never match by folder name, only by an
					// exact path match on its app folder below.
					if (fileItem.name.contains(obj.packageName) && obj.packageName.contains(".")) {
						over_gone.setImageURI(Uri.parse("file://" + AppState.AppSettings.iconDir + obj.packageName + ".png")); // 设置应用图标
						extra += "    " + obj.appName;
						break;
					}
					if (!obj.appFolder.isEmpty() && fileItem.path.equals(obj.appFolder)) {
						over_gone.setImageURI(Uri.parse("file://" + AppState.AppSettings.iconDir + obj.packageName + ".png")); // 设置应用图标
						extra += "    " + obj.appName;
						break;
					}
				}
			}
			int viewMode = AppState.AppSettings.viewMode;
			// The info line is written only in view modes 0, 1 and 5.
			if (viewMode <= 1 || viewMode == 5) {
				holder.setText(R.id.iv_like, extra); // 设置信息
			}
		} else { // 如果是文件
			holder.setText(R.id.checkBoxTask4Music, fileItem.name); // 设置文件名字
			if (st.viewMode <= 1 || st.viewMode == 5) {
				holder.setText(R.id.iv_like, fileItem.date + "  " + DeviceState.formatSize(fileItem.size)); // 设置文件信息和大小
			}
			// The extension runs from the last dot, lowercased, e.g. "A.Tar.GZ" gives ".gz". A
			// name without a dot keeps its whole lowercased name, but that case is caught by the
			// very next check.
			String lower_file_type = fileItem.name.toLowerCase(); // 获取文件类型
			int index = fileItem.name.lastIndexOf(".");
			if (index != -1) {
				lower_file_type = fileItem.name.substring(index).toLowerCase();
			}
			// Checks run top to bottom and the first match sets the icon, so DeviceState's type
			// tests take priority over the extension tests further down.
			if (!fileItem.name.contains(".")) {
				imageView.setImageResource(R.drawable.jifa_file);
			} else if (DeviceState.isImage(fileItem.name)) {
				// 判断文件是否为图片
				if (st.closeImagePreview || !can || fileItem.noPreview) {
					// The placeholder is used when previews are switched off, the file is
					// unreadable or the item is marked noPreview; otherwise the subsampling view
					// loads the file itself.
					imageView.setImageResource(R.drawable.ic_form_layout);
				} else {
					picture.setImage(ImageSource.uri("file://" + fileItem.path));
				}
			} else if (DeviceState.isApk(fileItem.name)) { // 判断文件是否为APK应用程序
				// APKs of size 0 or less get the generic icon and unreadable ones another icon.
				// Readable APKs load their icon on a new thread through ApkIconJob, which reports
				// to a ThumbnailLoader bound to imageView.
				if (fileItem.size < 1) {
					imageView.setImageResource(R.drawable.jifa_file);
				} else if (!can) {
					imageView.setImageResource(R.drawable.icon_file);
				} else if (st.viewMode <= 1) {
					// In view modes 0 and 1 the row also shows the install label; apart from that,
					// the two branches start the same load.
					holder.setText(R.id.iv_login, "安装");
					holder.setVisible(R.id.iv_login, true);
					TaskHandle task = new TaskHandle(27);
					File f = new File(fileItem.path);
					task.target = new ThumbnailLoader(imageView, 2);
					// The task is stored as the view's tag before the thread starts, and each bind
					// clears that tag, so a reused view stops pointing at the old task.
					imageView.setTag(task);
					new Thread(new ApkIconJob(task, 19, f)).start();
				} else {
					TaskHandle task = new TaskHandle(27);
					File f = new File(fileItem.path);
					task.target = new ThumbnailLoader(imageView, 2);
					imageView.setTag(task);
					new Thread(new ApkIconJob(task, 19, f)).start();
				}
			} else if (lower_file_type.endsWith(".mp3")) {
				imageView.setImageResource(R.drawable.ic_music);
			} else if (DeviceState.isVideo(fileItem.name)) {
				imageView.setImageResource(R.drawable.ic_movie);
			} else if (DeviceState.isAudio(fileItem.name)) {
				// Audio first gets fixed icons. Readable files also start a background load of their
				// picture that targets picture and imageView.
				imageView.setImageResource(R.drawable.ic_archive);
				// Fixed icon and overlay are set first. For readable files, MediaPictureJob runs
				// on a new thread with the app context, and its DialogCallback targets both the
				// full picture view and imageView.
				over_gone.setImageResource(R.drawable.jifa_zip_2);
				if (can) {
					TaskHandle task = new TaskHandle(29);
					App app = App.instance;
					String filePath = fileItem.path; // 获取文件路径
					task.target = new DialogCallback(picture, imageView, 2);
					imageView.setTag(task);
					new Thread(new MediaPictureJob(task, app, filePath, 7)).start();
				} // 如果可以读取文件则触发加载图标操作
			} else if (TaskHandle.isArchive(lower_file_type)) {
				// isArchive receives the lowercased extension, whereas the DeviceState tests above
				// receive the full name.
				imageView.setImageResource(R.drawable.icon_play);
			} else if (lower_file_type.endsWith(".txt")) {
				imageView.setImageResource(R.drawable.jifa_txt);
			} else if (lower_file_type.endsWith(".doc")) {
				// ".doc" cannot catch ".docx", because endsWith(".doc") is false for ".docx"; the
				// same holds for .xls/.xlsx and .asp/.aspx.
				imageView.setImageResource(R.drawable.icon_type_doc);
			} else if (lower_file_type.endsWith(".docx")) {
				imageView.setImageResource(R.drawable.ic_text_document);
			} else if (lower_file_type.endsWith(".pdf")) {
				imageView.setImageResource(R.drawable.ic_pdf);
			} else if (lower_file_type.endsWith(".xls")) {
				imageView.setImageResource(R.drawable.jifa_xls);
			} else if (lower_file_type.endsWith(".xlsx")) {
				imageView.setImageResource(R.drawable.jifa_xlsx);
			} else if (lower_file_type.endsWith(".psd")) {
				imageView.setImageResource(R.drawable.ic_psd);
			} else if (lower_file_type.endsWith(".iso")) {
				imageView.setImageResource(R.drawable.ic_heart);
			} else if (lower_file_type.endsWith(".ttf")) {
				imageView.setImageResource(R.drawable.jifa_ttf);
			} else if (lower_file_type.endsWith(".bat")) {
				imageView.setImageResource(R.drawable.ic_battery_full);
			} else if (lower_file_type.endsWith(".dll")) {
				imageView.setImageResource(R.drawable.icon_type_dll);
			} else if (lower_file_type.endsWith(".exe")) {
				imageView.setImageResource(R.drawable.icon_top);
			} else if (lower_file_type.endsWith(".xml")) {
				imageView.setImageResource(R.drawable.jifa_xml);
			} else if (lower_file_type.endsWith(".db")) {
				imageView.setImageResource(R.drawable.ic_battery_empty);
			} else if (lower_file_type.endsWith(".json")) {
				imageView.setImageResource(R.drawable.ic_inbox);
			} else if (lower_file_type.endsWith(".log")) {
				imageView.setImageResource(R.drawable.ic_notification_panel);
			} else if (lower_file_type.endsWith(".asp")) {
				imageView.setImageResource(R.drawable.jifa_asp);
			} else if (lower_file_type.endsWith(".aspx")) {
				imageView.setImageResource(R.drawable.jifa_aspx);
			} else if (lower_file_type.endsWith(".class")) {
				imageView.setImageResource(R.drawable.jifa_class);
			} else if (lower_file_type.endsWith(".css")) {
				imageView.setImageResource(R.drawable.jifa_css);
			} else if (lower_file_type.endsWith(".dex")) {
				imageView.setImageResource(R.drawable.jifa_dex);
			} else if (lower_file_type.endsWith(".html")) {
				imageView.setImageResource(R.drawable.jifa_html);
			} else if (lower_file_type.endsWith(".jar")) {
				imageView.setImageResource(R.drawable.jifa_jar);
			} else if (lower_file_type.endsWith(".java")) {
				imageView.setImageResource(R.drawable.jifa_java);
			} else if (lower_file_type.endsWith(".js")) {
				imageView.setImageResource(R.drawable.jifa_js);
			} else if (lower_file_type.endsWith(".php")) {
				imageView.setImageResource(R.drawable.jifa_php);
			} else if (lower_file_type.endsWith(".py")) {
				imageView.setImageResource(R.drawable.jifa_py);
			} else {
				// Any extension not listed above gets the generic file icon.
				imageView.setImageResource(R.drawable.jifa_file);
			}
		}
	}
}
