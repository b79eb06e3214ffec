package com.Fenvorix.ChocoDozer;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import kr.co.fenvorix.kakao.UnityKakaoLib;
import kr.co.fenvorix.playstore.GoogleInapp;

public class ChocoDozerActivity  extends GoogleInapp
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		UnityKakaoLib.onActivityResultKakao(this, requestCode, resultCode, data);
	}
	
	
	public boolean IsNetworkAbailable()
	{
		ConnectivityManager connectivityMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityMgr.getActiveNetworkInfo();
		
		boolean bActive = false;
		if(networkInfo != null)
		{
			bActive = networkInfo.isConnected();
		}
		
		return bActive;
	}
	
	public boolean IsNetworkAbailable02()
	{
		ConnectivityManager connectivityMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		
		NetworkInfo mobile = connectivityMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi   = connectivityMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo lte4g  = connectivityMgr.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
		
		boolean bMobile = mobile == null ? false : mobile.isConnected();
		boolean bWIFI   = wifi   == null ? false : wifi.isConnected();
		boolean bLTE4G  = lte4g  == null ? false : lte4g.isConnected();
		
		
		return bMobile || bWIFI || bLTE4G;
	}
	
	public String GetPhoneNumber()
	{	
		TelephonyManager telManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		String number = telManager.getLine1Number();
		
		if( number == null )
		{
			number = "";
		}
		
		return number;	
	}
	
 };
