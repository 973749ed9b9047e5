/*
 * Loads rectangle lists from a text asset. Each line containing '=' contributes the
 * space-separated integers after "= ", and every four consecutive values fill one Map's X, Y,
 * Width and Height in order. mValueIndex persists across lines and across calls, so a rectangle
 * may span lines. ReadFile only appends, and Clear empties the list.
 */
package com.cysavan.glasszen;

import android.content.Context;

import com.badlogic.gdx.utils.Array;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class TextureMapFile {
	
	// Map Structure	
	private Array<Map> mMapList;	
	
	private int NextValue = 0;
	private int mValueIndex = 0;
	private int mTextureIndex = 0;
	
	public TextureMapFile()
	{
		mMapList = new Array<Map>();		
	}
	
	/**
	 * AddValue maps index 0 to 3 onto X, Y, Width and Height; any other index is ignored.
	 */
	public class Map
	{
		int X;
		int Y;
		int Width;
		int Height;
		
		public Map()
		{
			X = 0;
			Y = 0;
			Width = 0;
			Height = 0;			
		}
		
		public void AddValue(int pIndex, int pValue)
		{
			if(pIndex == 0) X = pValue;
			if(pIndex == 1) Y = pValue;
			if(pIndex == 2) Width = pValue;
			if(pIndex == 3) Height = pValue;
		}
		
	}	
	
	// CONVERT STRING TO INT VALUES
	private void ScanValues(int pCharStartValue, int pEndValue, String pString)
	{
		int start = pCharStartValue;
		for(int i = pCharStartValue; i < pEndValue; i++)
		{
			// For "rock = 0 0 64 32 ", scanning starts at index 7 and the spaces at 8, 10, 13 and
			// 16 yield 0, 0, 64 and 32. An empty or non-integer token makes parseInt throw
			// NumberFormatException, which ReadFile does not catch.
			if(pString.charAt(i) == ' ')
			{
				// A new Map is started only when the four-value cycle restarts.
				if(mValueIndex == 0) 
					mMapList.add(new Map());		
				Map map = mMapList.get(mMapList.size - 1);
				map.AddValue(mValueIndex, Integer.parseInt(pString.substring(start, i)));	
				mValueIndex++;
				if (mValueIndex > 3) mValueIndex = 0;
				start = i + 1;
			}			
		}		
	}		
	
	public void ReadFile(Context pContext, String pFileName)
	{
		BufferedReader reader = null;
		String tempString = " ";
		try 
		{
			reader = new BufferedReader(new InputStreamReader(pContext.getAssets().open(pFileName), "UTF-8"));			
			// do reading, usually loop until end of file reading  
			while ((tempString = reader.readLine()) != null) 
			{
				// Add empty space on the end
				tempString = tempString + " ";	
				for(int i = 0; i < tempString.length(); i++)
				{
					if((tempString.charAt(i)) == '=')
					{
						// Skips the '=' and the single space assumed after it; only the first '='
						// on a line is used.
						int nextValue = i + 2;
						ScanValues(nextValue, tempString.length(), tempString);					
						break;
					}
				}	
			}	
		} 
		catch (UnsupportedEncodingException e) 
        {
			e.printStackTrace();
		} 
        catch (IOException e) 
        {
			e.printStackTrace();
		} 
        finally 
        {  
            // The reader is closed whether or not reading succeeded; a failed open leaves it null.
            if (reader != null)
			{  
                try 
                {  
                	reader.close();  
                } 
                catch (IOException e) 
                {  
                	e.printStackTrace();  
                }  
            }  
        }  		
	}

	public int GetSize()
	{
		return mMapList.size;
	}
	
	public Map GetValue(int pIndex)
	{
		return mMapList.get(pIndex);
	}	
	
	public void Clear()
	{
		mMapList.clear();
	}
	
}
