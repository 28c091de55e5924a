/*
 * Runs a six-output crossover screen. OutputChannelSel picks a channel record in RcvDeviceData.
 * FlashXOUI copies that record's name, gain, polarity, mute, slope and frequency into the buttons,
 * and writes out-of-range values back into the record clamped. XOOutputValSub_Inc steps the
 * selected gain and redraws the gain widgets. Both end in FlashEQFilter, which refreshes the OFF
 * button and passes the record to the curve view. EnterChannelLink opens the link dialog and
 * paints its buttons from a buffered copy of the link flags.
 */
package leon.android;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.widget.Button;
import java.util.ArrayList;

import leon.android.DataStruct.DataStruct;
import leon.android.chs_fl_dbs460_onesub.R;
import leon.tools.EQ;
import leon.tools.MHS_SeekBar;

@SuppressLint({ "NewApi", "HandlerLeak" })
public class ControlPCActivity extends BaseActivity {	
	
	private EQ	  EQ_XOVER;

	private Dialog LinkDialog;
	private Button B_OutputFLRComAdj,B_OutputRLRComAdj,B_OutputCSComAdj;
	private Button[] B_LBSel;
	
	// Index 0..5 of the selected output. It indexes both OUT_CH and B_XO_Channel, and every method
	// here reads it.
	private int OutputChannelSel;//输出通道

	private ArrayList<String> Oct_list;
	private ArrayList<String> Oct_list1;

	//分频相关button
	private MHS_SeekBar     MHS_XO_OutputVal;
    private Button	  		B_XO_ChName;
    private Button          B_XOOutCh_Polar;
	private Button	  		B_XOOutCh_Mute;
	private Button	  		B_XOOutCh_Val,B_XOHLP_Freq,B_XOHLP_Oct;
	private Button[] 		B_XO_Channel = new Button[6];
	private Button	 	    B_XOHP_OFF;
	// When true, the frequency and slope buttons show the high-pass fields h_freq and h_level;
	// when false, l_freq and l_level.
	private boolean		    Bool_HLP;
	
	private int 			ChLinkFlg[],ChLinkFlgBuf[],ChLinkBase[];
	public  DataStruct 		RcvDeviceData = new DataStruct();
	// A value of 0 steps gain down and 1 steps it up. Any other value leaves gain alone but still
	// forces mute and the refresh.
	private int             SYNC_INCSUB = 0;
	
//========//声道合并/分开=================================	
	void EnterChannelLink()
	{
		LinkDialog.show();
		
		// The dialog is painted only from this buffer of the three pair flags, and ChLinkFlg
		// itself is not changed here.
		for(int i=0;i<3;i++)
			ChLinkFlgBuf[i]=ChLinkFlg[i];
		
		// link base channels: front left, rear left, sub
		ChLinkBase[0] = 0;
		ChLinkBase[1] = 2;
		ChLinkBase[2] = 4;
	   
		// All six selectors are reset before the bases are highlighted, so no highlight from an
		// earlier base survives.
		for(int i=0;i<6;i++)
			B_LBSel[i].setBackgroundResource(R.drawable.out_coupling_normal);
		
		B_LBSel[ChLinkBase[0]].setBackgroundResource(R.drawable.out_coupling_press);
		B_LBSel[ChLinkBase[1]].setBackgroundResource(R.drawable.out_coupling_press);
		B_LBSel[ChLinkBase[2]].setBackgroundResource(R.drawable.out_coupling_press);
		
		B_OutputFLRComAdj.setBackgroundResource(R.drawable.output_coupling_normal);
		B_OutputRLRComAdj.setBackgroundResource(R.drawable.output_coupling_normal);
		B_OutputCSComAdj.setBackgroundResource(R.drawable.output_coupling_normal);
		
		if(ChLinkFlgBuf[0]==1)
			B_OutputFLRComAdj.setBackgroundResource(R.drawable.output_coupling_press);
		if(ChLinkFlgBuf[1]==1)
			B_OutputRLRComAdj.setBackgroundResource(R.drawable.output_coupling_press);
		if(ChLinkFlgBuf[2]==1)
			B_OutputCSComAdj.setBackgroundResource(R.drawable.output_coupling_press);
	}
	
//========//输出通道调节==================================
	void XOOutputValSub_Inc(boolean jflash)
	{
		// With jflash true the step is skipped, and only the gain widgets and curve are redrawn
		// from the stored gain.
		if(jflash == false)
		{
		     if(SYNC_INCSUB == 0)
		     {
				// Gain is stored at ten times the displayed value, so each step of 10 is one
				// displayed unit, and the range 0..600 shows as 0..60. For example, 595 + 10 = 605
				// is clamped to 600.
				RcvDeviceData.OUT_CH[OutputChannelSel].gain -=10;
				if(RcvDeviceData.OUT_CH[OutputChannelSel].gain < 0)
					RcvDeviceData.OUT_CH[OutputChannelSel].gain = 0;
		      }
		     else if(SYNC_INCSUB == 1)
		     {
		    	    RcvDeviceData.OUT_CH[OutputChannelSel].gain +=10;
					if(RcvDeviceData.OUT_CH[OutputChannelSel].gain > 600)
						RcvDeviceData.OUT_CH[OutputChannelSel].gain = 600;
		      }
		     // Any gain step sets mute to 1, which FlashXOUI draws with the output_mute_on icon.
		     if(RcvDeviceData.OUT_CH[OutputChannelSel].mute==0)
		     {
                      RcvDeviceData.OUT_CH[OutputChannelSel].mute = 1;
                      B_XOOutCh_Mute.setBackgroundResource(R.drawable.output_mute_on);
		     }
		    DataStruct.UI_Type = 7;
			FlashChannelGroupingUI();
	    }
		
	    // Integer division truncates, so a stored gain of 355 shows as 35.
	    MHS_XO_OutputVal.setProgress(RcvDeviceData.OUT_CH[OutputChannelSel].gain/10); 
	    B_XOOutCh_Val.setText(Integer.toString(RcvDeviceData.OUT_CH[OutputChannelSel].gain/10));
	    FlashEQFilter();
   }

//========//分频相关UI刷新==================================
	void FlashXOUI()
	{
		for(int i=0;i<6;i++)
			B_XO_Channel[i].setBackgroundResource(R.drawable.fl_button_normal);
		B_XO_Channel[OutputChannelSel].setBackgroundResource(R.drawable.fl_button_press);
		
        switch(OutputChannelSel)
	    {
	    case 0:
	    	B_XO_ChName.setText(R.string.FrontLeft);
	    	break;
	    case 1:
	    	B_XO_ChName.setText(R.string.FrontRight);
	    	break;
	    case 2:
	    	B_XO_ChName.setText(R.string.RearLeft);
	    	break;
		case 3:
			B_XO_ChName.setText(R.string.RearRight);
			break;
	    case 4:
	    	B_XO_ChName.setText(R.string.Sub);
	    	break;
	    case 5:
	    	B_XO_ChName.setText(R.string.Center);
	    	break;
	    default:
	    	break;
	    }

	    MHS_XO_OutputVal.setProgress(RcvDeviceData.OUT_CH[OutputChannelSel].gain/10);
	    B_XOOutCh_Val.setText(Integer.toString(RcvDeviceData.OUT_CH[OutputChannelSel].gain/10));
	    // A polar or mute value other than 0 or 1 leaves the previous text or icon in place.
	    if(RcvDeviceData.OUT_CH[OutputChannelSel].polar==0)
	    	B_XOOutCh_Polar.setText(R.string.Polar_P);
	    else
	    if(RcvDeviceData.OUT_CH[OutputChannelSel].polar==1)
	    	B_XOOutCh_Polar.setText(R.string.Polar_N);

	    if(RcvDeviceData.OUT_CH[OutputChannelSel].mute==0)
	    	B_XOOutCh_Mute.setBackgroundResource(R.drawable.output_mute_off_sel);
        else
        if(RcvDeviceData.OUT_CH[OutputChannelSel].mute==1)
        	B_XOOutCh_Mute.setBackgroundResource(R.drawable.output_mute_on);
	    
	    // channels 0..3 use the short slope list, the others the long one
	    if(OutputChannelSel<= 3)
	    {
	    	// A level at or above the list size resets to 1, not to the top entry. For example,
	    	// h_level 3 on channel 2 becomes 1 and shows Oct_list entry 1. The reset is written
	    	// into RcvDeviceData, so a refresh can change the record.
	    	if(RcvDeviceData.OUT_CH[OutputChannelSel].h_level>=2)
	    		RcvDeviceData.OUT_CH[OutputChannelSel].h_level = 1;
    	    if(RcvDeviceData.OUT_CH[OutputChannelSel].l_level>=2)
	    		RcvDeviceData.OUT_CH[OutputChannelSel].l_level = 1;
  	    
	    	if(Bool_HLP==true)
	    		B_XOHLP_Oct.setText(Oct_list.get(RcvDeviceData.OUT_CH[OutputChannelSel].h_level));
		    else
		    if(Bool_HLP==false)
		    	B_XOHLP_Oct.setText(Oct_list.get(RcvDeviceData.OUT_CH[OutputChannelSel].l_level));
	   }
	   else
	   {
    		// Outputs 4 and 5 accept levels 0..3 and index Oct_list1 instead.
    		if(RcvDeviceData.OUT_CH[OutputChannelSel].h_level>=4)
    			RcvDeviceData.OUT_CH[OutputChannelSel].h_level = 1;
    	    if(RcvDeviceData.OUT_CH[OutputChannelSel].l_level>=4)
   	    		RcvDeviceData.OUT_CH[OutputChannelSel].l_level = 1;
   	    
    	    if(Bool_HLP==true)
    	    	B_XOHLP_Oct.setText(Oct_list1.get(RcvDeviceData.OUT_CH[OutputChannelSel].h_level));
    	    else
    		if(Bool_HLP==false)
    			B_XOHLP_Oct.setText(Oct_list1.get(RcvDeviceData.OUT_CH[OutputChannelSel].l_level));			  
	   }

	    // Frequencies are clamped into 20..20000 and stored back. For example, h_freq 25000
	    // becomes 20000 and 10 becomes 20.
	    if(RcvDeviceData.OUT_CH[OutputChannelSel].h_freq >= 20000)
	    	RcvDeviceData.OUT_CH[OutputChannelSel].h_freq = 20000;
	    else
		if(RcvDeviceData.OUT_CH[OutputChannelSel].h_freq <= 20)
			RcvDeviceData.OUT_CH[OutputChannelSel].h_freq = 20;
	    
	    if(RcvDeviceData.OUT_CH[OutputChannelSel].l_freq >= 20000)
	    	RcvDeviceData.OUT_CH[OutputChannelSel].l_freq = 20000;
	    else
		if(RcvDeviceData.OUT_CH[OutputChannelSel].l_freq <= 20)
			RcvDeviceData.OUT_CH[OutputChannelSel].l_freq = 20;
	    
   		// The text shows the frequency after clamping, for whichever side Bool_HLP selects.
   		if(Bool_HLP==true)
	    	B_XOHLP_Freq.setText(String.valueOf(RcvDeviceData.OUT_CH[OutputChannelSel].h_freq));
		else
		if(Bool_HLP==false)
			B_XOHLP_Freq.setText(String.valueOf(RcvDeviceData.OUT_CH[OutputChannelSel].l_freq));
   		
   		FlashEQFilter();
   }
	
//========//分频曲线相关刷新==================================
	void FlashEQFilter()
	{
		// The OFF button and the curve are both taken from the channel currently selected, so
		// OutputChannelSel must be set first.
		FlashXOverOff();
		EQ_XOVER.SetEQData(RcvDeviceData.OUT_CH[OutputChannelSel]);
	}

	void FlashXOverOff()
	{
		// The button is drawn pressed unless both filters sit at the clamp limits, high-pass at 20
		// and low-pass at 20000. For example, h_freq 80 with l_freq 20000 shows pressed.
		if(((RcvDeviceData.OUT_CH[OutputChannelSel].h_freq==20 && 
		 RcvDeviceData.OUT_CH[OutputChannelSel].l_freq==20000)))
		{
		    B_XOHP_OFF.setBackgroundResource(R.drawable.fl_button_normal);
		}
		else
		    B_XOHP_OFF.setBackgroundResource(R.drawable.fl_button_press);
	}
}
