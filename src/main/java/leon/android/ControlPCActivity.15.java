/*
 * An Android screen for editing a device's output channels, working on the device state held in
 * RcvDeviceData. Gain steps change the selected output in units of 10, clamped to 0..600, and show
 * gain/10 on a button and a seek bar. When linking is on, CheckAndFlashChannelConnect copies that
 * gain to a paired output, using pairs that CheckChannelCanLink finds from the speaker-type names
 * on the output buttons. FlashOutChannelName must set those names first. Link-group editing works
 * on buffer copies of the group and selection arrays, and 238 marks an empty or unused slot
 * throughout.
 */
package leon.android;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;

import leon.android.DataStruct.DataStruct;
import leon.android.chs_fl_dbs460_onesub.R;
import leon.tools.MCL_SeekBar;

@SuppressLint({"NewApi", "HandlerLeak"})
public class ControlPCActivity extends BaseActivity {
	// Device state edited by this screen; OUT_CH is indexed by output number 0..5, the same index
	// used for the button and seek-bar arrays.
	public DataStruct RcvDeviceData=new DataStruct();
		
	private MCL_SeekBar[] MCL_Output_Valume;
	
	/*******************************************************************/
	
    /**声道输出设置**/	
    private Button[] B_OutName;
    private Button[] B_OutVal;
	private Button[] B_OutValSub;
	
	// Index of the output that gain steps act on; it indexes OUT_CH, B_OutVal, B_OutValSub and
	// MCL_Output_Valume alike.
	private int OutputChannelSel;
		
	// Direction of a gain step: 0 lowers the gain, 1 raises it, and any other value leaves it
	// unchanged but still refreshes the display.
	private int SYNC_INCSUB=0;	
	
	/*******************************************************************/
	/**防止冲突数据**/
	public int[][] CH_Mutex;
	
	// GetChannelNum reads indices 0..24, so this must hold at least 25 names before any lookup.
	private String[] ChannelName;
	
	// Candidate speaker types for one output; CheckChannelNum uses index 25 as a 238 end marker,
	// so this needs at least 26 entries.
	private int[] ChannelNumList;
	private int[] ChannelNumBuf;
	
	/**声道设置**/ 
	private int[][] ChannelLinkBuf; 
	// Number of valid rows in ChannelLinkBuf; rows past this count may hold stale or 238 values.
	private int ChannelLinkCnt; 
	/**判断声道是否能链接**/ 
	private boolean bool_OutChLink;
	// For each linked pair that contains the selected output, copies its gain to the partner and
	// refreshes the partner's display. For example, with pair (0,3), output 0 selected and gain
	// 250, OUT_CH[3].gain becomes 250, its button shows "25" and its seek bar goes to 25.
	void CheckAndFlashChannelConnect()
	{
		if(bool_OutChLink)		
		{	
			if(ChannelLinkCnt>0)
				for(int ii=0;ii<ChannelLinkCnt;ii++)
				{	
					if(ChannelLinkBuf[ii][0]==OutputChannelSel)
					{	
						RcvDeviceData.OUT_CH[ChannelLinkBuf[ii][1]].gain=RcvDeviceData.OUT_CH[ChannelLinkBuf[ii][0]].gain;
						B_OutVal[ChannelLinkBuf[ii][1]].setText(Integer.toString(RcvDeviceData.OUT_CH[ChannelLinkBuf[ii][1]].gain/10)); //防冲突和连接声道设置
						MCL_Output_Valume[ChannelLinkBuf[ii][1]].setProgress(RcvDeviceData.OUT_CH[ChannelLinkBuf[ii][1]].gain/10);
					}	
					else if(ChannelLinkBuf[ii][1]==OutputChannelSel)
					{	
						RcvDeviceData.OUT_CH[ChannelLinkBuf[ii][0]].gain=RcvDeviceData.OUT_CH[ChannelLinkBuf[ii][1]].gain;
						B_OutVal[ChannelLinkBuf[ii][0]].setText(Integer.toString(RcvDeviceData.OUT_CH[ChannelLinkBuf[ii][0]].gain/10)); //防冲突和连接声道设置
						MCL_Output_Valume[ChannelLinkBuf[ii][0]].setProgress(RcvDeviceData.OUT_CH[ChannelLinkBuf[ii][0]].gain/10);
					}	
				}
		}	
	}	
	
	// When sbs is true the gain is left alone and only the display and linked partners are
	// refreshed. Example: gain 595 plus 10 gives 605, which is clamped to 600 and shown as "60";
	// gain 5 minus 10 gives 0.
	void OutputValumeSub_Inc(boolean sbs)
	{	
		if(!sbs)
		{	if(SYNC_INCSUB==0)
			{	
				RcvDeviceData.OUT_CH[OutputChannelSel].gain-=10;
				if(RcvDeviceData.OUT_CH[OutputChannelSel].gain<0)
					RcvDeviceData.OUT_CH[OutputChannelSel].gain=0;
			}
			else if(SYNC_INCSUB==1)
			{	
				RcvDeviceData.OUT_CH[OutputChannelSel].gain+=10;
				if(RcvDeviceData.OUT_CH[OutputChannelSel].gain>600)
					RcvDeviceData.OUT_CH[OutputChannelSel].gain=600;
			}
		}
		B_OutVal[OutputChannelSel].setText(Integer.toString(RcvDeviceData.OUT_CH[OutputChannelSel].gain/10)); //防冲突和连接声道设置
		B_OutValSub[OutputChannelSel].setBackgroundResource(R.drawable.output_valume_sub);
		CheckAndFlashChannelConnect();
	}
	
	
	// Keys outside 0..24 fall through the switch and return the literal "NULL" instead of a
	// resource string.
	private String GetChannelName(int chkey)
	{	
		String rs="NULL";
		switch(chkey)
		{	
			case 0: rs=getResources().getString(R.string.NULL); break;
			case 1: rs=getResources().getString(R.string.FL_Tweeter); break;
			case 2: rs=getResources().getString(R.string.FL_Midrange); break;
			case 3: rs=getResources().getString(R.string.FL_Woofer); break;
			case 4: rs=getResources().getString(R.string.FL_M_T); break;
			case 5: rs=getResources().getString(R.string.FL_M_WF); break;
			case 6: rs=getResources().getString(R.string.FL_Full); break;
			case 7: rs=getResources().getString(R.string.FR_Tweeter); break;
			case 8: rs=getResources().getString(R.string.FR_Midrange); break;
			case 9: rs=getResources().getString(R.string.FR_Woofer); break;
			case 10: rs=getResources().getString(R.string.FR_M_T); break;
			case 11: rs=getResources().getString(R.string.FR_M_WF); break;
			case 12: rs=getResources().getString(R.string.FR_Full); break;
			case 13: rs=getResources().getString(R.string.RL_Tweeter); break;
			case 14: rs=getResources().getString(R.string.RL_Woofer); break;
			case 15: rs=getResources().getString(R.string.RL_Full); break;
			case 16: rs=getResources().getString(R.string.RR_Tweeter); break;
			case 17: rs=getResources().getString(R.string.RR_Woofer); break;
			case 18: rs=getResources().getString(R.string.RR_Full); break;
			case 19: rs=getResources().getString(R.string.C_Tweeter); break;
			case 20: rs=getResources().getString(R.string.C_Woofer); break;
			case 21: rs=getResources().getString(R.string.C_Full); break;
			case 22: rs=getResources().getString(R.string.L_Subweeter); break;
			case 23: rs=getResources().getString(R.string.R_Subweeter); break;
			case 24: rs=getResources().getString(R.string.Subweeter); break;
	    }	
		return rs;
	}	
	
	
	// Reverse of GetChannelName. A name with no match returns 0, which cannot be told apart from a
	// real match at index 0.
	private int GetChannelNum(String chName)
	{	
		int rs=0;
		
		for(int i=0;i<=24;i++)
        {	
          if(chName.equals(ChannelName[i]))
          {	
        	  rs=i;
        	  break;
          }	  
        }	    
		return rs;
	}	
	
	// Fills ChannelNumList with the speaker types that output ind may take. It removes every type
	// that a CH_Mutex row lists for a type already set on another output. CH_Mutex rows are
	// indexed by speaker type, and their 12 columns use 238 for an unused slot.
	private void CheckChannelNum(int ind)
	{	
		int ii=0,jj=0,kk=0;
		//初始化ChannelNumList
		for(ii=0;ii<=24;ii++)
          ChannelNumList[ii]=ii;
		ChannelNumList[25]=238;
		
		ChannelNumBuf[0]=RcvDeviceData.out1_spk_type;
		ChannelNumBuf[1]=RcvDeviceData.out2_spk_type;
		ChannelNumBuf[2]=RcvDeviceData.out3_spk_type;
		ChannelNumBuf[3]=RcvDeviceData.out4_spk_type;
		ChannelNumBuf[4]=RcvDeviceData.out5_spk_type;
		ChannelNumBuf[5]=RcvDeviceData.out6_spk_type;
		
		for(ii=0;ii<6;ii++)
          if(ii!=ind&&ChannelNumBuf[ii]>0)
          {	
        	  // Index 0 is never removed, because the scan starts at 1.
        	  for(jj=1;jj<=25;jj++)
        		  if(ChannelNumList[jj]!=238)
        		      for(kk=0;kk<12;kk++)
        		      {	
        		    	 if( CH_Mutex[ChannelNumBuf[ii]][kk]!=238
        		    	  &&ChannelNumList[jj]==CH_Mutex[ChannelNumBuf[ii]][kk]) 
        		    	   {	  
        		    		    int ll=jj;
        		    		    
        		    		    // remove the conflicting entry by shifting the rest of the list left
        		    		    for(int mm=0;mm<25-jj;mm++,ll++)
        		    		    	ChannelNumList[ll]=ChannelNumList[ll+1];
        		    		    
        		    		    // A new value was shifted into slot jj, so stepping back makes the
        		    		    // outer loop test that slot again. The 238 marker at index 25 is
        		    		    // copied down, so the list keeps its end marker.
        		    		    jj--;
        		    	   }	    		      
        		      }	  
          }	  
		 	  	 
	}	
	
	// Pairs outputs whose types mirror left and right: 1..6 with 7..12 (offset 6), 13..15 with
	// 16..18 (offset 3), and 22 with 23. Each row stores the left-side output in column 0.
	// Example: output 1 showing type 3 and output 4 showing type 9 give row (1,4).
	private int CheckChannelCanLink()
	{	
		int rs=0;
		// Reset first, so that a call finding no pairs does not leave an earlier count in place.
		ChannelLinkCnt=0;
		int ii=0,jj=0,LinkMap1=0,LinkMap2=0;
		
		//初始化ChannelLinkBuf
		for(ii=0;ii<5;ii++)
			for(jj=0;jj<2;jj++)
		       ChannelLinkBuf[ii][jj]=238;
		
		  for(ii=0;ii<6;ii++)
		  {	
			  LinkMap1=GetChannelNum(B_OutName[ii].getText().toString());
			  
			  // The condition groups as (0..18) or 22 or 23; types 19..21 and 24 never pair.
			  if(LinkMap1>=0&&LinkMap1<=18||LinkMap1==22||LinkMap1==23)
		      for(jj=ii+1;jj<6;jj++)
			  {	
			    LinkMap2=GetChannelNum(B_OutName[jj].getText().toString());
			    if(LinkMap1>=1&&LinkMap1<=6&&LinkMap2>=7&&LinkMap2<=12
			     &&LinkMap2-LinkMap1==6) 
		          {	
			    	ChannelLinkBuf[rs][0]=ii;ChannelLinkBuf[rs][1]=jj;
			    	rs++;
		          }	    
			    else if(LinkMap1>=7&&LinkMap1<=12&&LinkMap2>=1&&LinkMap2<=6
				     &&LinkMap1-LinkMap2==6) 
			          {	
			    	    ChannelLinkBuf[rs][0]=jj;ChannelLinkBuf[rs][1]=ii;
				    	  rs++;
			          }	 
			    else if(LinkMap1>=13&&LinkMap1<=15&&LinkMap2>=16&&LinkMap2<=18
					     &&LinkMap2-LinkMap1==3) 
				          {	
					    	ChannelLinkBuf[rs][0]=ii;ChannelLinkBuf[rs][1]=jj;
					    	rs++;
				          }	
			    else if(LinkMap1>=16&&LinkMap1<=18&&LinkMap2>=13&&LinkMap2<=15
					     &&LinkMap1-LinkMap2==3) 
					          {	
					    	    ChannelLinkBuf[rs][0]=jj;ChannelLinkBuf[rs][1]=ii;
					    	    rs++;
					          }	 
			    else if(LinkMap1==22&&LinkMap2==23)
			          {	
				    	ChannelLinkBuf[rs][0]=ii;ChannelLinkBuf[rs][1]=jj;
				    	rs++;
			          }	
			    else if(LinkMap1==23&&LinkMap2==22)
		          {	
			    	ChannelLinkBuf[rs][0]=jj;ChannelLinkBuf[rs][1]=ii;
			    	rs++;
		          }
			  }  
		  } 
		 
		  ChannelLinkCnt=rs;
		  return rs;
	}	
	
	// Types are read back from the button text through GetChannelNum, so the crossover clamp below
	// follows the names just set.
	private void FlashOutChannelName()
	{	
		B_OutName[0].setText(GetChannelName(RcvDeviceData.out1_spk_type));
		B_OutName[1].setText(GetChannelName(RcvDeviceData.out2_spk_type));
		B_OutName[2].setText(GetChannelName(RcvDeviceData.out3_spk_type));
		B_OutName[3].setText(GetChannelName(RcvDeviceData.out4_spk_type));
		B_OutName[4].setText(GetChannelName(RcvDeviceData.out5_spk_type));
		B_OutName[5].setText(GetChannelName(RcvDeviceData.out6_spk_type));
		
		ChannelNumBuf[0]=RcvDeviceData.out1_spk_type;
		ChannelNumBuf[1]=RcvDeviceData.out2_spk_type;
		ChannelNumBuf[2]=RcvDeviceData.out3_spk_type;
		ChannelNumBuf[3]=RcvDeviceData.out4_spk_type;
		ChannelNumBuf[4]=RcvDeviceData.out5_spk_type;
		ChannelNumBuf[5]=RcvDeviceData.out6_spk_type;
		
		FlashDelaySeekBarShow();
		
		// tweeter channels get a crossover floor of 1000, all others 20
		for(int ii=0;ii<6;ii++)
		{	int aa=GetChannelNum(B_OutName[ii].getText().toString());
			
			// Tweeter types get a floor of 1000; for example, an h_freq of 500 becomes 1000. Every
			// other type gets a floor of 20.
			if(aa==1||aa==7||aa==13||aa==16||aa==19)
			{	if(RcvDeviceData.OUT_CH[ii].h_freq<1000)
					RcvDeviceData.OUT_CH[ii].h_freq=1000;
				if(RcvDeviceData.OUT_CH[ii].l_freq<1000)
					RcvDeviceData.OUT_CH[ii].l_freq=1000;
				    
			}
			else
			{	if(RcvDeviceData.OUT_CH[ii].h_freq<20)
					RcvDeviceData.OUT_CH[ii].h_freq=20;
				if(RcvDeviceData.OUT_CH[ii].l_freq<20)
					RcvDeviceData.OUT_CH[ii].l_freq=20;
			}	
		}	
		FlashXOverFreq();
	}
	
	/**连接组设置**/
	private Button[] B_OutchSel;
	private Button[] B_OutGroupAdd,B_OutGroupDel,B_OutGM0,B_OutGM1,
			         B_OutGM2,B_OutGM3;	
	// Four link groups of 10 slots each, with 238 marking an empty slot; LinkGroupMemBuf is the
	// working copy that edits change.
	private int[][] LinkGroupMem;
	
	private int[][] LinkGroupMemBuf;
                              
	// Per-channel selection flags for 8 channels, where 238 means not selected.
	private int[] OCLHadSelBuf;
	
	private int[] OCLHadSel;
	
	
	// Hides every group control and copies the stored groups and selections into their buffers, so
	// later edits do not touch LinkGroupMem or OCLHadSel.
	private void InitOutLinkSettingsViews()
	{	
		for(int i=0;i<4;i++)
		{ 
			B_OutGroupDel[i].setVisibility(View.GONE);
			B_OutGroupAdd[i].setVisibility(View.GONE);  
		}	
		
		for(int i=0;i<8;i++)
			{	
			    B_OutGM0[i].setVisibility(View.GONE); 
			    B_OutGM1[i].setVisibility(View.GONE); 
			    B_OutGM2[i].setVisibility(View.GONE); 
			    B_OutGM3[i].setVisibility(View.GONE); 
			}	
		
		for(int i=0;i<4;i++)
			for(int j=0;j<10;j++)
			{	
				LinkGroupMemBuf[i][j]=LinkGroupMem[i][j];
			}
		
		for(int i=0;i<8;i++)
				OCLHadSelBuf[i]=OCLHadSel[i];
		
		FlashOutLinkChannelStatus();
	}	
	
	// Adds clnen to the first empty slot of group LGX and then shows that group's member buttons.
	// If all 10 slots are full, nothing is stored but the group is still redrawn. Example: slots
	// [2,5,238,…] plus 7 gives [2,5,7] and shows "CH2", "CH5", "CH7".
	private void FlashDataView_OutChLinkGruopMen(int clnen,int LGX)
	{	
		int j;
		
		for(j=0;j<10;j++)
			if(LinkGroupMemBuf[LGX][j]==238)
			{	
				LinkGroupMemBuf[LGX][j]=clnen;
				break;
			}
	
	    B_OutGroupDel[LGX].setVisibility(View.VISIBLE);
        B_OutGroupAdd[LGX].setVisibility(View.VISIBLE);  
        
        switch(LGX)
        {	
        case 0:
        	// Only the first 8 of the 10 slots have buttons, so members stored in slots 8 and 9
        	// are never shown.
        	for(j=0;j<8;j++)
        		if(LinkGroupMemBuf[LGX][j]!=238)
        		{	
        		B_OutGM0[j].setVisibility(View.VISIBLE);
        		B_OutGM0[j].setText("CH"+String.valueOf(LinkGroupMemBuf[LGX][j]));
        		}
        	break;
        case 1:
        	for(j=0;j<8;j++)
        		if(LinkGroupMemBuf[LGX][j]!=238)
        		{	
        		B_OutGM1[j].setVisibility(View.VISIBLE);
        		B_OutGM1[j].setText("CH"+String.valueOf(LinkGroupMemBuf[LGX][j]));
        		}
        	break;
        case 2:
        	for(j=0;j<8;j++)
        		if(LinkGroupMemBuf[LGX][j]!=238)
        		{	
        		B_OutGM2[j].setVisibility(View.VISIBLE);
        		B_OutGM2[j].setText("CH"+String.valueOf(LinkGroupMemBuf[LGX][j]));
        		}
        	break;
        case 3:
        	for(j=0;j<8;j++)
        		if(LinkGroupMemBuf[LGX][j]!=238)
        		{	
        		B_OutGM3[j].setVisibility(View.VISIBLE);
        		B_OutGM3[j].setText("CH"+String.valueOf(LinkGroupMemBuf[LGX][j]));
        		}
        	break;
        }	
	}	
	// Gives unselected channels (238) the outlinkch_bg1 background and selected ones
	// outlinkch_nopress.
	private void FlashOutLinkChannelStatus()
	{	
		for(int jj=0;jj<8;jj++)
		{	
		  if(OCLHadSelBuf[jj]==238)
			 B_OutchSel[jj].setBackgroundResource(R.drawable.outlinkch_bg1);
		  else
			 B_OutchSel[jj].setBackgroundResource(R.drawable.outlinkch_nopress);
		}		 
	} 
}
