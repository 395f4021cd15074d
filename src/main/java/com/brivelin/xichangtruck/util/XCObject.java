package com.brivelin.xichangtruck.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONObject;

/**
 * Base class for model objects. It manages coding objects to JSON.
 * 
 */
public abstract class XCObject {

    /**
     * Convert object into JSON object.
     * 
     * @return JSON object
     */
    public abstract JSONObject toJSONObject();

    /**
     * Convert object into JSON string.
     * 
     * @return JSON string
     */
    public String JSONRepresentation() {
        JSONObject j_object = toJSONObject();
        return j_object.toString();
    }

    /**
     * Base implementation of creating an object from JSON object; always returns null.
     * 
     * @param jobject JSON object
     * @return null
     */
    public static XCObject fromJSONObject(JSONObject jobject) {
    	return null;
    }

    /**
     * Gets the value of the indicated field from JSON object.
     * 
     * @param name Key
     * @param jobject JSON object
     * @return Object (could be a string)
     */
    public static Object getFieldFormJSONObject(String name, JSONObject jobject) {
        Object obj = null;
        if (name == null) return obj;
        // isNull is true both for an absent key and for a JSON null, so either case returns null.
        // A failed get also leaves null.
        if (jobject.isNull(name)) return obj;
        
        try {
            obj = jobject.get(name);
        } catch (Exception e) {
        }
        if (obj == null) obj = null;
        return obj;
    }
    /**
     * Gets the integer value of the indicated field from JSON object.
     * 
     * @param name Key
     * @param jobject JSON object
     * @return int
     */
    public static int getIntegerFromJSONObject(String name, JSONObject jobject) {
        // Returns -1 for a null name, a missing key or a value that cannot be read as an int, so a
        // stored -1 looks the same.
        int i = -1;
        try {
            i = (name == null) ? -1 : jobject.getInt(name);
        } catch (Exception e) {
        }
        return i;
    }
    /**
     * Gets the boolean value of the indicated field from JSON object.
     * 
     * @param name Key
     * @param jobject JSON object
     * @return boolean
     */
    public static boolean getBooleanFromJSONObject(String name, JSONObject jobject) {
        // Returns false for a null name, a missing key or a value that is not a boolean.
        boolean b = false;
        try {
            b = (name == null) ? false : jobject.getBoolean(name);
        } catch (Exception e) {
        }
        return b;
    }

    
    /**
     * Puts a value for indicated key into dictionary.
     * 
     * @param name Key
     * @param value Value
     * @param dict Dictionary
     */
    public static void putValueForMap(String name, Object value, Map<String, Object> dict) {
        // Null values are skipped, so an existing entry under that key keeps its old value.
        if (value != null) {
            dict.put(name, value);
        }
    }
    
    
    /*  @描述：获取相对当年的出生年月。
	 */
	public static String getMyBirthday(int age){
		// Always gives January 1st. For example, age 30 yields the year 30 before the current one
		// followed by "-01-01".
		int year = Integer.valueOf(Calendar.getInstance().get(Calendar.YEAR));
		return String.valueOf(year-age)+"-01-01";
	}
	
	/*  @描述：根据出生日期计算年龄。
	 */
	public static String getMyAge(String birthday){
		String mAge="";
		// An empty string gives an empty result. Otherwise the first four characters must be the
		// year, and the count is inclusive: born in the current year gives "1".
		if(!birthday.equals("")){
			int year = Integer.valueOf(Calendar.getInstance().get(Calendar.YEAR));
			mAge=String.valueOf(year-Integer.valueOf(birthday.substring(0, 4))+1);
		}
		return mAge;
	}
    
	// convert from dip value or px value according current value.
    public static int convertDipOrPx(Context context, int value)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding ±0.5 before truncating rounds away from zero. At density 1.5, 3 becomes 5 and -3
        // becomes -5.
        return (int)((value>=0 ? 1 : -1)*0.5f + value*scale);
    }
    
    public static int convertPxOrDip(Context context, int value)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        // At density 2, 5 gives 2.5 + 0.5 and truncates to 3.
        return (int)((value>=0 ? 1 : -1)*0.5f + value/scale);
    }

    /**
     * Logs the total heap the runtime holds, free space included, not the part in use.
     */
    public static void debugMemoryInfo(String prefixInfo)
    {
        final String str = String.format("%s--:%d", prefixInfo, getMemoryUsage());
        Log.d("memory_trace", str);
    }
    
    /*  @描述：联网获取图片
     */
	public static Bitmap readBitMap(Context context, String addr) {
		// Returns null when the connection or the read throws an IOException, or when the data
		// cannot be decoded.
		Bitmap bm = null;
		try {
			BitmapFactory.Options opt = new BitmapFactory.Options(); 
			opt.inPreferredConfig = Bitmap.Config.ARGB_8888;     
	        opt.inPurgeable = true;
	        opt.inInputShareable = true;
	        URL url = new URL(addr);
            URLConnection c = url.openConnection();
            c.connect();
            InputStream is = c.getInputStream();
			bm = BitmapFactory.decodeStream(is,null,opt);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			
		}
		return bm;
    }
    
    
    /**
     * A failure while closing the resource stream is ignored, and the decoded bitmap is still
     * returned.
     */
    public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options(); 
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;     
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(resId);
        Bitmap bm = BitmapFactory.decodeStream(is,null,opt);
        try {
            is.close();
        } catch (Exception e) {
        }
        return bm;
    }
	public static long getMemoryUsage()
    {
        return Runtime.getRuntime().totalMemory();
    }
	
}
