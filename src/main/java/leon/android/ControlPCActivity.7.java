/*
 * Drives a control screen that mirrors a device parameter set held in RcvDeviceData onto buttons,
 * a text label and two seek bars. The volume step methods move the slider, write the new value
 * into the system volume, input channel 0 or output channel 4 gain, and repaint the mute button.
 * The Flash methods only read the struct, apart from small normalisations, and refresh the labels.
 * The connection popup menu is rebuilt from the save and recall flags, the socket and the
 * Bluetooth status reported by Mediator. The view fields must be assigned before any of these
 * methods run.
 */
package leon.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;
import java.net.Socket;

import leon.android.DataStruct.DataStruct;
import leon.android.chs_fl_dbs460_onesub.R;
import leon.tools.MC_SeekBar;
import leon.tools.MHSM_SeekBar;

@SuppressLint({ "NewApi", "HandlerLeak" })
public class ControlPCActivity extends BaseActivity {

	// ///////////////////////////////////////
	// 声明数据传输结构体
	public boolean U0SynDataSucessFlg = false;
	// Shared parameter snapshot: the screen and this struct stay in step only through the volume
	// and Flash methods below.
	public DataStruct RcvDeviceData = new DataStruct();

	// ////////////////////ContextMenu//////////////////////////////
	MenuInflater menuInflater;
	private Context mContext;
	private Toast mToast;

	// ///////////////////////////////////////
	// ui组件
	// 第一行
	private Button B_InputSource;// 信号源选择按钮
	private Button B_InputSourceVal;// 显示信号源增益
	private Button B_SeffState;// 显示自适应状态

	private TextView B_MainValume;// 总音量显示
	private MC_SeekBar VS_MainValume;// 总音量标量条
	private Button B_MainMute;// 总音量静音复位按钮

	// 连接菜单栏
	private PopupMenu PM_ConMenu;// 连接弹出菜单栏
	private Menu connectMenu;
	private Socket mSocketClient = null;
	private boolean bool_MenuLocked = false;
	private boolean SaveFlag = false;
	private boolean RecallFlag = false;

	// 信号源按钮
	private Button B_HiLeve;
	private Button B_AUX;

	// 信号源标量条
	private MHSM_SeekBar MHSM_InputSource;

	// 连接菜单
	private void CreatConnectMenu() {
		// Clearing first keeps repeated calls from stacking inflated items.
		connectMenu.clear();

		// Recall takes priority over saving, and while either is busy the menu stays empty and
		// only a toast appears. mToast is reused, so repeated taps change its text instead of
		// queuing new toasts.
		if (RecallFlag == true) {
			if (mToast != null) {
				mToast.setText(R.string.Updataing);
			} else {
				mToast = Toast.makeText(mContext, R.string.Updataing,
						Toast.LENGTH_LONG);
			}
			mToast.show();
		} else if (SaveFlag == true) {
			if (mToast != null) {
				mToast.setText(R.string.Saving);
			} else {
				mToast = Toast.makeText(mContext, R.string.Saving,
						Toast.LENGTH_LONG);
			}
			mToast.show();
		} else {
			// After sync, status 4 with no socket picks the Bluetooth menu, status 1 with a socket
			// picks Wi-Fi, and status 4 with a socket picks the combined menu. Every other case,
			// including no sync, falls to the default menu.
			if ((U0SynDataSucessFlg == true) && (mSocketClient == null)
					&& (Mediator.getInstance().getBtConnectStatus() == 4)) {
				menuInflater.inflate(R.menu.menu_is_bt_online, connectMenu);
			} else if ((U0SynDataSucessFlg == true)
					&& (mSocketClient != null)
					&& (Mediator.getInstance().getBtConnectStatus() == 1)) {
				menuInflater.inflate(R.menu.menu_is_wifi_online, connectMenu);
			} else if ((U0SynDataSucessFlg == true)
					&& (mSocketClient != null)
					&& (Mediator.getInstance().getBtConnectStatus() == 4)) {
				menuInflater.inflate(R.menu.menu_is_online, connectMenu);
			} else {
				menuInflater.inflate(R.menu.menu_default, connectMenu);
			}
		}
	}

	public void PM_ConMenu(View v) {
		// Taps are ignored while bool_MenuLocked is set.
		if (!bool_MenuLocked)
			PM_ConMenu.show();
	}

	// When true, the volume buttons drive the main volume; when false, they drive output channel 4
	// gain in steps of 10.
	private boolean bool_MV_SubV = true;

	// 主音量减少
	void MainValumeSub() {
		int temp;

		if (bool_MV_SubV) {
			temp = VS_MainValume.getProgress();
			temp--;

			if (temp <= 0)
				temp = 0;

			VS_MainValume.setProgress(temp);

			if (DataStruct.MainVlaumeFromSystem) {
				// The stored volume sits 20 above the slider, so slider 10 stores main_vol 30.
				RcvDeviceData.main_vol = temp + 20;

			}

			else {
				RcvDeviceData.IN_CH[0].Valume = temp;
			}

			B_MainValume.setText(Integer.toString(temp));

			// At zero, the mute flag is cleared only when mute lives in the system block. Any
			// nonzero value sets the flag to 1 and shows mute_on.
			if (temp == 0) {
				if (DataStruct.MUTE_IN_SYSTEM) {
					RcvDeviceData.MainvolMuteFlg = 0;
					B_MainMute.setBackgroundResource(R.drawable.mute_off);
				}
			} else {
				RcvDeviceData.MainvolMuteFlg = 1;
				B_MainMute.setBackgroundResource(R.drawable.mute_on);

			}
		} else if (!bool_MV_SubV) {
			// Integer division drops the last digit: gain 125 gives 12, then 11, and 110 is
			// stored.
			temp = RcvDeviceData.OUT_CH[4].gain / 10;

			temp--;

			if (temp <= 0)
				temp = 0;

			RcvDeviceData.OUT_CH[4].gain = temp * 10;

			VS_MainValume.setProgress(temp);

			B_MainValume.setText(Integer.toString(temp));
		}

	}

	// 主音量增加
	void MainValumeInc() {
		// This early read only matters in the first branch; the gain branch overwrites it.
		int temp = VS_MainValume.getProgress();

		if (bool_MV_SubV) {

			++temp;

			// The slider tops out at 46, so main_vol reaches at most 66.
			if (temp >= 46) {
				temp = 46;
			}

			VS_MainValume.setProgress(temp);

			if (DataStruct.MainVlaumeFromSystem) {
				RcvDeviceData.main_vol = temp + 20;
			} else {
				RcvDeviceData.IN_CH[0].Valume = temp;
			}
			B_MainValume.setText(Integer.toString(temp));

			if (temp == 0) {
				if (DataStruct.MUTE_IN_SYSTEM) {
					RcvDeviceData.MainvolMuteFlg = 0;
					B_MainMute.setBackgroundResource(R.drawable.mute_off);
				}
			} else {
				RcvDeviceData.MainvolMuteFlg = 1;
				B_MainMute.setBackgroundResource(R.drawable.mute_on);

			}
		} else if (!bool_MV_SubV) {
			temp = (RcvDeviceData.OUT_CH[4].gain / 10);

			temp++;

			// The gain step caps at 60, which stores a gain of 600.
			if (temp >= 60)
				temp = 60;

			RcvDeviceData.OUT_CH[4].gain = temp * 10;

			VS_MainValume.setProgress(temp);

			B_MainValume.setText(Integer.toString(temp));
		}

	}

	// 主音量静音复位，刷新界面和变量
	void FlashMainMute() {
		// 如果主音量静音复位功能是取自system端
		if (DataStruct.MUTE_IN_SYSTEM) {
			// Flag values other than 0 or 1 leave the drawable unchanged.
			if (RcvDeviceData.MainvolMuteFlg == 0) {
				B_MainMute.setBackgroundResource(R.drawable.mute_off);
			} else if (RcvDeviceData.MainvolMuteFlg == 1) {
				B_MainMute.setBackgroundResource(R.drawable.mute_on);
			}
		} else {
			// 如果主音量静音复位功能是取自输入通道
			if (RcvDeviceData.IN_CH[0].mute == 0) {
				B_MainMute.setBackgroundResource(R.drawable.mute_off);
			} else if (RcvDeviceData.IN_CH[0].mute == 1) {
				B_MainMute.setBackgroundResource(R.drawable.mute_on);
			}
		}

		// 如果没有硬件静音控制功能，按输入通道音量设置静音状态
		if (!DataStruct.HW_MUTE) {
			// This block runs last, so without hardware mute the volume decides both the mute
			// value and the drawable, overriding the block above.
			if (RcvDeviceData.IN_CH[0].Valume == 0) {
				RcvDeviceData.IN_CH[0].mute = 0;
				B_MainMute.setBackgroundResource(R.drawable.mute_off);
			} else {
				RcvDeviceData.IN_CH[0].mute = 1;
				B_MainMute.setBackgroundResource(R.drawable.mute_on);
			}
		}

	}

	void SelInputSource(int Source) {

		// 给所有信号源重置
		B_HiLeve.setBackgroundResource(R.drawable.sound_source_sel_off);
		B_AUX.setBackgroundResource(R.drawable.sound_source_sel_off);

		B_HiLeve.setTextColor(getResources().getColor(
				R.color.text_color_sound_source_sel_off));

		B_AUX.setTextColor(getResources().getColor(
				R.color.text_color_sound_source_sel_off));

		// 给选中的信号源置位
		switch (Source) {
		case 1:
			B_HiLeve.setBackgroundResource(R.drawable.sound_source_sel_on);

			B_HiLeve.setTextColor(getResources().getColor(
					R.color.text_color_sound_source_sel_on));
			break;
		case 3:
			B_AUX.setBackgroundResource(R.drawable.sound_source_sel_on);

			B_AUX.setTextColor(getResources().getColor(
					R.color.text_color_sound_source_sel_on));
			break;
		}
	}
	

	// 界面更新SEFF状态指令
	private void FlashSEFFState() {
		if (RcvDeviceData.SEFF_STATE_INA[0] == 0) {
			B_SeffState
					.setText(getResources().getString(R.string.SEFF_State));
		} else {
			// Any nonzero state is rewritten as 1.
			RcvDeviceData.SEFF_STATE_INA[0] = 1;
			B_SeffState.setText(getResources().getString(R.string.SEFF_OState));
		}

	}

	// 主界面更新信号源指令包括文本和信号源条
	void FlashInputSource() {
		// An unknown source keeps the previous label, but the gain display is still refreshed.
		switch (RcvDeviceData.input_source) {
		case 1:
			B_InputSource.setText(getResources().getString(R.string.Hi_Level));
			break;
		case 2:
			B_InputSource.setText(getResources().getString(R.string.Buletooth));
			break;
		case 3:
			B_InputSource.setText(getResources().getString(R.string.AUX));
			break;
		}

		FlashInputSourceVal();
	}

	// 主界面更外部输入音量指令
	void FlashOutLedSource() {
		for (int i = 0; i < 15; i++) {
		}
	}

	// 刷新信号源音量显示
	void FlashInputSourceVal() {
		int temp;
		int temp0;

		temp0 = 0;

		// An unknown source leaves temp0 at 0.
		switch (RcvDeviceData.input_source) {
		case 1:
			temp0 = RcvDeviceData.hi_gain;
			break;
		case 2:
			temp0 = RcvDeviceData.blue_gain;
			break;
		case 3:
			temp0 = RcvDeviceData.aux_gain;
			break;
		}

		MHSM_InputSource.setProgress(temp0);

		// The slider gets the raw gain, but the label shows gain minus 40, so 30 displays -10.
		temp0 = 40 - temp0;
		temp = 0 - temp0;

		B_InputSourceVal.setText(String.valueOf(temp));
	}

}
