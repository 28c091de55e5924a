package leon.android;

import android.annotation.SuppressLint;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;

import leon.android.DataStruct.DataStruct;

@SuppressLint({ "NewApi", "HandlerLeak" })
public class ControlPCActivity extends BaseActivity {

	public static boolean DEBUG = false;

	public int PcConnectFlg = 0;
	public int PcConnectCnt = 0;
	public int ComType = 1;

	public int U0HeadFlg = 0;
	public int U0HeadCnt = 0;
	public int U0DataCnt = 0;
	public DataStruct RcvDeviceData = new DataStruct();
	public DataStruct SendDeviceData = new DataStruct();
	public int[] ChannelBuf = new int[416];
	ArrayList<byte[]> SendbufferList = new ArrayList<byte[]>();
	byte[] FrameDataBuf = new byte[416];
	byte FrameDataSUM = 0;

	private Socket mSocketClient = null;

	private boolean isConnecting = false;

	public int[] SoundDelayField = new int[50];
	private boolean bool_Encryption;
	private byte[] Encryption_PasswordBuf;

	public void SendDataToDevice(boolean sendorinsert) {
		int i;
		// clear
		for (i = 0; i < (416); i++) {
			FrameDataBuf[i] = 0;
		}
		FrameDataSUM = 0;
		if (SendDeviceData.FrameType == 162) {
			SendDeviceData.DataLen = 0;
		}

		// 帧头
		FrameDataBuf[0] = (byte) DataStruct.HEAD_DATA;
		FrameDataBuf[1] = (byte) DataStruct.HEAD_DATA;
		FrameDataBuf[2] = (byte) DataStruct.HEAD_DATA;
		FrameDataBuf[3] = -18;

		// 总帧头
		FrameDataBuf[4] = (byte) (SendDeviceData.FrameType & 0xff);
		FrameDataBuf[5] = (byte) (SendDeviceData.DeviceID & 0xff);
		FrameDataBuf[6] = (byte) (SendDeviceData.UserID & 0xff);
		FrameDataBuf[7] = (byte) (SendDeviceData.DataType & 0xff);
		FrameDataBuf[8] = (byte) (SendDeviceData.ChannelID & 0xff);
		FrameDataBuf[9] = (byte) (SendDeviceData.DataID & 0xff);
		FrameDataBuf[10] = (byte) (SendDeviceData.PCFadeInFadeOutFlg & 0xff);
		FrameDataBuf[11] = (byte) (SendDeviceData.PcCustom & 0xff);
		FrameDataBuf[12] = (byte) (SendDeviceData.DataLen & 0xff);
		FrameDataBuf[13] = (byte) ((SendDeviceData.DataLen >> 8) & 0xff);
		// 总帧头校验和
		FrameDataSUM = (byte) (SendDeviceData.FrameType & 0xff);
		FrameDataSUM ^= (byte) (SendDeviceData.DeviceID & 0xff);
		FrameDataSUM ^= (byte) (SendDeviceData.UserID & 0xff);
		FrameDataSUM ^= (byte) (SendDeviceData.DataType & 0xff);
		FrameDataSUM ^= (byte) (SendDeviceData.ChannelID & 0xff);
		FrameDataSUM ^= (byte) (SendDeviceData.DataID & 0xff);
		FrameDataSUM ^= (byte) (SendDeviceData.PCFadeInFadeOutFlg & 0xff);
		FrameDataSUM ^= (byte) (SendDeviceData.PcCustom & 0xff);
		FrameDataSUM ^= (byte) (SendDeviceData.DataLen & 0xff);
		FrameDataSUM ^= (byte) ((SendDeviceData.DataLen >> 8) & 0xff);

		if (SendDeviceData.FrameType == 161) {
			if (SendDeviceData.DataType == 3) {
				// INPUT control
				if (SendDeviceData.UserID == 0) {
					if (SendDeviceData.DataLen == 112) {
						for (i = 0; i < 112; i++) {
							FrameDataBuf[i + 14] = (byte) ChannelBuf[i];
						}
					} else {
						switch (SendDeviceData.DataID) {
						case 9:
							if (leon.android.ControlPCActivity.DEBUG)
								System.out
										.println("Write MUSIC Channel :IN_MISC_ID");
							FrameDataBuf[14] = (byte) (SendDeviceData.IN_CH[0].feedback & 0xff);
							FrameDataBuf[15] = (byte) (SendDeviceData.IN_CH[0].polar & 0xff);
							FrameDataBuf[16] = (byte) (SendDeviceData.IN_CH[0].mode & 0xff);
							FrameDataBuf[17] = (byte) (SendDeviceData.IN_CH[0].mute & 0xff);
							FrameDataBuf[18] = (byte) (SendDeviceData.IN_CH[0].delay & 0xff);
							FrameDataBuf[19] = (byte) ((SendDeviceData.IN_CH[0].delay >> 8) & 0xff);
							FrameDataBuf[20] = (byte) (SendDeviceData.IN_CH[0].Valume & 0xff);
							FrameDataBuf[21] = (byte) ((SendDeviceData.IN_CH[0].Valume >> 8) & 0xff);
							break;
						case 11:
							if (leon.android.ControlPCActivity.DEBUG)
								System.out
										.println("Write MUSIC Channel :IN_NOISEGATE_ID");
							FrameDataBuf[14] = (byte) (SendDeviceData.IN_CH[0].noisegate_t & 0xff);
							FrameDataBuf[15] = (byte) (SendDeviceData.IN_CH[0].noisegate_a & 0xff);
							FrameDataBuf[16] = (byte) (SendDeviceData.IN_CH[0].noisegate_k & 0xff);
							FrameDataBuf[17] = (byte) ((SendDeviceData.IN_CH[0].noisegate_k >> 8) & 0xff);
							FrameDataBuf[18] = (byte) (SendDeviceData.IN_CH[0].noisegate_r & 0xff);
							FrameDataBuf[19] = (byte) ((SendDeviceData.IN_CH[0].noisegate_r >> 8) & 0xff);
							FrameDataBuf[20] = (byte) (SendDeviceData.IN_CH[0].noise_config & 0xff);
							FrameDataBuf[21] = (byte) ((SendDeviceData.IN_CH[0].noise_config >> 8) & 0xff);
							break;
						}
					}
				} else if ((SendDeviceData.UserID >= 1)
						&& (SendDeviceData.UserID <= 6)
						&& (SendDeviceData.DataLen == 112)) {

					for (i = 0; i < 112; i++) {
						FrameDataBuf[i + 14] = (byte) ChannelBuf[i];
					}
					if (leon.android.ControlPCActivity.DEBUG)
						System.out
								.println("Write MUSIC Channel UserID:"
										+ SendDeviceData.UserID);
				}
			} else if (SendDeviceData.DataType == 4) {
				// OUTPUT control
				if (SendDeviceData.UserID == 0) {
					if (SendDeviceData.DataLen == 296) {
						if (bool_Encryption) {
							for (i = 0; i < 296; i++) {
								FrameDataBuf[i + 14] = (byte) ((byte) ChannelBuf[i] ^ DataStruct.Encrypt_DATA);
							}

							if (SendDeviceData.ChannelID == 0) {
								FrameDataBuf[302] = (byte) (DataStruct.EncryptionFlag);
								for (i = 0; i < 6; i++) {
									FrameDataBuf[i
											+ 304] = (byte) (Encryption_PasswordBuf[i] ^ DataStruct.Encrypt_DATA);
								}
							}
						} else if (!bool_Encryption) {
							for (i = 0; i < 296; i++) {
								FrameDataBuf[i + 14] = (byte) ChannelBuf[i];
							}
							FrameDataBuf[302] = (byte) (DataStruct.DecipheringFlag);
						}

					} else {
						if (SendDeviceData.DataID < 31) {
							FrameDataBuf[14] = (byte) (SendDeviceData.OUT_CH[SendDeviceData.ChannelID].EQ[SendDeviceData.DataID].freq & 0xff);
							FrameDataBuf[15] = (byte) ((SendDeviceData.OUT_CH[SendDeviceData.ChannelID].EQ[SendDeviceData.DataID].freq >> 8) & 0xff);
							FrameDataBuf[16] = (byte) (SendDeviceData.OUT_CH[SendDeviceData.ChannelID].EQ[SendDeviceData.DataID].level & 0xff);
							FrameDataBuf[17] = (byte) ((SendDeviceData.OUT_CH[SendDeviceData.ChannelID].EQ[SendDeviceData.DataID].level >> 8) & 0xff);
							FrameDataBuf[18] = (byte) (SendDeviceData.OUT_CH[SendDeviceData.ChannelID].EQ[SendDeviceData.DataID].bw & 0xff);
							FrameDataBuf[19] = (byte) ((SendDeviceData.OUT_CH[SendDeviceData.ChannelID].EQ[SendDeviceData.DataID].bw >> 8) & 0xff);
							FrameDataBuf[20] = (byte) (SendDeviceData.OUT_CH[SendDeviceData.ChannelID].EQ[SendDeviceData.DataID].shf_db & 0xff);
							FrameDataBuf[21] = (byte) (SendDeviceData.OUT_CH[SendDeviceData.ChannelID].EQ[SendDeviceData.DataID].type & 0xff);
							if (bool_Encryption) {
								for (i = 0; i < 8; i++) {
									FrameDataBuf[i
											+ 14] = (byte) (FrameDataBuf[i + 14] ^ DataStruct.Encrypt_DATA);
								}
							}
						} else if (SendDeviceData.DataID == 31) {
							FrameDataBuf[14] = (byte) (SendDeviceData.OUT_CH[SendDeviceData.ChannelID].mute & 0xff);
							FrameDataBuf[15] = (byte) (SendDeviceData.OUT_CH[SendDeviceData.ChannelID].polar & 0xff);
							FrameDataBuf[16] = (byte) (SendDeviceData.OUT_CH[SendDeviceData.ChannelID].gain & 0xff);
							FrameDataBuf[17] = (byte) ((SendDeviceData.OUT_CH[SendDeviceData.ChannelID].gain >> 8) & 0xff);
							FrameDataBuf[18] = (byte) (SendDeviceData.OUT_CH[SendDeviceData.ChannelID].delay & 0xff);
							FrameDataBuf[19] = (byte) ((SendDeviceData.OUT_CH[SendDeviceData.ChannelID].delay >> 8) & 0xff);
							FrameDataBuf[20] = (byte) (SendDeviceData.OUT_CH[SendDeviceData.ChannelID].eq_mode & 0xff);
							FrameDataBuf[21] = (byte) (SendDeviceData.OUT_CH[SendDeviceData.ChannelID].spk_type & 0xff);
							if (bool_Encryption) {
								for (i = 0; i < 8; i++) {
									FrameDataBuf[i
											+ 14] = (byte) (FrameDataBuf[i + 14] ^ DataStruct.Encrypt_DATA);
								}
							}
						} else if (SendDeviceData.DataID == 32) {
							FrameDataBuf[14] = (byte) (SendDeviceData.OUT_CH[SendDeviceData.ChannelID].h_freq & 0xff);
							FrameDataBuf[15] = (byte) ((SendDeviceData.OUT_CH[SendDeviceData.ChannelID].h_freq >> 8) & 0xff);
							FrameDataBuf[16] = (byte) (SendDeviceData.OUT_CH[SendDeviceData.ChannelID].h_filter & 0xff);
							FrameDataBuf[17] = (byte) (SendDeviceData.OUT_CH[SendDeviceData.ChannelID].h_level & 0xff);
							FrameDataBuf[18] = (byte) (SendDeviceData.OUT_CH[SendDeviceData.ChannelID].l_freq & 0xff);
							FrameDataBuf[19] = (byte) ((SendDeviceData.OUT_CH[SendDeviceData.ChannelID].l_freq >> 8) & 0xff);
							FrameDataBuf[20] = (byte) (SendDeviceData.OUT_CH[SendDeviceData.ChannelID].l_filter & 0xff);
							FrameDataBuf[21] = (byte) (SendDeviceData.OUT_CH[SendDeviceData.ChannelID].l_level & 0xff);
							if (bool_Encryption) {
								for (i = 0; i < 8; i++) {
									FrameDataBuf[i
											+ 14] = (byte) (FrameDataBuf[i + 14] ^ DataStruct.Encrypt_DATA);
								}
							}
						}

					}
				} else if ((SendDeviceData.UserID >= 1)
						&& (SendDeviceData.UserID <= 6)
						&& (SendDeviceData.DataLen == 296)) {
					if (bool_Encryption) {
						for (i = 0; i < 296; i++) {
							FrameDataBuf[i + 14] = (byte) ((byte) ChannelBuf[i] ^ DataStruct.Encrypt_DATA);
						}
						if (SendDeviceData.ChannelID == 0) {
							FrameDataBuf[302] = (byte) (DataStruct.EncryptionFlag);
							for (i = 0; i < 6; i++) {
								FrameDataBuf[i
										+ 304] = (byte) (Encryption_PasswordBuf[i] ^ DataStruct.Encrypt_DATA);
							}
						}
					} else if (!bool_Encryption) {
						for (i = 0; i < 296; i++) {
							FrameDataBuf[i + 14] = (byte) ChannelBuf[i];
						}
						FrameDataBuf[302] = (byte) (DataStruct.DecipheringFlag);
					}
					if (leon.android.ControlPCActivity.DEBUG)
						System.out
								.println("Write OUTPUT Channel UserID:"
										+ SendDeviceData.UserID + ",Channel:"
										+ SendDeviceData.ChannelID);
				}
			} else if (SendDeviceData.DataType == 9) {
				// Common control
				switch (SendDeviceData.ChannelID) {
				case 5:
					FrameDataBuf[14] = (byte) (SendDeviceData.main_vol & 0xff);
					FrameDataBuf[15] = (byte) ((SendDeviceData.main_vol >> 8) & 0xff);
					FrameDataBuf[16] = (byte) (SendDeviceData.alldelay & 0xff);
					FrameDataBuf[17] = (byte) (SendDeviceData.noisegate_t & 0xff);
					FrameDataBuf[18] = (byte) (SendDeviceData.AutoSource & 0xff);
					FrameDataBuf[19] = (byte) (SendDeviceData.AutoSourcedB & 0xff);
					FrameDataBuf[20] = (byte) (SendDeviceData.MainvolMuteFlg & 0xff);
					FrameDataBuf[21] = (byte) (SendDeviceData.none6 & 0xff);
					break;
				case 2:
					FrameDataBuf[14] = (byte) (SendDeviceData.input_source & 0xff);
					FrameDataBuf[15] = (byte) (SendDeviceData.aux_mode & 0xff);
					FrameDataBuf[16] = (byte) (SendDeviceData.device_mode & 0xff);
					FrameDataBuf[17] = (byte) (SendDeviceData.hi_gain & 0xff);
					FrameDataBuf[18] = (byte) (SendDeviceData.blue_gain & 0xff);
					FrameDataBuf[19] = (byte) (SendDeviceData.aux_gain & 0xff);
					FrameDataBuf[20] = (byte) (SendDeviceData.none4 & 0xff);
					FrameDataBuf[21] = (byte) (SendDeviceData.none5 & 0xff);
					break;
				// 接口类型配置
				case 6:
					FrameDataBuf[14] = (byte) (SendDeviceData.out1_spk_type & 0xff);
					FrameDataBuf[15] = (byte) (SendDeviceData.out2_spk_type & 0xff);
					FrameDataBuf[16] = (byte) (SendDeviceData.out3_spk_type & 0xff);
					FrameDataBuf[17] = (byte) (SendDeviceData.out4_spk_type & 0xff);
					FrameDataBuf[18] = (byte) (SendDeviceData.out5_spk_type & 0xff);
					FrameDataBuf[19] = (byte) (SendDeviceData.out6_spk_type & 0xff);
					FrameDataBuf[20] = (byte) (SendDeviceData.out7_spk_type & 0xff);
					FrameDataBuf[21] = (byte) (SendDeviceData.out8_spk_type & 0xff);
					break;
				case 0:
					for (i = 0; i < 16; i++) {
						FrameDataBuf[i + 14] = (byte) (RcvDeviceData.UserGroup[SendDeviceData.UserID][i]);
					}
					if (leon.android.ControlPCActivity.DEBUG)
						System.out.println("Write SYSTEM Channel GROUP_NAME");
					break;
				case 70:
					for (i = 0; i < 8; i++) {
						FrameDataBuf[i + 14] = (byte) (SendDeviceData.SEFF_STATE_INA[i]);
					}
					break;
				case 64:
					for (i = 0; i < 50; i++) {
						FrameDataBuf[i + 14] = (byte) (SoundDelayField[i]);
					}
					if (leon.android.ControlPCActivity.DEBUG)
						System.out
								.println("Write SYSTEM Channel SOUND_FIELD_INFO");
					break;
				}
			}
		}

		for (i = 0; i < SendDeviceData.DataLen; i++) {
			FrameDataSUM ^= FrameDataBuf[i + 14];
		}
		FrameDataBuf[SendDeviceData.DataLen + 16 - 2] = FrameDataSUM;

		// 尾部帧
		FrameDataBuf[SendDeviceData.DataLen + 16 - 1] = -86;
		// 发送帧
		if (!sendorinsert) {

			byte[] tempbuffer = new byte[SendDeviceData.DataLen + 16];
			for (i = 0; i < SendDeviceData.DataLen + 16; i++) {
				tempbuffer[i] = FrameDataBuf[i];
			}
			SendbufferList.add(tempbuffer);

		} else {
			if (isConnecting && mSocketClient != null) {
				try {
					OutputStream os = mSocketClient.getOutputStream();
					os.write(FrameDataBuf, 0, SendDeviceData.DataLen + 16);
					os.flush();
				} catch (IOException e) {
					System.out.println("sThread pack(true) send error-leon");

				}
			} else if (null == mSocketClient
					&& Mediator.getInstance().getBtConnectStatus() == 4) {
				BT_SendPack(FrameDataBuf, SendDeviceData.DataLen + 16);
			}
		}
	}

	public void ReceiveDataFromDevice(int data, int type) {
		if (U0HeadFlg == 0) {
			if ((data == DataStruct.HEAD_DATA) && (U0HeadCnt == 0)) {
				U0HeadCnt++;
			} else if ((data == DataStruct.HEAD_DATA) && (U0HeadCnt == 1)) {
				U0HeadCnt++;
			} else if ((data == DataStruct.HEAD_DATA) && (U0HeadCnt == 2)) {
				U0HeadCnt++;
			} else if ((data == 238)
					&& (U0HeadCnt == 3)) {
				U0HeadFlg = 1;
				U0HeadCnt = 0;
			} else {
				U0HeadCnt = 0;
			}
			U0DataCnt = 0;
		} else if (U0HeadFlg == 1) {
			U0HeadCnt = 0;
			if (U0DataCnt < 0 || U0DataCnt >= RcvDeviceData.DataBuf.length) {
				U0HeadFlg = 0;
				U0DataCnt = 0;
				return;
			}
			RcvDeviceData.DataBuf[U0DataCnt] = data;
			U0DataCnt++;
			if (U0DataCnt >= ((RcvDeviceData.DataBuf[8]
					+ (RcvDeviceData.DataBuf[9] * 256) + 16) - 4)) {
				RcvDeviceData.FrameType = RcvDeviceData.DataBuf[0];
				RcvDeviceData.DeviceID = RcvDeviceData.DataBuf[1];
				RcvDeviceData.UserID = RcvDeviceData.DataBuf[2];
				RcvDeviceData.DataType = RcvDeviceData.DataBuf[3];
				RcvDeviceData.ChannelID = RcvDeviceData.DataBuf[4];
				RcvDeviceData.DataID = RcvDeviceData.DataBuf[5];
				RcvDeviceData.PCFadeInFadeOutFlg = RcvDeviceData.DataBuf[6];
				RcvDeviceData.PcCustom = RcvDeviceData.DataBuf[7];
				RcvDeviceData.DataLen = (RcvDeviceData.DataBuf[8])
						+ (RcvDeviceData.DataBuf[9] * 256);
				RcvDeviceData.CheckSum = RcvDeviceData.DataBuf[(RcvDeviceData.DataLen
						+ 16 - 6)];
				RcvDeviceData.FrameEnd = RcvDeviceData.DataBuf[(RcvDeviceData.DataLen
						+ 16 - 5)];

				U0HeadFlg = 0;
				U0DataCnt = 0;
				if (RcvDeviceData.FrameEnd == 170) {
					// XOR 校验
					{
						int sum = 0;
						for (int i = 0; i < (RcvDeviceData.DataLen + 16 - 6); i++) {
							sum ^= RcvDeviceData.DataBuf[i];
						}
						if (sum == RcvDeviceData.CheckSum) {
							PcConnectFlg = 1;
							PcConnectCnt = 0;
							ComType = type;
							ProcessRcvData();
						}
					}
				}
			}
		}
	}

}
