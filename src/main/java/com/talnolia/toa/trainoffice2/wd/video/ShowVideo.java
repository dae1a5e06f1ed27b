/*
 * Plays one video in MyVideoView with a MediaController and starts playback as soon as the layout
 * loads. The path comes from the string extra video_path_for_show. An intent with no extras makes
 * getExtras return null, and the activity then fails at getString.
 */
package com.talnolia.toa.trainoffice2.wd.video;

import android.os.Bundle;
import android.widget.MediaController;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.wd.MyVideoView;
import com.talnolia.toa.trainoffice2.wd.activity.BaseActivity;

public class ShowVideo extends BaseActivity{
	private MyVideoView videoView; 

	private int width;
	private int height;
	
	@Override 
	public void onCreate(Bundle savedInstanceState) { 
	    super.onCreate(savedInstanceState);
	    
	    setContentView(R.layout.wd_show_video);
	   
	    videoPraper();
	}
	
	private void videoPraper(){
	    Bundle bundle = getIntent().getExtras();
	    String video_path = bundle.getString("video_path_for_show");

	    videoView = (MyVideoView)this.findViewById(R.id.videoView);	    
	    MediaController mc = new MediaController(ShowVideo.this);
	    
	    videoView.setMediaController(mc);
	    
	    videoView.setVideoPath(video_path);
	    videoView.requestFocus();
      
	    videoView.start();
	}    
	
}
