/*
 * Drives a screen that edits the high-pass and low-pass crossover frequencies of six output
 * channels, and a dialog that saves, loads and clears six named user groups. Channel values live
 * in RcvDeviceData.OUT_CH and are shown on one high-pass and one low-pass button per channel.
 * Bool_HLP picks which of the two values the long-press stepping and linking code works on, and
 * OutputChannelSel picks the channel. A step changes the value by 1 within 20..20000, syncs the
 * frequency seek bar through the DataStruct.FREQ241 table, then refreshes the grouping UI.
 * initStoreDialog must run before EnterStoreDialog, because it creates the dialog and fills the
 * view arrays at indexes 1..6.
 */
package leon.android;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import leon.android.DataStruct.DataStruct;
import leon.android.chs_fl_dbs460_onesub.R;
import leon.tools.MHS_Num_SeekBar;

@SuppressLint({ "NewApi", "HandlerLeak" })
public class ControlPCActivity extends BaseActivity 
{
	private Context mContext;
	private Toast mToast;
	private boolean Bool_HLP;																					//判断高低通，true=高通  false=低通
	private boolean bool_OutChLink;																				//输出通道是否联动
	private boolean bool_Encryption;																			//判断输出通道的频点是否开启了加密保护
	private int OutputChannelSel;																				//输出通道选择，用于读取值
	// Only the first ChannelLinkCnt rows of ChannelLinkBuf are read; each row holds two channel
	// indexes that share a value.
	private int ChannelLinkCnt = 0;																				//联动通道的组数
	private int[][] ChannelLinkBuf;																				//联动通道对的缓存

	// Slots 1..6 map to groups 1..6; slot 0 is never filled.
	private LinearLayout[] LLY_Store = new LinearLayout[7];														//编辑存储组的LinearLayout
	private TextView[] TV_StoreName = new TextView[7];															//编辑对话框的存储组名
	
	// Stays in 1..6; it is used directly as an index into LLY_Store, TV_StoreName and
	// RcvDeviceData.UserGroup.
	private int UserGroup = 1;																					//选择的用户存储组		
	private TextView TV_StoreSel;																				//当前用户存储组显示
	private EditText ET_StoreSel;																				//编辑存储组的名称
	private Button B_Stroe;																						//确认存储
	private Button B_Call;                                 														//读取当前存储组数据
	private Button B_Del;                                  														//清空当前存储数据
	private Button B_cancle;                               														//取消弹出对话框
	
	private Dialog StoreDialog;                        															//编辑对话框	
	private View   V_StoreDialog;                      															//编辑对话框主View	
	// Indexed 0..5, the same indexes as RcvDeviceData.OUT_CH and ChannelLinkBuf entries.
	private Button[] B_HPFreq = new Button[6];																	//读取高通频点，每个通道一个
	private Button[] B_LPFreq = new Button[6];																	//读取低通频点，每个通道一个
	
	
	public DataStruct RcvDeviceData = new DataStruct();                                                         //接收到的参数的整理
	private MHS_Num_SeekBar FreqDialogSeekBar;                                                                  //创建对话框的SeekBar(频点拖动条)	
	private Dialog UserGroupDelDialog;                                                                          //清空对话框
	
	// With encryption on, every button shows the full range 20HZ/20000HZ, and the stored channel
	// values are left unchanged.
	void FlashXOverFreq()
	{
		if(bool_Encryption)
		{
			for(int i=0;i<6;i++)
			{
				B_HPFreq[i].setText(Integer.toString(20)	+"HZ");											//高通值
				B_LPFreq[i].setText(Integer.toString(20000)	+"HZ");										//低通值
			}
		}
		else if(!bool_Encryption)
		{
			for(int i=0;i<6;i++)
			{
				B_HPFreq[i].setText(Integer.toString(RcvDeviceData.OUT_CH[i].h_freq)	+"HZ");				//高通值
				B_LPFreq[i].setText(Integer.toString(RcvDeviceData.OUT_CH[i].l_freq)	+"HZ");				//低通值	
			}
		}
	}	//显示低通频点，高通频点的值
	// Only the value chosen by Bool_HLP is linked. For each pair, the side equal to
	// OutputChannelSel is the source, and its partner is overwritten and recoloured. Example: pair
	// {1,3}, OutputChannelSel=3, high-pass 80 makes channel 1 show "80HZ". Nothing happens when
	// linking is off or ChannelLinkCnt is 0.
	void FlashChLink()
	{
		if(Bool_HLP)																								//高通联动
		{			
			if(bool_OutChLink&&ChannelLinkCnt>0)
			{
				for(int i=0;i<ChannelLinkCnt;i++)
				{	
					if(ChannelLinkBuf[i][0]==OutputChannelSel)																//绑定的第一个通道选择时
					{
						RcvDeviceData.OUT_CH[ ChannelLinkBuf[i][1] ].h_freq = RcvDeviceData.OUT_CH[ ChannelLinkBuf[i][0] ].h_freq;
						B_HPFreq[ ChannelLinkBuf[i][1] ].setText(Integer.toString(RcvDeviceData.OUT_CH[ ChannelLinkBuf[i][1] ].h_freq)+"HZ");
						B_HPFreq[ ChannelLinkBuf[i][1] ].setTextColor(getResources().getColor(R.color.text_color_xoverset));
					}
					else if(ChannelLinkBuf[i][1]==OutputChannelSel)															//绑定的第二个通道选择时	
					{
						RcvDeviceData.OUT_CH[ ChannelLinkBuf[i][0] ].h_freq = RcvDeviceData.OUT_CH[ ChannelLinkBuf[i][1] ].h_freq;
						B_HPFreq[ ChannelLinkBuf[i][0] ].setText(Integer.toString(RcvDeviceData.OUT_CH[ ChannelLinkBuf[i][0] ].h_freq)+"HZ");
						B_HPFreq[ ChannelLinkBuf[i][0] ].setTextColor(getResources().getColor(R.color.text_color_xoverset));
					}
				}
			}
		}
		else if(!Bool_HLP)																								 	
		{		
			if(bool_OutChLink&&ChannelLinkCnt>0)
			{
				for(int i=0;i<ChannelLinkCnt;i++)
				{
					if(ChannelLinkBuf[i][0]==OutputChannelSel)																	//绑定的第一个通道选择时
					{
						RcvDeviceData.OUT_CH[ ChannelLinkBuf[i][1] ].l_freq = RcvDeviceData.OUT_CH[ ChannelLinkBuf[i][0] ].l_freq;
						B_LPFreq[ ChannelLinkBuf[i][1] ].setText(Integer.toString(RcvDeviceData.OUT_CH[ ChannelLinkBuf[i][1] ].l_freq)+"HZ");
						B_LPFreq[ ChannelLinkBuf[i][1] ].setTextColor(getResources().getColor(R.color.text_color_xoverset));
					}
					else if(ChannelLinkBuf[i][1]==OutputChannelSel)																//绑定的第二个通道选择时
					{	
						RcvDeviceData.OUT_CH[ ChannelLinkBuf[i][0] ].l_freq = RcvDeviceData.OUT_CH[ ChannelLinkBuf[i][1] ].l_freq;
						B_LPFreq[ ChannelLinkBuf[i][0] ].setText(Integer.toString(RcvDeviceData.OUT_CH[ ChannelLinkBuf[i][0] ].l_freq)+"HZ");
						B_LPFreq[ ChannelLinkBuf[i][0] ].setTextColor(getResources().getColor(R.color.text_color_xoverset));
					}
				}	
			}
		}	
	}	//显示高低通联动的值
	void XOverFreqLongPressIncFlash()																								//频点弹出对话框类中显示频点值
	{
		int progressh,progressl;
		
		// The seek bar is first placed from the value before the step; SetSeekbarFreq below then
		// gets the stepped value.
		FlashFreqDialogSeekBarProgress();
		if(Bool_HLP)
		{	
			RcvDeviceData.OUT_CH[OutputChannelSel].h_freq+=1;
			// The clamp runs after the step, so 20000 becomes 20001 and is set back to 20000.
			if(RcvDeviceData.OUT_CH[OutputChannelSel].h_freq>=20000)
				RcvDeviceData.OUT_CH[OutputChannelSel].h_freq=20000;
			FreqDialogSeekBar.SetSeekbarFreq(RcvDeviceData.OUT_CH[OutputChannelSel].h_freq);
			progressh = RcvDeviceData.OUT_CH[OutputChannelSel].h_freq;
			B_HPFreq[OutputChannelSel].setText(Integer.toString(progressh)+"HZ");
		}
		else if(!Bool_HLP)                                                                                                          //低通Button按下时
		{
			RcvDeviceData.OUT_CH[OutputChannelSel].l_freq+=1;
			if(RcvDeviceData.OUT_CH[OutputChannelSel].l_freq>=20000)
				RcvDeviceData.OUT_CH[OutputChannelSel].l_freq=20000;
			FreqDialogSeekBar.SetSeekbarFreq(RcvDeviceData.OUT_CH[OutputChannelSel].l_freq);
			progressl = RcvDeviceData.OUT_CH[OutputChannelSel].l_freq;
			B_LPFreq[OutputChannelSel].setText(Integer.toString(progressl)+"HZ");
		}	
		// UI_Type is static and shared, so FlashChannelGroupingUI runs once with 3 and once with
		// 6, and the field is left at 6.
		DataStruct.UI_Type = 3;
		FlashChannelGroupingUI();
		DataStruct.UI_Type = 6;
		FlashChannelGroupingUI();
	}
	// Mirrors the increment with a floor of 20: 21 becomes 20, and 20 steps to 19 and is set back
	// to 20.
	void XOverFreqLongPressSubFlash()
	{
		int progressh,progressl;
		FlashFreqDialogSeekBarProgress();
		if(Bool_HLP)
		{
			RcvDeviceData.OUT_CH[OutputChannelSel].h_freq-=1;
			if(RcvDeviceData.OUT_CH[OutputChannelSel].h_freq<=20)
				RcvDeviceData.OUT_CH[OutputChannelSel].h_freq=20;
			FreqDialogSeekBar.SetSeekbarFreq(RcvDeviceData.OUT_CH[OutputChannelSel].h_freq);
			progressh = RcvDeviceData.OUT_CH[OutputChannelSel].h_freq;
			B_HPFreq[OutputChannelSel].setText(Integer.toString(progressh)+"HZ");
		}
		else if(!Bool_HLP)																											//低通Button按下时
		{
			RcvDeviceData.OUT_CH[OutputChannelSel].l_freq-=1;
			if(RcvDeviceData.OUT_CH[OutputChannelSel].l_freq<=20)
				RcvDeviceData.OUT_CH[OutputChannelSel].l_freq=20;
			FreqDialogSeekBar.SetSeekbarFreq(RcvDeviceData.OUT_CH[OutputChannelSel].l_freq);
			progressl = RcvDeviceData.OUT_CH[OutputChannelSel].l_freq;
			B_LPFreq[OutputChannelSel].setText(Integer.toString(progressl)+"HZ");
		}	
		DataStruct.UI_Type = 3;
		FlashChannelGroupingUI();
		DataStruct.UI_Type = 6;
		FlashChannelGroupingUI();
	}
	
	// Picks the first interval FREQ241[i]..FREQ241[i+1] that holds the value and sets progress
	// i+1, so progress runs 1..240. The table needs at least 241 ascending entries. A value
	// outside the table leaves the progress unchanged. Because of the break, a value equal to
	// FREQ241[5] matches i=4 first and gives progress 5.
	void FlashFreqDialogSeekBarProgress()																							//刷新SeekBar拖动条的位置
	{
		int fP=0;
		if(Bool_HLP)
			fP=(int) RcvDeviceData.OUT_CH[OutputChannelSel].h_freq;
		else if(!Bool_HLP)
			fP=(int) RcvDeviceData.OUT_CH[OutputChannelSel].l_freq;
		for(int i=0;i<240;i++)
		{
		  	if((fP>=DataStruct.FREQ241[i])&&(fP<=DataStruct.FREQ241[i+1]))
		  	{
		  		FreqDialogSeekBar.setProgress(i+1);
			  	break;
		  	}
		}
	}
	// Has no break, so the last matching interval wins: a value equal to FREQ241[5] matches i=4
	// and then i=5, giving 6. A value outside the table returns 0.
	int GetFreqDialogSeekBarIndex(int fP)        
	{
		int index=0;
		for(int i=0;i<240;i++)
		{
			if((fP>=DataStruct.FREQ241[i])&&(fP<=DataStruct.FREQ241[i+1]))
				index=i+1;
		}
		return index;
	}

	// Shows the dialog and resets it: all six names are reloaded, every row is unhighlighted, and
	// group 1 is selected again whatever was picked before.
	void EnterStoreDialog()
	{
		int temp_i,cnt;
        StoreDialog.show();                                                                     //启动编辑对话框	
        for(temp_i=1; temp_i<=6; temp_i++)
        {
            // Always draws 15 chars from offset 0, so each RcvDeviceData.UserGroup row must be at
            // least 15 chars long.
            TV_StoreName[temp_i].setText(RcvDeviceData.UserGroup[temp_i],0,15);         //刷新6组数据
        }
        for(temp_i=1; temp_i<7; temp_i++)
        {
            LLY_Store[temp_i].setBackgroundResource(R.color.color_dialog);            //刷新LinearLayout的颜色
        }
        UserGroup = 1;                                                                           //默认选择第一组数据
        LLY_Store[UserGroup].setBackgroundResource(R.color.color_dialog_sel);   
        TV_StoreSel.setText((getResources().getString(R.string.UserName))+String.valueOf(UserGroup));
        
        // The edit box gets the name only up to its first '\0', at most 13 chars. Example:
        // "Bass\0..." gives cnt 4, so the box shows "Bass".
        for(cnt=0;cnt<13 ;cnt++)
            if(RcvDeviceData.UserGroup[UserGroup][cnt]=='\0')
            	break;
       
        ET_StoreSel.setText(RcvDeviceData.UserGroup[UserGroup], 0,cnt);
	}
	// Builds the dialog once: it inflates the layout, looks up rows, labels and buttons, and wires
	// their listeners.
	void initStoreDialog()
	{
		int i;
    	StoreDialog = new Dialog(this);                                                                                             //对编辑对话框进行实例化
    	LayoutInflater inflaterStoreDialog = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	V_StoreDialog = inflaterStoreDialog.inflate(R.layout.user_group_dialog, (ViewGroup)findViewById(R.id.id_llyout_user_group_dialog));
    	StoreDialog.setContentView(V_StoreDialog);
    	StoreDialog.setTitle(R.string.Store);
    	
    	LLY_Store[1] = (LinearLayout) V_StoreDialog.findViewById(R.id.id_llyout_Group1);
    	LLY_Store[2] = (LinearLayout) V_StoreDialog.findViewById(R.id.id_llyout_Group2);
    	LLY_Store[3] = (LinearLayout) V_StoreDialog.findViewById(R.id.id_llyout_Group3);
    	LLY_Store[4] = (LinearLayout) V_StoreDialog.findViewById(R.id.id_llyout_Group4);
    	LLY_Store[5] = (LinearLayout) V_StoreDialog.findViewById(R.id.id_llyout_Group5);
    	LLY_Store[6] = (LinearLayout) V_StoreDialog.findViewById(R.id.id_llyout_Group6);
    	
    	TV_StoreName[1] = (TextView) V_StoreDialog.findViewById(R.id.id_tv_Group1);
    	TV_StoreName[2] = (TextView) V_StoreDialog.findViewById(R.id.id_tv_Group2);
    	TV_StoreName[3] = (TextView) V_StoreDialog.findViewById(R.id.id_tv_Group3);
    	TV_StoreName[4] = (TextView) V_StoreDialog.findViewById(R.id.id_tv_Group4);
    	TV_StoreName[5] = (TextView) V_StoreDialog.findViewById(R.id.id_tv_Group5);
    	TV_StoreName[6] = (TextView) V_StoreDialog.findViewById(R.id.id_tv_Group6);
    	
    	TV_StoreSel = (TextView) 	V_StoreDialog.findViewById(R.id.id_b_tv_group_sel);
    	ET_StoreSel = (EditText) 	V_StoreDialog.findViewById(R.id.id_et_groupname_edit);
    	B_Stroe     = (Button) 		V_StoreDialog.findViewById(R.id.id_b_group_store);
    	B_Call		= (Button) 		V_StoreDialog.findViewById(R.id.id_b_group_call);
    	B_Del		= (Button) 		V_StoreDialog.findViewById(R.id.id_b_group_del);
    	B_cancle	= (Button) 		V_StoreDialog.findViewById(R.id.id_b_group_cancle);
    	    	
    	for(i=1;i<7;i++)
    	{
            // The row is found by comparing view ids, so the six row ids must differ. The click
            // then repeats the highlight and name loading that EnterStoreDialog does, for the
            // clicked group.
            LLY_Store[i].setOnClickListener(new View.OnClickListener() 
            {
				@Override
				public void onClick(View view) 
				{
					// If no id matches, UserGroup keeps its previous value and that row is
					// highlighted again.
					for(int i=1;i<7;i++)
					{
						if(view.getId()==LLY_Store[i].getId())
						{
							UserGroup = i;                                                                  //选择1-6组
							break;
						}
					}
					for(int i=1; i<7; i++)
					{
						LLY_Store[i].setBackgroundResource(R.color.color_dialog);                //重新设置
					}
					LLY_Store[UserGroup].setBackgroundResource(R.color.color_dialog_sel);
					
					TV_StoreSel.setText(( getResources().getString(R.string.UserName)) + UserGroup);

					int cnt;
					for(cnt=0;cnt<13 ;cnt++)
				    {
				        if(RcvDeviceData.UserGroup[UserGroup][cnt]=='\0')
				        	break;
				    }
					ET_StoreSel.setText(RcvDeviceData.UserGroup[UserGroup],0,cnt);                //获取选择的输入框中的字符
				}
            });
    	}
    	
    	B_Stroe.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0) 
            {
            	// Only when CheckGroupName returns true is the typed name copied to the row label
            	// and SaveGroupData called for the selected group.
            	if(CheckGroupName())
            	{
            		TV_StoreName[UserGroup].setText(ET_StoreSel.getText().toString());
            		
                	SaveGroupData(UserGroup,getResources().getString(R.string.Saving) ,true);             //存储当前组数据
            	}
            	else
            	{
            		// A single toast is reused, so repeated clicks replace its text instead of
            		// stacking toasts. It is created lazily from mContext, which must be set by
            		// then.
            		if (mToast != null)
            			mToast.setText(R.string.SetGroupName);
            		else
            		{
            			mToast = Toast.makeText(mContext, R.string.SetGroupName, Toast.LENGTH_LONG);
            		}
            		mToast.show();
            	}
            }
        });
    	B_Call.setOnClickListener(new View.OnClickListener()														//读取当前输入框中选择的组数据
        {
            @Override
            public void onClick(View arg0) 
            {
            	ReadGroupData();
            }
        });
    	// Clearing goes through UserGroupDelDialog, which must already exist when this button is
    	// pressed.
    	B_Del.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0) 
            {   
                UserGroupDelDialog.show();
            }
        });
    	// Closes the dialog without saving; UserGroup keeps its value until EnterStoreDialog sets
    	// it back to 1.
    	B_cancle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0) 
            { 
                StoreDialog.cancel(); 
            }
        });
	}
}
