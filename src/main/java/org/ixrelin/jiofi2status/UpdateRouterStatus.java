/*
 * Reads the current download speed from the router's performance status page on a background
 * thread.
 */
package org.ixrelin.jiofi2status;

import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

public class UpdateRouterStatus extends AsyncTask<Void,Void,String> {
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected String doInBackground(Void... params) {
        // "nil" is the result whenever fetching or parsing fails, including when the curr_rx tag
        // is missing; otherwise the tag's text is returned.
        String downSpeed = "nil";
        try {
            DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
            InputStream perSpeed = new URL("http://jiofi.local.html/st_per.w.xml").openStream();
            org.w3c.dom.Document perDoc = docBuilder.parse(perSpeed);
            perDoc.getDocumentElement().normalize();
            downSpeed = perDoc.getElementsByTagName("curr_rx").item(0).getTextContent();

        }catch (Exception e){
            e.printStackTrace();
            downSpeed = "nil";
        }
        return downSpeed;
    }

    /**
     * Does nothing with the result, so the value can only be reached through the task's get().
     */
    @Override
    protected void onPostExecute(String result) {
    }
}
