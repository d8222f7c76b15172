package com.iflytek.msc.a;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.iflytek.msc.a_2;
import com.iflytek.resource.MscSetting;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ConcurrentLinkedQueue;

public class c {
	private static long b = 0 ;
	public static ArrayList<String> a = new ArrayList<String>();
	private static String a(Context pContext ,boolean isPcm,String name) throws IOException {
		File file = new File("/sdcard/msc/");
		//如果文件夹不存在，则新建文件夹
		if(!file.exists()){
			file.mkdirs();
		}

		file = new File("/sdcard/msc/record/");
		//如果文件夹不存在，则新建文件夹
		if(!file.exists()){
			file.mkdirs();
		}

		
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
		String pathString = "/sdcard/msc/record/"+name+format.format(date);
		pathString += "_" + a_2.b(pContext);
		if(isPcm){
			pathString += ".pcm";
		}
		else
		{
			pathString += ".log";
		}
		pathString = pathString.replace(' ', '_');
		pathString = pathString.replace("|", "_");
		pathString = pathString.replace(":", "_");
		

		Log.d("saveBuffer", pathString);

		File f = new File(pathString);
		f.createNewFile();

		return pathString;
	}
	
	public static void a(){
		if(MscSetting.c){
			a.clear();
			b = SystemClock.elapsedRealtime();
		}
	}
	
	
	public static void a(long timeCost){
		if(MscSetting.c )
		{
			a.add("=========================================================");
			String log = "";
			log = "["+"  "+timeCost+"ms  "+"]"+"  "+"from record end to first result arrive cost";
			a.add( log);
			a.add("=========================================================");
		}
	}
	
	
	public static void a(Context pContext ,String name){
		if(MscSetting.c ){
			try {
				String filepathString = a(pContext,false,name);
				FileWriter fw = new FileWriter(filepathString,true);
				BufferedWriter bufferedWriter = new BufferedWriter(fw);

				int i = 0 ;
				for( ; i < a.size() ; i++ ){
					bufferedWriter.newLine();
					bufferedWriter.write(a.get(i));
				}

				bufferedWriter.close();
				fw.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	


	public static void a(String string1 , String string2){
		if(MscSetting.c ){
			String  text ="["+c()+"] "+string1+string2;
			a.add(text);
		}
	}
	
	public static void a(String string,boolean isNeedSeparate){
		if(MscSetting.c ){
			if(isNeedSeparate){
				a.add("=========================================================");
			}
			String  text = "["+c()+"] "+string;
			a.add(text);
		}
	}
	
	
	public static void a(ConcurrentLinkedQueue<byte[]> mAudioDatas,Context context){
		if(MscSetting.c ){
			String filepathString = null;
			FileOutputStream ostream = null;
			try	{
				filepathString = a(context,true,"record_");
				ostream = new FileOutputStream(filepathString);
				for( byte[] buffer : mAudioDatas )
				{
					ostream.write( buffer );
				}
				ostream.close();

			}
			catch (FileNotFoundException e){
				e.printStackTrace();
			}
			catch (IOException e){
				e.printStackTrace();
			}
			catch (Exception e){
				e.printStackTrace();
			}
			finally{
				if( null != ostream )
				{
					try{
						ostream.close();
					}
					catch (IOException e){
						e.printStackTrace();
					}
				}
			}

			a(context,"record_");
		}
	}
	
	
	public static void  b(){
		if(MscSetting.c && 0!=b){
			long fetchCost = SystemClock.elapsedRealtime()-b ;
			b = 0 ;
			
			a.add("=========================================================");
			String log = "";
			log = "["+"  "+fetchCost+"ms  "+"]"+"  "+"from begin to first data arrived cost";
			a.add( log);
			a.add("=========================================================");
		}
	}
	
	private static String c(){
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss.SSS");
		String  str = format.format(date);
		return str;
	}

}
