/*
 * Holds static Downjoy settings: the ids copied into FNConfig, plus the float-button flag and
 * start position that init passes to Downjoy.
 */
package com.lanvelor.fnsdk.platform;

public class FNConfigDownJoy {

	public static String VERSION= "4.9.2";
	// 当乐游戏ID
	public static String fn_gameId = "YOUR_GAME_ID";
	public static String fn_platformId = "8";
	public static String fn_platformTag = "dn";
	// 悬浮按钮，等于false,则隐藏
	public static boolean isShowFloatButton = true;
	// 悬浮按钮初始位置
	public static int initLocation = 0;
	// downjoy支付成功或失败后的通知地址
	public static String payNotifyUrl = "http://fnsdk.example/dn/pay.php";
}
