package com.yunpan.appmanage.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.util.ArrayList;

import app.main.BannerInfo;
import recycler.ItemAdapter;

/**
 * The immersive-mode screen: only the members that ActionCallback kind 8 reads and sets (the
 * screen itself belongs to the system tools).
 */
public class ImmersiveActivity extends Activity {
    public ArrayList<BannerInfo> appList = new ArrayList<>();
    public int modeIndex, scopeIndex;
    public View scopeLayout, appListLayout;
    public TextView descriptionText;
    public ItemAdapter appAdapter, modeAdapter, scopeAdapter;
    public TvRecyclerView modeListView, scopeListView;

    /** Writes the policy value back. */
    public void applyConfig(String value) {
    }
}
