/*
 * Splash screen that shows a version string and plays a slide animation on the logo view. It reads
 * the current Bluetooth connection into the static fields of DataStruct, and after 2.5 seconds
 * starts ControlPCActivity. The Bluetooth lookup finishes asynchronously in a profile-proxy
 * callback, so those fields may be filled in after onCreate has returned. A connection counts only
 * for a device whose name begins with BT_Paired_Name.
 */
package leon.android;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import leon.android.DataStruct.DataStruct;
import leon.android.chs_fl_dbs460_onesub.R;

public class WelcomeActivity extends Activity {
	public RelativeLayout RLyout_Welcome; 
	private TextView welcometext = null;
	private ImageView imageView = null; 
	private View animView = null;
	Handler handler=new Handler();
	/**
	 * Posted 2500 ms after onCreate. It is removed in onDestroy so the main screen is not launched
	 * after the splash is gone.
	 */
	Runnable runnable=new Runnable() {
	@Override
	public void run() {
		Intent intent=new Intent(); 
		intent.setClass(WelcomeActivity.this, ControlPCActivity.class); 
		startActivity(intent); 
	}
	};
	
	//第二页：切换背景并播放Logo缩放动画
	Handler handler_page2=new Handler();
	/**
	 * Scales the logo from 10% to full size over 1500 ms, with the pivot at the view's
	 * bottom-right corner (1.0 relative to self on both axes).
	 */
	Runnable runnable_page2=new Runnable() {
	@Override
	public void run() {
		RLyout_Welcome.setBackgroundResource(R.drawable.welcome_bg3_1);
		//界面Logo动画显示
		ImageView ilogo = (ImageView)findViewById(R.id.logo_imageView_id);
		AnimationSet aniSet = new AnimationSet(true); 
		ScaleAnimation scaleAni = new ScaleAnimation( 
				0.1f,1.0f,0.1f,1.0f, 
				Animation.RELATIVE_TO_SELF,1.0f, 
				Animation.RELATIVE_TO_SELF,1.0f); 
		aniSet.addAnimation(scaleAni); 
		aniSet.setDuration(1500); 
		ilogo.startAnimation(aniSet); 
	}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//解决加载界面会重复加载的问题
		if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0)
		{
			finish();
			return;
		}

		// Request no title bar
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.welcome);
		
		// 设置RelativeLayout的全局变量值
		RLyout_Welcome = (RelativeLayout) findViewById(R.id.id_rlyout_welcome);
		
		//赋值版本号信息
		welcometext =  (TextView)findViewById(R.id.welcome_info_textview_id);
		welcometext.setText("APFL-CV1.17");
		
		//获取链接的蓝牙名称
		CheckBTConnectNaneAnaAdderss(); 
		
		//动画界面
		animView = findViewById(R.id.id_logo_View);
        animView.setBackgroundResource(R.drawable.anim_logo);
        doTranslateAnimation(animView);
		handler.postDelayed(runnable,2500);//2.5秒后跳转到主界面
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
    protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}
	
	
	
	/**
	 * The nudge (120 ms, right by 20% of the view's own width) and the slide-out (left by one
	 * parent width over 550 ms, starting at 100 ms) share one set, so they overlap briefly around
	 * 100 to 120 ms.
	 */
	public void doTranslateAnimation(View view){
        AnimationSet animSet=new AnimationSet(true);
        //先向右轻移一小段
        TranslateAnimation animNudge=new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0.2f, TranslateAnimation.RELATIVE_TO_SELF,0f , TranslateAnimation.RELATIVE_TO_SELF, 0f);
        animNudge.setDuration(120);//设定移动时间

        //第二段动画：向左移出父布局
        TranslateAnimation animSlideOut=new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_PARENT, -1f, TranslateAnimation.RELATIVE_TO_SELF,
                0f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
        animSlideOut.setDuration(550);
        animSlideOut.setStartOffset(100);

        //第二段动画结束后从右侧移入
        animSlideOut.setAnimationListener(new Animation.AnimationListener(){
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                TranslateAnimation animNext=new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0,
                		TranslateAnimation.RELATIVE_TO_SELF, 0,TranslateAnimation.RELATIVE_TO_SELF, 0f);
                animNext.setDuration(550);
                // Clears the finished set first so its transformation does not combine with the
                // entry animation.
                view.clearAnimation();
                view.startAnimation(animNext);

            }
        });

        animSet.addAnimation(animNudge);
        animSet.addAnimation(animSlideOut);

        view.startAnimation(animSet);
    }
	 

    public boolean CheckBTStata()
    {
    	//检查蓝牙是否已打开
    	BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    	return mBluetoothAdapter.isEnabled();
    }
	
	/**
	 * With Bluetooth off, it records "NULL" placeholders. Otherwise it takes the first connected
	 * profile in the order A2DP, HEADSET, HEALTH and reads that profile's devices through an
	 * asynchronous proxy.
	 */
	public void CheckBTConnectNaneAnaAdderss()
	{
		
		if(!CheckBTStata())
			{
				DataStruct.BT_ConnectedID = "NULL";
				DataStruct.BT_ConnectedName = "NULL";
				DataStruct.CHS_BT_CONNECTED = false;
				return;
		}

		BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
		int a2dp = btAdapter.getProfileConnectionState(BluetoothProfile.A2DP);
		int headset = btAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
		int health = btAdapter.getProfileConnectionState(BluetoothProfile.HEALTH);
		// -1 means none of the three profiles reported STATE_CONNECTED.
		int flag = -1;
		if (a2dp == BluetoothProfile.STATE_CONNECTED) {
			flag = BluetoothProfile.A2DP;
		} else if (headset == BluetoothProfile.STATE_CONNECTED) {
			flag = BluetoothProfile.HEADSET;
		} else if (health == BluetoothProfile.STATE_CONNECTED) {
			flag = BluetoothProfile.HEALTH;
		}
		if (flag != -1) {
			//flag为已连接的协议(profile)
			btAdapter.getProfileProxy(WelcomeActivity.this, new BluetoothProfile.ServiceListener() {

				@Override
				public void onServiceDisconnected(int profile) {
					
				}

				@Override
				public void onServiceConnected(int profile,
						BluetoothProfile proxy) {
					List<BluetoothDevice> mDevices = proxy.getConnectedDevices();
					if (mDevices != null && mDevices.size() > 0) {
						// Each connected device is checked in turn and a later match overwrites an
						// earlier one. BT_GetName and BT_GetID end up holding the last device
						// seen, whether or not it matched.
						for (BluetoothDevice device : mDevices) {
							DataStruct.BT_GetName = device.getName();
							DataStruct.BT_GetID = device.getAddress();
							
							//取设备名前缀与配对名称比较
							String cmps = "";
							// Only the first N characters of the device name are compared, where N
							// is the length of BT_Paired_Name. A device whose name is not known yet
							// (null) does not match.
							if(DataStruct.BT_GetName != null && DataStruct.BT_GetName.length() >= DataStruct.BT_Paired_Name.length())
							{
								// Builds the prefix one character at a time. With BT_Paired_Name
								// "DSP", a device "DSP-460" gives "DSP" and matches, while "DS" is
								// too short, leaves cmps as "" and does not match.
								for(int i = 0;i < DataStruct.BT_Paired_Name.length();i++)
								{
									cmps = cmps+DataStruct.BT_GetName.charAt(i);
								}
							}
							
							// When no device matches, the BT_Connected fields keep whatever values
							// they already had.
							if(cmps.equals(DataStruct.BT_Paired_Name))
							{
								//记录新的数据
								DataStruct.BT_ConnectedID = device.getAddress(); 
								DataStruct.BT_ConnectedName = device.getName();
								DataStruct.CHS_BT_CONNECTED = true;
								//连接地址变化时更新旧地址
								if(!DataStruct.BT_ConnectedID_Old.equals(DataStruct.BT_ConnectedID))
								{
									DataStruct.BT_ConnectedID_Old = DataStruct.BT_ConnectedID;
								}
								
							}
						}
					}else
					{
						// An empty or null device list for the chosen profile counts as not
						// connected.
						DataStruct.BT_ConnectedID = "NULL";
						DataStruct.BT_ConnectedName = "NULL";
						DataStruct.CHS_BT_CONNECTED = false;
					}
					// Releases the proxy once its device list has been read.
					btAdapter.closeProfileProxy(profile, proxy);
				}
			}, flag);
		} else if (flag == -1) {
			// Nothing connected on any of the three profiles, so the placeholders are written
			// synchronously.
			DataStruct.BT_ConnectedID = "NULL";
			DataStruct.BT_ConnectedName = "NULL";
			DataStruct.CHS_BT_CONNECTED = false;
		}
	}
	
	

}
