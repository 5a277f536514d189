/*
 * Builds one category page. It reads a JSON asset named by its arguments, turns each element of
 * that asset's "tools" array into an AppModel, and lists them after a leading entry handed in by
 * the pager. The constructor stores both inputs in the fragment arguments, and onCreateView reads
 * them back from there before handing the combined list to a ToolsAdapter.
 */
package com.lorrolor.brokenscreen.crack.broken.screen.prank.json;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lorrolor.brokenscreen.crack.broken.screen.prank.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tools extends Fragment {

    View v;
    ToolsAdapter adapter;
    ListView apps_list;
    /**
     * formList holds only the parsed entries; formlist1 is the list actually shown, with list_item
     * at index 0 followed by formList.
     */
    ArrayList<AppModel> formList, formlist1;
    String filename,jsonvalue;
    AppModel list_item;
    ImageView app1;
    RelativeLayout rel_app1;
    Button btn_dwl;


    /**
     * The framework recreates fragments through the no-argument constructor and hands back only
     * the arguments, so filename and list_item are kept there too.
     */
    public Tools(String filename, AppModel list_item) {
        this.filename = filename;
        this.list_item=list_item;
        Bundle arguments = new Bundle();
        arguments.putString("filename", filename);
        arguments.putSerializable("list_item", list_item);
        setArguments(arguments);
    }

    public Tools() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_tab1, container, false);
        apps_list = v.findViewById(R.id.app_list);
        formlist1 =new ArrayList<>();
        rel_app1 = v.findViewById(R.id.rel_app1);
        app1 = v.findViewById(R.id.app1);
        btn_dwl = v.findViewById(R.id.btn_download);
        apps_list.setFocusable(false);
        // These reads overwrite the fields with the argument values, which match them when the
        // constructor ran on this same instance.
        filename = getArguments().getString("filename");
        list_item = (AppModel) getArguments().getSerializable("list_item");
        jsonvalue = LoadAssests.loadJSONFromAsset(getActivity(), filename);

        formList = new ArrayList<>();

        // A missing key or malformed JSON stops the loop at that element: entries added before it
        // stay, later ones are dropped, and the error is only printed.
        try {
            JSONObject obj = new JSONObject(jsonvalue);
            // Every asset, whatever its category, must keep its entries under a "tools" array, and
            // each element must carry all six string keys read below.
            JSONArray m_jArry = obj.getJSONArray("tools");
            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);
                AppModel m_li = new AppModel();
                m_li.setAppName(jo_inside.getString("app_name"));
                m_li.setCategory(jo_inside.getString("category"));
                m_li.setAppDownloads(jo_inside.getString("app_downloads"));
                m_li.setAppPackage(jo_inside.getString("app_package"));
                m_li.setAppRating(jo_inside.getString("app_rating"));
                m_li.setAppIcon(jo_inside.getString("app_icon"));

                formList.add(m_li);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The leading entry must sit at index 0, because ToolsAdapter draws row 0 with its own
        // featured layout.
        formlist1.add(0,list_item);
        formlist1.addAll(formList);
       adapter = new ToolsAdapter(getActivity(), formlist1);
        apps_list.setAdapter(adapter);


        return v;


    }
}
