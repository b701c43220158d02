/*
 * Builds lookup tables for the standard Base64 alphabet when the class loads and encodes a whole
 * file's bytes to Base64 text. The encoder uses Android's Base64 with DEFAULT flags, so long
 * output is wrapped with line breaks.
 */
package com.lorlara.library_base.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class Base64Utils {

	private static byte[] decodeTable=new byte[128] ;

	private static char[] encodeTable=new char[64];
	static{
		for(int i=0;i<128;i++)
		{
			// Every ASCII code starts at -1, so any character outside the alphabet, such as '=',
			// maps to -1.
			decodeTable[i]=-1;
		}
		for(int i='Z';i>='A';--i)
		{
			// Letters map in alphabet order: 'A' is 0, 'a' is 26 and '0' is 52, so 'c' gives 2 +
			// 26 = 28.
			decodeTable[i]=(byte)(i-'A');
		}

		for(int i='z';i>='a';--i)
		{
			decodeTable[i]=(byte)(i-'a'+26);
		}
		
		for(int i='9';i>='0';--i)
		{
			decodeTable[i]=(byte)(i-'0'+52);
		}


		decodeTable['+']=0x3e;

		decodeTable['/']=0x3f;

		for(int i=0;i<=25;i++)
		{
			encodeTable[i]=(char)('A'+i);
		}

		for(int i=26;i<=51;i++)
		{
			encodeTable[i]=(char)('a'+i-26);
		}

		for(int i=52;i<=61;i++)
		{
			encodeTable[i]=(char)('0'+i-52);
		}
		encodeTable[62]='+';
		encodeTable[63]='/';


	}

	public static String encodeFileToBase64(File file)
    {
        String base64 = null;
        FileInputStream in= null;

        try
        {
            in=new FileInputStream(file);
            // The buffer is sized from available() and filled with one read, and only the count
            // actually read is encoded. An open or read failure is printed and the method returns
            // null.
            byte[] data=new byte[in.available()];
            int bytes=in.read(data);
            base64 = Base64.encodeToString(data, 0, bytes, Base64.DEFAULT);
        }
        catch(FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if (in!=null)
                {
                    in.close();
                }
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
        }
        return base64;
    }


}
