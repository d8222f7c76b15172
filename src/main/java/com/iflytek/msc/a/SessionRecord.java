/*
 * Collects timestamped text lines in one static list while MscSetting.record is on, and writes
 * them and captured audio bytes to new files under the msc/record folder on the sdcard. begin
 * clears the list and marks a start time. The log methods and the two cost methods append lines.
 * saveAudio writes the queued buffers to a .pcm file and then calls saveLog, which writes the
 * lines to a .log file. Every public method does nothing while the flag is off.
 */
package com.iflytek.msc.a;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.iflytek.msc.DeviceInfo;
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

public class SessionRecord {
	/**
	 * Elapsed-realtime mark set by begin. Zero means no mark is pending, so logFirstDataCost
	 * reports at most once per begin.
	 */
	private static long beginTime = 0 ;
	/**
	 * Shared by every call. Only begin clears it; saveLog leaves it as it is, so lines pile up
	 * until the next begin.
	 */
	public static ArrayList<String> lines = new ArrayList<String>();
	/**
	 * Failures from mkdirs are not checked here; they show up as an IOException from
	 * createNewFile. A second call with the same name in the same second gets the same path, and
	 * createNewFile leaves that file in place.
	 */
	private static String createRecordFile(Context pContext ,boolean isPcm,String name) throws IOException {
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
		pathString += "_" + DeviceInfo.getModel(pContext);
		if(isPcm){
			pathString += ".pcm";
		}
		else
		{
			pathString += ".log";
		}
		// Spaces, pipes and colons become underscores, so name "record_" at 14:05:09 with model "A
		// B" gives record_14_05_09_A_B.pcm.
		pathString = pathString.replace(' ', '_');
		pathString = pathString.replace("|", "_");
		pathString = pathString.replace(":", "_");
		

		Log.d("saveBuffer", pathString);

		File f = new File(pathString);
		f.createNewFile();

		return pathString;
	}
	
	public static void begin(){
		if(MscSetting.record){
			lines.clear();
			beginTime = SystemClock.elapsedRealtime();
		}
	}
	
	
	/**
	 * Takes no timestamp. A cost of 250 is written as "[  250ms  ]" followed by the label, between
	 * two separator lines.
	 */
	public static void logResultCost(long timeCost){
		if(MscSetting.record )
		{
			lines.add("=========================================================");
			String log = "";
			log = "["+"  "+timeCost+"ms  "+"]"+"  "+"from record end to first result arrive cost";
			lines.add( log);
			lines.add("=========================================================");
		}
	}
	
	
	public static void saveLog(Context pContext ,String name){
		if(MscSetting.record ){
			try {
				String filepathString = createRecordFile(pContext,false,name);
				// Opened in append mode. Each line is preceded by a line break, so the file starts
				// with an empty line. Any failure is printed and dropped.
				FileWriter fw = new FileWriter(filepathString,true);
				BufferedWriter bufferedWriter = new BufferedWriter(fw);

				int i = 0 ;
				for( ; i < lines.size() ; i++ ){
					bufferedWriter.newLine();
					bufferedWriter.write(lines.get(i));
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
	


	public static void log(String string1 , String string2){
		if(MscSetting.record ){
			String  text ="["+timeStamp()+"] "+string1+string2;
			lines.add(text);
		}
	}
	
	public static void log(String string,boolean isNeedSeparate){
		if(MscSetting.record ){
			if(isNeedSeparate){
				lines.add("=========================================================");
			}
			String  text = "["+timeStamp()+"] "+string;
			lines.add(text);
		}
	}
	
	
	public static void saveAudio(ConcurrentLinkedQueue<byte[]> mAudioDatas,Context context){
		if(MscSetting.record ){
			String filepathString = null;
			FileOutputStream ostream = null;
			try	{
				filepathString = createRecordFile(context,true,"record_");
				ostream = new FileOutputStream(filepathString);
				// Buffers are written in queue order; iterating the queue does not remove them.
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
				// Closes the stream when a write threw before the close inside the try.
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

			// Runs even when writing the audio failed, so the log is saved in either case.
			saveLog(context,"record_");
		}
	}
	
	
	public static void  logFirstDataCost(){
		if(MscSetting.record && 0!=beginTime){
			// Resetting the mark makes later calls skip until the next begin.
			long fetchCost = SystemClock.elapsedRealtime()-beginTime ;
			beginTime = 0 ;
			
			lines.add("=========================================================");
			String log = "";
			log = "["+"  "+fetchCost+"ms  "+"]"+"  "+"from begin to first data arrived cost";
			lines.add( log);
			lines.add("=========================================================");
		}
	}
	
	/**
	 * Wall-clock time with milliseconds, for example 14:05:09.123, built with a new formatter on
	 * each call.
	 */
	private static String timeStamp(){
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss.SSS");
		String  str = format.format(date);
		return str;
	}

}
