package app.adapters;

import android.net.Uri;

import com.makeramen.roundedimageview.RoundedImageView;
import com.yunpan.appmanage.R;

public final class ThumbnailLoader {

	public final int mode;
	public final RoundedImageView imageView; 

	public ThumbnailLoader(RoundedImageView v,int mode){
		this.mode = mode;
		imageView = v;
	}

	public final void showDefaultImage(){
		switch(mode){
			case 0:
				imageView.setImageResource(R.drawable.c_apk);
				break;
			case 1:
				imageView.setImageResource(R.drawable.c_apk);
				break;
			default:
				imageView.setImageResource(R.drawable.c_apk);
				break;
		}
	}

	public final void loadFromPath(String path){
		switch(mode){
			case 0:
				try{
					// Any exception thrown while setting the image is caught and ignored, so a bad
					// path never reaches the caller.
					imageView.setImageURI(Uri.parse("file://" + path));
				}catch(Exception e){
				}
				break;
			case 1:
				try{
					imageView.setImageURI(Uri.parse("file://" + path));
				}catch(Exception e){
				}
				break;
			default:
				try{
					imageView.setImageURI(Uri.parse("file://" + path));
				}catch(Exception e){
				}
				break;
		}
	}

}
