/*
 * Fills file-browser rows in a fixed order: the check mark, then a reset of every image view, then
 * the name, description and icon for either a directory or a file. Directory rows may take an app
 * icon and app name from AppState.settings.knownApps. File rows choose an icon by extension and
 * preview readable images in the subsampling view. For APK and audio files, a background thread is
 * started, and the TaskHandle that drives it is stored as the icon view's tag.
 */
package app.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.emoji2.text.MediaPictureJob;
import androidx.fragment.app.TaskHandle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ApkIconJob;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yunpan.appmanage.R;
import com.yunpan.appmanage.base.App;
import com.yunpan.appmanage.ui.MySubsamplingScaleImageView;

import java.io.File;
import java.util.Iterator;

import recycler.ItemAdapter;
import app.core.AppState;
import app.text.StringUtils;
import util.DeviceState;
import holder.ItemViewHolder;

/**
 * Binds FileItem rows with a check mark, name, description and an icon chosen by directory
 * status, known-app settings or extension. A null entry leaves the row untouched.
 */
public final class FileListAdapter extends ItemAdapter{

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(Context context,ViewGroup group,int pos){
		return new FileItemHolder(group);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder,final int pos,Object obj){
		ItemViewHolder holder2 = (ItemViewHolder)holder;
		FileItem fi = (FileItem)obj;
		if(fi != null){
			if(fi.selected){
				holder2.setImageResource(R.id.fl_checked,R.drawable.checked); 
			}else{
				// Passing 0 replaces the check drawable for unselected rows, because a reused
				// holder may still show the mark from an earlier item.
				holder2.setImageResource(R.id.fl_checked,0);
			}
			File f = new File(fi.path);
			// Readability is checked once here; an unreadable file later blocks image preview and
			// audio extraction, and gives APKs the plain APK icon.
			boolean denied = false;
			if(!f.canRead()){
				denied = true;
			}
			// The install note is hidden first and is shown again only for readable, non-empty
			// APKs when viewMode is 1 or less.
			holder2.setVisible(R.id.fl_note,false); 
			// 清除之前的内容
			RoundedImageView thumb1 = (RoundedImageView)holder2.getView(R.id.fl_thumbnail1);
			thumb1.setImageDrawable(null);
			MySubsamplingScaleImageView thumb2 = (MySubsamplingScaleImageView)holder2.getView(R.id.fl_thumbnail2);
			thumb2.recycle();
			RoundedImageView thumb3 = (RoundedImageView)holder2.getView(R.id.fl_icon);
			thumb3.setImageDrawable(null);
			// Clearing the tag removes any TaskHandle stored by an earlier bind; the APK and audio
			// branches below set a new one.
			thumb3.setTag(null);
			if(fi.directory){ // 是目录
				// The download icon is used only for a folder named exactly Download whose parent
				// equals the storage root path from DeviceState.info.
				if(fi.name.equals("Download") && DeviceState.info.getStoragePath().equals(fi.parent)){
					thumb3.setImageResource(R.drawable.c_download); 
				}else{
					thumb3.setImageResource(R.drawable.c_folder1); 
				}
				holder2.setText(R.id.fl_name,fi.name);
				// 格式化大小
				String desc = fi.date;
				long size = fi.size;
				// A size of -2 appends a no-permission note, -1 shows no size, and any other value
				// appends two spaces and the formatted size.
				if(size == -2L){
					desc = StringUtils.concat(desc,"  无权查看");
				}else{
					if(size != -1){
						desc = StringUtils.of(desc,"  ").append(DeviceState.formatSize(fi.size)).toString();
					}
				}
				String path = fi.path;
				//设置缩略图,已知目录
				String pref = AppState.settings.iconDir;			 
				boolean knownFolderEnabled = AppState.settings.appIcon;
				boolean checked = AppState.settings.knownFolderIcons;
				// Known-app matching runs only when both settings.appIcon and
				// settings.knownFolderIcons are true.
				if(knownFolderEnabled && checked){
					Iterator<AppInfo> iter = AppState.settings.knownApps.iterator();
					AppInfo ai = null;
					
					while(iter.hasNext()){
						ai = iter.next();
						if(fi.name.contains(ai.packageName)){
							// A name match on a package without a dot does not break out of the
							// loop, so the same entry still gets the appFolder test below.
							if(ai.packageName.contains(".")){
								String filename = pref + ai.packageName + ".png";
								thumb1.setImageURI(Uri.parse("file://" + filename));
								desc = desc + "    " + ai.appName;
								break;
							}
						}
						// The path test requires a non-empty appFolder and an exact path match, so
						// an entry with an empty folder can only match by name.
						if(!ai.appFolder.isEmpty() && path.equals(ai.appFolder)){
							String aname = pref + ai.packageName + ".png";
							thumb1.setImageURI(Uri.parse("file://" + aname));
							desc = desc + "    " + ai.appName;
							break;
						}
					}
				}
				holder2.setText(R.id.fl_describe,desc);
			}else{ // 是文件
				// 更新文件名
				holder2.setText(R.id.fl_name,fi.name);
				holder2.setText(R.id.fl_describe,fi.date + "  " + DeviceState.formatSize(fi.size));
				String fname = fi.name.toLowerCase();
				// fname2 holds the lowercased extension including its dot, so "Song.MP3" gives
				// ".mp3"; a name with no dot is already caught by the first branch below.
				String fname2 = fname;
				int dot = fi.name.lastIndexOf(".");
				if(dot != -1){
					fname2 = fi.name.substring(dot).toLowerCase();
				}
				// Branch order matters: dotless names get the unknown icon before any type test,
				// and image, APK, .mp3, video and audio come before the extension table, so a .mp3
				// file gets c_mp3 even if the audio test would also match.
				if(!fi.name.contains(".")){
					thumb3.setImageResource(R.drawable.unknow); 
				}else if(DeviceState.isImage(fi.name)){
					boolean thumbnail = AppState.settings.closeImagePreview;
					// If closeImagePreview is true or the file is unreadable, the row gets the
					// static image icon; otherwise the file is loaded into the subsampling view
					// thumb2.
					if(thumbnail == false && denied == false){
						thumb2.setImage(ImageSource.uri("file://" + fi.path));
					}else{
						thumb3.setImageResource(R.drawable.c_image1);
					}
				}else if(DeviceState.isApk(fi.name)){
					
					// An APK with a size below 1, which includes 0 and negative sizes, gets the
					// unknown icon and starts no loader.
					if(fi.size < 1){ 
						thumb3.setImageResource(R.drawable.unknow);
					}else if(denied){
						thumb3.setImageResource(R.drawable.c_apk);
					}else{
						int sun = AppState.settings.viewMode;
						// The install hint appears only when viewMode is 1 or less.
						if(sun <= 1){
							holder2.setText(R.id.fl_note,"安装");
							holder2.setVisible(R.id.fl_note,true); 
						}
						
						// The handle targets a ThumbnailLoader in mode 0 on the icon view and is
						// stored as that view's tag before an ApkIconJob for the file starts on a
						// new thread, so the extraction runs off the binding thread.
						TaskHandle loader = new TaskHandle(27);
						File apk = new File(fi.path);
						loader.target = new ThumbnailLoader(thumb3,0);
						thumb3.setTag(loader);
						new Thread(new ApkIconJob(loader,19,apk)).start();
					}
				}else if(fname2.endsWith(".mp3")){
					thumb3.setImageResource(R.drawable.c_mp3); 
				}
				else if(DeviceState.isVideo(fi.name)){
					thumb3.setImageResource(R.drawable.c_movie1); 
				}
				else if(DeviceState.isAudio(fi.name)){
					// Audio rows show the audio icon and a play overlay in thumb1 straight away,
					// before any extraction starts.
					thumb3.setImageResource(R.drawable.c_audio1); 
					thumb1.setImageResource(R.drawable.play);
					// 提取音频缩略图
					if(denied == false){
						// For readable files, a MediaPictureJob runs on a new thread; its
						// TaskHandle targets a DialogCallback over thumb2 and thumb3 and is stored
						// as thumb3's tag.
						TaskHandle loader = new TaskHandle(29);
						App app = App.instance;
						String audioPath = fi.path;
						loader.target = new DialogCallback(thumb2,thumb3,0);
						thumb3.setTag(loader);
						new Thread(new MediaPictureJob(loader,app,audioPath,7)).start();
					}
				}else if(TaskHandle.isArchive(fname2)){
					thumb3.setImageResource(R.drawable.c_pack1); 
				}else if(fname2.endsWith(".txt")){
					thumb3.setImageResource(R.drawable.txt); 
				}else if(fname2.endsWith(".doc")){
					thumb3.setImageResource(R.drawable.doc); 
				}else if(fname2.endsWith(".docx")){
					thumb3.setImageResource(R.drawable.docx); 
				}else if(fname2.endsWith(".pdf")){
					thumb3.setImageResource(R.drawable.c_pdf); 
				}else if(fname2.endsWith(".xls")){
					thumb3.setImageResource(R.drawable.xls); 
				}else if(fname2.endsWith(".xlsx")){
					thumb3.setImageResource(R.drawable.xlsx); 
				}else if(fname2.endsWith(".psd")){
					thumb3.setImageResource(R.drawable.c_psd); 
				}else if(fname2.endsWith(".iso")){
					thumb3.setImageResource(R.drawable.iso); 
				}else if(fname2.endsWith(".ttf")){
					thumb3.setImageResource(R.drawable.ttf); 
				}else if(fname2.endsWith(".bat")){
					thumb3.setImageResource(R.drawable.bat); 
				}else if(fname2.endsWith(".dll")){
					thumb3.setImageResource(R.drawable.dll); 
				}else if(fname2.endsWith(".exe")){
					thumb3.setImageResource(R.drawable.exe); 
				}else if(fname2.endsWith(".xml")){
					thumb3.setImageResource(R.drawable.xml); 
				}else if(fname2.endsWith(".db")){
					thumb3.setImageResource(R.drawable.db); 
				}else if(fname2.endsWith(".json")){
					thumb3.setImageResource(R.drawable.json); 
				}else if(fname2.endsWith(".log")){
					thumb3.setImageResource(R.drawable.c_log); 
				}else if(fname2.endsWith(".asp")){
					thumb3.setImageResource(R.drawable.asp); 
				}else if(fname2.endsWith(".aspx")){
					thumb3.setImageResource(R.drawable.aspx); 
				}else if(fname2.endsWith(".class")){
					thumb3.setImageResource(R.drawable.c_class); 
				}else if(fname2.endsWith(".css")){
					thumb3.setImageResource(R.drawable.css); 
				}else if(fname2.endsWith(".dex")){
					thumb3.setImageResource(R.drawable.c_dex); 
				}else if(fname2.endsWith(".html")){
					thumb3.setImageResource(R.drawable.html); 
				}else if(fname2.endsWith(".jar")){
					thumb3.setImageResource(R.drawable.c_jar); 
				}else if(fname2.endsWith(".java")){
					thumb3.setImageResource(R.drawable.java); 
				}else if(fname2.endsWith(".js")){
					thumb3.setImageResource(R.drawable.js); 
				}
				else if(fname2.endsWith(".php")){
					thumb3.setImageResource(R.drawable.php); 
				}else if(fname2.endsWith(".py")){
					thumb3.setImageResource(R.drawable.py); 
				}else{
					// Any extension not listed above falls back to the unknown icon.
					thumb3.setImageResource(R.drawable.unknow); 
				}

			}
		}
	}

}
