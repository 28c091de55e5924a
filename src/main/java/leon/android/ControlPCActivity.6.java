/*
 * Runs the device-control screen: a swipeable pager of crossover, delay and EQ pages with a bottom
 * tab bar, a main-volume slider, long-press stepping of values, and saving, recalling and deleting
 * user groups on the device. RcvDeviceData holds the live device state that the controls read and
 * edit. Every send path first writes header fields into the shared SendDeviceData and then calls
 * SendDataToDevice. Because those fields are overwritten on each call, a header only counts until
 * its own send. Save and read are refused unless the initial sync flag is set and a socket or
 * Bluetooth link is up. After a batch of frames, the count in SendbufferList is passed to
 * LoadingProgress.
 */
package leon.android;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import leon.android.DataStruct.DataStruct;
import leon.android.DataStruct.DataStruct_Init;
import leon.android.chs_fl_dbs460_onesub.R;
import leon.tools.MC_SeekBar;
import leon.tools.MHS_Num_SeekBar;
import leon.tools.MVP_ViewPage;

@SuppressLint({ "NewApi", "HandlerLeak" })
public class ControlPCActivity extends BaseActivity {

    // Gates the println diagnostics in BottomItemClick and SaveGroupData.
    public static boolean DEBUG = false; 
    
    private Context mContext;
    // Built on the first offline message and reused through setText afterwards, so repeated
    // refusals update one toast instead of building new ones.
    private Toast mToast;

    private MC_SeekBar VS_MainValume;
    private TextView B_MainValume;
    private Button B_SeffState;
    private Button B_OutputCSComAdj;
    private Button B_OutputFLRComAdj;
    private Button B_OutputRLRComAdj;
    private EditText ET_StoreSel;
    private EditText ET_UGNane;
    private MHS_Num_SeekBar SetDelayDialogSeekBar;
    private TextView TV_ViewPageName;

    // Page positions follow the list order built in InitViewPager, and its page listener calls
    // BottomItemClick with the selected position.
    public MVP_ViewPage VP_CHS_Pager; // ViewPager

    public List<View> LV_CHS_Table;


    //Init Sync Data
    public boolean U0SynDataSucessFlg = false;
    // SendDeviceData works only as a header scratch area: each send path writes all of its header
    // fields right before SendDataToDevice.
    public DataStruct RcvDeviceData = new DataStruct();
    public DataStruct SendDeviceData = new DataStruct();

    // These two back the SEFF toggle. BufDeviceData keeps the user's output channels while
    // OriDeviceData's channels are shown in RcvDeviceData.
    public DataStruct BufDeviceData = new DataStruct();
    public DataStruct OriDeviceData = new DataStruct();
    // TestSendChannelPerpare fills only the first 296 of these 416 slots.
    public int[] ChannelBuf = new int[416];   

    // ReadGroupData clears this list before queuing its requests, so the size handed to
    // LoadingProgress counts only that batch.
    ArrayList<byte[]> SendbufferList = new ArrayList<byte[]>();  

    // Step direction for long-press adjustment: 0 steps down and 1 steps up in
    // FlashButtonLongPressUI.
    private int SYNC_INCSUB = 0;
    private boolean B_LongPress = false;
    // Page code used by FlashButtonLongPressUI: 240 is set at the end of InitViewPager, 242, 243
    // and 246 come from BottomItemClick, and 244 is only read.
    private int PageViewNum = 0;
    // A long press changes the main volume only when this is true and PageViewNum is 240.
    private boolean bool_MainValLP = false;

    private View viewXOver;
    private View viewDelaySettings;
    private View viewEQ;  
    private View viewEQPage;

    // The socket pair here, or a Bluetooth status of 4, is the online test used by SaveGroupData
    // and ReadGroupData.
    private Socket mSocketClient = null;
    private boolean isConnecting = false;
 
    public Button[] ButtomText = new Button[5];
    // The code here uses indices 1 to 6 and never touches slot 0.
    private Button B_UserGroup[] = new Button[7];
    // Selected group, 1 to 6. It picks the pressed drawable and is the UserID of recall requests.
    private int UserGroup = 1;
    private boolean SaveFlag = false;
    private boolean RecallFlag = false;
    // When true, the slider shows the main volume. When false, it shows OUT_CH[4].gain divided by
    // 10.
    private boolean bool_MV_SubV = true;  
    // InitActivityMenu reads entries 0 to 2, so this must be non-null by then.
    private int[] ChLinkFlg;
    // Index into OUT_CH used to resync the delay seek bar after each long-press step.
    private int OutputChannelSel;
    // Must be set before InitViewPager runs, which adds a fourth page only when it is true.
    private  boolean UseEQPage;

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
            // Clears the pager's no-scroll-on-intercept setting on every scroll-state change.
            VP_CHS_Pager.setNoScrollOnIntercept(false);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @SuppressLint("NewApi")
        @Override
        public void onPageSelected(int arg0) {
            // The position goes straight through. Position 3, the optional EQ page, is clamped to
            // the EQ tab inside BottomItemClick.
            BottomItemClick(arg0);
        }
    }

    // Highlights one bottom tab, sets the page code and refreshes that page. For example, sel 3 is
    // clamped to 2, so the EQ tab is highlighted, FlashEQUI runs and PageViewNum becomes 246.
    public void BottomItemClick(int sel) {
        if (DEBUG)
            System.out.println("Pagesel=" + sel);
        // Only the first three of the five ButtomText buttons are reset to the idle colour.
        for (int i = 0; i < 3; i++)
            ButtomText[i].setBackgroundColor(getResources().getColor(
                    R.color.text_color_Bottom_Bar_bg));
        // The optional fourth EQ page shares the EQ tab.
        if (sel > 2)
            sel = 2;
        ButtomText[sel].setBackgroundColor(getResources().getColor(
                R.color.text_color_Bottom_Bar_press));
        switch (sel) {
            case 0:
                // Crossover page: the code is set and the crossover controls are redrawn from
                // RcvDeviceData.
                PageViewNum = 243;
                FlashXOUI();
                break;
            case 1:
                PageViewNum = 242;
                break;
            case 2:
                FlashEQUI();
                PageViewNum = 246;
                break;
            default:
                break;
        }
    }

    // Builds the pager. Views are inflated and handed to the adapter before the Add...Page calls
    // run. BottomItemClick(0) briefly sets PageViewNum to 243, and the last line replaces that
    // with 240, so 240 is the code left after init.
    public void InitViewPager() {
        VP_CHS_Pager = (MVP_ViewPage) findViewById(R.id.vPager);
        LV_CHS_Table = new ArrayList<View>();
        LayoutInflater LV_CHS_LI = LayoutInflater.from(this);
        ArrayList<View> LV_CHS_list = new ArrayList<View>();

        viewXOver = LV_CHS_LI.inflate(R.layout.layout_xover_v, null);
        viewDelaySettings = LV_CHS_LI.inflate(R.layout.layout_delaysettings_v,
                null);
        viewEQ = LV_CHS_LI.inflate(R.layout.layout_eq, null);
        // When UseEQPage is false, viewEQPage stays null and no fourth page is added.
        if(UseEQPage)
        	viewEQPage = LV_CHS_LI.inflate(R.layout.layout_eq_page,null);
        LV_CHS_list.add(viewXOver);
        LV_CHS_list.add(viewDelaySettings);
        LV_CHS_list.add(viewEQ); // EQ
        if(UseEQPage)
        	LV_CHS_list.add(viewEQPage);

        // List order fixes the pager positions: 0 crossover, 1 delay, 2 EQ, 3 the optional EQ
        // page. These match the cases in BottomItemClick.
        CHS_PageAdapter myPageAdapter = new CHS_PageAdapter(LV_CHS_list);
        VP_CHS_Pager.setAdapter(myPageAdapter);
        VP_CHS_Pager.setOnPageChangeListener(new MyOnPageChangeListener()); 
        AddViewFrameworkPage();
        AddViewHomeInputPage();
        AddViewXOverV1Page();
        AddViewDelaySettingsPage();
        AddViewEQPage();
        if(UseEQPage)
        	AddViewEqualizer_Pager();
        // No animation is used, and the tab is highlighted by the explicit BottomItemClick call
        // instead of waiting on the page listener.
        VP_CHS_Pager.setCurrentItem(0, false);
        BottomItemClick(0);
        TV_ViewPageName.setText(this.getResources().getString(R.string.Home));
        PageViewNum = 240;
    }

    // Redraws every control from RcvDeviceData. If any of the first three link flags is set, it
    // clears all three and shows the three coupling buttons as unlinked. The SEFF toggle calls it
    // again after swapping channel data.
    public void InitActivityMenu() {
        SetUserGroupName();
        FlashMainValume();
        FlashMainMute();
        FlashSEFFState();
        FlashInputSource();
        FlashDelaySeekBarShow();
        FlashXOUI();
        FlashEQUI();
        // Example: ChLinkFlg {0,1,0} becomes {0,0,0}, and all three coupling buttons get the
        // normal drawable.
        if ((ChLinkFlg[0] == 1)
                || (ChLinkFlg[1] == 1)
                || (ChLinkFlg[2] == 1)) {
            ChLinkFlg[2] = 0;
            ChLinkFlg[1] = 0;
            ChLinkFlg[0] = 0;
            B_OutputFLRComAdj
                    .setBackgroundResource(R.drawable.out_coupling_normal);
            B_OutputRLRComAdj
                    .setBackgroundResource(R.drawable.out_coupling_normal);
            B_OutputCSComAdj
                    .setBackgroundResource(R.drawable.out_coupling_normal);
        }
    }

    // Each call does at most one adjustment step. The step is picked by PageViewNum, and
    // SYNC_INCSUB gives its direction. With no socket and CheckBTStata true, it first polls the
    // Bluetooth status and ignores the result.
    public void FlashButtonLongPressUI() {
        if (mSocketClient == null) {
            if (CheckBTStata()) {
                Mediator.getInstance().getBtConnectStatus();
            }
        }
        if (B_LongPress) { 
            if (PageViewNum == 242) { 
                if (SYNC_INCSUB == 0) {
                    DelaySub();
                } else if (SYNC_INCSUB == 1) {
                    DelayInc();
                }
                // After a delay step, the seek bar is reset from the selected output channel's
                // delay so the bar and the data stay in step.
                SetDelayDialogSeekBar.setProgress(RcvDeviceData.OUT_CH[OutputChannelSel].delay);
            } else if (PageViewNum == 243) { 
                FreqSeekBarDialogKeyIncSub();
            } else if (PageViewNum == 244) {
                XOOutputValSub_Inc(false);  
            } else if (PageViewNum == 240 && bool_MainValLP== true) {
                if (SYNC_INCSUB == 1) {
                    MainValumeInc();
                } else if (SYNC_INCSUB == 0) {
                    MainValumeSub();
                }
            }
        }
    }

    private Dialog SEFFStateDialog;
    private Button B_SEFFState;
    private Button B_SEFFStateOK;
    private View V_SEFFState_Dialog;

    // initSEFFStateDialog must already have run, because SEFFStateDialog and B_SEFFState are
    // created there. Showing the dialog also forces the SEFF flag back to 0.
    private void showSEFFStateDialog() {
        SEFFStateDialog.show();
        RcvDeviceData.SEFF_STATE_INA[0] = 0;
        B_SEFFState.setText(getResources().getString(R.string.SEFF_State));
    }

    // Builds the SEFF dialog once. The toggle button swaps output channels between RcvDeviceData,
    // BufDeviceData and OriDeviceData, while OK and cancel reset the flag.
    private void initSEFFStateDialog() {
        SEFFStateDialog = new Dialog(this);

        LayoutInflater inflaterSaveConfirmDialog = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        V_SEFFState_Dialog = inflaterSaveConfirmDialog.inflate(
                R.layout.dialog_seff_state,
                (ViewGroup) findViewById(R.id.id_llyout_dialog_seff_state));

        SEFFStateDialog.setContentView(V_SEFFState_Dialog);
        SEFFStateDialog.setTitle(R.string.SEFF_StateMSG);
        B_SEFFStateOK = (Button) V_SEFFState_Dialog
                .findViewById(R.id.id_b_dialog_seff_state_ok);
        B_SEFFState = (Button) V_SEFFState_Dialog
                .findViewById(R.id.id_b_dialog_seff_state);
        B_SEFFStateOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Dialog.cancel also runs the cancel listener set below, so the same reset happens
                // there as well.
                SEFFStateDialog.cancel();
                RcvDeviceData.SEFF_STATE_INA[0] = 0;
                B_SeffState.setText(getResources().getString(R.string.SEFF_State));
            }
        });
        B_SEFFState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // With flag 1, the six saved channels are copied back from BufDeviceData and the
                // flag becomes 0. With flag 0, the current six are first kept in BufDeviceData,
                // then OriDeviceData's six are loaded and the flag becomes 1. The order matters:
                // saving must come before the overwrite.
                if (RcvDeviceData.SEFF_STATE_INA[0] == 1) {
                    RcvDeviceData.SEFF_STATE_INA[0] = 0;
                    B_SEFFState.setText(getResources().getString(R.string.SEFF_State));
                    for (int i = 0; i < 6; i++)
                        RcvDeviceData.OUT_CH[i] = BufDeviceData.OUT_CH[i];
                } else { // SEFF_OState
                    RcvDeviceData.SEFF_STATE_INA[0] = 1;
                    B_SEFFState.setText(getResources().getString(R.string.SEFF_OState));
                    for (int i = 0; i < 6; i++) {
                        BufDeviceData.OUT_CH[i] = RcvDeviceData.OUT_CH[i];
                        RcvDeviceData.OUT_CH[i] = OriDeviceData.OUT_CH[i];
                    }
                }
                // Redraws every control so it shows whichever channel set is now in RcvDeviceData.
                InitActivityMenu();
            }
        });
        // Back or outside-touch cancels reset only the flag and label; OUT_CH is left as it is.
        SEFFStateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                RcvDeviceData.SEFF_STATE_INA[0] = 0;
                B_SeffState.setText(getResources().getString(R.string.SEFF_State));
            }
        });
    }

    // Fills group buttons 1 to 6 with the default sound-effect labels.
    public void SetUserGroupNameDef() {
        B_UserGroup[1].setText(getResources().getString(R.string.Sound_EFF1));
        B_UserGroup[2].setText(getResources().getString(R.string.Sound_EFF2));
        B_UserGroup[3].setText(getResources().getString(R.string.Sound_EFF3));
        B_UserGroup[4].setText(getResources().getString(R.string.Sound_EFF4));
        B_UserGroup[5].setText(getResources().getString(R.string.Sound_EFF5));
        B_UserGroup[6].setText(getResources().getString(R.string.Sound_EFF6));
    }

    public void SetUserGroupName() {
        for (int id = 1; id < 7; id++) { 
        }
    }

    void FlashUserGroupNoSel() {
        B_UserGroup[1].setBackgroundResource(R.drawable.use_group_1_normal);
        B_UserGroup[2].setBackgroundResource(R.drawable.use_group_2_normal);
        B_UserGroup[3].setBackgroundResource(R.drawable.use_group_3_normal);
        B_UserGroup[4].setBackgroundResource(R.drawable.use_group_4_normal);
        B_UserGroup[5].setBackgroundResource(R.drawable.use_group_5_normal);
        B_UserGroup[6].setBackgroundResource(R.drawable.use_group_6_normal);
    }

    // Clears all six group buttons, then marks the one for UserGroup as pressed. A value outside 1
    // to 6 leaves every button normal.
    void FlashUserGroupSel() {
        FlashUserGroupNoSel();
        switch (UserGroup) {
            case 1:
                B_UserGroup[UserGroup]
                        .setBackgroundResource(R.drawable.use_group_1_press);
                break;
            case 2:
                B_UserGroup[UserGroup]
                        .setBackgroundResource(R.drawable.use_group_2_press);
                break;
            case 3:
                B_UserGroup[UserGroup]
                        .setBackgroundResource(R.drawable.use_group_3_press);
                break;
            case 4:
                B_UserGroup[UserGroup]
                        .setBackgroundResource(R.drawable.use_group_4_press);
                break;
            case 5:
                B_UserGroup[UserGroup]
                        .setBackgroundResource(R.drawable.use_group_5_press);
                break;
            case 6:
                B_UserGroup[UserGroup]
                        .setBackgroundResource(R.drawable.use_group_6_press);
                break;
            default:
                break;
        }
    }

    // Returns true if any of the row's first 13 chars lies in 0x21 to 0x7f. An all-zero row gives
    // false, and a row holding 'A' (0x41) anywhere gives true.
    boolean CheckAndSetUserGroupName(int UserID) {
        boolean b_ret = false;
        for (int i = 0; i < 13; i++) {
            if (RcvDeviceData.UserGroup[UserID][i] >= 0x21
                    && RcvDeviceData.UserGroup[UserID][i] <= 0x7f)
                b_ret = true;
        }
        return b_ret;
    }

    // An empty field gives false. Otherwise it needs at least one char in 0x21 to 0x7f, so a name
    // of only spaces (0x20) is rejected.
    boolean CheckGroupName() {
        boolean b_ret = false;
        String gname = String.valueOf(ET_StoreSel.getText());
        if (gname.length() >= 1) {
            for (int i = 0; i < gname.length(); i++) {
                if (gname.charAt(i) >= 0x21 && gname.charAt(i) <= 0x7f)
                    b_ret = true;
            }
            return b_ret;
        } else {
            return false;
        }
    }

    // Shows the current group's name up to its first zero char, capped at 13. For example, a row
    // of 'A','B',0 shows "AB".
    void ShowEditGroupName() {
        int cnt = 0;
        for (cnt = 0; cnt < 13; cnt++) {
            if (RcvDeviceData.UserGroup[UserGroup][cnt] == 0)
                break;
        }
        ET_UGNane.setText(RcvDeviceData.UserGroup[UserGroup], 0, cnt);
    }

    // With boolSetName true, the name from ET_StoreSel is written into row UserID and padded with
    // zeros. With false, if the UserGroup row holds no nonzero char, row UserID gets one digit
    // char followed by zeros. In both cases a 16-long name frame of type 9 is then sent.
    void SetUserGroupName(int UserID, boolean boolSetName) {
        if (boolSetName == true) {
            String gname = String.valueOf(ET_StoreSel.getText());
            for (int i = 0; i < gname.length(); i++) {
                RcvDeviceData.UserGroup[UserID][i] = gname.charAt(i);
            }
            // Padding example: "abc" fills indices 0 to 2, and indices 3 to 12 are set to 0.
            if (gname.length() < 13) {
                int cnt = 13 - gname.length();
                for (int i = 0; i < cnt; i++)
                    RcvDeviceData.UserGroup[UserID][gname.length() + i] = 0x00;
            }
            int cnt = 0;
            for (cnt = 0; cnt < 13; cnt++) {
                if (RcvDeviceData.UserGroup[UserGroup][cnt] == 0)
                    break;
            }
        } else if (boolSetName == false) {
            boolean haveName = false;
            for (int i = 0; i < 13; i++) {
                if (RcvDeviceData.UserGroup[UserGroup][i] != 0)
                    haveName = true;
            }
            if (haveName == false) {
                // UserID 3 becomes '3', because 3 + 0x30 = 0x33.
                RcvDeviceData.UserGroup[UserID][0] = (char) (UserID + 0x30);
                for (int i = 1; i < 13; i++) {
                    RcvDeviceData.UserGroup[UserID][i] = 0x00;
                }
            }
        }

        SendDeviceData.FrameType = 161;
        SendDeviceData.DeviceID = 0x01;
        SendDeviceData.UserID = UserID;
        SendDeviceData.DataType = 9;
        SendDeviceData.ChannelID = 0x00;
        SendDeviceData.DataID = 0x00;
        SendDeviceData.PCFadeInFadeOutFlg = 0;
        SendDeviceData.PcCustom = 0;
        SendDeviceData.DataLen = 16;
        SendDataToDevice(false);
    }

    // Each of the 296 init values is cast to byte, so entries above 127 are stored as negative
    // ints.
    @SuppressWarnings("unused")
	void TestSendChannelPerpare() {

        for (int i = 0; i < 296; i++) {
            ChannelBuf[i] = (byte) (DataStruct_Init.Output_init_data_test[i]);
        }
    }

    // Sends the 296-long test channel block as a type-4 frame for user 1.
    public void TestSendGroupData() {

        SendDeviceData.FrameType = 161;
        SendDeviceData.DeviceID = 0x01;
        SendDeviceData.UserID = 0x01;
        SendDeviceData.DataType = 4;
        SendDeviceData.ChannelID = 0x00;
        SendDeviceData.DataID = 0x00;
        SendDeviceData.PCFadeInFadeOutFlg = 0;
        SendDeviceData.PcCustom = 0;
        SendDeviceData.DataLen = 296;
        TestSendChannelPerpare();
        SendDataToDevice(false);
    }

    // After the online check, it marks the save, shows the selected group and names the group
    // unless UserID is 0. It then queues eight 296-long channel frames and, under conditions, a
    // volume frame and a delay frame. The resulting buffer size goes to LoadingProgress.
    public void SaveGroupData(int UserID, String showmsg, boolean bool_SetName) {
        // Online means the initial sync is done AND either the socket is connected or the
        // Bluetooth status is 4. If the sync is not done, the save is refused even with a live
        // link.
        if (false == U0SynDataSucessFlg
                || !(isConnecting == true && mSocketClient != null || Mediator
                .getInstance().getBtConnectStatus() == 4)) {
            if (mToast != null)
                mToast.setText(R.string.off_line_mode);
            else
                mToast = Toast.makeText(mContext, R.string.off_line_mode,
                        Toast.LENGTH_LONG);
            mToast.show();
            return;
        }
        SaveFlag = true;
        FlashUserGroupSel();

        if (DEBUG)
            System.out.println("SaveGroup:" + UserID);
        // Group 0 is saved without writing a name.
        if (UserID != 0) { 
            SetUserGroupName(UserID, bool_SetName);
        }
        // Channels 0 to 7 each get a full header, and FillSedDataStruct fills the body before
        // every send.
        for (int i = 0; i < 8; i++) {

            SendDeviceData.FrameType = 161;
            SendDeviceData.DeviceID = 0x01;
            // UserID is narrowed to a byte, so values above 127 are sent as negative bytes.
            SendDeviceData.UserID = (byte) (UserID & 0xFF);
            SendDeviceData.DataType = 4;
            SendDeviceData.ChannelID = (byte) (i & 0xFF);
            SendDeviceData.DataID = 0x00;
            SendDeviceData.PCFadeInFadeOutFlg = 0;
            SendDeviceData.PcCustom = 0;
            SendDeviceData.DataLen = 296;
            FillSedDataStruct(4, i);
            SendDataToDevice(false);
        }

        // The input volume block is saved only when the main volume is not taken from the system
        // value.
        if (!DataStruct.MainVlaumeFromSystem
                && !DataStruct.MainVlaumeFromSystem) {
            SendDeviceData.FrameType = 161;
            SendDeviceData.DeviceID = 0x01;
            SendDeviceData.UserID = (byte) (UserID & 0xFF);
            SendDeviceData.DataType = 3;
            SendDeviceData.ChannelID = 2;
            SendDeviceData.DataID = 0x00;
            SendDeviceData.PCFadeInFadeOutFlg = 0;
            SendDeviceData.PcCustom = 0;
            SendDeviceData.DataLen = 112;
            FillSedDataStruct(3, 0);
            SendDataToDevice(false);
        }
        // Delay data is saved as a separate type-9 frame on channel 64 for user 0, with the body
        // filled by SendDelayDatabySystemChannel.
        if (DataStruct.DELAY_SENDREC_COS == 1)
        {
         SendDeviceData.FrameType = 161;
         SendDeviceData.DeviceID = 0x01;
         SendDeviceData.UserID = 0x00;
         SendDeviceData.DataType = 9; 
         SendDeviceData.ChannelID = 64;
            SendDeviceData.DataID = 0x00;
            SendDeviceData.PCFadeInFadeOutFlg = 0;
            SendDeviceData.PcCustom = 0;
            SendDeviceData.DataLen = 50;
            
            SendDelayDatabySystemChannel();
            SendDataToDevice(false);
        }
            
        
        System.out.println("FUCK Size:" + SendbufferList.size());
        LoadingProgress(SendbufferList.size(), showmsg);
    }

    // Zeroes 16 chars of the group's name row and sends the same 16-long type-9 name frame as
    // SetUserGroupName.
    public void DeleteGroup(int group) {
        for (int i = 0; i < 16; i++) {
            RcvDeviceData.UserGroup[group][i] = 0x00;
        }
        SendDeviceData.FrameType = 161;
        SendDeviceData.DeviceID = 0x01;
        SendDeviceData.UserID = group;
        SendDeviceData.DataType = 9;
        SendDeviceData.ChannelID = 0x00;
        SendDeviceData.DataID = 0x00;
        SendDeviceData.PCFadeInFadeOutFlg = 0;
        SendDeviceData.PcCustom = 0;
        SendDeviceData.DataLen = 16;
        SendDataToDevice(false);
    }

    // Queues read requests, all with FrameType 162 and DataLen 8, for the selected group: the
    // volume block unless system volume is used, channels 0 to 5, and, if enabled, the channel-64
    // delay block. It then shows progress and records the group as CurProID.
    public void ReadGroupData() {
        if (false == U0SynDataSucessFlg
                || !(isConnecting == true && mSocketClient != null || Mediator
                .getInstance().getBtConnectStatus() == 4)) {
            if (mToast != null)
                mToast.setText(R.string.off_line_mode);
            else
                mToast = Toast.makeText(mContext, R.string.off_line_mode,
                        Toast.LENGTH_LONG);
            mToast.show();
            return;
        }
        // Clearing the sync flag makes further saves and reads refuse until something sets it
        // back.
        U0SynDataSucessFlg = false;
        RecallFlag = true;

        SendbufferList.clear();
        SendbufferList.removeAll(SendbufferList);
        if (!DataStruct.MainVlaumeFromSystem) {
            SendDeviceData.FrameType = 162;
            SendDeviceData.DeviceID = 0x01;
            SendDeviceData.UserID = UserGroup;
            SendDeviceData.DataType = 3;
            SendDeviceData.ChannelID = 2; 
            SendDeviceData.DataID = 0x00;
            SendDeviceData.PCFadeInFadeOutFlg = 0;
            SendDeviceData.PcCustom = 0;
            SendDeviceData.DataLen = 8;
            SendDataToDevice(false);
        }
        for (int i = 0; i < 6; i++) {
            SendDeviceData.FrameType = 162;
            SendDeviceData.DeviceID = 0x01;
            SendDeviceData.UserID = UserGroup;
            SendDeviceData.DataType = 4;
            SendDeviceData.ChannelID = i;
            SendDeviceData.DataID = 0x00;
            SendDeviceData.PCFadeInFadeOutFlg = 0;
            SendDeviceData.PcCustom = 0;
            SendDeviceData.DataLen = 8;
            SendDataToDevice(false);
        }

        if (DataStruct.DELAY_SENDREC_COS == 1)
        {
            SendDeviceData.FrameType = 162;
            SendDeviceData.DeviceID = 0x01;
            SendDeviceData.UserID = 0;
            SendDeviceData.DataType = 9; 
            SendDeviceData.ChannelID = 64; 
            SendDeviceData.DataID = 0x00;
            SendDeviceData.PCFadeInFadeOutFlg = 0;
            SendDeviceData.PcCustom = 0;
            SendDeviceData.DataLen = 8;
            SendDataToDevice(false);
        }
            
        LoadingProgress(SendbufferList.size(), getResources().getString(
                R.string.Loading));
        // Recorded only after the requests are queued, so CurProID names the group just asked for.
        DataStruct.CurProID = UserGroup;
    }

    // With bool_MV_SubV true, it shows main_vol minus 20 when the volume comes from the system
    // (main_vol 50 shows 30), or otherwise IN_CH[0].Valume. With it false, it shows OUT_CH[4].gain
    // divided by 10 using integer division, so gain 125 shows 12.
    void FlashMainValume() {
        int valume = 0;
        if (bool_MV_SubV == true) {
            if (DataStruct.MainVlaumeFromSystem)
                valume = RcvDeviceData.main_vol - 20;
            else
                valume = RcvDeviceData.IN_CH[0].Valume;
            VS_MainValume.setProgress(valume);
            B_MainValume.setText(Integer.toString(valume));
        } else if (bool_MV_SubV == false) {
            valume = RcvDeviceData.OUT_CH[4].gain;
            VS_MainValume.setProgress(valume / 10);
            B_MainValume.setText(Integer.toString(valume / 10));
        }
    }

    
}
