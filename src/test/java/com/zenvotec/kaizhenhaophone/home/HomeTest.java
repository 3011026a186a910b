package com.zenvotec.kaizhenhaophone.home;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zenvotec.kaizhenhaophone.App;
import com.zenvotec.kaizhenhaophone.AppTestBase;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.bean.HomeFunctionBean;
import com.zenvotec.kaizhenhaophone.ui.MainActivity;
import com.zenvotec.kaizhenhaophone.ui.adapter.HomeFunctionAdapter;
import com.zenvotec.kaizhenhaophone.ui.fragment.HomeFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class HomeTest extends AppTestBase {

    private MainActivity main;

    private HomeFragment home() throws Exception {
        App.getInstance().initWFClient(App.getInstance()); // as LoginActivity does after a login
        main = start(MainActivity.class, null);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return (HomeFragment) f;
        }
        throw new AssertionError("no home tab");
    }

    private List<String> grid() throws Exception {
        RecyclerView rv = (RecyclerView) shown(R.id.rl_function);
        List<String> names = new ArrayList<>();
        for (Object o : ((HomeFunctionAdapter) rv.getAdapter()).getData()) names.add(((HomeFunctionBean) o).getName());
        return names;
    }

    @Test
    public void h1Dashboard() throws Exception {
        loginAs("13800000001");
        home();
        idle(1000);
        System.out.println(grid());
    }
}
