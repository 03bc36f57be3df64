/*
 * Reads an Android raw resource into a single string, decoded with the platform default charset.
 */
package com.dralavo.aeropuerto.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ReadFiles {

    public static String readRawFileAsString(Context c, int rId) throws IOException
    {
        InputStream inputStream = c.getResources().openRawResource(rId);

        BufferedReader in= new BufferedReader(new InputStreamReader(inputStream));

        String line;
        StringBuffer buffer= new StringBuffer();
        while ((line = in.readLine()) != null) buffer.append(line);

        in.close();

        return buffer.toString();
    }

}
