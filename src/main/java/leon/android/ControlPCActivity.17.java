/*
 * Copies one output-channel setting from the selected channel to its linked partner channel. Three
 * link flags each join one pair of adjacent output channels: 0/1, 2/3 or 4/5.
 * FlashChannelGroupingUI finds the partner of OutputChannelSel and copies the field chosen by
 * DataStruct.UI_Type from that channel to the partner inside RcvDeviceData. ChLinkFlg and
 * OutputChannelSel are not set here, so they must be assigned before the call.
 */
package leon.android;

import android.annotation.SuppressLint;

import leon.android.DataStruct.DataStruct;

@SuppressLint({ "NewApi", "HandlerLeak" })
public class ControlPCActivity extends BaseActivity{  

		// The copy reads and writes OUT_CH entries 0 to 5, so the array needs at least six
		// elements.
		public DataStruct RcvDeviceData = new DataStruct();  		   
		
			    
		// Entries 0 to 2 are read, and each one set to 1 links a pair: entry 0 links channels 0/1,
		// entry 1 links 2/3, and entry 2 links 4/5.
		private int[] ChLinkFlg;	//频道连接标志
				
		// This is the source channel of the copy, and the code expects a value from 0 to 5.
		private int		OutputChannelSel;//当前可见输出频道	
			
		public void FlashChannelGroupingUI() { //频道分组刷新UI
						
			// When no flag is set, nothing is copied.
			if((ChLinkFlg[0]!=0) || (ChLinkFlg[1]!=0) || (ChLinkFlg[2]!=0)) //只要有连接标志位就进行分组刷新
			{
		    			    	
		    	int  Dfrom; //分组開始点
		    	// 0xff means no partner was found, and the later Dto<6 check then skips the copy.
		    	int  Dto=0xff; //分组结束点
		    	
		    	int sel=0;	    	
		    	
		    	// The flags are packed into a bitmask with entry 0 as 1, entry 1 as 2 and entry 2
		    	// as 4. A flag value other than 0 or 1 matches no branch, so sel stays 0 and
		    	// nothing is copied.
		    	if((ChLinkFlg[0]==1)&&(ChLinkFlg[1]==0)&&(ChLinkFlg[2]==0))sel = 1;		    	
		    	else if((ChLinkFlg[0]==0)&&(ChLinkFlg[1]==1)&&(ChLinkFlg[2]==0))sel = 2;		    	
		    	else if((ChLinkFlg[0]==0)&&(ChLinkFlg[1]==0)&&(ChLinkFlg[2]==1))sel = 4;		    	
		    	else if((ChLinkFlg[0]==1)&&(ChLinkFlg[1]==1)&&(ChLinkFlg[2]==0))sel = 3;		    	
		    	else if((ChLinkFlg[0]==1)&&(ChLinkFlg[1]==0)&&(ChLinkFlg[2]==1))sel = 5;		    	
		    	else if((ChLinkFlg[0]==0)&&(ChLinkFlg[1]==1)&&(ChLinkFlg[2]==1))sel = 6;		    	
		    	else if((ChLinkFlg[0]==1)&&(ChLinkFlg[1]==1)&&(ChLinkFlg[2]==1))sel = 7;		    	
		    	else if((ChLinkFlg[0]==0)&&(ChLinkFlg[1]==0)&&(ChLinkFlg[2]==0))sel = 0;
		    	
		    	// Each case maps the selected channel to its partner only when that pair's flag is
		    	// on. For example, flags {1,0,1} give sel 5: channel 4 maps to 5, but channel 2
		    	// keeps 0xff.
		    	switch(sel){
		    	case 1:
		    		if(OutputChannelSel==0){
		    			Dto=1; //分组結束点
		    		}
		    		else if(OutputChannelSel==1){
		    			Dto=0; //分组結束点
		    		}
		    	break;
		    	case 2:
		    		if(OutputChannelSel==2){
		    			Dto=3; //分组結束点
		    		}
		    		else if(OutputChannelSel==3){
		    			Dto=2; //分组結束点
		    		}
		    	break;
		    	case 3:
		    		if(OutputChannelSel==0){
		    			Dto=1; //分组結束点
		    		}
		    		else if(OutputChannelSel==1){
		    			Dto=0; //分组結束点
		    		}
		    		else if(OutputChannelSel==2){
		    			Dto=3; //分组結束点
		    		}
		    		else if(OutputChannelSel==3){
		    			Dto=2; //分组結束点
		    		}
		    	break;
		    	case 4:
		    		if(OutputChannelSel==4){
		    			Dto=5; //分组結束点
		    		}
		    		else if(OutputChannelSel==5){
		    			Dto=4; //分组結束点
		    		}		
		    	break;
		    	case 5:
		    		if(OutputChannelSel==0){
		    			Dto=1; //分组結束点
		    		}
		    		else if(OutputChannelSel==1){
		    			Dto=0; //分组結束点
		    		}
		    		else if(OutputChannelSel==4){
		    			Dto=5; //分组結束点
		    		}
		    		else if(OutputChannelSel==5){
		    			Dto=4; //分组結束点
		    		}		
		    	break;
		    	case 6:
		    		if(OutputChannelSel==2){
		    			Dto=3; //分组結束点
		    		}
		    		else if(OutputChannelSel==3){
		    			Dto=2; //分组結束点
		    		}
		    		else if(OutputChannelSel==4){
		    			Dto=5; //分组結束点
		    		}
		    		else if(OutputChannelSel==5){
		    			Dto=4; //分组結束点
		    		}
		    	break;
		    	case 7:
		    		if(OutputChannelSel==0){
		    			Dto=1; //分组結束点
		    		}
		    		else if(OutputChannelSel==1){
		    			Dto=0; //分组結束点
		    		}
		    		else if(OutputChannelSel==2){
		    			Dto=3; //分组結束点
		    		}
		    		else if(OutputChannelSel==3){
		    			Dto=2; //分组結束点
		    		}
		    		else if(OutputChannelSel==4){
		    			Dto=5; //分组結束点
		    		}
		    		else if(OutputChannelSel==5){
		    			Dto=4; //分组結束点
		    		}		
		    	break;
		    	default:
		    	break;
		    	}
		    	Dfrom=OutputChannelSel;
		    	// A value below 6 means a linked partner was found.
		    	if(Dto<6){ //最有效的分组点
		    	
					// UI_Type picks which field to mirror. Type 8, or a value outside 1 to 9,
					// copies nothing.
					if(DataStruct.UI_Type == 1) 
					{			   		 
						RcvDeviceData.OUT_CH[Dto].h_filter = RcvDeviceData.OUT_CH[Dfrom].h_filter;
						
					}
					else if(DataStruct.UI_Type == 2)
					{
						RcvDeviceData.OUT_CH[Dto].h_level = RcvDeviceData.OUT_CH[Dfrom].h_level;
						
					}
					else if(DataStruct.UI_Type == 3)
					{
						RcvDeviceData.OUT_CH[Dto].h_freq = RcvDeviceData.OUT_CH[Dfrom].h_freq;
						
		    		}
					else if(DataStruct.UI_Type == 4)
					{
						RcvDeviceData.OUT_CH[Dto].l_filter = RcvDeviceData.OUT_CH[Dfrom].l_filter;
						
					}
					else if(DataStruct.UI_Type == 5)
					{
						RcvDeviceData.OUT_CH[Dto].l_level = RcvDeviceData.OUT_CH[Dfrom].l_level;
						
					}
					else if(DataStruct.UI_Type == 6)
					{
						RcvDeviceData.OUT_CH[Dto].l_freq = RcvDeviceData.OUT_CH[Dfrom].l_freq;
						
					}
					else if(DataStruct.UI_Type == 7)
					{
						RcvDeviceData.OUT_CH[Dto].gain = RcvDeviceData.OUT_CH[Dfrom].gain;
						
					}
					else if(DataStruct.UI_Type == 8)  
					{
						
					}
					else if(DataStruct.UI_Type == 9)   
					{
						RcvDeviceData.OUT_CH[Dto].polar = RcvDeviceData.OUT_CH[Dfrom].polar;
						
					}			

				}
				            
			}							
		}  
        
}
