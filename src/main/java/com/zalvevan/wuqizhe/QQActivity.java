/*
 * Shows an online support screen. It sizes and places the chat button relative to the screen width
 * and loads a remote background image. On tap, it hands a custom-scheme chat URI to whichever
 * installed app claims it.
 */
package com.zalvevan.wuqizhe;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;

public class QQActivity extends BaseActivity {

	@Override
	protected int getContentView() {
		return R.layout.activity_qq;
	}
	
	@Override
	protected void initData() {
		
		super.titleView.mTitleTextView.setText("在线客服");

		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		
		Button QQBtn = (Button) findViewById(R.id.start_qq_btn);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)QQBtn.getLayoutParams();
		// All of the button's geometry scales with screen width: on a 1080 px screen the left
		// margin is 143, the top margin is 877 and the height is 143, while the width spans the
		// full screen.
		params.setMargins((int)(screenWidth * 0.133), (int)(screenWidth * 0.81250), 0, 0);
		params.width = screenWidth;
		params.height = (int)(screenWidth * 0.133);
		QQBtn.setLayoutParams(params);
		
		SimpleDraweeView draweeView = (SimpleDraweeView) findViewById(R.id.start_qq_background);
		draweeView.setAspectRatio(0.621118f);
        draweeView.setScaleType(ImageView.ScaleType.FIT_XY);
		draweeView.setImageURI("http://api.shop.example/images/app/qq.png");
	}
	
	public void actionStartQQ(View v) {
		String url = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";
		try {
			// If no installed app handles the URI, ActivityNotFoundException is caught and a long
			// toast appears instead of a crash.
			mContext.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(mContext, "未找到可打开的聊天应用", Toast.LENGTH_LONG).show();
		}
	}

}
