/*
 * Builds a list page from data already in memory: a list of Item entries, a banner Item and a page
 * name, which the constructor stores in the fragment arguments and onCreateView reads back. The
 * banner is shown first with the entries after it. A name equal to "HOME" selects HomeAdapter1,
 * and any other name selects ToolsAdapter1.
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

public class Tools1 extends Fragment {

    View v;
    ToolsAdapter1 adapter;
    HomeAdapter1 adapter1;
    ListView apps_list;
    ArrayList<Item> formList;
    ImageView app1;
    ArrayList<Item> formlist1;
    Item banners;
    RelativeLayout rel_app1;
    Button btn_dwl;
    String name;




    /**
     * The framework recreates fragments through the no-argument constructor and hands back only
     * the arguments, so the entries, the banner and the name are kept there too.
     */
    public Tools1(ArrayList<Item> formList,Item banners,String name) {
        this.formList =formList;
        this.banners=banners;
        this.name=name;
        Bundle arguments = new Bundle();
        arguments.putSerializable("formList", formList);
        arguments.putSerializable("banners", banners);
        arguments.putString("name", name);
        setArguments(arguments);
    }

    public Tools1() {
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
        // Unchecked cast of whatever list the constructor stored; it must be non-null, since
        // addAll below throws on null.
        formList = (ArrayList<Item>) getArguments().getSerializable("formList");
        banners = (Item) getArguments().getSerializable("banners");
        name = getArguments().getString("name");
        formlist1.clear();
        // The banner takes index 0, so the adapter's first row is the banner, followed by the
        // entries in their stored order.
        formlist1.add(0,banners);
        formlist1.addAll(formList);
        // Exact, case-sensitive comparison; name must be non-null, or this call throws
        // NullPointerException.
        if(name.equals("HOME")){
            adapter1 = new HomeAdapter1(getActivity(), formlist1);
            apps_list.setAdapter(adapter1);
        }else {
            adapter = new ToolsAdapter1(getActivity(), formlist1);
            apps_list.setAdapter(adapter);
        }




        return v;


    }



}
