/*
 * Wires every control on the output-channel page of a device-control screen: per-channel gain,
 * polarity, mute and speaker-type buttons, plus the reset, lock and link commands, each backed by
 * a dialog built once here. The listeners read and write the shared RcvDeviceData model and the
 * ChannelNumBuf type cache, then call the Flash* methods so the page matches the model.
 * OutputChannelSel is a single shared index that each per-channel listener sets by matching the
 * touched view's id before it edits a channel. Lock and link are coupled: confirming a link also
 * locks, and unlocking, cancelling the link or resetting clears both.
 */
package leon.android;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import java.util.ArrayList;

import leon.android.DataStruct.DataStruct;
import leon.android.chs_fl_dbs460_onesub.R;
import leon.tools.MCL_SeekBar;
import leon.tools.MHS_Num_SeekBar;
import leon.tools.PopListViewAdapter;

/**
 * AddOutputPageListener uses B_Reset, B_Locked, B_Link, the six-element button arrays and
 * MCL_Output_Valume directly. They must all be assigned before it runs, or the first listener
 * registration fails.
 */
@SuppressLint({ "NewApi", "HandlerLeak" })
public class ControlPCActivity extends BaseActivity {


    private ArrayList<String> OutChannelName_list;// 输出通道名称列表

    // Root view of the gain dialog, inflated in AddOutputPageListener. Its button and seek bar are
    // looked up from this view, not from the activity layout.
    private View V_OutValumeSeekBarDialog;
    private Button OutValumeDialogButton;
    // Works in steps of ten raw gain units. It is loaded with gain / 10 when a gain value button
    // is clicked, and its changes go to mhsb_Num_OutValume_ChangeListener.
    private MHS_Num_SeekBar OutValumeDialogSeekBar;

    // Used only to choose the gain dialog's text size and padding. At 0 both fall into the
    // smallest-screen branch.
    private int ScreenWidth = 0;
    private int ScreenHeight = 0;

    // Shared device parameter model. Every listener here edits its OUT_CH entries and
    // outN_spk_type fields in place, and the Flash* calls run afterwards to show the result.
    public DataStruct RcvDeviceData = new DataStruct();
    // Holds 13 * 32 = 416 ints. It is passed to FillRecDataStruct when a link copies one channel's
    // data onto its partner.
    public int[] ChannelBuf = new int[13 * 32];
    // Step direction for OutputValumeSub_Inc: set to 0 by any touch or long press on a minus
    // button and to 1 on a plus button. A later touch on the other button kind overwrites it.
    private int SYNC_INCSUB = 0;
    // Set true by a long press on a plus or minus button. ACTION_UP or any touch action not
    // handled by name clears it, so it is true only while the finger stays down after a long
    // press.
    private boolean B_LongPress = false;
    private Button[] B_OutPolar;// 输出通道极性按钮
    private Button[] B_OutMute;// 输出静音按钮
    private Button[] B_OutValInc;// 输出增益＋按钮
    private Button[] B_OutValSub;// 输出增益－按钮
    private Button[] B_OutVal;// 输出增益显示按钮
    private Button[] B_OutName;// 输出通道名称按钮
    private MCL_SeekBar[] MCL_Output_Valume;//输出增益拖动条
    private boolean bool_OutChLock;//输出通道名称锁定
    private boolean bool_OutChLeftRight;//输出通道左<->右联动,true,左->右联动;false,右->左联动
    private boolean bool_OutChLink;//输出通道名称联动
    // Channel row 0..5 of the control last touched. Each per-channel listener overwrites it first,
    // so its value is only meaningful inside the listener that just set it. The popup item click
    // and the gain dialog rely on it not changing while they are open.
    private int OutputChannelSel;

    // Speaker-type popup last opened by a name button. It is replaced on each open and dismissed
    // by the item click.
    private PopupWindow pw;
    // One speaker-type code per output. The writers in this file keep entry i equal to
    // RcvDeviceData.out(i+1)_spk_type.
    private int[] ChannelNumBuf;//输出通道类型缓存
    // Filled by CheckChannelNum for the selected channel. The entries before the first 0xEE, at
    // most 26 scanned, are the type choices shown in the popup.
    private int[] ChannelNumList;//输出通道类型表
    // Rows of two channel indexes that a link confirm couples. With bool_OutChLeftRight true,
    // column 0 is copied onto column 1; with false, column 1 is copied onto column 0.
    private int[][] ChannelLinkBuf;//输出通道名称联动二维缓存buf
    // Number of valid rows in ChannelLinkBuf. At 0, a link confirm only sets the flags and colors
    // and copies nothing.
    private int ChannelLinkCnt;
    // These three buffers hold each channel's mute, polar and delay, taken just before link
    // copying and written back afterwards, so linking never changes those three values.
    private int[] ChannelLinkMuteBuf;
    private int[] ChannelLinkPolarBuf;
    private int[] ChannelLinkDelayBuf;
    // Popup height in pixels for twelve rows. Shorter type lists shrink it in proportion.
    private int OutCha_PopWindowHeight;

    private Button B_Reset;
    private Button B_Locked;
    private Button B_Link;

    private Button B_OCT_Emptied;
    private Button B_OCT_Default;
    private Button B_OCT_Cancle;

    private Button B_OCSPrompt_Sure;

    private Button B_OCTLock_YES;
    private Button B_OCTLock_NO;

    private Button B_OCTLink_LeftToRight;
    private Button B_OCTLink_RightToLeft;
    private Button B_OCTLink_LeftToRight_TV;
    private Button B_OCTLink_RightToLeft_TV;
    private Button B_OCTLink_Sure;
    private Button B_OCTLink_Cancle;
    public View V_OutChannelSet_Dialog;
    public View V_OutChannelOCSPrompt_Dialog;
    public View V_OutChannelLock_Dialog;
    public View V_OutChannelLink_Dialog;

    // Speaker-type codes grouped by default crossover band. When a type is picked, a table
    // containing it sets h_freq and l_freq: High 2200-20000, Mid 600-1500, Low 20-500, MidHigh
    // 600-20000, MidLow 20-1600, SupperLow 20-150, All 20-20000. Entries equal to 0xee never
    // match.
    private int[] HighFreq;
    private int[] MidFreq;
    private int[] LowFreq;
    private int[] MidHighFreq;
    private int[] MidLowFreq;
    private int[] SupperLowFreq;
    private int[] AllFreq;

    // Attached to the gain dialog's seek bar when AddOutputPageListener runs. It must hold the
    // listener before that call, because a later assignment is never attached.
    private MHS_Num_SeekBar.OnMSBSeekBarChangeListener mhsb_Num_OutValume_ChangeListener;


    /**
     * 添加输出通道页面事件监听
     */
    @SuppressLint({"ClickableViewAccessibility", "InflateParams"})
	void AddOutputPageListener()
    {
        // Redraws the gain, polarity and mute views from RcvDeviceData before any listener exists,
        // so the page starts out matching the model.
        FlashOutputChannelValume();
        FlashPolar();
        FlashMute();

		// One gain dialog serves all six channels. The seek bar's changes apply to whichever
		// channel OutputChannelSel names at that moment.
		final Dialog OutValumeSeekBarDialog = new Dialog(this);
		LayoutInflater inflaterOutValumeSeekBarDialog = (LayoutInflater)ControlPCActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
        V_OutValumeSeekBarDialog = inflaterOutValumeSeekBarDialog.inflate(R.layout.seekbar_valume_dialog,(ViewGroup)findViewById(R.id.id_llyout_valume_dialog_seekbar));
        OutValumeSeekBarDialog.setContentView(V_OutValumeSeekBarDialog);
		OutValumeSeekBarDialog.setTitle(R.string.SetValume);
        OutValumeDialogButton= (Button)V_OutValumeSeekBarDialog.findViewById(R.id.id_valume_dialog_button);
        OutValumeDialogSeekBar = (MHS_Num_SeekBar)V_OutValumeSeekBarDialog.findViewById(R.id.id_valume_dialog_seekbar);

        // Text size and padding follow screen width. For example, 700 gets size 35 and padding 20,
        // and 1200 gets 60 and 32. The exact 800 by 1232 case is tested before the 800 to 1099
        // range, so that range never sees it, and only the size is changed there.
        if(ScreenWidth <= 600)
        {
            OutValumeDialogSeekBar.setTextSize(30);
            OutValumeDialogSeekBar.setTextPadding(0,0);
        }
        else if(ScreenWidth >= 600 && ScreenWidth < 800)
        {
            OutValumeDialogSeekBar.setTextSize(35);
            OutValumeDialogSeekBar.setTextPadding(20,0);
        }
        else if(ScreenWidth == 800 && ScreenHeight == 1232)
        {
            OutValumeDialogSeekBar.setTextSize(15);
        }
        else if(ScreenWidth >= 800 && ScreenWidth < 1100)
        {
            OutValumeDialogSeekBar.setTextSize(45);
            OutValumeDialogSeekBar.setTextPadding(35,0);
        }
        else if(ScreenWidth >= 1100 && ScreenWidth < 1500)
        {
            OutValumeDialogSeekBar.setTextSize(60);
            OutValumeDialogSeekBar.setTextPadding(32,0);
        }
        else if(ScreenWidth >= 1500)
        {
            OutValumeDialogSeekBar.setTextSize(62);
            OutValumeDialogSeekBar.setTextPadding(30,0);
        }

        // These settings apply the same on every screen size and run after the size branch, so
        // they are never overridden by it.
        OutValumeDialogSeekBar.setTextUnit("dB");
        OutValumeDialogSeekBar.setTextColor(Color.WHITE);
        OutValumeDialogSeekBar.setMyPadding(10, 10, 10, 10);
        OutValumeDialogSeekBar.setImagePadding(0, 1);

        // The dialog's button only closes it. Nothing is stored on close, so any change must
        // already have gone through the seek-bar listener.
        OutValumeDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OutValumeSeekBarDialog.cancel();
            }
        });

        // Registered once here. Later reassignment of mhsb_Num_OutValume_ChangeListener does not
        // reach this seek bar.
        OutValumeDialogSeekBar.setOnSeekBarChangeListener(mhsb_Num_OutValume_ChangeListener);

        // Runs before the link dialog and B_Link's listener are created, so anything it sets up is
        // in place before a link can be requested.
        OutChannelLinkAutoInit();

        //初始化B_Reset按钮
    	Dialog OutChannelSetOptDialog = new Dialog(ControlPCActivity.this);
    	//获得inflater对象
		LayoutInflater inflater_OCT_ConfirmDialog = (LayoutInflater)ControlPCActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
		//给嵌入View赋值		
		V_OutChannelSet_Dialog = inflater_OCT_ConfirmDialog.inflate(R.layout.outchannelset_operation_dialog, (ViewGroup) findViewById(R.id.id_llyout_outchannelset));
		// Three choices: clear all channel types, restore the default types, or cancel. B_Reset
		// opens this dialog when released.
		OutChannelSetOptDialog.setContentView(V_OutChannelSet_Dialog);
		OutChannelSetOptDialog.setTitle(R.string.Opt_Channel_Set);
		//获得嵌入dialog布局内Button对象
        B_OCT_Emptied = (Button)V_OutChannelSet_Dialog.findViewById(R.id.id_b_oct_emptied);
        B_OCT_Default = (Button)V_OutChannelSet_Dialog.findViewById(R.id.id_b_oct_default);
        B_OCT_Cancle = (Button)V_OutChannelSet_Dialog.findViewById(R.id.id_b_oct_cancle);

        // Each dialog button shows the pressed background on DOWN and MOVE and the normal one on
        // UP or any other action. Returning false leaves the event unconsumed, so the view's own
        // touch handling still runs.
        B_OCT_Emptied.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        B_OCT_Emptied.setBackgroundResource(R.drawable.group_operation_sel);
                        break;
                    case MotionEvent.ACTION_UP:
                        B_OCT_Emptied.setBackgroundResource(R.drawable.group_operation_bg1);

                        //清空Ch
                    	RcvDeviceData.out1_spk_type = 0;
                    	RcvDeviceData.out2_spk_type = 0;
                    	RcvDeviceData.out3_spk_type = 0;
                    	RcvDeviceData.out4_spk_type = 0;
                    	RcvDeviceData.out5_spk_type = 0;
                    	RcvDeviceData.out6_spk_type = 0;
                        ChannelNumBuf[0] = RcvDeviceData.out1_spk_type;
                        ChannelNumBuf[1] = RcvDeviceData.out2_spk_type;
                        ChannelNumBuf[2] = RcvDeviceData.out3_spk_type;
                        ChannelNumBuf[3] = RcvDeviceData.out4_spk_type;
                        ChannelNumBuf[4] = RcvDeviceData.out5_spk_type;
                        ChannelNumBuf[5] = RcvDeviceData.out6_spk_type;
                        OutChannelSetOptDialog.cancel();
                        FlashOutChannelName();

                        //清空Filter及Level、clear link lock
                        if(bool_OutChLink)
                        {
                            bool_OutChLink = false;
                            B_Link.setText(getResources().getString(R.string.Link));
                            B_Link.setBackgroundResource(R.drawable.channel_set_normal);
                        }

                        if(bool_OutChLock)
                        {
                            bool_OutChLock = false;
                            B_Locked.setText(getResources().getString(R.string.Locked));
                            B_Locked.setBackgroundResource(R.drawable.channel_set_normal);
                        }

                        // All six channels return to filter 0, level 1 and a 20 to 20000 Hz band.
                        // Name text returns to the unlocked color, matching the cleared lock.
                        for(int i = 0;i < 6;i++)
                        {
                            B_OutName[i].setTextColor(getResources().getColor(R.color.text_color_output_name));
                            RcvDeviceData.OUT_CH[i].h_filter = 0;
                            RcvDeviceData.OUT_CH[i].l_filter = 0;
                            RcvDeviceData.OUT_CH[i].h_level = 1;
                            RcvDeviceData.OUT_CH[i].l_level = 1;
                            RcvDeviceData.OUT_CH[i].h_freq = 20;
                            RcvDeviceData.OUT_CH[i].l_freq = 20000;
                        }

                        //更新UI界面
                        FlashDelaySeekBarShow();
                        FlashFilterType();
                        FlashXOverOct();
                        FlashXOverFreq();

                        break;
                    case MotionEvent.ACTION_MOVE:
                        B_OCT_Emptied.setBackgroundResource(R.drawable.group_operation_sel);
                        break;
                    default:
                        B_OCT_Emptied.setBackgroundResource(R.drawable.group_operation_bg1);
                }
                return false;
            }
        });

        B_OCT_Default.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        B_OCT_Default.setBackgroundResource(R.drawable.group_operation_sel);
                        break;
                    case MotionEvent.ACTION_UP:
                        B_OCT_Default.setBackgroundResource(R.drawable.group_operation_bg1);

                        //更新数据结构并刷新界面,设为默认通道类型
                    	RcvDeviceData.out1_spk_type = 0x06;
                    	RcvDeviceData.out2_spk_type = 0x0C;
                    	RcvDeviceData.out3_spk_type = 0x0F;
                    	RcvDeviceData.out4_spk_type = 0x12;
                    	RcvDeviceData.out5_spk_type = 0x16;
                    	RcvDeviceData.out6_spk_type = 0x17;
                    	
                        ChannelNumBuf[0] = RcvDeviceData.out1_spk_type;
                        ChannelNumBuf[1] = RcvDeviceData.out2_spk_type;
                        ChannelNumBuf[2] = RcvDeviceData.out3_spk_type;
                        ChannelNumBuf[3] = RcvDeviceData.out4_spk_type;
                        ChannelNumBuf[4] = RcvDeviceData.out5_spk_type;
                        ChannelNumBuf[5] = RcvDeviceData.out6_spk_type;
                        OutChannelSetOptDialog.cancel();
                        FlashOutChannelName();

                        //清空Filter及Level，默认频率
                        if(bool_OutChLink)
                        {
                            bool_OutChLink = false;
                            B_Link.setText(getResources().getString(R.string.Link));
                            B_Link.setBackgroundResource(R.drawable.channel_set_normal);
                        }

                        if(bool_OutChLock)
                        {
                            bool_OutChLock = false;
                            B_Locked.setText(getResources().getString(R.string.Locked));
                            B_Locked.setBackgroundResource(R.drawable.channel_set_normal);
                        }

                        //更新数据结构并刷新界面,默认频率OUT1-OUT4:20-20000Hz;OUT5-OUT6:20-150Hz
                        for(int i = 0;i < 6;i++)
                        {
                            B_OutName[i].setTextColor(getResources().getColor(R.color.text_color_output_name));
                            RcvDeviceData.OUT_CH[i].h_filter = 0;;
                            RcvDeviceData.OUT_CH[i].l_filter = 0;
                            RcvDeviceData.OUT_CH[i].h_level = 1;
                            RcvDeviceData.OUT_CH[i].l_level = 1;
                            // Outputs 0 to 3 get 20 to 20000 Hz and outputs 4 and 5 get 20 to 150
                            // Hz. The else-if always matches when the first test fails, so every
                            // channel gets a band.
                            if(i <= 3)
                            {
                                RcvDeviceData.OUT_CH[i].h_freq = 20;
                                RcvDeviceData.OUT_CH[i].l_freq = 20000;
                            }
                            else if(i >= 4)
                            {
                                RcvDeviceData.OUT_CH[i].h_freq = 20;
                                RcvDeviceData.OUT_CH[i].l_freq = 150;
                            }
                        }

                        //更新UI界面
                        FlashDelaySeekBarShow();
                        FlashFilterType();
                        FlashXOverOct();
                        FlashXOverFreq();

                        break;
                    case MotionEvent.ACTION_MOVE:
                        B_OCT_Default.setBackgroundResource(R.drawable.group_operation_sel);
                        break;
                    default:
                        B_OCT_Default.setBackgroundResource(R.drawable.group_operation_bg1);
                }
                return false;
            }
        });

        // Cancel only restores its background and closes the reset dialog; no data changes.
        B_OCT_Cancle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        B_OCT_Cancle.setBackgroundResource(R.drawable.group_operation_sel);
                        break;
                    case MotionEvent.ACTION_UP:
                        B_OCT_Cancle.setBackgroundResource(R.drawable.group_operation_bg1);
                        OutChannelSetOptDialog.cancel();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        B_OCT_Cancle.setBackgroundResource(R.drawable.group_operation_sel);
                        break;
                    default:
                        B_OCT_Cancle.setBackgroundResource(R.drawable.group_operation_bg1);
                }
                return false;
            }
        });

        // B_Reset turns its text to the pressed color on DOWN, keeps it through MOVE, and on UP
        // restores the normal color and opens the reset dialog.
        B_Reset.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        B_Reset.setTextColor(getResources().getColor(R.color.output_channel_setpress_text_color));
                        break;
                    case MotionEvent.ACTION_UP:
                        B_Reset.setTextColor(getResources().getColor(R.color.output_channel_setnormal_text_color));
                        OutChannelSetOptDialog.show();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    default:
                        B_Reset.setTextColor(getResources().getColor(R.color.output_channel_setnormal_text_color));
                }
                return false;
            }
        });

        //初始化Locked 的Prompt按钮
    	Dialog OutChannelOCSPromptOptDialog = new Dialog(ControlPCActivity.this);
    	//获得inflater对象
		LayoutInflater inflater_OCSPrompt_ConfirmDialog = (LayoutInflater)ControlPCActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
		//给嵌入View赋值		
		V_OutChannelOCSPrompt_Dialog = inflater_OCSPrompt_ConfirmDialog.inflate(R.layout.outchannel_prompt_dialog, (ViewGroup) findViewById(R.id.id_llyout_outchannelprompt));
		// This prompt dialog is shared by the lock and link checks. Each caller sets its title
		// just before showing it.
		OutChannelOCSPromptOptDialog.setContentView(V_OutChannelOCSPrompt_Dialog);
		OutChannelOCSPromptOptDialog.setTitle(R.string.Locked);
		//获得嵌入dialog布局内Button对象
        B_OCSPrompt_Sure = (Button)V_OutChannelOCSPrompt_Dialog.findViewById(R.id.id_b_ocs_Sure);

        //初始化Locked的Yes/No按钮
    	Dialog OutChannelLockOptDialog = new Dialog(ControlPCActivity.this);
    	//获得inflater对象
		LayoutInflater inflater_OCTLock_ConfirmDialog = (LayoutInflater)ControlPCActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
		//给嵌入View赋值		
		V_OutChannelLock_Dialog = inflater_OCTLock_ConfirmDialog.inflate(R.layout.outchannellock_operation_dialog, (ViewGroup) findViewById(R.id.id_llyout_outchannellock));
		// The lock confirm dialog's title is switched on every open, so YES always performs the
		// action the title names.
		OutChannelLockOptDialog.setContentView(V_OutChannelLock_Dialog);
		OutChannelLockOptDialog.setTitle(R.string.Opt_Channel_Locked);
		//获得嵌入dialog布局内Button对象
        B_OCTLock_YES = (Button)V_OutChannelLock_Dialog.findViewById(R.id.id_b_octlock_yes);
        B_OCTLock_NO = (Button)V_OutChannelLock_Dialog.findViewById(R.id.id_b_octlock_no);

        B_Locked.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        B_Locked.setTextColor(getResources().getColor(R.color.output_channel_setpress_text_color));
                        break;
                    case MotionEvent.ACTION_UP:
                        B_Locked.setTextColor(getResources().getColor(R.color.output_channel_setnormal_text_color));

                        //B_Locked状态变为lock且所有通道均为空，则不允许；
                        boolean bool_canlock = true;
                        int i;
                    	
						for (i = 0; i < 6; i++) {
							if (!B_OutName[i].getText().equals(getResources().getString(R.string.NULL))) {
								bool_canlock = false;
							}
						}
						
                        // When all six names are NULL, the prompt titled Locked appears instead of
                        // the confirm. Otherwise the confirm's title says whether YES will unlock
                        // or lock.
                        if(bool_canlock)
                        {
                            OutChannelOCSPromptOptDialog.setTitle(R.string.Locked);
                            OutChannelOCSPromptOptDialog.show();
                        }
                        else
                        {
                            if(bool_OutChLock)
                            {
                                OutChannelLockOptDialog.setTitle(R.string.Opt_Channel_unlock);
                            }
                            else if(!bool_OutChLock)
                            {
                                OutChannelLockOptDialog.setTitle(R.string.Opt_Channel_Locked);
                            }
                            OutChannelLockOptDialog.show();
                        }

                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    default:
                        B_Locked.setTextColor(getResources().getColor(R.color.output_channel_setnormal_text_color));
                }
                return false;
            }
        });

        // NO closes the confirm without touching the lock or link state.
        B_OCTLock_NO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OutChannelLockOptDialog.cancel();
            }
        });

        // YES toggles the lock as the title announced. Unlocking restores the normal name color
        // and also ends an active link, so link is never left on without lock. Locking only
        // recolors the names.
        B_OCTLock_YES.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OutChannelLockOptDialog.cancel();

                //按标签所显示的操作命令设置lock按键并刷新界面
                if(bool_OutChLock)
                {
                    bool_OutChLock = false;
                    B_Locked.setText(R.string.Locked);
                    B_Locked.setBackgroundResource(R.drawable.channel_set_normal);

                    for (int i = 0;i<6;i++)
                    {
                        B_OutName[i].setTextColor(getResources().getColor(R.color.text_color_output_name));
                    }

                    if(bool_OutChLink)
                    {
                        bool_OutChLink = false;
                        B_Link.setText(getResources().getString(R.string.Link));
                        B_Link.setBackgroundResource(R.drawable.channel_set_normal);
                    }
                }
                else if(!bool_OutChLock)
                {
                    bool_OutChLock = true;
                    B_Locked.setText(R.string.Unlock);
                    B_Locked.setBackgroundResource(R.drawable.channel_set_pressed);

                    for (int i = 0;i<6;i++)
                    {
                        B_OutName[i].setTextColor(getResources().getColor(R.color.text_color_output_name_lock));
                    }
                }
            }
        });

        // Sure only closes the prompt, whatever title it is showing.
        B_OCSPrompt_Sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OutChannelOCSPromptOptDialog.cancel();
            }
        });

        //初始化Link按钮
    	Dialog OutChannelLinkOptDialog = new Dialog(ControlPCActivity.this);
    	//获得inflater对象
		LayoutInflater inflater_OCTLink_ConfirmDialog = (LayoutInflater)ControlPCActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
		//给嵌入View赋值		
		V_OutChannelLink_Dialog = inflater_OCTLink_ConfirmDialog.inflate(R.layout.outchannellink_operation_dialog, (ViewGroup) findViewById(R.id.id_llyout_outchannellink));
		OutChannelLinkOptDialog.setContentView(V_OutChannelLink_Dialog);
		OutChannelLinkOptDialog.setTitle(R.string.Set_LinkLR);
		//获得嵌入dialog布局内Button对象
        B_OCTLink_LeftToRight = (Button)V_OutChannelLink_Dialog.findViewById(R.id.id_b_octlink_lefttoright);
        B_OCTLink_RightToLeft = (Button)V_OutChannelLink_Dialog.findViewById(R.id.id_b_octlink_righttoleft);
        B_OCTLink_LeftToRight_TV = (Button)V_OutChannelLink_Dialog.findViewById(R.id.id_bt_lefttoright);
        B_OCTLink_RightToLeft_TV = (Button)V_OutChannelLink_Dialog.findViewById(R.id.id_bt_righttoleft);
        B_OCTLink_Sure = (Button)V_OutChannelLink_Dialog.findViewById(R.id.id_b_octlink_sure);
        B_OCTLink_Cancle = (Button)V_OutChannelLink_Dialog.findViewById(R.id.id_b_octlink_cancle);

        // Confirm turns on both link and lock and shows both buttons as pressed. It then gives all
        // names the lock color, and recolors each linked pair by row: row 0 green, row 1 red, row
        // 2 yellow, later rows blue.
        B_OCTLink_Sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OutChannelLinkOptDialog.cancel();

                bool_OutChLink = true;

                bool_OutChLock = true;	//联动时同时锁定
                B_Locked.setText(getResources().getString(R.string.Unlock));
                B_Locked.setBackgroundResource(R.drawable.channel_set_pressed);

                B_Link.setText(getResources().getString(R.string.cancle));
                B_Link.setBackgroundResource(R.drawable.channel_set_pressed);

                int i;
                for(i = 0;i < 6;i++)
                {
                    B_OutName[i].setTextColor(getResources().getColor(R.color.text_color_output_name_lock));
                }

                // With no pairs, the copy, refresh, send and save steps below are all skipped;
                // only the flags and colors change.
                if(ChannelLinkCnt > 0)
                {
                    //设置颜色
                    for(i = 0;i < ChannelLinkCnt;i++)
                    {
                        for(int j = 0;j < 2;j++)
                        {
                            switch (i)
                            {
                                case 0:
                                    B_OutName[ChannelLinkBuf[i][j]].setTextColor(getResources().getColor(R.color.text_color_green));
                                    break;
                                case 1:
                                    B_OutName[ChannelLinkBuf[i][j]].setTextColor(getResources().getColor(R.color.text_color_red));
                                    break;
                                case 2:
                                    B_OutName[ChannelLinkBuf[i][j]].setTextColor(getResources().getColor(R.color.yellow));
                                    break;
                                default:
                                    B_OutName[ChannelLinkBuf[i][j]].setTextColor(getResources().getColor(R.color.blue));
                            }
                        }
                    }

                    //当前值缓存
                    for(i = 0;i < 6;i++)
                    {
                        ChannelLinkMuteBuf[i] = RcvDeviceData.OUT_CH[i].mute;
                        ChannelLinkPolarBuf[i] = RcvDeviceData.OUT_CH[i].polar;
                        ChannelLinkDelayBuf[i] = RcvDeviceData.OUT_CH[i].delay;
                    }

                    //按联动方向复制通道数据
                    for(i = 0;i < ChannelLinkCnt;i++)
                    {
                        if(bool_OutChLeftRight)
                        {
                            FillSedDataStruct(4,ChannelLinkBuf[i][0]);
                            FillRecDataStruct(4, ChannelLinkBuf[i][1], ChannelBuf,false);
                        }
                        else if(!bool_OutChLeftRight)
                        {
                            FillSedDataStruct(4,ChannelLinkBuf[i][1]);
                            FillRecDataStruct(4, ChannelLinkBuf[i][0], ChannelBuf,false);
                        }
                    }

                    //恢复缓存的静音、极性和延时,联动不改变这些参数
                    for(i = 0;i < 6;i++)
                    {
                        RcvDeviceData.OUT_CH[i].mute = ChannelLinkMuteBuf[i];
                        RcvDeviceData.OUT_CH[i].polar = ChannelLinkPolarBuf[i];
                        RcvDeviceData.OUT_CH[i].delay = ChannelLinkDelayBuf[i];
                    }

                    //第五、第六通道的滤波器斜率大于1时改为1
                    for(i = 4;i < 6;i++)
                    {
                    	if (RcvDeviceData.OUT_CH[i].l_level > 1) {
							RcvDeviceData.OUT_CH[i].l_level = 1;
						}
						if (RcvDeviceData.OUT_CH[i].h_level > 1) {
							RcvDeviceData.OUT_CH[i].h_level = 1;
						}
                    }

                    //更新FilterType/OCT/Freq/OutChannelValume
                    FlashFilterType();
                    FlashXOverOct();
                    FlashXOverFreq();
                    FlashOutputChannelValume();

                    // Sending and saving come last, once the model holds the final linked values.
                    ComparedToSendData(false);

                    SaveGroupData(0,getResources().getString(R.string.Saving),false);

                    }
                }

        });

        // Cancel closes the link dialog and leaves link, lock and the direction flag as they were.
        B_OCTLink_Cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OutChannelLinkOptDialog.cancel();
            }
        });

        // The arrow buttons and their text buttons below act the same way: each sets
        // bool_OutChLeftRight and highlights the chosen arrow, so either can be tapped.
        B_OCTLink_LeftToRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                B_OCTLink_LeftToRight.setBackgroundResource(R.drawable.outchannelllink_press);
                B_OCTLink_RightToLeft.setBackgroundResource(R.drawable.outchannelllink_normal);
                bool_OutChLeftRight = true;
            }
        });

        B_OCTLink_RightToLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                B_OCTLink_LeftToRight.setBackgroundResource(R.drawable.outchannelllink_normal);
                B_OCTLink_RightToLeft.setBackgroundResource(R.drawable.outchannelllink_press);
                bool_OutChLeftRight = false;
            }
        });

        B_OCTLink_LeftToRight_TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                B_OCTLink_LeftToRight.setBackgroundResource(R.drawable.outchannelllink_press);
                B_OCTLink_RightToLeft.setBackgroundResource(R.drawable.outchannelllink_normal);
                bool_OutChLeftRight = true;
            }
        });

        B_OCTLink_RightToLeft_TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                B_OCTLink_LeftToRight.setBackgroundResource(R.drawable.outchannelllink_normal);
                B_OCTLink_RightToLeft.setBackgroundResource(R.drawable.outchannelllink_press);
                bool_OutChLeftRight = false;
            }
        });

        // While not linked, a release opens the link dialog only if CheckChannelCanLink returns
        // more than 0, with left-to-right preselected each time; otherwise the prompt titled
        // NoLinkLR is shown. While linked, a release cancels both link and lock and restores the
        // name colors, but does not undo the copied channel data.
        B_Link.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        B_Link.setTextColor(getResources().getColor(R.color.output_channel_setpress_text_color));
                        break;
                    case MotionEvent.ACTION_UP:
                        B_Link.setTextColor(getResources().getColor(R.color.output_channel_setnormal_text_color));

                        //点击Link按钮，校验是否允许联动，否则弹出提示
                        if(!bool_OutChLink)
                        {
                            //判断是否左右声道都存在
                            if(CheckChannelCanLink() > 0)
                            {
                                OutChannelLinkOptDialog.show();
                                B_OCTLink_LeftToRight.setBackgroundResource(R.drawable.outchannelllink_press);
                                B_OCTLink_RightToLeft.setBackgroundResource(R.drawable.outchannelllink_normal);
                                bool_OutChLeftRight = true;
                            }
                            else
                            {
                                OutChannelOCSPromptOptDialog.setTitle(R.string.NoLinkLR);
                                OutChannelOCSPromptOptDialog.show();
                            }
                        }
                        else if(bool_OutChLink)
                        {
                            bool_OutChLink = false;
                            bool_OutChLock = false;
                            B_Link.setText(getResources().getString(R.string.Link));
                            B_Link.setBackgroundResource(R.drawable.channel_set_normal);

                            B_Locked.setText(getResources().getString(R.string.Locked));
                            B_Locked.setBackgroundResource(R.drawable.channel_set_normal);

                            for(int i = 0;i < 6;i++)
                            {
                                B_OutName[i].setTextColor(getResources().getColor(R.color.text_color_output_name));
                            }
                        }

                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    default:
                        B_Link.setTextColor(getResources().getColor(R.color.output_channel_setnormal_text_color));
                }
                return false;
            }
        });

        // One list is reused by every popup. It is cleared before each fill, so only the current
        // channel's choices appear.
        OutChannelName_list = new ArrayList<String>();

        for(int pn = 0;pn < 6;pn++)
    	{
    		B_OutName[pn].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int i;
                    // While locked, clicking a name does nothing and no popup opens.
                    if(!bool_OutChLock)
                    {
                        // The row is found by matching view ids. If none matches, OutputChannelSel
                        // keeps its previous value.
                        for(i = 0;i < 6;i++)
                        {
                            if(v.getId() == B_OutName[i].getId())
                            {
                                OutputChannelSel = i;//获取当前行号
                                break;
                            }
                        }


                        //从类型列表中提取当前通道可选类型
                        int ch_cnt = 0;
                        // ch_cnt becomes the index of the first 0xEE in ChannelNumList. If none of
                        // the first 26 entries is 0xEE, ch_cnt stays 0 and the popup opens empty.
                        CheckChannelNum(OutputChannelSel);
                        for(i = 0;i < 26;i++)
                        {
                            if(ChannelNumList[i] == 0xEE)
                            {
                                ch_cnt = i;
                                break;
                            }
                        }

                        OutChannelName_list.clear();
                        for(i = 0;i < ch_cnt;i++)
                        {
                            OutChannelName_list.add(GetChannelName(ChannelNumList[i]));
                        }

                        int hightpop;
                        // Each missing row below twelve removes a twelfth of the full height, and
                        // a hundred-and-twentieth is added for dividers. With a full height of
                        // 1200 and 5 choices: 1200 - 100 * 7 + 10 = 510 px. Twelve or more choices
                        // use the full height and the list scrolls.
                        if(ch_cnt < 12)
                        {
                            hightpop = OutCha_PopWindowHeight - OutCha_PopWindowHeight / 12 * (12 - ch_cnt) + OutCha_PopWindowHeight / 120;//加上分割线的高度
                        }
                        else
                        {
                            hightpop = OutCha_PopWindowHeight;
                        }

                        //创建popupwindow,hight只接受像素值
                        LayoutInflater inflater;
                        View myView;
                        ListView lv;
                        inflater = ControlPCActivity.this.getLayoutInflater();
                        myView = inflater.inflate(R.layout.pop_outchannel_name, null);
                        // A new popup and view are built on every open, so no item state carries
                        // over from the previous one.
                        pw = new PopupWindow(myView, ViewGroup.LayoutParams.WRAP_CONTENT, hightpop, true);
                        pw.setBackgroundDrawable(getResources().getDrawable(R.drawable.xoverfo_bg));//背景色
                        pw.setFocusable(true);//点击外方能够取消popupwindow
                        pw.showAsDropDown(B_OutName[OutputChannelSel]);
                        lv = (ListView) myView.findViewById(R.id.lv_pop_out_channel_name);

                        lv.setAdapter(new PopListViewAdapter(ControlPCActivity.this, OutChannelName_list, 1));//为listview加上adapter

                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {

                                // On a pick, the popup closes, the name button shows the chosen
                                // text, and GetChannelNum's code for that text goes to
                                // ChannelNumBuf and to the matching outN_spk_type. Rows other than
                                // 0 to 5 update only the cache.
                                pw.dismiss();

                                //更新B_OutName所显示的最新内容,且存储对应的到缓存ChannelNumBuf[]/数据结构体
                                B_OutName[OutputChannelSel].setText(OutChannelName_list.get(position));
                                ChannelNumBuf[OutputChannelSel] = GetChannelNum(OutChannelName_list.get(position));
                                switch(OutputChannelSel)
                                {
                                    case 0:
                                        RcvDeviceData.out1_spk_type = GetChannelNum(OutChannelName_list.get(position));
                                        break;
                                    case 1:
                                        RcvDeviceData.out2_spk_type = GetChannelNum(OutChannelName_list.get(position));
                                        break;
                                    case 2:
                                        RcvDeviceData.out3_spk_type = GetChannelNum(OutChannelName_list.get(position));
                                        break;
                                    case 3:
                                        RcvDeviceData.out4_spk_type = GetChannelNum(OutChannelName_list.get(position));
                                        break;
                                    case 4:
                                        RcvDeviceData.out5_spk_type = GetChannelNum(OutChannelName_list.get(position));
                                        break;
                                    case 5:
                                        RcvDeviceData.out6_spk_type = GetChannelNum(OutChannelName_list.get(position));
                                        break;
                                }

                                //按通道类型设置默认分频频率
                                for(int i = 0;i < HighFreq.length;i++)
                                {
                                    if(HighFreq[i] != 0xee && ChannelNumBuf[OutputChannelSel] == HighFreq[i])
                                    {
                                        RcvDeviceData.OUT_CH[OutputChannelSel].h_freq = 2200;
                                        RcvDeviceData.OUT_CH[OutputChannelSel].l_freq = 20000;
                                    }
                                }

                                for(int i = 0;i < MidFreq.length;i++)
                                {
                                    if(MidFreq[i] != 0xee && ChannelNumBuf[OutputChannelSel] == MidFreq[i])
                                    {
                                        RcvDeviceData.OUT_CH[OutputChannelSel].h_freq = 600;
                                        RcvDeviceData.OUT_CH[OutputChannelSel].l_freq = 1500;;
                                    }
                                }

                                for(int i = 0;i < LowFreq.length;i++)
                                {
                                    if(LowFreq[i] != 0xee && ChannelNumBuf[OutputChannelSel] == LowFreq[i])
                                    {
                                        RcvDeviceData.OUT_CH[OutputChannelSel].h_freq = 20;
                                        RcvDeviceData.OUT_CH[OutputChannelSel].l_freq = 500;
                                    }
                                }

                                for(int i = 0;i < MidHighFreq.length;i++)
                                {
                                    if(MidHighFreq[i] != 0xee && ChannelNumBuf[OutputChannelSel] == MidHighFreq[i])
                                    {
                                        RcvDeviceData.OUT_CH[OutputChannelSel].h_freq = 600;
                                        RcvDeviceData.OUT_CH[OutputChannelSel].l_freq = 20000;
                                    }
                                }

                                for(int i = 0;i < MidLowFreq.length;i++)
                                {
                                    if(MidLowFreq[i] != 0xee && ChannelNumBuf[OutputChannelSel] == MidLowFreq[i])
                                    {
                                        RcvDeviceData.OUT_CH[OutputChannelSel].h_freq = 20;
                                        RcvDeviceData.OUT_CH[OutputChannelSel].l_freq = 1600;
                                    }
                                }

                                for(int i = 0;i < SupperLowFreq.length;i++)
                                {
                                    if(SupperLowFreq[i] != 0xee && ChannelNumBuf[OutputChannelSel] == SupperLowFreq[i])
                                    {
                                        RcvDeviceData.OUT_CH[OutputChannelSel].h_freq = 20;
                                        RcvDeviceData.OUT_CH[OutputChannelSel].l_freq = 150;
                                    }
                                }

                                for(int i = 0;i < AllFreq.length;i++)
                                {
                                    if(AllFreq[i] != 0xee && ChannelNumBuf[OutputChannelSel] == AllFreq[i])
                                    {
                                        RcvDeviceData.OUT_CH[OutputChannelSel].h_freq = 20;
                                        RcvDeviceData.OUT_CH[OutputChannelSel].l_freq = 20000;
                                    }
                                }

                                //更新名称
                                FlashOutChannelName();

                                FlashFilterType();
                                FlashXOverOct();
                                FlashXOverFreq();
                            }
                        });
                    }
				}
			});
    	}


        // A drag on a gain bar finds its row by id, then stores progress * 10 as gain (progress 35
        // gives 350) and calls OutputValumeSub_Inc(true).
        for(int sbo = 0;sbo < 6;sbo++)
        {

            MCL_Output_Valume[sbo].setOnMCLSeekBarChangeListener(new MCL_SeekBar.OnMCLSeekBarChangeListener() {
                @Override
                public void onProgressChanged(MCL_SeekBar mc_seekBar, int progress, boolean fromUser) {

                    for(int i = 0;i < 31;i++)
                    {
                        if(mc_seekBar.getId() == MCL_Output_Valume[i].getId())
                        {
                            OutputChannelSel = i;//获取当前行号
                            break;
                        }
                    }

                    RcvDeviceData.OUT_CH[OutputChannelSel].gain = progress * 10;
                    OutputValumeSub_Inc(true);
                }
            });

        }

        for(int pn = 0;pn < 6;pn++)
        {
    		// Polarity toggles between 0 and 1, setting background, label and text color together.
    		// A value other than 0 or 1 is left unchanged and the button is not redrawn.
    		B_OutPolar[pn].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    int i;
                    for(i = 0;i < 6;i++)
                    {
                        if(v.getId() == B_OutPolar[i].getId())
                        {
                            OutputChannelSel = i;//获取当前行号
                            break;
                        }
                    }

                    if(RcvDeviceData.OUT_CH[OutputChannelSel].polar == 1)
                    {
                        RcvDeviceData.OUT_CH[OutputChannelSel].polar = 0;
                        B_OutPolar[OutputChannelSel].setBackgroundResource(R.drawable.output_polar_n);
                        B_OutPolar[OutputChannelSel].setText(R.string.Polar_P);
                        B_OutPolar[OutputChannelSel].setTextColor(getResources().getColor(R.color.output_channel_Polar_P_text_color));
                    }
                    else if(RcvDeviceData.OUT_CH[OutputChannelSel].polar == 0)
                    {
                        RcvDeviceData.OUT_CH[OutputChannelSel].polar = 1;
                        B_OutPolar[OutputChannelSel].setBackgroundResource(R.drawable.output_polar_p);
                        B_OutPolar[OutputChannelSel].setText(R.string.Polar_N);
                        B_OutPolar[OutputChannelSel].setTextColor(getResources().getColor(R.color.output_channel_Polar_N_text_color));
                    }
				}
			});
        }

        for(int pn = 0;pn < 6;pn++)
        {
    		// Mute toggles between 0 and 1: 1 shows the mute-on background and 0 the mute-off one.
    		// Other values are left untouched.
    		B_OutMute[pn].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    int i;
                    for(i = 0;i < 6;i++)
                    {
                        if(v.getId() == B_OutMute[i].getId())
                        {
                            OutputChannelSel = i;//获取当前行号
                            break;
                        }
                    }
                    if(RcvDeviceData.OUT_CH[OutputChannelSel].mute == 1)
                    {
                        RcvDeviceData.OUT_CH[OutputChannelSel].mute = 0;
                        B_OutMute[OutputChannelSel].setBackgroundResource(R.drawable.output_mute_off_sel);
                    }
                    else if(RcvDeviceData.OUT_CH[OutputChannelSel].mute == 0)
                    {
                        RcvDeviceData.OUT_CH[OutputChannelSel].mute = 1;
                        B_OutMute[OutputChannelSel].setBackgroundResource(R.drawable.output_mute_on);
                    }
				}
			});
        }

        for(int pn = 0;pn < 6;pn++)
        {
        	// A long press on minus sets direction 0 and B_LongPress. Returning false leaves the
        	// long click unconsumed, so a normal click can still follow on release.
        	B_OutValSub[pn].setOnLongClickListener(new View.OnLongClickListener() {
 				@Override
				public boolean onLongClick(View v) {
					
					int i;
					for(i = 0;i < 6;i++)
                    {
                        if(v.getId() == B_OutValSub[i].getId())
                        {
                            OutputChannelSel = i;//获取当前行号
                            break;
                        }
                    }
					SYNC_INCSUB = 0;
					B_LongPress = true;
					return false;
				}
			});
        }

        for(int pn = 0;pn < 6;pn++)
        {
            // Every touch on a minus button resets the row and direction before the switch.
            // Returning false passes events on to the view, which long-click detection needs. On
            // UP, one step is applied through OutputValumeSub_Inc(false) before B_LongPress is
            // cleared.
            B_OutValSub[pn].setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int i;
                    for(i = 0;i < 6;i++)
                    {
                        if(v.getId() == B_OutValSub[i].getId())
                        {
                            OutputChannelSel = i;//获取当前行号
                            break;
                        }
                    }
                    SYNC_INCSUB = 0;

                    switch (event.getAction())
                    {
                        case MotionEvent.ACTION_DOWN:
                            B_OutValSub[OutputChannelSel].setBackgroundResource(R.drawable.output_valume_sub_press);
                            break;
                        case MotionEvent.ACTION_UP:
                            B_OutValSub[OutputChannelSel].setBackgroundResource(R.drawable.output_valume_sub);
                            OutputValumeSub_Inc(false);
                            B_LongPress = false;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            B_OutValSub[OutputChannelSel].setBackgroundResource(R.drawable.output_valume_sub);
                            break;
                        // Any other action, such as a cancelled gesture, restores the normal
                        // background and ends the long-press state without a step.
                        default:
                            B_OutValSub[OutputChannelSel].setBackgroundResource(R.drawable.output_valume_sub);
                            B_LongPress = false;
                    }
                    return false;
                }
            });
        }

        for(int pn = 0;pn < 6;pn++)
        {
    		// The gain value button opens the shared dialog, then loads gain / 10 into the seek
    		// bar, so a stored gain of 350 shows as 35. The row must be set first, since the
    		// dialog edits whatever OutputChannelSel names.
    		B_OutVal[pn].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					int i;
					for(i = 0;i < 6;i++)
                    {
                        if(v.getId() == B_OutVal[i].getId())
                        {
                            OutputChannelSel = i;//获取当前行号
                            break;
                        }
                    }
					OutValumeSeekBarDialog.show();
					OutValumeDialogSeekBar.setProgress(RcvDeviceData.OUT_CH[OutputChannelSel].gain / 10);

				}
			});
        }

        for(int pn = 0;pn < 6;pn++)
        {
        	// Same as the minus long press, but sets direction 1 for an increase.
        	B_OutValInc[pn].setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					
					int i;
					for(i = 0;i < 6;i++)
                    {
                        if(v.getId() == B_OutValInc[i].getId())
                        {
                            OutputChannelSel = i;//获取当前行号
                            break;
                        }
                    }
					SYNC_INCSUB = 1;
					B_LongPress = true;
					return false;
				}
			});
            
        }

        for(int pn = 0;pn < 6;pn++)
        {
            // Mirror of the minus touch handler with direction 1. One step is applied on UP, and
            // B_LongPress is cleared on UP or any unhandled action.
            B_OutValInc[pn].setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int i;
                    for(i = 0;i < 6;i++)
                    {
                        if(v.getId() == B_OutValInc[i].getId())
                        {
                            OutputChannelSel = i;//获取当前行号
                            break;
                        }
                    }
                    SYNC_INCSUB = 1;

                    switch (event.getAction())
                    {
                        case MotionEvent.ACTION_DOWN:
                            B_OutValInc[OutputChannelSel].setBackgroundResource(R.drawable.output_valume_inc_press);
                            break;
                        case MotionEvent.ACTION_UP:
                            B_OutValInc[OutputChannelSel].setBackgroundResource(R.drawable.output_valume_inc);
                            OutputValumeSub_Inc(false);
                            B_LongPress = false;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            B_OutValInc[OutputChannelSel].setBackgroundResource(R.drawable.output_valume_inc);
                            break;
                        default:
                            B_LongPress = false;
                            B_OutValInc[OutputChannelSel].setBackgroundResource(R.drawable.output_valume_inc);

                    }
                    return false;
                }
            });
        }

    }

}
