/*
 * Shows the router's connected-device list: onCreateView inflates the layout, keeps it in the
 * shared view field, and starts a UsersAsyncTask. The task reads the router's LAN status XML page
 * off the main thread and builds one text block from user_cnt and every client element.
 * onPostExecute then puts that text into txtUsers on the main thread. Any failure yields a fixed
 * not-connected message instead, so the screen always gets some text.
 */
package org.ixrelin.jiofi2status;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UsersFragment extends Fragment {
    View view;

    public static UsersFragment newInstance() {
        UsersFragment fragment = new UsersFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view must be assigned before the task is built on the next line, because the task's
        // users field looks up txtUsers in view when the task is constructed.
        view = inflater.inflate(R.layout.fragment_users, container, false);
        UsersAsyncTask task = new UsersAsyncTask();
        task.execute();
        return view;
    }

    class UsersAsyncTask extends AsyncTask<Void, Void, String> {
        /**
         * Resolved once, when the task is constructed, so each task writes to the TextView of the
         * view that was current when it was made.
         */
        TextView users = (TextView) view.findViewById(R.id.txtUsers);

        @Override
        protected String doInBackground(Void... params) {
            try {
                DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
                // A network read and parse run here; this is why the work is in doInBackground and
                // not on the main thread.
                org.w3c.dom.Document lanDoc = docBuilder.parse(new URL("http://jiofi.local.html/st_lan.w.xml").openStream());
                lanDoc.getDocumentElement().normalize();

                // item(0) returns null when the page has no user_cnt element, and the resulting
                // NullPointerException falls to the catch below like a network error. The same
                // holds for host_name, ip_addr and mac_addr in each client.
                StringBuilder text = new StringBuilder("Users Connected : "
                        + lanDoc.getElementsByTagName("user_cnt").item(0).getTextContent() + "\n");
                NodeList clients = lanDoc.getElementsByTagName("client");
                for (int i = 0; i < clients.getLength(); i++) {
                    Element client = (Element) clients.item(i);
                    // With two clients the result is "Users Connected : 2\n", then for each client
                    // "\n" + host + "\nIP : " + ip + "\nMAC : " + mac + "\n", so the client blocks
                    // are separated by blank lines.
                    text.append("\n").append(client.getElementsByTagName("host_name").item(0).getTextContent())
                            .append("\nIP : ").append(client.getElementsByTagName("ip_addr").item(0).getTextContent())
                            .append("\nMAC : ").append(client.getElementsByTagName("mac_addr").item(0).getTextContent())
                            .append("\n");
                }
                return text.toString();
            } catch (Exception e) {
                e.printStackTrace();
                // Returned for every exception, whether connection, parse or missing element, so
                // the screen cannot tell these cases apart.
                return " JioFi 2 Not Connected ";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            users.setText(result);
        }
    }
}
